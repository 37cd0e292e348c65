package com.talvalor.dsm.utils;

import java.awt.Component;
import java.awt.Window;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.SwingUtilities;

/**
 *
 * Вспомогательные функции интерфейса
 */
public final class UIHelper {

    private UIHelper() {
    }

    /**
     *
     * Окно, в котором лежит компонент (например, таблица)
     *
     * @param c компонент
     * @return окно или null
     */
    public static Window getParentWindow(Component c) {

        return SwingUtilities.getWindowAncestor(c);
    }

    /**
     *
     * Индексы массива по возрастанию значений
     *
     * @param a значения
     * @return индексы: первый - наименьшего значения, последний - наибольшего
     */
    public static Integer[] sortArray(final double[] a) {

        // The input array itself is left in its order.
        Integer[] idx = new Integer[a.length];
        for (int i = 0; i < a.length; i++) {

            idx[i] = i;
        }
        // Object sorting is stable, so equal values keep their index order. Double.compare puts
        // NaN last and -0.0 before 0.0. For example, {3.0, 1.0, 2.0} gives [1, 2, 0].
        Arrays.sort(idx, new Comparator<Integer>() {

            @Override
            public int compare(Integer i, Integer j) {

                return Double.compare(a[i], a[j]);
            }
        });
        return idx;
    }

}
