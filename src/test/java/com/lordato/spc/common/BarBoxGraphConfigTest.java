/*
 * Tests graphs derived from an XBAR master. A histogram (BarGraphConfig) is built with a bin count
 * and copies the master's limits. Box plots (BoxGraphConfig) hold one box for the whole channel or
 * one per run of equal information values. The last test checks the two-step sort done with
 * ItemConfigComparator. The master helper always appends an excluded item of value 50, and the
 * expected bins, sample count, averages and quartiles show that the derived graphs leave it out.
 */
package com.lordato.spc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordato.spc.util.ItemConfigComparator;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class BarBoxGraphConfigTest {

	private static final double D = 1e-9;

	// XBAR master, one item per value, EqpId as information; the last item (50) is excluded
	static GraphConfig master(double[] values, String[] eqp) {
		ChannelConfig ch = new ChannelConfig();
		ch.addInformationName("EqpId");
		for (int i = 0; i < values.length; i++) {
			// Value and single reading are the same, so the derived graphs see the same number
			// whichever one they read.
			LineItemConfig it = ControlLimitTest.item(ch, values[i], values[i]);
			// The index follows the value order; groupingSortOrder relies on it to tell items
			// apart after sorting.
			it.setIndex(i);
			it.addInformationValue(eqp[i]);
		}
		// The excluded item is always added last, at list position values.length, which
		// groupingSortOrder removes by position.
		LineItemConfig ex = ControlLimitTest.item(ch, 50, 50);
		ex.setExcluded(true);
		ex.addInformationValue("X");
		return ControlLimitTest.graph("XBAR", ch);
	}

	@Test
	public void histogramFromMaster() {
		GraphConfig m = master(new double[] {1.0, 1.2, 2.0, 1.1}, new String[] {"A", "A", "A", "A"});
		m.setUCL(3.0);
		m.setCenterLine(1.5);
		m.setLCL(0.0);
		m.setUSL(2.5);
		m.setLSL(0.5);
		BarGraphConfig bar = (BarGraphConfig) GraphConfig.createGraphConfig("HISTOGRAM");
		// The second argument is the bin count; true means the bins were built.
		assertTrue(bar.initWithGraphConfig(m, 4));

		// range 0.9995 .. 2.0005, width 1.001/4 = 0.25025: 1.0 1.1 1.2 | - | - | 2.0
		List bins = bar.getChannelConfig(0).getItemConfigs();
		assertEquals(4, bins.size());
		double[] heights = {3, 0, 0, 1};
		for (int i = 0; i < 4; i++) {
			assertEquals(heights[i], ((BarItemConfig) bins.get(i)).getBarHeight(), D);
		}
		BarItemConfig first = (BarItemConfig) bins.get(0);
		assertEquals(0.9995, first.getLowerValue(), D);
		assertEquals(0.25025, first.getBarWidth(), D);
		// A bin's value is its midpoint: the lower edge plus half the width.
		assertEquals(0.9995 + 0.25025 / 2, first.getValue(), D);
		assertEquals(4, bar.getTotalSample());
		// Only the four included values count; the excluded 50 would raise both the sample count
		// and the average.
		assertEquals(1.325, bar.getAvg(), D); // 5.3 / 4
		// Control and spec limits are copied unchanged from the master.
		assertEquals(3.0, bar.getUCL(), D);
		assertEquals(1.5, bar.getCenterLine(), D);
		assertEquals(0.0, bar.getLCL(), D);
		assertEquals(2.5, bar.getUSL(), D);
		assertEquals(0.5, bar.getLSL(), D);
	}

	@Test
	public void oneBoxWithoutGroup() {
		GraphConfig m = master(new double[] {4, 1, 10, 3, 2}, new String[] {"A", "A", "A", "A", "A"});
		// A null name and "None" must both give a single ungrouped box.
		String[] names = {null, "None"};
		for (int i = 0; i < names.length; i++) {
			BoxGraphConfig box = (BoxGraphConfig) GraphConfig.createGraphConfig("BOX");
			assertTrue(box.initWithGraphConfig(m, names[i]));
			assertEquals(1, box.getChannelConfig(0).getItemConfigsSize());
			// sorted 1 2 3 4 10: q1 = [ceil(5/4)-1] = 2, median 3, q3 = [ceil(15/4)-1] = 4, mean 20/5
			BoxItemConfig b = (BoxItemConfig) box.getChannelConfig(0).getItemConfig(0);
			assertEquals(2, b.getQ1(), D);
			assertEquals(3, b.getQ2(), D);
			assertEquals(4, b.getQ3(), D);
			assertEquals(1, b.getMin(), D);
			assertEquals(10, b.getMax(), D);
			// The box value is the mean (20 / 5 = 4), not the median of 3.
			assertEquals(4, b.getValue(), D);
		}
	}

	@Test
	public void boxesPerConsecutiveGroup() {
		GraphConfig m = master(new double[] {1, 3, 7, 5}, new String[] {"A", "a", "B", "A"});
		BoxGraphConfig box = (BoxGraphConfig) GraphConfig.createGraphConfig("BOX");
		// Grouping is by the EqpId column; a run ends when the value changes, with case ignored.
		assertTrue(box.initWithGraphConfig(m, "EqpId"));
		// runs A,a | B | A (case ignored, a returning A starts a new box)
		List boxes = box.getChannelConfig(0).getItemConfigs();
		assertEquals(3, boxes.size());
		BoxItemConfig ab = (BoxItemConfig) boxes.get(0);
		// The box takes the information value of the first item in its run, so "A" is kept and "a"
		// is not.
		assertEquals("A", ab.getInformationValue(0));
		// {1, 3}: median 2, q1 = (1+2)/2, q3 = (3+2)/2
		assertEquals(1.5, ab.getQ1(), D);
		assertEquals(2, ab.getQ2(), D);
		assertEquals(2.5, ab.getQ3(), D);
		assertEquals("B", ((BoxItemConfig) boxes.get(1)).getInformationValue(0));
		// A box with a single value, 7, has all its quartiles equal to that value.
		assertEquals(7, ((BoxItemConfig) boxes.get(1)).getQ1(), D);
		assertEquals(5, ((BoxItemConfig) boxes.get(2)).getValue(), D);

		// unknown name: false, boxes kept
		assertFalse(box.initWithGraphConfig(m, "LotId"));
		// A failed init leaves the boxes built by the earlier call in place.
		assertEquals(3, box.getChannelConfig(0).getItemConfigsSize());
	}

	@Test
	public void groupingSortOrder() {
		// as LineGraphPanel.groupGraph: sort by index, then (stable) by the information value
		GraphConfig m = master(new double[] {1, 2, 3}, new String[] {"B", "B", "A"});
		List items = m.getChannelConfig(0).getItemConfigs();
		items.remove(3); // the excluded item
		Collections.reverse(items); // indexes 2 1 0
		// A key of -1 sorts by item index, so indexes 2 1 0 become 0 1 2.
		Collections.sort(items, new ItemConfigComparator(-1));
		assertEquals(0, ((LineItemConfig) items.get(0)).getIndex());
		assertEquals(2, ((LineItemConfig) items.get(2)).getIndex());
		// A key of 0 sorts by the first information value; Collections.sort is stable, so the two
		// B items keep the index order from the first sort.
		Collections.sort(items, new ItemConfigComparator(0));
		// A(2), then B keeps index order 0, 1
		assertEquals(2, ((LineItemConfig) items.get(0)).getIndex());
		assertEquals(0, ((LineItemConfig) items.get(1)).getIndex());
		assertEquals(1, ((LineItemConfig) items.get(2)).getIndex());
	}
}
