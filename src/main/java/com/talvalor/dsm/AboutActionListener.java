package com.talvalor.dsm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action that opens the About dialog; the click event itself is never read.
 */
final class AboutActionListener implements ActionListener {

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
    AboutActionListener(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Показываем диалог "О программе"
     */
    @Override
    public final void actionPerformed(ActionEvent event) {

        // A new dialog is built on every click, and its constructor makes it visible itself.
        new AboutDialog(mainWindow);
    }

}
