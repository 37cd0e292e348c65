/*
 * Draws a HistogramModel on a vGrid as an orange polyline through its points, in model order. When
 * both confidence bounds are set, it also overlays a vOpaqueArea spanning the bounds. renderModel
 * runs one drawing pass with isInit false, and the grid points it creates are kept in line so that
 * neighbours can be linked by index. displayLabel puts an "x;y" label next to a model point.
 */
package com.talvalor.dsm.ui.components.function.probability;

import com.talvalor.dsm.facade.Helper;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Observable;

import org.elvorio.viz.core.vItem;
import org.elvorio.viz.grid.Point;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.items.vLabel;
import org.elvorio.viz.items.vPoint;
import org.elvorio.viz.links.vFixedDistanceLink;
import org.elvorio.viz.links.vLineLink;

/**
 * Тип Доступности: публичный
 * Визуализатор гистограммы.
 */
public class HistogramModelRenderer extends 
                                    ProbabilityFunctionModelRenderer { 
    //массив для хранения точек гистограммы(вспомогательный)
    private ArrayList <vPoint> line = new ArrayList<>();

    //массив для хранения подсказок
    private ArrayList <vLabel> vlabel = new ArrayList<>();
    
    //хранение точек для отображения левого доверительного интервала
    private ArrayList <vPoint> pLConf = new ArrayList<>();
    
    //хранение точек для отображения правого доверительного интервала
    private ArrayList <vPoint> pRConf = new ArrayList<>();
    
    //подпись для левого доверительного интервала
    private vLabel lLConf = null;
    
    //подпись для правого доверительного интервала
    private vLabel lRConf = null;

    /**
     * Конструктор класса.
     * @param model модель гистограмы.
     * @param grid сетка.   
     */
     public HistogramModelRenderer (HistogramModel model, vGrid grid) {
      super(model, grid);
     }
    
    
    @Override
    public void renderModel() {
      drawGraph(false);
    }
    
    @Override
    protected void drawGraph(boolean isInit) {
    
      if (!isInit) {
          HistogramModel hModel = (HistogramModel)model;
          ArrayList vecP = model.getPoints();
           // A segment needs at least two points, so a model with fewer draws nothing, not even
           // the confidence area.
           if(vecP.size() > 1){
               for (int i = 0; i < vecP.size(); i++) {
                   Point2D p1 = (Point2D)vecP.get(i);
                   line.add(grid.addPoint(new Point(p1.getX(), p1.getY()),
                                    null, 4, false));
               }
              
               // N points give N-1 segments, each joining grid point i to i+1.
               for (int i = 0; i < vecP.size() - 1; i++) {
                   vLineLink ln1 = new vLineLink(line.get(i), line.get(i+1));

                   ln1.setColor(Color.ORANGE);
                   grid.addLink(ln1);
               }
             
               // Both bounds start as NaN in HistogramModel and setConfs only stores them
               // together, so one check covers both.
               if (!Double.isNaN(hModel.getLeftConf()) &&  !Double.isNaN(hModel.getRightConf())) {
               double lC = hModel.getLeftConf();
               double rC = hModel.getRightConf();
               // Pixel positions are taken before the swap below. The area width uses their
               // absolute difference, so bound order does not change it.
               int x1 = grid.getHAxis().getPosByValue(hModel.getLeftConf());
               int x2 = grid.getHAxis().getPosByValue(hModel.getRightConf());
               // The swap makes lC the left edge used as the anchor. Example: bounds 3 and 1 give
               // lC=1, rC=3.
               if (lC > rC) {
                 if(Helper.DEBUG)
                 System.out.println("LeftConf > RightConf");
                 
                 double tmp = lC; 
                 lC = rC;
                 rC = tmp;
               }
               
                  double ymax = model.getPmax().getY();
                  double ymin = model.getPmin().getY();
                  
                  Point p = new Point(lC, ymax);

                  // The height is the whole vertical axis, so the band covers the plot from top to
                  // bottom.
                  vOpaqueArea confArea = new vOpaqueArea(Math.abs(x1-x2), grid.getVAxis().getHeight());
                  
                  grid.getHAxis().setItemPosByValue(confArea, p.getX());
                  grid.getVAxis().setItemPosByValue(confArea, p.getY());
                  grid.addAxesPositionItemAdapters(confArea, p);
                  // The two corners given span the band from lC to rC and from ymax down to ymin.
                  grid.addItemSizeListener(confArea, 
                              new Point(lC, ymax), new Point(rC, ymin));
               
                  grid.add(confArea);
               }
          }
    }
  }
    
    @Override
    public void update(Observable o, Object arg) {    
 
    }
    
    /**
     * Отобразить подпись с координатами точки рядом с точкой.
     * @param object точка-элемент сетки.
     * @param ind индекс точки в модели.
     */
    protected void displayLabel(vItem object, int ind) {
        // Two decimals, so point (1.234, 0.5) gives the label "1.23;0.50".
        DecimalFormat dec_form = new DecimalFormat("0.00");

        vLabel vl = new vLabel();
        Point2D p1 = (Point2D)((HistogramModel)model).getPoints().get(ind);
        
        String label = dec_form.format(p1.getX()) + ";" + dec_form.format(p1.getY());
        // The label is appended, then read back by ind. This returns the new label only when calls
        // come in index order 0, 1, 2, and so on.
        vlabel.add(new vLabel(label));
        
        vl = vlabel.get(ind);
        vl.setLocation(object.getX()+20, object.getY()-20);
        
        //подпись выводится только для точек с чётным индексом
        double d = ind%2;
        // Odd indices get a positioned label that is never added to the grid. Example: ind=3 gives
        // d=1.
        if (d == 0) {
        grid.add(vl);
        
        // The distance arguments 20, 20 match the offset used for the label's location above.
        vFixedDistanceLink link = new vFixedDistanceLink(object, vl, 20, 20);
        
        grid.addLink(link);
        }
    }   
}
