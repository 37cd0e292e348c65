/*
 * Table cell editor for cells that hold a fuzzy or random number. When editing starts, it fills
 * one reusable panel with read-only labels that describe the number. A click on that panel opens
 * an editing dialog that is built by reflection. The click path runs actionPerformed, which
 * creates the class described by formCallable and calls its start method; it then reloads the
 * model, rereads the edited cell and stops editing so the table stores the refreshed cell.
 * getTableCellEditorComponent must run before any mouse handler, because it sets the table, row,
 * column and cell that they all use.
 */
package com.talvalor.dsm.ui.weighting.table;

import com.talvalor.dsm.facade.base.DSMFuzzy;
import com.talvalor.dsm.facade.base.DSMRandom;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class SwingFuzzyRandomEditor extends AbstractCellEditor implements TableCellEditor, MouseListener {

    private JTable table;
    private int row;
    private int col;
    /**
     * Built once and reused for every edit. makeLable clears it before refilling it, and the mouse
     * listener registered in the constructor stays attached across edits.
     */
    private JPanel panel = new JPanel(new GridLayout(0, 1));
    /**
     * Cell being edited. After a click it is replaced by the cell reread from the model, and it is
     * what getCellEditorValue hands back.
     */
    private DataFuzzyRandomCell initialValue;
    /**
     * Number held by the cell. When it is null, a click skips the dialog in actionPerformed.
     */
    private Object initObj;
    private DecimalFormat df;

    public SwingFuzzyRandomEditor() {
        panel.addMouseListener(this);
    }

    /**
     * No editing happens in place: the value returned is the cell the editor was started with, or,
     * after a click, the cell reloaded from the model.
     */
    @Override
    public Object getCellEditorValue() {
        // Returns an object that resides in a cell of the table after editing
        return initialValue;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        col = column;
        // The cast assumes this column holds DataFuzzyRandomCell values. The format and the number
        // are cached for makeLable and for the click handler.
        initialValue = (DataFuzzyRandomCell) value;
        df = initialValue.getFormat();
        initObj = initialValue.getValue();
        makeLable();
        return panel;
    }

    /**
     * Reads the description built by formCallable and runs it. The constructor is looked up by
     * exact parameter classes, so the type names listed there must match a public constructor,
     * including the boxed Integer and Boolean types.
     */
    public void actionPerformed() {
        if (initObj == null) {
            return;
        }
        HashMap call = formCallable();

        String className = (String) call.get("class");
        String[] constrArgsTypes = (String[]) call.get("constructorArgumentsTypes");
        Object[] constrArgsValues = (Object[]) call.get("constructorArgumentsValues");

        String methodName = (String) call.get("method");
        String[] methodArgsTypes = (String[]) call.get("methodArgumentsTypes");
        Object[] methodArgsValues = (Object[]) call.get("methodArgumentsValues");

        // Any reflection failure, or an exception thrown inside the dialog, is printed and
        // swallowed, so mouseClicked still goes on to refresh the table afterwards.
        try {
            Class calledClass = Class.forName(className);
            Class[] constrArgsClass = new Class[constrArgsTypes.length];
            for (int i = 0; i < constrArgsTypes.length; i++) {
                constrArgsClass[i] = Class.forName(constrArgsTypes[i]);
            }
            Object[] constrArgs = constrArgsValues;
            Constructor calledConstr = calledClass.getConstructor(constrArgsClass);
            // The value array is passed as it is, so its order and length must line up with
            // constrArgsTypes.
            Object calledObject = calledConstr.newInstance(constrArgs);

            // A null or empty method name means the constructor alone is run. Whenever
            // formCallable returns a map, it names a no-argument method here.
            if (methodName != null && !methodName.equals("")) {
                Class[] methodArgsClass = new Class[methodArgsTypes.length];
                for (int i = 0; i < methodArgsTypes.length; i++) {
                    methodArgsClass[i] = Class.forName(methodArgsTypes[i]);
                }
                Object[] methodArgs = methodArgsValues;
                Method calledMethod = calledClass.getMethod(methodName, methodArgsClass);
                calledMethod.invoke(calledObject, methodArgs);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the panel as a column of labels: first the localized type name, then the defining
     * values formatted with the cell's own DecimalFormat.
     */
    private void makeLable() {
        panel.removeAll();
        Object obj = initialValue.getValue();
        if (obj instanceof DSMFuzzy) {
            DSMFuzzy fn = (DSMFuzzy) obj;
            // Codes 0 to 3 select the membership function name. Any other code adds no type label,
            // and the value switch below adds nothing for it either.
            switch (fn.getMemFuncType()) {
                case (0): {
                    panel.add(new JLabel(LangManager.getString("memb_func_type_singleton")));
                    break;
                }
                case (1): {
                    panel.add(new JLabel(LangManager.getString("memb_func_type_triangular")));
                    break;
                }
                case (2): {
                    panel.add(new JLabel(LangManager.getString("memb_func_type_trapezoidal")));
                    break;
                }
                case (3): {
                    panel.add(new JLabel(LangManager.getString("memb_func_type_piecewise")));
                    break;
                }
            }

            // A singleton shows only the x of its first point. The other shapes show the x of the
            // first and last points, so points at x = 2, 5 and 9 give left 2 and right 9, as
            // formatted by df.
            ArrayList<Point2D> pnts = new ArrayList<Point2D>(fn.getPoints());
            switch (fn.getMemFuncType()) {
                case (0): {
                    panel.add(new JLabel(" " + LangManager.getString("ws_swing_label_top") + ": " + df.format(pnts.get(0).getX())));
                    break;
                }
                case (1):
                case (2):
                case (3): {
                    panel.add(new JLabel(" " + LangManager.getString("ws_swing_label_left") + ": " + df.format(pnts.get(0).getX())));
                    panel.add(new JLabel(" " + LangManager.getString("ws_swing_label_right") + ": " + df.format(pnts.get(pnts.size() - 1).getX())));
                    break;
                }
            }
        } else if (obj instanceof DSMRandom) {
            DSMRandom rn = (DSMRandom) obj;
            // Code 3 has no case in either switch, so such a number shows neither a type label nor
            // value labels in this editor.
            switch (rn.getProbFuncType()) {
                case (0): {
                    panel.add(new JLabel(LangManager.getString("prob_func_type_uniform")));
                    break;
                }
                case (1): {
                    panel.add(new JLabel(LangManager.getString("prob_func_type_normal")));
                    break;
                }
                case (2): {
                    panel.add(new JLabel(LangManager.getString("prob_func_type_lognormal")));
                    break;
                }
                case (4): {
                    panel.add(new JLabel(LangManager.getString("prob_func_type_delta")));
                    break;
                }
            }
            // Uniform, normal and lognormal show their left and right bounds. The delta type shows
            // a single average taken from getAverage.
            switch (rn.getProbFuncType()) {
                case (0):
                case (1):
                case (2): {
                    panel.add(new JLabel(" " + LangManager.getString("ws_swing_label_left") + ": " + df.format(rn.getPropLeft())));
                    panel.add(new JLabel(" " + LangManager.getString("ws_swing_label_right") + ": " + df.format(rn.getPropRight())));
                    break;
                }
                case (4): {
                    panel.add(new JLabel(" " + LangManager.getString("ws_swing_label_average") + ": " + df.format(rn.getAverage())));
                    break;
                }
            }
        } else {
            // A value that is neither fuzzy nor random gets one localized placeholder label.
            panel.add(new JLabel(LangManager.getString("ws_swing_label_unknown_number")));
        }
    }

    /**
     * Method that forms call of appropriate dialog for correspondent number
     * object.
     *
     * @return -- hash with the information needed to construct dialog.
     */
    private HashMap formCallable() {
        // The keys stored here are the ones actionPerformed reads. A number of any other type
        // makes this method return null instead of a map.
        HashMap call = new HashMap();
        if (initObj instanceof DSMFuzzy) {
            call.put("class", "com.talvalor.dsdss.mcdaview.editor.dialogForMFWithoutLV");
            // Both dialogs receive a null first argument, the cell's criterion and its index. The
            // only argument that varies is the sixth, which carries the cell's normalized flag.
            call.put("constructorArgumentsTypes", new String[]{"com.talvalor.dsdss.mcdaview.editor.BaseDialog", "com.talvalor.dsm.facade.CriterionRate", "java.lang.Integer", "java.lang.String", "java.lang.Boolean", "java.lang.Boolean", "java.lang.Boolean", "java.lang.Boolean"});
            if (initialValue.getNormalized()) {
                call.put("constructorArgumentsValues", new Object[]{null, initialValue.getCrit(), initialValue.getIndex(), "", false, true, false, true});
            } else {
                call.put("constructorArgumentsValues", new Object[]{null, initialValue.getCrit(), initialValue.getIndex(), "", false, false, false, true});
            }
        } else if (initObj instanceof DSMRandom) {
            call.put("class", "com.talvalor.dsdss.mcdaview.editor.dialogWeightForProbFunc");
            call.put("constructorArgumentsTypes", new String[]{"com.talvalor.dsdss.mcdaview.editor.BaseDialog", "com.talvalor.dsm.facade.CriterionRate", "java.lang.Integer", "java.lang.String", "java.lang.Boolean", "java.lang.Boolean", "java.lang.Boolean"});
            if (initialValue.getNormalized()) {
                call.put("constructorArgumentsValues", new Object[]{null, initialValue.getCrit(), initialValue.getIndex(), "", false, true, true});
            } else {
                call.put("constructorArgumentsValues", new Object[]{null, initialValue.getCrit(), initialValue.getIndex(), "", false, false, true});
            }
        } else {
            return null;
        }

        // Both dialog classes are started by the same no-argument method after construction.
        call.put("method", "startFormUsingReflections");
        call.put("methodArgumentsTypes", new String[0]);
        call.put("methodArgumentsValues", new Object[0]);

        return call;
    }

    /**
     * Order matters here. The dialog runs first, then the model reloads its data, then the cell is
     * reread so that getCellEditorValue returns the updated cell when fireEditingStopped makes the
     * table collect it. Columns 3 and 4 of the same row are redrawn as well.
     */
    public void mouseClicked(MouseEvent e) {
        actionPerformed();
        SwingTableModel model = (SwingTableModel) table.getModel();
        model.refreshData();
        initialValue = (DataFuzzyRandomCell) ((SwingTableModel) table.getModel()).getValueAt(row, col);
        initObj = initialValue.getValue();
        model.fireTableCellUpdated(row, col);
        model.fireTableCellUpdated(row, 3);
        model.fireTableCellUpdated(row, 4);
        panel.repaint();
        fireEditingStopped();

    }

    /**
     * This and the other remaining mouse callbacks only ask the table to redraw the edited cell
     * and repaint the panel; they change no data.
     */
    public void mousePressed(MouseEvent e) {
        ((SwingTableModel) table.getModel()).fireTableCellUpdated(row, col);
        panel.repaint();
    }

    public void mouseReleased(MouseEvent e) {
        ((SwingTableModel) table.getModel()).fireTableCellUpdated(row, col);
        panel.repaint();
    }

    public void mouseEntered(MouseEvent e) {
        ((SwingTableModel) table.getModel()).fireTableCellUpdated(row, col);
        panel.repaint();
    }

    public void mouseExited(MouseEvent e) {
        ((SwingTableModel) table.getModel()).fireTableCellUpdated(row, col);
        panel.repaint();
    }
}
