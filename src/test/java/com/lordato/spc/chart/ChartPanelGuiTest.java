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

import java.util.List;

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
		LineGraphPanel line = (LineGraphPanel) chart.getGraphPanel(0);
		GuiTestSupport.paint(line);
		assertTrue(line.isShowing());
		assertEquals(0, line.getStartPointIndex());
		assertEquals(n, line.getEndPointIndex());
		assertEquals(n, line.getGraph().getChannels()[0].getItems().length);
		BoxGraphPanel box = GuiTestSupport.find(chart, BoxGraphPanel.class);
		assertTrue(box.isShowing() && box.getWidth() > 0);
		assertEquals(n, box.getGraph().getGraphConfig().getChannelConfig(0).getItemConfig(0).getRawDatasSize());
		BarGraphPanel bar = GuiTestSupport.find(chart, BarGraphPanel.class);
		assertTrue(bar.isShowing() && bar.getWidth() > 0);
		assertEquals(n, ((BarGraphConfig) bar.getGraph().getGraphConfig()).getTotalSample());
		JTable table = GuiTestSupport.find(GuiTestSupport.find(chart, JStatisticPanel.class), JTable.class);
		assertEquals("Sample", table.getValueAt(1, 0));
		assertEquals(String.valueOf(n), table.getValueAt(1, 1));
		assertTrue(((TitledBorder) chart.getBorder()).getTitle().endsWith("[TotalDataPoints = " + n + " ]"));
	}

	@Test(timeout = 60000)
	public void initFetchesThePointsAndBuildsAllPanels() throws Exception {
		gui.points = GuiTestSupport.makePoints(40);
		gui.startServer();
		PmParamAnalysisSpcChart applet = gui.startApplet();

		assertEquals("startDate=2026-11-01&endDate=2026-11-21&equipmentType=ETCH&eqpId=EQP01&periodIndex=1&itemIndex=2",
				gui.agentQueries.get(0));
		ChartPanel chart = GuiTestSupport.find(applet, ChartPanel.class);
		assertChartBuilt(chart, 40);
		assertEquals(10.5, chart.getMasterGraphConfig().getUSL().doubleValue(), 0);
		assertEquals(9.5, chart.getMasterGraphConfig().getLSL().doubleValue(), 0);
	}

	@Test(timeout = 60000)
	public void initWithoutPointsWarnsAndAborts() throws Exception {
		gui.startServer();
		GuiTestSupport.Answerer answerer = new GuiTestSupport.Answerer(new String[] {null});
		try {
			gui.startApplet();
			fail("init must abort without points");
		} catch (RuntimeException e) {
			assertEquals("ERR-SPC-006", e.getMessage());
		}
		List<String> messages = answerer.finish();
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).startsWith("ERR-SPC-006"));
	}

	@Test(timeout = 60000)
	public void demoChartBuildsAllPanels() throws Exception {
		AppletConfigClient.init(new AppletConfigParser().getAppletConfig(false));
		final ChartPanel chart = new ChartPanel(null);
		gui.show(chart);
		final ChartConfig cc = DemoChart.getChartConfigWithSingleChannel(50);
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
