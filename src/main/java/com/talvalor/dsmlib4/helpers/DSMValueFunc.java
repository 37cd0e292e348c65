package com.talvalor.dsmlib4.helpers;

import com.talvalor.dsmlib4.utils.Bundle;
import com.talvalor.dsmlib4.utils.JRandomVfWrapper;
import com.talvalor.dsmlib4.values.DSMDouble;
import com.talvalor.dsmlib4.values.DSMFuzzy;
import com.talvalor.dsmlib4.values.DSMRandom;
import com.talvalor.dsmlib4.values.IDSMValue;

import valletia.core.FuzzyNumber;
import valletia.core.PiecewiseFuzzyNumber;
import valletia.core.Point;
import valletia.core.exceptions.InvalidFuzzyNumberException;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import org.melrinex.jrandom.JRandom;
import org.melrinex.jrandom.JRandomUtils;

/**
 * Класс <code>DSMValueFunc</code> используется для обработки {@linkplain IDSMValue значений}.
 * Есть функции, позволяющие вычислить нормированное значение функции полезности.
 */
public class DSMValueFunc {

	/** Тип функции полезности - линейная. */
	public final static int TYPE_VF_LINEAR = 1;
	
	/** Тип функции полезности - экспоненциальная. */
	public final static int TYPE_VF_EXPONENTIAL = 2;
	
	/** Тип функции полезности - кусочно-линейная. */
	public final static int TYPE_VF_PIECEWISE = 3;

    /**
     * Производит нормировку функции значения <code>val</code>.
     * @param val значение
     * @param params параметры
     * @param scaleLF левая граница шкалы
     * @param scaleRG правая граница шкалы
     * @param isPositive <code>true</code> если функция полезности позитивная, иначе - <code>false</code>
     * @return нормированное значение
     */
    public static IDSMValue calcValueFunc(IDSMValue val, Bundle params, double scaleLF, double scaleRG, boolean isPositive) {
        if(val == null)
            return null;

        IDSMValue res = null;
        // The plain value is the result for DSMDouble. It is also the result when the fuzzy number
        // is null or rejected below.
        res = new DSMDouble(dvf(val.getDval(), params, scaleLF, scaleRG, isPositive));

        if (val instanceof DSMFuzzy) {         	
        	FuzzyNumber fn = ((DSMFuzzy)val).getFuzzy();
        	 if(fn != null) { 
        	 	PiecewiseFuzzyNumber pfn = fn.convertToPiecewise(); 
        	 	Vector<Point> vpt = pfn.getPoints(); 

        	 	int sz = vpt.size(); 
        	 	Vector<Point> vres = new Vector<Point>(sz); 

        	 	for(int i=0; i<sz; ++i) { 
        	 		Point pt = vpt.get(i); 
        	 		// VF(x, y) = (VF(x), y)
        	 		double fx = dvf(pt.x, params, scaleLF, scaleRG, isPositive); 
        	 		Point pres = new Point(fx, pt.y); 
        	 		vres.add(pres); 
        	 	} 

        	 	// после преобразования порядок точек может измениться
        	 	Collections.sort(vres); 

        	 	try { 
        	 		res = new DSMFuzzy(new PiecewiseFuzzyNumber(vres)); 
        	 	} catch (InvalidFuzzyNumberException ex) { 
        	 		// On rejection the error is only printed and the DSMDouble from above is
        	 		// returned.
        	 		ex.printStackTrace();  
        	 	} 
        	 } 
        } else if (val instanceof DSMRandom) { 
        	JRandom jr = ((DSMRandom)val).getJran();

        	JRandomUtils jru = new JRandomUtils();
        	// The random value is mapped through the same function parameters, using the wrapper.
        	JRandomVfWrapper dsmf = new JRandomVfWrapper(params, scaleLF, scaleRG, isPositive);

        	JRandom uti = jru.createJRandomValueFunc(dsmf, jr);

        	res = new DSMRandom(uti);
        } 

        return res;
    }

    /**
     * Возвращает значение функции полезности
     * @param dv значение
     * @param params параметры функции полезности
     * @param scaleLF левая граница шкалы
     * @param scaleRG правая граница шкалы
     * @param isPositive содержит <code>true</code>, если рассматривается позитивная функция полезности, 
     * и <code>false</code> - если негативная
     * @return значение функции полезности; 0 для неизвестного типа функции
     */
    public static double dvf(double dv, Bundle params, double scaleLF, double scaleRG, boolean isPositive) {
        double rv = 0;

        // Without vf_type the linear function is used.
        int vfType = params.getInt("vf_type", 1); // 1 - lin, 2 - exp, 3 - PW

        switch(vfType) {
            case TYPE_VF_LINEAR: // lin
                // Values at or below scaleLF give 0 and values above scaleRG give 1. Example: on
                // scale [2, 6], dv = 3 gives (3 - 2) / 4 = 0.25. With equal bounds only the 0 and
                // 1 branches can be reached.
                double norm = 1.0 / Math.abs(scaleRG - scaleLF);
                if (dv > scaleRG) {
                    rv = 1;
                }
                else if (dv > scaleLF) {
                    rv = (dv - scaleLF) * norm;
                }
                break;
            case TYPE_VF_EXPONENTIAL: // exp
                // A missing vf_exp_k is 0, which hrexp treats as linear.
                double lambda = params.getDouble("vf_exp_k", 0);
                rv = hrexp(lambda, scaleLF, scaleRG, dv);
                break;
            case TYPE_VF_PIECEWISE: // PW
                // The points must be sorted by x and non-empty; an empty list throws
                // IndexOutOfBoundsException. Example: points (0, 0), (10, 0.5), (20, 1) and x = 15
                // give 0.75.
                ArrayList<Point2D> ps = (ArrayList<Point2D>)params.get("vf_pw_points");
                double x = dv;

                // линейная интерполяция на отрезке, в который попал x:
                // y = y0 + (y1-y0)/(x1 - x0)*(x - x0)
                int last = ps.size()-1;

                // Outside the points the result is 0 or 1, whatever the end points' y values are.
                if(x < ps.get(0).getX()) {
                    rv = 0;
                }
                else if(x >= ps.get(last).getX()) {
                    rv = 1;
                }
                else {
                    boolean stopFlag = true;
                    for(int i=0; i<last && stopFlag; ++i) {
                        // The first segment whose right end exceeds x holds x, since earlier
                        // passes showed x is at least its left end.
                        if(x < ps.get(i + 1).getX()) {
                            double delta = ps.get(i + 1).getX() - ps.get(i).getX();
                            // This guards against dividing by a near-zero segment width.
                            if(delta < 1e-20) {
                                rv = ps.get(i).getY();
                            }
                            else {
                                rv = ps.get(i).getY() + (ps.get(i + 1).getY() - ps.get(i).getY()) / delta * (x - ps.get(i).getX());
                            }
                            stopFlag = false;
                        }
                    }
                }
                break;
            default:
                return 0;
        }

        // A negative function mirrors the result. The default branch returns before this, so an
        // unknown type gives 0 either way.
        if(!isPositive)
            rv = 1 - rv;

        return rv;
    }

    /**
     * Нормированная экспоненциальная VF
     * @param lambda показатель экспоненты
     * @param x0 нижняя граница шкалы
     * @param x1 верхняя граница шкалы
     * @param x аргумент
     * @return f(x)
     */
    protected static double hrexp(double lambda, double x0, double x1, double x) {
        // A degenerate or reversed scale gives 0.
        if(x0 >= x1)
            return 0;

        if(x < x0)
            return 0;
        
        if(x > x1)
            return 1;

        double del = x1 - x0;
        
        // защита от переполнения экспоненты
        if(lambda * del < -700) {
            return 0;
        }
        
        if(lambda * del > 700) {
            // For large lambda * del the general ratio approaches exp(lambda * (x - x1)), which
            // stays finite.
            return Math.exp(lambda * (x - x1));
        }
        
        if(Math.abs(lambda) < 1e-20) { // линейная
            // Near zero the general formula becomes 0 / 0; its limit is this straight line.
            return ((x - x0) / (x1 - x0));
        }

        // Example: lambda = 1 on [0, 1] at x = 0.5 gives (1 - e^0.5) / (1 - e), about 0.38.
        return (1 - Math.exp(lambda * (x - x0))) / (1 - Math.exp(lambda * (x1 - x0)));
    }

    /**
     * Проверяет, лежит ли показатель экспоненты, при котором f(x) = y, в диапазоне [k0, k1].
     * @param k0 левая граница диапазона показателя
     * @param k1 правая граница диапазона показателя
     * @param x0 нижняя граница шкалы
     * @param x1 верхняя граница шкалы
     * @param x аргумент
     * @param y требуемое значение функции
     * @return флаг
     */
    protected static boolean checkRange(double k0, double k1, double x0, double x1, double x, double y) {
        if(x0 > x1) 
            return false;

        if(y < 0 || y > 1)
            return false;

        double del = x1 - x0;
        if(Math.abs(del * k0) > 700 || Math.abs(del * k1) > 700)
            // переполнение экспоненты для данных параметров
            return false;

        // The range holds a solution when the differences at k0 and k1 differ in sign or their
        // product is near zero. The 700 limit above keeps both differences finite.
        double b0 = hrexp(k0, x0, x1, x) - y;
        double b1 = hrexp(k1, x0, x1, x) - y;
        
        if(b0 * b1 > 1e-20)
            return false;

        return true;
    }

    /**
     * Находит делением отрезка пополам показатель экспоненты в [k0, k1], при котором f(x) = y.
     */
    protected static double findLambda(double k0, double k1, double x0, double x1, double x, double y) {
        // Precondition: checkRange holds for [k0, k1], so the sign change lies inside the range.
        double b0 = hrexp(k0, x0, x1, x) - y;

        if(Math.abs(b0) < 1e-20)
            return k0;

        double b1 = hrexp(k1, x0, x1, x) - y;

        if(Math.abs(b1) < 1e-20)
            return k1;

        double b2;

        double h = 0.5 * (k0 + k1);
        b2 = hrexp(h, x0, x1, x) - y;

        // Each pass halves the range. Starting from [-10, 10] the loop stops after 31 passes,
        // since 20 / 2^31 is about 9.3e-9.
        while(Math.abs(k0 - k1) > 1e-8) {
            if(Math.abs(b2) < 1e-20)
                return h;

            // Opposite signs at k0 and h put the root in the left half; otherwise it is kept in
            // the right half.
            if(b0 * b2 < 0) {
                b1 = b2;
                k1 = h;
            }
            else {
                b0 = b2;
                k0 = h;
            }

            h = 0.5 * (k0 + k1);
            b2 = hrexp(h, x0, x1, x) - y;
        }

        return h;
    }
}
