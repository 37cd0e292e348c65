package com.talvalor.dsm;

import com.talvalor.dsm.facade.events.CategoryChangedEvent;
import com.talvalor.dsm.facade.events.CategoryChangedListener;

/**
 * Marks the main window's project as modified when a category changes; the event is not read.
 */
final class CategoryChangedHandler implements CategoryChangedListener {

    /**
     *
     * Ссылка на родительское главное окно
     */
    private MainWindow mainWindow;

    /**
     *
     * Конструктор
     *
     * @param mainWindow родительское окно
     */
    CategoryChangedHandler(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Обработчик события изменения категории
     *
     * @param event событие
     */
    @Override
    public final void categoryChanged(CategoryChangedEvent event) {

        // This handler only sets the flag to true and never clears it.
        mainWindow.setModified(true);
    }
    
}
