package com.talvalor.dsm.spatial;

import java.util.LinkedHashMap;

//Attribut eines GIS-Layers aus der .d2g-Datei: Name, Typ und Werte der Geoobjekte

final class AttributeSpec {
  
  /**
   * Any other code, including the default 0, makes the values text.
   */
  static final int TYPE_INTEGER = 1;  //<ATTRTYPE>: 1 = ganze Zahl, 2 = Gleitkommazahl, sonst Text
  static final int TYPE_DOUBLE  = 2;
  
  private String        name     = null;
  private int           type     = 0;
  /**
   * Keys run 0, 1, 2 in the order of the values.
   */
  private LinkedHashMap valueMap = new LinkedHashMap();  //Position des Geoobjekts->Wert
  
  
  //Konstruktor ---------------------------------------------------------------
  AttributeSpec( String name) {
    this.name = name;
  }
  
  
  final String getName() {
    return name;
  } //getName()
  
  
  final void setType( int type) {
    this.type = type;
  } //setType()
  
  
  final Class getValueClass() {
    switch (type) {
      case TYPE_INTEGER: return Integer.class;
      case TYPE_DOUBLE:  return Double.class;
      default:           return String.class;
    }
  } //getValueClass()
  
  
  final LinkedHashMap getValueMap() {
    return valueMap;
  } //getValueMap()
  
  
  //Zerlegt die Werte am Trenner; ein Wert, der keine Zahl des Typs ist, bleibt Text
  final void parseValues( String values, String sep) {
    // A new map on every call replaces earlier values, even when the input is null or empty.
    valueMap = new LinkedHashMap();
    if (values == null || values.length() <= 0) return;
    // split treats sep as a regular expression and drops trailing empty parts. Example: "3; x;5"
    // split at ";" with TYPE_INTEGER gives {0=3, 1="x", 2=5}.
    String[] parts = values.split( sep);
    for (int i=0; i<parts.length; i++) {
      String part  = parts[i].trim();
      Object value = part;
      try {
        // setType must be called before this, or every value stays text.
        if (type == TYPE_INTEGER) value = Integer.valueOf( part);
        if (type == TYPE_DOUBLE)  value = Double.valueOf( part);
      }
      catch (NumberFormatException e) {value = part;}
      valueMap.put( Integer.valueOf( i), value);
    }
  } //parseValues()
  
  
} //class
