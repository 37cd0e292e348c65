package com.talvalor.dsmlib4.utils;

import com.talvalor.dsmlib4.converters.JRandomConverter;

import org.melrinex.jrandom.JRandom;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

/**
 * Keeps params only when built from them, so a clone can rebuild the distribution. A wrapper built
 * from a JRandom has null params.
 */
@Root(name="random-wraper")
public class JRandomWrapper {

	@Element(name="j-params", required=false)
	private JRandomParams params;
	
	@Element(name="j-random")
	@Convert(JRandomConverter.class)
	private JRandom jrandom;
	
	private JRandomWrapper() { }
	
	/**
	 * Получается, что у этого класса есть два внутренних представления: как параметры для
	 * вновь создаваемых модулей JRandom и как уже сконкретизованный модуль JRandom.
	 * 
	 * @param jrandom источник для клонирования
	 */
	public JRandomWrapper(JRandom jrandom) {
		this();
		this.jrandom = JRandom.cloneDistr(jrandom);
		this.params = null;
	}
	
	/**
	 * Получается, что у этого класса есть два внутренних представления: как параметры для
	 * вновь создаваемых модулей JRandom и как уже сконкретизованный модуль JRandom.
	 * 
	 * @param params параметры для создания JRandom
	 */
	public JRandomWrapper(JRandomParams params) {
		this();
		// Params are copied. The distribution is built from the caller's params, which hold the
		// same values.
		this.params = params.cloneParams();
		this.jrandom = createFromParams(params);
	}
	
	/**
	 * Метод клонирует обертку JRandomWrapper
	 * @return новый экземпляр обертки
	 */
	public JRandomWrapper cloneWrapper() {
		JRandomWrapper result = null;
		// With params, the clone builds a new distribution from them. Otherwise it copies jrandom
		// through cloneDistr.
		if (params != null) {
			result = new JRandomWrapper(params);
		} else {
			result = new JRandomWrapper(jrandom);
		}
		return result;
	}
	
	public JRandom getJrandom() {
		return jrandom;
	}
	
	public JRandomParams getParams() {
		return params;
	}
	
	public double[] getCompressedRandom(int n) {
		return JRandomWrapper.compressJRandom(n, jrandom);
	}

	/**
	 * Метод получает сжатое представление случайной величины.
	 * Метод помещает в массив сначала квантили левой и правой частей, потом математическое ожидание,
	 * дисперсию и медиану, а потом заданное число точек их CDF (функции накопленной вероятности) от 0 до 1 с равным интервалом.
	 * Сначала таких точек получается некоторое число (передаваемое), а потом вычисляются соответствующие
	 * «иксы» через inverse cumulative distribution function. Несколько рассеяно получается, но это не страшно.
	 * <p>
	 * Для дельта-распределения возвращается массив из единственной точки сосредоточения.
	 * 
	 * @param n количество интервальных точек сжатого представления	 
	 * @param ran объект случайной величины
	 * @return массив значений
	 */
	private static double[] compressJRandom(int n, JRandom ran) {
		if (ran == null || n < 1) {
			return null;
		}
		if (ran.deltaFlag) {
			return (new double[]{ran.average});
		}
		// Layout is [left, right, average, dispersion, median, then n quantiles], length n + 5.
		double[] res = new double[n + 5];
		res[0] = ran.left;
		res[1] = ran.right;
		res[2] = ran.average;
		res[3] = ran.dispersion;
		
		// выясняем точку медианы
		res[4] = ran.findx(0.5);
		
		// считаем шаг
		double h = 1. / (n + 1);
		// в цикле считаем «иксы» для точек, равномерно
		// расположенных между 0 и 1
		for (int i = 0; i < n; i++) {
			// Probabilities are h, 2h, ..., nh with h = 1/(n + 1), so 0 and 1 are never passed to
			// findx. For example, n = 3 gives 0.25, 0.5, 0.75 and an array of length 8.
			double x = h * (i + 1);
			res[5 + i] = ran.findx(x);
		}

		return res;
	}
	
	/**
	 * Метод создает новую случайную величину по указанным параметрам.
	 * @param jp конфигурация создаваемой случайной величины
	 * @return созданная случайная величина
	 */
	private static JRandom createFromParams(JRandomParams jp) {
		int sz;
		JRandom result = null;
		boolean fl = jp.isLrFlag();
		double[] dat = jp.getData();
		
		// An unknown type, or TRIANGULAR without lrFlag, leaves the result null.
		switch (jp.getType()) {
		case JRandomParams.UNIFORM:
			result = JRandom.createUniformLR(dat[0], dat[1]);
			break;
		case JRandomParams.GAUSS:
			if (fl) {
				result = JRandom.createNormalLR(dat[0], dat[1], dat[2], dat[3]);
			} else {
				result = JRandom.createNormalAS(dat[0], dat[1]);
			}
			break;
		case JRandomParams.LOGNORMAL:
			if (fl) {
				result = JRandom.createLognormalLR(dat[0], dat[1], dat[2], dat[3]);
			} else {
				result = JRandom.createLognormalAS(dat[0], dat[1]);
			}
			break;
		case JRandomParams.TRIANGULAR:
			if (fl) {
				result = JRandom.createTriangular(dat[0], dat[1], dat[2]);
			} else {
				// ошибка, такой опции нет для треугольного
			}
			break;
		case JRandomParams.DELTA:
			result = JRandom.createDelta(dat[0]);
			break;
		case JRandomParams.HISTOGRAM:
			// An odd length drops the last value. For example, length 5 gives sz = 2, and dat[4]
			// is never read.
			sz = dat.length / 2;
			double[] args = new double[sz];
			double[] dens = new double[sz];
			for (int i = 0; i < sz; i++) {
				args[i] = dat[i];
				dens[i] = dat[sz + i];
			}
			result = JRandom.createFromHistogram(args, dens);
			break;
		}
		
		return result;
	}
	
}
