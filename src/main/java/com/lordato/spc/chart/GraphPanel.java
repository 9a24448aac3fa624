/*
 * Hosts one Graph in a Swing panel, caches its drawing in an off-screen image, and offers a popup
 * menu for line visibility, axis range, grouping, saving and printing. paintComponent rebuilds the
 * image only when the repaint flag is set or no image exists yet; resizing, range edits and line
 * toggles set that flag and then request a repaint. Most menu handlers read the Graph's current
 * flags and hand the result to the owning ChartPanel, so setGraph and setChartPanel (or equivalent
 * setup) must happen before any painting, resizing or menu use. createGraphPanel picks the
 * concrete panel from the config's graph type, and the many empty methods are hooks that do
 * nothing at this level.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.Annotation;
import com.lordato.spc.common.GraphConfig;
import com.lordato.spc.dialog.ChangeRangeDialog;
import com.lordato.spc.dialog.JDataPointInfoPane;
import com.lordato.spc.dialog.ShowLinesDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollBar;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The super-class of "BarGraphPanel, BoxGraphPanel, LineGraphPanel".
 */
public abstract class GraphPanel extends JPanel
{
  /**
   * Model drawn by this panel; paintComponent, the resize listener and every menu handler
   * dereference it without a null check.
   */
  protected Graph _Graph = null;

  /**
   * Reused rectangle: initializeGraphArea overwrites it in place and returns it, so between paints
   * it holds the inset-free area from the last rebuild, which the "Auto" range handler relies on.
   */
  protected Rectangle2D _GraphArea = new Rectangle2D.Double();

  /**
   * Owning chart; grouping, line toggles, saving the chart and printing all call into it without a
   * null check.
   */
  protected ChartPanel _ChartPanel = null;

  /**
   * Created on the first "Change Range" and reused afterwards; its fields are refilled from the
   * graph each time it opens.
   */
  private ChangeRangeDialog changeRangeDialog = null;

  /**
   * Created lazily on first use and reused; its check boxes are reseeded from the graph before
   * every display.
   */
  protected ShowLinesDialog showLinesDialog = null;

  /*
   * The following are the part of popup menu about "UI setup".
   */

  protected JPopupMenu UISetupMenu = new JPopupMenu();

  /**
   * jbInit fills this submenu with the general line dialog item and the three quick toggles below.
   */
  protected JMenu showLinesMenu = new JMenu("Show/Hide Lines...");

  protected JMenuItem showLineMenuItem = new JMenuItem();

  protected JMenuItem showSpecificationLineMenuItem = new JMenuItem();

  protected JMenuItem showControlLineMenuItem = new JMenuItem();

  protected JMenuItem showRControlLineMenuItem = new JMenuItem();

  protected JMenu saveImageMenu = new JMenu("Save as ...");

  protected JMenuItem saveChartMenuItem = new JMenuItem();

  protected JMenuItem saveGraphMenuItem = new JMenuItem();

  protected JMenuItem printChartMenuItem = new JMenuItem();

  protected JMenuItem changeRangMenuItem = new JMenuItem();

  protected JMenu groupMenu = new JMenu("Group By ...");

  /**
   * Keeps the three grouping radio items mutually exclusive; jbInit selects "None" at start.
   */
  ButtonGroup groupButtonGroup = new ButtonGroup();

  protected JRadioButtonMenuItem eqpIdMenuItem = new JRadioButtonMenuItem();

  protected JRadioButtonMenuItem dateMenuItem = new JRadioButtonMenuItem();

  protected JRadioButtonMenuItem noneMenuItem = new JRadioButtonMenuItem();

  /**
   * The handler for this item is empty here, so it has no effect unless a subclass overrides
   * showMaxMinMenuItem_mouseReleased.
   */
  protected JMenuItem showMaxMinMenuItem = new JMenuItem();

  /**
   * Also wired to an empty handler at this level.
   */
  protected JMenuItem showAdditionalChannelMenuItem = new JMenuItem();

  /*
   * The following are the part of off-screen image.
   */
  protected Image _offScreenImage = null;

  /*
   * This panel is used for showing the data point information.
   */
  private JDataPointInfoPane _DataPointInfoPane = null;

  /*
   * This flag is set to true when the content of graph is changed, such as range changed, lines shown or hidden,
   * panel resized and so on.
   */
  private boolean _isRepaint = false;



  /**
   * Constructor
   */
  public GraphPanel()
  {
    // Only wires listeners and menu texts; the graph and chart panel are supplied afterwards, so
    // none of the handlers may fire before that.
    jbInit();
  }

  /**
   * Initialize the class's own elements when construction.
   */
  private void jbInit()
  {
    // repaint the image when resized
    this.addComponentListener(new ComponentAdapter()
    {
      public void componentResized(ComponentEvent e)
      {
        // Marks both this panel's cached image and the graph's own resize state stale, so the next
        // paintComponent rebuilds the image at the new size.
        setRepaint(true);
        getGraph().setResize(true);
      }
    });

    // parts of UI setup menu
    showLineMenuItem.setText("Show/Hide Lines...");
    showSpecificationLineMenuItem.setText("Show/Hide Spec line");
    showControlLineMenuItem.setText("Show/Hide Control line");
    showRControlLineMenuItem.setText("Show/Hide Control line(R)");
    showLinesMenu.add(showLineMenuItem);
    showLinesMenu.add(showSpecificationLineMenuItem);
    showLinesMenu.add(showControlLineMenuItem);
    showLinesMenu.add(showRControlLineMenuItem);

    saveChartMenuItem.setText("Chart");
    saveGraphMenuItem.setText("Graph");
    saveImageMenu.add(saveGraphMenuItem);
    saveImageMenu.add(saveChartMenuItem);

    eqpIdMenuItem.setText("EqpId");
    dateMenuItem.setText("Date");
    noneMenuItem.setText("None");
    noneMenuItem.setSelected(true);
    groupMenu.add(eqpIdMenuItem);
    groupMenu.add(dateMenuItem);
    groupMenu.add(noneMenuItem);
    groupButtonGroup.add(eqpIdMenuItem);
    groupButtonGroup.add(dateMenuItem);
    groupButtonGroup.add(noneMenuItem);

    showMaxMinMenuItem.setText("Show/Hide MaxMin");
    showAdditionalChannelMenuItem.setText("Show/Hide Additional Channel");
    printChartMenuItem.setText("Print ...");

    changeRangMenuItem.setText("Change Range ...");

    // The line, range, max/min, channel and grouping items react to mouseReleased on the item
    // itself.
    showLineMenuItem.addMouseListener(new MouseAdapter()
    {
      public void mouseReleased(MouseEvent e)
      {
        showLineMenuItem_mouseReleased(e);
      }
    });

    showSpecificationLineMenuItem.addMouseListener(new MouseAdapter()
    {
      public void mouseReleased(MouseEvent e)
      {
        showSpecificationLineMenuItem_mouseReleased(e);
      }
    });

    showControlLineMenuItem.addMouseListener(new MouseAdapter()
    {
      public void mouseReleased(MouseEvent e)
      {
        showControlLineMenuItem_mouseReleased(e);
      }
    });

    showRControlLineMenuItem.addMouseListener(new MouseAdapter()
    {
      public void mouseReleased(MouseEvent e)
      {
        showRControlLineMenuItem_mouseReleased(e);
      }
    });

    // The save and print items react on mousePressed instead, although the methods they call carry
    // _mouseReleased names.
    saveChartMenuItem.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        saveChartMenuItem_mouseReleased(e);
      }
    });

    saveGraphMenuItem.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        saveGraphMenuItem_mouseReleased(e);
      }
    });

    printChartMenuItem.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        printChartMenuItem_mouseReleased(e);
      }
    });

    changeRangMenuItem.addMouseListener(new MouseAdapter()
    {
      public void mouseReleased(MouseEvent e)
      {
        changeRangeMenuItem_mouseReleased(e);
      }
    });

    showMaxMinMenuItem.addMouseListener(new MouseAdapter()
    {
      public void mouseReleased(MouseEvent e)
      {
        showMaxMinMenuItem_mouseReleased(e);
      }
    });

    showAdditionalChannelMenuItem.addMouseListener(new MouseAdapter()
    {
      public void mouseReleased(MouseEvent e)
      {
        showAdditionalChannelMenuItem_mouseReleased(e);
      }
    });

    // Each grouping item passes a fixed key ("EqpId", "Date" or "None") that
    // groupMenu_mouseReleased forwards unchanged.
    eqpIdMenuItem.addMouseListener(new MouseAdapter()
    {
      public void mouseReleased(MouseEvent e)
      {
        groupMenu_mouseReleased("EqpId");
      }
    });

    dateMenuItem.addMouseListener(new MouseAdapter()
    {
      public void mouseReleased(MouseEvent e)
      {
        groupMenu_mouseReleased("Date");
      }
    });

    noneMenuItem.addMouseListener(new MouseAdapter()
    {
      public void mouseReleased(MouseEvent e)
      {
        groupMenu_mouseReleased("None");
      }
    });
  }

  /**
   * Group the Chart by the item. The Eqp, date and none are the items.
   * @param groupItem String
   */
  private void groupMenu_mouseReleased(String groupItem)
  {
    // Grouping is carried out by the ChartPanel, not by this panel.
    _ChartPanel.groupChart(groupItem);
  }

  protected void showMaxMinMenuItem_mouseReleased(MouseEvent e)
  {

  }

  protected void showAdditionalChannelMenuItem_mouseReleased(MouseEvent e)
  {

  }

  private void showLineMenuItem_mouseReleased(MouseEvent e)
  {
    // Hides the popup explicitly before a modal dialog opens over it.
    UISetupMenu.setVisible(false);
    if (showLinesDialog == null)
    {
      showLinesDialog = new ShowLinesDialog();
    }
    // Seeding all seven check boxes from the graph's current state means the dialog opens showing
    // what is drawn now, and dismissing it leaves everything unchanged.
    showLinesDialog.setShowUSL(_Graph.isShowUSL());
    showLinesDialog.setShowLSL(_Graph.isShowLSL());
    showLinesDialog.setShowTL(_Graph.isShowTL());
    showLinesDialog.setShowUCL(_Graph.isShowUCL());
    showLinesDialog.setShowLCL(_Graph.isShowLCL());
    showLinesDialog.setShowCL(_Graph.isShowCL());
    showLinesDialog.setShowCL_R(_Graph.isShowControlLimit_R());

    // JOptionPane.YES_OPTION and OK_OPTION share the value 0, so choosing "Yes" applies the
    // choices; "No" or closing the window applies nothing.
    int result = JOptionPane.showConfirmDialog(this, showLinesDialog, "Show Lines Dialog", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null);
    if (result == JOptionPane.OK_OPTION)
    {
      _ChartPanel.showLines(showLinesDialog.isShowUSL(), showLinesDialog.isShowLSL(), showLinesDialog.isShowTL(), showLinesDialog.isShowUCL(), showLinesDialog.isShowLCL(), showLinesDialog.isShowCL(), showLinesDialog.isShowCL_R());
    }
  }

  private void showSpecificationLineMenuItem_mouseReleased(MouseEvent e)
  {
    UISetupMenu.setVisible(false);
    // USL, LSL and TL toggle as one group: if either spec limit is visible, all three are hidden,
    // otherwise all three are shown. For example, USL on and LSL off gives all three off. The
    // control lines keep their current state.
    if (_Graph.isShowUSL() || _Graph.isShowLSL())
      _ChartPanel.showLines(false, false, false, _Graph.isShowUCL(), _Graph.isShowLCL(), _Graph.isShowCL(), _Graph.isShowControlLimit_R());
    else
      _ChartPanel.showLines(true, true, true, _Graph.isShowUCL(), _Graph.isShowLCL(), _Graph.isShowCL(), _Graph.isShowControlLimit_R());
  }

  private void showControlLineMenuItem_mouseReleased(MouseEvent e)
  {
    UISetupMenu.setVisible(false);
    // UCL, CL and LCL toggle together in the same way, while the spec lines and the R control line
    // are passed through unchanged.
    if (_Graph.isShowUCL() || _Graph.isShowCL() || _Graph.isShowLCL())
      _ChartPanel.showLines(_Graph.isShowUSL(), _Graph.isShowLSL(), _Graph.isShowTL(), false, false, false, _Graph.isShowControlLimit_R());
    else
      _ChartPanel.showLines(_Graph.isShowUSL(), _Graph.isShowLSL(), _Graph.isShowTL(), true, true, true, _Graph.isShowControlLimit_R());
  }

  private void showRControlLineMenuItem_mouseReleased(MouseEvent e)
  {
    UISetupMenu.setVisible(false);
    // Flips only the R control line and passes the other six flags through as they are.
    if (_Graph.isShowControlLimit_R())
      _ChartPanel.showLines(_Graph.isShowUSL(), _Graph.isShowLSL(), _Graph.isShowTL(), _Graph.isShowUCL(), _Graph.isShowLCL(), _Graph.isShowCL(), false);
    else
      _ChartPanel.showLines(_Graph.isShowUSL(), _Graph.isShowLSL(), _Graph.isShowTL(), _Graph.isShowUCL(), _Graph.isShowLCL(), _Graph.isShowCL(), true);
  }

  private void saveChartMenuItem_mouseReleased(MouseEvent e)
  {
    UISetupMenu.setVisible(false);
    // "Chart" saves the whole ChartPanel, while "Graph" (below) passes this panel alone to the
    // same static saveChart.
    ChartPanel.saveChart(_ChartPanel);
  }

  private void saveGraphMenuItem_mouseReleased(MouseEvent e)
  {
    UISetupMenu.setVisible(false);
    ChartPanel.saveChart(this);
  }

  private void printChartMenuItem_mouseReleased(MouseEvent e)
  {
    UISetupMenu.setVisible(false);
    _ChartPanel.printChart();
  }

  private void changeRangeMenuItem_mouseReleased(MouseEvent e)
  {
    UISetupMenu.setVisible(false);
    if (changeRangeDialog == null)
      changeRangeDialog = new ChangeRangeDialog();
    // Prefills the fields with the current range, formatted by the graph's GraphConfig.
    changeRangeDialog.setUpperRange(numberFormat(_Graph.getUpperRange()));
    changeRangeDialog.setLowerRange(numberFormat(_Graph.getLowerRange()));
    
    double upperRange = 0;
    double lowerRange = 0;

    // showOptionDialog returns the index of the chosen button, or CLOSED_OPTION (-1) if the window
    // is closed. Index 0 ("OK") equals OK_OPTION, index 1 ("Auto") equals NO_OPTION, and index 2
    // ("Cancel") matches neither branch.
    Object[] options = new Object[3];
    options[0] = "OK";
    options[1] = "Auto";
    options[2] = "Cancel";

    int result = JOptionPane.showOptionDialog(this, changeRangeDialog, "Change Range Dialog", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
    if (result == JOptionPane.OK_OPTION)
    {
      // Only exactly empty text triggers this message. Whitespace-only text reaches
      // Double.parseDouble, which throws NumberFormatException and so shows the numeral warning
      // instead.
      if (changeRangeDialog.getUpperRange().equals("") || changeRangeDialog.getLowerRange().equals(""))
      {
        JOptionPane.showMessageDialog(this, "Both TextFields should not be empty!!", "Informatin", JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      try
      {
        // Both values must parse before the order check runs. Upper "10" with lower "10" fails
        // because 10 <= 10, and the range stays as it was.
        upperRange = Double.parseDouble(changeRangeDialog.getUpperRange());
        lowerRange = Double.parseDouble(changeRangeDialog.getLowerRange());
        // A reversed or zero-width range is rejected.
        if (upperRange <= lowerRange)
        {
          JOptionPane.showMessageDialog(this, "Upper Range is must greater than Lower Range!!", "Warning", JOptionPane.WARNING_MESSAGE);
          return;
        }
      }
      catch (NumberFormatException nfe)
      {
        JOptionPane.showMessageDialog(this, "please input numeral only !!", "Warning", JOptionPane.WARNING_MESSAGE);
        return;
      }
      // Reached only when both fields parsed and upper > lower, so any rejected input leaves the
      // graph's range untouched. The resize and repaint flags force the next paint to rebuild the
      // image with the new range.
      _Graph.setUpperRange(upperRange);
      _Graph.setLowerRange(lowerRange);
      _Graph.setResize(true);
      setRepaint(true);
      repaint();
    }
    else if (result == JOptionPane.NO_OPTION)
    {
      // "Auto": recalculate the range from the data
      getGraph().initRange(calculateDrawArea(_GraphArea));
      changeRangeDialog.setUpperRange(numberFormat(_Graph.getUpperRange()));
      changeRangeDialog.setLowerRange(numberFormat(_Graph.getLowerRange()));
      _Graph.setResize(true);
      setRepaint(true);
      repaint();
    }
  }

  public void paintComponent(Graphics g)
  {
    Graphics2D g2 = (Graphics2D) g;

    // Otherwise the cached image is simply copied, so any change to _Graph made without
    // setRepaint(true) stays invisible until something marks the image stale.
    if (isRepaint() || _offScreenImage == null)
    {
      long start = System.currentTimeMillis();
      _GraphArea = initializeGraphArea();
      Rectangle2D drawArea = calculateDrawArea(_GraphArea);

      // The automatic range is computed once, while the graph's init flag is set, and the flag is
      // then cleared so later rebuilds keep a range the user entered.
      if (_Graph.isInitRange())
      {
        _Graph.initRange(drawArea);
        _Graph.setInitRange(false);
      }
      // Gives the graph the bounds of the plot region it is about to draw into.
      _Graph.setRect(drawArea.getX(), drawArea.getY(), drawArea.getWidth(), drawArea.getHeight());
      // The new image covers the whole panel, including the border insets, and is filled light
      // gray before the graph draws onto it with a plain 10-point Dialog font.
      _offScreenImage = createImage(this.getWidth(), this.getHeight());
      Graphics offScreenGraphics = _offScreenImage.getGraphics();
      offScreenGraphics.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
      offScreenGraphics.setColor(Color.LIGHT_GRAY);
      offScreenGraphics.fillRect(0, 0, this.getWidth(), this.getHeight());
      _Graph.draw((Graphics2D) offScreenGraphics, drawArea);
      // The off-screen Graphics is released after drawing, and clearing the flag lets later paints
      // reuse this image until something marks it stale again.
      offScreenGraphics.dispose();
      _isRepaint = false;
      
      long end = System.currentTimeMillis();
      // Prints the rebuild time and graph title to standard output on every rebuild.
      System.out.println("Painting the '" + _Graph.getGraphConfig().getGraphTitle() + "' ...consuming Time is: " + (end - start) + " ms");
      
    }
    // The image is copied at the panel origin; Swing paints the border afterwards in paintBorder,
    // on top of it.
    g2.drawImage(_offScreenImage, 0, 0, null);
  }

  /**
   * Initialize the GraphArea.
   * @return Rectangle2D the Graph Area.
   */
  protected Rectangle2D initializeGraphArea()
  {
    // Example: a 400x300 panel with insets top 20, left 5, bottom 5, right 5 gives an area at
    // (5,20) of size 390x275.
    Dimension size = getSize();
    Insets insets = getInsets();
    _GraphArea.setRect(insets.left, insets.top, size.getWidth() - insets.left - insets.right, size.getHeight() - insets.top - insets.bottom);
    return _GraphArea;
  }

  /**
   * Calculate the DrawArea of Graph.
   * @param graphArea Rectangle2D
   * @return Rectangle2D the DrawArea of Graph.
   */
  protected Rectangle2D calculateDrawArea(Rectangle2D graphArea)
  {
    // Margins are twentieths of the area: 1.5 of them on the left, right and top, and 4.5 at the
    // bottom. Example: a 400x300 area at (0,0) gives xInset 20 and yInset 15, so the draw area is
    // (30, 22.5, 340, 210), which leaves 67.5 below it.
    double xInset = graphArea.getWidth() / 20;
    double yInset = graphArea.getHeight() / 20;

    Rectangle2D drawArea = new Rectangle2D.Double(graphArea.getX() + 1.5 * xInset, graphArea.getY() + 1.5 * yInset, graphArea.getWidth() - 3 * xInset, graphArea.getHeight() - 6 * yInset);
    return drawArea;
  }

  /**
   * Create GraphPanel
   * @param aGraphConfig
   * @return GraphPanel
   */
  public static GraphPanel createGraphPanel(GraphConfig aGraphConfig)
  {
    GraphPanel graphPanel = null;
    // The type is matched ignoring case: "HISTOGRAM" gives a bar panel, "BOX" a box panel, and any
    // other value, "LINE" included, a line panel. Each branch runs initializeGraph right after
    // construction, and the chart panel is not set here, so the caller must do that.
    if (aGraphConfig.getGraphType().equalsIgnoreCase("HISTOGRAM"))
    {
      graphPanel = new BarGraphPanel(new BarGraph(aGraphConfig));
      graphPanel.initializeGraph(aGraphConfig);
    }
    else if (aGraphConfig.getGraphType().equalsIgnoreCase("BOX"))
    {
      graphPanel = new BoxGraphPanel(new BoxGraph(aGraphConfig));
      graphPanel.initializeGraph(aGraphConfig);
    }
    else
    // "LINE" and other
    {
      graphPanel = new LineGraphPanel(new LineGraph(aGraphConfig));
      graphPanel.initializeGraph(aGraphConfig);
    }
    return graphPanel;
  }

  /**
   * Immediately lines turn on/off.
   * @param isShowUSL
   */
  public void showLines(boolean isShowUSL, boolean isShowLSL, boolean isShowTL, boolean isShowUCL, boolean isShowLCL, boolean isShowCL, boolean isShowControlLimit_R)
  {
    // All seven flags are replaced together, so a caller must pass the current value for any line
    // it does not mean to change.
    _Graph.setShowUSL(isShowUSL);
    _Graph.setShowLSL(isShowLSL);
    _Graph.setShowTL(isShowTL);
    _Graph.setShowUCL(isShowUCL);
    _Graph.setShowLCL(isShowLCL);
    _Graph.setShowCL(isShowCL);
    _Graph.setShowControlLimit_R(isShowControlLimit_R);
    // The cached image is marked stale before repaint is requested; otherwise paintComponent would
    // redraw the old image.
    setRepaint(true);
    repaint();
  }

  /**
   * Get the Graph.
   * @return Graph
   */
  public Graph getGraph()
  {
    return _Graph;
  }

  /**
   * Set the Graph.
   * @param graph Graph
   */
  public void setGraph(Graph graph)
  {
    // Does not mark the image stale, so a new graph appears only once something triggers a
    // rebuild.
    this._Graph = graph;
  }

  /**
   * Get the ChartPanel.
   * @return ChartPanel
   */
  public ChartPanel getChartPanel()
  {
    return _ChartPanel;
  }

  /**
   * Set the ChartPanel.
   * @param panel ChartPanel
   */
  public void setChartPanel(ChartPanel panel)
  {
    this._ChartPanel = panel;
  }

  /**
   * Get the flag of where need repaint.
   * @return boolean
   */
  public boolean isRepaint()
  {
    return _isRepaint;
  }

  /**
   * Set the flag of where need repaint.
   * @param b boolean
   */
  public void setRepaint(boolean b)
  {
    // Only sets the flag and does not schedule painting, which is why callers here follow it with
    // repaint().
    this._isRepaint = b;
  }

  /**
   * Installs a raised etched border with a centered title and returns it. Its insets reach the
   * graph area only when the cached image is next rebuilt.
   */
  public Border replaceWithNewBorder(String aGraphTitle)
  {
    Border etchedBorder = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
    TitledBorder aBorder = BorderFactory.createTitledBorder(etchedBorder, aGraphTitle);
    aBorder.setTitleJustification(TitledBorder.CENTER);
    setBorder(aBorder);
    return aBorder;
  }

  /**
   * This method and the ones through excludePoint do nothing at this level, so calling them on a
   * panel that does not override them has no effect.
   */
  public void setScrollBar(JScrollBar bar)
  {

  }

  public void setPointCount(int pointCount)
  {

  }

  public void setVisiblePoints(int startPointIndex, int endPointIndex)
  {

  }

  public void showXLabel()
  {

  }

  public void changeLabel(String label)
  {

  }

  /**
   * set a specified point as can be selected(eg. can add a annotation on it) and show the pop menu.
   * @param channelId int
   * @param spotId int
   */
  public void selectPoint(int channelId, int spotId)
  {

  }

  public void updateHistogram()
  {

  }

  public void clearHighLighted()
  {

  }

  public void setHighLighted(String key, String value)
  {

  }

  public void notePoint(int channelIndex, int spotIndex, Annotation annotation)
  {

  }

  public void excludePoint(int channelIndex, int spotIndex)
  {

  }

  /**
   * Initialize the GraphPnael
   * @param aGraphConfig GraphConfig
   */
  public abstract void initializeGraph(GraphConfig aGraphConfig);

  /**
   * No-op here; the grouping menu goes through ChartPanel.groupChart rather than through this
   * method.
   */
  public void groupGraph(String groupItem)
  {

  }

  /**
   * Only stored and returned by this class; nothing here reads it.
   */
  public JDataPointInfoPane getDataPointInfoPane()
  {
    return _DataPointInfoPane;
  }

  public void setDataPointInfoPane(JDataPointInfoPane pane)
  {
    this._DataPointInfoPane = pane;
  }

  /**
   * Formate a number to the format defined in the graph's GraphConfig.
   * 
   * @param d
   *          Double
   * @return String
   */
  public String numberFormat(Double d)
  {
    // Both overloads delegate to the graph's GraphConfig, so they require _Graph to be set.
    return _Graph.getGraphConfig().numberFormat(d);
  }

  /**
   * Formate a number to the format defined in the graph's GraphConfig.
   * 
   * @param d
   *          double
   * @return String
   */
  public String numberFormat(double d)
  {
    return _Graph.getGraphConfig().numberFormat(d);
  }
}
