package com.talvalor.dsm.ui.components.function.value;

import java.util.ArrayList;

import org.elvorio.viz.grid.Point;

/**
 * Тип Доступности: публичный
 * Модель прямой на плоскости.
 */
public class LinearModel extends ValueFunctionModel{
    
    /**
     * Field initialisers run after the superclass constructor; p1 starts at pmin and p2 at pmax.
     */
    protected Point p1 = new Point(pmin.x, pmin.y);
    protected Point p2 = new Point(pmax.x, pmax.y); 
    
    /** наклон */
    protected double angle = 1.0;
 
    /** смещение */
    protected double lift = 0.0;
    
    public LinearModel() {
    
    }
    
    /**
     * Конструктор класса.
     * @param xmin левая граница по x.
     * @param ymin левая граница по y.
     * @param xmax правая граница по x.
     * @param ymax правая граница по y.
     */
    public LinearModel(double xmin, 
                       double ymin, 
                       double xmax, 
                       double ymax) {
    
        super(xmin, ymin, xmax, ymax);
 
        // p1 is clamped only against pmin and p2 only against pmax.
        fixToMinBound();
        fixToMaxBound();
        
        recalculateLiftAngle();
    }
    
    /**
     * Отдает сдвиг.
     * @return смещение.
     */ 
    public double getLift(){
 
        return lift;
    }
    
    /**
     * Отдает наклон.
     * @return угол наклона.
     */ 
    public double getAngle(){
        return angle;
    }
    
    /**
     * Отдает точку p1.
     * @return p1.
     */ 
    public Point getP1(){
        return p1;
    }
    
    /**
     * Отдает точку p2.
     * @return p2.
     */ 
    public Point getP2(){
        return p2;
    }
    
    /**
     * Подтягивает точку p1 к минимальной границе
     * и пересчитывает наклон и смещение.
     */
    private void fixToMinBound(){
        if(pmin.x > p1.x){
            p1.x = pmin.x;
        }
        
        if(pmin.y > p1.y){
            p1.y = pmin.y;
        }
        recalculateLiftAngle();
    }
    
    /**
     * Расширяет минимальную границу до точки p1.
     */
    private void fixMinBound(){
      if (p1.x < pmin.x) {
        pmin.x = p1.x;
      }
      
      if (p1.y < pmin.y) {
        pmin.y = p1.y;
      }
    }
    
    /**
     * Подтягивает точку p2 к максимальной границе
     * и пересчитывает наклон и смещение.
     */
    private void fixToMaxBound(){
      if(pmax.x < p2.x){
        p2.x = pmax.x;
      }
      
      if(pmax.y < p2.y){
        p2.y = pmax.y;
      }
      recalculateLiftAngle();
    }
    
    /**
     * Расширяет максимальную границу до точки p2.
     */
    private void fixMaxBound() {
      if (p2.x > pmax.x) {
        pmax.x = p2.x;
      }
      
      if (p2.y > pmax.y) {
        pmax.y = p2.y;
      }
    }
    
    /**
     * Вычисляет значения y точек p1 и p2 по наклону и смещению прямой.
     */
    private void recalculateY1Y2(){
      
      if(inverted){
        
        // When inverted the line is y = 1 - angle*x + lift. Angle and lift are kept, and the
        // points move.
        p1.y = 1.0 - angle*p1.x + lift;
        p2.y = 1.0 - angle*p2.x + lift;
      }
      else{
      
        p1.y = angle*p1.x + lift; 
        p2.y = angle*p2.x + lift;
      }
      // Bounds are widened to contain the recomputed points.
      fixMinBound();
      fixMaxBound();
      modelChanged();
    }
    
    /**
     * Пересчитывает наклон и смещение.
     */
    private void recalculateLiftAngle(){
      
      if(inverted){
        
        // Inverse of recalculateY1Y2. Points (0,0) and (2,1) give angle 0.5 and lift 0, or angle
        // -0.5 and lift -1 when inverted.
        angle = (p1.y - p2.y)/(p2.x - p1.x);
        lift = p2.y - 1.0 + angle*p2.x;
      }
      else{
      
        angle = (p1.y - p2.y)/(p1.x - p2.x);
        lift = p2.y - angle*p2.x;
      }
      modelChanged();
    }
    
    @Override
    public void setPmin(Point p){
      super.setPmin(p);
      fixToMinBound();
    }
    
    @Override
    public void setPmax(Point p){
      super.setPmax(p);
      fixToMaxBound();
    }
    
    /**
     * Устанавливает значение смещению.
     * @param lift смещение.
     */
    public void setLift(double lift){
      this.lift = lift;
      recalculateY1Y2();
    }
    
    /**
     * Устанавливает значение наклона.
     * @param angle наклон.
     */
    public void setAngle(double angle){
      
      this.angle = angle;
      recalculateY1Y2();
    }
    
    @Override
    public void setInverted(boolean inverted){
      
      super.setInverted(inverted);
      recalculateY1Y2();
    }
    
    /**
     * Устанавливает значение точке p1.
     * @param p точка p1.
     */
    public void setP1(Point p){
      p1.x = p.x;
      p1.y = p.y;
      
      // setP1 widens only pmin and setP2 only pmax; p1 is treated as the lower end and p2 as the
      // upper end.
      fixMinBound();
      recalculateLiftAngle();
    }
      
    /**
     * Устанавливает значение точке p2.
     * @param p точка p2.
     */
    public void setP2(Point p){
      p2.x = p.x;
      p2.y = p.y;
      
      fixMaxBound();
      recalculateLiftAngle();
    }
    
    @Override
    public ArrayList getPoints(){
    
      ArrayList v = new ArrayList();
      // Order is p1, then p2; both are the model's live points.
      v.add(p1);
      v.add(p2);
      
      return v;
    }
}
