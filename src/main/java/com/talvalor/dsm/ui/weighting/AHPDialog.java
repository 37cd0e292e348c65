/*
 * Shows a pairwise-comparison scoring dialog for one Criterion. It compares the criterion's
 * children, or the model's alternatives when the criterion is a leaf, in a table next to a
 * vertical 17-step slider that is handed to the cell editor. The constructor builds the layout
 * through initUI, then updateData swaps the placeholder table model for an AHPTableModel bound to
 * the criterion and listens to it. Each table change rebuilds a numeric matrix from the
 * slider-position scores and shows its consistency ratio from HelperMath.coratio. OK commits the
 * table model's data, while Cancel commits nothing.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.HelperMath;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class AHPDialog extends BaseDialog {

    /**
     * Criterion being scored; it decides the matrix size in buildMatrix and is passed to
     * AHPTableModel and to the weights button.
     */
    private Criterion cr;
    private Font labelsFont =  new Font("Tahoma", Font.BOLD, 10);
    /**
     * Formats the consistency ratio with the model's accuracy pattern.
     */
    private DecimalFormat df;
    private ArrayList<DSMValue> oldRate;

    //UIElements
    private JLabel ConstLabel;
    private JLabel AHPHelpLabel;
    private JPanel AHPHelpPanel;
    private JScrollPane AHPScrollPane;
    private JTable AHPTable;
    private JButton WeightsButton;
    private JButton CancelButton;
    private JLabel CrLabel1;
    private JLabel CrLabel2;
    private JButton OkButton;
    private JPanel RatePanel;
    private JSlider RateSlider;
    private JPanel RightPanel;
    private JPanel jButtonWeightsPanel;
    private JPanel jButtonsPanel;
    private JPanel jButtonsContainerPanel;
    private JSplitPane jSplitPane;
    private JTabbedPane jTabbedPane;

    /**
     * Scores the model's root criterion.
     */
    public AHPDialog(Window window) {
        this(window, Model.getInstance().getRoot());
    }

    /**
     * @param window - parent window for this dialog.
     * @param entry - instance of Criterion for that user make scores.
     */
    public AHPDialog(Window window, Criterion entry) {
        super(window, true, true, false);

        cr = entry;

        // Built before initUI and updateData because onTableChanged, reached from updateData,
        // formats with it.
        df = new DecimalFormat( Model.getInstance().getParamAccuracyPattern() );

        setTitle(LangManager.getString("ws_pw_dlg_title")+ " - " + entry.getName() );

        initUI();
        centerOnScreen();

        AHPTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        AHPTable.getTableHeader().setReorderingAllowed( false );
        // Must follow initUI, which creates AHPTable. It replaces the placeholder model from
        // initSplitPane, and actionOkRoutine's cast to AHPTableModel depends on that.
        updateData();

        // These default renderers apply per column class, so they take effect only for columns
        // whose model reports Integer or String.
        AHPTable.setDefaultRenderer(Integer.class,   new AHPCellRenderer()    );

        // The editor gets the slider and both labels around it; after setup, nothing else in this
        // class changes the slider value or label texts.
        AHPTable.setDefaultEditor(Integer.class,
            new AHPCellEditor(RateSlider, CrLabel1, CrLabel2) );
        AHPTable.setDefaultRenderer(String.class, new AHPNameCellRenderer());

        // Keys are slider positions, labelled every second step. Through buildMatrix's mapping,
        // position 0 means 1/9, 6 means 1/3, 8 means 1 (equal), 10 means 3 and 16 means 9.
        Hashtable labels = new Hashtable();
        labels.put( new Integer( 0  ),     newScaleLabel(LangManager.getString("ws_pw_label_scale_19")) );
        labels.put( new Integer( 2  ),    newScaleLabel(LangManager.getString("ws_pw_label_scale_17")) );
        labels.put( new Integer( 4  ),    newScaleLabel(LangManager.getString("ws_pw_label_scale_15")) );
        labels.put( new Integer( 6  ),    newScaleLabel(LangManager.getString("ws_pw_label_scale_13")) );
        labels.put( new Integer( 8  ),    newScaleLabel(LangManager.getString("ws_pw_label_scale_1")) );
        labels.put( new Integer( 10 ),   newScaleLabel(LangManager.getString("ws_pw_label_scale_3")) );
        labels.put( new Integer( 12 ),   newScaleLabel(LangManager.getString("ws_pw_label_scale_5")) );
        labels.put( new Integer( 14 ),   newScaleLabel(LangManager.getString("ws_pw_label_scale_7")) );
        labels.put( new Integer( 16 ),  newScaleLabel(LangManager.getString("ws_pw_label_scale_9")) );

        RateSlider.setLabelTable( labels );

    }

    /**
     * Every scale label shares the bold 10-point labelsFont.
     */
    private JLabel newScaleLabel( String value ) {
      JLabel lb = new JLabel( value );
      lb.setFont( labelsFont );
      return lb;
    }


    @Override
    protected void initUI() {
        // Order matters: initSplitPane creates jSplitPane before initTabbedPane adds it as the
        // tab. pack runs last so the window takes the preferred sizes set in all three steps.
        this.initSplitPane();
        this.initTabbedPane();
        this.initButtonsPanel();

        pack();
    }

    private void initTabbedPane() {
        jTabbedPane = new JTabbedPane();

        // Preferred size of the whole tab area, larger than the split pane it holds.
        jTabbedPane.setPreferredSize(new Dimension(625,320));
        jTabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPaneStateChanged(evt);
            }
        });
        jTabbedPane.addTab(LangManager.getString("ws_pw_label_scores"), jSplitPane);

        getContentPane().add(jTabbedPane, BorderLayout.CENTER);
    }

    private void jTabbedPaneStateChanged(ChangeEvent evt) {
    }

    /**
     * Initializes JSplitPane.
     */
    private void initSplitPane() {
        jButtonsPanel = new JPanel();
        jSplitPane = new JSplitPane();
        RatePanel = new JPanel();
        RateSlider = new JSlider();
        CrLabel1 = new JLabel();
        CrLabel2 = new JLabel();
        RightPanel = new JPanel();
        AHPHelpPanel = new JPanel();
        AHPHelpLabel = new JLabel();
        AHPScrollPane = new JScrollPane();
        AHPTable = new JTable();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        jSplitPane.setPreferredSize(new Dimension(565, 280));
        RatePanel.setLayout(new BorderLayout(5, 5));

        RatePanel.setBackground(new Color(255, 255, 255));
        RatePanel.setBorder(BorderFactory.createEmptyBorder(10, 1, 10, 1));
        RatePanel.setMinimumSize(new Dimension(100, 0));
        RateSlider.setBackground(new Color(255, 255, 255));
        // With JSlider's default minimum of 0 this gives 17 positions, 0 to 16; snapping with
        // minor spacing 1 keeps the value on whole steps.
        RateSlider.setMaximum(16);
        RateSlider.setMinorTickSpacing(1);
        RateSlider.setOrientation(JSlider.VERTICAL);
        RateSlider.setPaintLabels(true);
        RateSlider.setPaintTicks(true);
        RateSlider.setSnapToTicks(true);
        // Starts at 8, the middle position, which buildMatrix maps to 1.
        RateSlider.setValue(8);
        // Starts disabled; the only other holder of this slider is the AHPCellEditor created in
        // the constructor.
        RateSlider.setEnabled(false);
        RateSlider.setPreferredSize(new Dimension(334, 33));
        RatePanel.add(RateSlider, BorderLayout.CENTER);

        CrLabel1.setFont(new Font("Tahoma", 0, 10));
        CrLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        CrLabel1.setText(LangManager.getString("ws_pw_label_none"));
        RatePanel.add(CrLabel1, BorderLayout.NORTH);

        CrLabel2.setFont(new Font("Tahoma", 0, 10));
        CrLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        CrLabel2.setText(LangManager.getString("ws_pw_label_none"));
        RatePanel.add(CrLabel2, BorderLayout.SOUTH);

        jSplitPane.setLeftComponent(RatePanel);

        RightPanel.setLayout(new BorderLayout());

        AHPHelpPanel.setBackground(new Color(255, 255, 255));
        AHPHelpPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1, true));
        AHPHelpLabel.setBackground(new Color(255, 255, 255));
        AHPHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        AHPHelpLabel.setText(LangManager.getString("ws_pw_msg_help"));
        AHPHelpPanel.add(AHPHelpLabel);

        RightPanel.add(AHPHelpPanel, BorderLayout.NORTH);

        // Placeholder 4x4 model with fixed names, all String and read-only. updateData replaces it
        // during construction, so it never holds real scores.
        AHPTable.setModel(new DefaultTableModel(
            new Object [][] {
                {"Cr1", "-", null, null, null},
                {"Cr2", null, "-", null, null},
                {"Cr3", null, null, "-", null},
                {"Cr4", null, "", null, "-"}
            },
            new String [] {
                "", "Cr1", "Cr2", "Cr3", "Cr4"
            }
        ) {
            Class[] types = new Class [] {
                String.class, String.class, String.class, String.class, String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        AHPTable.setCellSelectionEnabled(true);
        AHPScrollPane.setViewportView(AHPTable);

        RightPanel.add(AHPScrollPane, BorderLayout.CENTER);

        // Shows "-" until onTableChanged sets the computed ratio.
        ConstLabel = new JLabel("   "+LangManager.getString("ws_pw_label_consist_ratio") + " = -");
        RightPanel.add(ConstLabel, BorderLayout.SOUTH);

        jSplitPane.setRightComponent(RightPanel);

        // The rate panel on the left gets a quarter of any extra width when the split pane grows.
        jSplitPane.setResizeWeight(0.25);
    }

    /**
     * Initializes buttons panel
     */
    private void initButtonsPanel() {
        jButtonsPanel = new JPanel();
        jButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        OkButton = new JButton();
        CancelButton = new JButton();

        OkButton.setText(LangManager.getString("ws_pw_bt_ok"));
        OkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actionOk();
            }
        });
        jButtonsPanel.add(OkButton);

        CancelButton.setText(LangManager.getString("ws_pw_bt_cancel"));
        CancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actionCancel();
            }
        });
        jButtonsPanel.add(CancelButton);

        jButtonsContainerPanel = new JPanel();
        jButtonsContainerPanel.setLayout(new BorderLayout());
        jButtonWeightsPanel = new JPanel();
        // The weights button sits at the left of the button bar and is built from this dialog and
        // cr, which the constructor sets before initUI runs.
        jButtonWeightsPanel.add(WeightsButton = WeightsTransferDialog.createButton(this, cr));
        jButtonsContainerPanel.add(jButtonWeightsPanel, BorderLayout.WEST);
        jButtonsContainerPanel.add(jButtonsPanel, BorderLayout.EAST);

        getContentPane().add(jButtonsContainerPanel, BorderLayout.SOUTH);
    }

    /**
     * Here action for push "Ok" button in Dialog.
     */
    @Override
    protected boolean actionOkRoutine()
    {
        ( ( AHPTableModel )AHPTable.getModel() ).commitData();
        // commitData above hands the edited scores to the AHPTableModel that updateData installed;
        // the cast fails if any other model is in place.
        return true;
    }

    /**
     * Here action for push "Cancel" button in Dialog.
     */
    @Override
    protected boolean actionCancelRoutine()
    {
        // Returns true without touching the table model, so no edited score is committed.
        return true;
    }

    /**
     * Builds AHP Matrix for current criteria children.
     * @return matrix.
     */
    private double[][] buildMatrix()
    {
        // Size is the number of children, or the number of alternatives for a leaf criterion. The
        // table is read as size rows by size+1 columns, with names in column 0, hence the j + 1
        // offset below.
        int size = 0;
        if( !cr.isLeaf() )
            size = Model.getInstance().getChildren( cr ).size();
        else
        {
            Model dsModel = Model.getInstance();
            size = dsModel.getAlternativesCount();
        }
        double[][] data = new double[size][size];
        for( int i = 0; i < size; i++ )
        {
            for( int j = 0; j < size; j++ )
            {
                // Slider positions become AHP ratios: 0 gives 1/9, 3 gives 1/6, 7 gives 1/2, 8
                // gives 1, 9 gives 2 and 16 gives 9. The value 333 or 555 marks a missing score
                // and makes the whole result null. Any other value leaves that cell at 0.0 from
                // the array's default.
                int rateValue = ( ( Integer )AHPTable.getModel().getValueAt(i, j + 1 ) )
                    .intValue();
                //Crit
                if( rateValue >= 0 && rateValue < 8 )
                    data[i][j] = 1.0 / ( 9 - rateValue );
                else if( rateValue >= 8  && rateValue < 17 )
                    data[i][j] = rateValue - 7;
                // -none-
                else if( Math.round( rateValue ) == 333  || Math.round( rateValue ) == 555 )
                    return null;
            }
        }
        // A size-by-size matrix; with no children or alternatives this is an empty array.
        return data;
    }

    /**
     * Recalculates consistent ration on change event from table cell.
     */
    private void onTableChanged()
    {
        // Called once from updateData and again on every event of the current table model.
        double[][] data = this.buildMatrix();
        String value = "-";
        // The ratio is computed only for three or more items. With one or two items, or any
        // missing score, the label keeps "-". Example: a 3x3 matrix goes to coratio, and the
        // result is formatted with df.
        if( data != null && data.length > 2 )
            value = df.format(HelperMath.coratio( data ));
        ConstLabel.setText("   "+LangManager.getString("ws_pw_label_consist_ratio") + " = " + value );
    }

    @Override
    public void updateData()
    {
        // Each call installs a fresh model bound to cr. The listener is attached to that new
        // model, so events from earlier models no longer reach onTableChanged.
        AHPTable.setModel( new AHPTableModel( cr  ) );
        AHPTable.getModel().addTableModelListener(
            new TableModelListener() {
                public void tableChanged( final TableModelEvent e) {
                    onTableChanged();
                }
            }
        );
        // Initial refresh so the ratio label matches the loaded scores before any edit.
        onTableChanged();
    }


}
