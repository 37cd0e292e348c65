/*
 * Forwards an action event to the dialog's doCancel, which runs the dialog's inherited cancel
 * action.
 */
package com.talvalor.dsm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
    
    private RegisterDialog dialog;
    
    CancelListener(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        dialog.doCancel();
    }
}
