package com.talvalor.dsm.ui.components.function.value;

import java.util.ArrayList;

import org.elvorio.viz.grid.Point;

/**
 * Тип Доступности: публичный
 * Модель экспоненциальной функции.
 */
public class ExponentialModel extends ValueFunctionModel{
  
    /**
     * Field initialisers run after the superclass constructor, so p starts at pmin as that
     * constructor left it.
     */
    protected Point p = new Point(pmin.x, pmin.y);
  
    protected double lambda = 0.5;
    
    public ExponentialModel() {
      
    }
    
    /**
     * Конструктор класса.
     * @param xmin минимальное значение по X.
     * @param ymin минимальное значение по Y.
     * @param xmax максимальное значение по X.
     * @param ymax максимальное значение по Y. 
     */
    public ExponentialModel(double xmin, double ymin, double xmax, double ymax) {
      super(xmin, ymin, xmax, ymax);
     
      // Lambda is fitted to the starting p first; p is then moved to the middle of x and its y is
      // taken from that curve.
      recalculateLambda();
      centerPoint(false);
    }
  
    /**
     * Отдает lambda.
     * @return lambda.
     */
    public double getLambda(){
      return lambda;
    }
    
    /**
     * Отдает Point.
     * @return Point.
     */
    public Point getP(){
      return p;
    }
    
    /**
     * Помещает точку p в центр отрезка по x.
     * @param withY помещать ли в центр также y (иначе y пересчитывается по кривой).
     */
    public void centerPoint(boolean withY){
      if (withY) {
        Point tmp = new Point((pmin.x+pmax.x)/2.0, (pmin.y+pmax.y)/2.0+0.0000001);
        setP(tmp);
      }
      else {
        // Only x moves; y is recomputed from the current lambda, so the curve itself does not
        // change.
        p.x = (pmin.x+pmax.x)/2.0;
        recalculateY();
      }
    }
    
    @Override
    public void setPmin(Point p){
        super.setPmin(p);
        // After the bound moves, p is pulled inside it and lambda is refitted.
        fixToMinBound();
    }
    
    /**
     * Подтягивает точку p к минимальной границе и пересчитывает лямбду.
     */
    private void fixToMinBound(){
      if (pmin.x > p.x) p.x = pmin.x;
      if (pmin.y > p.y) p.y = pmin.y;
      recalculateLambda();
    }
    
    @Override
    public void setPmax(Point p){
        super.setPmax(p);
        fixToMaxBound();
    }
    
    /**
     * Подтягивает точку p к максимальной границе и пересчитывает лямбду.
     */
    private void fixToMaxBound(){
      if (pmax.x < p.x) p.x = pmax.x;
      if (pmax.y < p.y) p.y = pmax.y;
      recalculateLambda();
    }
     /**
     * Вычисляет значение y для заданного значения x.
     * @param x координата x.
     * @param k коэффициент экспоненциальной функции на отрезке.
     * @param inverted вызывает обращение функции.
     * @return значение y.
     */
    public double calculate(double x, double k, boolean inverted) {
      double y = 0.0;
      
      //при лямбде, близкой к нулю, функция вырождается в линейную
      if (Math.abs(k) < 1.0e-20) {
        // The linear case gives 0 at pmin.x and 1 at pmax.x; the midpoint gives 0.5.
        y = (x-pmin.x)/(pmax.x-pmin.x);
        return inverted ? 1.0 - y : y;
      }
      
      if (inverted) {
        y = 1.0 - (1.0 - Math.exp(k*(x-pmin.x)))/(1.0 - Math.exp(k*(pmax.x-pmin.x)));
      }
      else {
        // The curve is 0 at pmin.x and 1 at pmax.x for any k. For k = 1 on [0, 1] and x = 0.5: (1
        // - 1.6487)/(1 - 2.7183) = 0.3775.
        y = (1.0 - Math.exp(k*(x-pmin.x)))/(1.0 - Math.exp(k*(pmax.x-pmin.x)));
      }
      return y; 
    }
    
    /**
     * Пересчитывает лямбду.
     */
    private void recalculateLambda() {      
      double x = p.x;
      double y = p.y;
      
        double k0 = 0;
        double k1 = 0;
        
        double del = (pmax.x - pmin.x);
        
        if (del != 0){
        // The search range keeps |k*del| at most 700; exp(700) is about 1e304, below the double
        // limit, while exp(710) overflows.
        k0 = (700.0/del);
        
        k1 = (-700.0/del);
        }               
      
      //ищем и устанавливаем лямбду
      double k = findLambda(k0, k1, pmin.x, pmax.x, x ,y);
      lambda = k;
  
      modelChanged();        
    }
  
    /*
    * Вспомогательная функция вычисления лямбды методом деления отрезка пополам.
    */
    public double findLambda(double k0, double k1, double x0, double x1, double x, double y) {
      // Reads the model's inverted flag, not a parameter.
      double b0 = hrexp(k0, x0, x1, x, inverted) - y;
      if (Math.abs(b0) < 1.0e-20) return k0;
      
      double b1 = hrexp(k1, x0, x1, x, inverted) - y;
      if (Math.abs(b1) < 1.0e-20) return k1;
      
      double h = 0.5*(k0 + k1);
      double b2 = hrexp(h, x0, x1, x, inverted) - y;
      
      //корня на отрезке нет - возвращаем подходящую границу
      if (b0*b1 > 0) {
        if (b0 < 0) {
          if (inverted) return k0;
          else return k1;
        }
        if (inverted) return k1;
        else return k0;
      }
      
      // Stops when the interval is shorter than 1e-8; for del = 1 this takes about 37 halvings of
      // the 1400-wide range.
      while (Math.abs(k0 - k1) > 1.0e-8) {
        if (Math.abs(b2) < 1.0e-20) return h;
        
        // Keeps the half in which the sign changes.
        if (b0*b2 < 0) {
          b1 = b2;
          k1 = h;
        }
        else {
          b0 = b2;
          k0 = h;
        }
        h = 0.5*(k0 + k1);
        b2 = hrexp(h, x0, x1, x, inverted) - y;
      }
      return h;
    }
    
    public static double hrexp(double lambda, double x0, double x1, double x, boolean inverted) {
      double eps = 1.0e-20;
    
      // An empty or reversed range gives a constant.
      if (x0 >= x1) {
        if (inverted) return 1.0;
        else return 0.0;
      }
      
      // Values outside [x0, x1] are clamped to the curve's end values.
      if (x < x0) {
        if (inverted) return 1.0;
        else return 0.0;
      }
      else if (x > x1) {
        if (inverted) return 0.0;
        else return 1.0;
      }
      
      double del = (x1 - x0);
     
      if (lambda*del < -700.0) {
        if (inverted) return 1.0;
        else return 0.0;
      }
      else if (lambda*del > 700.0){
        // For large positive lambda the ratio reduces to exp(lambda*(x - x1)), which avoids
        // overflow in the full formula.
        if (inverted) return 1.0 - Math.exp(lambda*(x - x1));
        else return Math.exp(lambda*(x - x1));
      }
      
      //при лямбде, близкой к нулю, функция вырождается в линейную
      if (Math.abs(lambda) < eps) {
        if (inverted) return 1.0 - (x - x0)/(x1 - x0);
        else return (x - x0)/(x1 - x0);
      }
     
      
      double y = (1.0 - Math.exp(lambda*(x - x0)))/(1.0 - Math.exp(lambda*(x1 - x0)));
  
      if (inverted) y = 1.0 - y;
      return y;
    }
    
    private void recalculateY() {
      // Unlike setPmin and setPmax, this widens the bounds to contain p instead of moving p inside
      // them.
      p.y = calculate(p.x, lambda, inverted);
      fixMinBound();
      fixMaxBound();
      modelChanged();
    }
    
    private void fixMinBound() {
      if (p.x < pmin.x) pmin.x = p.x;
      if (p.y < pmin.y) pmin.y = p.y;
    }
  
    private void fixMaxBound() {
      if (p.x > pmax.x) pmax.x = p.x;
      if (p.y > pmax.y) pmax.y = p.y;
    }
    
  /**
   * Устанавливает lambda 
   * @param lambda значение lambda.
   */
  public void setLambda(double lambda){
    this.lambda = lambda;
    recalculateY();
  }
    
  @Override
  public void setInverted(boolean inverted){
    super.setInverted(inverted);
    recalculateY();
  }
  
  /**
   * Устанавливает значение точке p.
   * @param p точка p.
   */
  public void setP(Point p){
    // Coordinates are copied into the existing Point, the same object that getP and getPoints hand
    // out.
    this.p.x = p.x;
    this.p.y = p.y;
    fixMinBound();
    fixMaxBound();
    recalculateLambda();
  }
    
  @Override
  public ArrayList getPoints() {
    // store the points in the list in the following order:
    // 0. point p
    ArrayList v = new ArrayList();
    v.add(p);
    return v;
  }
    
  /**
   * Exposes the modelChanged() method as a public method.
   */
   public void callModelChanged() {
    modelChanged();
  } 
}
