/*
 * Opens a new LanguageDialog on every action, passing the window and the static
 * MainWindow.languageIndex.
 */
package com.talvalor.dsm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenDialogListener implements ActionListener {
    
    private MainWindow window;
    
    OpenDialogListener(MainWindow window) {
        this.window = window;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        new LanguageDialog(window, MainWindow.languageIndex);
    }
}
