package com.talvalor.dsm;

import com.talvalor.dsm.facade.events.MethodChangedEvent;
import com.talvalor.dsm.facade.events.MethodChangedListener;

/**
 * Marks the main window's project as modified when a method changes; the event is not read.
 */
final class MethodChangedHandler implements MethodChangedListener {

    /**
     *
     * Ссылка на главное окно
     */
    private MainWindow mainWindow;

    /**
     *
     * Конструктор
     *
     * @param mainWindow главное окно
     */
    MethodChangedHandler(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Обработчик события изменения метода
     *
     * @param event событие
     */
    @Override
    public final void methodChanged(MethodChangedEvent event) {

        // This handler only sets the flag to true and never clears it.
        mainWindow.setModified(true);
    }
    
}
