/*
 * Double arithmetic helpers that go through BigDecimal to round, compare and subtract.
 */
package com.zalbetro.trade.assistor.util;

import java.math.BigDecimal;

public class NumberUtils {

	/**
	 * 保留2位小数并四舍五入
	 */
	public static double round2(double a) {
		// valueOf goes through the double's shortest decimal string, so 2.675 stays 2.675 and
		// rounds half up to 2.68.
		return BigDecimal.valueOf(a).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * a>b返回true
	 *
	 * @return 如果a>b返回true;否则返回false
	 */
	public static boolean greaterThan(double a, double b) {
		BigDecimal bigDecimalA = new BigDecimal(a);
		BigDecimal bigDecimalB = new BigDecimal(b);
		// new BigDecimal(double) compares the exact binary values. compareTo gives 1 only when a
		// is strictly greater, so equal inputs return false.
		return bigDecimalA.compareTo(bigDecimalB) == 1;
	}

	/**
	 * 保留2位小数并四舍五入<br>
	 * 返回a-b的运算结果,并处理浮点数运算不精确的问题<br>
	 */
	public static double subtract2(double a, double b) {
		BigDecimal bigDecimalA = new BigDecimal(a);
		BigDecimal bigDecimalB = new BigDecimal(b);
		double result = bigDecimalA.subtract(bigDecimalB).doubleValue();
		// For example, 0.3 minus 0.1 gives 0.19999999999999998 before rounding and 0.2 after.
		return NumberUtils.round2(result);
	}

}
