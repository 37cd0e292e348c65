package com.talvalor.dsm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Despite the name, this opens the registration dialog; the event is ignored.
 */
final class OptionsActionListener implements ActionListener {

    /**
     *
     * Кешированная ссылка на окно
     */
    private MainWindow mainWindow;



    /**
     *
     * Создаем лиснер
     *
     * @param mainWindow родительское окно
     */
    OptionsActionListener(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Показываем диалог
     */
    @Override
    public final void actionPerformed(ActionEvent event) {

        // A new dialog owned by the main window is created on every click.
        new RegisterDialog(mainWindow);
    }
    
}
