package com.talvalor.dsm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action that passes straight on to the main window's legacy-format import; the event is
 * ignored.
 */
final class ImportLegacyActionListener implements ActionListener {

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
    ImportLegacyActionListener(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Вызываем импорт проекта старого формата
     */
    @Override
    public final void actionPerformed(ActionEvent event) {

        // Any file choice and error handling happen inside the window method.
        mainWindow.importLegacyProject();
    }
    
}
