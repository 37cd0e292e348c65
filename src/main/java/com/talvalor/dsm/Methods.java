/*
 * Maps integer codes for decision methods (1–9) and for weighting and scoring techniques (1–12) to
 * localized names, icons, allowed technique lists and result dialogs. getMethodWeighting and
 * getMethodScoring return technique codes, which getRateName and getRateIcon then resolve. Codes
 * not covered get null from the name and icon lookups. The weighting, scoring and calculate
 * lookups instead fall back to the same behaviour as method 1.
 */
package com.talvalor.dsm;

import com.talvalor.dsm.ui.dialogs.editor.FlowSortDialog;
import com.talvalor.dsm.ui.dialogs.editor.PROMETHEEDialog;
import com.talvalor.dsm.ui.dialogs.editor.ResultsAHPDialog;
import com.talvalor.dsm.ui.dialogs.editor.ResultsFuzzyMAADialog;
import com.talvalor.dsm.ui.dialogs.editor.ResultsFuzzyMAVTDialog;
import com.talvalor.dsm.ui.dialogs.editor.ResultsMAUTDialog;
import com.talvalor.dsm.ui.dialogs.editor.ResultsMAVTDialog;
import com.talvalor.dsm.ui.dialogs.editor.ResultsProMAADialog;
import com.talvalor.dsm.ui.dialogs.editor.TopsisDialog;
import com.talvalor.dsm.utils.GraphRes;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Image;
import java.awt.Window;
import java.util.ArrayList;

public class Methods {
    
    /**
     * Each case looks up a localized string by key, for example 3 gives the "method_ahp" string.
     * Codes outside 1–9 return null, so callers that display the result must handle that.
     */
    public static String getMethodName(int type) {
        switch(type) {
            case 1: return LangManager.getString("method_mavt");
            case 2: return LangManager.getString("method_topsis");
            case 3: return LangManager.getString("method_ahp");
            case 4: return LangManager.getString("method_promethee");
            case 5: return LangManager.getString("method_maut");
            case 6: return LangManager.getString("method_promaa");
            case 7: return LangManager.getString("method_fmavt");
            case 8: return LangManager.getString("method_fmaa");
            case 9: return LangManager.getString("method_flowsort");
        }
        return null;
    }

    /**
     * Builds a new list on every call holding codes 1 through 9 in ascending order, the same set
     * getMethodName covers, so a caller may change its copy without affecting other callers.
     */
    public static ArrayList<Integer> getAvailableMethodTypes() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        list.add(5);
        list.add(6);
        list.add(7);
        list.add(8);
        list.add(9);
        return list;
    }

    /**
     * Technique codes are shared with getRateIcon and with the arrays from getMethodWeighting and
     * getMethodScoring. Any code outside 1–12 returns null.
     */
    public static String getRateName(int rate) {
        switch (rate) {
            case 1: return LangManager.getString("ws_direct_name");
            case 2: return LangManager.getString("ws_ranking_name");
            case 3: return LangManager.getString("ws_rating_name");
            case 4: return LangManager.getString("ws_pw_name");
            case 5: return LangManager.getString("ws_swing_name");
            case 6: return LangManager.getString("ws_fdirect_name");
            case 7: return LangManager.getString("ws_rnddirect_name");
            case 8: return LangManager.getString("ws_vf_name");
            case 9: return LangManager.getString("ws_vf_name_topsis");
            case 10: return LangManager.getString("ws_pf_name");
            case 11: return LangManager.getString("ws_fvf_name");
            case 12: return LangManager.getString("ws_uf_name");
        }
        return null;
    }

    /**
     * Codes 1–7 load images named weighting_ and codes 8–12 images named scoring_, each resolved
     * relative to this class through GraphRes on every call. Other codes return null.
     */
    public static Image getRateIcon(int rate) {
        switch (rate) {
            case 1: return GraphRes.loadIcon(Methods.class, "ui/res/weighting_dw.png");
            case 2: return GraphRes.loadIcon(Methods.class, "ui/res/weighting_rn.png");
            case 3: return GraphRes.loadIcon(Methods.class, "ui/res/weighting_rt.png");
            case 4: return GraphRes.loadIcon(Methods.class, "ui/res/weighting_pw.png");
            case 5: return GraphRes.loadIcon(Methods.class, "ui/res/weighting_sw.png");
            case 6: return GraphRes.loadIcon(Methods.class, "ui/res/weighting_fdw.png");
            case 7: return GraphRes.loadIcon(Methods.class, "ui/res/weighting_rndw.png");
            case 8: return GraphRes.loadIcon(Methods.class, "ui/res/scoring_vf.png");
            case 9: return GraphRes.loadIcon(Methods.class, "ui/res/scoring_ip.png");
            case 10: return GraphRes.loadIcon(Methods.class, "ui/res/scoring_pf.png");
            case 11: return GraphRes.loadIcon(Methods.class, "ui/res/scoring_fvf.png");
            case 12: return GraphRes.loadIcon(Methods.class, "ui/res/scoring_uf.png");
        }
        return null;
    }

    /**
     * Returns a new array of technique codes on each call. For example, method 6 gives {5, 7},
     * which getRateName resolves to the swing and random direct keys. Method 1 and any code
     * outside 2–9 fall through to {5, 1, 2, 3, 4}, the same list method 5 returns explicitly.
     */
    public static int[] getMethodWeighting(int method) {
        switch (method) {
            case 2: return new int[] {1, 2, 3, 4};
            case 3: return new int[] {4};
            case 4: return new int[] {1, 2, 3, 4};
            case 5: return new int[] {5, 1, 2, 3, 4};
            case 6: return new int[] {5, 7};
            case 7: return new int[] {5, 6};
            case 8: return new int[] {5, 6};
            case 9: return new int[] {1, 2, 3, 4};
        }
        return new int[] {5, 1, 2, 3, 4};
    }

    /**
     * Every branch returns exactly one technique code. For example, method 2 gives {9}, the TOPSIS
     * value-function entry. Method 3 reuses code 4, which also appears in its weighting list.
     * Method 1 and unknown codes get {8}.
     */
    public static int[] getMethodScoring(int method) {
        switch (method) {
            case 2: return new int[] {9};
            case 3: return new int[] {4};
            case 4: return new int[] {10};
            case 5: return new int[] {12};
            case 6: return new int[] {12};
            case 7: return new int[] {11};
            case 8: return new int[] {11};
            case 9: return new int[] {10};
        }
        return new int[] {8};
    }

    /**
     * Constructs the result dialog for the method with parent as owner and shows it immediately.
     * The default branch covers both method 1 and any unknown code, so an unexpected code opens
     * the MAVT results rather than doing nothing.
     */
    public static void methodOnCalculate(int method, Window parent) {
        switch (method) {
            case 2: new TopsisDialog(parent,false).setVisible(true); break;
            case 3: new ResultsAHPDialog(parent, false).setVisible(true); break;
            case 4: new PROMETHEEDialog(parent, false).setVisible(true); break;
            case 5: new ResultsMAUTDialog(parent, false).setVisible(true); break;
            case 6: new ResultsProMAADialog(parent,false).setVisible(true); break;
            case 7: new ResultsFuzzyMAVTDialog(parent, false).setVisible(true); break;
            case 8: new ResultsFuzzyMAADialog(parent, false).setVisible(true); break;
            case 9: new FlowSortDialog(parent, false).setVisible(true); break;
            default: new ResultsMAVTDialog(parent,false).setVisible(true); break;
        }
    }
}
