/*
 * Builds the main editing panel for a decision model. A bar of buttons sits above a card area that
 * holds a value tree and a performance table, or only the table, and context menus on both add,
 * edit and delete criteria, alternatives and categories. Every edit goes to the shared Model
 * singleton first and is then mirrored into the tree's UI model. The constructor's call order
 * matters: the model and the weighting-item map must exist before components are built, and
 * components must exist before UI models and listeners. Model listeners keep the method label, the
 * weighting submenu, tree icons and alternative colors in step with method and structure changes.
 * Empty protected hooks let a subclass add menu items or react to alternatives being added or
 * removed.
 */
package com.talvalor.dsm;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Method;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.AlternativeAddedEvent;
import com.talvalor.dsm.facade.events.AlternativeRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionAddedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.MethodChangedEvent;
import com.talvalor.dsm.facade.events.MethodChangedListener;
import com.talvalor.dsm.facade.events.MethodDeletedEvent;
import com.talvalor.dsm.facade.events.MethodDeletedListener;
import com.talvalor.dsm.facade.events.MethodEditedEvent;
import com.talvalor.dsm.facade.events.MethodEditedListener;
import com.talvalor.dsm.facade.events.StructureChangedListener;
import com.talvalor.dsm.ui.components.dstree.DSTree;
import com.talvalor.dsm.ui.components.dstree.DSTreeEntry;
import com.talvalor.dsm.ui.components.dstree.events.EntryEvent;
import com.talvalor.dsm.ui.components.dstree.events.TreeEventListener;
import com.talvalor.dsm.ui.components.perftable.structure.dsStructureETModel;
import com.talvalor.dsm.ui.components.perftable.structure.dsStructureETable;
import com.talvalor.dsm.ui.components.perftable.structure.dsStructureFolderTable;
import com.talvalor.dsm.ui.components.perftable.uimodels.DSTreeUIModel;
import com.talvalor.dsm.ui.dialogs.analysis.CriteriaSelectionDialog;
import com.talvalor.dsm.ui.dialogs.analysis.SpDialog;
import com.talvalor.dsm.ui.dialogs.analysis.VpDialog;
import com.talvalor.dsm.ui.dialogs.analysis.WeightsAnalysisDialog;
import com.talvalor.dsm.ui.dialogs.editor.AlternativePropertiesDialog;
import com.talvalor.dsm.ui.dialogs.editor.CategoryPropertiesDialog;
import com.talvalor.dsm.ui.dialogs.editor.CriterionPropertiesDialog;
import com.talvalor.dsm.ui.dialogs.editor.DominationDialog;
import com.talvalor.dsm.ui.dialogs.editor.MethodSelectDialog;
import com.talvalor.dsm.ui.dialogs.editor.Security;
import com.talvalor.dsm.ui.dialogs.editor.SettingsDialog;
import com.talvalor.dsm.utils.CallableHelper;
import com.talvalor.dsm.utils.GraphRes;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * The panel's content depends on settingsScheme. When the model has no methods, it shows only a
 * message label and leaves most UI fields null, and several methods below check for that.
 */
public class MainView extends JPanel
{
	/**
	 * Layout with a value tree card and a performance table card, switched by btnState.
	 */
	public static final int SCHEME_TREE_AND_PT = 0;
	/**
	 * Layout with only the performance table: no tree is built, no toggle button is added, and the
	 * tree popups are never shown.
	 */
	public static final int SCHEME_PT_ONLY = 1;

	/**
	 * These card names serve both as CardLayout keys and as the values held in state, so the
	 * toggle's comparisons depend on them matching.
	 */
	private static final String crdTree = "Value tree";
	private static final String crdTable = "Performance table";
	
	protected int settingsScheme = SCHEME_TREE_AND_PT;
	protected int settingsLangId = 0;
	/**
	 * Limit passed to Security.checkCriteriaCount whenever a criterion is added; the short
	 * constructor sets it to -1.
	 */
	protected int settingsSecCrits = -1;
	/**
	 * Limit passed to Security.checkAlternativesCount whenever an alternative is added from the
	 * tree or the matrix table; the short constructor sets it to -1.
	 */
	protected int settingsSecAlts = -1;
	/**
	 * Passed unchanged to every MethodSelectDialog opened from btnMethod; the short constructor
	 * sets it to null.
	 */
	protected int[] settingsSecMethods = null;

	/**
	 * Owner window for the dialogs opened here and the component passed to the model checks run
	 * before the analysis dialogs.
	 */
	protected Window window = null;
	
	/**
	 * Maps each weighting type code offered by the current method to its radio item, so a tree
	 * popup can preselect the item that matches a criterion's rate type. initMethodProcs replaces
	 * it with an empty map and generatePopupTreeCriterionWeighting fills it.
	 */
	protected HashMap<Integer,JRadioButtonMenuItem> mapMethodsToWPopupItems = null;
	
	
	/**
	 * Name of the card currently shown. It starts as the tree card because the tree is the first
	 * card added, and CardLayout shows its first card.
	 */
	private String state = crdTree;
	
	
	protected JPanel contentPane;
	protected JPanel navPane;
	
	protected DSTree dsTree;
	protected DSTreeUIModel dsTreeModel;
	
	/**
	 * Shared singleton fetched in initDSMModel; every add and delete below changes it before
	 * touching the tree model.
	 */
	protected Model dsModel;
	
	protected dsStructureETable pt;
	protected dsStructureETModel ptModel;
	
	protected JButton btnState;
	protected JButton btnMethod;
	protected JButton btnCalculate;
	protected JButton btnSettings;
	protected JButton btnDomination;
	protected JTextField tfMethod;

	protected JPopupMenu jPopupTableCriterion;
	protected JMenuItem jItemTableCriterionAdd;
	protected JMenuItem jItemTableCriterionProperties;
	protected JMenuItem jItemTableCriterionDelete;

	protected JPopupMenu jPopupTableMatrix;
	protected JMenuItem jItemTableMatrixCriterionAdd;
	protected JMenuItem jItemTableMatrixCriterionProperties;
	protected JMenuItem jItemTableMatrixCriterionDelete;
	protected JMenuItem jItemTableMatrixAlternativeAdd;
	protected JMenuItem jItemTableMatrixAlternativeProperties;
	protected JMenuItem jItemTableMatrixAlternativeDelete;
	
	protected JPopupMenu jPopupTableCategory;
	protected JMenuItem jItemTableCategoryAdd;
	protected JMenuItem jItemTableCategoryProperties;
	protected JMenuItem jItemTableCategoryDelete;
	
	protected JPopupMenu jPopupTreeAlternative;
	protected JMenuItem jItemTreeAlternativeDelete;
	protected JMenuItem jItemTreeAlternativeProperties;

	protected JPopupMenu jPopupTreeCriterion;	
	protected JMenuItem jItemTreeCriterionAdd;
	protected JMenu jMenuTreeCriterionWeighting;
	protected JMenuItem jItemTreeCriterionDelete;
	protected JMenuItem jItemTreeCriterionProperties;
	protected ButtonGroup methodButtonGroup;
	/**
	 * Radio items in the order Methods.getMethodWeighting returns them; processTreeEntryPopup
	 * enables or disables them all together.
	 */
	protected JRadioButtonMenuItem[] jMethodPopupItems;
	
	protected JPopupMenu jPopupTreeSpace;
	protected JMenuItem jItemTreeSpaceAlternativeAdd;
	protected JMenuItem jItemTreeSpaceArrange;
	protected JMenuItem jItemTreeSpaceArrangeByX;



	/**
	 * Short form with no count limits and no method restriction: it forwards -1, -1 and null.
	 */
	public MainView(Window wnd, int scheme, int lang_id){
		this(wnd,scheme,lang_id,-1,-1,null);
	}

	public MainView(Window wnd, int scheme, int lang_id, int sec_crits, int sec_alts, int[] sec_methods){
		settingsScheme = scheme;
		settingsLangId = lang_id;
		settingsSecCrits = sec_crits;
		settingsSecAlts = sec_alts;
		settingsSecMethods = sec_methods;
		window = wnd;

		// The language is set first, so every LangManager.getString call made while building
		// components uses it.
		LangManager.init(lang_id);
		// Must run before initComponents, which reads dsModel, and before initUIModel, whose
		// weighting-menu step puts items into the map that initMethodProcs creates. dsTreeModel is
		// still null here, so no tree icons are touched.
		initDSMModel();
		initComponents();
		// Runs after initComponents so dsTree and pt exist to receive their models and the
		// weighting submenu exists to be filled.
		initUIModel();
		
		// Listeners are registered last. In the no-methods case they still find tfMethod non-null,
		// because it is created before initComponents returns early.
		initModelListeners();
		initPerformanceTableListeners();
		initColorListener();
	}

   private void initComponents(){
		this.setLayout(new BorderLayout());
		
		// The buttons and the method field are created before the no-methods check, so the model
		// listeners that write tfMethod never see a null field, even when the rest of the UI is
		// skipped.
		btnState = new JButton();
		btnMethod = new JButton();
		btnCalculate = new JButton();
		btnSettings = new JButton();
		btnDomination = new JButton();
		tfMethod = new JTextField();
		
		// With no methods only a centred message is shown. contentPane, navPane, pt, dsTree and
		// every popup menu stay null, and initPerformanceTableListeners and
		// generatePopupTreeCriterionWeighting return early on that.
		if(dsModel.getMethods().isEmpty()){
			JLabel lb = new JLabel(LangManager.getString("core_msg_no_methods"));
			lb.setHorizontalAlignment(SwingConstants.CENTER);
			this.add(lb,BorderLayout.CENTER);
			return;
		}

		contentPane = new JPanel();
		contentPane.setLayout(new CardLayout());
		contentPane.setBorder(BorderFactory.createEmptyBorder());
		add(contentPane,BorderLayout.CENTER);

		navPane = new JPanel();
		navPane.setBackground(new Color(248, 248, 255));
		// In BorderLayout.NORTH only the preferred height (39) is used; the width is stretched to
		// the panel.
		navPane.setPreferredSize(new Dimension(32000,39));
		navPane.setBorder(new EmptyBorder(0,0,0,5));
		navPane.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		add(navPane, BorderLayout.NORTH);
		
		
		// The tree, its card and the toggle button exist only in this scheme; in SCHEME_PT_ONLY
		// the table is the single card.
		if(settingsScheme == SCHEME_TREE_AND_PT){
			dsTree = new DSTree();
			dsTree.setRestructible(false);
			dsTree.addTreeEventListener(new TreeEventListener(){
				@Override
				public void entryDblClick(EntryEvent e){
					processTreeEntryDoubleClick(e);
				}
	
				// The extended double-click and popup events are deliberately left empty, so only
				// the plain events open dialogs or menus.
				@Override
				public void entryDblClickExt(EntryEvent e){
				}
	
				@Override
				public void entryPopup(EntryEvent e){
					processTreeEntryPopup(e);
				}
	
				@Override
				public void entryPopupExt(EntryEvent e){
				}
				
				@Override
				public void treePopupSpace(EntryEvent e){
					processTreeSpacePopup(e);
				}
			});
			// Added before the table card, so the tree is what shows at startup, which matches the
			// initial value of state.
			contentPane.add(dsTree,crdTree);
			
			
			
			btnState.setPreferredSize(new Dimension(28,28));
			btnState.setIcon(new ImageIcon(MainView.class.getResource("ui/res/icon_table.png")));
			btnState.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
		            CardLayout cl = (CardLayout)(MainView.this.contentPane.getLayout());
		            // Each click shows the other card, swaps the icon and tooltip to point back at
		            // the card just hidden, and records the new card in state so the next click
		            // reverses it. The button has no tooltip until its first click.
		            if(state.equalsIgnoreCase(crdTree)){
		            	cl.show(MainView.this.contentPane, crdTable);
		            	btnState.setIcon(new ImageIcon(MainView.class.getResource("ui/res/icon_tree.png")));
		            	btnState.setToolTipText(LangManager.getString("core_hint_button_vt"));
		            	state = crdTable;
		            }else if(state.equalsIgnoreCase(crdTable)){
		            	cl.show(MainView.this.contentPane, crdTree);
		            	btnState.setIcon(new ImageIcon(MainView.class.getResource("ui/res/icon_table.png")));
		            	btnState.setToolTipText(LangManager.getString("core_hint_button_pt"));
		            	state = crdTree;
		            }
	            }
			});
			navPane.add(btnState);
		}
		
		// The table is built in both schemes and is always registered under crdTable.
		pt = new dsStructureETable();
		contentPane.add(pt,crdTable);
		
		tfMethod.setPreferredSize(new Dimension(200,28));
		tfMethod.setEditable(false);
		tfMethod.setHorizontalAlignment(SwingConstants.CENTER);
		tfMethod.setToolTipText(LangManager.getString("core_hint_label_method"));
		// The field shows the no-method text unless the model reports a current method with a
		// title.
		String method = LangManager.getString("core_msg_no_method");
		if(!(dsModel.getMethods().isEmpty())){
			Method meth = dsModel.getCurrentMethod();
			if(meth != null) method = meth.getTitle();
		}
		tfMethod.setText(method);
		navPane.add(tfMethod);
		
		btnMethod.setPreferredSize(new Dimension(28,28));
		btnMethod.setIcon(new ImageIcon(MainView.class.getResource("ui/res/icon_method.png")));
		btnMethod.setToolTipText(LangManager.getString("core_hint_button_method"));
		btnMethod.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				new MethodSelectDialog(window,settingsSecMethods).setVisible(true);
			}
		});
		navPane.add(btnMethod);
		
		btnCalculate.setPreferredSize(new Dimension(28,28));
		btnCalculate.setIcon(new ImageIcon(MainView.class.getResource("ui/res/icon_calc.png")));
		btnCalculate.setToolTipText(LangManager.getString("core_hint_button_calculate"));
		btnCalculate.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				// A calculation starts only when the current method type is one of the types
				// Methods reports as available and the correctness check (second argument false)
				// passes; otherwise the click does nothing.
				ArrayList<Integer> mtypes = Methods.getAvailableMethodTypes();
				int mtype = dsModel.getCurrentMethodType();
				if(mtypes.contains(mtype) && CallableHelper.checkModelCorrectness(MainView.this,false)){
					Methods.methodOnCalculate(mtype,window);
				}
			}
		});
		navPane.add(btnCalculate);

		btnDomination.setPreferredSize(new Dimension(28,28));
		btnDomination.setIcon(new ImageIcon(MainView.class.getResource("ui/res/icon_domination.png")));
		btnDomination.setToolTipText(LangManager.getString("core_hint_button_domination"));
		btnDomination.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				// The domination dialog opens only when the correctness check passes with true as
				// its second argument, the same flag the graph-analysis buttons use.
				if(CallableHelper.checkModelCorrectness(MainView.this,true)){
					new DominationDialog(window,true,MainView.this,dsModel).setVisible(true);
				}
			}
		});
		navPane.add(btnDomination);

		// The two analysis groups are inserted between domination and settings, so the bar reads:
		// toggle (tree scheme only), method field, method button, calculate, domination, two
		// graph-analysis buttons, two analysis buttons, settings.
		generateGraphAnalysisPane();

		generateAnalysisPane();
		
		btnSettings.setPreferredSize(new Dimension(28,28));
		btnSettings.setIcon(new ImageIcon(MainView.class.getResource("ui/res/icon_settings.png")));
		btnSettings.setToolTipText(LangManager.getString("core_hint_button_settings"));
		btnSettings.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				new SettingsDialog(window,true,MainView.this,dsModel).setVisible(true);
			}
		});
		navPane.add(btnSettings);
		
		// The popup menus are built last; their handlers read dsTree and pt, which are already set
		// by this point.
		initPopupMenus();
	}

	/**
	 * Rebuilds the whole alternative color map whenever an alternative is added or removed, so
	 * every current alternative keeps an entry. Criterion events leave colors alone.
	 */
	private void initColorListener(){
		dsModel.addStructureChangedListener(new StructureChangedListener(){
			@Override
			public void alternativeAdded(AlternativeAddedEvent e){
				reInitColorModel();
			}
			
			@Override
			public void alternativeRemoved(AlternativeRemovedEvent e){
				reInitColorModel();
			}
			
			@Override
			public void criterionAdded(CriterionAddedEvent e){
			}
			
			@Override
			public void criterionRemoved(CriterionRemovedEvent e){
			}
		});
	}

	/**
	 * A right click (BUTTON3, seen in mouseClicked) on any of the three folder tables opens that
	 * table's context menu at the click point; the other mouse events are unused.
	 */
	private void initPerformanceTableListeners(){
		// no performance table is built when the model has no methods
		if(pt == null) return;

		pt.getCriterionFolderPanel().getTable().addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent e){
				if(e.getButton() == MouseEvent.BUTTON3){
					processCriterionInfoTableRightClick(e.getPoint());
				}
			}

			public void mousePressed(MouseEvent e){ }
			public void mouseReleased(MouseEvent e){ }
			public void mouseEntered(MouseEvent e){ }
			public void mouseExited(MouseEvent e){ }
        });
		
		pt.getMatrixFolderPanel().getTable().addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent e){
				if(e.getButton() == MouseEvent.BUTTON3){
					processMatrixTableRightClick(e.getPoint());
				}
			}

			public void mousePressed(MouseEvent e){ }
			public void mouseReleased(MouseEvent e){ }
			public void mouseEntered(MouseEvent e){ }
			public void mouseExited(MouseEvent e){ }
        });
		
		pt.getCategoryFolderPanel().getTable().addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent e){
				if(e.getButton() == MouseEvent.BUTTON3){
					processCategoryTableRightClick(e.getPoint());
				}
			}

			public void mousePressed(MouseEvent e){ }
			public void mouseReleased(MouseEvent e){ }
			public void mouseEntered(MouseEvent e){ }
			public void mouseExited(MouseEvent e){ }
        });
	}

	/**
	 * Adds a sub-panel with two graph-analysis buttons. Each opens its dialog only if
	 * checkModelMethods accepts the model for the listed type codes and checkModelCorrectness then
	 * passes with true; the && stops at the first failing check.
	 */
	private void generateGraphAnalysisPane(){
		JPanel pn = new JPanel();
		pn.setBackground(new Color(248, 248, 255));
		pn.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		pn.setBorder(new EmptyBorder(0,0,0,0));
		
		JButton btn = new JButton();
		btn.setPreferredSize(new Dimension(28,28));
		btn.setIcon(new ImageIcon(GraphRes.loadIcon(MainView.class,"ui/res/icon_analysis_vp.png")));
		btn.setToolTipText(LangManager.getString("graphan_title_vp") + " ...");
		btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				if(CallableHelper.checkModelMethods(window,new int[]{1,2,4}) && CallableHelper.checkModelCorrectness(window,true)){
					new VpDialog(window, true).setVisible(true);
				}
			}
		});
		pn.add(btn);
		
		btn = new JButton();
		btn.setPreferredSize(new Dimension(28,28));
		btn.setIcon(new ImageIcon(GraphRes.loadIcon(MainView.class,"ui/res/icon_analysis_sp.png")));
		btn.setToolTipText(LangManager.getString("graphan_title_sp") + " ...");
		btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				if(CallableHelper.checkModelMethods(window,new int[]{1,2,4}) && CallableHelper.checkModelCorrectness(window,true)){
					new SpDialog(window, true).setVisible(true);
				}
			}
		});
		pn.add(btn);
		
		navPane.add(pn);
	}

	/**
	 * Adds a sub-panel with two more analysis buttons. These use the correctness check with false
	 * and each has its own list of accepted type codes, so the current method may enable one
	 * dialog but not the other.
	 */
	private void generateAnalysisPane(){
		JPanel pn = new JPanel();
		pn.setBackground(new Color(248, 248, 255));
		pn.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		pn.setBorder(new EmptyBorder(0,0,0,0));
		
		JButton btn = new JButton();
		btn.setPreferredSize(new Dimension(28,28));
		btn.setIcon(new ImageIcon(GraphRes.loadIcon(MainView.class,"ui/res/icon_analysis_ww.png")));
		btn.setToolTipText(LangManager.getString("analysis_title_ww"));
		btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				if(CallableHelper.checkModelMethods(window,new int[]{1,2,4,3,5}) && CallableHelper.checkModelCorrectness(window,false)){
					new WeightsAnalysisDialog(window,true).setVisible(true);
				}
			}
		});
		pn.add(btn);
		
		btn = new JButton();
		btn.setPreferredSize(new Dimension(28,28));
		btn.setIcon(new ImageIcon(GraphRes.loadIcon(MainView.class,"ui/res/icon_analysis_vf.png")));
		btn.setToolTipText(LangManager.getString("analysis_title_vf"));
		btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				if(CallableHelper.checkModelMethods(window,new int[]{1,5,6,7,8}) && CallableHelper.checkModelCorrectness(window,false)){
					new CriteriaSelectionDialog(window,true).setVisible(true);
				}
			}
		});
		pn.add(btn);
		
		navPane.add(pn);
	}
	
	/**
	 * Fetches the singleton and resets the weighting-item map. Tree icons are refreshed only when
	 * a tree model already exists, which is not yet the case during construction. A later call
	 * leaves the map empty until the weighting menu is generated again.
	 */
	public void initDSMModel(){
		dsModel = Model.getInstance();
		initMethodProcs();
		if(dsTreeModel != null) updateTreeIcons(dsTreeModel.getRoot());
	}
	
	/**
	 * Gives the tree a new UI model built from dsModel and recolors its icons. It clears the old
	 * table model before replacing it, rebuilds alternative colors when they are missing or their
	 * count is stale, and refills the weighting submenu.
	 */
	public void initUIModel(){
		if(dsTree != null){
			dsTreeModel = new DSTreeUIModel(dsModel);
			dsTree.setModel(dsTreeModel);
			updateTreeIcons(dsTreeModel.getRoot());
		}
		
		if(ptModel != null) ptModel.clear();
		ptModel = new dsStructureETModel(false);
		if(pt != null) pt.setModel(ptModel);
		
		HashMap<Long,Color> colors = dsModel.getParamColors();
		// For example, with 4 alternatives and a stored map of 3 colors the map is rebuilt; with 0
		// alternatives and an empty map it is kept. A null map is always rebuilt.
		if((colors == null) || (dsModel.getAlternativesCount() != colors.size())){
			reInitColorModel();
		}
		generatePopupTreeCriterionWeighting();
	}
	
	/**
	 * Colors are assigned by list position: alternatives [A, B, C] get cls[0], cls[1] and cls[2]
	 * under their ids. After a removal, each later alternative is paired with the color at its new
	 * position. The new map replaces the stored one entirely.
	 */
	private void reInitColorModel(){
		ArrayList<Alternative> alts = dsModel.getAlternatives();
		Color[] cls = GraphRes.generateColors(alts.size());
		HashMap<Long,Color> colors = new HashMap<Long,Color>();
		for(int i=0;i<cls.length;i++){
			Color color = cls[i];
			Alternative alt = alts.get(i);
			colors.put(alt.getId(),color);
		}
		dsModel.setParamColors(colors);
	}
	
	/**
	 * Three model listeners keep the panel in step with method changes. A change or a deletion
	 * re-reads the current method, updates the label, resets and regenerates the weighting menu
	 * and recolors the tree. An edit only refreshes the title.
	 */
	private void initModelListeners(){
		dsModel.addMethodChangedListener(new MethodChangedListener(){
			@Override
			public void methodChanged(MethodChangedEvent e){
		        Method meth = dsModel.getCurrentMethod();
		        if(Helper.DEBUG) System.out.println("setMethod: "+meth.getTitle());
		        tfMethod.setText(meth.getTitle());
		        // The map is reset before the menu is regenerated, so it holds only items for the
		        // new method's weighting types.
		        initMethodProcs();
		        generatePopupTreeCriterionWeighting();
		        if(dsTreeModel != null) updateTreeIcons(dsTreeModel.getRoot());
			}
		});
		
		dsModel.addMethodEditedListener(new MethodEditedListener(){
			@Override
			public void methodEdited(MethodEditedEvent e){
				Method meth = dsModel.getCurrentMethod();
		        tfMethod.setText(meth.getTitle());
			}
		});
		
		dsModel.addMethodDeletedListener(new MethodDeletedListener(){
			@Override
			public void methodDeleted(MethodDeletedEvent e){
				Method meth = dsModel.getCurrentMethod();
		        tfMethod.setText(meth.getTitle());
		        initMethodProcs();
		        generatePopupTreeCriterionWeighting();
		        if(dsTreeModel != null) updateTreeIcons(dsTreeModel.getRoot());
			}
		});
	}

	/**
	 * Only replaces the weighting-item map with an empty one. When Helper.DEBUG is set it also
	 * prints the current method type.
	 */
	private void initMethodProcs(){
		if(Helper.DEBUG) System.out.println("initMethodProcs for " + dsModel.getCurrentMethodType());
		
		mapMethodsToWPopupItems = new HashMap<Integer,JRadioButtonMenuItem>();
	}

	/**
	 * Walks depth-first from entry and sets each entry's icon from Methods.getRateIcon. The entry
	 * without a parent takes its rate type from dsModel.getRoot(); every other entry's data is
	 * read as a Criterion. Pass dsTreeModel.getRoot() to refresh the whole tree; dsTreeModel must
	 * be non-null.
	 */
	protected void updateTreeIcons(DSTreeEntry entry){
		int rateType;
		if(entry.getParentEntry() == null){ //Root
			rateType = dsModel.getRoot().getRateType();
		}else{
			rateType = ((Criterion)(entry.getData())).getRateType();
		}
        dsTreeModel.changeEntryIcon(entry, Methods.getRateIcon(rateType));
        int n = entry.getChildrenCount();
        for(int i=0;i<n;i++){
        	updateTreeIcons(entry.getChild(i));
        }
	}

	/**
	 * Changes the criterion's weighting procedure only when the requested type differs from its
	 * current rate type. It then writes the criterion back into the entry and always refreshes the
	 * entry's icon, so choosing the type a criterion already has still repaints it.
	 */
	protected void setProcToCriteria(DSTreeEntry crit, int rateType){
		Criterion c = (Criterion)crit.getData();
		int rtType = c.getRateType();
		if(rtType != rateType) c.setWeightingProc(rateType);
		crit.setData(c);
        dsTreeModel.changeEntryIcon(crit, Methods.getRateIcon(rateType));
	}

	/**
	 * Builds the six context menus. The criterion-info and matrix table menus share their
	 * criterion handlers, and a boolean argument tells each handler which table's selection to
	 * read.
	 */
	private void initPopupMenus(){
		jPopupTreeCriterion = new JPopupMenu();
			jMenuTreeCriterionWeighting = new JMenu(LangManager.getString("core_menu_weighting_criterion"));
			jItemTreeCriterionAdd = new JMenuItem(LangManager.getString("core_menu_add_criterion"));
			jItemTreeCriterionDelete = new JMenuItem(LangManager.getString("core_menu_del_criterion"));
			jItemTreeCriterionProperties = new JMenuItem(LangManager.getString("core_menu_properties"));
			
			jItemTreeCriterionAdd.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent evt){
					popupCriterionAdd(evt);
				}
			});
			jItemTreeCriterionDelete.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent evt){
					popupCriterionDelete(evt);
				}
			});
			jItemTreeCriterionProperties.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent evt){
					popupCriterionProperties(evt);
				}
			});

			jPopupTreeCriterion.add(jMenuTreeCriterionWeighting);
			jPopupTreeCriterion.addSeparator();
			jPopupTreeCriterion.add(jItemTreeCriterionAdd);
			// The hook runs right after the add item is appended, so any items a subclass appends
			// there appear directly below it, ahead of delete.
			hookMenuTreeCriterionAdd();
			jPopupTreeCriterion.add(jItemTreeCriterionDelete);
			jPopupTreeCriterion.addSeparator();
			jPopupTreeCriterion.add(jItemTreeCriterionProperties);

		jPopupTreeAlternative = new JPopupMenu();
			jItemTreeAlternativeDelete = new JMenuItem(LangManager.getString("core_menu_del_alternative"));
			jItemTreeAlternativeProperties = new JMenuItem(LangManager.getString("core_menu_properties"));

			jItemTreeAlternativeDelete.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent evt){
					popupAlternativeDelete(evt);
				}
			});
			jItemTreeAlternativeProperties.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent evt){
					popupAlternativeProperties(evt);
				}
			});
			
			jPopupTreeAlternative.add(jItemTreeAlternativeDelete);
			jPopupTreeAlternative.addSeparator();
			jPopupTreeAlternative.add(jItemTreeAlternativeProperties);
			// Runs after the properties item, so items a subclass appends here go at the end of
			// the alternative menu.
			hookMenuTreeAlternativeEnd();

			jPopupTreeSpace = new JPopupMenu();
			jItemTreeSpaceAlternativeAdd = new JMenuItem(LangManager.getString("core_menu_add_alternative"));
			jItemTreeSpaceArrange = new JMenuItem(LangManager.getString("core_menu_arrange"));
			jItemTreeSpaceArrangeByX = new JMenuItem(LangManager.getString("core_menu_arrange_by_x"));
			
			jItemTreeSpaceAlternativeAdd.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent evt){
					popupAlternativeAdd(evt);
				}
			});
			jItemTreeSpaceArrange.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent evt){
					popupTreeArrange(evt);
				}
			});
			jItemTreeSpaceArrangeByX.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent evt){
					popupTreeArrangeByX(evt);
				}
			});

			jPopupTreeSpace.add(jItemTreeSpaceAlternativeAdd);
			jPopupTreeSpace.addSeparator();
			jPopupTreeSpace.add(jItemTreeSpaceArrange);
			jPopupTreeSpace.add(jItemTreeSpaceArrangeByX);

			jPopupTableCriterion = new JPopupMenu();
			jItemTableCriterionAdd = new JMenuItem(LangManager.getString("core_menu_add_criterion"));
			jItemTableCriterionProperties = new JMenuItem(LangManager.getString("core_menu_properties"));
			jItemTableCriterionDelete = new JMenuItem(LangManager.getString("core_menu_del_criterion"));

			jItemTableCriterionAdd.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e){
					// This add item uses the same handler as the matrix menu, which always adds
					// under the model root.
					popupTableMatrixCriterionAdd();
				}
			});

			jItemTableCriterionProperties.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e){
					// false makes the handler read the selected column from the criterion folder
					// table rather than the matrix table.
					popupTableMatrixCriterionProperties(e,false);
				}
			});
			
			jItemTableCriterionDelete.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e){
					popupTableMatrixCriterionDelete(e,false);
				}
			});
			jPopupTableCriterion.add(jItemTableCriterionAdd);
			// The subclass hook runs before the separator, so any items it appends sit next to the
			// add item.
			hookMenuTableCriterionAdd();
			jPopupTableCriterion.addSeparator();
			jPopupTableCriterion.add(jItemTableCriterionProperties);
			jPopupTableCriterion.add(jItemTableCriterionDelete);
		
			jPopupTableMatrix = new JPopupMenu();
			jItemTableMatrixCriterionAdd = new JMenuItem(LangManager.getString("core_menu_add_criterion"));
			jItemTableMatrixCriterionDelete = new JMenuItem(LangManager.getString("core_menu_del_criterion"));
			jItemTableMatrixCriterionProperties = new JMenuItem(LangManager.getString("core_menu_properties"));

			jItemTableMatrixAlternativeAdd = new JMenuItem(LangManager.getString("core_menu_add_alternative"));
			jItemTableMatrixAlternativeDelete = new JMenuItem(LangManager.getString("core_menu_del_alternative"));
			jItemTableMatrixAlternativeProperties = new JMenuItem(LangManager.getString("core_menu_properties"));

			jItemTableMatrixCriterionAdd.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e){
					popupTableMatrixCriterionAdd();
				}
			});
			jItemTableMatrixCriterionDelete.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e){
					popupTableMatrixCriterionDelete(e,true);
				}
			});
			jItemTableMatrixCriterionProperties.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e){
					popupTableMatrixCriterionProperties(e,true);
				}
			});
			jItemTableMatrixAlternativeAdd.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e){
					popupTableMatrixAlternativeAdd(e);
				}
			});
			jItemTableMatrixAlternativeDelete.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e){
					popupTableMatrixAlternativeDelete(e);
				}
			});
			jItemTableMatrixAlternativeProperties.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e){
					popupTableMatrixAlternativeProperties(e);
				}
			});
			jPopupTableMatrix.add(jItemTableMatrixCriterionAdd);
			hookMenuTableMatrixCriterionAdd();
			jPopupTableMatrix.addSeparator();
			jPopupTableMatrix.add(jItemTableMatrixCriterionProperties);
			jPopupTableMatrix.add(jItemTableMatrixCriterionDelete);
			jPopupTableMatrix.add(jItemTableMatrixAlternativeAdd);
			jPopupTableMatrix.add(jItemTableMatrixAlternativeProperties);
			jPopupTableMatrix.add(jItemTableMatrixAlternativeDelete);

			jPopupTableCategory = new JPopupMenu();
			jItemTableCategoryAdd = new JMenuItem(LangManager.getString("core_menu_add_category"));
			jItemTableCategoryProperties = new JMenuItem(LangManager.getString("core_menu_properties"));
			jItemTableCategoryDelete = new JMenuItem(LangManager.getString("core_menu_del_category"));

			jItemTableCategoryAdd.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e){
					popupTableCategoryAdd(e);
				}
			});
			jItemTableCategoryProperties.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e){
					popupTableCategoryProperties(e);
				}
			});
			jItemTableCategoryDelete.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e){
					popupTableCategoryDelete(e);
				}
			});
			jPopupTableCategory.add(jItemTableCategoryAdd);
			jPopupTableCategory.add(jItemTableCategoryProperties);
			jPopupTableCategory.add(jItemTableCategoryDelete);
			
	}

	/**
	 * Rebuilds the weighting submenu with one radio item per type code that
	 * Methods.getMethodWeighting returns for the current method type. A fresh ButtonGroup keeps
	 * them exclusive, and each item applies its code to the tree's selected entry through
	 * setProcToCriteria. If the same code appeared twice, the map would keep only the last item.
	 */
	protected void generatePopupTreeCriterionWeighting(){
		// the popup menus are not built when the model has no methods
		if(jMenuTreeCriterionWeighting == null) return;
		jMenuTreeCriterionWeighting.removeAll();
		methodButtonGroup = new ButtonGroup();
		int mtype = dsModel.getCurrentMethodType();
		int[] meths = Methods.getMethodWeighting(mtype);
		jMethodPopupItems = new JRadioButtonMenuItem[meths.length];
		for(int i=0;i<meths.length;i++){
			// A final copy of the code, so each listener keeps the value from its own iteration.
			final int ctype = meths[i];
			jMethodPopupItems[i] = new JRadioButtonMenuItem(Methods.getRateName(ctype));
			methodButtonGroup.add(jMethodPopupItems[i]);
			mapMethodsToWPopupItems.put(ctype, jMethodPopupItems[i]);
			jMethodPopupItems[i].addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					setProcToCriteria(dsTree.getSelected(),ctype);
				}
			});
			jMenuTreeCriterionWeighting.add(jMethodPopupItems[i]);
		}
	}

	/**
	 * Chooses the menu from the entry that raised the event: state 3 opens the alternative menu,
	 * and any other entry is treated as a criterion. Leaf criteria get a disabled weighting
	 * submenu, and the root criterion cannot be deleted.
	 */
	protected void processTreeEntryPopup(EntryEvent evt){
		DSTreeEntry entry = ((DSTreeEntry)evt.getSource());
		if(entry.getState() == 3){ // alternative entry
			jPopupTreeAlternative.show(dsTree,evt.getMouseX(),evt.getMouseY());
		}
		else{
			Criterion crit = ((Criterion)(entry.getData()));
			// The subclass hook runs before the standard enable rules below, so those rules
			// override anything the hook sets on the same items.
			hookMenuTreeCriterionBeforePopup(crit);
			if(!(crit.isLeaf())){
				// Preselects the radio item matching the criterion's rate type; a type the current
				// method doesn't offer leaves the group's previous choice in place.
				JRadioButtonMenuItem item = mapMethodsToWPopupItems.get(crit.getRateType());
				if(item != null) item.setSelected(true);
				// All weighting items are disabled while the root criterion has no child criteria
				// in the model.
				if(dsModel.getChildren(dsModel.getRoot()).isEmpty()){
					for(int i=0;i<jMethodPopupItems.length;i++) jMethodPopupItems[i].setEnabled(false);
				}else{
					for(int i=0;i<jMethodPopupItems.length;i++) jMethodPopupItems[i].setEnabled(true);
				}
			}
			jMenuTreeCriterionWeighting.setEnabled(!crit.isLeaf());
			jItemTreeCriterionDelete.setEnabled(!crit.isRoot());
			jPopupTreeCriterion.show(dsTree,evt.getMouseX(),evt.getMouseY());
		}
	}

	protected void processTreeSpacePopup(EntryEvent evt){
			jPopupTreeSpace.show(dsTree,evt.getMouseX(),evt.getMouseY());
	}
	
	/**
	 * Reads the tree's current selection rather than the event source. An alternative opens its
	 * properties dialog; a criterion either gets a warning or its rating call.
	 */
	protected void processTreeEntryDoubleClick(EntryEvent evt){
		DSTreeEntry entry = dsTree.getSelected();
		if(entry.getState() == 3){ // alternative entry
			new AlternativePropertiesDialog(window, true, entry).setVisible(true);
		}else{
			Criterion crit = (Criterion)((Criterion)entry.getData());
			// Warns when the criterion has no children in the model and is also a non-leaf, the
			// root, or alone with no alternatives. For example, a leaf with no children and 3
			// alternatives opens its rating call, while the same leaf with 0 alternatives gets the
			// warning.
			if(((dsModel.getChildren(crit).size() <= 0)) && (!crit.isLeaf() || entry.isRoot() || (dsModel.getAlternativesCount() <= 0))){
				JOptionPane.showMessageDialog(this,
					LangManager.getString("core_msg_no_child"),
					LangManager.getString("dlg_title_warning"),
				    JOptionPane.WARNING_MESSAGE);
			}else{
				// CallableHelper picks the rating call that fits this criterion, and call runs it.
				HashMap call = CallableHelper.getCallableForRate(window,crit);
				CallableHelper.call(call);
			}
		}
	}

	/**
	 * getWholeSelectedColumn returns -1 when no whole column is selected, and column 0 is never
	 * treated as a criterion. In either case properties and delete are hidden and disabled, but
	 * the menu still opens so Add stays available.
	 */
	protected void processCriterionInfoTableRightClick(Point p){
		int column = ((dsStructureFolderTable)(pt.getCriterionFolderPanel().getTable())).getWholeSelectedColumn();
		if((column == -1) || (column == 0)){
			jItemTableCriterionProperties.setVisible(false);
			jItemTableCriterionProperties.setEnabled(false);
			jItemTableCriterionDelete.setVisible(false);
			jItemTableCriterionDelete.setEnabled(false);
		}else{
			jItemTableCriterionProperties.setVisible(true);
			jItemTableCriterionProperties.setEnabled(true);
			jItemTableCriterionDelete.setVisible(true);
			jItemTableCriterionDelete.setEnabled(true);
		}

		jPopupTableCriterion.show(pt.getCriterionFolderPanel().getTable(),(int)p.getX(),(int)p.getY());
	}

	private void processMatrixTableRightClick(Point p){
		int column = ((dsStructureFolderTable)(pt.getMatrixFolderPanel().getTable())).getWholeSelectedColumn();
		int row = ((dsStructureFolderTable)(pt.getMatrixFolderPanel().getTable())).getWholeSelectedRow();
    
		// Alternative items need a whole selected row other than 0 and a column other than 0.
		// Criterion items need a column other than -1 and 0. For example, row 2 with column -1
		// shows the alternative items and hides the criterion items.
		if((row == -1) || (row == 0) || (column == 0)){
			jItemTableMatrixAlternativeProperties.setVisible(false);
			jItemTableMatrixAlternativeProperties.setEnabled(false);
			jItemTableMatrixAlternativeDelete.setVisible(false);
			jItemTableMatrixAlternativeDelete.setVisible(false);
		}else{
			jItemTableMatrixAlternativeProperties.setVisible(true);
			jItemTableMatrixAlternativeProperties.setEnabled(true);
			jItemTableMatrixAlternativeDelete.setVisible(true);
			jItemTableMatrixAlternativeDelete.setVisible(true);
		}

		if((column == -1) || (column == 0)){
			jItemTableMatrixCriterionProperties.setVisible(false);
			jItemTableMatrixCriterionProperties.setEnabled(false);
			jItemTableMatrixCriterionDelete.setVisible(false);
			jItemTableMatrixCriterionDelete.setEnabled(false);
		}else{
			jItemTableMatrixCriterionProperties.setVisible(true);
			jItemTableMatrixCriterionProperties.setEnabled(true);
			jItemTableMatrixCriterionDelete.setVisible(true);
			jItemTableMatrixCriterionDelete.setEnabled(true);
		}
		jPopupTableMatrix.show(pt.getMatrixFolderPanel().getTable(),(int)p.getX(),(int)p.getY());
	}

	private void processCategoryTableRightClick(Point p){
		int column = ((dsStructureFolderTable)(pt.getCategoryFolderPanel().getTable())).getWholeSelectedColumn();
		int row = ((dsStructureFolderTable)(pt.getCategoryFolderPanel().getTable())).getWholeSelectedRow();
    
		// Category properties and delete appear only for a whole selected row other than -1 and 0
		// with a column other than 0; Add is always visible.
		if((row == -1) || (row == 0) || (column == 0)){
			jItemTableCategoryProperties.setVisible(false);
			jItemTableCategoryProperties.setEnabled(false);
			jItemTableCategoryDelete.setVisible(false);
			jItemTableCategoryDelete.setVisible(false);
		}else{
			jItemTableCategoryProperties.setVisible(true);
			jItemTableCategoryProperties.setEnabled(true);
			jItemTableCategoryDelete.setVisible(true);
			jItemTableCategoryDelete.setVisible(true);
		}
		jPopupTableCategory.show(pt.getCategoryFolderPanel().getTable(),(int)p.getX(),(int)p.getY());
	}
	
	protected void popupCriterionProperties(ActionEvent evt){
		CriterionPropertiesDialog cpd = new CriterionPropertiesDialog(window,false,dsTree.getSelected());
		cpd.setVisible(true);
	}

	/**
	 * Acts only when the selected entry holds a Criterion. The parent entry and its criterion are
	 * read before the entry is removed. The criterion is removed from the model first, then from
	 * the tree, and the parent icon is redrawn from the parent's rate type as it stands after the
	 * removal.
	 */
	protected void popupCriterionDelete(ActionEvent evt){
		DSTreeEntry entry = dsTree.getSelected();
		Object crit = entry.getData();
		if(crit instanceof Criterion){
			DSTreeEntry entryParent = entry.getParentEntry();
			Criterion parent = (Criterion)(entryParent.getData());
			Model.getInstance().removeCriterion((Criterion)crit);
			dsTree.getModel().removeCriterion(entry);
	        dsTreeModel.changeEntryIcon(entryParent, Methods.getRateIcon(parent.getRateType()));
		}
	}

	/**
	 * Adds a child under the selected tree criterion. A cancelled prompt (null) does nothing. An
	 * empty name, or a name already used by any criterion or alternative, shows an error; for
	 * example, "Cost" is rejected when an alternative is named "Cost". Otherwise the count limit
	 * is checked before anything is created.
	 */
	private void popupCriterionAdd(ActionEvent evt){
		DSTreeEntry sel = dsTree.getSelected();
		Criterion parent = (Criterion)((Criterion)(sel.getData()));
	
		String critName = (String)JOptionPane.showInputDialog(
			this,
			LangManager.getString("core_msg_crit_name"),
			LangManager.getString("dlg_title_new_criterion"),
			JOptionPane.QUESTION_MESSAGE);
	
		if(critName != null){
			if(critName.equals("")){
				JOptionPane.showMessageDialog(this,
					LangManager.getString("core_msg_crit_need_name1"),
					LangManager.getString("dlg_title_invalid_name"),
				    JOptionPane.ERROR_MESSAGE);
			}else if(dsModel.hasCriterion(critName) || dsModel.hasAlternative(critName)){
				JOptionPane.showMessageDialog(this,
					LangManager.getString("core_msg_crit_need_name2"),
					LangManager.getString("dlg_title_invalid_name"),
				    JOptionPane.ERROR_MESSAGE);
			}else if(Security.checkCriteriaCount(this,true,settingsSecCrits)){
				Criterion newCrit = dsModel.createCriterion(parent,critName);
				DSTreeEntry child = dsTreeModel.addCriterion(sel, newCrit);
		        // The parent's icon is redrawn from its rate type once the child exists.
		        dsTreeModel.changeEntryIcon(sel, Methods.getRateIcon(parent.getRateType()));
		        // The new child gets the first scoring type of the current method, so
		        // Methods.getMethodScoring must return a non-empty array for that type.
		        setProcToCriteria(child,Methods.getMethodScoring(dsModel.getCurrentMethodType())[0]);
			}
		}
	}

	/**
	 * Maps the whole selected column to a criterion through getColObject; column -1 or 0 returns
	 * without change. The parent is looked up before removal. The tree is synced by a linear
	 * search of getCriteriaList for an entry whose data equals the criterion; if none matches, the
	 * tree is left as is.
	 */
	protected void popupTableMatrixCriterionDelete(ActionEvent evt, boolean isMatrixTable){
		dsStructureFolderTable table;
		if(isMatrixTable){
			table = ((dsStructureFolderTable)(pt.getMatrixFolderPanel().getTable()));
		}else{
			table = ((dsStructureFolderTable)(pt.getCriterionFolderPanel().getTable()));
		}
		int column = table.getWholeSelectedColumn();
	    if((column == -1) || (column == 0)) return;
	
	    Criterion crit = (Criterion)table.getModel().getColObject(column);
	
	    if(crit instanceof Criterion){
	    	Criterion parent = Model.getInstance().getParent(crit);
	    	Model.getInstance().removeCriterion(crit);
	    	if(dsTree != null){
	    		ArrayList<DSTreeEntry> crs = dsTreeModel.getCriteriaList();
	    		DSTreeEntry entry = null;
	    		for(DSTreeEntry cr:crs){
	    			if(crit.equals(cr.getData())){
	    				entry = cr;
	    				break;
	    			}
	    		}
			    if(entry != null){
					DSTreeEntry entryParent = entry.getParentEntry();
					dsTreeModel.removeCriterion(entry);
					dsTreeModel.changeEntryIcon(entryParent, Methods.getRateIcon(parent.getRateType()));
			    }
	    	}
	    }
	}

	/**
	 * Opens properties for the criterion in the whole selected column; column -1 or 0 returns
	 * without opening anything.
	 */
	protected void popupTableMatrixCriterionProperties(ActionEvent evt, boolean isMatrixTable){
		dsStructureFolderTable table;
		if(isMatrixTable){
			table = ((dsStructureFolderTable)(pt.getMatrixFolderPanel().getTable()));
		}else{
			table = ((dsStructureFolderTable)(pt.getCriterionFolderPanel().getTable()));
		}
		int column = table.getWholeSelectedColumn();
	    if((column == -1) || (column == 0)) return;
	
	    Criterion crit = (Criterion)table.getModel().getColObject(column);
	    CriterionPropertiesDialog cpd = new CriterionPropertiesDialog(window,false,crit);
		cpd.setVisible(true);
	}
	
	/**
	 * Always adds under the model root, using the same name and count checks as the tree version.
	 * The tree entry, the root icon and the new criterion's first scoring type are set only when a
	 * tree exists.
	 */
	private void popupTableMatrixCriterionAdd(){
	    Criterion parent = dsModel.getRoot();
	
	    String critName = (String)JOptionPane.showInputDialog(
	            this,
	            LangManager.getString("core_msg_crit_name"),
	            LangManager.getString("dlg_title_new_criterion"),
	            JOptionPane.QUESTION_MESSAGE);
	
	    if(critName != null){
	    	if(critName.equals("")){
	    		JOptionPane.showMessageDialog(this,
	    				LangManager.getString("core_msg_crit_need_name1"),
	    				LangManager.getString("dlg_title_invalid_name"),
	    				JOptionPane.ERROR_MESSAGE);
	    	}else if(dsModel.hasCriterion(critName) || dsModel.hasAlternative(critName)){
	    		JOptionPane.showMessageDialog(this,
	    				LangManager.getString("core_msg_crit_need_name2"),
	    				LangManager.getString("dlg_title_invalid_name"),
	    				JOptionPane.ERROR_MESSAGE);
	    	}else if(Security.checkCriteriaCount(this,true,settingsSecCrits)){
	    		Criterion newCrit = Model.getInstance().createCriterion(parent,critName);
	    		if(dsTree != null){
		    		DSTreeEntry sel = dsTreeModel.getRoot();
		    		DSTreeEntry child = dsTreeModel.addCriterion(sel, newCrit);
		            dsTreeModel.changeEntryIcon(sel, Methods.getRateIcon(parent.getRateType()));
		            setProcToCriteria(child,Methods.getMethodScoring(dsModel.getCurrentMethodType())[0]);
	    		}
	    	}
	    }
	}

	/**
	 * Alternative names are checked only against other alternatives, unlike criterion names, which
	 * are checked against both. After the count limit check, the alternative is created and the
	 * hook receives its name.
	 */
	private void popupAlternativeAdd(ActionEvent evt){
		String altName = (String)JOptionPane.showInputDialog(
			this,
			LangManager.getString("core_msg_alt_name"),
		    LangManager.getString("dlg_title_new_alternative"),
		    JOptionPane.QUESTION_MESSAGE);
		if(altName != null){
			if(altName.equals("")){
				JOptionPane.showMessageDialog(this,
						LangManager.getString("core_msg_alt_need_name1"),
						LangManager.getString("dlg_title_invalid_name"),
						JOptionPane.ERROR_MESSAGE);
			}else if(dsModel.hasAlternative(altName)){
				JOptionPane.showMessageDialog(this,
						LangManager.getString("core_msg_alt_need_name2"),
						LangManager.getString("dlg_title_invalid_name"),
						JOptionPane.ERROR_MESSAGE);
			}else if(Security.checkAlternativesCount(this,true,settingsSecAlts)){
				dsModel.createAlternative(altName);
				hookAlternativeAdded(altName);
			}
		}
	}

	/**
	 * The name is read before removal so the hook still receives it once the alternative is gone
	 * from the model.
	 */
	protected void popupAlternativeDelete(ActionEvent evt){
		DSTreeEntry entry = dsTree.getSelected();
		Alternative alt = (Alternative)(Alternative)(entry.getData());
		if(alt != null){
			String nm = alt.getName();
			dsModel.removeAlternative(alt);
			hookAlternativeDeleted(nm);
		}
	}

	protected void popupAlternativeProperties(ActionEvent evt){
		DSTreeEntry entry = dsTree.getSelected();
		if(entry != null){
			new AlternativePropertiesDialog(window, false, entry).setVisible(true);
		}
	}
	
	/**
	 * Same checks and steps as adding from the tree space menu.
	 */
	private void popupTableMatrixAlternativeAdd(ActionEvent evt){
		String altName = (String)JOptionPane.showInputDialog(
				this,
				LangManager.getString("core_msg_alt_name"),
				LangManager.getString("dlg_title_new_alternative"),
				JOptionPane.QUESTION_MESSAGE);
		
		if(altName != null){
			if(altName.equals("")){
				JOptionPane.showMessageDialog(this,
						LangManager.getString("core_msg_alt_need_name1"),
						LangManager.getString("dlg_title_invalid_name"),
						JOptionPane.ERROR_MESSAGE);
			}else if(dsModel.hasAlternative(altName)){
				JOptionPane.showMessageDialog(this,
						LangManager.getString("core_msg_alt_need_name2"),
						LangManager.getString("dlg_title_invalid_name"),
						JOptionPane.ERROR_MESSAGE);
			}else if(Security.checkAlternativesCount(this,true,settingsSecAlts)){
				dsModel.createAlternative(altName);
				hookAlternativeAdded(altName);
			}
		}
	}

	/**
	 * Deletes the alternative in the whole selected row; row -1 or 0 returns without change. The
	 * name is kept for the hook before removal.
	 */
	protected void popupTableMatrixAlternativeDelete(ActionEvent evt){
		int row = ((dsStructureFolderTable)(pt.getMatrixFolderPanel().getTable())).getWholeSelectedRow();
		int[] cols = ((dsStructureFolderTable)(pt.getMatrixFolderPanel().getTable())).getSelectedColumns();

		if(Helper.DEBUG) System.out.println("Selected row: " + Integer.toString(row));
		for(int i=0;i<cols.length;i++){
			System.out.println("Selected columns: " + Integer.toString(cols[i]));
		}
		if((row == -1) || (row == 0)) return;
		
		// getRowObject maps the table row to its Alternative; a null result skips the removal and
		// the hook.
		Alternative alt = (Alternative)(pt.getMatrixFolderPanel().getTable().getModel().getRowObject(row));
		if(alt != null){
			String nm = alt.getName();
			dsModel.removeAlternative(alt);
			hookAlternativeDeleted(nm);
		}
	}

	/**
	 * Opens properties for the alternative in the whole selected row; row -1 or 0 returns without
	 * opening anything.
	 */
	protected void popupTableMatrixAlternativeProperties(ActionEvent evt){
		int row = ((dsStructureFolderTable)(pt.getMatrixFolderPanel().getTable())).getWholeSelectedRow();
    	if((row == -1) || (row == 0)) return;
	
    	Alternative alt = (Alternative)(pt.getMatrixFolderPanel().getTable().getModel().getRowObject(row));
    	new AlternativePropertiesDialog(window, false, alt).setVisible(true);
	}

	/**
	 * Category names are checked only against other categories, and no count limit applies before
	 * creation.
	 */
	private void popupTableCategoryAdd(ActionEvent evt){
		String altName = (String)JOptionPane.showInputDialog(
				this,
				LangManager.getString("core_msg_cat_name"),
				LangManager.getString("dlg_title_new_category"),
				JOptionPane.QUESTION_MESSAGE);
		
		if(altName != null){
			if(altName.equals("")){
				JOptionPane.showMessageDialog(this,
						LangManager.getString("core_msg_cat_need_name1"),
						LangManager.getString("dlg_title_invalid_name"),
						JOptionPane.ERROR_MESSAGE);
			} else if(dsModel.hasCategory(altName)){
				JOptionPane.showMessageDialog(this,
						LangManager.getString("core_msg_cat_need_name2"),
						LangManager.getString("dlg_title_invalid_name"),
						JOptionPane.ERROR_MESSAGE);
			} else{
				dsModel.createCategory(altName);
			}
		}
	}
	
	/**
	 * Removes the category in the whole selected row from the model; row -1 or 0 returns without
	 * change, and a null row object is skipped.
	 */
	protected void popupTableCategoryDelete(ActionEvent evt){
		int row = ((dsStructureFolderTable)(pt.getCategoryFolderPanel().getTable())).getWholeSelectedRow();
		int[] cols = ((dsStructureFolderTable)(pt.getCategoryFolderPanel().getTable())).getSelectedColumns();
		
		if(Helper.DEBUG) System.out.println("Selected row: " + Integer.toString(row));
		for(int i=0;i<cols.length;i++){
			System.out.println("Selected columns: " + Integer.toString(cols[i]));
		}
		if((row == -1) || (row == 0)) return;
		
		Category cat = (Category)(pt.getCategoryFolderPanel().getTable().getModel().getRowObject(row));
		if(cat != null){
			dsModel.removeCategory(cat);
		}
	}
	
	/**
	 * Opens properties for the category in the whole selected row; row -1 or 0 returns without
	 * opening anything.
	 */
	protected void popupTableCategoryProperties(ActionEvent evt){
		int row = ((dsStructureFolderTable)(pt.getCategoryFolderPanel().getTable())).getWholeSelectedRow();
		if((row == -1) || (row == 0)) return;
		
		Category cat = (Category)(pt.getCategoryFolderPanel().getTable().getModel().getRowObject(row));
		new CategoryPropertiesDialog(window, false, cat).setVisible(true);
	}

	/**
	 * Both arrange items work only on the tree and exist only in the tree scheme's space menu.
	 */
	private void popupTreeArrange(ActionEvent evt){
		dsTree.reArrangeTree(1000);
	}

	private void popupTreeArrangeByX(ActionEvent evt){
		dsTree.reArrangeTreeByX(1000);
	}

	/**
	 * No-op by default. A subclass can override it to adjust its own criterion menu items for the
	 * clicked criterion before the menu opens.
	 */
	protected void hookMenuTreeCriterionBeforePopup(Criterion crit){
		
	}
	
	/**
	 * No-op by default; called once while the tree criterion menu is built, right after the add
	 * item.
	 */
	protected void hookMenuTreeCriterionAdd(){
		
	}
	
	/**
	 * No-op by default; called once while the criterion-info table menu is built, right after its
	 * add item.
	 */
	protected void hookMenuTableCriterionAdd(){
		
	}
	
	/**
	 * No-op by default; called once after the tree alternative menu is complete.
	 */
	protected void hookMenuTreeAlternativeEnd(){
		
	}

	/**
	 * No-op by default; called once while the matrix table menu is built, right after its
	 * criterion add item.
	 */
	protected void hookMenuTableMatrixCriterionAdd(){
		
	}
	
	/**
	 * No-op by default; called with the new name after an alternative is created from the tree or
	 * the matrix table.
	 */
	protected void hookAlternativeAdded(String name){
		
	}
	
	/**
	 * No-op by default; called with the removed alternative's name after it has been taken out of
	 * the model.
	 */
	protected void hookAlternativeDeleted(String name){
		
	}
	
}
