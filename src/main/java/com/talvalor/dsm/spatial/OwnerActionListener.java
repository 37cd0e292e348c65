package com.talvalor.dsm.spatial;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event on to the owning dialog, so one instance can serve all of its buttons.
 */
final class OwnerActionListener implements ActionListener {
  
  private AbstractDialog owner = null;
  
  
  //Konstruktor ---------------------------------------------------------------
  OwnerActionListener( AbstractDialog owner) {
    this.owner = owner;  //Zeiger auf Besitzer speichern
  }
  
  
  //Interface ActionListener --------------------------------------------------
  @Override
  public final void actionPerformed( ActionEvent event) {
    // A null owner fails here on the first event, not in the constructor.
    owner.eventButtonPressed( event);  //Methode im Besitzer aufrufen
  }
  
  
} //class
