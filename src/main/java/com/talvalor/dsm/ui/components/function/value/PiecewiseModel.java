/*
 * Keeps the nodes of a piecewise-linear value function in a list sorted by x, and calls
 * modelChanged after edits. Construction and clearPoints seed the list with two border nodes from
 * pmin and pmax. These nodes rise left to right, or fall when inverted is set. setPmin and setPmax
 * trim nodes beyond the new bounds. getPoints hands out the live list, so drag handlers edit node
 * coordinates in place. delUnorderedPoints swaps in a new list object that earlier getPoints
 * results no longer see.
 */
package com.talvalor.dsm.ui.components.function.value;

import java.util.ArrayList;

import org.elvorio.viz.grid.Point;

/** 
 * Ломаная.
 */
public class PiecewiseModel extends ValueFunctionModel {

  // Узлы ломаной.
  private ArrayList<Point> points = new ArrayList<Point>();    

  public PiecewiseModel () {
    addBorderPoints();
  }

  // Конструктор
  public PiecewiseModel(double xmin, double ymin, double xmax, double ymax) {
    super(xmin, ymin, xmax, ymax);
    addBorderPoints();
  }   
  
  /**
   * Removes every node with x at or below p.x, including one exactly at the boundary. Matches are
   * collected first and removed afterwards, so removing them never shifts the indices of the scan.
   */
  private void removeLefter(Point p) {
    ArrayList<Point> forRemoval = new ArrayList<Point>();
    
    for (int i = 0; i < points.size(); i++) {
      
      Point cur = points.get(i);
      if (cur.x <= p.x) {
        forRemoval.add(cur);        
      }  
    }     
    for (int i = 0; i < forRemoval.size(); i++) {
      points.remove(forRemoval.get(i));
    }  
  }
  
  
  private void removeRighter(Point p) {
    ArrayList<Point> forRemoval = new ArrayList<Point>();

    for (int i = 0; i < points.size(); i++) {      
      Point cur = points.get(i);
      if (cur.x >= p.x) {
        forRemoval.add(cur);        
      }  
    } 
    for (int i = 0; i < forRemoval.size(); i++) {
      points.remove(forRemoval.get(i));
    }  
  }
  
  @Override
  public void setPmin(Point p) {
    super.setPmin(p);
    removeLefter(p);    
    modelChanged();
  }

  @Override
  public void setPmax(Point p) {
    super.setPmax(p);
    removeRighter(p);    
    modelChanged();
  }
  
  @Override
  public ArrayList<Point> getPoints() {
    return points;
  }

  /**
   * Добавляет узел так, чтобы сохранить порядок узлов по возрастанию x.
   * Узел с уже имеющимся значением x не добавляется.
   */
  public void addPoint(Point newPoint) {

    // Stops at the first node whose x is equal to or above the new x. For nodes at x 0 and 1, a
    // node at 0.4 goes in at index 1 and one at 1.5 falls through and is appended. One at x 1 is
    // dropped without any change notification.
    boolean inserted = false;
    for (int i = 0; i < points.size(); i++) {
      Point p = (Point) points.get(i);
      if (p.x == newPoint.x) {
        inserted = true;
        break;
      } else if (p.x > newPoint.x) {
        points.add(i, newPoint);
        modelChanged();
        inserted = true;
        break;
      }
    }
    if (!inserted) {
      points.add(newPoint);
      modelChanged();
    }
  }

  /**
   * Удаление точки.
   */  
  public void delPoint(Point oldPoint) {
    for (int i = 0; i < points.size(); i++) {
      Point p = points.get(i);
      // Only the first node equal to oldPoint is removed, and the notification below fires even
      // when nothing matched.
      if (p.equals(oldPoint)) {
        points.remove(p);
        break;
      }
    }
    modelChanged();
  }
  
  public boolean hasPointNear(double x, double y) {
    for (int i = 0; i < points.size(); i++) {
      Point p = points.get(i);
      // Requires exact equality of both coordinates, with no tolerance.
      if (p.x == x && p.y == y) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Удаляет точки, нарушающие порядок по x относительно перетаскиваемой
   * точки active, возникающие при переносе точек посредством перетаскивания.
   */
  public void delUnorderedPoints(Point active) {
    // Keeps active, the nodes before it whose x is below active's x, and the nodes after it whose
    // x is above. With nodes at x 0, 0.6 (active), 0.5 and 1, the 0.5 node is dropped, leaving 0,
    // 0.6, 1.
    ArrayList<Point> v = new ArrayList<Point>();
    double x = active.getX();
    boolean passed = false;
    for (int i = 0; i < points.size(); i++) {
      Point p = points.get(i);
      if (p.equals(active)) {
        passed = true;
        v.add(p);
      } else if (!passed) {
        if (p.x < x)
          v.add(p);
      } else if (p.x > x) {
        v.add(p);
      }
    }
    points = v;
    modelChanged();
  }
  
  /**
   * Очистить набор точек, добавить точки границы. 
   */
  public void clearPoints() {
    points.clear();
    addBorderPoints();
    modelChanged();
  }
  
  /**
   * Добавляет точки границ в набор точек.
   */
  public void addBorderPoints() {
    if (!inverted) {
      addPoint(new Point(pmin.x, pmin.y));
      addPoint(new Point(pmax.x, pmax.y));
    } else {
      addPoint(new Point(pmin.x, pmax.y));
      addPoint(new Point(pmax.x, pmin.y));
    }      
  }

  
  @Override
  public void setInverted(boolean inverted) {
    super.setInverted(inverted);
    for (int i = 0; i < points.size(); i++) {
      // Mirrors each node's y as 1 - y, so 0.3 becomes 0.7.
      points.get(i).y = 1 - points.get(i).y; 
    }
    modelChanged();
  }

  // Проверяет, что узлы упорядочены по неубыванию x.
  public boolean isGoodPointOrder() {
    for (int i = 0; i < points.size() - 1; i++) {
      Point p1 = points.get(i);
      Point p2 = points.get(i + 1);
      if (p1.x > p2.x) {
        return false;
      }
    }
    return true;
  }
  
  public void callModelChanged() {
    modelChanged();
  }

}
