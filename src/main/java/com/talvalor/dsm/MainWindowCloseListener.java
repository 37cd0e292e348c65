package com.talvalor.dsm;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 *
 * Closing listener to processes closing 
 * of application main window
 */
final class MainWindowCloseListener implements WindowListener {

    /**
     *
     * Ссылка на главное окно
     */
    private MainWindow mainWindow;

    /**
     *
     * Конструктор тривиальный
     *
     * @param mainWindow главное окно
     */
    MainWindowCloseListener(MainWindow mainWindow) {

        // Only windowClosing uses this reference; every other callback is left empty.
        this.mainWindow = mainWindow;
    }

    /**
     *
     * Вызывается при открытии окна
     */
    @Override
    public final void windowOpened(WindowEvent event) {

    }

    /**
     *
     * Вызывается после закрытия окна
     */
    @Override
    public final void windowClosed(WindowEvent event) {

    }

    /**
     *
     * Вызывается при сворачивании окна
     */
    @Override
    public final void windowIconified(WindowEvent event) {

    }

    /**
     *
     * Вызывается при разворачивании окна
     */
    @Override
    public final void windowDeiconified(WindowEvent event) {

    }

    /**
     *
     * Вызывается при просыпании окна
     */
    @Override
    public final void windowActivated(WindowEvent event) {

    }

    /**
     *
     * Вызывается при усыплении окна
     */
    @Override
    public final void windowDeactivated(WindowEvent event) {

    }

    /**
     *
     * Вызывается при закрытии окна,
     * перехватывает и вызывает обработчик closeProject()
     */
    @Override
    public final void windowClosing(WindowEvent event) {

        // Closing goes through the static confirmExit with this window. Whether the window really
        // closes depends on that method and on the frame's close operation.
        MainWindow.confirmExit(mainWindow);
    }

}
