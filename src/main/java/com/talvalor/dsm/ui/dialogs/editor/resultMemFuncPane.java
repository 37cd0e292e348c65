/*
 * Plots one or several fuzzy numbers as membership-function curves inside a Swing panel. Each
 * constructor stores its arguments and then calls one fill method. That method turns each fuzzy
 * number's points into a model chosen by point count and hands the list to a
 * MemebershipFunctionMulti chart. The chart is placed in the centre of a BorderLayout. The
 * single-number path adds a bevelled border and an optional title; the multi path adds a draggable
 * legend that pairs names with the chart's colours.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMFuzzy;
import com.talvalor.dsm.ui.components.function.membership.MembershipFunctionModel;
import com.talvalor.dsm.ui.components.function.membership.PiecewiseModel;
import com.talvalor.dsm.ui.components.function.membership.SingletonModel;
import com.talvalor.dsm.ui.components.function.membership.TrapezoidalModel;
import com.talvalor.dsm.ui.components.function.membership.TriangularModel;
import com.talvalor.dsm.ui.panels.membershipfunction.MemebershipFunctionMulti;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class resultMemFuncPane extends JPanel {

    private DSMFuzzy fuzzynumber;
    private String name;
    private DSMFuzzy[] fuzzynumberS;
    private String[] names;
    private boolean showAxisLabel = true;
    private int colorIndex = 0;
    private Color[] lineColors;
    private JTabbedPane jTabbedPane;

    /**
     * Delegates to the five-argument constructor with an empty name, a one-colour green palette,
     * colour index 0 and axis labels shown.
     */
    public resultMemFuncPane(DSMFuzzy fn) {
        this(fn, "", new Color[]{Color.GREEN}, 0, true);
    }

    /**
     * Fields are assigned before fillWithSingleData runs because that method reads them; the array
     * fields used by the multi path stay null here.
     */
    public resultMemFuncPane(DSMFuzzy fn, String name, Color[] colors, int colorIndex, boolean showAxisLabel) {
        this.fuzzynumber = fn;
        this.name = name;
        this.showAxisLabel = showAxisLabel;
        this.lineColors = colors;
        this.colorIndex = colorIndex;
        fillWithSingleData();
    }

    /**
     * Feeds fillWithMultiData, where names[i] labels the i-th fuzzy number and the legend reads
     * the chart's colours by the same index, so that colour array needs an entry for every name.
     */
    public resultMemFuncPane(DSMFuzzy[] fn, String[] names, Color[] colors) {
        this.fuzzynumberS = fn;
        this.names = names;
        this.lineColors = colors;
        fillWithMultiData();
    }

    private void fillWithSingleData() {
        //set layout
        this.setLayout(new BorderLayout());

        //set border of panel
        Insets insets = this.getInsets();

        Border BorderForTextField = BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(172, 168, 153), new Color(113, 111, 100), Color.white, new Color(241, 239, 226));
        // The inner empty border takes its widths from the insets read above, which were taken
        // before this panel's own border is set.
        Border BorderForTextFieldInsets = BorderFactory.createEmptyBorder(insets.top, insets.bottom, insets.bottom, insets.right);
        Border BorderForTextFieldWithInsets = BorderFactory.createCompoundBorder(BorderForTextField, BorderForTextFieldInsets);
        this.setBorder(BorderForTextFieldWithInsets);

        //set minimum size of panel
        this.setMinimumSize(new Dimension(50, 50));

        
        //init component
        ArrayList<Point2D> pnts = new ArrayList<Point2D>(fuzzynumber.getPoints());

        // The model type follows the point count: 1 point gives a singleton, 3 a triangle, 4 a
        // trapezoid, and any other count, including 0 or 2, a piecewise model. The first three
        // keep only x values, so points (1,0),(2,1),(3,0) become TriangularModel(1, 2, 3).
        ArrayList<MembershipFunctionModel> model = new ArrayList<MembershipFunctionModel>();
        if (pnts.size() == 1) {
            model.add(new SingletonModel(pnts.get(0).getX()));
        } else if (pnts.size() == 3) {
            model.add(new TriangularModel(pnts.get(0).getX(), pnts.get(1).getX(), pnts.get(2).getX()));
        } else if (pnts.size() == 4) {
            model.add(new TrapezoidalModel(pnts.get(0).getX(), pnts.get(1).getX(), pnts.get(2).getX(), pnts.get(3).getX()));
        } else {
            model.add(new PiecewiseModel(MembershipFunctionModel.getVectorPoints(pnts)));
        }
        // The chart gets the accuracy pattern held by the Model singleton plus the axis-label
        // flag, palette and colour index stored by the constructor.
        MemebershipFunctionMulti mfm =
                new MemebershipFunctionMulti(Model.getInstance().getParamAccuracyPattern(),
                                             model,
                                             showAxisLabel,
                                             lineColors, colorIndex);
        
        if(name!=null){
            mfm.addTitle(name);
        }
        
        this.add(mfm, BorderLayout.CENTER);
    }

    private void fillWithMultiData() {
        this.setLayout(new BorderLayout());

        ArrayList<MembershipFunctionModel> model = new ArrayList<MembershipFunctionModel>();
        // Same point-count mapping as the single path, applied in array order so model position i
        // lines up with names[i] in the legend.
        for (int i = 0; i < fuzzynumberS.length; i++) {
            ArrayList<Point2D> pnts = new ArrayList<Point2D>(fuzzynumberS[i].getPoints());

            if (pnts.size() == 1) {
                model.add(new SingletonModel(pnts.get(0).getX()));
            } else if (pnts.size() == 3) {
                model.add(new TriangularModel(pnts.get(0).getX(), pnts.get(1).getX(), pnts.get(2).getX()));
            } else if (pnts.size() == 4) {
                model.add(new TrapezoidalModel(pnts.get(0).getX(), pnts.get(1).getX(), pnts.get(2).getX(), pnts.get(3).getX()));
            } else {
                model.add(new PiecewiseModel(MembershipFunctionModel.getVectorPoints(pnts)));
            }

        }

        // This chart constructor gets only the palette, with no colour index or axis-label flag.
        MemebershipFunctionMulti mfm =
                new MemebershipFunctionMulti(Model.getInstance().getParamAccuracyPattern(),
                                             model,
                                             lineColors);

        // The legend takes mfm.getColors() rather than lineColors, so each dot uses the colour the
        // chart reports for its lines.
        com.talvalor.dsm.utils.vLegend legend = new com.talvalor.dsm.utils.vLegend(names,
                                     mfm.getColors());
        // The legend starts at (30, 30), can be dragged, and is a child of the chart rather than
        // of this panel.
        legend.setLocation(30, 30);
        legend.addDragger();
        mfm.add(legend);


        this.add(mfm, BorderLayout.CENTER);
    }
}
