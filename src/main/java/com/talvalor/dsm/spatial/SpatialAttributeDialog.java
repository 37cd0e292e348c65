/*
 * Swing dialog that lets the user move numeric GIS layer attributes from an unassigned list to an
 * assigned list, each tagged with an aggregation code, and then writes them into the decision
 * model. The constructor fills the lists from SpatialAlts, and assignAggregation moves the
 * selected entry together with its code. On apply, each assigned attribute becomes a criterion
 * under the model root, and each alternativeModel entry becomes an alternative. Every criterion
 * and alternative pair is then scored with the aggregate of that attribute's values for the
 * alternative.
 */
package com.talvalor.dsm.spatial;

import com.talvalor.dsm.MainWindow;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMDouble;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;

public final class SpatialAttributeDialog
       extends AbstractDialog {
  
  /**
   * May be null, in which case all lists stay empty.
   */
  private SpatialAlts spatialAlts = null;  //Definition der Geoalternativen
  
  
  //Konstruktor ---------------------------------------------------------------
  public SpatialAttributeDialog( MainWindow owner, SpatialAlts spatialAlts) {
    super( owner);
    
    this.spatialAlts = spatialAlts;
    setTextKeys();  //Texte laden
    
    initUI();       //UI erzeugen
    okButton.setEnabled( false);  //OK-Button disabled
    // Single selection, because assignAggregation moves only getSelectedValue.
    unassignedList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
    
    //1. Liste mit allen Verfuegbaren Sites und Attributen fuellen
    unassignedModel  = new DefaultListModel();
    assignedModel    = new DefaultListModel();
    layerModel       = new DefaultListModel();    //Spaltennamen
    alternativeModel = new DefaultListModel();    //Geoalternativen

    if (spatialAlts!= null) {
      // A set, so a layer ID shared by several columns is offered only once. HashSet order means
      // the list order need not follow the XML.
      Set allLayerIDs = new HashSet();
      //Listet erst mal alles auf
      ArrayList names = spatialAlts.getSpatialNames();
      Iterator it = names.iterator();
      while (it.hasNext()) {
        String spaltName = (String) it.next();
        layerModel.addElement( spaltName);
        ArrayList layerIDs = spatialAlts.getLayerIds( spaltName);
        if (layerIDs != null) {
          for (int i=0; i<layerIDs.size(); i++) {
            allLayerIDs.add( (String) layerIDs.get( i));
          }
        }
      }
      //Filtert nur tatsaechlich verfuegbare Attribute heraus
      Iterator itAll = allLayerIDs.iterator();
      while (itAll.hasNext()) {
        // Each key here is a layer ID, which becomes the table part of the AggregatedAttribute.
        String spaltName = (String) itAll.next();
        ArrayList attribs = spatialAlts.getAttributeNames( spaltName);
        LinkedHashMap allValues = spatialAlts.getAttributeValues( spaltName);
        if (attribs != null) {
          for (int i=0; i<attribs.size(); i++) {
            Class clazz = (Class) allValues.get( (String) attribs.get( i));
            // Only attributes whose value class is Double or Integer are offered, matching the
            // only types computeAggregate counts.
            if (clazz == Double.class || clazz == Integer.class) {
              unassignedModel.addElement( new AggregatedAttribute( spaltName, (String)attribs.get( i)));
            }
          }
        }
      }
    }
    
    //Listen mit Daten befuellen
    unassignedList.setModel( unassignedModel);
    assignedList.setModel( assignedModel);
    layerList.setModel( layerModel);
    alternativeList.setModel( alternativeModel);

    centerOnScreen();
  } //Konstruktor
  
  
  //XML-Tags
  @Override
  protected final void setTextKeys() {
    super.setTextKeys();
    titleKey = "standalone_integration_title_gis_sites";
    helpKey  = "standalone_integration_help_gis_sites";
  } //setTextKeys()
  
  
  @Override
  public final void updateData() {  }  //dummy

  //Editor fuer das markierte Attribut oeffnen
  @Override
  protected final void openEditDialog() {
    // Without a selected attribute there is nothing to edit.
    if (unassignedList.isSelectionEmpty()) return;  //keine Auswahl
    //Attributeditor anzeigen
    AttributeScoreDialog dialog = new AttributeScoreDialog( (Frame) parent, this);
    dialog.setVisible( true);
  } //openEditDialog()

  
  //evt. Aggregation auslesen und markiertes Attribut verschieben
  public final void assignAggregation( int aggreg) {
    // The index is saved before removal so the selection keeps its position. Example: moving index
    // 2 of 3 entries leaves 2, so index 1 is selected; moving index 0 of 3 selects the new index
    // 0.
    int index = unassignedList.getSelectedIndex();
    //evt. Aggregation (Min,Max,Avg, Sum) auslesen
    Object srcObj       = unassignedList.getSelectedValue();
    AggregatedAttribute aggreAttrib = (AggregatedAttribute) srcObj;
    // Changes the same object that is moved, so the code travels with it into assignedModel.
    aggreAttrib.setAggregation( aggreg);  //Anhaengen der Aggregation
    //eigentliche Uebernahme
    assignedModel.addElement( aggreAttrib);
    unassignedModel.removeElement( aggreAttrib);
    if (index >= unassignedModel.getSize()) {
      unassignedList.setSelectedIndex( unassignedModel.getSize()-1);
    }
    else {
      unassignedList.setSelectedIndex( index);
    }
  } //assignAggregation()
  
  
  //Geo-Attribute als Raumkriterien und Geoalternativen hinzufuegen
  @Override
  protected final void applyChanges() {
    super.applyChanges();

    Model model  = Model.getInstance();
    //1. Setzt unter dem Root neue Criteria ein
    ArrayList criteria = new ArrayList();
    if (assignedModel.size() > 0){
      Criterion newCrit = null;
      Criterion root = model.getRoot();
      // criteria is built in assignedModel order, so index c below pairs each criterion with its
      // attribute.
      for (int i=0; i<assignedModel.size(); i++) {
        newCrit = model.createCriterion( root, ((AggregatedAttribute)assignedModel.get( i)).getQualifiedName());
        criteria.add( newCrit);
      }
    }

    //Einpassen neuer Alternativen (=Geosites)
    if (alternativeModel.size() > 0) {
      for (int i=0; i<alternativeModel.size(); i++) {
        model.createAlternative( (String) alternativeModel.get( i));
      }
    }

    //Fuellen der Score-Matrix
    if (alternativeModel.size() > 0 && assignedModel.size() > 0) {
      Criterion   criterion = null;
      Alternative alterNew  = null;
      AggregatedAttribute attribute  = null;
      LinkedHashMap values  = null;
      double      result    = 0.0;
      ArrayList altList = model.getAlternatives();
      //Jedes Kriterium ...
      for (int c=0; c<criteria.size(); c++) {
        criterion = (Criterion) criteria.get( c);
        attribute = (AggregatedAttribute) assignedModel.get( c); //hier drin stehen Aggregation+Name
        //Jede Alternative einstellen
        for (int a=0; a<alternativeModel.size(); a++) {
          // Takes the last alternativeModel.size() entries of the alternatives list as the ones
          // just created. Example: 5 alternatives after adding 2 gives indices 3 and 4 for a = 0
          // and 1.
          alterNew = (Alternative) altList.get( altList.size() - alternativeModel.size() + a);
          //Werte der Attribute ermitteln
          values = spatialAlts.getAttributeValueMap( alterNew.getName(),
                                                     attribute.getTableName(),
                                                     attribute.getAttributeName());
          result = computeAggregate( attribute.getAggregation(), values);
          criterion.setScore( alterNew.getId(), new DSMDouble( result));
        }
      }
      // One change event after all scores are set, not one per score.
      model.fireLeafsChangedEvent();  //irgendetwas hat sich geaendert
    }

    ((MainWindow) parent).reloadView();
  } //applyChanges()

  
  //Bildet die Aggregation ueber ein Attribut -----------    --------------------
  private double computeAggregate( int aggregation, LinkedHashMap valueMap) {
    // Returns 0.0 for an empty map or a code outside 1 to 4, and skips values that are neither
    // Double nor Integer. Example for Avg: values {2, 4.5, "x"} give (2 + 4.5) / 2 = 3.25. If no
    // value is numeric, Min and Max return their start values.
    double result = 0.0;
    Iterator iterator = valueMap.values().iterator();  //Liste der Attributwerte
    if (!iterator.hasNext()) return result; //kein Element vorhanden
    switch (aggregation) {
      case 1: //Min
        result = Double.MAX_VALUE;
        while (iterator.hasNext()) {
          Object obj = iterator.next();
          if (obj instanceof Double || obj instanceof Integer) {
            double sumNew = toDouble( obj);
            if (result > sumNew) {
              result = sumNew;
            }
          }
        }
        break;
      case 2: //Max
        // -Double.MAX_VALUE is the lowest finite double, so any finite value replaces it.
        result = -Double.MAX_VALUE;
        while (iterator.hasNext()) {
          Object obj = iterator.next();
          if (obj instanceof Double || obj instanceof Integer) {
            double sumNew = toDouble( obj);
            if (result < sumNew) {
              result = sumNew;
            }
          }
        }
        break;
      case 3: //Avg
        result = 0.0;
        int sumCount = 0;
        while (iterator.hasNext()) {
          Object obj = iterator.next();
          if (obj instanceof Double || obj instanceof Integer) {
            result += toDouble( obj);
            sumCount++;
          }
        }
        result /= sumCount;
        break;
      case 4: //Sum
        result = 0.0;
        while (iterator.hasNext()) {
          Object obj = iterator.next();
          if (obj instanceof Double || obj instanceof Integer) {
            result += toDouble( obj);
          }
        }
        break;
    }
    return result;
  } //computeAggregate()


  //Umwandeln eines Attributwertes in ein double ------------------------------
  private static double toDouble( Object obj) {
    double result = 0.0;
    if (obj instanceof Double) {
      // Unboxes the value, widening an int to double. Any other type gives 0.0, though the callers
      // here pass only Double or Integer.
      result = Double.valueOf((Double) obj).doubleValue();
    }
    else if (obj instanceof Integer) {
      result = Double.valueOf((Integer) obj).doubleValue();
    }
    return result;
  } //toDouble()
  
  
} //*** class ***
