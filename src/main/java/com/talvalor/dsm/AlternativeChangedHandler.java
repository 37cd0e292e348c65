package com.talvalor.dsm;

import com.talvalor.dsm.facade.events.AlternativeChangedEvent;
import com.talvalor.dsm.facade.events.AlternativeChangedListener;

/**
 * Marks the main window's project as modified when an alternative changes; the event contents are
 * ignored.
 */
final class AlternativeChangedHandler implements AlternativeChangedListener {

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
    AlternativeChangedHandler(MainWindow mainWindow) {

        this.mainWindow = mainWindow;
    }

    /**
     *
     * Обработчик события изменения альтернативы
     *
     * @param event событие
     */
    @Override
    public final void alternativeChanged(AlternativeChangedEvent event) {

        // This handler only ever sets the flag to true and never clears it.
        mainWindow.setModified(true);
    }

}
