package com.talvalor.dsm;

import com.talvalor.dsm.facade.events.CategoryRemovedEvent;
import com.talvalor.dsm.facade.events.CategoryRemovedListener;

/**
 * Marks the main window's project as modified when a category is removed; the event is not read.
 */
final class CategoryRemovedHandler implements CategoryRemovedListener {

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
    CategoryRemovedHandler(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Обработчик события удаления категории
     *
     * @param event событие
     */
    @Override
    public final void categoryRemoved(CategoryRemovedEvent event) {

        // This handler only sets the flag to true and never clears it.
        mainWindow.setModified(true);
    }

}
