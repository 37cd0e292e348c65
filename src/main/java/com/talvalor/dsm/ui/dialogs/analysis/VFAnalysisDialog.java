/*
 * Lets the user change the value-function shape of each criterion in the given list and see the
 * effect on the ranking right away. Construction backs up the shared Model singleton and adds one
 * ValueFunction editor with a shape combo box per criterion. It then fills two result panels from
 * the same model state: the left one is rebuilt after every edit, while the right one keeps the
 * state as it was when the dialog opened. Every combo change or reported model edit goes through
 * saveCurrentValueFunction, which writes each editor's shape into its Criterion, and then the left
 * panel is redrawn for the current method type. Cancel and the selection button restore the
 * backup, while the OK routine leaves the written values in place.
 */
package com.talvalor.dsm.ui.dialogs.analysis;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.components.function.value.ExponentialModel;
import com.talvalor.dsm.ui.components.function.value.LinearModel;
import com.talvalor.dsm.ui.components.function.value.PiecewiseModel;
import com.talvalor.dsm.ui.components.function.value.ValueFunctionModel;
import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dAxisX;
import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dAxisY;
import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dPlotModel;
import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dSeries;
import com.talvalor.dsm.ui.components.pseudo3dplot.ui.Pseudo3dPlot;
import com.talvalor.dsm.ui.dialogs.editor.ChartPanel;
import com.talvalor.dsm.ui.dialogs.editor.ValueFunction;
import com.talvalor.dsm.ui.panels.frankingres.FRankingResPanel;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import org.elvorio.viz.grid.Point;

/**
 * Общее диалоговое окно анализа функций ценности
 */
public class VFAnalysisDialog extends BaseDialog {

    /**
     * Create dialog
     *
     * @param parent Component for center in win
     * @param modal  Mod (true/false)
     * @param list   Selected criteria
     */
    public VFAnalysisDialog(Window parent, boolean modal, DefaultListModel list)
    {
        // The order matters: initUI must run before initData, because addVF calls setViewportView
        // on the scroll pane that initUI creates. initData must also run before the result panels
        // are drawn, since it takes the backup and builds the editors. initGrid runs last.
        super(parent, modal, true, true);
        selectedListModel = list;
        initUI();
        initData();
        centerOnScreen();
        // PROMAA and FMAA show a pseudo-3D plot of each alternative's MAA probabilities per rank,
        // FMAVT shows a FRankingResPanel, and every other method shows a score chart. This left
        // panel gets the labels ending in _cur and is the one the listeners later rebuild.
        if ((dsModel.getCurrentMethodType() == Helper.M_PROMAA) || (dsModel.getCurrentMethodType() == Helper.M_FMAA))
        {
            jGraphPanel.removeAll();
            jGraphPanel.add( initPlot(plot3d, LangManager.getString("analysis_label_rai_cur")), BorderLayout.CENTER);
        }
        else
            if (dsModel.getCurrentMethodType() == Helper.M_FMAVT)
            {
                jGraphPanel.removeAll();
                jGraphPanel.add( new FRankingResPanel(LangManager.getString("analysis_label_indices_cur") , false, false), BorderLayout.CENTER );
            }
            else
            {
                // chartCurrentPanel is assigned only on this branch, and the listeners call
                // drawChart(chartCurrentPanel) only under the same method-type test, so it is set
                // whenever those calls are reached.
                chartCurrentPanel = initChart(jGraphPanel, LangManager.getString("analysis_label_scores_cur"));
                drawChart(chartCurrentPanel);
            }
        jGraphPanel.revalidate();

        // The right panel is chosen the same way, but it is built once here and never rebuilt by
        // later edits, so it keeps the ranking as it was at opening.
        if ((dsModel.getCurrentMethodType() == Helper.M_PROMAA) || (dsModel.getCurrentMethodType() == Helper.M_FMAA))
        {
            jGraphCurrentPanel.removeAll();
            jGraphCurrentPanel.add(initPlot(plot3dCurrent, LangManager.getString("analysis_label_rai")), BorderLayout.CENTER);
        }
        else
            if (dsModel.getCurrentMethodType() == Helper.M_FMAVT)
            {
                jGraphCurrentPanel.removeAll();
                jGraphCurrentPanel.add( new FRankingResPanel( LangManager.getString("analysis_label_indices") , false, false), BorderLayout.CENTER );
            }
            else
            {
                chartOriginalPanel = initChart( jGraphCurrentPanel, LangManager.getString("analysis_label_scores"));
                drawChart(chartOriginalPanel);
            }
        jGraphCurrentPanel.revalidate();

        jVFPanel.add(jVFScrollPane);

        // Replaces the rows-by-3 layout that the addVF calls set with a single column of editors.
        initGrid();
    }

    /**
     * Init dialog data
     */
    protected void initData()
    {
        // Snapshot taken before any editor exists; restore in actionCancelRoutine and in the
        // selection button handler returns to this state, discarding what saveCurrentValueFunction
        // wrote.
        dsModel.backup();

        // Each element is cast to Criterion, so the list must hold only Criterion objects; editors
        // are added in list order, which fixes the indices that the listeners capture.
        for (int i = 0; i < selectedListModel.size(); i++) {
            Criterion crit = (Criterion) selectedListModel.get(i);
            addVF(crit);
        }
    }

    /**
     * иниициализация 3Д графика
     * @param plot
     * @param title
     * @return
     */
    private Pseudo3dPlot initPlot( Pseudo3dPlot plot, String title )
    {
        // Builds one series per alternative with one value per rank, so the probability matrix is
        // square: n alternatives by n ranks.
        ArrayList<Alternative> alts = dsModel.getAlternatives();
        String[] names = new String[alts.size()];
        HashMap<Long, Color> rcolors = dsModel.getParamColors();
        Color[] colors = new Color[alts.size()];
        double[][] probs = new double[alts.size()][alts.size()];

        for( int i = 0; i < alts.size(); ++i)
        {
            Alternative alt = alts.get(i);
            names[i] = alt.getName();
            // The colour is looked up by alternative id; an id missing from the map leaves null in
            // the array.
            colors[i] = rcolors.get(alt.getId());
            double[] pr = alt.getMAAProbabilities();
            // Arrays.copyOf truncates a longer probability array to n entries and pads a shorter
            // one with zeros, so every row has exactly n values.
            probs[i] = Arrays.copyOf(pr, alts.size());
        }

        Pseudo3dAxisX axisX = new Pseudo3dAxisX( LangManager.getString("analysis_axis_rank"));
        int n = probs.length;
        // Rank labels are added from n down to 1, and the inner loop below adds values in the same
        // reversed order, so label k pairs with probs[i][k-1]. For n = 3 the labels are 3, 2, 1
        // and a series holds probs[i][2], probs[i][1], probs[i][0].
        for( int i = n-1; i > -1; --i)
            axisX.add(Integer.toString(i+1));

        // The Y axis is fixed to the range 0 to 1, which matches probability values.
        Pseudo3dAxisY axisY = new Pseudo3dAxisY(0.0, 1.0, LangManager.getString("analysis_axis_prob"));

        ArrayList<Pseudo3dSeries> seriesVec = new ArrayList<Pseudo3dSeries>();
        for( int i = 0; i < n; ++i)
        {
            Pseudo3dSeries series = new Pseudo3dSeries(names[i], colors[i]);
            for( int j = n-1; j > -1; --j)
                series.add(probs[i][j]);
            seriesVec.add(series);
        }

        Pseudo3dPlotModel model = new Pseudo3dPlotModel( axisX, axisY, seriesVec );
        model.setTitle(title);
        // Assigning to plot changes only the local parameter, not the field passed in; callers use
        // the returned instance.
        plot = new Pseudo3dPlot(model);
        return plot;
    }

    /**
    * Init chart
    * 
    * @param jGrPnl - panel
    * @param title - title
    * @return chart panel
    */
    private ChartPanel initChart(JPanel jGrPnl, String title)
    {
        // Replaces whatever the panel held with a new ChartPanel that has time and labels hidden,
        // and returns it so drawChart can fill it.
        ChartPanel chrtPnl = new ChartPanel(title);
        chrtPnl.setShowTime(false);
        chrtPnl.setShowLabels(false);
        jGrPnl.removeAll();
        jGrPnl.add(chrtPnl, BorderLayout.CENTER);
        return chrtPnl;
    }

    private void drawChart(ChartPanel chrtPnl )
    {
        // Bars follow the order of getBestIds; each id is resolved to its Alternative to get the
        // name, score and colour.
        ArrayList<Long> alts = dsModel.getBestIds();
        int n = alts.size();
        String[] names = new String[n];
        double[] scores = new double[n];
        HashMap<Long, Color> rcolors = dsModel.getParamColors();
        Color[] colors = new Color[n];
        HashMap<Long, Double> deffuzzyRes = null;
        // Under FMAVT the scores come from calculateDefuzzification(2), falling back to 0.0 when
        // it returns null; otherwise each alternative's overall score is used.
        if( dsModel.getCurrentMethodType() == Helper.M_FMAVT )
            deffuzzyRes = dsModel.calculateDefuzzification(2);

        for( int i = 0; i < n; ++i)
        {
            Long id = alts.get(i);
            Alternative alt = dsModel.getAlternativeById(id);
            names[i] = alt.getName();
            if( dsModel.getCurrentMethodType() == Helper.M_FMAVT )
            {
                if( deffuzzyRes != null )
                    scores[i] = deffuzzyRes.get(alt.getId());
                else
                    scores[i] = 0.0;
            }
            else
                scores[i] = alt.getOverallScore();
            colors[i] = rcolors.get(alt.getId());
        }

        // Names, scores and colours are parallel arrays indexed by position in getBestIds; repaint
        // shows the new values.
        chrtPnl.setNames(names);
        chrtPnl.setWeights(scores);
        chrtPnl.setColors(colors);

        chrtPnl.repaint();
    }

    /**
     * Init VF Grid
     */
    private void initGrid() {

        // A row count of zero makes GridLayout add one row per editor, giving a single column with
        // 5-pixel gaps.
        jVFGrid.setLayout(new GridLayout(0, 1, 5, 5));
        jVFScrollPane.setViewportView(jVFGrid);
    }

    @Override
    protected void initUI()
    {
        // Layout: the selection button sits in the NORTH strip, then a vertical split holds the
        // editor panel on top and, below it, a horizontal split with the updating graph panel on
        // the left and the fixed one on the right.
        jSplitHorizont = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        jSplitVertical = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        jVFScrollPane = new JScrollPane();
        jPanel1 = new JPanel();
        jSelectionPanel = new JPanel();
        jSelectionButton = new JButton();
        jVFPanel = new JPanel();
        jGraphPanel = new JPanel();
        jGraphCurrentPanel = new JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The title appends the current method's title, read from the Model singleton.
        setTitle(LangManager.getString("analysis_title_vf_dlg") + " (" + Model.getInstance().getCurrentMethod().getTitle() + ")");
        setMinimumSize(new Dimension(600, 700));

        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel1.setLayout(new BorderLayout(0, 5));

        jSelectionPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        jSelectionButton.setText(LangManager.getString("analysis_title_select_dlg"));
        jSelectionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jSelectionButtonActionPerformed(evt);
            }
        });
        jSelectionPanel.add(jSelectionButton);

        jPanel1.add(jSelectionPanel, BorderLayout.NORTH);

        jVFPanel.setPreferredSize(new Dimension(800, 300));
        jVFPanel.setLayout( new BorderLayout());
        jSplitHorizont.setTopComponent( jVFPanel );
        
        jGraphPanel.setBorder(BorderFactory.createEtchedBorder());
        jGraphPanel.setPreferredSize( new Dimension(400, 250));
        jGraphPanel.setLayout(new BorderLayout());
        jSplitVertical.setLeftComponent(jGraphPanel);

        jGraphCurrentPanel.setBorder(BorderFactory.createEtchedBorder());
        jGraphCurrentPanel.setLayout( new BorderLayout());
        jSplitVertical.setRightComponent(jGraphCurrentPanel);

        jSplitHorizont.setBottomComponent(jSplitVertical);

        jPanel1.add(jSplitHorizont, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }


    private void jSelectionButtonActionPerformed(ActionEvent evt) {
        // The model is restored before dispose, so the edits made here are discarded before the
        // criteria selection dialog opens; setVisible on that modal dialog blocks until it closes.
        dsModel.restore();
        this.dispose();
        new CriteriaSelectionDialog(parent, true).setVisible(true);
    }

    protected void addVF(Criterion crit) {

        // Rows are the ceiling of the square root of the number of selected criteria; for example,
        // 5 criteria give ceil(2.236) = 3 rows. With a nonzero row count, GridLayout derives the
        // column count from the number of components.
        int rows = new Double(Math.ceil(Math.sqrt(selectedListModel.size()))).intValue();
        jVFGrid.setLayout(new GridLayout(rows, 3, 5, 5));

        JPanel jPanel = new JPanel();
        JPanel jPanelLabelAndCB = new JPanel();
        JLabel jLabel = new JLabel("  " + crit.getName());
        
        JComboBox fncb = new JComboBox();
        // The item order must stay linear, exponential, piecewise, because the indices 0, 1, 2
        // chosen below and the text match in VFCBItemListener depend on it.
        fncb.setModel(new DefaultComboBoxModel(new String[] {
                LangManager.getString("fn_linear"),
                LangManager.getString("fn_exponential"),
                LangManager.getString("fn_piecewise")
        }));
        fncb.setMinimumSize(new Dimension(50, 24));
        fncb.setPreferredSize(new Dimension(50, 24));

        ValueFunction vf = new ValueFunction(crit, true);

        // The combo box starts on the shape the editor's model already has, and the matching init
        // call sets up that shape; a model of any other type leaves the combo on its first item,
        // which DefaultComboBoxModel selects by default.
        ValueFunctionModel vfm = vf.getModel();
        if (vfm instanceof LinearModel) {
            vf.initLinearModel();
            fncb.setSelectedIndex(0);
        }
        else if (vfm instanceof ExponentialModel) {
            vf.initExponentialModel();
            fncb.setSelectedIndex(1);
        }
        else if (vfm instanceof PiecewiseModel) {
            vf.initPiecewiseModel();
            fncb.setSelectedIndex(2);
        }

        // vfVec and FunctionComboBoxVec each grow by one per call, so the index vfVec.size()-1
        // captured by the observer and the listener addresses the same editor in both lists.
        vfVec.add(vf);
        vfVec.get(vfVec.size()-1).getModel().addObserver( new VFObserver(vfVec.size()-1) );

        // The listener is attached after setSelectedIndex, so the initial selection does not
        // trigger a save and redraw.
        fncb.addItemListener(new VFCBItemListener( vfVec.size()-1 ));
        FunctionComboBoxVec.add(fncb);
        
        jPanelLabelAndCB.setLayout(new GridLayout(1, 0));
        jPanelLabelAndCB.add(jLabel);
        jPanelLabelAndCB.add(fncb);

        jPanel.setLayout(new BorderLayout());
        jPanel.add(jPanelLabelAndCB, BorderLayout.NORTH);
        jPanel.add(vf, BorderLayout.CENTER);

        // The width is the larger of the editor and label minimum widths and the height is their
        // sum; this size is used as both the minimum and the preferred size.
        int width = Math.max(vf.getMinimumSize().width, jLabel.getMinimumSize().width);
        int height = vf.getMinimumSize().height + jLabel.getMinimumSize().height;

        jPanel.setMinimumSize(new Dimension(width, height));
        jPanel.setPreferredSize(new Dimension(width, height));

        jVFGrid.add(jPanel);
        jVFScrollPane.setViewportView(jVFGrid);
    }

    /**
     * Handles a shape change in the combo box at position ind of FunctionComboBoxVec.
     */
    private class VFCBItemListener implements ItemListener
    {
        private int ind;
        
        public VFCBItemListener( int i )
        {
            ind = i;
        }
        
        public void itemStateChanged(ItemEvent evt) {

            // A combo change fires DESELECTED for the old item and SELECTED for the new one; only
            // SELECTED is handled, so the work runs once per change.
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                FunctionComboBoxItemStateChanged(evt, ind);
            }
        }

        private void FunctionComboBoxItemStateChanged(ItemEvent evt, int index) {
            // The choice is matched by its localized text, so it must equal the strings used to
            // fill the combo in addVF.
            if (FunctionComboBoxVec.get(index).getSelectedItem().equals(LangManager.getString("fn_linear"))) {
                vfVec.get(index).initLinearModel();
            } else if (FunctionComboBoxVec.get(index).getSelectedItem().equals(LangManager.getString("fn_exponential"))) {
                vfVec.get(index).initExponentialModel(true);
            } else if (FunctionComboBoxVec.get(index).getSelectedItem().equals(LangManager.getString("fn_piecewise"))) {
                vfVec.get(index).initPiecewiseModel();
            }

            // getModel is read again after the init call and given a new observer; then all
            // editors are saved and the left panel is redrawn.
            vfVec.get(index).getModel().addObserver( new VFObserver(index) );
            saveCurrentValueFunction();
            if ( (dsModel.getCurrentMethodType() == Helper.M_PROMAA) || (dsModel.getCurrentMethodType() == Helper.M_FMAA))
            {
                jGraphPanel.removeAll();
                jGraphPanel.add( initPlot(plot3d, LangManager.getString("analysis_label_rai_cur")), BorderLayout.CENTER);
                jGraphPanel.revalidate();
            }
            else
                if( dsModel.getCurrentMethodType() == Helper.M_FMAVT )
                {
                    jGraphPanel.removeAll();
                    jGraphPanel.add( new FRankingResPanel( LangManager.getString("analysis_label_indices_cur") , false, false), BorderLayout.CENTER );
                    jGraphPanel.revalidate();
                }
                else
                    drawChart(chartCurrentPanel);
        }
    }

    /**
     * Observes an editor's model and, when it reports an edit, saves all editors and rebuilds the
     * left panel.
     */
    private class VFObserver implements Observer
    {
        private int ind;
        
        public VFObserver( int i )
        {
            ind = i;
        }

        public void update(Observable o, Object arg) {
            ValueFunctionModel model = vfVec.get(ind).getModel();
            // The flag is read from the current model of editor ind, not from the Observable
            // passed in.
            int fl = model.getFl();
            // only react to the model's edit event
            if (fl == 1) {
                saveCurrentValueFunction();
                if ( (dsModel.getCurrentMethodType() == Helper.M_PROMAA) || (dsModel.getCurrentMethodType() == Helper.M_FMAA))
                {
                    jGraphPanel.removeAll();
                    jGraphPanel.add(initPlot(plot3d, LangManager.getString("analysis_label_rai_cur")), BorderLayout.CENTER);
                    jGraphPanel.revalidate();
                }
                else
                    if (dsModel.getCurrentMethodType() == Helper.M_FMAVT)
                    {
                        jGraphPanel.removeAll();
                        jGraphPanel.add( new FRankingResPanel( LangManager.getString("analysis_label_indices_cur") , false, false), BorderLayout.CENTER );
                        jGraphPanel.revalidate();
                    }
                    else
                        drawChart(chartCurrentPanel);
            }
        }

        private void evfMouseDragged() {
            saveCurrentValueFunction();
                if ( (dsModel.getCurrentMethodType() == Helper.M_PROMAA) || (dsModel.getCurrentMethodType() == Helper.M_FMAA))
                {
                    jGraphPanel.removeAll();
                    jGraphPanel.add( initPlot(plot3d, LangManager.getString("analysis_label_rai_cur")), BorderLayout.CENTER);
                    jGraphPanel.revalidate();
                }
                else
                    if (dsModel.getCurrentMethodType() == Helper.M_FMAVT)
                    {
                        jGraphPanel.removeAll();
                        jGraphPanel.add( new FRankingResPanel( LangManager.getString("analysis_label_indices_cur") , false, false), BorderLayout.CENTER );
                        jGraphPanel.revalidate();
                    }
                    else
                        drawChart(chartCurrentPanel);
        }
    }

    private JPanel jVFPanel;
    private JPanel jGraphPanel;
    private JPanel jGraphCurrentPanel;
    private JPanel jPanel1;
    private JScrollPane jVFScrollPane;
    private JButton jSelectionButton;
    private JPanel jSelectionPanel;
    
    private JSplitPane jSplitHorizont;
    private JSplitPane jSplitVertical;

    /**
     * The shared Model singleton; every read, backup and restore in this dialog goes through it.
     */
    private Model dsModel = Model.getInstance();
    private DefaultListModel selectedListModel;
    private JPanel jVFGrid = new JPanel();

    /**
     * Combo boxes in editor order, parallel to vfVec.
     */
    private ArrayList<JComboBox> FunctionComboBoxVec = new ArrayList<JComboBox>();
    /**
     * Chart in the left panel, redrawn after edits; set only for methods other than PROMAA, FMAA
     * and FMAVT.
     */
    private ChartPanel chartCurrentPanel;
    /**
     * Chart in the right panel, drawn once during construction.
     */
    private ChartPanel chartOriginalPanel;
    /**
     * Editors in the order of the selected list; the indices captured by the listeners refer to
     * this list.
     */
    private ArrayList<ValueFunction> vfVec = new ArrayList<ValueFunction>();

    //графики
    private Pseudo3dPlot plot3d;
    private Pseudo3dPlot plot3dCurrent;

    @Override
    protected boolean actionOkRoutine()
    {
        // Returns true without restoring, so the values written by saveCurrentValueFunction stay
        // in the model.
        return true;
    }

    @Override
    protected boolean actionCancelRoutine()
    {
        // Returns the model to the backup taken in initData, discarding the edits.
        dsModel.restore();
        return true;
    }

    @Override
    public void updateData() {

    }

    /**
     * Writes every editor into its criterion, not just the changed one: type 1 for linear, type 2
     * plus lambda for exponential, and type 3 plus the point list for piecewise.
     */
    private void saveCurrentValueFunction()
    {
        for( int i = 0; i < vfVec.size(); ++i ) {

            ValueFunction vftmp = vfVec.get(i);
            ValueFunctionModel model = vftmp.getModel();
            Criterion crit = vftmp.getCriterion();
            if (crit == null) {
                // A missing criterion shows a confirm dialog with the error text, and the loop
                // moves on to the next editor.
                JOptionPane.showConfirmDialog(this,
                        LangManager.getString("dlg_title_error"));
            } else {

                if (model instanceof LinearModel) {
                    LinearModel lm = (LinearModel) model;
                    crit.setValueFuncType(1);
                } else if (model instanceof ExponentialModel) {
                    ExponentialModel em = (ExponentialModel) model;
                    double lam = em.getLambda();
                    crit.setValueFuncType(2);
                    crit.setValueFuncExpK(lam);
                } else if (model instanceof PiecewiseModel) {
                    PiecewiseModel pm = (PiecewiseModel) model;
                    crit.setValueFuncType(3);
                    ArrayList<Point2D> al = new ArrayList<Point2D>();
                    ArrayList<Point> points = pm.getPoints();
                    for (int j = 0; j < points.size(); j++) {
                        Point p = points.get(j);
                        float x = (float) p.getX();
                        float y = (float) p.getY();
                        // When the criterion's scale is not positive, y is stored mirrored: an
                        // editor point at y = 0.3 is saved as 0.7.
                        if( crit.getScaleIsPositive() == false )
                            y = 1.0f - y;
                        Point2D point = new Point2D.Float(x, y);
                        al.add(point);
                    }
                    crit.setValueFuncPwPoints(al);
                }
            }
        }
    }
}
