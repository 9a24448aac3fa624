/*
 * Runs the applet against GuiTestSupport's local HTTP server and checks end to end that the line
 * graph, box plot, histogram and statistics table of a chart are all built from the fetched
 * points. One test builds the chart from a demo config with no server at all. Another points the
 * code base at a port where nothing answers, to check the abort path. A third negates every
 * reading and drops the spec limits, to check that the axis ranges follow data lying wholly below
 * zero.
 */
package com.lordato.spc.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lordato.spc.common.AppletConfigClient;
import com.lordato.spc.common.BarGraphConfig;
import com.lordato.spc.common.ChartConfig;
import com.lordato.spc.dialog.JStatisticPanel;
import com.lordato.spc.util.AppletConfigParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Test;

public class ChartPanelGuiTest {
	GuiTestSupport gui = new GuiTestSupport();

	@After
	public void tearDown() throws Exception {
		gui.dispose();
	}

	/** Line graph, box plot, histogram and statistics of a built chart, each holding n points. */
	static void assertChartBuilt(ChartPanel chart, int n) throws Exception {
		// The first graph panel is expected to be the line graph; it is painted before the
		// asserts, and its visible window should then run from index 0 to n.
		LineGraphPanel line = (LineGraphPanel) chart.getGraphPanel(0);
		GuiTestSupport.paint(line);
		assertTrue(line.isShowing());
		assertEquals(0, line.getStartPointIndex());
		assertEquals(n, line.getEndPointIndex());
		assertEquals(n, line.getGraph().getChannels()[0].getItems().length);
		BoxGraphPanel box = GuiTestSupport.find(chart, BoxGraphPanel.class);
		assertTrue(box.isShowing() && box.getWidth() > 0);
		// Both the box plot's single item and the histogram's total sample count should hold all n
		// points, so no point is lost on the way to either graph.
		assertEquals(n, box.getGraph().getGraphConfig().getChannelConfig(0).getItemConfig(0).getRawDatasSize());
		BarGraphPanel bar = GuiTestSupport.find(chart, BarGraphPanel.class);
		assertTrue(bar.isShowing() && bar.getWidth() > 0);
		assertEquals(n, ((BarGraphConfig) bar.getGraph().getGraphConfig()).getTotalSample());
		JTable table = GuiTestSupport.find(GuiTestSupport.find(chart, JStatisticPanel.class), JTable.class);
		// Row 1 of the statistics table is the sample count, shown as text, and the chart's titled
		// border should end with the same total.
		assertEquals("Sample", table.getValueAt(1, 0));
		assertEquals(String.valueOf(n), table.getValueAt(1, 1));
		assertTrue(((TitledBorder) chart.getBorder()).getTitle().endsWith("[TotalDataPoints = " + n + " ]"));
	}

	@Test(timeout = 60000)
	public void initFetchesThePointsAndBuildsAllPanels() throws Exception {
		gui.points = GuiTestSupport.makePoints(40);
		gui.startServer();
		PmParamAnalysisSpcChart applet = gui.startApplet();

		// The raw agent query is compared as a whole, so the parameter order and the encoding of
		// each value taken from the GuiTestSupport constructor must stay exactly as shown.
		assertEquals("startDate=2026-11-01&endDate=2026-11-21&equipmentType=ETCH&eqpId=EQP01&periodIndex=1&itemIndex=2",
				gui.agentQueries.get(0));
		ChartPanel chart = GuiTestSupport.find(applet, ChartPanel.class);
		assertChartBuilt(chart, 40);
		// USL and LSL are expected to come straight from the itemUpperSpec and itemLowerSpec
		// applet parameters.
		assertEquals(10.5, chart.getMasterGraphConfig().getUSL().doubleValue(), 0);
		assertEquals(9.5, chart.getMasterGraphConfig().getLSL().doubleValue(), 0);
	}

	@Test(timeout = 60000)
	public void initWithoutPointsWarnsAndAborts() throws Exception {
		// a code base on the default port, where no servlet answers
		gui.codeBase = new URL("http://127.0.0.1/");
		// The Answerer starts before startApplet because the warning is a modal dialog and init,
		// inside invokeAndWait, cannot return until it closes; the single null step clicks its
		// first button.
		GuiTestSupport.Answerer answerer = new GuiTestSupport.Answerer(new String[] {null});
		try {
			gui.startApplet();
			// Reaching this line means init returned normally; onEdt unwraps the RuntimeException
			// so its message, the error code, can be compared.
			fail("init must abort without points");
		} catch (RuntimeException e) {
			assertEquals("ERR-SPC-006", e.getMessage());
		}
		List<String> messages = answerer.finish();
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).startsWith("ERR-SPC-006"));
		// The servlet paths are expected to be resolved against the code base, with the default
		// port 80 written out.
		assertEquals("http://127.0.0.1:80" + GuiTestSupport.AGENT, gui.applet.getAgentServletPath());
		assertEquals("http://127.0.0.1:80" + GuiTestSupport.COMMENT, gui.applet.getAddSpcCommentServletPath());
	}

	@Test(timeout = 60000)
	public void negativeValuesWithoutSpecLimitsFitTheGraphs() throws Exception {
		// With both spec parameters removed the ranges depend on the data alone, and negating each
		// reading puts every value below zero.
		gui.params.remove("itemUpperSpec");
		gui.params.remove("itemLowerSpec");
		gui.points = GuiTestSupport.makePoints(40);
		for (Object p : gui.points) {
			List readings = (List) ((Map) p).get("Readings");
			for (int r = 0; r < readings.size(); r++) {
				readings.set(r, -(Double) readings.get(r));
			}
		}
		gui.startServer();
		ChartPanel chart = GuiTestSupport.find(gui.startApplet(), ChartPanel.class);
		assertChartBuilt(chart, 40);

		// the upper ranges lie above the largest value and box upper, all below zero
		Graph line = chart.getGraphPanel(0).getGraph();
		// The search starts at -MAX_VALUE, not MIN_VALUE, because MIN_VALUE is the smallest
		// positive double and every value here is negative.
		double max = -Double.MAX_VALUE;
		for (Item spot : line.getChannels()[0].getItems()) {
			max = Math.max(max, ((LineItem) spot).getValue());
		}
		assertTrue(line.getUpperRange() > max && line.getUpperRange() < 0);
		BoxGraphPanel box = GuiTestSupport.find(chart, BoxGraphPanel.class);
		GuiTestSupport.paint(box);
		assertTrue(box.getGraph().getUpperRange() < 0);

		// the histogram's bin axis has a major tick under the last bar's right edge
		BarGraphPanel bar = GuiTestSupport.find(chart, BarGraphPanel.class);
		GuiTestSupport.paint(bar);
		Item[] bars = bar.getGraph().getChannels()[0].getItems();
		// x is the last bar's right edge and y lies two pixels under the axis end point, where a
		// tick mark would be drawn.
		int x = (int) bars[bars.length - 1].getMaxX(), y = (int) bar.getGraph()._Axis._End.getY() + 2, ticks = 0;
		// Four columns, x - 2 to x + 1, are sampled to allow for rounding of the edge; any pixel
		// that is not light grey counts as part of a tick.
		for (int dx = -2; dx <= 1; dx++) {
			ticks += ((BufferedImage) bar._offScreenImage).getRGB(x + dx, y) != Color.LIGHT_GRAY.getRGB() ? 1 : 0;
		}
		assertTrue(ticks > 0);
	}

	@Test(timeout = 60000)
	public void demoChartBuildsAllPanels() throws Exception {
		// No applet init runs here, so AppletConfigClient is set up from the parser's config
		// before the panel is built from a 50-point demo chart config.
		AppletConfigClient.init(new AppletConfigParser().getAppletConfig(false));
		final ChartPanel chart = new ChartPanel(null);
		gui.show(chart);
		final ChartConfig cc = DemoChart.getChartConfigWithSingleChannel(50);
		// Building the panel and validating the frame happen in one EDT task, so layout is done
		// before the asserts read component sizes.
		GuiTestSupport.onEdt(new Runnable() {
			public void run() {
				chart.initialChartPanel(cc);
				gui.frame.validate();
			}
		});
		assertNotNull(chart.getMasterGraphConfig());
		assertChartBuilt(chart, 50);
	}
}
