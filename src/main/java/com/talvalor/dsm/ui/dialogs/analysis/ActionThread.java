package com.talvalor.dsm.ui.dialogs.analysis;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Background thread for a long computation: shows a small window with a
 * wait message while {@link #processing()} runs, and removes it at the end.
 */
public abstract class ActionThread extends Thread {
    private final JWindow waitWindow = new JWindow();

    /**
     * Creates the thread.
     * @param message Message shown while the computation runs.
     */
    public ActionThread(String message) {
        JLabel label = new JLabel(message, JLabel.CENTER);
        label.setOpaque(true);
        label.setBackground(Color.WHITE);
        label.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(new Color(204, 204, 204)),
                BorderFactory.createEmptyBorder(10, 20, 10, 20)));
        waitWindow.getContentPane().add(label);
        waitWindow.pack();
        // A null argument centres the window on the screen.
        waitWindow.setLocationRelativeTo(null);
    }

    /**
     * The computation, run in this thread.
     */
    public abstract void processing();

    @Override
    public void run() {
        // The window is shown and disposed on the event thread, never on this worker thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                waitWindow.setVisible(true);
            }
        });
        try {
            processing();
        } finally {
            // Queued after the show, so dispose runs after setVisible even when the computation is
            // quick.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    waitWindow.dispose();
                }
            });
        }
    }
}
