package com.talvalor.dsm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action that opens the user manual through the main window; the event is ignored.
 */
final class ManualActionListener implements ActionListener {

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
    ManualActionListener(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Открываем руководство пользователя
     */
    @Override
    public final void actionPerformed(ActionEvent event) {

        // How the manual is found and opened is up to the window method.
        mainWindow.openManual();
    }
    
}
