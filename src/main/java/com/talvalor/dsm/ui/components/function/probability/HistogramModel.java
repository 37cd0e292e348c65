package com.talvalor.dsm.ui.components.function.probability;

import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Модель – гистограмма.
 */
public class HistogramModel extends ProbabilityFunctionModel{
    /*Точки гистограммы*/
private ArrayList <Point2D> histPoints;
    
    /*Левый доверительный интервал*/
private double lConf = Double.NaN;
    
    /*Правый доверительный интервал*/
private double rConf = Double.NaN;

    /*Строится плотность распределения (true) или функция распределения (false)*/
private boolean isDensity = false;

    /*Вид гистограммы*/
private int type = 4;

    /**
     * Leaves histPoints null, so getPoints returns null for a model built this way.
     */
    public HistogramModel() {
    
    }

    /**
     * Конструктор класса.
     * @param hist точки, задающие ось графика.
     * @param xmin минимальное значение по X.
     * @param xmax максимальное значение по X.
     * @param ymin минимальное значение по Y.
     * @param ymax максимальное значение по Y. 
     * @param isDensity плотность распределения (true) или функция распределения (false).  
     * @param type вид гистограммы.
     */
    public HistogramModel (double [] hist, double xmin, double xmax, 
            double ymin, double ymax, boolean isDensity, int type) {
      // The superclass takes its bounds in the order xmin, ymin, xmax, ymax, unlike this
      // constructor's parameters.
      super(xmin, ymin, xmax, ymax);
     
      this.isDensity = isDensity;
      this.type = type;
      
/*
* 1. Проверяем массив с гистограммой, если длина равна 1
* или тип гистограммы случайная величина, то пытаемся дорисовать до
* двух точек. 
* 2. Если не случайная величина, а длина массива больше 1,
* то добавляем точки
*/  
      
      if(hist.length == 1 || type == 4) {
          // For a single value the distribution function is a step: hist = {3} gives (2,0), (3,0),
          // (3,1), (4,1). An empty array is rejected here or below, because hist[0] is read in
          // both branches.
          double l = hist[0] - 1;
          double r = hist[0] + 1;
          Point2D p2_1 = new Point2D.Double(hist[0], 0);
          Point2D p2_2 = new Point2D.Double(hist[0], 1);
          
          //если случайная величина, то получаем левую и правую границу
          if (type == 4) {
              // Type 4 reads hist as left bound, value, right bound, so it needs at least three
              // elements.
              l = hist[0];
              r = hist[2];
              p2_1 = new Point2D.Double(hist[1], 0);
              p2_2 = new Point2D.Double(hist[1], 1);
          }
          
          histPoints = new ArrayList <Point2D>();
          
          // The density of a single value is drawn as a vertical segment of height 1 at that
          // value.
          if (isDensity) {
              Point2D p = new Point2D.Double(hist[0], 0);
              Point2D p1 = new Point2D.Double(hist[0], 1);
              
          //для случайной величины начинаем от hist[1]  
              if (type == 4) {
              p = new Point2D.Double(hist[1], 0);
              p1 = new Point2D.Double(hist[1], 1);
              }
              
              histPoints.add(p);
              histPoints.add(p1);
          }
          else {
              Point2D p1 = new Point2D.Double(l, 0);
              Point2D p3 = new Point2D.Double(r, 1);
              
              histPoints.add(p1);
              histPoints.add(p2_1);
              histPoints.add(p2_2);
              histPoints.add(p3);
          }
      }
    
      else {
          /*Вычисляем высоту одной ступени гистограммы*/
          histPoints = new ArrayList <Point2D>();
          // Each of the hist.length - 1 intervals carries the same probability; five points give
          // 0.25 per interval.
          double diff = 1.0 / (1.0 * (hist.length - 1));
          
          if (!isDensity) {
            Point2D p1 = new Point2D.Double(hist[0], 0);
            histPoints.add(p1);
            
            //цикл по точкам
            for (int i = 1; i < hist.length - 1; i++){
            // Point i gets cumulative height i*diff, so the polyline runs from 0 at the first
            // value to exactly 1 at the last.
            Point2D p = new Point2D.Double(hist[i], i*diff);
            histPoints.add(p);
            }
            
            histPoints.add(new Point2D.Double(hist[hist.length - 1], 1));
         }
         else {
            for (int i = 0; i < hist.length - 1; i++){
                // Height is the interval's probability over its width: 0.25 over [0, 2] gives
                // 0.125.
                double dhist = diff / (hist[i+1] - hist[i]);
                
                // One density point per interval, at its midpoint: [0, 2] gives x = 1.
                double df = (hist[i] + Math.abs(hist[i+1] - hist[i])/2);
                Point2D p1 = new Point2D.Double(df,  dhist);
                histPoints.add(p1);
            }
         }
         // Confidence bounds stay NaN until setConfs; the renderer draws the area only when both
         // are numbers.
         lConf = Double.NaN;
         rConf = Double.NaN;
      }     
    }
    
    /**
     * Установить значения доверительных интервалов.
     * @param l левая граница.
     * @param r правая граница.
     */
    public void setConfs(double l, double r) {
      // Bounds change only as a pair; if either is NaN the previous pair is kept. Their order is
      // not checked here, and the renderer swaps them when needed.
      if (!Double.isNaN(l) && !Double.isNaN(r)) {
        lConf = l;
        rConf = r;
      }
    }
    
    /**
     * Получить доверительный интервал слева.
     * @return левую границу.
     */ 
    public double getLeftConf(){
        return lConf;
    }
    
    /**
     * Получить доверительный интервал справа.
     * @return правую границу.
     */ 
    public double getRightConf() {
        return rConf;
    }
      
    
    @Override
    public ArrayList getPoints() {
        // Returns the model's own list, so changes made by callers change the model.
        return histPoints;
    }   
}
