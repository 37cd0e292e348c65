package com.talvalor.dsm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action that always asks for a new file through Save As, even when a path is already set.
 */
final class SaveAsActionListener implements ActionListener {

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
    SaveAsActionListener(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Вызываем процесс сохранения as файла
     */
    @Override
    public final void actionPerformed(ActionEvent event) {

        // The event is ignored.
        mainWindow.saveProjectAs();
    }
    
}
