/*
 * Renders a cell that holds a fuzzy or random number as a vertical stack of labels. The stack
 * starts with a localized type name, followed by the values that define the number, each formatted
 * with the cell's own DecimalFormat. The renderer returns itself as the component, and cells whose
 * own selection flag is set get an orange background.
 */
package com.talvalor.dsm.ui.weighting.table;

import com.talvalor.dsm.facade.base.DSMFuzzy;
import com.talvalor.dsm.facade.base.DSMRandom;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * @brief Class for rendering content of the DataFuzzyRandomCell
 */
public class SwingFuzzyRandomRender extends JPanel implements TableCellRenderer {

    private boolean isSel = false;

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Centres the panel in its cell and lays out labels in a single column, with one row per
        // label added.
        setAlignmentX(.5F);
        setAlignmentY(.5F);
        DataFuzzyRandomCell cell = (DataFuzzyRandomCell) value;
        Object obj = cell.getValue();
        DecimalFormat df = cell.getFormat();
        setLayout(new GridLayout(0, 1));
        if (obj instanceof DSMFuzzy) {
            DSMFuzzy fn = (DSMFuzzy) obj;
            // Codes 0 to 3 name the membership function; other codes add no type label.
            switch (fn.getMemFuncType()) {
                case (0): {
                    add(new JLabel(LangManager.getString("memb_func_type_singleton")));
                    break;
                }
                case (1): {
                    add(new JLabel(LangManager.getString("memb_func_type_triangular")));
                    break;
                }
                case (2): {
                    add(new JLabel(LangManager.getString("memb_func_type_trapezoidal")));
                    break;
                }
                case (3): {
                    add(new JLabel(LangManager.getString("memb_func_type_piecewise")));
                    break;
                }
            }

            // A singleton shows the x of its first point. Triangular, trapezoidal and piecewise
            // shapes show the x of their first and last points, so points at x = 1, 4 and 6 show
            // left 1 and right 6.
            ArrayList<Point2D> pnts = new ArrayList<Point2D>(fn.getPoints());
            switch (fn.getMemFuncType()) {
                case (0): {
                    add(new JLabel(" " + LangManager.getString("ws_swing_label_top") + ": " + df.format(pnts.get(0).getX())));
                    break;
                }
                case (1):
                case (2):
                case (3): {
                    add(new JLabel(" " + LangManager.getString("ws_swing_label_left") + ": " + df.format(pnts.get(0).getX())));
                    add(new JLabel(" " + LangManager.getString("ws_swing_label_right") + ": " + df.format(pnts.get(pnts.size() - 1).getX())));
                    break;
                }
            }
        } else if (obj instanceof DSMRandom) {
            DSMRandom rn = (DSMRandom) obj;
            // Code 3 and any other unlisted code get no type label. Unlike the editor, they still
            // show values through the default branch below.
            switch (rn.getProbFuncType()) {
                case (0): {
                    add(new JLabel(LangManager.getString("prob_func_type_uniform")));
                    break;
                }
                case (1): {
                    add(new JLabel(LangManager.getString("prob_func_type_normal")));
                    break;
                }
                case (2): {
                    add(new JLabel(LangManager.getString("prob_func_type_lognormal")));
                    break;
                }
                case (4): {
                    add(new JLabel(LangManager.getString("prob_func_type_delta")));
                    break;
                }
            }
            // For uniform, normal, lognormal and any unlisted code, the left and right bounds are
            // shown, plus the average from getPropAverage when the cell is normalized. The delta
            // type shows only that average.
            switch (rn.getProbFuncType()) {
                case (0):
                case (1):
                case (2): {
                    add(new JLabel(" " + LangManager.getString("ws_swing_label_left") + ": " + df.format(rn.getPropLeft())));
                    add(new JLabel(" " + LangManager.getString("ws_swing_label_right") + ": " + df.format(rn.getPropRight())));
                    if (cell.getNormalized()) {
                        add(new JLabel(" " + LangManager.getString("ws_swing_label_average") + ": " + df.format(rn.getPropAverage())));
                    }
                    break;
                }
                case (4): {
                    add(new JLabel(" " + LangManager.getString("ws_swing_label_average") + ": " + df.format(rn.getPropAverage())));
                    break;
                }
                default: {
                    add(new JLabel(" " + LangManager.getString("ws_swing_label_left") + ": " + df.format(rn.getPropLeft())));
                    add(new JLabel(" " + LangManager.getString("ws_swing_label_right") + ": " + df.format(rn.getPropRight())));
                    if (cell.getNormalized()) {
                        add(new JLabel(" " + LangManager.getString("ws_swing_label_average") + ": " + df.format(rn.getPropAverage())));
                    }
                }
            }
        } else {
            add(new JLabel(LangManager.getString("ws_swing_label_unknown_number")));
        }
        // The highlight depends on the cell's own selection flag, not on the isSelected argument
        // passed in by the table.
        if (((DataCell) value).isSelected()) {
            setBackground(new Color(255, 200, 0));
        }
        return this;
    }

    public void setSelection(boolean isSel) {
        this.isSel = isSel;
    }
}
