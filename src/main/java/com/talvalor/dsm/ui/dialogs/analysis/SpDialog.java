/*
 * Draws a scatter plot with one point per alternative, placed by its average score under one leaf
 * criterion on the x axis and another on the y axis; the two criteria are chosen in combo boxes.
 * initSPModel reads the combo selections and the model singleton's alternatives, scores and
 * colours, and builds a new spModel with padded axis ranges. The constructor and both combo
 * listeners pass that model to the single ScatterPlot. Combo entries are text labels, and a
 * selection is mapped back to a criterion by its index, so the combo order must match the order of
 * the criteria list.
 */
package com.talvalor.dsm.ui.dialogs.analysis;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.components.scatterplot.ScatterPlot;
import com.talvalor.dsm.ui.components.scatterplot.spModel;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;

public class SpDialog extends BaseDialog {
    /**
     * Leaf criteria in the same order as the combo entries, so a combo index selects a criterion
     * directly.
     */
    private ArrayList<Criterion> criteria;
    
    private Model dsModel = null;
    
    private DefaultComboBoxModel xModel = new DefaultComboBoxModel();
    private DefaultComboBoxModel yModel = new DefaultComboBoxModel();
    
    /**
     * Created once in the constructor; later selections replace its model, not the component.
     */
    private ScatterPlot sp = null;
        
    /** Creates new form spDialog */
    public SpDialog(Window parent, boolean modal) {
        super(parent, modal, true, true);
        this.dsModel = Model.getInstance();
        
        // initUI attaches the empty combo models and registers their listeners, so it must run
        // before the combos are filled.
        initUI();
        this.centerOnScreen();
        
        // Must be set before initSPModel, which reads its size and entries.
        criteria = dsModel.getLeafCriteria(); 
        
        // The combos are still empty here, so both selection indexes are -1 and this first model
        // has no points, 0 to 1 axes and the titles "x" and "y". It is null when there are fewer
        // than two criteria or no alternatives.
        spModel spModel = initSPModel();
        // The plot must exist before the combos are filled: adding the first entry and changing a
        // selection fire the combo listeners, which call sp.setModel.
        sp = new ScatterPlot(spModel);
        jSPPanel.add(sp, java.awt.BorderLayout.CENTER);
        
        // With a null model the combos stay empty, so no axes can be chosen.
        if (spModel != null) {           
            for (int i = 0; i < criteria.size(); i++) {
                // The label is "name - description", or only the name when the description is null
                // or empty. Two criteria with the same label both resolve to the first one through
                // getIndexOf.
                StringBuilder str = new StringBuilder(criteria.get(i).getName());
                String desc = criteria.get(i).getDescription();
                
                if(desc != null && desc.length() > 0){
                    str.append(" - ");
                    str.append(desc);
                }
                xModel.addElement(str.toString());
                yModel.addElement(str.toString());

                // The first criterion is put on both axes, then the second replaces the y choice,
                // so with criteria A, B, C the plot opens as A against B. Each selection change
                // rebuilds the plot through the listeners.
                if (i == 0) {
                    xModel.setSelectedItem(str.toString());
                    yModel.setSelectedItem(str.toString());
                }

                if (i == 1) {
                    yModel.setSelectedItem(str.toString());
                }
            }
        }
    }
    
    private spModel initSPModel(){
        // data initialization        
        int critCount =  criteria.size();
        ArrayList<Alternative> alts = dsModel.getAlternatives();
        int altCount = alts.size();
        // Colours keyed by alternative id; an id with no entry yields a null colour.
        HashMap<Long, Color> rcolors = dsModel.getParamColors();
        
        // check for correctness of parameter values
        if (critCount < 2 || altCount == 0) 
            return null;
                
        // we have at least two criteria and one alternative        
        int xCritInd = xModel.getIndexOf(xModel.getSelectedItem());
            
        // -1 when the combo has no selection.
        int yCritInd = yModel.getIndexOf(yModel.getSelectedItem());
                         
        // we have the selected criteria in combo boxes
            
        // data vars prepare
        String axisXText = "x";
        // Defaults kept when either combo has no selection: a 0 to 1 range and empty arrays.
        double axisXMin = 0.0;
        double axisXMax = 1.0;
            
        boolean axisXInversed = false;
            
        String axisYText = "y";
        double axisYMin = 0.0;
        double axisYMax = 1.0;
            
        boolean axisYInversed = false;
            
        String[] altsLabels = new String[0];
        Color[] altsColors = new Color[0];
        double[] valuesX = new double[0];
        double[] valuesY = new double[0];
        
        // data fill   
        if (xCritInd > -1 && yCritInd > -1) {
            Criterion xCrit = (Criterion) criteria.get(xCritInd);
            Criterion yCrit = (Criterion) criteria.get(yCritInd);
            
            altsLabels = new String[altCount];            
            altsColors = new Color[altCount];
            
            valuesX = new double[altCount];
            valuesY = new double[altCount];
            
            // Min and max start at opposite extremes so that the first alternative's scores
            // replace them; altCount is at least one here.
            axisXMax = -Double.MAX_VALUE;
            axisXMin = Double.MAX_VALUE;
            axisYMax = -Double.MAX_VALUE;
            axisYMin = Double.MAX_VALUE;
            
            // Each axis title is the criterion name followed by the localized score word.
            axisXText = xCrit.getName() + " " + LangManager.getString("graphan_label_score");
            axisYText = yCrit.getName() + " " + LangManager.getString("graphan_label_score");
            
            // A criterion whose scale is not positive gets an inverted axis.
            axisXInversed = !xCrit.getScaleIsPositive();
            axisYInversed = !yCrit.getScaleIsPositive();
            
            for (int i = 0; i < altCount; i++) {
                Alternative alt = (Alternative) alts.get(i);

                // altName cell
                altsLabels[i] = alt.getName();
                
                // Each coordinate is the alternative's average score under that criterion.
                valuesX[i] = xCrit.getScore(alt.getId()).getAvgVal();
                valuesY[i] = yCrit.getScore(alt.getId()).getAvgVal();
                
                altsColors[i] = (Color) rcolors.get(alt.getId());
                 
                // range adjustments
                if (valuesX[i] < axisXMin) {
                    axisXMin = valuesX[i];
                }
                if (valuesY[i] < axisYMin) {
                    axisYMin = valuesY[i];
                }
                
                if (valuesX[i] > axisXMax) {
                    axisXMax = valuesX[i];
                }
                    
                if (valuesY[i] > axisYMax) {
                    axisYMax = valuesY[i];
                }
            }
                
            // Widens the range by 3% of each bound's magnitude so that edge points are not drawn
            // on the border: scores from 2.0 to 8.0 give 1.94 to 8.24, a minimum of -5.0 becomes
            // -5.15, and a bound of 0 does not move.
            axisXMin -= Math.abs(axisXMin) * 0.03;
            axisYMin -= Math.abs(axisYMin) * 0.03;
            
            axisXMax += Math.abs(axisXMax) * 0.03;
            axisYMax += Math.abs(axisYMax) * 0.03;
        }

        spModel model = new spModel(altCount, axisXText, axisXMin, axisXMax, 
                axisXInversed, axisYText, axisYMin, axisYMax, axisYInversed, 
                altsLabels, altsColors, valuesX, valuesY);
        
        // Each call builds a new model; nothing is cached between selections.
        return model;
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    @Override
    protected void initUI(){
        jScatterPlotPanel = new javax.swing.JPanel();
        jSPPanel = new javax.swing.JPanel();
        jSPControlsPanel = new javax.swing.JPanel();
        jXLabel = new javax.swing.JLabel();
        jXComboBox = new javax.swing.JComboBox();
        jYLabel = new javax.swing.JLabel();
        jYComboBox = new javax.swing.JComboBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("graphan_title_sp"));
        // Minimum size keeps the plot area usable, because pack() alone would size the window only
        // around the empty plot panel.
        setMinimumSize(new java.awt.Dimension(750, 600));
        jScatterPlotPanel.setLayout(new java.awt.BorderLayout());

        jScatterPlotPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 8, 5, 8));
        jSPPanel.setLayout(new java.awt.BorderLayout());

        jScatterPlotPanel.add(jSPPanel, java.awt.BorderLayout.CENTER);

        jSPControlsPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jXLabel.setText(LangManager.getString("graphan_label_sp_x"));
        jSPControlsPanel.add(jXLabel);

        // The combos use the models that the constructor fills after initUI.
        jXComboBox.setModel(xModel);
        jXComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jXComboBoxActionPerformed(evt);
            }
        });

        jSPControlsPanel.add(jXComboBox);

        jYLabel.setText(LangManager.getString("graphan_label_sp_y"));
        jSPControlsPanel.add(jYLabel);

        jYComboBox.setModel(yModel);
        jYComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jYComboBoxActionPerformed(evt);
            }
        });

        jSPControlsPanel.add(jYComboBox);

        jScatterPlotPanel.add(jSPControlsPanel, java.awt.BorderLayout.SOUTH);

        getContentPane().add(jScatterPlotPanel, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>
    
    @Override
    protected boolean actionOkRoutine(){
        // Both routines only return true; the dialog holds no result to commit.
        return true;
    }
    
    @Override
    protected boolean actionCancelRoutine(){
        return true;
    }
    
    /**
     * Nothing refreshes from outside; the plot changes only through the combo listeners.
     */
    @Override
    public void updateData(){}
    
    private void jXComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Rebuilds from the current selections of both combos, not just the one that changed.
        spModel spModel = initSPModel();
        sp.setModel(spModel);
        // Revalidation makes the panel lay out the plot again with the new model.
        jSPPanel.revalidate();
    }

    private void jYComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Same rebuild as the x handler, so either combo triggers a full recomputation.
        spModel spModel = initSPModel();
        sp.setModel(spModel);
        jSPPanel.revalidate();
    }
     
    // <editor-fold defaultstate="collapsed" desc="Generated Variables">
    private javax.swing.JPanel jSPControlsPanel;
    private javax.swing.JPanel jSPPanel;
    private javax.swing.JPanel jScatterPlotPanel;
    private javax.swing.JComboBox jXComboBox;
    private javax.swing.JLabel jXLabel;
    private javax.swing.JComboBox jYComboBox;
    private javax.swing.JLabel jYLabel;
    // End of variables declaration
    // </editor-fold>
}
