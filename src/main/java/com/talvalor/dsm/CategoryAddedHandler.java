package com.talvalor.dsm;

import com.talvalor.dsm.facade.events.CategoryAddedEvent;
import com.talvalor.dsm.facade.events.CategoryAddedListener;

/**
 * Marks the main window's project as modified when a category is added; the event is not read.
 */
final class CategoryAddedHandler implements CategoryAddedListener {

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
    CategoryAddedHandler(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Обработчик события добавления новой категории
     *
     * @param event событие
     */
    @Override
    public final void categoryAdded(CategoryAddedEvent event) {

        // This handler only sets the flag to true and never clears it.
        mainWindow.setModified(true);
    }

}
