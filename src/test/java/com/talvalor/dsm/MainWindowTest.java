/*
 * Drives the whole program end to end: each test builds a MainWindow on the EDT, acts through its
 * menus, toolbar, tree and table popups, then checks the window title, the Model singleton, files
 * on disk and settings.cfg. Actions that open a modal dialog, chooser or option pane are posted
 * with later or click, so the test thread stays free to answer them; actions that finish at once
 * run inside onEdt. Menu items and buttons are found by their localised text, so every lookup
 * depends on LangManager's current language, which close resets. start and close share the window
 * field and the settings file.
 */
package com.talvalor.dsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static testsupport.SwingSupport.*;

import com.selredex.sdss.mcda.facade.LocalServModel;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.spatial.SpatialAttributeDialog;
import com.talvalor.dsm.ui.components.dstree.DSTreeEntry;
import com.talvalor.dsm.ui.components.dstree.events.EntryEvent;
import com.talvalor.dsm.ui.components.perftable.structure.dsStructureFolderTable;
import com.talvalor.dsm.ui.dialogs.analysis.CriteriaSelectionDialog;
import com.talvalor.dsm.ui.dialogs.analysis.SpDialog;
import com.talvalor.dsm.ui.dialogs.analysis.VpDialog;
import com.talvalor.dsm.ui.dialogs.analysis.WeightsAnalysisDialog;
import com.talvalor.dsm.ui.dialogs.editor.AlternativePropertiesDialog;
import com.talvalor.dsm.ui.dialogs.editor.CategoryPropertiesDialog;
import com.talvalor.dsm.ui.dialogs.editor.CriterionPropertiesDialog;
import com.talvalor.dsm.ui.dialogs.editor.DominationDialog;
import com.talvalor.dsm.ui.dialogs.editor.MethodSelectDialog;
import com.talvalor.dsm.ui.dialogs.editor.ResultsMAVTDialog;
import com.talvalor.dsm.ui.dialogs.editor.SettingsDialog;
import com.talvalor.dsm.ui.weighting.ScoringDialog;
import com.talvalor.dsm.ui.weighting.SwingDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The running program: the real MainWindow, its menu items clicked as the user clicks them, file choosers and
 * message panes answered from the test thread. MainWindow reads settings.cfg, samples/ and manual/ from the
 * working directory: these tests run in the folder target/main-window-run (pom.xml), into which samples/ and
 * manual/ are copied. The answers never reach confirmExit's System.exit.
 */
public class MainWindowTest {

    /**
     * Suffix of every expected title: the project or file name, a star while changes are unsaved,
     * then this text, e.g. "cars.dcm*" + TITLE after an edit.
     */
    private static final String TITLE = " :: Talvalor MCDA (restricted version)";

    /**
     * Per-test folder for the written CSV, d2g and project files; JUnit deletes it after each
     * test, so saved files never carry over.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Replaced in start and again in the language test, which rebuilds the window to see the saved
     * setting.
     */
    private MainWindow window;

    @BeforeClass
    public static void copyTheProgramFolders() throws IOException {
        // Set only by the pom execution; without it assumeTrue makes JUnit skip the whole class
        // instead of failing it.
        String root = System.getProperty("project.root");
        assumeTrue("runs in its own working directory (pom.xml, execution main-window)", root != null);
        for (String dir : new String[] {"samples", "manual"}) {
            // A relative name resolves against the working directory, the same place MainWindow
            // reads these folders from.
            Path to = new File(dir).getAbsoluteFile().toPath();
            Files.createDirectories(to);
            // Files.list is not recursive, so only the folder's direct entries are copied;
            // REPLACE_EXISTING lets a rerun overwrite copies left in the run folder, and
            // try-with-resources closes the directory stream.
            try (Stream<Path> files = Files.list(new File(root, dir).toPath())) {
                // The cast turns the stream's iterator method into an Iterable, so a for-each can
                // walk it once.
                for (Path f : (Iterable<Path>) files::iterator) {
                    Files.copy(f, to.resolve(f.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    @Before
    public void start() {
        // A settings.cfg left by the language test would start the window in another language and
        // break every text lookup.
        new File("settings.cfg").delete();
        LocalServModel.getModel().init(null);    // the server model of a fresh start
        // The window is a Swing component, so it is built on the EDT; onEdt waits and hands back
        // the result.
        window = onEdt(() -> new MainWindow());
    }

    @After
    public void close() {
        // Closes any dialog a failed test left open, so the next test does not find it.
        disposeAll();
        new File("settings.cfg").delete();
        // Restores language index 0, the one selected at a fresh start, because the language test
        // switches LangManager to index 1.
        LangManager.init(0);
    }

    /**
     * Finds a menu item anywhere in the menu bar by the localised text of the key; the first match
     * in menu order wins, and a missing item fails the test.
     */
    private JMenuItem item(String key) {
        String text = LangManager.getString(key);
        return onEdt(() -> {
            List<JMenuItem> items = new ArrayList<>();
            for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++) collect(window.getJMenuBar().getMenu(i), items);
            for (JMenuItem it : items) if (text.equals(it.getText())) return it;
            throw new AssertionError("no menu item " + text);
        });
    }

    /**
     * Depth-first: a menu is added before its items, so top-level menus match by text too;
     * separators and other non-item components are skipped.
     */
    private static void collect(JMenuItem item, List<JMenuItem> into) {
        into.add(item);
        if (item instanceof JMenu) {
            for (Component c : ((JMenu) item).getMenuComponents()) if (c instanceof JMenuItem) collect((JMenuItem) c, into);
        }
    }

    /** Clicks the menu item with this key's text; what it opens is driven by the caller. */
    private void click(String key) {
        JMenuItem it = item(key);
        // Posted with later, not onEdt, so a modal chooser or pane opened by the click does not
        // block the test thread that must answer it.
        later((Runnable) it::doClick);
    }

    /**
     * Same as click, for a button or item already in hand.
     */
    private static void clickLater(AbstractButton b) {
        later((Runnable) b::doClick);
    }

    /** Waits until the condition holds (each check on the EDT). */
    private static void until(java.util.function.BooleanSupplier condition) {
        // Polls every 20 ms up to TIMEOUT ms from now; each check runs on the EDT, the thread that
        // changes the components it reads.
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!onEdt(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure rather than as a silent early return.
                throw new AssertionError(e);
            }
        }
    }

    private MainView view() {
        // The first MainView in the content pane; tests read its fields directly.
        return onEdt(() -> find(window.getContentPane(), MainView.class));
    }

    private String title() {
        return onEdt(window::getTitle);
    }

    private static List<String> names(List<?> entities) {
        List<String> names = new ArrayList<>();
        // Each entity must be a Criterion or an Alternative: anything else reaches the Alternative
        // cast and throws.
        for (Object e : entities) names.add(e instanceof Criterion ? ((Criterion) e).getName() : ((Alternative) e).getName());
        return names;
    }

    private void openSample() {
        // Clicks the top-level Samples menu itself, which item finds because collect adds menus as
        // well as their items.
        click("standalone_menu_samples");
        JMenuItem sample = onEdt(() -> {
            for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++) {
                JMenu m = window.getJMenuBar().getMenu(i);
                if (m.getText().equals(LangManager.getString("standalone_menu_samples"))) return m.getItem(0);
            }
            throw new AssertionError("no samples menu");
        });
        // Checked before clicking, so a different first sample fails here rather than in a later
        // count.
        assertEquals("Car choice", sample.getText());
        // Run inside onEdt, so the sample is loaded when this returns; callers assert on it with
        // no wait.
        onEdt((Runnable) sample::doClick);
    }

    private File write(String name, String text) throws IOException {
        // Written as UTF-8 into the temporary folder; the returned file is what callers pass to
        // chooseFile.
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Shows a dialog through the action, checks that it opened and closes it with X. */
    private static void opensAndCloses(Runnable action, Class<? extends Window> dialog) {
        // The dialog is modal, so the opening action is posted with later; waiting for it to close
        // keeps one dialog from leaking into the next call.
        later(action);
        Window w = waitFor(dialog, null);
        closeWithX(w);
        waitClosed(w);
    }

    @Test
    public void startsCentredOnAnEmptyMavtProjectInRestrictedMode() {
        // A fresh start shows the untitled project without the unsaved star.
        assertEquals("New project" + TITLE, title());
        assertTrue(onEdt(window::isShowing));
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // A centred window has X = (screen width - window width) / 2, e.g. (1920 - 1000) / 2 =
        // 460.
        until(() -> window.getX() == (screen.width - window.getWidth()) / 2);    // X may report the placement late
        Model model = Model.getInstance();
        assertEquals(0, model.getAlternativesCount());
        assertTrue(model.getChildren(model.getRoot()).isEmpty());
        // Method type 1 is the default of a new project.
        assertEquals(1, model.getCurrentMethodType());
        MainView view = view();
        // 4 and 4 are the criterion and alternative limits; later tests see a fifth of each
        // refused.
        assertEquals(4, view.settingsSecCrits);
        assertEquals(4, view.settingsSecAlts);
        assertEquals(model.getCurrentMethod().getTitle(), view.tfMethod.getText());
        // Registration stays offered while the program is restricted.
        assertTrue(item("standalone_menu_register").isEnabled());
    }

    @Test
    public void newEmptyProjectDropsTheCurrentOneAndTheModifiedMark() {
        // Editing the model directly, with no UI, is enough to put the unsaved star in the title.
        Model.getInstance().createCriterion(Model.getInstance().getRoot(), "Price");
        assertEquals("New project*" + TITLE, title());
        // Run inside onEdt, so this path is expected to show no modal question before the project
        // is dropped.
        onEdt((Runnable) item("standalone_menu_new_empty")::doClick);
        assertEquals("New project" + TITLE, title());
        assertTrue(Model.getInstance().getChildren(Model.getInstance().getRoot()).isEmpty());
        // Save stays enabled for a new project, unlike for the sample.
        assertTrue(item("standalone_menu_save").isEnabled());
    }

    @Test
    public void saveAppendsTheExtensionAndSaveAsAsksBeforeOverwriting() throws IOException {
        Model.getInstance().createCriterion(Model.getInstance().getRoot(), "Price");
        click("standalone_menu_save");
        // Typed without the extension; the program appends .dcm.
        chooseFile(new File(tmp.getRoot(), "cars"));
        File saved = new File(tmp.getRoot(), "cars.dcm");
        // The file is awaited after the chooser closes; the empty onEdt task then lets queued
        // title updates run before the check.
        until(saved::exists);
        onEdt(() -> { });
        assertEquals("cars.dcm" + TITLE, title());

        // Save again writes the same file without asking
        Model.getInstance().createAlternative("Compact");
        assertEquals("cars.dcm*" + TITLE, title());
        // The file name is already known, so Save writes at once with no chooser and can run
        // inside onEdt.
        onEdt((Runnable) item("standalone_menu_save")::doClick);
        assertEquals("cars.dcm" + TITLE, title());
        // The saved text must contain the new alternative's name.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("Compact"));

        // Save as onto the existing file, its name typed with or without the extension: No keeps it, Yes overwrites it
        Model.getInstance().createAlternative("Family");
        click("standalone_menu_save_as");
        // "cars" is matched as cars.dcm, so the overwrite question appears even without the
        // extension.
        chooseFile(new File(tmp.getRoot(), "cars"));
        // answerOptionPane returns the pane's message, checked against the localised text; No
        // leaves the file without Family and the project still marked unsaved.
        assertEquals(LangManager.getString("standalone_msg_overwrite"), answerOptionPane(JOptionPane.NO_OPTION));
        onEdt(() -> { });
        assertFalse(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("Family"));
        assertEquals("cars.dcm*" + TITLE, title());
        click("standalone_menu_save_as");
        chooseFile(saved);
        // Yes writes Family into the file and clears the star.
        answerOptionPane(JOptionPane.YES_OPTION);
        onEdt(() -> { });
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("Family"));
        assertEquals("cars.dcm" + TITLE, title());
    }

    @Test
    public void openLoadsASavedProjectAndAFileThatIsNoneGivesTheReadingError() throws IOException {
        Model model = Model.getInstance();
        model.createCriterion(model.getRoot(), "Price");
        model.createAlternative("Compact");
        File f = new File(tmp.getRoot(), "saved.dcm");
        // Saved through the server model with no chooser, then dropped, so the open below really
        // loads it.
        LocalServModel.getModel().save(f.getAbsolutePath());
        onEdt((Runnable) item("standalone_menu_new_empty")::doClick);

        click("standalone_menu_open");
        chooseFile(f);
        // Loading is awaited by polling the model rather than assumed after the chooser closes.
        until(() -> Model.getInstance().getAlternativesCount() == 1);
        onEdt(() -> { });
        assertEquals("saved.dcm" + TITLE, title());
        assertEquals(Arrays.asList("Price"), names(Model.getInstance().getLeafCriteria()));
        assertEquals(Arrays.asList("Compact"), names(Model.getInstance().getAlternatives()));
        // The tree shows the loaded alternative too, not only the model.
        assertEquals(1, view().dsTreeModel.getAlternativesList().size());

        // Right extension, wrong content: reading fails with the reading-error message.
        File text = write("notaproject.dcm", "plain text");
        click("standalone_menu_open");
        chooseFile(text);
        assertEquals(LangManager.getString("msg_error_file_reading"), closeOptionPane());
        onEdt(() -> { });
        // After the failed open the program is on an empty new project, not on the text file.
        assertEquals("New project" + TITLE, title());
        assertEquals(0, Model.getInstance().getAlternativesCount());
        click("standalone_menu_save");                                 // asks where, not over the text file
        chooseFile(null);
        // The cancelled chooser left the text file as it was.
        assertEquals("plain text", new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void tabularDataMakesANewProjectAndABadScoreGivesTheReadingError() throws IOException {
        openSample();
        click("standalone_menu_new_tabular");
        chooseFile(null);                                              // a cancelled import leaves a new project
        onEdt(() -> { });
        assertEquals("New project" + TITLE, title());
        // Only the tree's root entry remains.
        assertEquals(1, view().dsTreeModel.getEntriesList().size());
        click("standalone_menu_new_tabular");
        // Header row: an empty first cell, then the criterion names; each further row is an
        // alternative name and its scores.
        chooseFile(write("cars.csv", ",Price,Speed\nCompact,10,160\nSports,30,250\n"));
        until(() -> Model.getInstance().getAlternativesCount() == 2);
        onEdt(() -> { });
        Model model = Model.getInstance();
        assertEquals(Arrays.asList("Price", "Speed"), names(model.getLeafCriteria()));
        assertEquals(Arrays.asList("Compact", "Sports"), names(model.getAlternatives()));
        // Criterion index 1 is Speed and alternative index 1 is Sports, so the score is 250.
        assertEquals(250, model.getLeafCriteria().get(1).getScoreDouble(model.getAlternatives().get(1).getId()).getDValue(), 0);
        // Entries minus the root: 2 criteria + 2 alternatives = 4.
        assertEquals(4, view().dsTreeModel.getEntriesList().size() - 1);
        assertEquals("New project*" + TITLE, title());                // unsaved: the window listens to the new model

        click("standalone_menu_new_tabular");
        // "cheap" is no number, so the import fails with the reading error.
        chooseFile(write("bad.csv", ",Price\nCompact,cheap\n"));
        assertEquals(LangManager.getString("msg_error_file_reading"), closeOptionPane());
    }

    @Test
    public void gisDataAssignsAttributesAndAlternativesAndAMalformedFileGivesTheReadingError() throws IOException {
        // Two spatial alternatives on one layer: North has features 1 and 2 with Yield 3 and 9,
        // South has feature 3 with Yield 5.
        File d2g = write("sites.d2g", "<PRJ><SPALTS>"
                + "<SPALT><SPALTNAME>North</SPALTNAME><SPALTLAYER><LID>Wells</LID><FIDS>1;2</FIDS>"
                + "<ATTR><ATTRNAME>Yield</ATTRNAME><ATTRTYPE>1</ATTRTYPE><ATTRVALUE>3;9</ATTRVALUE></ATTR>"
                + "</SPALTLAYER></SPALT>"
                + "<SPALT><SPALTNAME>South</SPALTNAME><SPALTLAYER><LID>Wells</LID><FIDS>3</FIDS>"
                + "<ATTR><ATTRNAME>Yield</ATTRNAME><ATTRTYPE>1</ATTRTYPE><ATTRVALUE>5</ATTRVALUE></ATTR>"
                + "</SPALTLAYER></SPALT></SPALTS></PRJ>");
        click("standalone_menu_new_gis");
        chooseFile(d2g);
        SpatialAttributeDialog dialog = waitFor(SpatialAttributeDialog.class);
        // Picks the first attribute in the first list.
        onEdt(() -> find(dialog.getContentPane(), javax.swing.JList.class).setSelectedIndex(0));
        press(dialog, "\u2192");                                      // attribute ->
        // The aggregation dialog is found by its localised title, not by class.
        Window score = waitFor(null, LangManager.getString("standalone_integration_title_aggregation"));
        // Sum aggregation adds an alternative's feature values, so North scores 3 + 9 = 12.
        press(score, LangManager.getString("standalone_integration_aggregation_sum"));
        press(score, LangManager.getString("core_button_ok"));
        waitClosed(score);
        onEdt(() -> {
            // List index 2 is taken as the alternatives source; both of its entries are selected.
            all(dialog.getContentPane(), javax.swing.JList.class, new ArrayList<>()).get(2).setSelectionInterval(0, 1);
            List<JButton> arrows = new ArrayList<>();
            for (JButton b : all(dialog.getContentPane(), JButton.class, new ArrayList<>())) {
                if ("\u2192".equals(b.getText())) arrows.add(b);
            }
            arrows.get(1).doClick();                                     // alternatives ->
        });
        press(dialog, LangManager.getString("core_button_ok"));
        waitClosed(dialog);

        Model model = Model.getInstance();
        // The criterion is named layer.attribute.
        assertEquals(Arrays.asList("Wells.Yield"), names(model.getLeafCriteria()));
        assertEquals(Arrays.asList("North", "South"), names(model.getAlternatives()));
        Criterion yield = model.getLeafCriteria().get(0);
        assertEquals(12, yield.getScoreDouble(model.getAlternatives().get(0).getId()).getDValue(), 0);
        assertEquals(5, yield.getScoreDouble(model.getAlternatives().get(1).getId()).getDValue(), 0);
        // 1 criterion + 2 alternatives below the root.
        assertEquals(3, view().dsTreeModel.getEntriesList().size() - 1);

        click("standalone_menu_new_gis");
        // Unclosed XML makes the file unreadable.
        chooseFile(write("broken.d2g", "<PRJ><SPALTS><SPALT>"));
        assertEquals(LangManager.getString("msg_error_file_reading"), closeOptionPane());
    }

    @Test
    public void languageIsWrittenToSettingsAndTheNextStartIsInRussian() throws IOException {
        click("standalone_menu_language");
        LanguageDialog dialog = waitFor(LanguageDialog.class);
        // Index 0 is selected at a fresh start.
        assertEquals(0, (int) onEdt(() -> find(dialog.getContentPane(), JComboBox.class).getSelectedIndex()));
        // Index 1 is the entry saved as rus, as the property check below shows.
        onEdt(() -> find(dialog.getContentPane(), JComboBox.class).setSelectedIndex(1));
        press(dialog, LangManager.getString("core_button_ok"));
        waitClosed(dialog);
        Properties props = new Properties();
        // The choice is written to settings.cfg in the working directory as the language property.
        try (FileInputStream in = new FileInputStream("settings.cfg")) {
            props.load(in);
        }
        assertEquals("rus", props.getProperty("language"));

        // A new window reads settings.cfg when built, so title and menus come up in Russian; close
        // then resets LangManager and deletes the file.
        onEdt(window::dispose);
        window = onEdt(() -> new MainWindow());
        assertEquals("Новый проект :: Talvalor MCDA (ограниченная версия)", title());
        assertEquals("Файл", onEdt(() -> window.getJMenuBar().getMenu(0).getText()));
    }

    @Test
    public void exitAndTheWindowsXAskAboutUnsavedChangesAndCancelKeepsTheProgram() {
        Model.getInstance().createCriterion(Model.getInstance().getRoot(), "Price");
        click("standalone_menu_exit");
        // Cancel on the unsaved-changes question keeps the window.
        assertEquals(LangManager.getString("standalone_msg_close_not_saved"), answerOptionPane(JOptionPane.CANCEL_OPTION));
        onEdt(() -> { });
        assertTrue(onEdt(window::isShowing));

        // The window's X is simulated with a WINDOW_CLOSING event, posted with later because it
        // raises the same modal question.
        later(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
        assertEquals(LangManager.getString("standalone_msg_close_not_saved"), answerOptionPane(JOptionPane.CANCEL_OPTION));
        onEdt(() -> { });
        assertTrue(onEdt(window::isShowing));

        // the question closed by its own X keeps the program too
        click("standalone_menu_exit");
        answerOptionPane(JOptionPane.CLOSED_OPTION);
        onEdt(() -> { });
        assertTrue(onEdt(window::isShowing));

        // Yes with the save chooser cancelled: nothing is saved, so the program stays
        click("standalone_menu_exit");
        // Yes asks to save first; the chooser is cancelled.
        answerOptionPane(JOptionPane.YES_OPTION);
        chooseFile(null);
        onEdt(() -> { });
        assertTrue(onEdt(window::isShowing));
    }

    @Test
    public void aProjectBeyondTheRestrictedLimitsIsNeitherImportedNorOpened() throws IOException {
        click("standalone_menu_new_tabular");
        // Five criteria, A to E, exceed the limit of 4, so the import is refused and the model
        // stays empty.
        chooseFile(write("many.csv", ",A,B,C,D,E\nX,1,2,3,4,5\n"));
        assertEquals(LangManager.getString("core_msg_limit_crit"), closeOptionPane());
        onEdt(() -> { });
        assertEquals(0, Model.getInstance().getAlternativesCount());

        Model model = Model.getInstance();
        // Five alternatives are added through the model API and saved directly, giving a project
        // file beyond the alternative limit to open.
        for (String name : new String[] {"A", "B", "C", "D", "E"}) model.createAlternative(name);
        File f = new File(tmp.getRoot(), "large.dcm");
        LocalServModel.getModel().save(f.getAbsolutePath());
        click("standalone_menu_open");
        chooseFile(f);
        // Opening it is refused with the alternative-limit message and leaves the empty new
        // project.
        assertEquals(LangManager.getString("core_msg_limit_alt"), closeOptionPane());
        onEdt(() -> { });
        assertEquals(0, Model.getInstance().getAlternativesCount());
        assertEquals("New project" + TITLE, title());
    }

    @Test
    public void theSampleOpensWithSavingDisabled() {
        openSample();
        Model model = Model.getInstance();
        assertEquals(Arrays.asList("Price", "Comfort", "Safety", "Fuel economy"), names(model.getLeafCriteria()));
        assertEquals(Arrays.asList("Compact", "Family", "Sports", "Electric"), names(model.getAlternatives()));
        // The title carries the sample's file name.
        assertEquals("Car_choice.sam" + TITLE, title());
        // The sample can be neither saved nor saved as.
        assertFalse(item("standalone_menu_save").isEnabled());
        assertFalse(item("standalone_menu_save_as").isEnabled());
    }

    @Test
    public void helpContentsOpensTheManualOfTheLanguage() throws IOException {
        for (String lang : new String[] {"eng", "rus"}) {
            // Both manuals in the copied folder must start with the PDF header bytes.
            byte[] pdf = Files.readAllBytes(new File("manual/TalvalorMCDA-UG_" + lang + ".pdf").toPath());
            assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.US_ASCII));
        }
        // Without desktop support, as on a headless run, the rest is skipped.
        assumeTrue(java.awt.Desktop.isDesktopSupported());
        File manual = new File("manual");
        File away = new File("manual-away");
        // Moving the folder away makes opening the manual fail, which shows the help error.
        assertTrue(manual.renameTo(away));
        try {
            click("standalone_menu_help_contents");
            assertEquals(LangManager.getString("standalone_msg_err_help"), closeOptionPane());
        } finally {
            // Put back even when the assertion fails, so later tests and reruns still find the
            // manuals.
            assertTrue(away.renameTo(manual));
        }
    }

    @Test
    public void aboutShowsTheAboutDialog() {
        // The cast picks the Runnable form of the method reference for opensAndCloses.
        opensAndCloses((Runnable) item("standalone_menu_about")::doClick, AboutDialog.class);
    }

    @Test
    public void registerRefusesAMadeUpKeyAndTheTitleStaysRestricted() {
        click("standalone_menu_register");
        RegisterDialog dialog = waitFor(RegisterDialog.class);
        onEdt(() -> {
            // Fields are taken in the order all finds them: the first gets the user name, the
            // second the key.
            List<JTextField> fields = all(dialog.getContentPane(), JTextField.class, new ArrayList<>());
            fields.get(0).setText("Test User");
            fields.get(1).setText("ABCD-1234-EFGH-5678");
        });
        press(dialog, LangManager.getString("core_button_ok"));
        // A refused key shows the failure message, then the dialog closes.
        assertEquals(LangManager.getString("standalone_register_msg_fail"), closeOptionPane());
        waitClosed(dialog);
        assertEquals("New project" + TITLE, title());
        assertTrue(item("standalone_menu_register").isEnabled());
        // No key store is written to the working directory.
        assertFalse(new File(".keystore").exists());
    }

    @Test
    public void theToolbarSwitchesTheViewAndOpensEveryDialog() {
        openSample();
        MainView view = view();
        assertTrue(onEdt(view.dsTree::isShowing));
        // btnState toggles between the tree and the performance table.
        onEdt((Runnable) view.btnState::doClick);
        assertTrue(onEdt(view.pt::isShowing));
        onEdt((Runnable) view.btnState::doClick);
        assertTrue(onEdt(view.dsTree::isShowing));

        opensAndCloses((Runnable) view.btnMethod::doClick, MethodSelectDialog.class);
        // Calculate opens the results dialog for the sample's method.
        opensAndCloses((Runnable) view.btnCalculate::doClick, ResultsMAVTDialog.class);
        opensAndCloses((Runnable) view.btnDomination::doClick, DominationDialog.class);
        opensAndCloses((Runnable) toolButton(view, "graphan_title_vp")::doClick, VpDialog.class);
        opensAndCloses((Runnable) toolButton(view, "graphan_title_sp")::doClick, SpDialog.class);
        opensAndCloses((Runnable) toolButton(view, "analysis_title_ww")::doClick, WeightsAnalysisDialog.class);
        opensAndCloses((Runnable) toolButton(view, "analysis_title_vf")::doClick, CriteriaSelectionDialog.class);
        opensAndCloses((Runnable) view.btnSettings::doClick, SettingsDialog.class);
    }

    private static JButton toolButton(MainView view, String key) {
        String tip = LangManager.getString(key);
        return onEdt(() -> {
            for (JButton b : all(view.navPane, JButton.class, new ArrayList<>())) {
                // Matched by prefix, so text after the localised title is allowed; the first match
                // wins.
                if (b.getToolTipText() != null && b.getToolTipText().startsWith(tip)) return b;
            }
            throw new AssertionError("no tool button " + tip);
        });
    }

    /**
     * Finds a tree entry by the name of its criterion or alternative; as in names, other data
     * would fail the cast.
     */
    private static DSTreeEntry entry(MainView view, String name) {
        return onEdt(() -> {
            for (DSTreeEntry e : view.dsTreeModel.getEntriesList()) {
                Object data = e.getData();
                String n = data instanceof Criterion ? ((Criterion) data).getName() : ((Alternative) data).getName();
                if (name.equals(n)) return e;
            }
            throw new AssertionError("no tree entry " + name);
        });
    }

    /** Selects the entry and right-clicks it, as DSTree reports a right click. */
    private static void popup(MainView view, DSTreeEntry e) {
        onEdt(() -> {
            view.dsTree.entrySelect(new EntryEvent(e, EntryEvent.TYPE_SELECT, 0, 0));
            view.dsTree.entryPopup(new EntryEvent(e, EntryEvent.TYPE_POPUP, 5, 5));
        });
    }

    /** Right-clicks empty tree space. */
    private static void spacePopup(MainView view) {
        // A real press of button 3 at (2, 2), marked as popup trigger; that corner is expected to
        // be empty tree space.
        onEdt(() -> view.dsTree.dispatchEvent(new MouseEvent(view.dsTree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON3_DOWN_MASK, 2, 2, 1, true, MouseEvent.BUTTON3)));
    }

    private static void doubleClick(MainView view, DSTreeEntry e) {
        onEdt(() -> view.dsTree.entrySelect(new EntryEvent(e, EntryEvent.TYPE_SELECT, 0, 0)));
        // Selection runs at once; the double click is posted with later because it opens a modal
        // dialog.
        later(() -> view.dsTree.entryDblClick(new EntryEvent(e, EntryEvent.TYPE_DBL_CLICK, 5, 5)));
    }

    @Test
    public void theTreePopupsAddAndDeleteWithinTheRestrictedLimits() {
        openSample();
        MainView view = view();
        Model model = Model.getInstance();
        DSTreeEntry root = onEdt(() -> view.dsTreeModel.getRoot());

        // a fifth criterion and a fifth alternative are refused
        popup(view, root);
        clickLater(view.jItemTreeCriterionAdd);
        // The name is asked before the limit is checked, so the name is answered first and the
        // limit message closed after.
        assertEquals(LangManager.getString("core_msg_crit_name"), answerOptionPane("Noise"));
        assertEquals(LangManager.getString("core_msg_limit_crit"), closeOptionPane());
        // The refused criterion leaves the sample's 4 in place.
        assertEquals(4, model.getLeafCriteria().size());
        spacePopup(view);
        clickLater(view.jItemTreeSpaceAlternativeAdd);
        assertEquals(LangManager.getString("core_msg_alt_name"), answerOptionPane("Hybrid"));
        assertEquals(LangManager.getString("core_msg_limit_alt"), closeOptionPane());
        assertEquals(4, model.getAlternativesCount());

        // delete one of each, then the adds pass
        popup(view, entry(view, "Comfort"));
        // Deleting asks for no confirmation, so it runs inside onEdt.
        onEdt((Runnable) view.jItemTreeCriterionDelete::doClick);
        popup(view, entry(view, "Sports"));
        onEdt((Runnable) view.jItemTreeAlternativeDelete::doClick);
        assertEquals(Arrays.asList("Price", "Safety", "Fuel economy"), names(model.getLeafCriteria()));
        assertEquals(Arrays.asList("Compact", "Family", "Electric"), names(model.getAlternatives()));
        popup(view, root);
        clickLater(view.jItemTreeCriterionAdd);
        // With 3 of each left, the adds pass without a limit message.
        answerOptionPane("Noise");
        spacePopup(view);
        clickLater(view.jItemTreeSpaceAlternativeAdd);
        answerOptionPane("Hybrid");
        onEdt(() -> { });
        assertEquals(Arrays.asList("Price", "Safety", "Fuel economy", "Noise"), names(model.getLeafCriteria()));
        // A criterion added from the tree gets rate type 8.
        assertEquals(8, model.getLeafCriteria().get(3).getRateType());
        assertEquals(Arrays.asList("Compact", "Family", "Electric", "Hybrid"), names(model.getAlternatives()));
        // Root + 4 criteria + 4 alternatives = 9 entries.
        assertEquals(9, onEdt(() -> view.dsTreeModel.getEntriesList().size()).intValue());

        // weighting method of the root: Direct
        popup(view, root);
        onEdt(() -> {
            for (Component c : view.jMenuTreeCriterionWeighting.getMenuComponents()) {
                JMenuItem it = (JMenuItem) c;
                // Picks the weighting item whose text is the name of rate type 1.
                if (it.getText().equals(Methods.getRateName(1))) it.doClick();
            }
        });
        assertEquals(1, model.getRoot().getRateType());

        // Arrange and Arrange by X run their animation to the end
        onEdt((Runnable) view.jItemTreeSpaceArrange::doClick);
        // Each arrange animates; the next action waits until the tree can act again.
        until(view.dsTree::canDoAction);
        onEdt((Runnable) view.jItemTreeSpaceArrangeByX::doClick);
        until(view.dsTree::canDoAction);
    }

    @Test
    public void theTreePropertiesAndDoubleClicksOpenTheirDialogs() {
        openSample();
        MainView view = view();
        popup(view, entry(view, "Price"));
        opensAndCloses((Runnable) view.jItemTreeCriterionProperties::doClick, CriterionPropertiesDialog.class);
        popup(view, entry(view, "Compact"));
        opensAndCloses((Runnable) view.jItemTreeAlternativeProperties::doClick, AlternativePropertiesDialog.class);

        // A double click on an alternative opens its properties, on a leaf criterion the scoring
        // dialog, on the root the swing weighting dialog.
        doubleClick(view, entry(view, "Compact"));
        Window w = waitFor(AlternativePropertiesDialog.class);
        closeWithX(w);
        waitClosed(w);
        doubleClick(view, entry(view, "Price"));
        w = waitFor(ScoringDialog.class);
        closeWithX(w);
        waitClosed(w);
        doubleClick(view, onEdt(() -> view.dsTreeModel.getRoot()));
        w = waitFor(SwingDialog.class);
        closeWithX(w);
        waitClosed(w);
    }

    @Test
    public void thePerformanceTablePopupsAddEditAndDelete() {
        openSample();
        MainView view = view();
        Model model = Model.getInstance();
        onEdt((Runnable) view.btnState::doClick);
        // The matrix table of the performance view, shown after btnState.
        dsStructureFolderTable matrix = (dsStructureFolderTable) view.pt.getMatrixFolderPanel().getTable();

        // whole column 1 (the first criterion), then whole row 1 (the first alternative)
        onEdt(() -> {
            // All rows with column 1 select the whole column of the first criterion, Price.
            matrix.setRowSelectionInterval(0, matrix.getRowCount() - 1);
            matrix.setColumnSelectionInterval(1, 1);
        });
        opensAndCloses((Runnable) view.jItemTableMatrixCriterionProperties::doClick, CriterionPropertiesDialog.class);
        // Delete runs at once and removes Price.
        onEdt((Runnable) view.jItemTableMatrixCriterionDelete::doClick);
        assertEquals(Arrays.asList("Comfort", "Safety", "Fuel economy"), names(model.getLeafCriteria()));
        onEdt(() -> {
            // Row 1 across all columns selects the first alternative, Compact.
            matrix.setRowSelectionInterval(1, 1);
            matrix.setColumnSelectionInterval(0, matrix.getColumnCount() - 1);
        });
        opensAndCloses((Runnable) view.jItemTableMatrixAlternativeProperties::doClick, AlternativePropertiesDialog.class);
        onEdt((Runnable) view.jItemTableMatrixAlternativeDelete::doClick);
        assertEquals(Arrays.asList("Family", "Sports", "Electric"), names(model.getAlternatives()));

        // Adds pass again, since 3 of each are left.
        clickLater(view.jItemTableMatrixCriterionAdd);
        answerOptionPane("Noise");
        clickLater(view.jItemTableMatrixAlternativeAdd);
        answerOptionPane("Hybrid");
        onEdt(() -> { });
        assertEquals(Arrays.asList("Comfort", "Safety", "Fuel economy", "Noise"), names(model.getLeafCriteria()));
        assertEquals(Arrays.asList("Family", "Sports", "Electric", "Hybrid"), names(model.getAlternatives()));

        clickLater(view.jItemTableCategoryAdd);
        answerOptionPane("Good");
        onEdt(() -> { });
        // The category Good is the only one.
        assertEquals(1, model.getCategoriesCount());
        dsStructureFolderTable categories = (dsStructureFolderTable) view.pt.getCategoryFolderPanel().getTable();
        onEdt(() -> {
            // Row 1 of the category table holds the new category, as row 1 of the matrix holds the
            // first alternative.
            categories.setRowSelectionInterval(1, 1);
            categories.setColumnSelectionInterval(0, categories.getColumnCount() - 1);
        });
        opensAndCloses((Runnable) view.jItemTableCategoryProperties::doClick, CategoryPropertiesDialog.class);
        // Deleting it leaves no categories.
        onEdt((Runnable) view.jItemTableCategoryDelete::doClick);
        assertEquals(0, model.getCategoriesCount());
    }
}
