package com.lordato.spc.chart;

import com.lordato.spc.common.AppletConfigClient;
import com.lordato.spc.common.ChannelConfig;
import com.lordato.spc.common.ChartConfig;
import com.lordato.spc.common.GraphConfig;
import com.lordato.spc.common.GraphType;
import com.lordato.spc.common.LineItemConfig;
import com.lordato.spc.common.RawData;
import com.lordato.spc.util.Statistics;

import java.io.ObjectInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Talks to the servlets and turns the agent servlet's points into a ChartConfig.
 *
 * The agent servlet writes one serialized java.util.List of points. Each point is a
 * java.util.Map with String keys:
 *   "TimeStamp" String, "yyyy-MM-dd HH:mm:ss" (e.g. 2026-12-01 08:00:00)
 *   "EqpId", "LotId", "PartId", "LimitFile" String (LotId and PartId of a point of several lots
 *   are ';'-separated lists, paired by position)
 *   "Readings" java.util.List of Double, the point's readings
 */
public class SpcChartHelper {

	// TimeStamp first: LineAxis and JDataPointInfoPane read it
	public static final String[] INFORMATION_NAMES = {"TimeStamp", Constants.EQPID, Constants.DATE, "LotId", "PartId", "LimitFile"};

	public static ObjectInputStream callServlet(String url) throws Exception {
		return new ObjectInputStream(new URL(url).openStream());
	}

	/**
	 * A failed request gives an empty list, which init reports as ERR-SPC-006.
	 */
	public static List getPointList(String url) {
		try {
			ObjectInputStream is = callServlet(url);
			try {
				return (List) is.readObject();
			} finally {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList();
		}
	}

	/**
	 * One chart with one XBAR graph of one channel, or null when there are no points.
	 */
	public static ChartConfig getChartConfig(Map map) {
		List pointList = (List) map.get("pointList");
		if (pointList == null || pointList.isEmpty()) {
			return null;
		}
		GraphConfig graphConfig = GraphConfig.createGraphConfig(GraphType.XBAR);
		graphConfig.setUSL(parseLimit(map.get("usl")));
		graphConfig.setLSL(parseLimit(map.get("lsl")));
		ChannelConfig channelConfig = new ChannelConfig();
		for (int i = 0; i < INFORMATION_NAMES.length; i++) {
			channelConfig.addInformationName(INFORMATION_NAMES[i]);
		}
		for (int i = 0; i < pointList.size(); i++) {
			Map point = (Map) pointList.get(i);
			List readings = (List) point.get("Readings");
			double[] values = new double[readings.size()];
			LineItemConfig itemConfig = new LineItemConfig();
			itemConfig.setIndex(i);
			for (int k = 0; k < values.length; k++) {
				values[k] = ((Double) readings.get(k)).doubleValue();
				itemConfig.addRawData(new RawData(values[k]));
			}
			itemConfig.setValue(Statistics.average(values));
			itemConfig.setMax(Statistics.max(values));
			itemConfig.setMin(Statistics.min(values));
			if (values.length > 1) {
				graphConfig.setHaveMaxMin(true);
			}
			String timeStamp = (String) point.get("TimeStamp");
			itemConfig.addInformationValue(timeStamp);
			itemConfig.addInformationValue((String) point.get("EqpId"));
			itemConfig.addInformationValue(timeStamp.substring(0, 10));
			itemConfig.addInformationValue((String) point.get("LotId"));
			itemConfig.addInformationValue((String) point.get("PartId"));
			itemConfig.addInformationValue((String) point.get("LimitFile"));
			channelConfig.addItemConfig(itemConfig);
		}
		graphConfig.addChannelConfig(channelConfig);
		graphConfig.calculateControlLimit(AppletConfigClient.getFormula());
		graphConfig.setUCL(graphConfig.getUCL_R());
		graphConfig.setCenterLine(graphConfig.getCL_R());
		graphConfig.setLCL(graphConfig.getLCL_R());

		ChartConfig chartConfig = new ChartConfig();
		chartConfig.setNumberofPoints(pointList.size());
		chartConfig.addGraphConfig(graphConfig);
		chartConfig.initDecimalFractionDigit();
		return chartConfig;
	}

	// missing, empty or not a number: no limit
	private static Double parseLimit(Object limit) {
		try {
			return Double.valueOf(((String) limit).trim());
		} catch (Exception e) {
			return null;
		}
	}
}
