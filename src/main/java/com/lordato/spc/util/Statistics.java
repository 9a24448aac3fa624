/*
 * Static helpers for descriptive statistics and process-capability indices over double samples; no
 * state is shared between calls. The spread and location functions work on the array as given or
 * on a private copy sorted in place, so no method reorders the caller's array. RmBar builds moving
 * ranges between neighbouring values and averages them, and sigmaByRm scales that result by d2.
 * cpk combines the midpoint form of ca with cp, so a degenerate input (equal limits or zero sigma)
 * ends as NaN rather than a number.
 */
package com.lordato.spc.util;

public final class Statistics {
    /* 计算代入的样本的算术平均值
     * @param examples 源样本
     * @return 样本的算术平均值，如果样本为空返回Double.NaN
     * @see Double#NaN 
     */
    public static double average(double[] examples) {
        // Starts as NaN, so a null or empty array skips the loop and returns NaN; otherwise it
        // sums and divides, e.g. {2, 4, 9} sums to 15 and gives 5.0.
        double ave = Double.NaN;
        if (examples != null && examples.length > 0) {
            ave = 0;
            for (int i = 0; i < examples.length; i++) {
                ave = ave + examples[i];
            }
            ave = ave / (double) (examples.length);
        }
        return ave;
    }

    /* 计算代入的样本的算术平均值
     * @param examples 源样本
     * @return 样本的算术平均值，如果样本为空返回Double.NaN
     * @see Double#NaN 
     */
    public static double average(Double[] examples) {
        double ave = Double.NaN;
        if (examples != null && examples.length > 0) {
            ave = 0;
            for (int i = 0; i < examples.length; i++) {
                // Each element is unboxed here, so a null entry throws a NullPointerException
                // instead of being skipped.
                ave = ave + examples[i];
            }
            ave = ave / (double) (examples.length);
        }
        return ave;
    }

    /* 计算代入的样本的极差
     * @param examples 源样本
     * @return 样本的极差，如果样本为空返回Double.NaN
     * @see Double#NaN 
     */
    public static double range(double[] examples) {
        if (examples == null) {
            return Double.NaN;
        }
        // Null gives NaN, but empty and single-element arrays give 0, since there is no spread
        // between values.
        if (examples.length < 2) {
            return 0;
        }
        // Sorted on a copy so the caller's array keeps its order.
        double[] temp = new double[examples.length];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = examples[i];
        }

        double r = 0;
        // Every pair (i, j) over the full index range is visited and swapped when temp[i] >
        // temp[j], which leaves temp in descending order; e.g. {3, 1, 2} becomes {3, 2, 1}.
        for (int i = 0; i < temp.length; i++) {
            for (int j = 0; j < temp.length; j++) {
                if (temp[i] > temp[j]) {
                    r = temp[i];
                    temp[i] = temp[j];
                    temp[j] = r;
                }
            }
        }
        // First minus last is largest minus smallest, so the result is never negative: 3 - 1 = 2
        // for the example above.
        r = temp[0] - temp[temp.length - 1];
        return r;
    }

    public static double Rm(double[] examples) {
        if (examples == null) {
            return Double.NaN;
        }
        if (examples.length < 2) {
            return Double.NaN;
        }

        // Only the first and last elements are used, in absolute value; {5, 9, 6} gives |6 - 5| =
        // 1 and ignores the 9.
        return Math.abs(examples[examples.length - 1] - examples[0]);
    }

    public static double RmBar(double[] examples) {
        if (examples == null) {
            return Double.NaN;
        }
        if (examples.length < 2) {
            return Double.NaN;
        }

        // n values give n - 1 absolute differences between neighbours, e.g. {1, 4, 2} gives {3,
        // 2}, whose average 2.5 is returned.
        double[] Rm = new double[examples.length - 1];
        for (int i = 1; i < examples.length; i++) {
            Rm[i - 1] = Math.abs(examples[i] - examples[i - 1]);
        }

        return Statistics.average(Rm);
    }

    /**
     * d2是从一个无限正态分布的总体中所取的一组容量为2的子样的平均极差
     */
    public static double sigmaByRm(double[] examples) {
        // Moving ranges span two points, so the subgroup-size-2 constant applies: 2.5 / 1.128 ≈
        // 2.216. NaN from RmBar (null or fewer than two values) passes straight through.
        double d2 = 1.128;
        return RmBar(examples) / d2;
    }

    /* 计算代入的样本的总和
     * @param examples 源样本
     * @return 样本的总和，如果样本为空返回Double.NaN
     * @see Double#NaN 
     */
    public static double total(double[] examples) {
        // Null or empty input returns NaN, not 0, so callers can tell "no data" from a zero sum.
        double total = Double.NaN;
        if (examples != null && examples.length > 0) {
            total = 0;
            for (int i = 0; i < examples.length; i++) {
                total = total + examples[i];
            }
        }
        return total;
    }

    /**
     * 计算代入的样本的标准偏差
     *
     * @param examples 源样本
     * @return 样本的标准偏差，如果样本为空返回Double.NaN
     * @see Double#NaN
     */
    public static double sigma(double[] examples) {
        double s = Double.NaN;
        if (examples != null && examples.length > 0) {
            s = 0d;
            // A single value has no n - 1 denominator, so 0 is returned instead of dividing by
            // zero.
            if (examples.length == 1) {
                return 0d;
            }

            // Identical values return exactly 0 up front; the shortcut formula below can leave a
            // tiny negative remainder from rounding, and Math.sqrt of a negative is NaN.
            boolean isAllEqual = true;
            for (int k = 0; k < examples.length - 1; k++) {
                if (examples[k] != examples[k + 1]) {
                    isAllEqual = false;
                    break;
                }
            }
            if (isAllEqual) {
                return 0d;
            }

            // Shortcut form (sum of squares - n * mean squared) / (n - 1); for {1, 2, 3}: 14 - 3 *
            // 4 = 2, 2 / 2 = 1, and the square root gives 1.0.
            double ave = Statistics.average(examples);
            ave = ave * ave;
            for (int i = 0; i < examples.length; i++) {
                s = s + examples[i] * examples[i];
            }

            s = s - examples.length * ave;
            s = s / (double) (examples.length - 1);
            s = Math.sqrt(s);
        }
        return s;
    }

    /**
     * 计算代入的来自样本的标准偏差
     *
     * @param examples 源样本
     * @return 样本的标准偏差，如果样本为空返回Double.NaN
     * @see Double#NaN
     */
    public static double sigma(Double[] examples) {
        double s = Double.NaN;
        if (examples != null && examples.length > 0) {
            s = 0d;
            if (examples.length == 1) {
                return 0d;
            }

            boolean isAllEqual = true;
            for (int k = 0; k < examples.length - 1; k++) {
                // Double.equals compares the boxed values by value, not by reference.
                if (!examples[k].equals(examples[k + 1])) {
                    isAllEqual = false;
                    break;
                }
            }
            if (isAllEqual) {
                return 0d;
            }

            double ave = Statistics.average(examples);
            ave = ave * ave;
            for (int i = 0; i < examples.length; i++) {
                s = s + examples[i] * examples[i];
            }

            s = s - examples.length * ave;
            s = s / (double) (examples.length - 1);
            s = Math.sqrt(s);
        }
        return s;
    }

    /* 计算代入的来自样本的最小值
     * @param examples 源样本
     * @return 样本的最小值，如果样本为空返回Double.NaN
     * @see Double#NaN 
     */
    public static double min(double[] examples) {
        double min = Double.NaN;
        if (examples != null && examples.length > 0) {
            // Seeded with the largest finite double so the first real element replaces it; NaN
            // elements never pass the comparison and are skipped.
            min = Double.MAX_VALUE;
            for (int i = 0; i < examples.length; i++) {
                if (min > examples[i]) {
                    min = examples[i];
                }
            }
        }
        return min;
    }

    /* 计算代入的来自样本的最大值
     * @param examples 源样本
     * @return 样本的最大值，如果样本为空返回Double.NaN
     * @see Double#NaN 
     */
    public static double max(double[] examples) {
        double max = Double.NaN;
        if (examples != null && examples.length > 0) {
            // -Double.MAX_VALUE is the lowest finite double (Double.MIN_VALUE is the smallest
            // positive), so samples that are all negative still work.
            max = -Double.MAX_VALUE;
            for (int i = 0; i < examples.length; i++) {
                if (max < examples[i]) {
                    max = examples[i];
                }
            }
        }
        return max;
    }

    /* 计算代入的来自样本的中间值
     * @param examples 源样本
     * @return 样本的中间值，如果样本为空返回Double.NaN
     * @see Double#NaN 
     */
    public static double median(double[] examples) {
        double med = Double.NaN;
        if (examples != null && examples.length > 0) {
            double[] temp = new double[examples.length];
            for (int i = 0; i < temp.length; i++) {
                temp[i] = examples[i];
            }

            // Exchange sort into ascending order; med is borrowed as the swap temporary and
            // overwritten with the result afterwards.
            for (int i = 0; i < temp.length; i++) {
                for (int j = i + 1; j < temp.length; j++) {
                    if (temp[i] > temp[j]) {
                        med = temp[i];
                        temp[i] = temp[j];
                        temp[j] = med;
                    }
                }
            }
            // Even counts average the two middle values: {4, 1, 3, 2} sorts to {1, 2, 3, 4} and
            // gives (2 + 3) / 2 = 2.5; odd counts take the single middle element.
            if (temp.length % 2 == 0) {
                med = (temp[(temp.length / 2) - 1] + temp[(temp.length / 2)]) / 2d;
            } else {
                med = temp[temp.length / 2];
            }
        }
        return med;
    }

    /* 计算代入的来自样本的较小四分之一值
     * @param examples 源样本
     * @return 来自样本的较小四分之一值，如果样本为空返回Double.NaN
     * @see Double#NaN 
     */
    public static double lowerQuartile(double[] examples) {
        double med = Double.NaN;
        if (examples != null && examples.length > 0) {
            double[] temp = new double[examples.length];
            for (int i = 0; i < temp.length; i++) {
                temp[i] = examples[i];
            }

            for (int i = 0; i < temp.length; i++) {
                for (int j = i + 1; j < temp.length; j++) {
                    if (temp[i] > temp[j]) {
                        med = temp[i];
                        temp[i] = temp[j];
                        temp[j] = med;
                    }
                }
            }
            // Two or three values use the mean of the minimum and the median, both computed again
            // from the unsorted input.
            if (temp.length == 2 || temp.length == 3) {
                med = (min(examples) + median(examples)) / 2d;
            } else {
                // When n is divisible by 4, positions n/4 - 1 and n/4 are averaged (n = 8 averages
                // temp[1] and temp[2]); otherwise index ceil(n/4) - 1 is taken, so n = 5 picks
                // temp[1] and n = 1 picks temp[0].
                if (temp.length % 4 == 0) {
                    med = (temp[(temp.length / 4) - 1] + temp[(temp.length / 4)]) / 2d;
                } else {
                    int x = (int) Math.ceil(((double) (temp.length)) / 4d) - 1;
                    med = temp[x];
                }
            }
        }
        return (med);
    }

    /* 计算代入的来自样本的较大四分之一值
     * @param examples 源样本
     * @return 来自样本的较大四分之一值，如果样本为空返回Double.NaN
     * @see Double#NaN 
     */
    public static double upperQuartile(double[] examples) {
        double med = Double.NaN;
        if (examples != null && examples.length > 0) {
            double[] temp = new double[examples.length];
            for (int i = 0; i < temp.length; i++) {
                temp[i] = examples[i];
            }

            for (int i = 0; i < temp.length; i++) {
                for (int j = i + 1; j < temp.length; j++) {
                    if (temp[i] > temp[j]) {
                        med = temp[i];
                        temp[i] = temp[j];
                        temp[j] = med;
                    }
                }
            }
            // Mirrors lowerQuartile, pairing the maximum with the median for two or three values.
            if (temp.length == 2 || temp.length == 3) {
                med = (max(examples) + median(examples)) / 2d;
            } else {
                // n = 8 averages temp[5] and temp[6]; n = 5 takes index ceil(15/4) - 1 = 3; n = 1
                // takes temp[0].
                if (temp.length % 4 == 0) {
                    med = (temp[(temp.length * 3 / 4) - 1] + temp[(temp.length * 3 / 4)]) / 2d;
                } else {
                    int x = (int) Math.ceil(((double) (temp.length * 3)) / 4d) - 1;
                    med = temp[x];
                }
            }
        }
        return (med);
    }

    /* 计算代入的平均值和公差范围，返回样本过程参数
     * @param average 样本的平均值
     * @param target 目标值
     * @param usl 公差上限
     * @param lsl 公差下限
     * @return 样本过程参数Ca，如果公差上限等于公差下限，返回Double.NaN
     * @see Double#NaN 
     */
    public static double ca(double average, double target, double usl, double lsl) {
        double ca = Double.NaN;
        // Equal limits would divide by zero, so NaN is kept. Average 10.5, target 10 and limits 12
        // and 8 give 2 * 0.5 / 4 = 0.25.
        if (usl != lsl) {
            ca = (2 * (average - target)) / (usl - lsl);
        }
        return ca;
    }

    /**
     * Same index with the target taken as the midpoint of the limits, since 2 * average - (usl +
     * lsl) equals 2 * (average - midpoint); average 10.5 with limits 12 and 8 gives 1 / 4 = 0.25.
     * cpk relies on this form.
     */
    public static double ca(double average, double usl, double lsl) {
        double ca = Double.NaN;
        if (usl != lsl) {
            ca = ((2 * average) - (usl + lsl)) / (usl - lsl);
        }
        return ca;
    }

    /* 计算代入的标准偏差和公差范围，返回样本过程能力指数
     * @param s 样本的标准偏差
     * @param usl 公差上限
     * @param lsl 公差下限
     * @return 样本的过程能力指数Cp，如果标准偏差等于0，返回Double.NaN
     * @see Double#NaN 
     */
    public static double cp(double s, double usl, double lsl) {
        double cp = Double.NaN;
        // An s of 0 leaves NaN, which Math.abs keeps; the absolute value keeps the index positive
        // when the limits are swapped. Limits 12 and 8 with s = 0.5 give 4 / 3 ≈ 1.333.
        if (s != 0d) {
            cp = (usl - lsl) / (6 * s);
        }
        return Math.abs(cp);
    }

    /* 计算代入的平均值、标准偏差和公差范围，返回过程能力指数
     * @param average 样本的平均值
     * @param s 样本的标准偏差
     * @param usl 公差上限
     * @param lsl 公差下限
     * @return 样本的过程能力指数Cpk，如果Ca或Cp等于Double.NaN，返回Double.NaN
     * @see Double#NaN 
     */
    public static double cpk(double average, double s, double usl, double lsl) {
        double cpk = Double.NaN;
        // Cpk = (1 - |Ca|) * Cp; with average 10.5, s 0.5 and limits 12 and 8 this is 0.75 * 1.333
        // = 1.0, the same as cpu for that data.
        double ca = Statistics.ca(average, usl, lsl);
        double cp = Statistics.cp(s, usl, lsl);
        if (!Double.isNaN(ca) && !Double.isNaN(cp)) {
            cpk = (1 - (Math.abs(ca))) * cp;
        }
        return cpk;
    }

    /* 计算代入的平均值、标准偏差和公差上限，返回单侧上过程能力指数
     * @param usl 公差上限
     * @param average 样本的平均值
     * @param s 样本的标准偏差
     * @return 样本的单侧上过程能力指数，如果标准偏差等于0，返回Double.NaN
     * @see Double#NaN 
     */
    public static double cpu(double usl, double average, double s) {
        double cpu = Double.NaN;
        // Arguments are ordered (limit, average, s); 12, 10.5, 0.5 give 1.5 / 1.5 = 1.0, and an
        // average above usl gives a negative result.
        if (s != 0.0) {
            cpu = (usl - average) / (3 * s);
        }
        return cpu;
    }

    /* 计算代入的平均值、标准偏差和公差下限，返回单侧下过程能力指数
     * @param lsl 公差下限
     * @param average 样本的平均值
     * @param s 样本的标准偏差
     * @return 样本的单侧下过程能力指数，如果标准偏差等于0，返回Double.NaN
     * @see Double#NaN 
     */
    public static double cpl(double lsl, double average, double s) {
        double cpl = Double.NaN;
        if (s != 0.0) {
            // With 8, 10.5, 0.5 this is 2.5 / 1.5 ≈ 1.667.
            cpl = (average - lsl) / (3 * s);
        }
        return cpl;
    }
}
