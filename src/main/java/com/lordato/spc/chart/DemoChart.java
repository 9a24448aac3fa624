/*
 * Builds a repeatable demo chart by generating hourly points with equipment, lot, part and three
 * Gaussian readings each, then passing them with spec limits 12 and 8 through
 * SpcChartHelper.getChartConfig.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.ChartConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Generated points for the applet's demo mode, built into a chart the way the servlet's are.
 */
public class DemoChart {

	public static ChartConfig getChartConfigWithSingleChannel(int points) {
		// Fixed seed 1 makes every call produce identical readings.
		Random random = new Random(1);
		List pointList = new ArrayList();
		long start = java.sql.Timestamp.valueOf("2026-01-01 00:00:00").getTime();
		for (int i = 0; i < points; i++) {
			Map point = new HashMap();
			String timeStamp = new java.sql.Timestamp(start + i * 3600000L).toString();
			// Cutting to 19 characters drops the trailing fraction, leaving "yyyy-MM-dd HH:mm:ss".
			point.put("TimeStamp", timeStamp.substring(0, 19));
			point.put("EqpId", "EQP0" + (1 + i % 3));
			// Five consecutive points share a lot; for example, i=7 gives LOT1001 and PART2.
			point.put("LotId", "LOT" + (1000 + i / 5));
			point.put("PartId", "PART" + (1 + i / 5 % 3));
			point.put("LimitFile", "DEMO.LMT");
			List readings = new ArrayList();
			for (int k = 0; k < 3; k++) {
				readings.add(new Double(10 + random.nextGaussian() * 0.5));
			}
			point.put("Readings", readings);
			pointList.add(point);
		}
		Map map = new HashMap();
		map.put("pointList", pointList);
		map.put("usl", "12");
		map.put("lsl", "8");
		// With points of zero or less, the helper returns null.
		return SpcChartHelper.getChartConfig(map);
	}
}
