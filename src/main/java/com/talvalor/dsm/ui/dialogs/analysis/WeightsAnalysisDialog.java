/*
 * Shows how the ranking of the best alternatives changes when one criterion's weight is moved.
 * initData loads the ids, names and colours of the best alternatives into the shared DataModel.
 * initUI then builds the lists, the SensitivityPanel chart and a 0–1000 slider on that same model,
 * and the constructor fills the criteria combo. Picking a criterion runs recalculate in an
 * ActionThread, which stores score and weight curves in the model and moves the slider to the
 * criterion's normalised weight. Moving the slider writes value/1000 into the model, and the
 * restore button puts the slider back on the base weight.
 */
package com.talvalor.dsm.ui.dialogs.analysis;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.sensitivityanalysis.AlternativesList;
import com.talvalor.dsm.ui.sensitivityanalysis.DataModel;
import com.talvalor.dsm.ui.sensitivityanalysis.SensitivityPanel;
import com.talvalor.dsm.ui.sensitivityanalysis.WeightsList;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WeightsAnalysisDialog extends BaseDialog {
    private JComboBox jAnalysisTypeComboBox;
    private JPanel jComboPanel;
    private JComboBox jCriteriaComboBox;
    private JPanel jBottomPanel;
    private JPanel jTopPanel;
    private JSlider jSlider;
    private JSplitPane jSplitPane;

    private SensitivityPanel sensitivityPanel;
    private AlternativesList altsList;
    private WeightsList weightsList;
    /**
     * Shared singleton model; every calculation and lookup in this dialog goes through it.
     */
    private Model dsModel = Model.getInstance();
    /**
     * Starts with empty arrays so AlternativesList, WeightsList and SensitivityPanel can be bound
     * to it in initUI; initData fills the alternative part and recalculate fills the criterion
     * part.
     */
    private DataModel sensitivityModel = new DataModel(new Long[] { }, new String[] { },
            new String[] { }, new double[][] { }, new double[][] { }, new Color[] { });
    private Font labelsFont = new Font("Tahoma", Font.BOLD, 10);

    /**
     * Order matters: initData runs before initUI so the lists are built over a model that already
     * holds the alternatives, and the slider labels and combo items can only be added after initUI
     * has created those components.
     */
    public WeightsAnalysisDialog(Window window, boolean modal) {
        super(window, modal, true, true);
        initData();
        initUI();
        centerOnScreen();
        // add labels to slider
        Hashtable<Integer, JLabel> labels = new Hashtable<Integer, JLabel>();
        // The slider runs from 0 to 1000, so each key is a weight times 1000; e.g. key 400 is
        // labelled 0.40.
        labels.put( new Integer( 0 ), newScaleLabel("0.00"));
        labels.put( new Integer( 200 ), newScaleLabel("0.20"));
        labels.put( new Integer( 400 ), newScaleLabel("0.40"));
        labels.put( new Integer( 600 ), newScaleLabel("0.60"));
        labels.put( new Integer( 800 ), newScaleLabel("0.80"));
        labels.put( new Integer( 1000 ), newScaleLabel("1.00"));
        jSlider.setLabelTable(labels);
        // add data to the criteria combo box
        ArrayList<Criterion> crits = dsModel.getAllCriteria();
        for(int i = 0; i < crits.size(); i++) {
            Criterion cr = crits.get(i);
            // Only non-root criteria are offered. In Swing, adding the first item to an empty
            // combo selects it, which fires the SELECTED item event and so starts a recalculation
            // for that criterion at once.
            if(!cr.isRoot()) jCriteriaComboBox.addItem(cr);
        }
    }

    private JLabel newScaleLabel(String value) {
        JLabel lb = new JLabel(value);
        lb.setFont(labelsFont);
        return lb;
    }

    /**
     * Builds three parallel arrays with one slot per best alternative, in getBestIds order; that
     * index is the alternative's position for every later call on the model, such as getIdAlt(i)
     * in recalculate. Colours come from getParamColors keyed by alternative id, and an id with no
     * entry leaves a null colour.
     */
    protected void initData() {
        ArrayList<Long> alts = dsModel.getBestIds();
        int n = alts.size();
        Long[] ids = new Long[n];
        String[] names = new String[n];
        HashMap<Long, Color> rcolors = dsModel.getParamColors();
        Color[] colors = new Color[n];
        for(int i = 0; i < n; i++) {
            Long id = alts.get(i);
            Alternative alt = dsModel.getAlternativeById(id);
            ids[i] = id;
            names[i] = alt.getName();
            colors[i] = rcolors.get(alt.getId());
        }
        sensitivityModel.setIdsAlt(ids);
        sensitivityModel.setNamesAlt(names);
        sensitivityModel.setColors(colors);
    }

    @Override
    protected void initUI() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("analysis_title_ww_dlg")+
                " (" + Model.getInstance().getCurrentMethod().getTitle() + ")");
        setMinimumSize(new Dimension(500, 500));
        setPreferredSize(new Dimension(500, 500));

        setLayout(new BorderLayout());

        jSplitPane = new JSplitPane();
        // The divider starts 200 px from the top, and a resize weight of 0.5 shares any extra
        // height equally between the lists and the chart.
        jSplitPane.setDividerLocation(200);
        jSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        jSplitPane.setResizeWeight(0.5);

        jTopPanel = new JPanel();
        jTopPanel.setLayout(new BorderLayout());
        jTopPanel.setBorder(BorderFactory.createEmptyBorder(1, 11, 1, 11));

        jComboPanel = new JPanel();
        jComboPanel.setLayout(new BorderLayout(10, 0));
        jComboPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 5, 1));

        jAnalysisTypeComboBox = new JComboBox();
        // Entry order is significant: jAnalysisTypeComboBoxItemStateChanged passes the selected
        // index straight to SensitivityPanel.setRenderer, so indexes 0 and 1 must line up with the
        // renderer ids the panel accepts.
        jAnalysisTypeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
            LangManager.getString("analysis_label_lw"),
            LangManager.getString("analysis_label_ww") }));
        jAnalysisTypeComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jAnalysisTypeComboBoxItemStateChanged(evt);
            }
        });

        JSplitPane pnTop = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT);
        altsList = new AlternativesList(sensitivityModel);
        JScrollPane spa = new JScrollPane(altsList);
        weightsList = new WeightsList(sensitivityModel);
        JScrollPane spw = new JScrollPane(weightsList);
        pnTop.setPreferredSize(new Dimension(32000, 100));
        pnTop.setResizeWeight(0.5);
        pnTop.add(spa);
        pnTop.add(spw);

        sensitivityPanel = new SensitivityPanel();
        sensitivityPanel.setModel(sensitivityModel);
        sensitivityPanel.setRenderer(SensitivityPanel.RENDERER_LINES);

        jSlider = new JSlider();
        jSlider.setBorder(BorderFactory.createEmptyBorder(0, 34, 0, 9));
        // The minimum stays at JSlider's default of 0, so the range 0–1000 maps to weights
        // 0.000–1.000 in steps of 0.001.
        jSlider.setMaximum(1000);

        jCriteriaComboBox = new JComboBox();
        jCriteriaComboBox.setMaximumSize(new Dimension(32767, 20));
        jCriteriaComboBox.setPreferredSize(new Dimension(100, 20));
        jCriteriaComboBox.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCriteriaComboBoxItemStateChanged(evt);
            }
        });

        JButton jSourceButton = new JButton(LangManager.getString("analysis_button_restore"));
        jSourceButton.setToolTipText(LangManager.getString("analysis_hint_restore"));
        jSourceButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Restores the weight the criterion had when it was selected; e.g. base 0.25 gives
                // slider 250. Setting the slider fires jSliderStateChanged, which copies the value
                // back into the model as the current weight.
                jSlider.setValue((int)(sensitivityModel.getWeightBase()*1000));
                sensitivityPanel.repaint();
            }
        });

        jComboPanel.add(jAnalysisTypeComboBox, java.awt.BorderLayout.WEST);
        jComboPanel.add(jCriteriaComboBox, java.awt.BorderLayout.CENTER);
        jComboPanel.add(jSourceButton, BorderLayout.EAST);
        jTopPanel.add(jComboPanel, java.awt.BorderLayout.NORTH);
        jTopPanel.add(pnTop, java.awt.BorderLayout.CENTER);

        jSplitPane.setTopComponent(jTopPanel);

        jBottomPanel = new JPanel();
        jBottomPanel.setLayout(new BorderLayout());
        jBottomPanel.setBorder(BorderFactory.createEmptyBorder(1, 11, 1, 11));
        sensitivityPanel.setBorder(BorderFactory.createEtchedBorder());
        jBottomPanel.add(sensitivityPanel, java.awt.BorderLayout.CENTER);

        // Ticks fall every 100 (0.1), but the label table set in the constructor labels only every
        // 200.
        jSlider.setMajorTickSpacing(100);
        jSlider.setPaintLabels(true);
        jSlider.setPaintTicks(true);
        jSlider.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderStateChanged(evt);
            }
        });

        jSplitPane.setBottomComponent(jBottomPanel);

        getContentPane().add(jSplitPane, java.awt.BorderLayout.CENTER);
        getContentPane().add(jSlider, java.awt.BorderLayout.SOUTH);

        pack();
    }

    @Override
    public void updateData() {
    }

    @Override
    protected boolean actionOkRoutine() {
        return true;
    }

    @Override
    protected boolean actionCancelRoutine() {
        return true;
    }

    private void jSliderStateChanged(javax.swing.event.ChangeEvent evt) {
        // Scales the slider value back to 0..1; e.g. value 375 gives 0.375. This also runs when
        // recalculate or the restore button move the slider.
        sensitivityModel.setWeightCurrent(jSlider.getValue()/1000.0);
    }

    private void jAnalysisTypeComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        // A combo change fires a deselect and a select event; only the SELECTED one switches the
        // renderer.
        if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            sensitivityPanel.setRenderer(jAnalysisTypeComboBox.getSelectedIndex());
        }
    }

    /**
     * Runs inside the ActionThread started by jCriteriaComboBoxItemStateChanged. The result map is
     * read under "weights" (criterion id to weight curve) and "data" (alternative id to score
     * curve).
     */
    private void recalculate(Criterion crit) {
        // calculate
        HashMap<String, Object> rz = dsModel.calculateAnalysisWW(crit);
        HashMap<Long, double[]> weights = (HashMap<Long, double[]>)rz.get("weights");
        HashMap<Long, double[]> data = (HashMap<Long, double[]>)rz.get("data");
        // no sibling with a weight to trade against: nothing to draw
        if(weights == null || data == null) return;

        // display - data
        int n = sensitivityModel.getAlternativesCount();
        // Row length is taken from the first alternative's curve. Each row is then replaced by the
        // map's array for the alternative at the same model index, so rows keep the order set in
        // initData.
        double[] d = data.get(sensitivityModel.getIdAlt(0));
        double[][] mdata = new double[n][d.length];
        for(int i = 0; i < n; i++) {
            Long id = sensitivityModel.getIdAlt(i);
            mdata[i] = data.get(id);
        }
        sensitivityModel.setDataAlt(mdata);

        // display - weights
        int m = weights.size();
        String[] cnms = new String[m];
        double[][] cdata = new double[m][weights.get(crit.getId()).length];
        int j = 0;
        int ind = -1;
        Iterator<Long> cit = weights.keySet().iterator();
        while(cit.hasNext()) {
            Long id = cit.next();
            if(id == crit.getId()) ind = j;
            cnms[j] = dsModel.getCriterionById(id).getName();
            cdata[j] = weights.get(id);
            j++;
        }
        sensitivityModel.setNamesCrit(cnms);
        sensitivityModel.setDataCrit(cdata);
        sensitivityModel.setWeightIndex(ind);

        // display - slider position
        DSMValue dsmWeight = crit.getWeightNorm();
        double w = 0;
        if(dsmWeight instanceof DSMDouble) {
            w = ((DSMDouble)dsmWeight).getDValue();
        }
        sensitivityModel.setWeightCurrent(w);
        sensitivityModel.setWeightBase(w);

        // Truncates to thousandths: w = 0.3456 gives slider 345, and if that changes the slider,
        // jSliderStateChanged resets the current weight to 0.345.
        jSlider.setValue((int)(sensitivityModel.getWeightCurrent()*1000));
        sensitivityPanel.repaint();
    }

    private void jCriteriaComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            // recalculate in a background thread
            new ActionThread(LangManager.getString("analysis_msg_wait")) {
                @Override
                public void processing() {
                    Criterion selected = (Criterion) jCriteriaComboBox.getSelectedItem();
                    recalculate(selected);
                }
            }.start();
        }
    }
}
