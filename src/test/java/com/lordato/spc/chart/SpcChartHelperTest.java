/*
 * Tests SpcChartHelper. getChartConfig turns a request map (a list of point maps plus optional usl
 * and lsl strings) into a ChartConfig with one XBAR graph. The tests check the item values and
 * information columns, the spec limits and the control limits under formula 1. They also check
 * that bad limits become null and that an empty or missing point list gives a null chart.
 * getPointList reads a serialized list from a local HttpServer and gives an empty list on a 404 or
 * a closed port. The formula is static client state, so it is saved per test instance and restored
 * in cleanUp.
 */
package com.lordato.spc.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lordato.spc.common.AppletConfigClient;
import com.lordato.spc.common.ChannelConfig;
import com.lordato.spc.common.ChartConfig;
import com.lordato.spc.common.GraphConfig;
import com.lordato.spc.common.LineItemConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class SpcChartHelperTest {

	/**
	 * Tolerance for every double comparison in this class.
	 */
	private static final double D = 1e-9;
	/**
	 * JUnit makes a new instance for each test, so this reads the formula before each test;
	 * cleanUp puts it back so a test's setFormula does not leak into later tests.
	 */
	private final int oldFormula = AppletConfigClient.getFormula();
	/**
	 * Only the HTTP test sets this; cleanUp stops it when it is still set.
	 */
	private HttpServer server;

	@After
	public void cleanUp() {
		AppletConfigClient.setFormula(oldFormula);
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * PartId is always "P" plus the lot and LimitFile is fixed, so the expected information values
	 * can be derived from the lot. The readings are copied into an ArrayList because Arrays.asList
	 * gives a fixed-size list.
	 */
	static Map point(String time, String eqp, String lot, Double... readings) {
		Map p = new HashMap();
		p.put("TimeStamp", time);
		p.put("EqpId", eqp);
		p.put("LotId", lot);
		p.put("PartId", "P" + lot);
		p.put("LimitFile", "F1");
		p.put("Readings", new ArrayList(Arrays.asList(readings)));
		return p;
	}

	/**
	 * A null limit leaves its key out of the map, so the helper meets a request with no usl or lsl
	 * entry at all.
	 */
	static Map request(List points, Object usl, Object lsl) {
		Map m = new HashMap();
		m.put("pointList", points);
		if (usl != null) {
			m.put("usl", usl);
		}
		if (lsl != null) {
			m.put("lsl", lsl);
		}
		return m;
	}

	@Test
	public void chartFromPoints() {
		// Formula 1 is set so the expected limits below come from the item values, as the trace in
		// the comment below shows.
		AppletConfigClient.setFormula(1);
		List points = Arrays.asList(
				point("2026-12-01 08:00:00", "E1", "L1", 1.0, 3.0),
				point("2026-12-02 09:30:00", "E2", "L2", 4.0, 6.0),
				point("2026-12-02 10:00:00", "E1", "L3", 8.0));
		// The LSL is given with surrounding spaces and still comes back as 1.0 below, so the
		// helper trims limit strings before parsing them.
		ChartConfig chart = SpcChartHelper.getChartConfig(request(points, "12.5", " 1 "));

		assertEquals(1, chart.getGraphConfigsSize());
		assertEquals(3, chart.getNumberofPoints());
		GraphConfig g = chart.getGraphConfig(0);
		assertEquals("XBAR", g.getGraphType());
		assertEquals(1, g.getChannelConfigsSize());
		assertEquals(12.5, g.getUSL(), D);
		assertEquals(1.0, g.getLSL(), D);
		// True here because points carry several readings; the next test, which uses single
		// readings, expects false.
		assertTrue(g.isHaveMaxMin());
		ChannelConfig ch = g.getChannelConfig(0);
		// A Date column is inserted after EqpId; the expected row shows it holds the date part of
		// the TimeStamp.
		assertEquals(Arrays.asList("TimeStamp", "EqpId", "Date", "LotId", "PartId", "LimitFile"), ch.getInformationNames());
		LineItemConfig second = (LineItemConfig) ch.getItemConfig(1);
		assertEquals(Arrays.asList("2026-12-02 09:30:00", "E2", "2026-12-02", "L2", "PL2", "F1"),
				second.getInformationValues());
		assertEquals(1, second.getIndex());
		assertEquals(5, second.getValue(), D); // (4 + 6) / 2
		assertEquals(2, second.getRawDatasSize());
		assertEquals(6, second.getRawData(1).getValue(), D);
		// Max and min come from the item's raw readings, 4 and 6, not from other items.
		assertEquals(6, second.getMax(), D);
		assertEquals(4, second.getMin(), D);

		// formula 1 on values 2, 5, 8: avg 5, sigma sqrt((9+0+9)/2) = 3 -> 14, 5, -4
		assertEquals(14, g.getUCL(), D);
		assertEquals(5, g.getCenterLine(), D);
		assertEquals(-4, g.getLCL(), D);
		// These compare objects, so the R limits must hold the same values as the displayed UCL
		// and LCL once the chart is built.
		assertEquals(g.getUCL_R(), g.getUCL());
		assertEquals(g.getLCL_R(), g.getLCL());
		assertEquals(3, g.getDecimalFractionDigit()); // average 5 lies in (1, 100]
	}

	@Test
	public void badLimitsSingleReadingsAndNoPoints() {
		List points = Arrays.asList(point("2026-12-01 08:00:00", "E1", "L1", 2.0),
				point("2026-12-01 09:00:00", "E1", "L1", 4.0));
		// Neither a non-numeric USL nor an empty LSL throws; both come back as null, and no
		// max/min is shown for single readings.
		GraphConfig g = SpcChartHelper.getChartConfig(request(points, "abc", "")).getGraphConfig(0);
		assertNull(g.getUSL());
		assertNull(g.getLSL());
		assertFalse(g.isHaveMaxMin());
		// Missing limit keys also give a null USL.
		assertNull(SpcChartHelper.getChartConfig(request(points, null, null)).getGraphConfig(0).getUSL());

		// Both an empty point list and a request without pointList give no chart at all, rather
		// than an empty one.
		assertNull(SpcChartHelper.getChartConfig(request(new ArrayList(), "1", "0")));
		assertNull(SpcChartHelper.getChartConfig(new HashMap()));
	}

	@Test
	public void pointListOverHttp() throws Exception {
		final ArrayList sent = new ArrayList();
		sent.add(point("2026-12-01 08:00:00", "E1", "L1", 1.0, 2.0));
		// Port 0 lets the system choose a free port; the real port is read back from getAddress to
		// build the base URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/points", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				// Length 0 sends a body of unknown length, which ends when the ObjectOutputStream
				// is closed.
				ex.sendResponseHeaders(200, 0);
				ObjectOutputStream out = new ObjectOutputStream(ex.getResponseBody());
				out.writeObject(sent);
				out.close();
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();

		List got = SpcChartHelper.getPointList(base + "/points");
		// The deserialized list equals the sent one by value, since HashMap and ArrayList compare
		// by contents.
		assertEquals(sent, got);

		// 404, then a closed port: both give an empty list
		assertEquals(0, SpcChartHelper.getPointList(base + "/none").size());
		// The server is stopped here and the field cleared so cleanUp does not stop it a second
		// time; the next call then hits a closed port.
		server.stop(0);
		server = null;
		assertEquals(0, SpcChartHelper.getPointList(base + "/points").size());
	}
}
