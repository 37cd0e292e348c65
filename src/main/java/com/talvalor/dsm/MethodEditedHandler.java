package com.talvalor.dsm;

import com.talvalor.dsm.facade.events.MethodEditedEvent;
import com.talvalor.dsm.facade.events.MethodEditedListener;

/**
 * Marks the main window's project as modified when a method is edited; the event is not read.
 */
final class MethodEditedHandler implements MethodEditedListener {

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
    MethodEditedHandler(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Обработчик события редактирования метода
     *
     * @param event событие
     */
    @Override
    public final void methodEdited(MethodEditedEvent event) {

        // This handler only sets the flag to true and never clears it.
        mainWindow.setModified(true);
    }
    
}
