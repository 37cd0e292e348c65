package com.talvalor.dsm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action that passes straight on to the main window's project import; the event is ignored.
 */
final class ImportProjectActionListener implements ActionListener {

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
    ImportProjectActionListener(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Вызываем импорт проекта
     */
    @Override
    public final void actionPerformed(ActionEvent event) {

        // Any file choice and error handling happen inside the window method.
        mainWindow.importProject();
    }
    
}
