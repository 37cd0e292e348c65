package com.talvalor.dsm;

import com.talvalor.dsm.facade.events.MethodDeletedEvent;
import com.talvalor.dsm.facade.events.MethodDeletedListener;

/**
 * Marks the main window's project as modified when a method is deleted; the event is not read.
 */
final class MethodDeletedHandler implements MethodDeletedListener {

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
    MethodDeletedHandler(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Обработчик события удаления метода
     *
     * @param event событие
     */
    @Override
    public final void methodDeleted(MethodDeletedEvent event) {

        // This handler only sets the flag to true and never clears it.
        mainWindow.setModified(true);
    }
    
}
