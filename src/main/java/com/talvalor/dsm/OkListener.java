/*
 * Forwards an action event to the dialog's doOk, which runs the dialog's inherited OK action.
 */
package com.talvalor.dsm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener implements ActionListener {
    
    private RegisterDialog dialog;
    
    OkListener(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        dialog.doOk();
    }
}
