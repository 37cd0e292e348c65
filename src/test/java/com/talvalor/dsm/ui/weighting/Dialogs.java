package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.utils.CallableHelper;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import testsupport.SwingSupport;

/**
 * Opens and drives the weighting and scoring dialogs the way the program does.
 */
final class Dialogs {

    private Dialogs() {
    }

    /** Opens the dialog for the criterion's rate type, as the structure table's weight and score cells do. */
    static <W extends Window> W openForRate(Criterion c, Class<W> cls) {
        // CallableHelper chooses the dialog class from the criterion's rate type, and cls must be
        // that class for its window to be found.
        return open(CallableHelper.getCallableForRate(null, c), cls);
    }

    /** Runs a callable of CallableHelper (its dialog is modal) and waits for its window. */
    static <W extends Window> W open(HashMap<String, Object> call, Class<W> cls) {
        // The modal call blocks until the dialog closes, so it runs later on the EDT and the
        // window is looked up meanwhile.
        SwingSupport.later(() -> CallableHelper.call(call));
        return SwingSupport.waitFor(cls);
    }

    /** Presses the button whose text has this key and waits until the dialog has closed. */
    static void close(Window w, String key) {
        // The button is found by its translated text, so the key must be the one the dialog labels
        // it with.
        SwingSupport.press(w, LangManager.getString(key));
        SwingSupport.waitClosed(w);
    }

    /** Types text into the cell's editor and stops editing, as the user does. */
    static void type(JTable t, int row, int col, String text) {
        SwingSupport.onEdt(() -> {
            t.editCellAt(row, col);
            // The editor is either a text component or a container holding one.
            JTextComponent field = t.getEditorComponent() instanceof JTextComponent
                    ? (JTextComponent) t.getEditorComponent()
                    : SwingSupport.find((Container) t.getEditorComponent(), JTextComponent.class);
            field.setText(text);
            // A key release follows setText for editors that act on keys, as after real typing.
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
            // stopCellEditing writes the text into the table.
            t.getCellEditor().stopCellEditing();
        });
    }

    /** The text field that follows the label whose text starts with the string of this key (the first such label). */
    static JTextField fieldAfter(Container root, String key) {
        for (JLabel l : SwingSupport.all(root, JLabel.class, new ArrayList<>())) {
            if (l.getText() != null && l.getText().startsWith(LangManager.getString(key))) {
                Container p = l.getParent();
                // Stops one short of the end so that the next component exists. That component
                // must be a JTextField, or the cast fails.
                for (int i = 0; i < p.getComponentCount() - 1; i++)
                    if (p.getComponent(i) == l) return (JTextField) p.getComponent(i + 1);
            }
        }
        throw new AssertionError("no field " + key);
    }

    /** Clicks the editor of the cell, which opens its own modal dialog; returns that dialog. */
    static <W extends Window> W clickCell(JTable t, int row, int col, Class<W> cls) {
        // The editor is taken on the EDT first. The click that opens the modal dialog is sent
        // later so that it does not block.
        JComponent editor = SwingSupport.onEdt(() -> {
            t.editCellAt(row, col);
            return (JComponent) t.getEditorComponent();
        });
        SwingSupport.later(() -> editor.dispatchEvent(
                new MouseEvent(editor, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        return SwingSupport.waitFor(cls);
    }
}
