/*
 * Passes each action event to MainWindow.confirmExit together with the window it was built with.
 */
package com.talvalor.dsm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener {
    
    private MainWindow window;
    
    ExitListener(MainWindow frame) {
        this.window = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        MainWindow.confirmExit(window);
    }
}
