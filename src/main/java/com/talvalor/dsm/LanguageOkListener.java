package com.talvalor.dsm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK button handler; it holds nothing but the dialog it was built for.
 */
final class LanguageOkListener implements ActionListener {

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
    LanguageOkListener(LanguageDialog dialog) {

        this.dialog = dialog;
    }

    /**
     *
     * Подтверждаем выбор языка
     */
    @Override
    public final void actionPerformed(ActionEvent event) {

        // Passes on to the dialog's inherited OK handling.
        dialog.actionOk();
    }
    
}
