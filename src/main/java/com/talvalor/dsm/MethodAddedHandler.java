package com.talvalor.dsm;

import com.talvalor.dsm.facade.events.MethodAddedEvent;
import com.talvalor.dsm.facade.events.MethodAddedListener;

/**
 * Marks the main window's project as modified when a method is added; the event is not read.
 */
final class MethodAddedHandler implements MethodAddedListener {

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
    MethodAddedHandler(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Обработчик события добавления нового метода
     *
     * @param event событие
     */
    @Override
    public final void methodAdded(MethodAddedEvent event) {

        // This handler only sets the flag to true and never clears it.
        mainWindow.setModified(true);
    }
    
}
