/*
 * Holds a table name and an attribute name plus an integer aggregation code, and renders them as
 * "table.attribute" with the aggregation label optionally appended.
 */
package com.talvalor.dsm.spatial;

public final class AggregatedAttribute {
  
  private String tableName     = null;
  private String attributeName = null;
  /**
   * Aggregation code: 0 means none, and 1 to 4 select MIN, MAX, AVG and SUM, both in toString and
   * in the dialog's aggregate computation.
   */
  private int    aggregation   = 0;
  
  
  //Konstruktor ---------------------------------------------------------------
  public AggregatedAttribute( String table, String attribute) {
    this.tableName     = table;
    this.attributeName = attribute;
  }
  
  
//Zugriffsmethoden /////////////////////////////////////////////////////////////
  public final String getTableName() {
    return tableName;
  } //getTableName()
  
  
  public final String getAttributeName() {
    return attributeName;
  } //getAttributeName()
  
  
  public final int getAggregation() {
    return aggregation;
  } //getAggregation()
  
  
  /**
   * No range check is made; the code is stored as given and only interpreted when read.
   */
  public final void setAggregation( int newValue) {
    this.aggregation = newValue;
  } //setAggregation()
  
  
  /* <table> des GIS-Layers dem Kriteriumsname zuordnen
     Bsp: "Airports.AirType"
  */
  public final String getQualifiedName() {
    StringBuilder sb = new StringBuilder( tableName);
    sb.append( ".");
    sb.append( attributeName);
    return sb.toString();
  } //getQualifiedName()
  
  
  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder( tableName);
    sb.append( ".");
    sb.append( attributeName);
    // Example: table "Airports", attribute "Elev" and aggregation 3 give "Airports.Elev (AVG)",
    // while aggregation 0 gives just "Airports.Elev".
    if (aggregation > 0) {  //evtl. Aggregation (Min,Max,Avg,Sum) anhaengen
      sb.append( " (");
      switch (aggregation) {
      	case 1: sb.append( "MIN"); break;
      	case 2: sb.append( "MAX"); break;
      	case 3: sb.append( "AVG"); break;
      	case 4: sb.append( "SUM"); break;
      }
      sb.append( ")");
    }
    return sb.toString();
  } //toString()
  
  
} //class
