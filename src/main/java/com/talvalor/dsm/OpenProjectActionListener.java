package com.talvalor.dsm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action that asks the main window to open a project; the event is ignored.
 */
final class OpenProjectActionListener implements ActionListener {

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
    OpenProjectActionListener(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Вызываем открытие проекта
     */
    @Override
    public final void actionPerformed(ActionEvent event) {

        // File choice and loading happen inside the window method.
        mainWindow.openProject();
    }
    
}
