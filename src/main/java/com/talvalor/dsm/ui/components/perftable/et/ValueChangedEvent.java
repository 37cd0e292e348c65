/*
 * Immutable event carrying the firing table as source, its folder model and the updated cell's row
 * and column; column can be -1 when a whole row or table changed.
 */
package com.talvalor.dsm.ui.components.perftable.et;

import java.util.EventObject;

public class ValueChangedEvent extends EventObject{
    private FolderModel fm;
    private int row;
    private int column;
    
    public ValueChangedEvent(Object source, FolderModel fm, 
            int row, int column) {
	  super(source);
	  this.fm = fm;
          this.row=row;
          this.column=column;
          
  	}
         
        public FolderModel getFolderModel(){
            return fm;
        }
        
        public int getColumn(){
            return column;
        }
        
        public int getRow(){
            return row;
        }
}
