// SpcStubServer: a stand-in for the web application that serves the SPC applet and its servlets.
// It serves the JNLP file that starts the applet in javaws, the signed applet jar, the agent
// servlet (points from a CSV data file, as one serialized java.util.List of HashMaps with
// TimeStamp, EqpId, LotId, PartId, LimitFile and Readings) and the comment servlet (one
// serialized com.lordato.spc.common.Annotation). Only for trying the applet here.
//
// Settings (system properties):
//   spc.stub.port      port on 127.0.0.1 (default 8680)
//   spc.stub.jar       path of the signed applet jar served as /spc-chart.jar
//   spc.stub.data      path of the data file (default stubs/points.csv)
//   spc.stub.operator  operator put in the comment servlet's Annotation (default "operator")
// Arguments: name=value, each overrides (or adds) one applet <param> of /spc.jnlp.
//
// Compile and run with the project jar on the classpath (it needs Annotation).

import com.lordato.spc.common.Annotation;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SpcStubServer {

	static int port;
	static String jarPath;
	static String dataPath;
	static String operator;
	static final Map<String, String> params = new LinkedHashMap<String, String>();

	public static void main(String[] args) throws Exception {
		port = Integer.parseInt(System.getProperty("spc.stub.port", "8680"));
		jarPath = System.getProperty("spc.stub.jar");
		dataPath = System.getProperty("spc.stub.data", "stubs/points.csv");
		operator = System.getProperty("spc.stub.operator", "operator");

		params.put("AgentServletPath", "/spc/SpcAgentServlet");
		params.put("AddSpcCommentServletPath", "/spc/AddSpcCommentServlet");
		params.put("startDate", "2026-11-01");
		params.put("endDate", "2026-11-21");
		params.put("equipmentType", "ETCH");
		params.put("eqpId", "EQP01");
		params.put("periodIndex", "1");
		params.put("itemIndex", "1");
		params.put("itemUpperSpec", "10.5");
		params.put("itemLowerSpec", "9.5");
		for (String arg : args) {
			int eq = arg.indexOf('=');
			if (eq <= 0) {
				throw new IllegalArgumentException("not name=value: " + arg);
			}
			params.put(arg.substring(0, eq), arg.substring(eq + 1));
		}

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/spc.jnlp", new Handler() {
			void serve(HttpExchange ex) throws IOException {
				send(ex, 200, "application/x-java-jnlp-file", jnlp().getBytes("UTF-8"));
			}
		});
		server.createContext("/spc-chart.jar", new Handler() {
			void serve(HttpExchange ex) throws IOException {
				if (jarPath == null || !new File(jarPath).isFile()) {
					send(ex, 404, "text/plain", ("no jar (spc.stub.jar=" + jarPath + ")\n").getBytes("UTF-8"));
					return;
				}
				send(ex, 200, "application/java-archive", Files.readAllBytes(new File(jarPath).toPath()));
			}
		});
		server.createContext("/spc/SpcAgentServlet", new Handler() {
			void serve(HttpExchange ex) throws IOException {
				Map<String, String> q = query(ex);
				ArrayList<Map<String, Object>> points = select(decoded(q));
				send(ex, 200, "application/x-java-serialized-object", serialize(points), points.size() + " points");
			}
		});
		server.createContext("/spc/AddSpcCommentServlet", new Handler() {
			void serve(HttpExchange ex) throws IOException {
				Map<String, String> q = query(ex);
				Annotation annotation = new Annotation();
				annotation.setText(decodeComment(q.get("comment")));
				annotation.setOperator(operator);
				String reason = q.containsKey("AlarmReason") ? ", reason " + decodeComment(q.get("AlarmReason")) : "";
				send(ex, 200, "application/x-java-serialized-object", serialize(annotation),
						"comment " + annotation.getText() + reason);
			}
		});
		server.start();
		System.out.println("SpcStubServer on http://127.0.0.1:" + port + "/spc.jnlp, data " + dataPath
				+ ", jar " + jarPath + ", params " + params);
	}

	// Logs and answers 500 on a failure (HttpServer would drop it silently).
	static abstract class Handler implements HttpHandler {
		abstract void serve(HttpExchange ex) throws IOException;

		public void handle(HttpExchange ex) throws IOException {
			try {
				serve(ex);
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, "text/plain", (e + "\n").getBytes("UTF-8"));
			}
		}
	}

	static String jnlp() {
		StringBuilder s = new StringBuilder();
		s.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		s.append("<jnlp spec=\"1.0+\" codebase=\"http://127.0.0.1:").append(port).append("/\">\n");
		s.append("  <information>\n    <title>SPC Chart</title>\n    <vendor>SPC stand-in server</vendor>\n  </information>\n");
		s.append("  <security><all-permissions/></security>\n");
		s.append("  <resources>\n    <j2se version=\"1.8+\"/>\n    <jar href=\"spc-chart.jar\" main=\"true\"/>\n  </resources>\n");
		s.append("  <applet-desc name=\"SPC Chart\" main-class=\"com.lordato.spc.chart.PmParamAnalysisSpcChart\" width=\"1200\" height=\"900\">\n");
		for (Map.Entry<String, String> e : params.entrySet()) {
			s.append("    <param name=\"").append(xml(e.getKey())).append("\" value=\"").append(xml(e.getValue())).append("\"/>\n");
		}
		s.append("  </applet-desc>\n</jnlp>\n");
		return s.toString();
	}

	// Rows of the data file that match the query, in file order (the file is in time order).
	static ArrayList<Map<String, Object>> select(Map<String, String> q) throws IOException {
		ArrayList<Map<String, Object>> points = new ArrayList<Map<String, Object>>();
		String start = q.get("startDate");
		String end = q.get("endDate");
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dataPath), "UTF-8"));
		try {
			String line = in.readLine(); // header
			while ((line = in.readLine()) != null) {
				if (line.trim().isEmpty()) {
					continue;
				}
				// TimeStamp,EquipmentType,EqpId,PeriodIndex,ItemIndex,LotId,PartId,LimitFile,Readings
				String[] c = line.split(",", -1);
				String day = c[0].substring(0, 10);
				if (!c[1].equals(q.get("equipmentType")) || !c[2].equals(q.get("eqpId"))
						|| !c[3].equals(q.get("periodIndex")) || !c[4].equals(q.get("itemIndex"))
						|| start == null || end == null || day.compareTo(start) < 0 || day.compareTo(end) > 0) {
					continue;
				}
				ArrayList<Double> readings = new ArrayList<Double>();
				for (String r : c[8].split(";")) {
					readings.add(Double.valueOf(r.trim()));
				}
				HashMap<String, Object> point = new HashMap<String, Object>();
				point.put("TimeStamp", c[0]);
				point.put("EqpId", c[2]);
				point.put("LotId", c[5]);
				point.put("PartId", c[6]);
				point.put("LimitFile", c[7]);
				point.put("Readings", readings);
				points.add(point);
			}
		} finally {
			in.close();
		}
		return points;
	}

	// The applet sends URLEncoder.encode(URLEncoder.encode(text, "GB2312"), "ISO-8859-1"),
	// line breaks sent as @!#% (kept: the applet's dialog turns them back).
	static String decodeComment(String raw) throws IOException {
		if (raw == null) {
			return null;
		}
		return URLDecoder.decode(URLDecoder.decode(raw, "ISO-8859-1"), "GB2312");
	}

	// Raw (still encoded) query values by name.
	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw == null) {
			return q;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), pair.substring(eq + 1));
			} else if (pair.length() > 0) {
				q.put(pair, "");
			}
		}
		return q;
	}

	static Map<String, String> decoded(Map<String, String> q) throws IOException {
		Map<String, String> d = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> e : q.entrySet()) {
			d.put(URLDecoder.decode(e.getKey(), "UTF-8"), URLDecoder.decode(e.getValue(), "UTF-8"));
		}
		return d;
	}

	static byte[] serialize(Serializable o) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(o);
		out.close();
		return bytes.toByteArray();
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		send(ex, status, type, body, null);
	}

	static void send(HttpExchange ex, int status, String type, byte[] body, String note) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		OutputStream out = ex.getResponseBody();
		if ("HEAD".equals(ex.getRequestMethod())) { // javaws asks HEAD first: headers only
			ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
			ex.sendResponseHeaders(status, -1);
		} else {
			ex.sendResponseHeaders(status, body.length);
			out.write(body);
		}
		out.close();
		System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + " "
				+ body.length + " bytes" + (note == null ? "" : " (" + note + ")"));
	}

	static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
