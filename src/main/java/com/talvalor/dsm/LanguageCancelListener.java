package com.talvalor.dsm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel button handler; it holds nothing but the dialog it was built for.
 */
final class LanguageCancelListener implements ActionListener {

    /**
     *
     * Кешированная ссылка на окно
     */
    private LanguageDialog dialog;

    /**
     *
     * Создаем лиснер
     *
     * @param dialog диалог выбора языка
     */
    LanguageCancelListener(LanguageDialog dialog) {

        this.dialog = dialog;
    }

    /**
     *
     * Отменяем выбор языка
     */
    @Override
    public final void actionPerformed(ActionEvent event) {

        // Passes on to the dialog's inherited cancel handling.
        dialog.actionCancel();
    }
    
}
