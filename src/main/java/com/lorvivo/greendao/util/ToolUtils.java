/*
 * Static helpers that write a message at error log level and do float division and addition
 * rounded half-up to a given number of decimal places through BigDecimal. Both arithmetic methods
 * return 0 when an input is null, the divisor is zero, or any exception is thrown.
 */
package com.lorvivo.greendao.util;

import android.util.Log;

import java.math.BigDecimal;

public class ToolUtils {

    /**
     * Every message is sent at error priority through Log.e, whatever its severity.
     */
    public static void Log(String TAG, String s) {
        Log.e(TAG,s);
    }


    /**
     * Float除法
     *
     * @param value1
     *            被除数
     * @param value2
     *            除数
     * @param scale
     *            四舍五入,保留位数
     * @return Float
     */
    public static float divide(Object value1, Integer value2, int scale) {
        float ff = 0;
        // A null argument or a zero divisor skips the division and leaves the result at 0.
        if (value1 != null && value2 != null && value2 != 0) {
            try {
                BigDecimal b1 = null;
                float ss = 0;
                // Integer and Long dividends are converted to float before dividing; any other
                // type is cast to Float, so a Double throws and the method returns 0.
                if (value1 instanceof Integer) {
                    int a = (int) value1;
                    ss = (float) a / (float) value2;
                    b1 = new BigDecimal(ss);
                } else if (value1 instanceof Long) {
                    long b = (long) value1;
                    ss = (float) b / (float) value2;
                    b1 = new BigDecimal(ss);
                } else {
                    float g = (Float) value1;
                    ss = g / value2;
                    b1 = new BigDecimal(ss);
                }

                // For example, 1 / 3 at scale 2 gives the float 0.33333334, which rounds half-up
                // to 0.33.
                ff = b1.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
            } catch (Throwable e) {
                return 0;
            }
        }
        return ff;
    }


    /**
     * Float加法
     *
     * @param v1
     *            被加数
     * @param v2
     *            加数
     * @param scale
     *            四舍五入，保留位数
     * @return Float
     */
    public static float add(Float v1, Float v2, int scale) {
        float ff = 0;
        if (v1 != null && v2 != null) {

            try {
                // the sum is taken in float precision before rounding
                BigDecimal b1 = new BigDecimal(v1 + v2);
                // For example, 1.25f + 1.0f at scale 1 gives 2.25, which rounds half-up to 2.3.
                ff = b1.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
            } catch (Throwable e) {
                return 0;
            }
        }

        return ff;
    }
}
