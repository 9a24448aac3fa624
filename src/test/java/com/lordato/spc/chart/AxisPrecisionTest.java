/*
 * Checks two chart helpers: Graph.unitOfLeadingDigit gives the power of ten of a value's leading
 * digit, and ExtensionFileFilter accepts directories and matches extensions regardless of case.
 */
package com.lordato.spc.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class AxisPrecisionTest {

	@Test
	public void unitOfLeadingDigit() {
		// 123.45 = 0.12345e3 -> 10^(3-1); 5 = 0.5e1 -> 10^0; 0.0123 = 0.123e-1 -> 10^-2
		assertEquals(100, Graph.unitOfLeadingDigit(123.45), 1e-12);
		assertEquals(1, Graph.unitOfLeadingDigit(5), 1e-12);
		assertEquals(0.01, Graph.unitOfLeadingDigit(0.0123), 1e-12);
	}

	@Test
	public void savedImageFilter() {
		ExtensionFileFilter jpeg = new ExtensionFileFilter("JPEG", new String[] {".jpg", ".jpeg"});
		// The JVM's temp directory stands for any directory, which the filter is expected to
		// accept whatever its name.
		assertTrue(jpeg.accept(new File(System.getProperty("java.io.tmpdir"))));
		assertTrue(jpeg.accept(new File("a.JPG")));
		assertFalse(jpeg.accept(new File("a.png")));
	}
}
