/*
 * Carries one tree-entry interaction as an event object: the source, one of seven integer type
 * codes, and the mouse position relative to the item. The type is fixed at construction, while the
 * coordinates can be changed later through their setters.
 */
package com.talvalor.dsm.ui.components.dstree.events;

import java.util.EventObject;

public class EntryEvent extends EventObject{

    //-------------------------------------------------------
    // ATTRIBUTES
    //-------------------------------------------------------
	
	public final static int TYPE_DBL_CLICK = 0;
	public final static int TYPE_DBL_CLICK_EXT = 1;
	public final static int TYPE_POPUP = 2;
	public final static int TYPE_POPUP_EXT = 3;
	public final static int TYPE_POPUP_SPACE = 4;
	public final static int TYPE_HOVER = 5;
	public final static int TYPE_SELECT = 6;
	
	/**
	 * The constructor always overwrites this default. The value passed in is stored unchecked, so
	 * callers must supply one of the codes above.
	 */
	protected int type = TYPE_DBL_CLICK;

    //mouse-position within the item that causes the event
    //x,y are relative to the item's origin point
    protected int mouseX = 0;
    protected int mouseY = 0;

    //-------------------------------------------------------
    // CONSTRUCTOR
    //-------------------------------------------------------
    public EntryEvent(Object source, int type, int x, int y) {
        super(source);
        
        this.type = type;
        setMouseX(x);
        setMouseY(y);
        
    }

    //-------------------------------------------------------
    // ACCESSORS
    //-------------------------------------------------------
    public int getMouseX() {
        return mouseX;
    }

    public void setMouseX(int x) {
        this.mouseX = x;
    }

    public int getMouseY() {
        return mouseY;
    }

    public void setMouseY(int y) {
        this.mouseY = y;
    }


	public int getType() {
        return type;
    }

    

}
