package com.lordato.spc.util;

/**
 * Decimal exponent of a double: |value| = 0.d1d2... x 10^n, so 123.45 gives 3 and 0.0123 gives -1.
 */
public class FloatingDecimal {
	private int _DecExponent;

	public FloatingDecimal(double value) {
		double d = Math.abs(value);
		if (d == 0 || Double.isNaN(d) || Double.isInfinite(d)) {
			_DecExponent = 1;
		} else {
			// BigDecimal avoids the rounding of log10 at exact powers of ten.
			java.math.BigDecimal b = new java.math.BigDecimal(d);
			_DecExponent = b.precision() - b.scale();
		}
	}

	public int getDecExponent() {
		return _DecExponent;
	}
}
