/*
 * Tests that BaseDialog closes on OK, Cancel or the window's close button only when the matching
 * routine returns true, and that the close button runs the cancel routine. Probe stubs both
 * routines with settable answers and counts each call. show queues setVisible on the
 * event-dispatch thread with later and waits for the Probe to appear, so the test thread is never
 * held inside setVisible.
 */
package com.talvalor.dsm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.SwingSupport.*;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

public class BaseDialogTest {

    /** A dialog whose routines answer as told and count their calls. */
    static class Probe extends BaseDialog {
        /**
         * Both answers start false, which keeps the dialog open.
         */
        boolean okAnswer, cancelAnswer;
        int oks, cancels;

        Probe() {
            super(null, true, true, false);
            // Probe builds and places itself; nothing else calls initUI.
            initUI();
            centerOnScreen();
        }

        @Override
        protected void initUI() {
            JPanel buttons = new JPanel();
            JButton ok = new JButton("OK");
            ok.addActionListener(e -> actionOk());
            JButton cancel = new JButton("Cancel");
            cancel.addActionListener(e -> actionCancel());
            buttons.add(ok);
            buttons.add(cancel);
            getContentPane().add(buttons);
            pack();
        }

        @Override
        protected boolean actionOkRoutine() {
            oks++;
            return okAnswer;
        }

        @Override
        protected boolean actionCancelRoutine() {
            cancels++;
            return cancelAnswer;
        }

        @Override
        public void updateData() {
        }
    }

    @After
    public void dispose() {
        disposeAll();
    }

    private static Probe show(Probe p) {
        later(() -> p.setVisible(true));
        return waitFor(Probe.class);
    }

    @Test
    public void aRoutineAnsweringFalseKeepsTheDialogOpen() {
        // With both answers false, OK, Cancel and the close button each run a routine but none of
        // them closes the dialog.
        Probe p = show(onEdt(Probe::new));
        press(p, "OK");
        press(p, "Cancel");
        closeWithX(p);
        assertTrue(onEdt(p::isShowing));
        assertEquals(1, p.oks);
        // The close button ran the cancel routine too: one call from Cancel plus one from the
        // close button.
        assertEquals(2, p.cancels);
    }

    @Test
    public void okCancelAndXCloseThroughTheirRoutines() {
        Probe p = onEdt(Probe::new);
        p.okAnswer = true;
        p.cancelAnswer = true;
        show(p);
        press(p, "OK");
        waitClosed(p);
        assertEquals(1, p.oks);

        // The same Probe is shown again after each close, so the counters build up across the
        // three closings.
        show(p);
        press(p, "Cancel");
        waitClosed(p);
        show(p);
        closeWithX(p);
        waitClosed(p);
        assertEquals(1, p.oks);
        assertEquals(2, p.cancels);
    }
}
