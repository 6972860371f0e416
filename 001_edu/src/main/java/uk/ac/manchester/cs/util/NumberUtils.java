/*
 * Rounding and tolerance-based comparison helpers for doubles; greater, compare and the
 * two-argument equal treat any difference within 1E-6 as no difference.
 */
package uk.ac.manchester.cs.util;

public class NumberUtils {

    public static double round(double val) {
        return round(val, 8);
    }
    
    public static double round(double val, int places) {
        long factor = (long) Math.pow(10, places);
        val *= factor;
        // Adding 0.5 then flooring sends halves toward positive infinity: 1.25 at one place gives
        // 1.3, while -1.25 gives -1.2.
        return Math.floor(val + 0.5) / factor;
    }


    public static boolean equal(double val1, double val2, double epsilon) {
        return Math.abs(val1 - val2) < epsilon;
    }

    public static boolean equal(double val1, double val2) {
        return equal(val1, val2, 1E-6);
    }

    public static boolean greater(double val1, double val2) {
        return val1 - val2 > 1E-6;
    }

    public static int compare(double val1, double val2) {
        if(val1 - val2 > 1E-6) {
            return 1;
        }
        else if(val1 - val2 < -1E-6) {
            return -1;
        }
        else {
            return 0;
        }
    }
}
