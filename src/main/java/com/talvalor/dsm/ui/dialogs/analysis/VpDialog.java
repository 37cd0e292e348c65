/*
 * Shows a read-only value path chart of every alternative across all leaf criteria of the shared
 * Model. The constructor builds the window; initVPModel then gathers each criterion's bounds,
 * direction and name, plus each alternative's label, colour and average scores, into a vpModel.
 * That model is handed to a ValuePath with dragging and domination display turned off. OK and
 * Cancel both return true, and nothing here changes the model.
 */
package com.talvalor.dsm.ui.dialogs.analysis;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.components.valuepath.ValuePath;
import com.talvalor.dsm.ui.components.valuepath.vpModel;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;

/**
 * Общее диалоговое окно анализа кривых ценности
 */
public class VpDialog extends BaseDialog
{
    private Model dsModel = null;
    
    /**
     * Create dialog
     *
     * @param parent Component for center in win
     * @param modal  Mod (true/false)
     */
    public VpDialog(Window parent, boolean modal)
    {
        super(parent, modal, true, true);
        dsModel = Model.getInstance();
        initUI();
        centerOnScreen();
        
        // initVPModel returns null when there are fewer than two leaf criteria or no alternatives,
        // and that null is passed to setModel.
        vpModel model = initVPModel();

        ValuePath vp = new ValuePath();
        vp.setShowDomination(false);
        vp.setDraggable(false);
        vp.setModel(model);

        jValuePathPanel.add(vp, BorderLayout.CENTER);
    }
    
    private vpModel initVPModel()
    {
        ArrayList<Criterion> criteria = dsModel.getLeafCriteria();
        int critCount = criteria.size();
        ArrayList<Alternative> alts = dsModel.getAlternatives();
        int altCount = alts.size();
        HashMap<Long, Color> rcolors = dsModel.getParamColors();
        
        // At least two criterion axes and one alternative are needed to build a model.
        if ((critCount < 2) || (altCount == 0))
            return null;

        double[] axesMin = new double[critCount];
        double[] axesMax = new double[critCount];
        boolean[] axesIsMin = new boolean[critCount];
        String[] axesText = new String[critCount];

        // variables
        for (int i = 0; i < critCount; i++)
        {
            Criterion crit = criteria.get(i);
            axesMax[i] = crit.getRightBound();
            axesMin[i] = crit.getLeftBound();
            // An axis is flagged as minimizing when the criterion's scale is not positive.
            axesIsMin[i] = !crit.getScaleIsPositive();
            axesText[i] = crit.getName();
        }

        // alternatives
        String[] alternativesLabels = new String[altCount];
        Color[] alternativesColors = new Color[altCount];
        Alternative alt = null;
        for (int i = 0; i < altCount; i++) {
            alt = alts.get(i);
            alternativesLabels[i] = alt.getName();
            alternativesColors[i] = rcolors.get(alt.getId());
        }

        // values
        double[][] values = new double[altCount][critCount + 1];
        for (int i = 0; i < critCount; i++)
        {
            Criterion crit = criteria.get(i);
            for (int j = 0; j < altCount; j++)
            {
                alt = alts.get(j);
                // Each cell is the average value of the alternative's score on that criterion,
                // looked up by alternative id.
                values[j][i] = crit.getScore(alt.getId()).getAvgVal();
            }
        }

        vpModel model = new vpModel();
        // Arrays are passed in position order: axis arrays by criterion index and label and colour
        // arrays by alternative index, matching the rows and columns of values.
        model.initModel(critCount, altCount, axesMin, axesMax, axesIsMin, values,
                                       axesText, alternativesLabels, alternativesColors, false);
        return model;
    }
    
    @Override
    protected void initUI()
    {
        jValuePathPanel = new JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("graphan_title_vp"));
        setMinimumSize(new Dimension(500, 400));

        jValuePathPanel.setLayout(new BorderLayout());

        getContentPane().add(jValuePathPanel, BorderLayout.CENTER);

        pack();
    }

    @Override
    protected boolean actionOkRoutine() {
        return true;
    }

    @Override
    protected boolean actionCancelRoutine() {
        return true;
    }

    @Override
    public void updateData() {
        
    }
    
    private JPanel jValuePathPanel;
}
