package com.talvalor.dsm.utils;

import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 *
 * Базовый диалог: кнопки OK и Cancel выполняют процедуры подкласса и закрывают диалог,
 * если процедура вернула true
 */
public abstract class BaseDialog extends JDialog {

    /**
     *
     * Родительское окно
     */
    protected Window parent;

    /**
     *
     * Закрытие окна крестиком работает как Cancel
     */
    private boolean closeAsCancel;

    /**
     *
     * Конструктор диалога; initUI() вызывает подкласс, задав свои поля
     *
     * @param owner родительское окно
     * @param modal модальный ли диалог
     * @param closeAsCancel закрытие крестиком выполняет actionCancel()
     * @param resizable можно ли менять размер диалога
     */
    public BaseDialog(Window owner, boolean modal, boolean closeAsCancel, boolean resizable) {

        // A modal dialog gets the default modality type, which is application-modal.
        super(owner, modal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS);

        this.parent = owner;
        // initUI is not called here, so subclass fields can be set before the UI is built.
        this.closeAsCancel = closeAsCancel;
        setResizable(resizable);
    }

    /**
     *
     * Строит элементы диалога
     */
    protected abstract void initUI();

    /**
     *
     * Процедура кнопки OK
     *
     * @return true, если диалог можно закрыть
     */
    protected abstract boolean actionOkRoutine();

    /**
     *
     * Процедура кнопки Cancel
     *
     * @return true, если диалог можно закрыть
     */
    protected abstract boolean actionCancelRoutine();

    /**
     *
     * Обновляет диалог по данным модели
     */
    public abstract void updateData();

    /**
     *
     * Нажатие OK
     */
    public void actionOk() {

        // The dialog stays open when the routine returns false, for example so invalid input can
        // be corrected.
        if (actionOkRoutine()) {

            dispose();
        }
    }

    /**
     *
     * Нажатие Cancel
     */
    public void actionCancel() {

        if (actionCancelRoutine()) {

            dispose();
        }
    }

    /**
     *
     * Располагает диалог в центре экрана
     */
    public void centerOnScreen() {

        // A null argument centres on the screen. Call this after the dialog has its size.
        setLocationRelativeTo(null);
    }

    /**
     *
     * Крестик окна проходит через Cancel, который восстанавливает сохранённые данные
     */
    @Override
    protected void processWindowEvent(WindowEvent e) {

        // The event is consumed here and not passed to super, so the default close operation never
        // runs. The dialog closes only if actionCancelRoutine returns true.
        if (closeAsCancel && e.getID() == WindowEvent.WINDOW_CLOSING) {

            actionCancel();
            return;
        }
        super.processWindowEvent(e);
    }

}
