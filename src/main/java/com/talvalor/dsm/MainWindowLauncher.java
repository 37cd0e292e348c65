/*
 * A Runnable whose run builds a new MainWindow on whichever thread executes it.
 */
package com.talvalor.dsm;

final class MainWindowLauncher implements Runnable {

    /**
     *
     * Конструктор тривиальный
     */
    MainWindowLauncher() {

    }

    /**
     *
     * Запускает приложение
     */
    @Override
    public final void run() {

        new MainWindow();
    }

}
