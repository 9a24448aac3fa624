/*
 * Shows a bar graph in a panel with a right-click popup menu whose items refresh the bins, toggle
 * the traverse and exclude-limit modes, or compute statistics. Each menu handler hides the popup,
 * changes graph state, then flags a redraw and repaints. updateHistogram re-bins the graph from
 * the chart panel's master configuration, and the tooltip hit-tests every bar to report its height
 * and its share of the total sample.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.AppletConfigClient;
import com.lordato.spc.common.BarGraphConfig;
import com.lordato.spc.common.GraphConfig;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JMenuItem;
import javax.swing.ToolTipManager;

/**
 *  while it does ; mouse the right button for example, update chart
 */
public class BarGraphPanel extends GraphPanel {

	/**
	 * Popup entries built and wired in jbInit, then added to the inherited UISetupMenu in the
	 * order given there.
	 */
	JMenuItem UpdateHistogramMenuItem = new JMenuItem();
	JMenuItem traverseGraphMenuItem = new JMenuItem();
	JMenuItem excludeLimitMenuItem = new JMenuItem();
	JMenuItem statisticGraphMenuItem = new JMenuItem();

	public BarGraphPanel(BarGraph graph) {
		super();
		// The graph is stored before jbInit runs; the handlers cast it to BarGraph, which holds
		// for the graph passed here.
		_Graph = graph;
		jbInit();
	}
	
	private void jbInit() {

		this.setLayout(null);
		this.setBackground(Color.LIGHT_GRAY);

		this.addMouseListener(new java.awt.event.MouseAdapter() {

			public void mousePressed(MouseEvent e) {

				this_mousePressed(e);

			}

		});

		UpdateHistogramMenuItem.setText("Refresh");
		traverseGraphMenuItem.setText("Traverse");
		excludeLimitMenuItem.setText("AutoRange/Restore");
		statisticGraphMenuItem.setText("Calculate Statistics");
		UpdateHistogramMenuItem.addMouseListener(new MouseAdapter() {

			public void mouseReleased(MouseEvent e) {

				updateHistogramMenuItem_mouseReleased(e);

			}

		});
		// Traverse, exclude-limit and statistics act on mouse press, while Refresh acts on
		// release.
		traverseGraphMenuItem.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				traverseGraphMenuItem_mouseReleased(e);
			}
		});
		excludeLimitMenuItem.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				excludeLimitMenuItem_mouseReleased(e);
			}
		});
		statisticGraphMenuItem.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				statisticGraphMenuItem_mouseReleased(e);
			}
		});
		UISetupMenu.add(UpdateHistogramMenuItem);
		UISetupMenu.addSeparator();
		UISetupMenu.add(this.saveImageMenu);
		UISetupMenu.add(this.printChartMenuItem);
		UISetupMenu.addSeparator();
		UISetupMenu.add(this.traverseGraphMenuItem);
		UISetupMenu.add(this.excludeLimitMenuItem);
		UISetupMenu.addSeparator();
		UISetupMenu.add(this.statisticGraphMenuItem);

		// Registering with the shared ToolTipManager makes Swing ask getToolTipText on hover; the
		// 10000 ms dismiss delay applies to every component using that shared manager.
		ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
		toolTipManager.setDismissDelay(10000);
		toolTipManager.registerComponent(this);

	}
	void this_mousePressed(MouseEvent e) {
		// Exact equality means the menu opens only for a right-button press with no modifier key
		// held, so Shift+right-click does nothing.
		if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
			UISetupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	private void updateHistogramMenuItem_mouseReleased(MouseEvent e) {

		UISetupMenu.setVisible(false);
		updateHistogram();

	}

	void traverseGraphMenuItem_mouseReleased(MouseEvent e) {
		UISetupMenu.setVisible(false);
		((BarGraph) _Graph).setTraverse(!((BarGraph) _Graph).isTraverse());
		this.setRepaint(true);
		this.repaint();
	}

	/**
	 * The graph and axis flags are flipped separately; a rebuilt axis takes the graph's flag, so
	 * they stay in step.
	 */
	void excludeLimitMenuItem_mouseReleased(MouseEvent e) {
		UISetupMenu.setVisible(false);
		((BarGraph) _Graph).setExLimit(!((BarGraph) _Graph).isExLimit());
		((BarAxis) _Graph._Axis).setExLimit(!((BarAxis) _Graph._Axis)
				.isExLimit());
		this.setRepaint(true);
		this.repaint();
	}

	protected void statisticGraphMenuItem_mouseReleased(MouseEvent e) {
		UISetupMenu.setVisible(false);
		// Statistics are computed on the chart panel, then this panel is flagged and repainted.
		_ChartPanel.calculateStatistics();
		this.setRepaint(true);
		this.repaint();
	}
	public void updateHistogram() {
		// Re-bins from the chart panel's master config using the configured bin count, then
		// reinitializes the graph from its own updated config and sets the resize flag before
		// repainting.
		GraphConfig graphConfig = _ChartPanel
				.getMasterGraphConfig();
		((BarGraphConfig) _Graph.getGraphConfig()).initWithGraphConfig(
				graphConfig, AppletConfigClient.getBinCount());
		_Graph.initializeGraph(_Graph.getGraphConfig());
		this.setRepaint(true);
		this.getGraph().setResize(true);
		this.repaint();
	}

	public void initializeGraph(GraphConfig aGraphConfig) {

		_Graph.initializeGraph(aGraphConfig);
	}

	/**
	 * Insets the graph area to leave room for the axes and their labels.
	 */
	protected Rectangle2D calculateDrawArea(Rectangle2D graphArea) {

		// Insets are 1/20 of each side: 3.5 left, 2 right, 1.5 top and 4.5 bottom. E.g. a 400x200
		// area at (0,0) gives xInset 20, yInset 10 and a draw area at (70,15) sized 290x140.
		double xInset = graphArea.getWidth() / 20;
		double yInset = graphArea.getHeight() / 20;
		Rectangle2D drawArea = new Rectangle2D.Double(graphArea.getX() + 3.5
				* xInset, graphArea.getY() + 1.5 * yInset,
				graphArea.getWidth() - 5.5 * xInset, graphArea.getHeight() - 6
						* yInset);
		return drawArea;
	}

	public String getToolTipText(MouseEvent e) {

		String result = null;
		// Returns text for the first bar, across channels in order, whose stored rectangle
		// contains the pointer, or null for no tooltip. The percentage is height*100/total sample,
		// e.g. height 5 of 20 samples gives 25 before numberFormat.
		BarChannel[] channels = (BarChannel[]) _Graph.getChannels();
		for (int i = 0; i < channels.length; i++) {
			BarItem values[] = (BarItem[]) channels[i].getItems();
			for (int j = 0; j < values.length; j++) {
				if (values[j].contains(e.getX(), e.getY())) {
					result = "Value : "
							+ numberFormat(values[j].getBarHeight())
							+ "("
							+ numberFormat(values[j].getBarHeight() * 100
									/ ((BarGraphConfig) _Graph.getGraphConfig())
											.getTotalSample()) + "%)";
					return result;
				}
			}
		}
		return result;
	}
}
