/*
 * Exercises the line graph panel of an applet built from N generated points: zoom by dragged
 * rectangle, the context menus, spec-limit changes and their validation, control-limit
 * recalculation with an excluded point, highlighting by an information field, the detail dialog,
 * comment posting and painting at a very small width. setUp paints the panel once, so the point
 * bounds exist before any test reads positions. The helpers read items from the master graph
 * config, and meanSigma recomputes mean and sample sigma to compare with the chart's own figures.
 */
package com.lordato.spc.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lordato.spc.common.AppletConfigClient;
import com.lordato.spc.common.ChannelConfig;
import com.lordato.spc.common.ChartConfig;
import com.lordato.spc.common.GraphConfig;
import com.lordato.spc.common.LineItemConfig;
import com.lordato.spc.dialog.JStatisticPanel;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LineGraphPanelGuiTest {
	static final int N = 40;
	GuiTestSupport gui = new GuiTestSupport();
	ChartPanel chart;
	LineGraphPanel lp;
	GraphConfig graph;
	ChannelConfig channel;

	@Before
	public void setUp() throws Exception {
		gui.points = GuiTestSupport.makePoints(N);
		gui.startServer();
		chart = GuiTestSupport.find(gui.startApplet(), ChartPanel.class);
		lp = (LineGraphPanel) chart.getGraphPanel(0);
		GuiTestSupport.paint(lp);
		graph = chart.getMasterGraphConfig();
		channel = graph.getChannelConfig(0);
	}

	@After
	public void tearDown() throws Exception {
		gui.dispose();
	}

	LineItem[] spots() {
		return (LineItem[]) lp.getGraph().getChannels()[0].getItems();
	}

	LineItemConfig item(int j) {
		return (LineItemConfig) channel.getItemConfig(j);
	}

	static List<String> texts(Component[] items) {
		List<String> texts = new ArrayList<String>();
		for (Component c : items) {
			if (c instanceof JMenuItem) {
				texts.add(((JMenuItem) c).getText());
			}
		}
		return texts;
	}

	/**
	 * Divides by n - 1 to give the sample standard deviation; for 1, 2 and 3 the mean is 2 and
	 * sigma is sqrt(2 / 2) = 1, and a single value gives NaN.
	 */
	static double[] meanSigma(List<Double> v) {
		double sum = 0;
		for (double d : v) {
			sum += d;
		}
		double mean = sum / v.size(), sq = 0;
		for (double d : v) {
			sq += (d - mean) * (d - mean);
		}
		return new double[] {mean, Math.sqrt(sq / (v.size() - 1))};
	}

	/**
	 * Keeps the values of items not marked excluded, in index order, matching the set the chart
	 * computes its limits from.
	 */
	List<Double> includedValues() {
		List<Double> v = new ArrayList<Double>();
		for (int j = 0; j < N; j++) {
			if (!item(j).isExcluded()) {
				v.add(item(j).getValue());
			}
		}
		return v;
	}

	void click(LineItem spot) throws Exception {
		GuiTestSupport.mouse(lp, MouseEvent.MOUSE_CLICKED, 0, (int) spot.getCenterX(), (int) spot.getCenterY(), MouseEvent.BUTTON1);
	}

	/** Pixels of the highlight colour around point k in the panel's last painted image. */
	int highlightPixels(int k) {
		// Scans a square one pixel larger than the point's bounds on each side, in the last
		// painted offscreen image, so callers must paint first.
		LineItem s = spots()[k];
		int n = 0;
		for (int x = s.x - 1; x <= s.x + s.width + 1; x++) {
			for (int y = s.y - 1; y <= s.y + s.height + 1; y++) {
				n += ((BufferedImage) lp._offScreenImage).getRGB(x, y) == AppletConfigClient.getHighlighted_color().getRGB() ? 1 : 0;
			}
		}
		return n;
	}

	@Test(timeout = 60000)
	public void draggedRectangleZoomsToThePointsInside() throws Exception {
		// x1 and x2 split the width into thirds; first and last become the lowest and highest
		// indexes of the points lying wholly between them.
		int x1 = lp.getWidth() / 3, x2 = lp.getWidth() * 2 / 3;
		int first = -1, last = -1;
		LineItem[] spots = spots();
		for (int j = 0; j < N; j++) {
			if (spots[j].x > x1 && spots[j].x + spots[j].width < x2) {
				last = j;
				if (first < 0) {
					first = j;
				}
			}
		}
		// The drag must cover an inner run of points touching neither end, so the zoom is visibly
		// narrower than the full range.
		assertTrue(first > 0 && last < N - 1 && last > first);

		// The rectangle spans from y 20 to 20 pixels above the bottom, nearly the full height, and
		// the middle drag gives the rubber band a previous shape to erase.
		GuiTestSupport.mouse(lp, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1_DOWN_MASK, x1, 20, MouseEvent.BUTTON1);
		GuiTestSupport.mouse(lp, MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1_DOWN_MASK, (x1 + x2) / 2, 100, MouseEvent.NOBUTTON);
		GuiTestSupport.mouse(lp, MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1_DOWN_MASK, x2, lp.getHeight() - 20, MouseEvent.NOBUTTON);
		GuiTestSupport.mouse(lp, MouseEvent.MOUSE_RELEASED, 0, x2, lp.getHeight() - 20, MouseEvent.BUTTON1);

		assertEquals(first, lp.getStartPointIndex());
		// The end index is exclusive, hence last + 1; the scroll bar shows the same window, with
		// value first and extent last + 1 - first.
		assertEquals(last + 1, lp.getEndPointIndex());
		assertEquals(first, lp.getScrollBar().getValue());
		assertEquals(last + 1 - first, lp.getScrollBar().getVisibleAmount());
	}

	@Test(timeout = 60000)
	public void menusHoldTheirItems() throws Exception {
		// A right click at y 15, near the top of the panel, is expected to open the UI setup menu
		// rather than the point menu.
		GuiTestSupport.mouse(lp, MouseEvent.MOUSE_CLICKED, 0, lp.getWidth() / 2, 15, MouseEvent.BUTTON3);
		assertTrue(lp.UISetupMenu.isVisible());
		assertTrue(texts(lp.UISetupMenu.getComponents()).containsAll(Arrays.asList("Show/Hide Lines...", "Change Range ...",
				"Show/Hide MaxMin", "Show/Hide Additional Channel", "Change Spec Limit...", "Recalculate Control Limit", "Calculate Statistic")));
		lp.UISetupMenu.setVisible(false);

		JPopupMenu menu = lp.pointPropertyMenu;
		List<String> point = texts(menu.getComponents());
		assertTrue(point.containsAll(Arrays.asList("Comments...", "HighLight By ...", "Clear HighLight")));
		// The highlight submenu must list exactly the channel's information names in order, and
		// they include Date although makePoints puts no Date key in any point.
		assertEquals(channel.getInformationNames(), texts(lp.highLightMenu.getMenuComponents()));
		assertEquals(Arrays.asList("TimeStamp", "EqpId", "Date", "LotId", "PartId", "LimitFile"), channel.getInformationNames());
	}

	@Test(timeout = 60000)
	public void changeSpecLimitUpdatesLimitsAndStatistics() throws Exception {
		ChartConfig cc = chart.getChartConfig();
		// One dialog is expected: its three fields get 11, 10 and 9, read back as USL, target and
		// LSL, and OK is clicked.
		GuiTestSupport.Answerer answerer = new GuiTestSupport.Answerer(new String[] {"OK", "11", "10", "9"});
		GuiTestSupport.release(lp.changeSpecLimitMenuItem);
		assertEquals(1, answerer.finish().size());

		assertEquals(11, graph.getUSL().doubleValue(), 0);
		assertEquals(10, graph.getTargetValue().doubleValue(), 0);
		assertEquals(9, graph.getLSL().doubleValue(), 0);
		double[] ms = meanSigma(includedValues());
		// With USL 11 and LSL 9 the width is 2, so Cp is 2 / (6 sigma); Ca is written as 2 (mean -
		// target) / width, which here is simply mean - 10.
		assertEquals(2 / (6 * ms[1]), cc.getCP().doubleValue(), 1e-9);
		assertEquals(2 * (ms[0] - 10) / 2, cc.getCA().doubleValue(), 1e-9);
		JTable table = GuiTestSupport.find(GuiTestSupport.find(chart, JStatisticPanel.class), JTable.class);
		assertEquals("Cp", table.getValueAt(3, 0));
		// Row 3 of the statistics table must show Cp as formatted by
		// GraphConfig.numberFormatStatic.
		assertEquals(GraphConfig.numberFormatStatic(cc.getCP()), table.getValueAt(3, 1));
	}

	@Test(timeout = 60000)
	public void changeSpecLimitRefusesUslBelowTarget() throws Exception {
		// USL 9 below target 10 is refused: a second dialog states the rule and is closed by its
		// first button, and the limits stay at the parameter values with no target set.
		GuiTestSupport.Answerer answerer = new GuiTestSupport.Answerer(new String[] {"OK", "9", "10", "8"}, new String[] {null});
		GuiTestSupport.release(lp.changeSpecLimitMenuItem);
		List<String> messages = answerer.finish();

		assertEquals(2, messages.size());
		assertTrue(messages.get(1).startsWith("The values must be UpperSpecLimit > target > LowerSpecLimit"));
		assertEquals(10.5, graph.getUSL().doubleValue(), 0);
		assertNull(graph.getTargetValue());
		assertEquals(9.5, graph.getLSL().doubleValue(), 0);
	}

	@Test(timeout = 60000)
	public void recalculateControlLimitLeavesExcludedPointOut() throws Exception {
		// The largest value is picked so that leaving it out must lower the mean.
		int max = 0;
		for (int j = 1; j < N; j++) {
			if (item(j).getValue() > item(max).getValue()) {
				max = j;
			}
		}
		double before = graph.getCL_R().doubleValue();
		chart.excludePoint(0, max);
		GuiTestSupport.release(lp.controlLimitMenuItem);

		double[] ms = meanSigma(includedValues());
		assertEquals(N - 1, includedValues().size());
		assertTrue(ms[0] < before);
		// The control limits are expected to be the mean plus and minus 3 sample sigmas of the N -
		// 1 points still included.
		assertEquals(ms[0], graph.getCL_R().doubleValue(), 1e-9);
		assertEquals(ms[0] + 3 * ms[1], graph.getUCL_R().doubleValue(), 1e-9);
		assertEquals(ms[0] - 3 * ms[1], graph.getLCL_R().doubleValue(), 1e-9);
	}

	@Test(timeout = 60000)
	public void highlightByInformationValueAndClear() throws Exception {
		int j = 7;
		// The first click selects the point; a second click on the selected point is expected to
		// open the point menu.
		click(spots()[j]);
		assertTrue(spots()[j].isSelected());
		click(spots()[j]);
		assertTrue(lp.pointPropertyMenu.isVisible());
		// Clicking EqpId should highlight every point that shares point j's EqpId.
		GuiTestSupport.onEdt(new Runnable() {
			public void run() {
				for (Component c : lp.highLightMenu.getMenuComponents()) {
					if ("EqpId".equals(((JMenuItem) c).getText())) {
						((JMenuItem) c).doClick();
					}
				}
			}
		});
		String eqp = (String) ((Map) gui.points.get(j)).get("EqpId");
		int highlighted = 0;
		for (int k = 0; k < N; k++) {
			boolean same = eqp.equals(((Map) gui.points.get(k)).get("EqpId"));
			assertEquals(same, item(k).isHighlighted());
			highlighted += same ? 1 : 0;
		}
		// Point 7 has EQP02 (7 % 3 = 1), shared by 13 of the 40 points, so the count rules out
		// both none and all being highlighted.
		assertTrue(highlighted > 1 && highlighted < N);
		GuiTestSupport.paint(lp);
		for (int k = 0; k < N; k++) {
			if (k != j) { // the selection's XOR square covers point j's mark
				assertEquals(item(k).isHighlighted(), highlightPixels(k) > 0);
			}
		}

		GuiTestSupport.onEdt(new Runnable() {
			public void run() {
				lp.clearHighLightMenuItem.doClick();
			}
		});
		GuiTestSupport.paint(lp);
		for (int k = 0; k < N; k++) {
			assertFalse(item(k).isHighlighted());
			// Point j is skipped because the selection square may still leave highlight-coloured
			// pixels around its mark.
			assertTrue(k == j || highlightPixels(k) == 0);
		}
	}

	@Test(timeout = 60000)
	public void detailInfoListsReadingsAndLotPartRows() throws Exception {
		int j = 9;
		// The detail dialog reads the selected point, so the click must come first.
		click(spots()[j]);
		GuiTestSupport.Answerer answerer = new GuiTestSupport.Answerer(new String[] {"OK"});
		GuiTestSupport.release(lp.detailInfoMenuItem);
		assertEquals(1, answerer.finish().size());

		Map point = (Map) gui.points.get(j);
		List<JTable> tables = GuiTestSupport.findAll(lp.detailInfoDialog, JTable.class);
		assertEquals(2, tables.size());
		// The first table holds one lot/part row numbered "1"; the second holds the readings,
		// numbered from 1.
		JTable lotPart = tables.get(0), raw = tables.get(1);
		assertEquals(Arrays.asList("1", point.get("LotId"), point.get("PartId")),
				Arrays.asList(lotPart.getValueAt(0, 0), lotPart.getValueAt(0, 1), lotPart.getValueAt(0, 2)));
		assertEquals(1, lotPart.getRowCount());
		List readings = (List) point.get("Readings");
		assertEquals(readings.size(), raw.getRowCount());
		for (int r = 0; r < readings.size(); r++) {
			assertEquals(r + 1, raw.getValueAt(r, 0));
			assertEquals(readings.get(r), raw.getValueAt(r, 1));
		}
	}

	@Test(timeout = 60000)
	public void commentIsSentAndPutOnThePoint() throws Exception {
		final int j = 12;
		GuiTestSupport.onEdt(new Runnable() {
			public void run() {
				// The recorded request is read as soon as this returns, so the comment is expected
				// to reach the server before addAnnotion completes.
				chart.addAnnotion(0, j, "first line\nsecond", null, false);
			}
		});
		Map<String, String> q = gui.commentRequests.get(0);
		Map point = (Map) gui.points.get(j);
		assertEquals(String.valueOf(chart.getChartConfig().getChartId()), q.get("chartId"));
		assertEquals(String.valueOf(chart.getChartConfig().getChartIndex()), q.get("chartIndex"));
		assertEquals(point.get("TimeStamp"), q.get("dataGroupingVal"));
		assertEquals(point.get("LotId"), q.get("lot"));
		// The newline is expected as "@!#%" both in the request and in the text stored on the
		// item.
		assertEquals("first line@!#%second", q.get("comment"));
		assertEquals("0", q.get("isCloseAlarm"));
		assertEquals("first line@!#%second", item(j).getLastAnnotation().getText());
		assertEquals("tester", item(j).getLastAnnotation().getOperator());

		// a failed call says so and adds nothing
		gui.server.stop(0);
		// Clearing the field keeps dispose from stopping the server again; the next call finds
		// nothing listening.
		gui.server = null;
		GuiTestSupport.Answerer answerer = new GuiTestSupport.Answerer(new String[] {null});
		GuiTestSupport.onEdt(new Runnable() {
			public void run() {
				chart.addAnnotion(0, j, "again", null, false);
			}
		});
		List<String> messages = answerer.finish();
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).startsWith("ERR-SPC-010"));
		// The failed call must show one error dialog and leave only the first annotation on the
		// item.
		assertEquals(1, item(j).getAnnotations().size());
	}

	@Test(timeout = 60000)
	public void narrowGraphStillDraws() throws Exception {
		GuiTestSupport.onEdt(new Runnable() {
			public void run() {
				// The test expects the next paint to rebuild the offscreen image at the new width
				// of 40 pixels.
				lp.setSize(40, lp.getHeight());
				lp.setRepaint(true);
			}
		});
		GuiTestSupport.paint(lp);
		assertEquals(40, lp._offScreenImage.getWidth(null));
	}
}
