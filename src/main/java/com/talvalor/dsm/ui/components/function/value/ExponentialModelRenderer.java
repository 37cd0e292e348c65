/*
 * Draws an ExponentialModel on a vGrid as a draggable control point plus a polyline of steps+1
 * curve points sampled evenly from pmin.x to pmax.x. renderModel adds the point with its mouse
 * listeners and builds the curve once. update then moves the existing curve points to the model's
 * current lambda, bounds and inversion. Dragging passes the point's value coordinates to setP,
 * which recomputes lambda and notifies observers. Releasing sets a flag and notifies again. line
 * and points hold the same sampled curve in matching index order.
 */
package com.talvalor.dsm.ui.components.function.value;

import com.talvalor.dsm.facade.Model;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Observable;

import org.elvorio.viz.grid.Point;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.items.vPoint;
import org.elvorio.viz.links.vLineLink;

/**
 * Тип Доступности: публичный
 * Визуализатор экспоненциальной функции. 
 */
public class ExponentialModelRenderer extends ValueFunctionModelRenderer { 
    //массив для хранения точек кривой (по которым строится ломаная)
    private ArrayList <vPoint> line = new ArrayList<>();
    
    /**
     * Value coordinates of each curve point, at the same index as in line. They are refreshed from
     * screen positions after every drag step.
     */
    private ArrayList <Point> points = new ArrayList<>();
    
    //количество частей на которое делится кривая
    private int steps =50;
    
    //форматтер для метки
    private DecimalFormat df = new DecimalFormat("0.00");
    
    /**
     * Конструктор класса.
     * @param model модель.
     * @param grid сетка.
     */
    public ExponentialModelRenderer(ExponentialModel model, vGrid grid) {
      super(model, grid);
      // The application's accuracy pattern replaces the "0.00" default for the drag label.
      df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
    }
    
    /**
     * Отдает steps.
     * @return кол-во частей на которое делится кривая 
     */
    public int getSteps(){
      return steps;
    }   
    
    /**
     * Устанавливает steps.
     * @param steps кол-во частей на которое делится кривая 
     */
    public void setSteps(int steps){
      // The update pass reads steps+1 entries from line, so this must be set before renderModel
      // builds the curve.
      this.steps = steps; 
    }
      
    @Override
    public void renderModel() {
      ExponentialModel expModel = (ExponentialModel)model;
      Point p = expModel.getP();
      
      vPoint pnt = grid.addPoint(p, null, 7, true);
      pnt.addMouseMotionListener(new MyMotionAdapter(pnt));
      pnt.addMouseListener(new MyMouseListener(pnt));
      
      // Passing true builds the curve points and links. Later redraws pass false and only move
      // them.
      drawGraph(true);
    }
    
    @Override
    protected void drawGraph(boolean isInit) {
      ExponentialModel expModel = (ExponentialModel)model;
      Point pmax = expModel.getPmax();
      Point pmin = expModel.getPmin();
      double lambda = expModel.getLambda();
      boolean inverted = expModel.isInverted();
      //шаг по оси x
      double step = (pmax.x - pmin.x)/steps;
      
      // Example: pmin.x=0, pmax.x=10, steps=50 give step=0.2 and samples at 0, 0.2, up to 10.
      if (isInit) {
        //первая точка кривой
        double x1 = pmin.x;
        double y1 = expModel.calculate(x1, lambda, inverted);
        
        Point p = new Point(x1, y1);
        points.add(p);
        vPoint p1 = grid.addPoint(p, null, 0, false);       
        line.add(p1);
        
        // i runs from 1 to steps, so together with the first point there are steps+1 points and
        // steps links, each joining the previous point to the new one.
        for (int i = 1; i < steps + 1; i++) {
          x1 = pmin.x + i*step;
          y1 = expModel.calculate(x1, lambda, inverted);
          
          p = new Point(x1, y1);
          points.add(p);
          vPoint p2 = grid.addPoint(p, null, 0, false);
          
          line.add(p2);
          
          vLineLink link = new vLineLink(p1, p2);
          grid.addLink(link);
          p1 = p2;
        }
      }
      else {
        //перемещаем уже созданные точки кривой
         for (int i = 0; i < steps + 1; i++) {
          // Same x formula as the build pass, so index i in line stays the sample at pmin.x +
          // i*step.
          double x1 = pmin.x + i*step;
          double y1 = expModel.calculate(x1, lambda, inverted);
          
          vPoint vp = line.get(i);
          grid.getHAxis().pointPosByValue(vp, x1);
          grid.getVAxis().pointPosByValue(vp, y1);
        }   
      }          
    }
    
    @Override
    public void update(Observable o, Object arg) {
      // Any observed change repositions the existing curve rather than building a new one.
      drawGraph(false);
    }    
    
    /**
     * Тип Доступности: внутренний
     * Слушатель событий кнопки мыши.
     */ 
    class MyMouseListener implements MouseListener {
    
      private vPoint pnt = null;

      public MyMouseListener(vPoint pnt) {
        this.pnt = pnt;
      }
  
      @Override
      public void mouseReleased(MouseEvent e) {
        ExponentialModel expModel = (ExponentialModel)(model);
        // The flag is 1 after release and 0 while dragging, and observers are notified once more
        // with it set.
        expModel.setFl(1);
        expModel.callModelChanged();
        // Negative coordinates move the drag label out of the visible area until the next drag.
        label.setLocation(-999, -999);
      }
  
      @Override
      public void mouseClicked(MouseEvent e) {}
      @Override
      public void mousePressed(MouseEvent e) {}
      @Override
      public void mouseEntered(MouseEvent e) {}
      @Override
      public void mouseExited(MouseEvent e) {}
    }


    /**
     * Тип Доступности: внутренний
     * Слушатель событий мыши.
     */  
    class MyMotionAdapter extends MouseMotionAdapter {
      private vPoint pnt = null;
    
      public MyMotionAdapter(vPoint pnt) {
        this.pnt = pnt;
      }
    
      @Override
      public void mouseDragged(MouseEvent e) {
        ExponentialModel expModel = (ExponentialModel)(model);
        expModel.setFl(0);
        
        double x = grid.getHAxis().pointValueByPos(pnt);
        double y = grid.getVAxis().pointValueByPos(pnt);
        
        // setP widens the bounds if the point lies outside them and recomputes lambda from it
        // before notifying.
        expModel.setP(new Point(x, y));

        label.setText(df.format(x) + "; " + df.format(y));
        label.setLocation(pnt.getX(), pnt.getY() - 20);       

        // Copies each curve point's current screen position back into points, so that list mirrors
        // what is drawn.
        for (int i = 0; i < line.size(); i++) {
          vPoint vp = line.get(i);
          
          x = grid.getHAxis().pointValueByPos(vp);
          y = grid.getVAxis().pointValueByPos(vp);        
         Point p = points.get(i);
         p.x = x;
         p.y = y;
        }   
      }
    }
}
