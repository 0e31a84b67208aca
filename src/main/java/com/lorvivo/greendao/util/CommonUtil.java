/*
 * Float arithmetic helpers that pass the raw result through BigDecimal and round it half-up to the
 * requested number of decimal places. Both methods return 0 when an argument is null or when
 * anything throws, so callers get a number back instead of an exception.
 */
package com.lorvivo.greendao.util;

import java.math.BigDecimal;

public class CommonUtil {

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static float divide(Object d, Integer i, int scale) {
        // A null operand or a zero divisor returns 0 before any division, so a caller dividing by
        // a zero day count gets 0 and never Infinity or NaN.
        if (d == null || i == null || i == 0) {
            return 0f;
        }
        try {
            BigDecimal b1;
            // The division is done in float, and only then rounded. For example, (7, 3, 2) gives
            // 7f/3 = 2.3333333, which rounds to 2.33. Any type other than Integer or Long is cast
            // to float, so it must be a Float; otherwise the cast throws and the catch returns 0f.
            if (d instanceof Integer) {
                int i1 = (int) d;
                b1 = new BigDecimal((float) i1 / i);
            } else if (d instanceof Long) {
                long i1 = (long) d;
                b1 = new BigDecimal((float) i1 / i);
            } else {
                float v = (float) d;
                b1 = new BigDecimal(v / i);
            }
            return b1.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Throwable e){
            return 0f;
        }
    }

    /**
     * 提供精确的加法运算
     *
     * @param d1 第一个数
     * @param d2 第二个数
     * @return {float}
     */
    public static float add(Float d1, Float d2, int scale) {
        if (d1 == null || d2 == null) {
            return 0;
        }
        try {
            // The two values are summed as floats before rounding. For example, (1.2f, 3.456f, 2)
            // sums to about 4.656, which rounds to 4.66.
            BigDecimal b1 = new BigDecimal(d1 + d2);
            return b1.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Throwable e){
            return 0f;
        }
    }
}
