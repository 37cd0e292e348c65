package com.talvalor.dsm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MenuItemActionListener implements ActionListener {

    /**
     *
     * Кешированная ссылка на окно
     */
    private MainWindow mainWindow;

    /**
     * The sample identifier is passed on unchanged; each menu item gets its own listener with its
     * own value.
     */
    private String strSample;

    /**
     *
     * Создаем лиснер
     *
     * @param mainWindow родительское окно
     * @param strSample пример для открытия
     */
    MenuItemActionListener(MainWindow mainWindow, String strSample) {

        this.strSample = strSample;
        this.mainWindow = mainWindow;
    }

    /**
     *
     * Открываем пример
     */
    @Override
    public final void actionPerformed(ActionEvent event) {

        // The event is ignored; only the stored sample decides what opens.
        mainWindow.openSample(strSample);
    }
    
}
