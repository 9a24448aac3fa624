/*
 * Checks, on an applet built from 40 generated points, that the histogram's exclude-limit option
 * reaches both the bar graph and its axis across an update, and that the box plot's simple style
 * survives regrouping by date with every box drawn inside the graph's range.
 */
package com.lordato.spc.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HistogramBoxPlotGuiTest {
	GuiTestSupport gui = new GuiTestSupport();
	ChartPanel chart;

	@Before
	public void setUp() throws Exception {
		gui.points = GuiTestSupport.makePoints(40); // 24 points on 2026-11-01, 16 on 2026-11-02
		gui.startServer();
		chart = GuiTestSupport.find(gui.startApplet(), ChartPanel.class);
	}

	@After
	public void tearDown() throws Exception {
		gui.dispose();
	}

	@Test(timeout = 60000)
	public void histogramAxisFollowsAutoRangeAcrossRefresh() throws Exception {
		BarGraphPanel bar = GuiTestSupport.find(chart, BarGraphPanel.class);
		BarGraph graph = (BarGraph) bar.getGraph();
		// The option is toggled and the histogram updated; a second toggle alone must then clear
		// the flag on both the graph and its axis.
		GuiTestSupport.release(bar.excludeLimitMenuItem);
		GuiTestSupport.release(bar.UpdateHistogramMenuItem);
		assertTrue(graph.isExLimit());
		assertTrue(((BarAxis) graph._Axis).isExLimit());

		GuiTestSupport.release(bar.excludeLimitMenuItem);
		assertFalse(graph.isExLimit());
		assertFalse(((BarAxis) graph._Axis).isExLimit());
	}

	@Test(timeout = 60000)
	public void boxPlotKeepsSimpleStyleAndFitsAfterGroupBy() throws Exception {
		BoxGraphPanel box = GuiTestSupport.find(chart, BoxGraphPanel.class);
		// The check box is selected directly before its listener gets the click, then the line
		// graph is regrouped by date and the box plot repainted.
		box.simpleStyleMenuItem.setSelected(true);
		GuiTestSupport.release(box.simpleStyleMenuItem);
		GuiTestSupport.release(((LineGraphPanel) chart.getGraphPanel(0)).dateMenuItem);
		GuiTestSupport.paint(box);

		Graph graph = box.getGraph();
		BoxItem[] boxes = (BoxItem[]) graph.getChannels()[0].getItems();
		// Grouping by date yields two boxes, one for each day the 40 points cover.
		assertEquals(2, boxes.length);
		for (BoxItem b : boxes) {
			assertTrue(b.isSimple());
			// Each box must keep the simple style and lie within the graph's lower and upper
			// ranges after the regroup.
			assertTrue(b.getUpper() <= graph.getUpperRange() && b.getLower() >= graph.getLowerRange());
		}
	}
}
