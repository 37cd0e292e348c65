/*
 * Runs the About and Language dialogs as real windows through the SwingSupport helpers. Each test
 * opens a dialog with later, waits for it to appear, and reads or drives its components inside
 * onEdt. It then closes the dialog with a button or the window X and waits for it to go.
 * LangManager state is global, so setup and teardown both reset it to language 0, and teardown
 * puts back whatever settings.cfg held before the test.
 */
package com.talvalor.dsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.SwingSupport.*;

import com.talvalor.dsm.utils.LangManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Help › About and File › Language, on the real dialogs. LanguageDialog writes settings.cfg in the
 * working directory; the file found there is restored after each test.
 */
public class StandaloneDialogsTest {

    /**
     * Relative path, so it resolves against the working directory, the same place LanguageDialog
     * writes its settings.
     */
    private final File settings = new File("settings.cfg");
    /**
     * Bytes of settings.cfg as found before the test, or null if there was no file;
     * restoreSettings uses the null to choose between rewriting the file and deleting it.
     */
    private byte[] saved;

    @Before
    public void saveSettings() throws IOException {
        // Button captions are looked up with LangManager.getString, so the language must be 0
        // before a dialog opens, or the labels pressed would not match the buttons.
        LangManager.init(0);
        saved = settings.exists() ? Files.readAllBytes(settings.toPath()) : null;
        // Starting without the file lets cancelAndXWriteNothing assert that nothing was created.
        settings.delete();
    }

    @After
    public void restoreSettings() throws IOException {
        // Dialogs are disposed first so that no window stays open into the next test.
        disposeAll();
        LangManager.init(0);
        if (saved != null) Files.write(settings.toPath(), saved);
        else settings.delete();
    }

    @Test
    public void aboutShowsTheImageAndTheVersionAndClosesWithX() {
        later(() -> new AboutDialog(null));
        AboutDialog about = waitFor(AboutDialog.class);
        assertEquals("About", about.getTitle());
        JLabel picture = onEdt(() -> find(about.getContentPane(), JLabel.class));
        // A missing picture would leave getIcon null and fail here with an exception rather than
        // an assertion.
        assertEquals(560, picture.getIcon().getIconWidth());
        String text = onEdt(() -> find(about.getContentPane(), JTextPane.class).getText());
        assertTrue(text, text.contains("Version 1.50 (build 20170828)"));
        closeWithX(about);
        waitClosed(about);
    }

    @Test
    public void russianChosenWithOkIsWrittenAndTheNextStartIsInRussian() throws IOException {
        // The second argument is the combo index the dialog opens with, as cancelAndXWriteNothing
        // checks by passing 1 and reading 1 back.
        later(() -> new LanguageDialog(null, 0));
        LanguageDialog dialog = waitFor(LanguageDialog.class);
        onEdt(() -> find(dialog.getContentPane(), JComboBox.class).setSelectedIndex(1));
        // The caption is resolved in language 0, which is still in force while the dialog is open.
        press(dialog, LangManager.getString("core_button_ok"));
        waitClosed(dialog);

        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(settings)) {
            props.load(in);
        }
        assertEquals("rus", props.getProperty("language"));
        // the next start: MainWindow maps language=rus to 1, MainView calls LangManager.init(1)
        LangManager.init("rus".equalsIgnoreCase(props.getProperty("language")) ? 1 : 0);
        assertEquals("Язык", LangManager.getString("standalone_title_language"));
    }

    @Test
    public void cancelAndXWriteNothing() {
        later(() -> new LanguageDialog(null, 1));
        LanguageDialog dialog = waitFor(LanguageDialog.class);
        // The cast unboxes the Integer returned by onEdt, so assertEquals compares ints and not
        // objects.
        assertEquals(1, (int) onEdt(() -> find(dialog.getContentPane(), JComboBox.class).getSelectedIndex()));
        onEdt(() -> find(dialog.getContentPane(), JComboBox.class).setSelectedIndex(0));
        press(dialog, LangManager.getString("core_button_cancel"));
        waitClosed(dialog);
        // The selection was changed before Cancel, and still no file was written.
        assertFalse(settings.exists());

        later(() -> new LanguageDialog(null, 0));
        LanguageDialog again = waitFor(LanguageDialog.class);
        assertNotNull(again);
        closeWithX(again);
        waitClosed(again);
        assertFalse(settings.exists());
    }
}
