package com.lordato.spc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ChartConfigTest {

	private static final double D = 1e-9;

	// item values 10, 12, 14: mean 12, std sqrt((4+0+4)/2) = 2
	// readings 9,11 11,13 13,15: mean 12, std^2 = (9+1+1+1+1+9)/5 = 4.4
	// plus an excluded item that must not count
	static GraphConfig xbar(Double usl, Double lsl, Double target) {
		ChannelConfig ch = new ChannelConfig();
		ControlLimitTest.item(ch, 10, 9, 11);
		ControlLimitTest.item(ch, 12, 11, 13);
		ControlLimitTest.item(ch, 14, 13, 15);
		ControlLimitTest.item(ch, 90, 90, 90).setExcluded(true);
		GraphConfig g = ControlLimitTest.graph("XBAR", ch);
		g.setUSL(usl);
		g.setLSL(lsl);
		g.setTargetValue(target);
		return g;
	}

	static ChartConfig stats(GraphConfig g) {
		ChartConfig chart = new ChartConfig();
		chart.addGraphConfig(g);
		chart.setNumberofPoints(4);
		chart.calculateStatistics(g);
		return chart;
	}

	@Test
	public void twoSidedSpec() {
		ChartConfig c = stats(xbar(21.0, 9.0, null));
		assertEquals(12, c.getMean(), D);
		assertEquals(2, c.getStd(), D);
		assertEquals(12, c.getMean2(), D);
		assertEquals(Math.sqrt(4.4), c.getStd2(), D);
		assertEquals(3, c.getSampleOfDerivedValue()); // 4 points - 1 excluded
		assertEquals(6, c.getSampleOfRawData());
		assertEquals(1, c.getCP(), D);     // (21-9) / (6*2)
		assertEquals(1.5, c.getCPU(), D);  // (21-12) / (3*2)
		assertEquals(0.5, c.getCPL(), D);  // (12-9) / (3*2)
		assertEquals(0.5, c.getCPK(), D);  // min(1.5, 0.5)
		assertEquals(-0.5, c.getCA(), D);  // (2*12 - 30) / 12
		assertEquals(1 / Math.sqrt(4.4), c.getCPK2(), D); // (12-9) / (3*sqrt(4.4))

		// target 18: 2*(12-18) / 12 = -1, for both derived and raw values
		c = stats(xbar(21.0, 9.0, 18.0));
		assertEquals(-1, c.getCA(), D);
		assertEquals(-1, c.getCA2(), D);
	}

	@Test
	public void oneSidedSpecAndOtherLimitType() {
		// no USL: Cp = Cpk = Cpl = 0.5; Ca and Cpu stay unset
		ChartConfig c = stats(xbar(null, 9.0, null));
		assertEquals(0.5, c.getCPL(), D);
		assertEquals(0.5, c.getCP(), D);
		assertEquals(0.5, c.getCPK(), D);
		assertEquals(1 / Math.sqrt(4.4), c.getCP2(), D);
		assertNull(c.getCPU());
		assertNull(c.getCA());

		// no LSL: Cp = Cpk = Cpu = (21-12) / (3*2), for raw values (21-12) / (3*sqrt(4.4))
		c = stats(xbar(21.0, null, null));
		assertEquals(1.5, c.getCP(), D);
		assertEquals(1.5, c.getCPK(), D);
		assertEquals(3 / Math.sqrt(4.4), c.getCPK2(), D);

		// limit type 2: only Cpl (and Cpk = Cpl), even with both limits
		GraphConfig g = xbar(21.0, 9.0, null);
		g.setLimitType(2);
		c = stats(g);
		assertEquals(0.5, c.getCPK(), D);
		assertEquals(0.5, c.getCPL(), D);
		assertNull(c.getCP());
		assertNull(c.getCPU());
		assertEquals(1 / Math.sqrt(4.4), c.getCPK2(), D);
		assertNull(c.getCP2());

		// limit type 2 without an LSL takes it as zero: Cpl2 = (12-0) / (3*sqrt(4.4))
		g = xbar(21.0, null, null);
		g.setLimitType(2);
		assertEquals(4 / Math.sqrt(4.4), stats(g).getCPK2(), D);
	}

	@Test
	public void nonVariableGraphLeavesValues() {
		ChannelConfig ch = new ChannelConfig();
		ControlLimitTest.count(ch, 3, 50);
		GraphConfig p = ControlLimitTest.graph("P", ch);
		p.setUSL(10.0);
		p.setLSL(1.0);
		ChartConfig c = new ChartConfig();
		c.setMean(7.0);
		c.calculateStatistics(p);
		assertEquals(7, c.getMean(), D);
		assertNull(c.getStd());
		assertNull(c.getCPK());
	}
}
