/*
 * Displays and edits one fuzzy value of a criterion: its weight, its weight in the model, its
 * normalised weight, an alternative's score, or that score passed through the criterion's value
 * function. A constructor picks the DSMFuzzy and may create one and store it in the criterion. It
 * then calls init, which rounds and de-duplicates the points, picks a singleton, triangular,
 * trapezoidal or piecewise model from the point count, and builds the graph, the point table and
 * the options. In editable mode, listeners keep graph, grid and table in step, and callers read
 * the result with getFuzzy and store it with saveFuzzy.
 */
package com.talvalor.dsm.ui.panels.membershipfunction;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMFuzzy;
import com.talvalor.dsm.ui.components.function.membership.MembershipFunction;
import com.talvalor.dsm.ui.components.function.membership.MembershipFunctionModel;
import com.talvalor.dsm.ui.components.function.membership.PiecewiseModel;
import com.talvalor.dsm.ui.components.function.membership.SingletonModel;
import com.talvalor.dsm.ui.components.function.membership.TrapezoidalModel;
import com.talvalor.dsm.ui.components.function.membership.TriangularModel;
import com.talvalor.dsm.ui.components.function.membership.events.GraphMFChangedListener;
import com.talvalor.dsm.ui.components.function.membership.events.GridMFChangedListener;
import com.talvalor.dsm.ui.components.function.membership.events.TableMFChangedListener;
import com.talvalor.dsm.ui.panels.membershipfunction.table.mfTableModelPanel;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

import org.elvorio.viz.grid.Point;

/**
 * MembershipFunctionPanel, used to edit membership functions of alternatives or weights of criterion
 *
 *
 */
public class MembershipFunctionPanel extends JPanel {

    /**
     * Model that the graph and the table currently show; onSelect replaces it with a converted one
     * and getFuzzy reads its points.
     */
    private MembershipFunctionModel model = null;
    private MembershipFunction mf = null;
    /**
     * Only a default, because init replaces it with the model's accuracy pattern before the table
     * panel receives it.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private Criterion cr;
    private Alternative alt;
    /**
     * Value being edited; getFuzzy also overwrites it with the value it returns.
     */
    private DSMFuzzy val = null;

    private JComboBox jComboBox;
    private JCheckBox jCheckBox;

    private mfTableModelPanel tablePanel;
    private JPanel optionPanel;

    /**
     * Initializes a new instance of the MembershipFunctionPanel class
     *
     * @param cr - criterion
     * @param isModelWeight - whether to fill the model weight in the panel
     * @param isWeightNorm - whether to populate the panel with the norm weight
     */
    public MembershipFunctionPanel(Criterion cr, boolean isModelWeight, boolean isWeightNorm) {
        this.cr = cr;
        // Exactly one source is read: the model weight takes precedence over the normalised
        // weight, and the plain weight is the fallback.
        if (isModelWeight) {
            this.val = ((DSMFuzzy) cr.getWeightInModel());
        }
        else {
            if (isWeightNorm) {
                val = (DSMFuzzy)cr.getWeightNorm();
            } else {
                val = ((DSMFuzzy) cr.getWeight());
            }
        }
        if (val == null) {
            val = new DSMFuzzy();
            // A new empty value is stored back only for the plain weight, because the other two
            // sources are shown read-only.
            if (!isModelWeight && !isWeightNorm) {
                cr.setWeight(val);
            }
        }
        // Either flag makes the panel view-only, so only the plain weight can be edited.
        init(isModelWeight || isWeightNorm);
    }

    /**
     * Initializes a new instance of the MembershipFunctionPanel class
     *
     * @param cr - criterion
     * @param alt - alternative
     * @param isNorm - whether to fill the norm rating in the panel
     */
    public MembershipFunctionPanel(Criterion cr, Alternative alt, boolean isNorm) {
        this.cr = cr;
        this.alt = alt;
        if (isNorm) {
            // The normalised rating is computed from the stored score each time and is shown
            // read-only, so it is not written back.
            val = ((DSMFuzzy) cr.calcValueFunc(cr.getScore(alt.getId())));
        }
        else {
            val = ((DSMFuzzy) cr.getScore(alt.getId()));
            // With no fuzzy score, a crisp score d becomes a one-point value (d, 1.0) of type 0,
            // and with no crisp score an empty value is used; either is stored as the
            // alternative's score.
            if(val == null){
                DSMDouble dbl = cr.getScoreDouble(alt.getId());
                if(dbl == null || dbl.getDValue()==null) {
                    val = new DSMFuzzy();
                }else{
                    ArrayList<Point2D> pnts = new  ArrayList<Point2D>();
                    pnts.add(new Point2D.Double(dbl.getDValue(), 1.0));
                    val = new DSMFuzzy(pnts, 0);
                }
                cr.setScore(alt.getId(), val);
            }
        }
        init(isNorm);
    }

    /**
     * Performs initialization of the panel
     *
     * @param isViewOnly  - whether to fill the panel in read-only
     */
    private void init(boolean isViewOnly) {
        // Reads the points into separate x and y lists so they can be rounded and compared value
        // by value.
        df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
        ArrayList<Double> x = new ArrayList<>();
        ArrayList<Double> y = new ArrayList<>();
        ArrayList<Point2D> pp = new ArrayList<Point2D>(val.getPoints());
        Point2D p = null;
        int i = 0;
        while (i < pp.size()) {
            p = pp.get(i);
            x.add(p.getX());
            y.add(p.getY());
            i++;
        }
        if (x.size() == y.size()) {
            // Rounds to the model's accuracy, for example accuracy 2 gives div 100 and 1.2345
            // becomes round(123.45) / 100 = 1.23.
            int div = (int)Math.pow(10, Model.getInstance().getParamAccuracy());
            for (i = 0; i < x.size(); i++) {
                x.set(i, (Math.round(x.get(i) * div)) / (div * 1.));
                y.set(i, (Math.round(y.get(i) * div)) / (div * 1.));
            }
            ArrayList[] xy = new ArrayList[2];
            // Runs after rounding, so points that differed only past the shown accuracy merge into
            // one here.
            xy = pointsAreEqual(x, y);
            x = xy[0];
            y = xy[1];

            int i_cmb=0; //combobox selected index type of MF

            // The point count sets both the model and the combo box index: 1 is singleton (0), 3
            // triangular (1), 4 trapezoidal (2), and any other count piecewise (3).
            if (x.size() == 1) {
                model = new SingletonModel(x.get(0).doubleValue());
                i_cmb=0;
            } else if (x.size() == 3) {
                model = new TriangularModel(x.get(0).doubleValue(), x.get(1).doubleValue(), x.get(2).doubleValue());
                i_cmb=1;
            } else if (x.size() == 4) {
                model = new TrapezoidalModel(x.get(0).doubleValue(), x.get(1).doubleValue(),
                        x.get(2).doubleValue(), x.get(3).doubleValue());
                i_cmb=2;
            } else {
                // Also reached for an empty value, which gives a piecewise model with no points.
                ArrayList<Point> pnt = new ArrayList<>();
                for (i = 0; i < x.size(); i++) {
                    pnt.add(new Point(x.get(i), y.get(i)));
                }
                model = new PiecewiseModel(pnt);
                i_cmb=3;
            }
            // The graph is interactive only when the panel is editable.
            mf = new MembershipFunction(Model.getInstance().getParamAccuracyPattern(), model, cr.getUnits(), !isViewOnly);

            initComponent(isViewOnly,i_cmb);
            // Read-only panels get no listeners, so nothing pushes edits between graph, grid and
            // table.
            if (!isViewOnly) {
                setListeners();
            }
        }
    }

    /**
     * Initializes components in this panel
     *
     * @param isViewOnly  - whether to fill the panel in read-only
     * @param comboBoxIndex - selected membership function
     */
    private void initComponent(boolean isViewOnly,int comboBoxIndex) {
        this.setLayout(new BorderLayout());
        this.setMinimumSize( new Dimension( 800, 400 ) );
        this.setPreferredSize( new Dimension( 800, 400 ) );

        // The graph goes on the left of the split and the point table with its options on the
        // right, with the divider starting at 650 of the 800 pixel width.
        JSplitPane splitPane = new JSplitPane();
        splitPane.setOneTouchExpandable(true);
        splitPane.setContinuousLayout(true);
        splitPane.setDividerLocation( 650 );

        mf.setPreferredSize(new Dimension(300, 400));
        splitPane.setLeftComponent(mf);

        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new BorderLayout());
        // Must exist before initSelectPanel and initOptionPanel, which both add their parts to it.
        this.optionPanel = new JPanel();
        optionPanel.setLayout(new BorderLayout());
        tablePanel = new mfTableModelPanel(model, df, !isViewOnly);
        initSelectPanel(isViewOnly, comboBoxIndex);
        initOptionPanel(isViewOnly);
        rightPanel.add(tablePanel, BorderLayout.CENTER);
        rightPanel.add(optionPanel, BorderLayout.SOUTH);
        splitPane.setRightComponent( rightPanel );
        this.add(splitPane,BorderLayout.CENTER);
    }

    /**
     * Performs the selection of the membership function model in the panel combobox
     */
    private void onSelect(){
        // The index-to-type mapping must follow the combo box item order set in initSelectPanel.
        String pattern = Model.getInstance().getParamAccuracyPattern();
        if(jComboBox.getSelectedIndex()==0){
            model=mf.convertModel(pattern,"singletone");
        }
        else if(jComboBox.getSelectedIndex()==1){
            model=mf.convertModel(pattern,"triangular");
        }
        else if(jComboBox.getSelectedIndex()==2){
            model=mf.convertModel(pattern,"trapezoidal");
        }
        else if(jComboBox.getSelectedIndex()==3){
            model=mf.convertModel(pattern,"piecewise");
        }
        // Loads the converted model's points into the table so it matches the graph.
        tablePanel.getModel().setNewPoints(model);
        // Registers listeners again, tied to the graph's current render and the table model.
        setListeners();
    }

    /**
     * Makes labels drawable/undrawable
     */
    private void onCheck(){
        // Turns point labels on or off, then deletes and re-renders the graph and repaints the
        // grid so the change shows at once.
        if (jCheckBox.isSelected()){    mf.getRender().setDisplayLabel(true);   }
        else{   mf.getRender().setDisplayLabel(false);    }
        mf.getRender().deleteGraph();
        mf.getRender().renderModel();
        mf.getRender().getGrid().repaint();
    }

    /**
     * Creates listeners for graph, grid, table
     */
    private void setListeners() {
        // Links both directions: table edits reach the graph and grid through the first two
        // listeners, and graph edits reach the table model through the third.
        GraphMFChangedListener graphListener = new GraphMFChangedListener(mf);
        GridMFChangedListener gridListener = new GridMFChangedListener(mf.getRender().getGrid(),mf.getRender());
        tablePanel.addGraphListener(graphListener);
        tablePanel.addGridListener(gridListener);
        TableMFChangedListener tableListener = new TableMFChangedListener(tablePanel.getModel());
        mf.getRender().addTableListener(tableListener);
    }

    /**
     * Reads the current value of the membership function
     *
     * @return current DSMFuzzy object of selected criterion or alternative
     */
    public DSMFuzzy getFuzzy() {
        // Copies the current model's points into a new DSMFuzzy and keeps it in val as well as
        // returning it.
        ArrayList<Point> model2 = null;
        model2 = model.getPoints();
        ArrayList<Point2D> pnts=new ArrayList<>();
        int szpnts= model2.size();
        for(int i=0;i<szpnts;i++){
            pnts.add(new Point2D.Double(model2.get(i).x,model2.get(i).y));
        }
        // Type codes follow the same count rule as init, for example 4 points give type 2, and any
        // count other than 1, 3 or 4 gives type 3.
        int type=3;
        switch (szpnts) {
            case 1: type=0;
                break;
            case 3: type=1;
                break;
            case 4: type=2;
                break;
        }
        val = new DSMFuzzy(pnts, type);
        return val;
    }

    /**
     * Saves a new value of the membership function
     *
     * @param fn - current DSMFuzzy object of selected criterion or alternative
     */
    public void saveFuzzy(DSMFuzzy fn) {
        // Stores a weight when the panel was built for a criterion alone and a score when it was
        // built for an alternative; this also applies to the model-weight and normalised-weight
        // variants.
        if (alt == null) {
            cr.setWeight(fn);
        } else {
            cr.setScore(alt.getId(), fn);
        }
    }

    /**
     * Sets the name of the units
     *
     * @param unts - current name of the units
     */
    public void setUnits(String unts) {
      // Valid only after construction, since mf is created in init.
      mf.setUnits(unts);
    }

    /**
     * Stacks the type label, the type combo box and a separator in three grid rows at the top of
     * the option panel.
     */
    private void initSelectPanel(boolean isViewOnly,int comboBoxIndex){
        JPanel comboBoxPanel = new JPanel();
        comboBoxPanel.setLayout(new GridLayout(3,1));

        //------------------ Label
        JLabel label1 = new JLabel(LangManager.getString("mf_label_choose"));
        comboBoxPanel.add(label1);

        //------------------ ComboBox " choose type mf"
        jComboBox = new JComboBox();
        // Item order defines the indices used by init, onSelect and getFuzzy, so reordering these
        // entries breaks that mapping.
        jComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
                LangManager.getString("mf_type_singleton"), LangManager.getString("mf_type_triangular"), LangManager.getString("mf_type_trapezoidal"), LangManager.getString("mf_type_piecewise")}));

        //automatic selection of type mf
        jComboBox.setSelectedIndex(comboBoxIndex);
        jComboBox.setEnabled(!isViewOnly);
        // Added after the initial selection is set, so showing the detected type does not trigger
        // a model conversion.
        jComboBox.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) { onSelect();}
        });
        comboBoxPanel.add(jComboBox);

        //------------------ Separator line
        JSeparator jSeparator1 = new javax.swing.JSeparator();
        jSeparator1.setOpaque(true);
        JPanel separator1Panel = new JPanel();
        separator1Panel.setLayout(new BorderLayout());
        separator1Panel.add(jSeparator1, BorderLayout.SOUTH);
        comboBoxPanel.add(separator1Panel);

        optionPanel.add(comboBoxPanel,BorderLayout.NORTH);
    }

    /**
     * Fills the rest of the option panel: the label checkbox in the centre and the normalise and
     * fit-axes buttons, below a separator, at the bottom.
     */
    private void initOptionPanel( boolean isViewOnly){
//combobox_panel+NormMinMaxFitPanel+checkBoxPanel

        //------------------ Normalize/MinMax Fit
        JPanel pnNormMinMaxFit = new JPanel();
        pnNormMinMaxFit.setBorder(new EmptyBorder(5, 5, 5, 5));
        pnNormMinMaxFit.setLayout(new BorderLayout());

        //------------------ Separator line
        JSeparator jSeparator2 = new javax.swing.JSeparator();
        JPanel separator2Panel = new JPanel();
        separator2Panel.setLayout(new BorderLayout());
        separator2Panel.add(jSeparator2, BorderLayout.CENTER);

        JPanel buttonAndSeparatorPanel = new JPanel();
        buttonAndSeparatorPanel.setLayout(new GridLayout(2,1));

        //------------------ Normalize/MinMax Fit

        JPanel NormFitPanel = new JPanel();
        NormFitPanel.setLayout(new GridLayout(2,1));

        JButton normalize = new JButton(LangManager.getString("mf_button_norm"));
        // Both buttons change the model and are disabled in read-only mode.
        normalize.setEnabled(!isViewOnly);
        normalize.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) { mf.normolise();}
        });

        JButton fitAxes = new JButton(LangManager.getString("mf_button_fit"));
        fitAxes.setEnabled(!isViewOnly);
        fitAxes.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) { mf.setMinMaxToModel();}
        });

        NormFitPanel.add(normalize);
        NormFitPanel.add(fitAxes);

        buttonAndSeparatorPanel.add(separator2Panel);
        buttonAndSeparatorPanel.add(NormFitPanel);

        pnNormMinMaxFit.add(buttonAndSeparatorPanel,BorderLayout.SOUTH);

        //------------------ Checkbox
        JPanel checkBoxPanel = new JPanel();
        checkBoxPanel.setLayout(new GridLayout(1,2));

        JLabel label2 = new JLabel(LangManager.getString("mf_button_labels"));
        checkBoxPanel.add(label2);

        // The label checkbox stays enabled in read-only mode because it only changes the display.
        jCheckBox = new JCheckBox();
        jCheckBox.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) { onCheck();}
        });

        checkBoxPanel.add(jCheckBox);

        // Set after the listener is added, but a programmatic setSelected does not fire an
        // ActionEvent, so onCheck is not run here.
        jCheckBox.setSelected(true);

        optionPanel.add(checkBoxPanel,BorderLayout.CENTER);
        optionPanel.add(pnNormMinMaxFit,BorderLayout.SOUTH);
    }

    /**
     * Removes duplicate points; if exactly two distinct points remain, only the last one is kept
     * @param pX - coordinates points x
     * @param pY - coordinates points y
     * @return lists of x and y coordinates without duplicates
     */
    private ArrayList[] pointsAreEqual(ArrayList<Double> pX, ArrayList<Double> pY){
        // Keeps the first occurrence of each (x, y) pair in its original order, for example x
        // [1,2,2,3], y [0,1,1,0] gives [1,2,3], [0,1,0].
        int sz=pX.size();
        ArrayList[] newPntsXY = new ArrayList[2];
        newPntsXY[0] = new ArrayList<>();
        newPntsXY[1] = new ArrayList<>();
        boolean fl2;
        for(int i=0; i<sz; i++) {
            if (i>0) {
                 fl2=false;
                 for(int j=0; j<newPntsXY[0].size(); j++){
                     // Both coordinates must match through Double.equals, so two points with the
                     // same x but different y are both kept.
                     if(pX.get(i).equals(newPntsXY[0].get(j))&&pY.get(i).equals(newPntsXY[1].get(j))){
                         fl2=true;
                     }
                 }
                 if(!fl2){
                     newPntsXY[0].add(pX.get(i));
                     newPntsXY[1].add(pY.get(i));
                 }
            }
            else{
                newPntsXY[0].add(pX.get(i));
                newPntsXY[1].add(pY.get(i));
            }
        }
        // With two distinct points only the second remains, for example (1,0),(2,1) becomes (2,1),
        // which init then treats as a singleton.
        if(newPntsXY[0].size()==2){
            newPntsXY[0].remove(0);
            newPntsXY[1].remove(0);
        }
        return newPntsXY;
    }


}
