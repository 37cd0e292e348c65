/*
 * Parses an XML element of SPALT entries into two lookup tables keyed first by column name and
 * then by layer ID. One table holds each layer's feature-ID list and the other its attribute
 * specifications. All parsing happens in the constructor, so the maps are fixed afterwards, and
 * both stay null when no SPALT element exists. getSpatialNames and getLayerIds list the keys.
 * findSpatialOf searches back from a layer ID to its column, and the attribute getters use that
 * column to reach an AttributeSpec list. findSpatialOf matches layer IDs and getAttributeValueMap
 * matches attribute names ignoring case, while the map lookups themselves are exact.
 */
package com.talvalor.dsm.spatial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//Tabellare Darstellung der Geoalternativen

public final class SpatialAlts {
  
  /**
   * Each value maps layer ID to an ArrayList of FID strings, in XML order. A column where no layer
   * has FIDS maps to null.
   */
  private LinkedHashMap spatialLayers     = null;  //Spaltennamen->LUID->Liste der FIDs
  /**
   * Uses the same column keys as spatialLayers. Each value maps layer ID to an ArrayList of
   * AttributeSpec, or is null when no layer of the column has ATTR children.
   */
  private LinkedHashMap spatialAttributes = null;  //Spaltennamen->LUID->Attributliste
  
  
  //Konstruktor ---------------------------------------------------------------
  public SpatialAlts( Element spatialAltsNode) {
    parseSpatialAlts( spatialAltsNode);
  }
  
  
  //XML-Beschreibung der Geoalternativen parsen -------------------------------
  private void parseSpatialAlts( Element element) {
    
    // getElementsByTagName searches all descendants, not just direct children, so nested SPALT
    // elements are also visited.
    NodeList spaltNodes = element.getElementsByTagName( "SPALT");
    // Leaving both maps null makes every query method return null instead of an empty result.
    if (spaltNodes == null || spaltNodes.getLength() <= 0) return;
    spatialLayers     = new LinkedHashMap();
    spatialAttributes = new LinkedHashMap();
    
    for (int i=0; i<spaltNodes.getLength(); i++) {
      Element spaltElem = (Element) spaltNodes.item( i);
      String spaltName   = getElementValue( spaltElem, "SPALTNAME");
      String luid        = null;
      LinkedHashMap strLayers  = null;  //Liste der Layerquellen und Geoobjekte
      LinkedHashMap attribList = null;  //Liste der Layerattribute
      NodeList spaltLayerNodes = spaltElem.getElementsByTagName( "SPALTLAYER");
      if (spaltLayerNodes != null && spaltLayerNodes.getLength()> 0) {
        for (int j=0; j<spaltLayerNodes.getLength(); j++) {
          Element layerElem = (Element) spaltLayerNodes.item( j);
          // luid is reassigned for each layer. A layer without LID gives a null key, and two
          // layers of one column with the same LID overwrite each other in both maps.
          luid = getElementValue( layerElem, "LID");
          String sFIDsAll = getElementValue( layerElem, "FIDS");
          // Example: FIDS text "12;15;20" becomes the string list [12, 15, 20]. Missing or empty
          // FIDS yields null, and that layer is left out of strLayers.
          ArrayList fIDList = splitToList( sFIDsAll, ";");
          if (fIDList != null) {
            if (strLayers == null) {
              strLayers = new LinkedHashMap();
            }
            strLayers.put( luid, fIDList);
          }
          //Layer-Attribute parsen
          NodeList attrNodes = layerElem.getElementsByTagName( "ATTR");
          // A layer without ATTR children gets no entry in attribList, though its FIDs were
          // already stored above.
          if (attrNodes == null || attrNodes.getLength()<=0) continue;
          ArrayList attrList = new ArrayList();
          for (int a=0; a<attrNodes.getLength(); a++) {
            Element attrElem     = (Element) attrNodes.item( a);
            String  attrName     = getElementValue( attrElem, "ATTRNAME");
            String sType         = getElementValue( attrElem, "ATTRTYPE");
            // ATTRTYPE must be an integer string; a missing or non-numeric value throws
            // NumberFormatException out of the constructor.
            int    attrType      = Integer.parseInt( sType);
            String sValues       = getElementValue( attrElem, "ATTRVALUE");
            AttributeSpec spec   = new AttributeSpec( attrName);
            spec.setType( attrType);
            spec.parseValues( sValues, ";");
            attrList.add( spec);
          }
          //Attributliste fuer den Layer ablegen
          if (attrList.size() > 0) {
            if (attribList == null) {
              attribList = new LinkedHashMap();
            }
            attribList.put( luid, attrList);
          }
        } //for
      }
      // Every column name gets a key in both maps even when the value is null. A repeated
      // SPALTNAME replaces the earlier column's entries.
      spatialLayers.put( spaltName, strLayers);
      spatialAttributes.put( spaltName, attribList);
    }
  } //parseSpatialAlts()
  
  
  //Wert eines Elements ermitteln ---------------------------------------------
  private static String getElementValue( Element       parent,
                                         String tagName) {
    // Takes the first descendant with the tag and reads only its first child node, and only if
    // that node is character data. An empty element, or one whose first child is an element,
    // yields null.
    String result = null;
    try {
      NodeList list = parent.getElementsByTagName( tagName);
      if (list != null && list.getLength() > 0) {
        Element child = (Element) list.item( 0);
        Node childFirstChild = child.getFirstChild();
        if (childFirstChild instanceof CharacterData) {
          CharacterData txtnode = (CharacterData) childFirstChild;
          result = txtnode.getData();
        }
      }
    }
    catch (Exception e) {
      System.err.println( "SpatialAlts.getSimpleElemValueAsStr - " + e.toString());
      result = null;
    }
    return result;
  } //getElementValue()
  
  
  //Zerlegt einen String am Trenner in eine Liste (null, wenn leer) -----------
  private static ArrayList splitToList( String str, String separator) {
    if (str == null || str.length() <= 0) return null;
    if (separator.length() <= 0) return null;
    // The separator is a regular expression and trailing empty strings are dropped, so "1;2;"
    // gives [1, 2] and ";" gives an empty array, hence null.
    String[] parts = str.split( separator);
    ArrayList result = new ArrayList();
    result.addAll( Arrays.asList( parts));
    return result.size() <= 0 ? null : result;
  } //splitToList()
  
  
  //Ermittelt den zu einer Layer-ID gehoerenden Spaltennamen
  private String findSpatialOf( String attrLUID) {
    if (attrLUID == null) return null;
    // Linear scan over every column and its layers. The first column containing the ID wins, so
    // for a layer ID found in several columns the later columns are never returned here.
    ArrayList spalten = getSpatialNames();    //Namen aller Raeumlichen  
    if (spalten == null) return null;
    for (int s=0; s<spalten.size(); s++) {
      String   spatialName = (String) spalten.get( s);
      ArrayList layerIDs   = getLayerIds( spatialName);
      if (layerIDs == null) continue;
      for (int l=0; l<layerIDs.size(); l++) {
        if (attrLUID.equalsIgnoreCase( (String)layerIDs.get( l))) {
          return spatialName;
        }
      }
    }
    return null;
  } //findSpatialOf()
  
  
////Verschiedene Datenauszuege ///////////////////////////////////////////////////
  //Namen der Geoalternativen
  public final ArrayList getSpatialNames() {
    if (spatialLayers == null || spatialLayers.size()<=0) return null;
    // A new list of the keys in insertion order, so changing it does not touch the map.
    ArrayList result = new ArrayList( spatialLayers.keySet());
    return result;
  } //getSpatialNames()
  
  
  //IDs der Layers zu dem Spaltennamen
  public final ArrayList getLayerIds( String spatialName) {
    if (spatialLayers == null || spatialName == null) return null;
    LinkedHashMap localLayers = null;
    localLayers = (LinkedHashMap) spatialLayers.get( spatialName);
    if (localLayers == null) return null;
    ArrayList result = new ArrayList( localLayers.keySet());
    return result;
  } //getLayerIds()
  
  
  //Listet die Namen der Attribute zu einem Layer auf
  public final ArrayList getAttributeNames( String attrLUID) {
    String spatialName = findSpatialOf( attrLUID);      //Spaltenname
    if (spatialName == null) return null;
    try {
      //Attribute zum Layer ermitteln
      ArrayList attributeList = (ArrayList) ((LinkedHashMap) spatialAttributes.get( spatialName)).get( attrLUID);
      ArrayList result = new ArrayList();

      for (int a=0; a<attributeList.size(); a++) {
        AttributeSpec spec = (AttributeSpec) attributeList.get( a);
        result.add( spec.getName());
      }
      return result;
    }
    catch (Exception e) {return null;}
  } //getAttributeNames()
  
  
  //Liefert die Namen und Typen der Attribute eines Layers
  public final LinkedHashMap getAttributeValues( String attrLUID) {
    String spatialName = findSpatialOf( attrLUID);      //Spaltenname
    if (spatialName == null) return null;
    try {
      //Attribute zum Layer ermitteln
      ArrayList attributeList = (ArrayList) ((LinkedHashMap) spatialAttributes.get( spatialName)).get( attrLUID);
      LinkedHashMap result = new LinkedHashMap();
      for (int a=0; a<attributeList.size(); a++) {
        AttributeSpec spec = (AttributeSpec) attributeList.get( a);
        // Maps each attribute name to the class its spec reports for its values; a later attribute
        // with the same name replaces an earlier one.
        result.put( spec.getName(), spec.getValueClass());
      }
      return result;
    }
    catch (Exception e) {return null;}
  } //getAttributeValues()
  
  
  //Liefert die Werte zu einem Attribut in einem Layer
  public final LinkedHashMap getAttributeValueMap( String spatialName, String layerId,
                                                   String attribName) {
    if (spatialAttributes == null || spatialName == null || layerId==null || attribName==null) {
      return null;
    }
    LinkedHashMap layerMap = (LinkedHashMap) spatialAttributes.get( spatialName);
    if (layerMap == null) return null;
    ArrayList attributeList = (ArrayList) layerMap.get( layerId);
    if (attributeList == null) return null;
    for (int a=0; a<attributeList.size(); a++) {
      AttributeSpec spec =(AttributeSpec) attributeList.get( a);
      if (attribName.equalsIgnoreCase( spec.getName())) {
        // The first name match wins. The dialog reads this map's values as numbers to aggregate.
        return spec.getValueMap();
      }
    }
    return null;    //Fehler!
  } //getAttributeValueMap()
  
  
} //class
