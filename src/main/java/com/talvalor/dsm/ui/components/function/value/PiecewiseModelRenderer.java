/*
 * Draws a PiecewiseModel on a vGrid as vPoints joined by line links, keeping the line list
 * index-aligned with the model's node list. renderModel must run first: it installs a click
 * handler that adds model nodes, then builds the initial picture with drawGraph(true). Later
 * notifications arrive in update, which reconciles through drawGraph(false) by comparing list
 * sizes. Fewer screen points than nodes means a node was added; more means nodes were dropped
 * during a drag. Drag handlers write screen positions back into the model nodes and show the
 * values in label.
 */
package com.talvalor.dsm.ui.components.function.value;

import com.talvalor.dsm.facade.Model;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Vector;

import org.elvorio.viz.core.links.vLink;
import org.elvorio.viz.grid.Point;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.items.vPoint;
import org.elvorio.viz.links.vLineLink;

/**
 * Отрисовщик ломанной.
 */
public class PiecewiseModelRenderer extends ValueFunctionModelRenderer {

  private ArrayList<vPoint> line = new ArrayList<vPoint>();

  private vPoint active  = null;  // узел, перетаскиваемый в данный момент
  private DecimalFormat df = new DecimalFormat("0.00");

  public PiecewiseModelRenderer(PiecewiseModel model, vGrid grid) {
    super(model, grid);
    // The accuracy pattern from the Model instance replaces the default two-decimal format used
    // for the drag label.
    df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
  }

  @Override
  public void renderModel() {
    final PiecewiseModel pieceModel = (PiecewiseModel)model;
    pieceModel.getPmax();
    pieceModel.getPmin();
    
    grid.addMouseListener(
        new MouseAdapter(){
          @Override
          public void mouseClicked(MouseEvent e){
            if (e.getButton() == MouseEvent.BUTTON1) {
              // Resets the analysis flag to 0, marking the function as not yet analysed.
              pieceModel.setFl(0);
              // Only left clicks strictly inside both axis extents add a node.
              boolean righter = e.getX() > grid.getHAxis().getX(),
                      lefter = e.getX() < grid.getHAxis().getX() + grid.getHAxis().getWidth(),
                      inXBounds = righter && lefter;
              boolean lower = e.getY() > grid.getVAxis().getY(),
                      upper = e.getY() < grid.getVAxis().getY() + grid.getVAxis().getHeight(),
                      inYBounds = lower && upper;
              if (inXBounds && inYBounds) {
                // The temporary vPoint only carries the click position so the axes can convert it
                // into model values.
                vPoint vp = new vPoint(7);
                vp.setLocation(e.getX(), e.getY());
                double x = grid.getHAxis().pointValueByPos(vp);
                double y = grid.getVAxis().pointValueByPos(vp);
                Point p = new Point(x, y);
                pieceModel.addPoint(p);
              }
            }
          }
        });    
    drawGraph(true);
  }

  /**
   * @param create - если узлы еще не созданы
   */
  @Override
  protected void drawGraph(boolean create) {
    ArrayList<Point> points = model.getPoints();
    if (create) {
        // Assumes at least one node. The first vPoint gets no listeners and is not draggable, and
        // the last gets listeners but is not draggable, so only inner points can be dragged.
        Point pnt = (Point) points.get(0);
        vPoint p1 = grid.addPoint(pnt, null, 7, false);
        line.add(p1);
        for (int i = 1; i < points.size(); i++) {
          Point p = points.get(i);
          boolean draggable = !(i == points.size() - 1);
          vPoint p2 = grid.addPoint(p, null, 7, draggable);
          p2.addMouseMotionListener(new MyMotionAdapter(p, p2));
          p2.addMouseListener(new MyMouseListener(p, p2));
          line.add(p2);
          
          vLineLink link = new vLineLink(p1, p2);
          grid.addLink(link);
          p1 = p2;
        }
    } else if (line.size() > points.size()) {
      delUnorderedPoints();
    } else if (line.size() < points.size()) {
      // Добавлен узел: находим первое расхождение и встраиваем новый узел в ломаную.
        for (int i = 1; i < points.size() - 1; i++) {
          vPoint vp = line.get(i);
          Point p =  points.get(i);
          //с нуля не начинаем так как надо смотреть в обратную сторону:
          //i-1.
          boolean fl = comparePointsByX(vp, p);
          // The scan starts at 1 because the previous point i - 1 is relinked, and it stops before
          // the last index. With screen x 0, 0.5, 1 and model x 0, 0.3, 0.5, 1, the mismatch is at
          // 1. A point for 0.3 is inserted there, and the 0–0.5 link is replaced by 0–0.3 and
          // 0.3–0.5. The method returns after this single insertion.
          if (!fl) {//если не совпали
            //вставляем точку
            vPoint newPoint = grid.addPoint(p, null, 7, true);
            newPoint.addMouseMotionListener(new MyMotionAdapter(p, newPoint));
            newPoint.addMouseListener(new MyMouseListener(p, newPoint));
            line.add(i, newPoint);
            
            vPoint vp1 = (vPoint) line.get(i - 1);
            Vector<vLink> oldLinks = grid.getLinksForItems(vp1, vp);
            for (int j = 0; j < oldLinks.size(); j++) {
              vLink link = (vLink) oldLinks.get(j);
              grid.removeLink(link);
            }
            vLink link1 = new vLineLink(vp1, newPoint);
            grid.addLink(link1);
            vLink link2 = new vLineLink(newPoint, vp);
            grid.addLink(link2);
            return;
          }
        }
    } else {
      // With equal sizes, each screen point whose x disagrees with its node is moved to the node's
      // position on both axes.
      for (int i = 0; i < points.size(); i++) {
        vPoint vp = line.get(i);
        Point p =  points.get(i);
        boolean fl = comparePointsByX(vp, p);
        if (!fl) {
          grid.getHAxis().pointPosByValue(vp, p.getX());
          grid.getVAxis().pointPosByValue(vp, p.getY());
        }
      }
    }      
  }
  
  
  public void delUnorderedPoints() {
    // Acts only while a drag handler has set active. Every link is removed first. Then points
    // before active with screen x to its right, and points after it with screen x to its left, are
    // removed. The survivors are relinked in order.
    if (active != null) {
      ArrayList<vPoint> v = new ArrayList<vPoint>(line);
      double x = active.getX();
      boolean passed = false;
      ArrayList<vLink> allLinks = new ArrayList<vLink>();
      for (int i = 0; i < v.size(); i++) {
        vPoint vp = (vPoint) v.get(i);
        Vector<vLink> links = grid.getLinksForItem(vp);
        allLinks.addAll(links);
      }
      for (int i = 0; i < allLinks.size(); i++) {
        vLink link = allLinks.get(i);
        grid.removeLink(link);
      }
      for (int i = 0; i < v.size(); i++) {
        vPoint vp = v.get(i);
        if (vp.equals(active)) {
          passed = true;
        } else if (!passed) {
          if (vp.getX() > x) {
            line.remove(vp);
            grid.remove(vp);
          }
        } else
          if (vp.getX() < x) {
            line.remove(vp);
            grid.remove(vp);
            Vector<vLink> links = grid.getLinksForItem(vp);
            for (int j = 0; j < links.size(); j++) {
              vLink link = (vLink) links.get(j);
              grid.removeLink(link);
            }
          }
      }      
      vPoint p1 = line.get(0);
      for (int i = 1; i < line.size(); i++) {
        vPoint p2 = (vPoint) line.get(i);
        vLineLink link = new vLineLink(p1, p2);
        grid.addLink(link);        
        p1 = p2;
      }
    }
  } 

  
  class MyMotionAdapter extends MouseMotionAdapter {
    private Point p = null;
    private vPoint vp = null;
    public MyMotionAdapter(Point p, vPoint vp) {
      super();
      this.p = p;
      this.vp = vp;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
      PiecewiseModel pieceModel = (PiecewiseModel)model;
      pieceModel.setFl(0);
      // active is set only for the span of this handler, so the pruning in delUnorderedPoints acts
      // only on a redraw triggered from here.
      active = vp;
      double x = grid.getHAxis().pointValueByPos(vp);
      double y = grid.getVAxis().pointValueByPos(vp);
      
      label.setText(df.format(x) + "; " + df.format(y));
      label.setLocation(vp.getX(), vp.getY() - 20);

      // While model nodes are still sorted, the node follows the dragged point. Otherwise the
      // model drops the nodes the drag has crossed, shrinking its list so the redraw takes the
      // removal branch.
      if (pieceModel.isGoodPointOrder()) {
        p.x = x;
        p.y = y;
      } else
        pieceModel.delUnorderedPoints(p); // нужно вызвать метод класса, а не p!!!
      active = null;
    }
  }
  
  class MyMouseListener implements MouseListener {
    private vPoint pnt = null;
    private Point p = null;
    private vPoint vp = null;

    public MyMouseListener(Point p, vPoint vp) {
      super();
      this.p = p;
      this.vp = vp;
    }
 
    @Override
    public void mouseClicked(MouseEvent e) {}
 
    @Override
    public void mousePressed(MouseEvent e) {}
 
    /**
     * Releasing sets the flag to 1 and forces a notification so observers see the final position.
     */
    @Override
    public void mouseReleased(MouseEvent e) {
      ((PiecewiseModel)model).setFl(1);
      
      ((PiecewiseModel)model).callModelChanged();
   
      // Hides the label by moving it off-screen.
      label.setLocation(-999, -999);

    }
 
    @Override
    public void mouseEntered(MouseEvent e) {}
 
    @Override
    public void mouseExited(MouseEvent e) {}
 
  }
  
  @Override
  public void update(Observable o, Object arg) {   
    // Reconciles the existing grid items on every notification instead of rebuilding them.
    drawGraph(false);
    grid.repaint();
  }

}
