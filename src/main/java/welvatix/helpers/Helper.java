/*
 * Integer codes kept in separate groups; the first group picks the comparison class in
 * CallableHelper, and CHARACT_DOUBLE tags each score the ranking approaches store. Values repeat
 * across groups, as ARRAY and UNDEF are both 0, so a code means something only within its group.
 */
package welvatix.helpers;

public class Helper {
    public static final int INTEGRAL = 0;
    public static final int SIMPLE_MARIN = 1;
    public static final int SIMPLE_MARIN_2 = 2;
    public static final int FMAA=3;
    public static final int ALL=-1;

    public static final int BUBBLE = 0;
    public static final int MIN = 1;
    public static final int INSERT = 2;
    public static final int BIN = 3;
    public static final int SHEIKER = 4;

    /**
     * Unlike the others, these two are not final.
     */
    public static int ANALYTIC=0;
    public static int MANUAL=1;



    public static final int ARRAY=0;
    public static final int MATRIX=1;
    public static final int UNDEF=0;
    public static final int DEF_DOWN=1;
    public static final int DEF_UP=2;
    public static final int DEF_UP_DOWN=3;
    public static final int CHARACT_DOUBLE=0;
     public static final int CHARACT_INT=1;
     public static final int CHARACT_PAIRWISE=2;
}
