/*
 * Builds the fixture that the GUI tests share. startServer binds an HTTP server on a free local
 * port; the agent path answers with a Java-serialized copy of points, and the comment path answers
 * with a serialized Annotation echoing the decoded comment; both record the queries they receive.
 * startApplet gives the applet a stub whose code base is that server and whose parameters come
 * from params, shows it in a frame and runs init on the EDT. Tests therefore set points and params
 * first, call startServer before startApplet, and call dispose when done. Answerer clicks through
 * modal dialogs from a background thread.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.Annotation;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;
import javax.swing.SwingUtilities;

/**
 * Shared setup of the GUI tests: a test HTTP server standing for the agent and comment servlets,
 * the applet in a visible frame, event helpers and a thread that answers modal dialogs.
 */
class GuiTestSupport {
	static final String AGENT = "/spc/SpcAgentServlet";
	static final String COMMENT = "/spc/AddSpcCommentServlet";

	HttpServer server;
	URL codeBase; // null: the test server
	PmParamAnalysisSpcChart applet;
	JFrame frame;
	/**
	 * Volatile because the server's handler threads read points while the test thread may replace
	 * the list.
	 */
	volatile List points = new ArrayList();
	final Map<String, String> params = new HashMap<String, String>();
	/**
	 * Both request lists are synchronized because the server's handler threads append to them
	 * while the test thread reads them.
	 */
	final List<Map<String, String>> commentRequests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	final List<String> agentQueries = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * These are the defaults that tests may remove or change before startApplet; several tests
	 * read the spec limits 10.5 and 9.5 back from the chart.
	 */
	GuiTestSupport() {
		params.put("AgentServletPath", AGENT);
		params.put("AddSpcCommentServletPath", COMMENT);
		params.put("startDate", "2026-11-01");
		params.put("endDate", "2026-11-21");
		params.put("equipmentType", "ETCH");
		params.put("eqpId", "EQP01");
		params.put("periodIndex", "1");
		params.put("itemIndex", "2");
		params.put("itemUpperSpec", "10.5");
		params.put("itemLowerSpec", "9.5");
	}

	/** n points; values spread around 10, EqpId cycles over three tools, five points a lot, three parts. */
	static List makePoints(int n) {
		// For i = 30 the point gets EqpId EQP01, LotId LOT1006 and PartId PART0, and (30 * 37) %
		// 13 = 5 gives base 9.9 and readings 9.85, 9.9 and 10.0; the offset runs from -6 to 6, so
		// base stays between 9.4 and 10.6.
		List list = new ArrayList();
		for (int i = 0; i < n; i++) {
			HashMap point = new HashMap();
			// Each 24 consecutive points fill one day, hour by hour: i / 24 picks the day and i %
			// 24 the hour.
			point.put("TimeStamp", String.format("2026-11-%02d %02d:00:00", 1 + i / 24, i % 24));
			point.put("EqpId", "EQP0" + (1 + i % 3));
			point.put("LotId", "LOT" + (1000 + i / 5));
			point.put("PartId", "PART" + (i / 5 % 3));
			point.put("LimitFile", "ETCH.LMT");
			double base = 10 + 0.1 * ((i * 37) % 13 - 6);
			ArrayList readings = new ArrayList();
			readings.add(new Double(base - 0.05));
			readings.add(new Double(base));
			readings.add(new Double(base + 0.1));
			point.put("Readings", readings);
			list.add(point);
		}
		return list;
	}

	void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which startApplet reads back through
		// getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(AGENT, new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				agentQueries.add(ex.getRequestURI().getRawQuery());
				// The list is copied before it is serialized, so the answer is taken from one
				// snapshot even if a test swaps or edits points meanwhile.
				send(ex, new ArrayList(points));
			}
		});
		server.createContext(COMMENT, new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				Map<String, String> q = new HashMap<String, String>();
				// Each key=value pair is split at the first '=' only, and a key with no value maps
				// to the empty string.
				for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
					String[] kv = pair.split("=", 2);
					String v = kv.length > 1 ? kv[1] : "";
					// The comment value is decoded twice, first as ISO-8859-1 and then as GB2312,
					// undoing an encoding applied twice; every other value is decoded once as
					// UTF-8.
					q.put(kv[0], kv[0].equals("comment") ? URLDecoder.decode(URLDecoder.decode(v, "ISO-8859-1"), "GB2312") : URLDecoder.decode(v, "UTF-8"));
				}
				commentRequests.add(q);
				// The reply carries the decoded comment and a fixed operator, which tests compare
				// with the item's last annotation.
				Annotation a = new Annotation();
				a.setText(q.get("comment"));
				a.setOperator("tester");
				send(ex, a);
			}
		});
		server.start();
	}

	/**
	 * The object is serialized into a buffer first so its exact byte length can go to
	 * sendResponseHeaders, which treats a length of 0 as chunked; a serialized object is never
	 * empty.
	 */
	static void send(HttpExchange ex, Serializable answer) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(answer);
		out.close();
		ex.sendResponseHeaders(200, bytes.size());
		OutputStream os = ex.getResponseBody();
		os.write(bytes.toByteArray());
		os.close();
	}

	/** The applet with the test server as code base, shown in a frame, then init() on the EDT. */
	PmParamAnalysisSpcChart startApplet() throws Exception {
		// The field is set as well, so a test can still reach the applet after init throws.
		final PmParamAnalysisSpcChart applet = this.applet = new PmParamAnalysisSpcChart();
		// A codeBase set by the test wins over the server, which lets a test point at a port with
		// nothing listening; otherwise startServer must already have run.
		final URL base = codeBase != null ? codeBase : new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return params.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		// The frame must exist before init because the EDT task that follows calls frame.validate.
		show(applet);
		onEdt(new Runnable() {
			public void run() {
				applet.init();
				frame.validate();
			}
		});
		return applet;
	}

	/**
	 * Each call builds a new JFrame and overwrites frame, so dispose closes only the most recent
	 * one.
	 */
	void show(final Component content) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				frame = new JFrame("SPC test");
				frame.getContentPane().add(content);
				frame.setSize(1200, 900);
				frame.setVisible(true);
				frame.validate();
			}
		});
	}

	/**
	 * Stopping with a delay of 0 closes the server at once, without waiting for running exchanges
	 * to finish.
	 */
	void dispose() throws Exception {
		if (frame != null) {
			onEdt(new Runnable() {
				public void run() {
					frame.dispose();
				}
			});
		}
		if (server != null) {
			server.stop(0);
		}
	}

	/** Runs r on the EDT and rethrows what it threw. */
	static void onEdt(Runnable r) throws Exception {
		// invokeAndWait wraps anything r throws in InvocationTargetException; runtime exceptions
		// are unwrapped so tests see init's own exception and message, and anything else is
		// rethrown still wrapped.
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (java.lang.reflect.InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw e;
		}
	}

	/** Paints c now, so its offscreen image and point bounds exist. */
	static void paint(final JComponent c) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				c.paintImmediately(0, 0, c.getWidth(), c.getHeight());
			}
		});
	}

	static void mouse(final Component c, final int id, final int modifiersEx, final int x, final int y, final int button) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				// clickCount is 1, and the popup-trigger flag is set only for button 3, so a right
				// click can open popup menus on components that check it.
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiersEx, x, y, 1, button == MouseEvent.BUTTON3, button));
			}
		});
	}

	/** What a mouse click on a menu item delivers to its mouse listeners. */
	static void release(Component item) throws Exception {
		// Press with the button-1 down mask, then release with no modifiers, the same pair a real
		// left click delivers.
		mouse(item, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1_DOWN_MASK, 1, 1, MouseEvent.BUTTON1);
		mouse(item, MouseEvent.MOUSE_RELEASED, 0, 1, 1, MouseEvent.BUTTON1);
	}

	static <T> T find(Component c, Class<T> type) {
		List<T> all = findAll(c, type);
		return all.isEmpty() ? null : all.get(0);
	}

	/**
	 * Walks depth first, each parent before its children in component order, so find returns the
	 * first match met on that walk.
	 */
	static <T> List<T> findAll(Component c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c)) {
			found.add(type.cast(c));
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				found.addAll(findAll(child, type));
			}
		}
		return found;
	}

	/**
	 * Answers the next modal dialogs in turn. Each step is {button text or null for the first
	 * button, text for the dialog's editable text fields in order...}. The messages shown are kept.
	 */
	static class Answerer extends Thread {
		final String[][] steps;
		final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

		Answerer(String[]... steps) {
			this.steps = steps;
			// Daemon, so a thread still waiting for a dialog cannot keep the JVM alive; the
			// constructor starts it, so it must be created before the action that opens the first
			// dialog.
			setDaemon(true);
			start();
		}

		public void run() {
			Set<Window> done = new HashSet<Window>();
			try {
				for (final String[] step : steps) {
					// next gives up after 500 polls of 20 ms, about 10 seconds without a new
					// dialog, and the remaining steps are then skipped.
					final JDialog d = next(done);
					if (d == null) {
						return;
					}
					// Dialogs already answered are remembered so that one still closing is not
					// answered a second time.
					done.add(d);
					JOptionPane pane = find(d, JOptionPane.class);
					// The message is recorded before answering; tests read the list through
					// finish.
					messages.add(String.valueOf(pane.getMessage()));
					onEdt(new Runnable() {
						public void run() {
							List<JTextComponent> fields = new ArrayList<JTextComponent>();
							for (JTextComponent t : findAll(d, JTextComponent.class)) {
								if (t.isEditable()) {
									fields.add(t);
								}
							}
							// Entries after the first fill the editable text fields in the order
							// findAll finds them; more entries than fields throws on the EDT,
							// which is caught below and printed.
							for (int i = 1; i < step.length; i++) {
								fields.get(i - 1).setText(step[i]);
							}
							// Clicks the first button whose text equals step[0], or the very first
							// button when step[0] is null, and only one button per dialog.
							for (AbstractButton b : findAll(d, AbstractButton.class)) {
								if (step[0] == null || step[0].equals(b.getText())) {
									b.doClick();
									return;
								}
							}
						}
					});
					// Polls until this dialog has closed, so the next step only sees dialogs
					// opened after this answer took effect.
					while (d.isShowing()) {
						Thread.sleep(20);
					}
				}
			} catch (Exception e) {
				// Failures are only printed, so in a test they show up as missing or wrong
				// messages in the asserts.
				e.printStackTrace();
			}
		}

		private JDialog next(Set<Window> done) throws InterruptedException {
			for (int i = 0; i < 500; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && !done.contains(w)) {
						return (JDialog) w;
					}
				}
				Thread.sleep(20);
			}
			return null;
		}

		List<String> finish() throws InterruptedException {
			// Waits at most 10 seconds and returns the messages even if the thread is still
			// running, so a count assert fails instead of the test hanging.
			join(10000);
			return messages;
		}
	}
}
