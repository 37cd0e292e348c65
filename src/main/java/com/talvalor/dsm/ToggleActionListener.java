package com.talvalor.dsm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save action that picks between Save and Save As depending on whether the window has a file path.
 */
final class ToggleActionListener implements ActionListener {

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
    ToggleActionListener(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Вызываем процесс сохранения файла
     */
    @Override
    public final void actionPerformed(ActionEvent event) {

        // With no file path there is nothing to write to, so Save As runs instead; the return
        // keeps saveProject from running as well.
        if (mainWindow.filePath == null) {

            mainWindow.saveProjectAs();
            return;
        }
        mainWindow.saveProject();
    }
    
}
