package com.talvalor.dsm;

import com.talvalor.dsm.facade.events.AlternativeAddedEvent;
import com.talvalor.dsm.facade.events.AlternativeRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionAddedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.StructureChangedListener;

/**
 * One listener for all four structural events: adding or removing an alternative or a criterion.
 * Each one just marks the project as modified.
 */
final class StructureChangedHandler implements StructureChangedListener {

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
    StructureChangedHandler(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Обработчик события добавления новой альтернативы
     *
     * @param event событие
     */
    @Override
    public final void alternativeAdded(AlternativeAddedEvent event) {

        // An alternative was added; the flag is set and the event is not read.
        mainWindow.setModified(true);
    }

    /**
     *
     * Обработчик события удаления альтернативы
     *
     * @param event событие
     */
    @Override
    public final void alternativeRemoved(AlternativeRemovedEvent event) {

        // An alternative was removed; the flag is set and the event is not read.
        mainWindow.setModified(true);
    }

    /**
     *
     * Обработчик события добавления нового критерия
     *
     * @param event событие
     */
    @Override
    public final void criterionAdded(CriterionAddedEvent event) {

        // A criterion was added; the flag is set and the event is not read.
        mainWindow.setModified(true);
    }

    /**
     *
     * Обработчик события удаления критерия
     *
     * @param event событие
     */
    @Override
    public final void criterionRemoved(CriterionRemovedEvent event) {

        // A criterion was removed; the flag is set and the event is not read.
        mainWindow.setModified(true);
    }

}
