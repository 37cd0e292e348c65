/*
 * Abstract base for drawing a membership function model on a vGrid. A renderer observes its model
 * and can tell one table listener about changes. Subclasses supply renderModel, drawGraph and
 * deleteGraph. setModel and setModelAndGrid both delete the old graph and draw again, but only
 * setModel sends a change event to the listener.
 */
package com.talvalor.dsm.ui.components.function.membership;

import com.talvalor.dsm.ui.components.function.membership.events.MFModelChangedEvent;
import com.talvalor.dsm.ui.components.function.membership.events.TableMFChangedListener;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.Observer;

import org.elvorio.viz.grid.Point;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.items.vPoint;

public abstract class MembershipFunctionModelRender implements Observer {

  protected MembershipFunctionModel model = null;
  protected vGrid grid = null;
  protected TableMFChangedListener tableListner = null;

  protected boolean isInteractive = true;
  protected boolean isDisplayLabel = true;
  protected Color point_color = Color.RED;
  protected Color link_color = Color.ORANGE;
  /**
   * Number formatter for labels, always built with two decimal places.
   */
  protected DecimalFormat df;

  public MembershipFunctionModelRender(String pattern) {
      df = new DecimalFormat("0.00");
  }

  public MembershipFunctionModelRender(String pattern,MembershipFunctionModel model, vGrid grid) {
    this.model = model;
    this.grid = grid;
    df = new DecimalFormat("0.00");
    // Registering as an observer lets the model's modelChanged calls reach this renderer's update.
    model.addObserver(this);
  }

  /**
   * Converts the on-screen position of vp back to an axis value and treats the two as the same x
   * when they differ by less than 0.01. For example, 1.004 and 1.0 match.
   */
  protected boolean comparePointsByX(vPoint vp, Point p) {
      double vx = grid.getHAxis().pointValueByPos(vp);
      double x = p.getX();
      if(Math.abs(x - vx) < 0.01) return true;
      return false;
  }

  public void setModel(MembershipFunctionModel mdl) {
     model = mdl;
     // A null model is accepted, but only a non-null model gets this renderer as an observer.
     if (mdl != null) mdl.addObserver(this);
     deleteGraph();
     renderModel();
     //Send Events

     MFModelChangedEvent evt = createEvent();
     fireChangeTableListener(evt);
  }
  
  public void setModelAndGrid(MembershipFunctionModel mdl,vGrid grd) {
      model = mdl;
      if (mdl != null) mdl.addObserver(this);
      grid = grd;
      deleteGraph();
      renderModel();
  }
  

  /**
   * Only one listener is held, so adding a new one replaces the previous one.
   */
  public void addTableListener(TableMFChangedListener tb) {
      tableListner = tb;
  }

    public void removeTableListener() {
        tableListner = null;
    }

  protected MFModelChangedEvent createEvent() {
    MFModelChangedEvent e = new MFModelChangedEvent(this,model);
    return e;
  }


    protected void fireChangeTableListener(MFModelChangedEvent e) {
         if(tableListner!=null) tableListner.valueChanged(e);
      } 

    protected void fireAddTableListener(MFModelChangedEvent e) {
      if(tableListner!=null) tableListner.valueAdd(e);
    }

    protected void fireRemoveTableListener(MFModelChangedEvent e) {
        if(tableListner!=null) tableListner.valueRemove(e);
    }

   public void fireChangeSelectionListener(int i) {
     System.out.println("fireChangeSelectionListener points" + i);
   }

  public void setDisplayLabel(boolean fl) {
     isDisplayLabel = fl;
  }

  public void setInteractive(boolean fl){
     isInteractive = fl; 
  }

  /**
   * Sets both the point colour and the link colour.
   */
  public void setLinkColor(Color cl) {
     point_color = cl;
     link_color = cl;
  }

  public Color getLinkColor(Color cl) {
      return link_color;
  }

  public vGrid getGrid(){
    return grid;
  }
  
  
  public abstract void renderModel();

  protected abstract void drawGraph();

  public abstract void deleteGraph();

} /* End Class MembershipFunctionModelRender class */
