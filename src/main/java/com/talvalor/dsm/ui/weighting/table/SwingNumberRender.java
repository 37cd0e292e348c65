/*
 * Renders a DataProgressCell as one label per list entry, stacked vertically, with Double entries
 * formatted by the cell's own DecimalFormat.
 */
package com.talvalor.dsm.ui.weighting.table;

import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * @brief Class for rendering content of the DataProgressCell
 */
public class SwingNumberRender extends JPanel implements TableCellRenderer {

    private boolean isSel = false;
    private DecimalFormat df;

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        DataProgressCell cell = (DataProgressCell) value;
        df = cell.getFormat();
        ArrayList obj = cell.getValue();
        setLayout(new GridLayout(0, 1));
        for (int i = 0; i < obj.size(); i++) {
            String str = "";
            // Strings, such as the editor's not-set label, are shown as they are. Integers use
            // toString, and any other type gets a localized unknown label.
            if (obj.get(i) instanceof String) {
                str = (String) obj.get(i);
            } else if (obj.get(i) instanceof Double) {
                str = df.format((Double) obj.get(i));
            } else if (obj.get(i) instanceof Integer) {
                str = ((Integer) obj.get(i)).toString();
            } else {
                str = LangManager.getString("ws_swing_label_unknown");
            }

            add(new JLabel(str));
        }
        // A cell whose own selection flag is set is tinted pink in column 0 and orange in every
        // other column.
        if (((DataProgressCell) value).isSelected()) {
            if (column == 0) {
                setBackground(new Color(255, 200, 200));
            } else {
                setBackground(new Color(255, 200, 0));
            }
        }
        return this;
    }

    public void setSelection(boolean isSel) {
        this.isSel = isSel;
    }
}
