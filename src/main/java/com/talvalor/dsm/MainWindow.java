package com.talvalor.dsm;

import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.spatial.SpatialAlts;
import com.talvalor.dsm.spatial.SpatialAttributeDialog;
import com.talvalor.dsm.spreadsheet.MatrixImporter;
import com.talvalor.dsm.ui.dialogs.editor.Security;
import com.talvalor.dsm.utils.GraphRes;
import com.talvalor.dsm.utils.LangManager;
import com.selredex.sdss.mcda.facade.LocalServModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainWindow extends JFrame {

    /**
     * Static, so every MainView built later and openManual see the language read at startup: 1
     * when settings.cfg says "rus" in any letter case, 0 otherwise.
     */
    static int languageIndex = 0;
    private MainView mainMainView;
    private JPanel mainPanel;
    String filePath = null;
    private JMenuItem miOpen;
    private JMenuItem miNew;
    private JMenuItem miImportGis;
    private JMenuItem miSave;
    private JMenuItem miSaveAs;
    private JMenuItem miRegister;
    private JMenuItem miImportTabular;
    private JMenuItem miLanguage;
    private JPanel mainViewPanel;
    private Model model = null;
    boolean modified = false; //tell if current project is modified

    private Font font = new Font("Sequi", Font.PLAIN, 12);

    /**
     * Открывает окно верхнего уровня.
     */
    public MainWindow() {
        super();
        
        //load current language from file "settings.cfg"
        Properties props = new Properties();
        // settings.cfg is resolved against the working directory. A missing or unreadable file
        // falls back to index 0.
        try {
            props.load(new FileInputStream("settings.cfg"));
            String lang = props.getProperty("language");
            if("rus".equalsIgnoreCase(lang)) {
                languageIndex = 1;}
            else
            {languageIndex = 0;}
            
        } catch(IOException e) { languageIndex = 0; } //not found? load english as default

        MainWindow thisFrame = this;
        setIconImage(GraphRes.loadIcon(MainWindow.class, "icon_main.png"));

        // инициализация свойств окна
        model = Model.getInstance(true);
        // Listeners go onto the model fetched just above. reloadView registers them again on
        // whatever model is current at that point.
        registerModelListeners();
        mainViewPanel = new JPanel();

        mainPanel = new JPanel();
        // languageIndex must already be set here, since the view receives it only at construction.
        mainMainView = new MainView(thisFrame,0,languageIndex, Constants.defaultWidth, Constants.defaultHeight,null);

        mainMainView.setPreferredSize(new Dimension(960, 600));

        // The frame never closes by itself; closing is left entirely to MainWindowCloseListener.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new MainWindowCloseListener(thisFrame));
        updateTitle();

        setMinimumSize(new Dimension(960, 600));

        // Must run before the tryUnlock call below, which disables miRegister and would hit a null
        // field if the menu did not exist yet.
        buildMenuBar();
        mainPanel.setBorder(BorderFactory.createLineBorder(new Color(64, 64, 64)));
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(mainMainView, BorderLayout.CENTER);

        mainViewPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainViewPanel.setLayout(new BorderLayout());
        mainViewPanel.add(mainPanel, BorderLayout.CENTER);

        getContentPane().add(mainViewPanel, BorderLayout.CENTER);

        // пытаемся считать регистрационный ключ
        tryUnlock();
        // расположить окно на экране
        pack();
        // Centres the packed frame. For example, a 980x650 frame on a 1920x1080 screen lands at
        // (470, 215).
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension scrSize = toolkit.getScreenSize();
        Dimension frmSize = this.getSize();
        this.setLocation((
                scrSize.width - frmSize.width)/2,
                (scrSize.height - frmSize.height)/2
        );
        setVisible(true);
    }

    /**
     * Drops the file path, so the title shows the new-project label. It then replaces the view
     * with a fresh MainView sized from the current Constants and adds another set of model
     * listeners.
     */
    public final void reloadView() {
        this.setFilePath(null);

        mainPanel.removeAll();
        mainMainView = new MainView(this,0, languageIndex, Constants.defaultWidth, Constants.defaultHeight,null);
        mainMainView.setPreferredSize(new Dimension(960,600));
        mainPanel.add(mainMainView, BorderLayout.CENTER);
        this.pack();
        registerModelListeners();
    }

    public final void tryUnlock() {

        // Nothing changes when no key is stored or validation throws or returns null. A thrown
        // exception is treated the same as a rejected key.
        String[] key = LicenseKeyStore.loadKey();
        if(key != null) {

            int[] params = null;
            
            try {
                params = LicenseKeyStore.validateKey(key[0], key[1]);
                
            } catch (Exception ignored) {

            }

            if(params != null) {
                miRegister.setEnabled(false);

                // These Constants are what the next MainView and checkRestrictedLimits use.
                // hasDefaults false is also what lets updateTitle show the key instead of the
                // restricted label.
                Constants.defaultWidth = -1;
                Constants.defaultHeight = -1;
                Constants.cachedSizes = null;
                Constants.hasDefaults = false;

                // Rebuilds the view with the cleared values. It also refreshes the title through
                // setFilePath(null).
                reloadView();
            }
        }
    }

    private void buildMenuBar() {
        JMenuBar menuBar = new JMenuBar();
        menuBar.setBorderPainted(false);
        menuBar.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));
        menuBar.setBackground(Color.DARK_GRAY);
        menuBar.setFont(font);

        JMenu menu;
        JMenuItem miItem;

        // строим меню File
        menu = new JMenu(LangManager.getString("standalone_menu_file"));
        menu = styleMenu(menu);
        menu.setMnemonic('F');
        JMenu submenu = new JMenu(LangManager.getString("standalone_menu_new"));
        submenu.setMnemonic('n');
        menu.add(submenu);

        // Новый проект
        miItem = new JMenuItem(LangManager.getString("standalone_menu_new_empty"));
        miItem.addActionListener(new NewProjectActionListener(this));
        submenu.add(miItem);
        this.miNew = miItem;
        submenu.add(new JSeparator());

        //Импорт табличных данных
        miItem = new JMenuItem(LangManager.getString("standalone_menu_new_tabular"));
        miItem.addActionListener(new ImportLegacyActionListener(this));
        submenu.add(miItem);
        this.miImportTabular = miItem;

        // Импорт географических данных
        miItem = new JMenuItem(LangManager.getString("standalone_menu_new_gis"));
        miItem.addActionListener(new ImportProjectActionListener(this));
        submenu.add(miItem);
        this.miImportGis = miItem;

        // Открыть проект
        miItem = new JMenuItem(LangManager.getString("standalone_menu_open"));
        miItem.setMnemonic('o');
        miItem.addActionListener(new OpenProjectActionListener(this));
        menu.add(miItem);
        this.miOpen = miItem;
        
        // Сохранить проект
        miItem = new JMenuItem(LangManager.getString("standalone_menu_save"));
        miItem.setMnemonic('s');
        miItem.addActionListener(new ToggleActionListener(this));
        menu.add(miItem);
        this.miSave = miItem;
        
        // Сохранить как новый проект
        miItem = new JMenuItem(LangManager.getString("standalone_menu_save_as"));
        miItem.setMnemonic('a');
        miItem.addActionListener(new SaveAsActionListener(this));
        menu.add(miItem);
        this.miSaveAs = miItem;

        // Выбор языка
        menu.add(new JSeparator());
        this.miLanguage = new JMenuItem(LangManager.getString("standalone_menu_language"));
        this.miLanguage.setMnemonic('l');
        this.miLanguage.addActionListener(new OpenDialogListener(this));
        menu.add(this.miLanguage);

        // Выйти из приложения
        menu.add(new JSeparator());
        miItem = new JMenuItem(LangManager.getString("standalone_menu_exit"));
        miItem.setMnemonic('x');
        miItem.addActionListener(new ExitListener(this));
        menu.add(miItem);
        
        menuBar.add(menu);

        // строим меню Образцы
        ArrayList samples = listSamples();
        if(samples.size() > 0) {
            menu = new JMenu(LangManager.getString("standalone_menu_samples"));
            menu = styleMenu(menu);
            menu.setMnemonic('S');
            for(int i=0;i<samples.size();i++) {
                String sam = (String)samples.get(i);
                sam = sam.replace('_', ' ');
                sam = sam.substring(0, sam.length() - 4);
                JMenuItem jmi = new JMenuItem(sam);
                // openSample turns spaces back into '_'. Sample file names must therefore use '_'
                // wherever the menu shows a space.
                jmi.addActionListener(new MenuItemActionListener(this, sam));
                menu.add(jmi);
            }
            menuBar.add(menu);
        }

        // строим меню Справка
        menu = new JMenu(LangManager.getString("standalone_menu_help"));
        menu = styleMenu(menu);
        menu.setMnemonic('H');
        miItem = new JMenuItem(LangManager.getString("standalone_menu_help_contents"));
        miItem.addActionListener(new ManualActionListener(this));
        menu.add(miItem);
        miItem = new JMenuItem(LangManager.getString("standalone_menu_about"));
        miItem.addActionListener(new AboutActionListener(this));
        menu.add(miItem);
        menu.add(new JSeparator());
        miItem = new JMenuItem(LangManager.getString("standalone_menu_register"));
        miItem.addActionListener(new OptionsActionListener(this));
        menu.add(miItem);
        this.miRegister = miItem;
        menuBar.add(menu);
        
        setJMenuBar(menuBar);
    }

    private JMenu styleMenu(JMenu menu) {
        menu.setContentAreaFilled(false);
        menu.setOpaque(false);
        menu.setForeground(Color.WHITE);
        menu.setBorderPainted(false);
        menu.setFont(font);
        return menu;
    }

    /**
     * Создает новый проект.
     */
    protected final void newProject() {
        // Saving is enabled after this, undoing the disabled state a sample leaves behind.
        LocalServModel.getModel().init(null);
        model = Model.getInstance(true);
        reloadView();
        setModified(false);
        setSaveActionsEnabled(false);
    }

    /**
     * Создание нового проекта путем импорта данных
     */
    protected final void importProject() {
        // The current project is discarded before the file chooser opens. Cancelling or a failed
        // read leaves an empty new project.
        LocalServModel.getModel().init(null);
        model = Model.getInstance(true);
        reloadView();
        setModified(false);
        setSaveActionsEnabled(false);

        // обрабатываем только gis
        SpatialAlts salts = readXmlProject();
        if(salts != null) {
            // настройка атрибутов
            SpatialAttributeDialog satrdlg = new SpatialAttributeDialog(this, salts);
            satrdlg.setVisible(true);
            // The result is ignored here. On failure checkRestrictedLimits has already replaced
            // the import with a new project.
            checkRestrictedLimits();
        }
    }
    protected final void importLegacyProject() {
        LocalServModel.getModel().init(null);
        model = Model.getInstance(true);
        reloadView();
        setModified(false);
        setSaveActionsEnabled(false);

        // обрабатываем табличные данные
        MatrixImporter ldm = readLegacyProject();
        if(ldm != null) {
            ldm.populateModel(Model.getInstance());
            // Only a passing import needs a reload. On failure newProject has already reloaded the
            // view.
            if(checkRestrictedLimits()) {reloadView();}
        }
    }
    /**
     * Opens selected project
     */
    protected final void openProject() {
        String userDir = System.getProperty("user.dir");
        JFileChooser fc = new JFileChooser(userDir);
        fc.setFileFilter(new McdaFileFilter(this));
        fc.setMultiSelectionEnabled(false);
        int ret = fc.showOpenDialog(this);
        // Cancelling leaves the current project untouched. Failures after this point do not.
        if(ret != JFileChooser.APPROVE_OPTION) {return;}
        File fle = fc.getSelectedFile();
        if(!fle.exists()) {
            JOptionPane.showMessageDialog(this, LangManager.getString("standalone_msg_no_file"), LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        if(!LocalServModel.getModel().load(fle.getAbsolutePath())) {
            // The open project is lost as well, because refuseUnreadable switches to a new
            // project.
            refuseUnreadable();
            return;
        }
        // Fetched again after the load and before reloadView, so the new view and listeners use
        // the model that was just loaded.
        model = Model.getInstance(true);
        // A rejected project leaves a new, unnamed project in place, and filePath is never set to
        // the rejected file.
        if(!checkRestrictedLimits()) {return;}
        reloadView();
        setFilePath(fle.getAbsolutePath());
        setModified(false);
        setSaveActionsEnabled(false);
    }

    /**
     * Keeps the restricted version's limits on a project read from a file: a larger one gives way to a new project.
     */
    private boolean checkRestrictedLimits() {
        // Both counts must pass. Either failure discards the loaded data through newProject, and
        // the caller sees false.
        if(Security.checkCriteriaCount(this, false, Constants.defaultWidth)
                && Security.checkAlternativesCount(this, false, Constants.defaultHeight)) {
            return true;
        }
        newProject();
        return false;
    }

    /**
     * A file that is not a project: says so and gives way to a new project.
     */
    private void refuseUnreadable() {
        JOptionPane.showMessageDialog(this, LangManager.getString("msg_error_file_reading"), LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
        newProject();
    }

    protected final void saveProject() {
        if(filePath != null) {
            File file = new File(filePath);
            // A file deleted or moved since the last save is handled as Save As rather than
            // written blindly to the old path.
            if(!file.exists()) {
                saveProjectAs();
                return;
            }
            // Only an extension other than dcm gets ".dcm" appended. For example, "plan.txt"
            // becomes "plan.txt.dcm".
            String path = appendExtension(file.getAbsolutePath(), "dcm");
            LocalServModel.getModel().save(path);
            setModified(false);
        } else {saveProjectAs();}
    }

    protected final void saveProjectAs() {
        String userDir = System.getProperty("user.dir");
        JFileChooser fc = new JFileChooser(userDir);
        fc.setFileFilter(new McdaFileFilter(this));
        fc.setMultiSelectionEnabled(false);
        int ret = fc.showSaveDialog(this);
        if(ret != JFileChooser.APPROVE_OPTION) {return;}
        // The extension is added before the existence check, so the overwrite question concerns
        // the name actually written. For example, "plan" becomes "plan.dcm".
        File fle = new File(appendExtension(fc.getSelectedFile().getAbsolutePath(), "dcm"));
        if(!fle.exists()) {
            String path = fle.getAbsolutePath();
            LocalServModel.getModel().save(path);
            setFilePath(path);
            setModified(false);
            return;
        }
        
        int answ = JOptionPane.showOptionDialog(this, LangManager.getString("standalone_msg_overwrite"), LangManager.getString("dlg_title_warning"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null);
        // "No" or closing the dialog saves nothing and keeps the previous path and modified flag.
        if(answ != JOptionPane.YES_OPTION) {return;}
        String path = fle.getAbsolutePath();
        LocalServModel.getModel().save(path);
        setFilePath(path);
        setModified(false);
    }

    private void registerModelListeners() {
        if(model != null) {
            model.addAlternativeChangedListener(new AlternativeChangedHandler(this));
            model.addCriterionChangedListener(new CriterionChangedHandler(this));
            model.addCategoryChangedListener(new CategoryChangedHandler(this));
            model.addStructureChangedListener(new StructureChangedHandler(this));
            model.addCategoryAddedListener(new CategoryAddedHandler(this));
            model.addCategoryRemovedListener(new CategoryRemovedHandler(this));
            model.addMethodAddedListener(new MethodAddedHandler(this));
            model.addMethodEditedListener(new MethodEditedHandler(this));
            model.addMethodDeletedListener(new MethodDeletedHandler(this));
            model.addMethodChangedListener(new MethodChangedHandler(this));
        }
    }

    // true disables the save actions
    private void setSaveActionsEnabled(boolean refresh) {
        miSave.setEnabled(!refresh);
        miSaveAs.setEnabled(!refresh);
    }

    protected final void setModified(boolean modified) {
        this.modified = modified;
        updateTitle();
    }

    private void updateTitle() {
        String prjName = null;
        // Only the file name goes into the title, never the directory.
        if(filePath != null) {prjName = new File(filePath).getName();}
        String modMark = "";
        String warn1;
        if(prjName == null) {prjName = LangManager.getString("standalone_label_new_prj");}
        if(modified) {modMark = "*";}
        String[] key = LicenseKeyStore.loadKey();
        // A stored key alone does not lift the restricted label while Constants.hasDefaults is
        // still true.
        if(Constants.hasDefaults || key == null) {
            warn1 = " " + LangManager.getString("standalone_msg_restrict");
        }
        else
        {
            warn1 = " " + LangManager.getString("standalone_msg_unrestrict") + " " + key[0];
        }
        // Produces titles like "plan.dcm* :: <main title> <restricted label>", where '*' marks
        // unsaved changes.
        setTitle(prjName + modMark + " :: " + LangManager.getString("standalone_title_main") + warn1);
    }

    private void setFilePath(String path) {
        this.filePath = path;
        updateTitle();
    }
    private static ArrayList listSamples() {
        ArrayList list = new ArrayList();
        File root = new File("samples/");
        File[] files = root.listFiles();
        // A missing samples directory gives an empty list, and the Samples menu is then not built.
        if(files == null) {return list;}
        for(File file : files) {
            if(file.isFile()) {
                String path = file.getAbsolutePath();
                // A name without a dot yields the whole path as its extension and so never matches
                // "sam". The comparison ignores case.
                String ext = path.substring(path.lastIndexOf('.') + 1, path.length());
                if("sam".equalsIgnoreCase(ext)) {
                    list.add(file.getName());
                }
            }
        }
        return list;
    }
    protected final void openManual() {
        // Without Desktop support the call does nothing, with no message.
        if(Desktop.isDesktopSupported()) {
            String mn = "manual/TalvalorMCDA-UG_eng.pdf";
            if(languageIndex == 1) {
                mn = "manual/TalvalorMCDA-UG_rus.pdf";
            }
            Desktop d = Desktop.getDesktop();
            try {d.open(new File(mn));} catch(Exception e) {
                JOptionPane.showMessageDialog(this, LangManager.getString("standalone_msg_err_help"), LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    /**
     * Opens the sample selected in the samples menu (sam file) and the PDF of the same name, if present.
     * 
     * @param project Sample name as shown in the menu
     */
    protected final void openSample(String project) {
        project = project.replace(' ', '_');
        // Paths are resolved against the working directory, like the manual and settings.cfg.
        File file = new File("samples/" + project + ".sam");
        if(file.exists()) {
            if(!LocalServModel.getModel().load(file.getAbsolutePath())) {
                refuseUnreadable();
                return;
            }
            model = Model.getInstance(true);
            reloadView();
            setFilePath(file.getAbsolutePath());
            // Samples open with Save and Save As disabled until another project is created,
            // imported or opened. No modified flag is reset here.
            setSaveActionsEnabled(true);
        }
        
        // The PDF is tried even when no .sam file exists for the name.
        file = new File("samples/" + project + ".pdf");
        if(file.exists() && Desktop.isDesktopSupported()) {
            Desktop d = Desktop.getDesktop();
            try {d.open(file);} catch(Exception e) {
                JOptionPane.showMessageDialog(this, LangManager.getString("standalone_msg_err_samples"), LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    /**
     * Keeps a path that already ends in the extension in any letter case. For example, "a.DCM"
     * stays as is, "a.txt" becomes "a.txt.dcm" and "a" becomes "a.dcm".
     */
    private static String appendExtension(String path, String ext) {
        String rslt = path;
        int pos = path.lastIndexOf('.');
        if(pos >= 0) {
            String e = path.substring(pos + 1);
            if(!ext.equalsIgnoreCase(e)) {rslt = path + '.' + ext;}
        }
        else
        {rslt = path + '.' + ext;}
        return rslt;
    }
    /**
     * @param args Program args
     */
    public static void main(String args[]) {
        try {
            // If the look-and-feel class cannot be loaded, the exception skips the launcher, so no
            // window is ever opened.
            UIManager.setLookAndFeel("com.lipstikLF.LipstikLookAndFeel");
            // создатель окна
            EventQueue.invokeLater(new MainWindowLauncher());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Запрашивает файл для импорта из GIS и создает SpatialAlts
     */
    private SpatialAlts readXmlProject() {
        String userDir = System.getProperty("user.dir");
        JFileChooser fc = new JFileChooser(userDir);
        fc.setFileFilter(new GisFileFilter(this));
        fc.setMultiSelectionEnabled(false);
        int ret = fc.showOpenDialog(this);
        if (ret != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File fle = fc.getSelectedFile();
        if (!fle.exists()) {
            JOptionPane.showMessageDialog(this, LangManager.getString("msg_no_file"), LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
            return null;
        }
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // external entities are not resolved
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(fle);
            // A file without PRJ gives null here. The next call then throws, which ends in the
            // read-error message.
            Element elemPrj = (Element) doc.getElementsByTagName("PRJ").item(0);
            NodeList nSpAlts = elemPrj.getElementsByTagName("SPALTS");
            // A project without SPALTS returns null with no message, unlike a parse failure.
            if (nSpAlts == null || nSpAlts.getLength() <= 0) {
                return null;
            }
            SpatialAlts salts = new SpatialAlts(elemPrj);
            
            return salts;
        } catch (Exception e) {
        }
        JOptionPane.showMessageDialog(this, LangManager.getString("msg_error_file_reading"), LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
        return null;
    }

    /**
     * Запрашивает файл для импорта из табличных данных и создает MatrixImporter
     */
    private MatrixImporter readLegacyProject() {
        String userDir = System.getProperty("user.dir");
        JFileChooser fc = new JFileChooser(userDir);
        fc.setFileFilter(new TabularFileFilter(this));
        fc.setMultiSelectionEnabled(false);
        int ret = fc.showOpenDialog(this);
        if (ret != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File fle = fc.getSelectedFile();
        if (!fle.exists()) {
            JOptionPane.showMessageDialog(this, LangManager.getString("msg_no_file"), LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // Number format errors and every other exception from the load all end in the same
        // read-error message.
        try {
            MatrixImporter ldm = new MatrixImporter();
            ldm.loadFile(fle);
            return ldm;
            
        } catch (NumberFormatException e) {
            
        } catch (Exception e) {

        }

        JOptionPane.showMessageDialog(this, LangManager.getString("msg_error_file_reading"), LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
        return null;
    }

    /**
     * Asks to save unsaved changes, then exits the application.
     */
    static void confirmExit(MainWindow window) {
        if(window.modified) {
            int answ = JOptionPane.showOptionDialog(window, LangManager.getString("standalone_msg_close_not_saved"), LangManager.getString("dlg_title_warning"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null);
            if(answ == JOptionPane.YES_OPTION) {
                window.saveProject();
                // saveProject clears modified only after writing. A cancelled Save As leaves it
                // set, which aborts the exit.
                if(window.modified) {return;}
            } else if(answ == JOptionPane.CANCEL_OPTION || answ == JOptionPane.CLOSED_OPTION) {
                return;
            }
        }
        System.exit(0);
    }
}
