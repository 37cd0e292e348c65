/*
 * Base of modal dialogs with two transfer pairs: available attributes move to criteria, and found
 * sites move to alternatives. A subclass sets titleKey and helpKey, which initUI reads, and
 * supplies the four list models, which initUI does not set. All six buttons share one
 * OwnerActionListener leading to eventButtonPressed, which moves entries between the models and
 * enables OK only while both criteria and alternatives hold something. Adding an attribute goes
 * through the subclass's openEditDialog instead of a direct move, and OK runs the applyChanges
 * hook.
 */
package com.talvalor.dsm.spatial;

import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

//Basis der Zuordnungsdialoge: links verfuegbare, rechts uebernommene Eintraege

public abstract class AbstractDialog
                extends BaseDialog {
  
  /**
   * Both keys are read only in initUI, so they must hold their values before it runs; null leaves
   * the title unset and omits the help label.
   */
  protected String titleKey = null;  //Schluessel des Titels
  protected String helpKey  = null;  //Schluessel des Hilfetextes
  
  /**
   * Protected so subclasses can reach it; its enabled state is recomputed after every move between
   * the lists.
   */
  protected JButton okButton          = null;
  private   JButton cancelButton      = null;
  private   JButton attribAddButton   = null;  //Attribut -> Kriterium
  private   JButton attribRemButton   = null;
  private   JButton altAddButton      = null;  //Geoalternative -> Alternative
  private   JButton altRemButton      = null;
  
  /**
   * The four lists start with Swing's default empty models; the subclass attaches the matching
   * models below.
   */
  protected JList unassignedList  = null;  //verfuegbare Attribute
  protected JList assignedList    = null;  //Attribute als Kriterien
  protected JList layerList       = null;  //gefundene Geoalternativen
  protected JList alternativeList = null;  //zu importierende Geoalternativen
  
  /**
   * Must be non-null before any button other than OK or Cancel is pressed, since
   * eventButtonPressed reads them to move entries and to decide OK's state.
   */
  protected DefaultListModel unassignedModel  = null;
  protected DefaultListModel assignedModel    = null;
  protected DefaultListModel layerModel       = null;
  protected DefaultListModel alternativeModel = null;
  
  
  //Konstruktor ---------------------------------------------------------------
  public AbstractDialog( Window owner) {
    super( owner, true, true, true);
  }
  
  
  //Texte laden
  protected void setTextKeys() {
    // By default there is no title and no help text; subclasses override this to name their own
    // keys.
    titleKey = null;
    helpKey  = null;
  } //setTextKeys()
  
  
  //Oeffnet den Editor fuer das markierte verfuegbare Attribut
  protected abstract void openEditDialog();
  
  
  //Uebernahme beim OK
  protected void applyChanges() {  }
  
  
  //UI erzeugen (die Listenmodelle setzt die Unterklasse) ---------------------
  @Override
  protected void initUI() {
    setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE);
    if (titleKey != null) setTitle( LangManager.getString( titleKey));
    OwnerActionListener listener = new OwnerActionListener( this);
    
    unassignedList  = new JList();
    assignedList    = new JList();
    layerList       = new JList();
    alternativeList = new JList();
    // Both pairs use the same arrow glyphs, right into the assigned list and left back out;
    // eventButtonPressed tells them apart only by object identity.
    attribAddButton = createButton( "\u2192", listener);
    attribRemButton = createButton( "\u2190", listener);
    altAddButton    = createButton( "\u2192", listener);
    altRemButton    = createButton( "\u2190", listener);
    okButton        = createButton( LangManager.getString( "core_button_ok"), listener);
    cancelButton    = createButton( LangManager.getString( "core_button_cancel"), listener);
    
    // Two rows of equal height with 5 px gaps: attributes and criteria above, sites and
    // alternatives below.
    JPanel lists = new JPanel( new GridLayout( 2, 1, 5, 5));
    lists.add( createPairPanel( unassignedList, "standalone_integration_label_attributes",
                                assignedList, "standalone_integration_label_criteria",
                                attribAddButton, attribRemButton));
    lists.add( createPairPanel( layerList, "standalone_integration_label_sites",
                                alternativeList, "standalone_integration_label_alternatives",
                                altAddButton, altRemButton));
    JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT));
    buttons.add( okButton);
    buttons.add( cancelButton);
    
    JPanel main = new JPanel( new BorderLayout( 5, 5));
    main.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5));
    if (helpKey != null) {
      // The fixed 520px body width makes the HTML label wrap the help text instead of widening the
      // dialog.
      main.add( new JLabel( "<html><body style='width:520px'>" + LangManager.getString( helpKey) + "</body></html>"), BorderLayout.NORTH);
    }
    main.add( lists, BorderLayout.CENTER);
    main.add( buttons, BorderLayout.SOUTH);
    setContentPane( main);
    // pack sizes the window from the preferred sizes, chiefly the 250x150 scroll panes.
    pack();
  } //initUI()
  
  
  private static JButton createButton( String text, OwnerActionListener listener) {
    JButton button = new JButton( text);
    button.addActionListener( listener);
    return button;
  } //createButton()
  
  
  //Liste links, Knoepfe in der Mitte, Liste rechts
  private static JPanel createPairPanel( JList left, String leftKey, JList right, String rightKey,
                                         JButton add, JButton remove) {
    // Glue above and below centres the two arrow buttons vertically between the lists.
    JPanel middle = new JPanel();
    middle.setLayout( new BoxLayout( middle, BoxLayout.Y_AXIS));
    middle.add( Box.createVerticalGlue());
    middle.add( add);
    middle.add( remove);
    middle.add( Box.createVerticalGlue());
    JPanel panel = new JPanel( new BorderLayout( 5, 5));
    panel.add( createListPanel( left, leftKey), BorderLayout.WEST);
    panel.add( middle, BorderLayout.CENTER);
    panel.add( createListPanel( right, rightKey), BorderLayout.EAST);
    return panel;
  } //createPairPanel()
  
  
  private static JPanel createListPanel( JList list, String key) {
    JPanel panel = new JPanel( new BorderLayout());
    panel.add( new JLabel( LangManager.getString( key)), BorderLayout.NORTH);
    JScrollPane scroll = new JScrollPane( list);
    scroll.setPreferredSize( new Dimension( 250, 150));
    panel.add( scroll, BorderLayout.CENTER);
    return panel;
  } //createListPanel()
  
  
  //Knopfereignisse (ueber OwnerActionListener) -------------------------------
  void eventButtonPressed( ActionEvent event) {
    // Buttons are told apart by reference. OK and Cancel return at once, so only the move branches
    // reach the recomputation of OK at the end.
    Object source = event.getSource();
    if (source == okButton) {
      actionOk();
      return;
    }
    if (source == cancelButton) {
      actionCancel();
      return;
    }
    if (source == attribAddButton) {
      // Adding an attribute does not move it here; the subclass editor chooses its aggregation
      // instead.
      openEditDialog();
    }
    else if (source == attribRemButton) {
      List selected = assignedList.getSelectedValuesList();
      for (int i=0; i<selected.size(); i++) {
        // Entries of the assigned list must be AggregatedAttribute, or this cast fails.
        AggregatedAttribute attrib = (AggregatedAttribute) selected.get( i);
        // A returned attribute gets 0, which is none of the codes 1..4 that AttributeScoreDialog
        // assigns.
        attrib.setAggregation( 0);
        assignedModel.removeElement( attrib);
        unassignedModel.addElement( attrib);
      }
    }
    else if (source == altAddButton) {
      moveSelected( layerList, layerModel, alternativeModel);
    }
    else if (source == altRemButton) {
      moveSelected( alternativeList, alternativeModel, layerModel);
    }
    // Example: two criteria but no alternatives gives 2 > 0 true and 0 > 0 false, so OK stays
    // disabled.
    okButton.setEnabled( assignedModel.size() > 0 && alternativeModel.size() > 0);
  } //eventButtonPressed()
  
  
  /**
   * The selection is copied into a list first, so removing entries from the model during the loop
   * does not disturb it; moved entries are appended at the end of the target.
   */
  private static void moveSelected( JList list, DefaultListModel from, DefaultListModel to) {
    List selected = list.getSelectedValuesList();
    for (int i=0; i<selected.size(); i++) {
      from.removeElement( selected.get( i));
      to.addElement( selected.get( i));
    }
  } //moveSelected()
  
  
  @Override
  protected boolean actionOkRoutine() {
    // The result is true whatever applyChanges does.
    applyChanges();
    return true;
  } //actionOkRoutine()
  
  
  @Override
  protected boolean actionCancelRoutine() {
    return true;
  } //actionCancelRoutine()
  
  
} //class
