package com.talvalor.dsm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action that asks the main window to start a new project; the event is ignored.
 */
final class NewProjectActionListener implements ActionListener {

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
    NewProjectActionListener(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Создаем новый проект
     */
    @Override
    public final void actionPerformed(ActionEvent event) {

        // Any prompt about unsaved changes would come from the window method.
        mainWindow.newProject();
    }
    
}
