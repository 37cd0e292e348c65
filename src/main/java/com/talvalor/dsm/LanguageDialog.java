/*
 * Lets the user pick the interface language from a two-entry combo box and, on OK, saves the
 * choice to settings.cfg in the working directory as the Properties key "language" with the value
 * "eng" or "rus". The constructor stores the starting index, builds the UI, centers the window and
 * shows it. The OK and Cancel buttons go through LanguageOkListener and LanguageCancelListener,
 * which call actionOk and actionCancel on this dialog. Cancel writes nothing.
 */
package com.talvalor.dsm;

import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 *
 * Диалог выбора языка
 */
public final class LanguageDialog extends BaseDialog {

    /**
     *
     * Индекс текущего языка интерфейса
     */
    private int languageIndex;

    /**
     *
     * Кнопка Cancel
     */
    private JButton cancelButton;

    /**
     *
     * Кнопка OK
     */
    private JButton okButton;

    /**
     *
     * Выпадающий список выбора языка
     */
    private JComboBox languageComboBox;

    /**
     *
     * Подпись над списком языков
     */
    private JLabel languageLabel;

    /**
     *
     * Panel with OK and Cancel buttons
     */
    private JPanel buttonPanel;

    /**
     *
     * Основная панель диалога
     */
    private JPanel mainPanel;

    /**
     *
     * Строит и выводит диалог
     *
     * @param owner Parent window
     * @param language Текущий язык интерфейса
     */
    public LanguageDialog(Window owner, int language) {

        super(owner, true, true, false);

        // This index must be set before initUI, which selects it in the combo box. JComboBox
        // rejects values below -1 or past the last entry with IllegalArgumentException, and -1
        // leaves nothing selected.
        this.languageIndex = language;
        initUI();
        centerOnScreen();
        setVisible(true);
    }

    /**
     *
     * Builds graphics elements of the dialog
     */
    @Override
    protected final void initUI() {
       Dimension size;

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("standalone_title_language"));

        // Because the window's preferred size is also fixed at 200x130, the pack call at the end
        // keeps this size.
        size = new Dimension(200, 130);
        setSize(size);
        size = new Dimension(200, 130);
        setPreferredSize(size);
        setResizable(false);

        mainPanel = new JPanel();
        languageLabel = new JLabel();
        // The huge width has no effect, because PAGE_START stretches the label to the panel width,
        // so only the 40 pixel height counts.
        languageLabel.setPreferredSize(new Dimension(32000, 40));
        languageComboBox = new JComboBox();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 1, 5));
        mainPanel.setLayout(new BorderLayout());

        languageLabel.setText(LangManager.getString("standalone_msg_language"));
        mainPanel.add(languageLabel, BorderLayout.PAGE_START);

        // The order of entries must match actionOkRoutine, where index 0 maps to "eng" and index 1
        // maps to "rus". The second entry is written as Unicode escapes.
        languageComboBox.setModel(new DefaultComboBoxModel(
                new String[]{"English", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439"}));
        languageComboBox.setSelectedIndex(languageIndex);

        mainPanel.add(languageComboBox, BorderLayout.CENTER);

        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        okButton.setText(LangManager.getString("core_button_ok"));
        okButton.addActionListener(new LanguageOkListener(this));
        buttonPanel.add(okButton);

        cancelButton.setText(LangManager.getString("core_button_cancel"));
        cancelButton.addActionListener(new LanguageCancelListener(this));
        buttonPanel.add(cancelButton);

        mainPanel.add(buttonPanel, BorderLayout.PAGE_END);

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        // pack sizes the window to its fixed preferred size after all components are added.
        pack();
    }

    /**
     *
     * Performs routine for OK button pressing
     */
    @Override
    protected final boolean actionOkRoutine() {

        String language;
        Properties setings;

        // Only index 1 produces "rus". Index 0, or -1 when nothing is selected, falls through to
        // "eng".
        language = "eng";
        if (languageComboBox.getSelectedIndex() == 1) {

            language = "rus";
        }

        // сохраняем настройки в файл
        try (FileOutputStream out = new FileOutputStream(new File("settings.cfg"))) {

            // The file is overwritten on every OK and ends up with only the language key. The
            // try-with-resources block closes the stream even if store fails.
            setings = new Properties();
            setings.setProperty("language", language);
            setings.store(out, null);
        } catch (IOException e) {

            // A write failure is only printed, and the method still returns true.
            e.printStackTrace();
        }

        return true;
    }

    /**
     *
     * Performs routine for Cancel button pressing
     */
    @Override
    protected final boolean actionCancelRoutine() {

        // Returns true without touching settings.cfg, so the previously saved language stays in
        // effect.
        return true;
    }

    /**
     *
     * Updates information in UI from DataModel
     */
    @Override
    public final void updateData() {
        // ничего не делаем
    }

}
