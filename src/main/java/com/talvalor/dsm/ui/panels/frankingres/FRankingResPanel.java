/*
 * Builds a Swing panel that charts fuzzy ranking results for every alternative in the shared
 * Model. initData asks the model once for each defuzzification key (1–4) and each comparison key
 * (1, 2, 11) and stores per-alternative results in maps keyed by method number, with array
 * positions following the model's alternatives list. A checkbox switches the combo box between
 * defuzzification and comparison methods by swapping both its item model and its single action
 * listener. A selection maps the shown name back to a method key in selMethod and replaces the
 * graph area with a bar chart, or with a matrix view for pairwise methods. initData must run
 * before initComponents, because the first chart reads the results it stores.
 */
package com.talvalor.dsm.ui.panels.frankingres;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.dialogs.editor.ChartPanel;
import com.talvalor.dsm.ui.panels.maa.MAAPanel;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class FRankingResPanel extends JPanel {

    /**
     * Shared model singleton that is both the source of alternatives and colours and the engine
     * behind every calculation made in initData.
     */
    private Model dsModel = Model.getInstance();
    /**
     * Number of alternatives, read once. Every result array and the names and colours arrays have
     * this length, so later changes to the model are not reflected here.
     */
    private int n;
    /**
     * Key of the method whose result is shown, not a combo index. It is -1 when a combo name
     * matches no key in the active name map.
     */
    private int selMethod = -1;
    /**
     * Last combo index handled by OnSelect. initMethodsComboBox resets it to -1 so the next
     * defuzzification selection always redraws, even at the same index.
     */
    private int selMethodIndex = -1;
    private boolean useComparisonMethods = false;
    /**
     * The one listener currently attached to the combo box. It is kept so it can be removed before
     * its replacement is added, so that only one of OnSelect or OnSelectComparison reacts to an
     * event.
     */
    private ActionListener actionListener;
    /**
     * Colours and names are parallel to the model's alternatives list: index i in both arrays and
     * in every result array refers to the same alternative.
     */
    private Color colors[];
    private String names[];
    private String title;
    private boolean displayTable = true;
    private boolean displayDescr = true;

    /**
     * Localised display names keyed by method number. The combo shows these names, and the lookups
     * turn a selected name back into its key.
     */
    private HashMap<Integer, String> comparisonMethodNames;
    private HashMap<Integer, String> deffuzziefMethodNames;

    /**
     * Per-method results. The scalar maps hold one value per alternative, and the pairwise map
     * holds an n×n matrix whose cell [i][j] compares alternative i with alternative j.
     */
    private HashMap<Integer, double[]> resultsWeightsDefuzzy;
    private HashMap<Integer, int[]> resultsComparisonRank;
    private HashMap<Integer, double[]> resultsComparisonCharact;
    private HashMap<Integer, double[][]> resultsComparisonCharactPairwise;

    private JPanel jOptionalPanel;
    private JComboBox jComboBox;
    private JPanel jGraphPanel;

    private JPanel jResultsPanel;

    private JTextPane jDefuzTextPane;
    private JScrollPane jDefuzTextScrollPane;

    private JPanel jCheckPanelRight;
    private JCheckBox jCheckBoxRight;
    private JLabel jLabelRight;

    private JLabel jLabelDefuzMsg;
    private JPanel jSplitPanelRight;

    public FRankingResPanel() {
        initData();
        initComponents(LangManager.getString("pfrank_title_panel"));

    }

    public FRankingResPanel(String title) {
        initData();
        initComponents(title);
    }

    /**
     * displayTable is passed on to the matrix view, and displayDiscr decides whether the
     * description pane is added. Both are set before initComponents, which reads them.
     */
    public FRankingResPanel(String title, boolean displayTable, boolean displayDiscr) {
        this.displayTable = displayTable;
        this.displayDescr = displayDiscr;
        initData();
        initComponents(title);
    }

    /**
     * Fills every result map up front, so switching methods later only redraws and never
     * recalculates.
     */
    private void initData() {
        this.n = this.dsModel.getAlternativesCount();
        this.colors = new Color[this.n];
        this.names = new String[this.n];
        this.resultsWeightsDefuzzy = new HashMap<Integer, double[]>();
        this.resultsComparisonRank = new HashMap<Integer, int[]>();
        this.resultsComparisonCharact = new HashMap<Integer, double[]>();
        this.resultsComparisonCharactPairwise = new HashMap<Integer, double[][]>();

        this.deffuzziefMethodNames = new HashMap<Integer, String>();
        this.deffuzziefMethodNames.put(2, LangManager.getString("pfrank_method_center"));
        this.deffuzziefMethodNames.put(1, LangManager.getString("pfrank_method_median"));
        this.deffuzziefMethodNames.put(3, LangManager.getString("pfrank_method_smallest"));
        this.deffuzziefMethodNames.put(4, LangManager.getString("pfrank_method_largest"));

        this.comparisonMethodNames = new HashMap<Integer, String>();
        this.comparisonMethodNames.put(1, LangManager.getString("pfrank_method_chang"));
        this.comparisonMethodNames.put(2, LangManager.getString("pfrank_method_yager1"));
        this.comparisonMethodNames.put(11, LangManager.getString("pfrank_method_square"));

        ArrayList<Alternative> alts = this.dsModel.getAlternatives();
        HashMap<Long, Color> rcolors = this.dsModel.getParamColors();

        //init
        for (int i = 0; i < this.n; i++) {
            Alternative alt = alts.get(i);
            this.names[i] = alt.getName();
            // HashMap.get yields null for an alternative with no colour entry, so that slot stays
            // null.
            this.colors[i] = rcolors.get(alt.getId());
        }

        //Defuzzification methods
        Iterator<Integer> it = deffuzziefMethodNames.keySet().iterator();
        while (it.hasNext()) {
            Integer key = it.next();
            HashMap<Long, Double> dr = this.dsModel.calculateDefuzzification(key);
            double wdf[] = new double[n];
            for (int i = 0; i < this.n; i++) {
                Alternative alt = alts.get(i);
                // Auto-unboxing requires the model result to contain every alternative id. A
                // missing id throws a NullPointerException here.
                wdf[i] = dr.get(alt.getId());
            }
            resultsWeightsDefuzzy.put(key, wdf);

        }

        //comparison methods 
        it = comparisonMethodNames.keySet().iterator();
        while (it.hasNext()) {
            Integer key = it.next();

            HashMap<String, Object> fr = this.dsModel.calculateFuzzyRanking(key);
            // Of the keys 1, 2 and 11, only 11 is pairwise, so only the square method fills the
            // matrix map. Chang and yager1 fill the scalar map.
            if (isPairwise(key)) {
                int[] cr = new int[n];
                double[][] ccp = new double[n][n];
                for (int i = 0; i < this.n; i++) {
                    Alternative alt = alts.get(i);
                    cr[i] = this.dsModel.getComparisonRank(fr, alt.getId());
                    // For pairwise methods the character of one alternative is a table keyed by
                    // the other alternative's id written as a decimal string.
                    Hashtable<String, Double> pr = (Hashtable<String, Double>) this.dsModel.getComparisonCharacter(fr, alt.getId());
                    for (int j = 0; j < this.n; j++) {
                        Alternative alt2 = alts.get(j);
                        // Only the magnitude is kept, so a pairwise value of -0.3 is plotted as
                        // 0.3.
                        ccp[i][j] = Math.abs(pr.get(Long.toString(alt2.getId())));
                    }
                }
                resultsComparisonRank.put(key, cr);
                resultsComparisonCharactPairwise.put(key, ccp);
            } else {
                int[] cr = new int[n];
                double[] cc = new double[n];
                for (int i = 0; i < this.n; i++) {
                    Alternative alt = alts.get(i);
                    cr[i] = this.dsModel.getComparisonRank(fr, alt.getId());
                    // For scalar methods the character is a single Double per alternative.
                    cc[i] = (Double) this.dsModel.getComparisonCharacter(fr, alt.getId());
                }

                resultsComparisonRank.put(key, cr);
                resultsComparisonCharact.put(key, cc);
            }

        }

        // Key 2 is center. This matches the first combo entry and the initial "center" message
        // label, so the first chart and the controls agree.
        this.selMethod = 2; //default selected - CENTER
    }

    /**
     * Builds the widget tree: the checkbox row on top, then the message label, the graph area and
     * the optional selector area stacked inside the results panel.
     */
    private void initComponents(String title) {
        this.title = title;

        setLayout(new BorderLayout());
        this.jSplitPanelRight = new JPanel();
        this.jResultsPanel = new JPanel();
        this.jGraphPanel = new JPanel();

        this.jDefuzTextPane = new JTextPane();
        this.jLabelDefuzMsg = new JLabel();
        this.jDefuzTextScrollPane = new JScrollPane();

        this.jCheckPanelRight = new JPanel();
        this.jCheckBoxRight = new JCheckBox();
        this.jLabelRight = new JLabel();
        this.jOptionalPanel = new JPanel();

        this.jSplitPanelRight.setLayout(new BorderLayout());
        this.jCheckPanelRight.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.jLabelRight.setText("  " + LangManager.getString("pfrank_label_comparison"));
        this.jCheckPanelRight.add(this.jCheckBoxRight);
        this.jCheckPanelRight.add(this.jLabelRight);
        this.jSplitPanelRight.add(this.jCheckPanelRight, BorderLayout.NORTH);

        this.jCheckBoxRight.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OnCheckActionPerformedRight(evt);
            }
        });

        this.jResultsPanel.setLayout(new BorderLayout());
        this.jLabelDefuzMsg.setText("   " + LangManager.getString("pfrank_msg_rez_center"));
        this.jResultsPanel.add(this.jLabelDefuzMsg, BorderLayout.NORTH);
        this.jGraphPanel.setLayout(new BorderLayout());
        this.jGraphPanel.setBorder(BorderFactory.createEtchedBorder());
        // The first chart uses the center results chosen in initData, before any combo event has
        // occurred.
        this.jGraphPanel.add(new ChartPanel(names, resultsWeightsDefuzzy.get(selMethod), colors, title), BorderLayout.CENTER);
        this.jResultsPanel.add(this.jGraphPanel, BorderLayout.CENTER);
        jOptionalPanel.setLayout(new BorderLayout());
        // Creates the combo box and loads its items. This must come after jGraphPanel and
        // jDefuzTextPane exist, because the selection handlers update them.
        initOptionalPanel();
        jResultsPanel.add(jOptionalPanel, BorderLayout.SOUTH);

        this.jSplitPanelRight.add(this.jResultsPanel, BorderLayout.CENTER);

        add(this.jSplitPanelRight);
    }

    /**
     * Puts the method selector in the optional panel. The read-only description pane is added
     * below it only when displayDescr is true, but the handlers still set its text either way.
     */
    private void initOptionalPanel() {
        JPanel comboBoxPanel = new JPanel();
        comboBoxPanel.setLayout(new BorderLayout());

        JLabel label1 = new JLabel(LangManager.getString("pfrank_label_select_rank"));
        comboBoxPanel.add(label1, BorderLayout.NORTH);

        jComboBox = new JComboBox();
        initMethodsComboBox();
        comboBoxPanel.add(jComboBox, BorderLayout.CENTER);

        jOptionalPanel.add(comboBoxPanel, BorderLayout.CENTER);

        if (displayDescr) {
            this.jDefuzTextPane.setEditable(false);
            this.jDefuzTextScrollPane.setViewportView(jDefuzTextPane);
            comboBoxPanel.add(this.jDefuzTextScrollPane, BorderLayout.SOUTH);
        }
    }

    /**
     * Keys 1–5 count as scalar and any other key as pairwise. For example, 11 returns true and 2
     * returns false.
     */
    private boolean isPairwise(int method) {
        return (method != 1
                && method != 2
                && method != 3
                && method != 4
                && method != 5);
    }

    /**
     * Keeps the mode flag in step with the checkbox and then rebuilds the combo for that mode.
     */
    private void OnCheckActionPerformedRight(java.awt.event.ActionEvent evt) {
        useComparisonMethods = jCheckBoxRight.isSelected();
        initMethodsComboBox();
    }

    /**
     * Shows the pairwise matrix for selMethod with alternative names on both axes and no x-axis
     * label.
     */
    private void initPlotForComparison() {
        this.jGraphPanel.removeAll();
        this.jGraphPanel.add(new MAAPanel(this.resultsComparisonCharactPairwise.get(this.selMethod),
                this.names, this.names, this.colors,
                "", LangManager.getString("pfrank_label_panel_y"), false, "", title, displayTable),
                BorderLayout.CENTER);

        // revalidate and repaint are needed after removeAll/add, or the panel keeps showing the
        // old component.
        this.jGraphPanel.revalidate();
        this.jGraphPanel.repaint();
    }

    private void initGraphForComparison() {
        this.jGraphPanel.removeAll();
        this.jGraphPanel.add(new ChartPanel(this.names, this.resultsComparisonCharact.get(this.selMethod), this.colors, title),
                BorderLayout.CENTER);
        this.jGraphPanel.revalidate();
        this.jGraphPanel.repaint();

    }

    /**
     * Reverse lookup by display name, ignoring case. It returns -1 when no name matches, and the
     * first match in HashMap order if two names differ only in case.
     */
    private int getDefuzzieMethod(String name) {
        Iterator<Integer> it = deffuzziefMethodNames.keySet().iterator();
        while (it.hasNext()) {
            Integer key = it.next();
            if (name.equalsIgnoreCase(deffuzziefMethodNames.get(key))) {
                return key;
            }
        }
        return -1;
    }

    private String getDefuzzieMethodMessage(int method) {
        switch (method) {
            case 1:
                return LangManager.getString("pfrank_msg_rez_median");
            case 2:
                return LangManager.getString("pfrank_msg_rez_center");
            case 3:
                return LangManager.getString("pfrank_msg_rez_smallest");
            case 4:
                return LangManager.getString("pfrank_msg_rez_largest");
            default:
                return "";
        }
    }

    private String getDefuzzieMethodDesciption(int method) {
        switch (method) {
            case 1:
                return LangManager.getString("pfrank_descr_median");
            case 2:
                return LangManager.getString("pfrank_descr_center");
            case 3:
                return LangManager.getString("pfrank_descr_smallest");
            case 4:
                return LangManager.getString("pfrank_descr_largest");
            default:
                return "";
        }
    }

    private int getComparisonMethod(String name) {
        Iterator<Integer> it = comparisonMethodNames.keySet().iterator();
        while (it.hasNext()) {
            Integer key = it.next();
            if (name.equalsIgnoreCase(comparisonMethodNames.get(key))) {
                return key;
            }
        }
        return -1;
    }

    private String getComparisonMethodDescription(int method) {
        switch (method) {
            case 1:
                return LangManager.getString("pfrank_descr_chang");
            case 2:
                return LangManager.getString("pfrank_descr_yager1");
            case 3:
                return LangManager.getString("pfrank_descr_yager3");
            case 4:
                return LangManager.getString("pfrank_descr_chen");
            case 5:
                return LangManager.getString("pfrank_descr_jain");
            case 7:
                return LangManager.getString("pfrank_descr_bogdan");
            case 8:
                return LangManager.getString("pfrank_descr_bogdan_mod");
            case 9:
                return LangManager.getString("pfrank_descr_duboid");
            case 10:
                return LangManager.getString("pfrank_descr_saade");
            case 11:
                return LangManager.getString("pfrank_descr_square");
            default:
                return "";
        }
    }

    /**
     * Reacts only when the combo index differs from the one last handled, so repeated events for
     * the same entry do not rebuild the chart.
     */
    private void OnSelect() {
        StringBuilder text = new StringBuilder("");

        if (selMethodIndex != this.jComboBox.getSelectedIndex()) {
            selMethodIndex = this.jComboBox.getSelectedIndex();

            // The key comes from the selected display name, not from the index, so the combo order
            // may differ from key order.
            selMethod = getDefuzzieMethod((String) this.jComboBox.getSelectedItem());
            // For a key outside 1–4 the message and description fall back to empty strings.
            this.jLabelDefuzMsg.setText("   " + getDefuzzieMethodMessage(selMethod));

            text.append(getDefuzzieMethodDesciption(selMethod));
            this.jDefuzTextPane.setText(text.toString());
            this.jGraphPanel.removeAll();
            this.jGraphPanel.add(new ChartPanel(this.names, this.resultsWeightsDefuzzy.get(selMethod), this.colors, title), BorderLayout.CENTER);
            this.jGraphPanel.revalidate();
            this.jGraphPanel.repaint();
        }

    }

    /**
     * Unlike OnSelect, this has no index guard, so every combo action event rebuilds the view.
     */
    private void OnSelectComparison() {
        StringBuilder text = new StringBuilder("");

        selMethod = getComparisonMethod((String) this.jComboBox.getSelectedItem());
        // Shows the method's display name in quotes. For example, key 1 shows the chang name.
        this.jLabelDefuzMsg.setText("   " + LangManager.getString("pfrank_msg_rez_comp_method") + " \"" + this.comparisonMethodNames.get(selMethod) + "\" ");
        text.append(getComparisonMethodDescription(selMethod));
        this.jDefuzTextPane.setText(text.toString());
        // The chosen key decides between the matrix view and the bar chart. A scalar key reads the
        // scalar result map and a pairwise key reads the matrix map.
        if (isPairwise(selMethod)) {
            initPlotForComparison();
        } else {
            initGraphForComparison();
        }
    }

    /**
     * Rebuilds the combo for the active mode and resets selMethodIndex to -1 so the next
     * defuzzification selection is handled.
     */
    private void initMethodsComboBox() {
        StringBuilder text = new StringBuilder("");

        selMethodIndex = -1;
        if (!useComparisonMethods) {
            // Center comes first so that index 0 matches the default selMethod of 2 set in
            // initData.
            this.jComboBox.setModel(new DefaultComboBoxModel(new String[]{
                this.deffuzziefMethodNames.get(2), // center
                this.deffuzziefMethodNames.get(1), //median
                this.deffuzziefMethodNames.get(3), // smallest
                this.deffuzziefMethodNames.get(4) // largest
            }));
            text.append(this.deffuzziefMethodNames.get(2));

            // The old listener is removed first. Without this, a mode switch would leave both
            // handlers attached.
            jComboBox.removeActionListener(actionListener);
            actionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    OnSelect();
                }
            };
            jComboBox.addActionListener(actionListener);
        } else {
            // Items are listed in key order 1, 2, 11, so index 0 is chang.
            this.jComboBox.setModel(new DefaultComboBoxModel(new String[]{
                this.comparisonMethodNames.get(1), // chang
                this.comparisonMethodNames.get(2), // yager1 
                this.comparisonMethodNames.get(11) // square
            }));
            text.append(this.comparisonMethodNames.get(1));

            jComboBox.removeActionListener(actionListener);
            actionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    OnSelectComparison();
                }
            };
            jComboBox.addActionListener(actionListener);
        }
        // The listener for the new mode is already attached when the first entry is selected.
        this.jComboBox.setSelectedIndex(0);
        // This runs last, so the pane ends up showing the first method's display name.
        this.jDefuzTextPane.setText(text.toString());
    }
}
