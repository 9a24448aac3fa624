/*
 * Tests control-limit calculation. XBAR limits come from ChartConfig.recalculateControlLimit under
 * formula 1 (item values) and formula 2 (raw readings). Attribute charts P, NP, C and U get limits
 * on each item through calculateControlLimit. Excluded items are skipped, and a sample count below
 * one stops the pass. The static helpers item, count and graph also build the fixtures of other
 * tests in this package. The formula is static client state and is restored after each test.
 */
package com.lordato.spc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

public class ControlLimitTest {

	private static final double D = 1e-9;
	/**
	 * Read when JUnit makes the instance for each test, then restored in restoreFormula.
	 */
	private final int oldFormula = AppletConfigClient.getFormula();

	@After
	public void restoreFormula() {
		AppletConfigClient.setFormula(oldFormula);
	}

	/**
	 * Each reading becomes one RawData; the item is appended to the channel, so the order of calls
	 * sets the item order.
	 */
	static LineItemConfig item(ChannelConfig ch, double value, double... readings) {
		LineItemConfig it = new LineItemConfig();
		it.setValue(value);
		for (int i = 0; i < readings.length; i++) {
			it.addRawData(new RawData(readings[i]));
		}
		ch.addItemConfig(it);
		return it;
	}

	// one attribute item: raw value (count) with its sample count
	static LineItemConfig count(ChannelConfig ch, double value, double sampleCount) {
		// The count is stored both as the item value and as its single reading, and the sample
		// size goes on that reading.
		LineItemConfig it = item(ch, value, value);
		it.getRawData(0).setSampleCount(sampleCount);
		return it;
	}

	static GraphConfig graph(String type, ChannelConfig ch) {
		// The graph type is chosen by name through the factory, and the channel is attached
		// afterwards.
		GraphConfig g = GraphConfig.createGraphConfig(type);
		g.addChannelConfig(ch);
		return g;
	}

	@Test
	public void xbarLimitsPerFormulaWithoutExcludedItem() {
		ChannelConfig ch = new ChannelConfig();
		item(ch, 2, 1, 3);
		item(ch, 4, 3, 5);
		item(ch, 6, 5, 7);
		// The excluded item of value 100 would pull the average far from 4, so the expected limits
		// show it is skipped.
		item(ch, 100, 100, 100).setExcluded(true);
		GraphConfig g = graph("XBAR", ch);
		ChartConfig chart = new ChartConfig();
		chart.addGraphConfig(g);

		// formula 1, item values 2,4,6: avg 4, sigma sqrt((4+0+4)/2) = 2 -> 10, 4, -2 (not clamped)
		AppletConfigClient.setFormula(1);
		// The chart recalculates its graphs under the current formula, so setFormula must come
		// before each recalculation.
		chart.recalculateControlLimit();
		assertEquals(10, g.getUCL_R(), D);
		assertEquals(4, g.getCL_R(), D);
		assertEquals(-2, g.getLCL_R(), D);

		// formula 2, readings 1,3,3,5,5,7: avg 24/6 = 4, sigma^2 = (9+1+1+1+1+9)/5 = 4.4
		AppletConfigClient.setFormula(2);
		chart.recalculateControlLimit();
		assertEquals(4 + 3 * Math.sqrt(4.4), g.getUCL_R(), D);
		assertEquals(4, g.getCL_R(), D);
		assertEquals(4 - 3 * Math.sqrt(4.4), g.getLCL_R(), D);
	}

	@Test
	public void attributeChartLimitsPerItem() {
		// P: p = (10 + 2.5) / (100 + 25) = 0.1; the excluded item neither counts nor gets limits
		ChannelConfig ch = new ChannelConfig();
		LineItemConfig n100 = count(ch, 10, 100);
		LineItemConfig n25 = count(ch, 2.5, 25);
		LineItemConfig ex = count(ch, 60, 100);
		ex.setExcluded(true);
		// Limits are stored on each item rather than on the graph, because the sample size n
		// differs from item to item.
		graph("P", ch).calculateControlLimit(1);
		// n 100: sqrt(0.09/100) = 0.03 -> 100*(0.1 +- 0.09) = 19 / 1, CL 10
		assertEquals(19, n100.getUCL_R(), D);
		assertEquals(10, n100.getCL_R(), D);
		assertEquals(1, n100.getLCL_R(), D);
		// n 25: sqrt(0.09/25) = 0.06 -> 100*(0.1 + 0.18) = 28, 0.1 - 0.18 < 0 -> 0
		assertEquals(28, n25.getUCL_R(), D);
		assertEquals(0, n25.getLCL_R(), D);
		// The excluded item gets no limits at all and stays null.
		assertNull(ex.getUCL_R());

		// NP: p = (8 + 12) / 200 = 0.1, n 100: np 10 +- 3*sqrt(100*0.09) = 10 +- 9
		ch = new ChannelConfig();
		LineItemConfig np = count(ch, 8, 100);
		count(ch, 12, 100);
		// Both items have n = 100, so both get the same limits; only the first is checked.
		graph("NP", ch).calculateControlLimit(1);
		assertEquals(19, np.getUCL_R(), D);
		assertEquals(10, np.getCL_R(), D);
		assertEquals(1, np.getLCL_R(), D);

		// C: c = (2 + 6) / 2 = 4 -> 4 +- 3*2 = 10, LCL -2 clamped to 0
		ch = new ChannelConfig();
		LineItemConfig c = count(ch, 2, 1);
		count(ch, 6, 1);
		// With a sample count of 1 per item, c is the plain average of the counts.
		graph("C", ch).calculateControlLimit(1);
		assertEquals(10, c.getUCL_R(), D);
		assertEquals(4, c.getCL_R(), D);
		assertEquals(0, c.getLCL_R(), D);

		// U: u = (8 + 16) / (2 + 4) = 4; n 4: sqrt(4/4) = 1 -> 100*(4 +- 3) = 700 / 100, CL 400;
		// n 2: 4 - 3*sqrt(2) < 0 -> 0
		ch = new ChannelConfig();
		LineItemConfig u2 = count(ch, 8, 2);
		LineItemConfig u4 = count(ch, 16, 4);
		graph("U", ch).calculateControlLimit(1);
		assertEquals(700, u4.getUCL_R(), D);
		assertEquals(400, u4.getCL_R(), D);
		// 4 - 3 = 1, scaled by 100; with n = 2 the LCL falls below zero and is clamped.
		assertEquals(100, u4.getLCL_R(), D);
		assertEquals(100 * (4 + 3 * Math.sqrt(2)), u2.getUCL_R(), D);
		assertEquals(0, u2.getLCL_R(), D);
	}

	@Test
	public void attributeChartStopsAtSampleCountBelowOne() {
		// the first item keeps its new limits, the one with count 0.5 and any later ones get none
		ChannelConfig ch = new ChannelConfig();
		LineItemConfig first = count(ch, 4, 2);
		LineItemConfig bad = count(ch, 1, 0.5);
		LineItemConfig after = count(ch, 4, 2);
		graph("U", ch).calculateControlLimit(1);
		assertEquals(200, first.getCL_R(), D); // u = (4 + 1 + 4) / (2 + 0.5 + 2) = 2
		// Both the item with count 0.5 and every item after it are left without limits, while
		// earlier items keep theirs.
		assertNull(bad.getCL_R());
		assertNull(after.getCL_R());
	}
}
