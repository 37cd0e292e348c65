package com.talvalor.dsm;

import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;

/**
 * Marks the main window's project as modified when a criterion changes; the event is not read.
 */
final class CriterionChangedHandler implements CriterionChangedListener {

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
    CriterionChangedHandler(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Обработчик события изменения критерия
     *
     * @param event событие
     */
    @Override
    public final void criterionChanged(CriterionChangedEvent event) {

        // This handler only sets the flag to true and never clears it.
        mainWindow.setModified(true);
    }

}
