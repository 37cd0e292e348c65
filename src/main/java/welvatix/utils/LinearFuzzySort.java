package welvatix.utils;

import valletia.core.FuzzyNumber;

import welvatix.helpers.CallableHelper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class  for sorting fuzzy sets using methods of linear ordering.
 */
public class LinearFuzzySort {
    /**
     * Sort a collection of fuzzy numbers in accordance with fuzzy numbers comparison method
     * (pair comparison) using BubbleSort algoritm.
     *
     * @param PairCompMethod pair comparison method
     * @param fns the array of fuzzy numbers
     * @return fnn the sorted array of fuzzy numbers
     */
    public static ArrayList sortBubble(int PairCompMethod, ArrayList<Vector> fns) {
        // Element 0 of each Vector is the compared number, and whole Vectors are moved so the
        // other entries stay with it. The list is sorted in place and the same list is returned.
        int n = fns.size();
        int fl = 0;

        // Each backward pass carries the element that no other beats down to index i. A pair is
        // swapped only when the first one's own-direction value is strictly larger, so ties keep
        // their order.
        for (int i = 0; i < n; i++) {
            for (int j = n - 1; j > i; j--) {
                FuzzyNumber d1 = (FuzzyNumber) fns.get(j - 1).get(0);
                FuzzyNumber d2 = (FuzzyNumber) fns.get(j).get(0);
                Vector dls = getDl(PairCompMethod, d1, d2);
                double dl1 = (Double) dls.get(0);
                double dl2 = (Double) dls.get(1);
                if (dl1 > dl2) {
                    /*Swap j - 1 and j elements*/
                    Vector tmp = fns.get(j - 1);
                    fns.set(j - 1, fns.get(j));
                    fns.set(j, tmp);
                    fl = 1;
                }
            }
        }

        return fns;
    }

    /**
     * Sort a collection of fuzzy numbers in accordance with fuzzy numbers comparison method
     * (pair comparison) using SelectionSort algorithm (method).
     *
     * @param PairCompMethod the type of fuzzy numbers comparison
     * @param fns the array of fuzzy numbers
     * @return result the sorted array of fuzzy numbers
     */
    public static ArrayList sortMin(int PairCompMethod, ArrayList<Vector> fns) {
        int n = fns.size();
        int pos = 0;

        // pos tracks the candidate that no later element has strictly beaten, so among ties the
        // earliest one wins. The swap also runs when pos == i, which changes nothing.
        for (int i = 0; i < n - 1; i++) {
            FuzzyNumber min = (FuzzyNumber) fns.get(i).get(0);
            pos = i;
            for (int j = i + 1; j < n; j++) {
                FuzzyNumber d = (FuzzyNumber) fns.get(j).get(0);
                Vector dls = getDl(PairCompMethod, min, d);
                double dl1 = (Double) dls.get(0);
                double dl2 = (Double) dls.get(1);
                if (dl1 > dl2) {
                    min = (FuzzyNumber) fns.get(j).get(0);
                    pos = j;
                }
            }
            Vector tmp = fns.get(i);
            fns.set(i, fns.get(pos));
            fns.set(pos, tmp);
        }
        return fns;
    }

    /**
     * Sort a collection of fuzzy numbers in accordance with fuzzy numbers comparison method
     * (pair comparison) using InsertionSort algorithm (method).
     *
     * @param PairCompMethod particular type of fuzzy numbers comparison
     * @param fns the array of fuzzy numbers
     * @return result the sorted array of fuzzy numbers
     */
    public static ArrayList sortInsert(int PairCompMethod, ArrayList<Vector> fns) {
        int j;
        // Earlier elements shift right while current compares strictly lower against them, and
        // ties stop the shift. When current belongs at the front, j ends at -1, so it is placed at
        // index 0.
        for (int i = 1; i < fns.size(); i++) {
            Vector current = fns.get(i);
            FuzzyNumber tmp = (FuzzyNumber) current.get(0);
            j = i - 1;

            for (j = i - 1; j >= 0; j--) {
                FuzzyNumber d = (FuzzyNumber) fns.get(j).get(0);
                Vector dls = getDl(PairCompMethod, tmp, d);
                double dl1 = (Double) dls.get(0);
                double dl2 = (Double) dls.get(1);
                if (!(dl1 < dl2)) {
                    break;
                }
                fns.set(j + 1, fns.get(j));
            }
            fns.set(j + 1, current);
        }
        return fns;
    }

    /**
     * Sort a collection of fuzzy numbers in accordance with fuzzy numbers
     * comparison method
     * (pair comparison) using HeapSort algoritm.
     *
     * @param PairCompMethod type of fuzzy numbers comparison
     * @param fns the array of fuzzy numbers
     * @return fns the sorted array of fuzzy numbers
     */
    public static ArrayList sortBin(int PairCompMethod, ArrayList<Vector> fns) {

        int i;
        int t;
        int k;

        // An empty list also falls through unchanged, because neither loop runs.
        if (fns.size() == 1) {
            return fns;
        }

        //Heap building
        for (i = 2; i <= fns.size(); i++) {
            t = i;
            while (t != 1) {
                k = t / 2;
                FuzzyNumber d1 = (FuzzyNumber) fns.get(k - 1).get(0);
                FuzzyNumber d2 = (FuzzyNumber) fns.get(t - 1).get(0);
                Vector dls = getDl(PairCompMethod, d1, d2);
                double dl1 = (Double) dls.get(0);
                double dl2 = (Double) dls.get(1);
                if (dl1 > dl2) {
                    t = 1;
                } else {
                    /* Swap k - 1 and t - 1 elements */
                    Vector tmp = fns.get(k - 1);
                    fns.set(k - 1, fns.get(t - 1));
                    fns.set(t - 1, tmp);
                    t = k;                }
            }
        }

        //Sorting itself
        for (i = fns.size() - 1; i >= 1; i--) {
            //Swap the element at zero position with the element at position i
            Vector tmp = fns.get(i);
            fns.set(i, fns.get(0));
            fns.set(0, tmp);
            t = 1;
            boolean stop = true;
            //Heap-rebuilding
            while (stop) {
                k = 2 * t;      //position of left son
                if (k > i) {
                    stop = false;
                } else {
                    // k < i means the right child (1-based k + 1) is still inside the heap. It is
                    // chosen when it compares larger than the left child.
                    if (k < i) {
                        FuzzyNumber d1 = (FuzzyNumber) fns.get(k).get(0);
                        FuzzyNumber d2 = (FuzzyNumber) fns.get(k - 1).get(0);
                        Vector dls = getDl(PairCompMethod, d1, d2);
                        double dl1 = (Double) dls.get(0);
                        double dl2 = (Double) dls.get(1);
                        if (dl1 > dl2) {
                            k++;
                        }
                    }

                    FuzzyNumber d1 = (FuzzyNumber) fns.get(t - 1).get(0);
                    FuzzyNumber d2 = (FuzzyNumber) fns.get(k - 1).get(0);
                    Vector dls = getDl(PairCompMethod, d1, d2);
                    double dl1 = (Double) dls.get(0);
                    double dl2 = (Double) dls.get(1);
                    // Sift-down stops on ties as well as when the parent is larger.
                    if (dl1 >= dl2) {
                        stop = false;
                    } else {
                        /* swap k-1 and t-1 elements*/
                        tmp = fns.get(k - 1);
                        fns.set(k - 1, fns.get(t - 1));
                        fns.set(t - 1, tmp);

                        t = k;
                    }
                }
            }
        }

        return fns;
    }

    /**
     * Sort a collection of fuzzy numbers in accordance with fuzzy numbers comparison method
     * (pair comparison) using ShakerSort algorithm.
     *
     * @param PairCompMethod type of fuzzy numbers comparison
     * @param fns the array of fuzzy numbers
     * @return fnn the sorted array of fuzzy numbers
     */
    public static ArrayList sortSheiker(int PairCompMethod, ArrayList<Vector> fns) {
        // k records the index of the last swap, and it starts at the last index so that a pass
        // without swaps ends the loop.
        int k = fns.size() - 1;
        //Sorting one part
        int lb = 1;
        int ub = fns.size() - 1;

        int j;
        // A backward pass over 1..ub is followed by a forward pass. When the forward pass makes no
        // swap, k keeps its earlier value, so ub = k - 1 falls below lb = k + 1 and the loop
        // stops.
        do {
            j = ub;
            while (j > 0) {
                FuzzyNumber d1 = (FuzzyNumber) fns.get(j - 1).get(0);
                FuzzyNumber d2 = (FuzzyNumber) fns.get(j).get(0);
                Vector dls = getDl(PairCompMethod, d1, d2);
                double dl1 = (Double) dls.get(0);
                double dl2 = (Double) dls.get(1);
                if (dl1 > dl2) {
                    Vector tmp = fns.get(j - 1);
                    fns.set(j - 1, fns.get(j));
                    fns.set(j, tmp);
                    k = j;
                }
                j--;
            }

            //Sorting another part
            lb = k + 1;
            j = 1;
            while (j <= ub) {
                FuzzyNumber d1 = (FuzzyNumber) fns.get(j - 1).get(0);
                FuzzyNumber d2 = (FuzzyNumber) fns.get(j).get(0);
                Vector dls = getDl(PairCompMethod, d1, d2);
                double dl1 = (Double) dls.get(0);
                double dl2 = (Double) dls.get(1);
                if (dl1 > dl2) {
                    Vector tmp = fns.get(j - 1);
                    fns.set(j - 1, fns.get(j));
                    fns.set(j, tmp);
                    k = j;
                }
                j++;
            }

            ub = k - 1;
        } while (lb <= ub);

        return fns;
    }

    /**
     * Compares two fuzzy numbers in both directions with the given pair comparison method.
     */
    private static Vector<Double> getDl(int PairCompMethod, FuzzyNumber fn1, FuzzyNumber fn2) {
        Vector <Double> dls = new Vector<Double>(2);
        // Both directions pass the same third argument, so dl1 and dl2 are computed alike and can
        // be compared directly.
        Object[] args1 = {fn1, fn2, 10};
        Hashtable call1 = CallableHelper.getCallableForCompMethod(PairCompMethod, args1);
        Object resObj1 = CallableHelper.callMethod(call1);
        dls.add((Double) resObj1);

        Object[] args2 = {fn2, fn1, 10};
        Hashtable call2 = CallableHelper.getCallableForCompMethod(PairCompMethod, args2);
        Object resObj2 = CallableHelper.callMethod(call2);
        dls.add((Double) resObj2);
        return dls;
    }
}
