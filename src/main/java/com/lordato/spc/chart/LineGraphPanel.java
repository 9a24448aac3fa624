/*
 * Swing panel that draws a line graph of chart points and handles mouse and menu interaction with
 * it. A pure left click on a point inside the visible window selects that point, or opens the
 * point popup if the point is already selected. A pure right click opens the setup menu for zoom,
 * labels, grouping, limits and statistics. The visible window is the half-open range
 * _StartPointIndex.._EndPointIndex over channel 0. Zoom and restore write that window into the
 * scroll bar, so setScrollBar must be called before they run. Most changes mark the panel for
 * repaint with setRepaint(true) and then call repaint().
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.Annotation;
import com.lordato.spc.common.ChannelConfig;
import com.lordato.spc.common.ChartConfig;
import com.lordato.spc.common.GraphConfig;
import com.lordato.spc.common.LineItemConfig;
import com.lordato.spc.dialog.AddAnnotationDialog;
import com.lordato.spc.dialog.ChangeSpecLimitDialog;
import com.lordato.spc.dialog.DetailInfoDialog;
import com.lordato.spc.util.ItemConfigComparator;
import com.lordato.spc.util.RubberbandRectangle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollBar;
import javax.swing.ToolTipManager;

/**
 * Operation of Line Graph.
 */
public class LineGraphPanel extends GraphPanel {

    /**
     * The three dialogs are built on first use and kept afterwards, so each later opening shows
     * the same instance with whatever its fields last held.
     */
    AddAnnotationDialog addAnnotationDialog = null;
    DetailInfoDialog detailInfoDialog = null;
    ChangeSpecLimitDialog changeSpecLimitDialog = null;
    /**
     * Activated and bound to this panel in jbInit.
     */
    RubberbandRectangle rbRect = new RubberbandRectangle();
    /**
     * Supplied through setScrollBar and updated with setValues(start, extent, 0, _PointCount).
     * Zoom, restore and setBounds fail if it is still null.
     */
    private JScrollBar _ScrollBar = null;
    /**
     * The visible window is half-open. Hit tests and tooltips loop j from _StartPointIndex while j
     * < _EndPointIndex, so the point at _EndPointIndex itself is not shown.
     */
    private int _StartPointIndex = 0;
    private int _EndPointIndex = 0;
    /**
     * Total number of item configs in channel 0, set by setPointCount. It is the upper clamp for
     * every zoom calculation.
     */
    private int _PointCount = 0;
    /**
     * Target point for flag, exclude, comment, detail-info and highlight actions. Set by
     * selectPoint; both indices start at 0.
     */
    private int _CurrentChannelIndex = 0;
    private int _CurrentSpotIndex = 0;

    /**
     * Popup shown when the user left-clicks a point that is already selected.
     */
    JPopupMenu pointPropertyMenu = new JPopupMenu();
    JMenuItem flagMenuItem = new JMenuItem();
    JMenuItem notePointMenuItem = new JMenuItem();
    JMenuItem detailInfoMenuItem = new JMenuItem();
    JMenuItem excludePointMenuItem = new JMenuItem();
    JMenuItem zoomInMenuItem = new JMenuItem();
    JMenuItem zoomOutMenuItem = new JMenuItem();
    JMenuItem restoreMenuItem = new JMenuItem();
    JMenuItem showXLabelMenuItem = new JMenuItem();
    /**
     * Filled in initXAxisLabel with one radio item per information name of channel 0; the
     * ButtonGroup keeps exactly one selected.
     */
    JMenu xAxisLabelMenu = new JMenu("X Axis...");
    ButtonGroup xAxisLabelGroup = new ButtonGroup();
    /**
     * Filled in initXAxisLabel with one item per information name. Choosing one highlights every
     * point sharing the current point's value for that name.
     */
    JMenu highLightMenu = new JMenu("HighLight By ...");
    JMenuItem clearHighLightMenuItem = new JMenuItem("Clear HighLight");
    JMenuItem changeSpecLimitMenuItem = new JMenuItem();
    JMenuItem controlLimitMenuItem = new JMenuItem();
    JMenuItem statisticGraphMenuItem = new JMenuItem();

    /**
     * The graph must be stored before jbInit runs, because the menus and handlers built there
     * refer to _Graph.
     */
    public LineGraphPanel(LineGraph aGraph) {
        _Graph = aGraph;
        jbInit();
    }

    private void jbInit() {
        // Null layout: the panel paints the graph itself and positions no child components.
        this.setLayout(null);
        this.setBackground(Color.LIGHT_GRAY);

        this.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                this_mouseClicked(e);
            }
        });

        flagMenuItem.setText("Flag/Unflag");
        excludePointMenuItem.setText("Ex/In Point");
        notePointMenuItem.setText("Comments...");
        detailInfoMenuItem.setText("Detail Info...");
        zoomInMenuItem.setText("Zoom In");
        zoomOutMenuItem.setText("Zoom Out");
        restoreMenuItem.setText("Restore");
        showXLabelMenuItem.setText("Show/Hide X Label");
        changeSpecLimitMenuItem.setText("Change Spec Limit...");
        controlLimitMenuItem.setText("Recalculate Control Limit");
        statisticGraphMenuItem.setText("Calculate Statistic");

        // Menu items react through mouse listeners rather than action listeners. Each handler
        // first hides the menu it came from.
        flagMenuItem.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                flagMenuItem_mouseReleased(e);
            }
        });
        notePointMenuItem.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                notePointMenuItem_mouseReleased(e);
            }
        });
        excludePointMenuItem.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                excludePointMenuItem_mouseReleased(e);
            }
        });
        detailInfoMenuItem.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                detailInfoMenuItem_mouseReleased(e);
            }
        });
        zoomInMenuItem.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                zoomInMenuItem_mouseReleased(e);
            }
        });
        zoomOutMenuItem.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                zoomOutMenuItem_mouseReleased(e);
            }
        });
        restoreMenuItem.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                restoreMenuItem_mouseReleased(e);
            }
        });
        showXLabelMenuItem.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                showXLabelMenuItem_mouseReleased(e);
            }
        });

        changeSpecLimitMenuItem.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                changeSpecLimitMenuItem_mouseReleased(e);
            }
        });

        controlLimitMenuItem.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                controlLimitMenuItem_mouseReleased(e);
            }
        });

        statisticGraphMenuItem.addMouseListener(new MouseAdapter() {
            // This handler fires on mouse press rather than release, unlike the other items.
            public void mousePressed(MouseEvent e) {
                statisticGraphMenuItem_mouseReleased(e);
            }
        });


        // The setup menu and the save, print, group, lines, range, max/min and additional-channel
        // entries are not declared in this class, so they come from GraphPanel. Only their
        // placement is set here.
        UISetupMenu.add(saveImageMenu);
        UISetupMenu.add(printChartMenuItem);
        UISetupMenu.addSeparator();
        UISetupMenu.add(zoomInMenuItem);
        UISetupMenu.add(zoomOutMenuItem);
        UISetupMenu.add(restoreMenuItem);
        UISetupMenu.addSeparator();
        UISetupMenu.add(xAxisLabelMenu);
        UISetupMenu.add(showXLabelMenuItem);
        UISetupMenu.addSeparator();
        UISetupMenu.add(groupMenu);
        UISetupMenu.addSeparator();
        UISetupMenu.add(showLinesMenu);
        UISetupMenu.add(changeRangMenuItem);
        UISetupMenu.add(showMaxMinMenuItem);
        UISetupMenu.add(showAdditionalChannelMenuItem);
        UISetupMenu.addSeparator();
        UISetupMenu.add(changeSpecLimitMenuItem);
        UISetupMenu.add(controlLimitMenuItem);
        UISetupMenu.add(statisticGraphMenuItem);

        // Highlights are cleared through the chart panel rather than directly on this graph.
        clearHighLightMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _ChartPanel.clearHighLighted();
            }
        });

        pointPropertyMenu.add(flagMenuItem);
        pointPropertyMenu.add(excludePointMenuItem);
        pointPropertyMenu.add(detailInfoMenuItem);
        pointPropertyMenu.add(notePointMenuItem);
        pointPropertyMenu.addSeparator();
        pointPropertyMenu.add(highLightMenu);
        pointPropertyMenu.add(clearHighLightMenuItem);

        rbRect.setActive(true);
        rbRect.setComponent(this);
        // The dismiss delay is shared by every component that uses the Swing ToolTipManager.
        // Registering this panel makes Swing call getToolTipText(MouseEvent) below as the mouse
        // moves.
        ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
        toolTipManager.setDismissDelay(10000);
        toolTipManager.registerComponent(this);
    }

    void this_mouseClicked(MouseEvent e) {
        // The equality test means a click with any modifier key held, or with another button
        // pressed, matches neither branch.
        if (e.getModifiers() == e.BUTTON1_MASK) {
            LineChannel[] channels = (LineChannel[]) _Graph.
                    getChannels();
            // Only channel 0 is hit-tested, and only inside the visible window. A click on an
            // additional channel's point does nothing.
            LineItem[] values = (LineItem[]) channels[0].getItems();
            for (int j = _StartPointIndex; j < _EndPointIndex; j++) {
                if (values[j].contains(e.getX(), e.getY())) {
                    if (values[j].isSelected()) {
                        pointPropertyMenu.show(e.getComponent(), e.getX(),
                                               e.getY());
                        return;
                    }else{
                        // Placeholder points cannot be selected, so a click on one is ignored.
                        if(((LineItemConfig)values[j]._ItemConfig).isPlaceholder()) return;
                        // Selection goes through the chart panel with channel 0 and the point's
                        // array index.
                        _ChartPanel.selectPoint(0, j);
                        return;
                    }

                }
            }

        }
        if (e.getModifiers() == e.BUTTON3_MASK) {
            UISetupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    void zoomInMenuItem_mouseReleased(MouseEvent e) {
        UISetupMenu.setVisible(false);
        // A window one point wide or narrower is not zoomed further.
        if (_EndPointIndex - _StartPointIndex <= 1) {
            return;
        }
        // Halves the window around its centre and clamps it to 0.._PointCount. For example, 20..40
        // of 100 gives center 30 and range 20, so the end is 35 and the start is 25. Only the
        // scroll bar is changed here; the index fields stay as they are.
        int center = (_StartPointIndex + _EndPointIndex) / 2;
        int range = _EndPointIndex - _StartPointIndex;
        int tempEnd = center + range / 4 < _PointCount ?
                      center + range / 4 : _PointCount;
        int tempStart = tempEnd - (range / 2) > 0 ? tempEnd - range / 2 : 0;
        _ScrollBar.setValues(tempStart, tempEnd - tempStart, 0, _PointCount);
    }

    /**
     * Doubles the window width around its centre, clamped to 0.._PointCount. Example: 20..40 of
     * 100 gives center 30 and range 20, so end 50 and start 10. 80..100 of 100 clamps the end to
     * 100 and gives 60..100. A zero-width window stays zero-width.
     */
    void zoomOutMenuItem_mouseReleased(MouseEvent e) {
        UISetupMenu.setVisible(false);

        int center = (_StartPointIndex + _EndPointIndex) / 2;
        int range = _EndPointIndex - _StartPointIndex;
        int tempEnd = center + range < _PointCount ?
                      center + range : _PointCount;
        int tempStart = tempEnd - (range * 2) > 0 ? tempEnd - range * 2 : 0;
        _ScrollBar.setValues(tempStart, tempEnd - tempStart, 0, _PointCount);

    }

    void restoreMenuItem_mouseReleased(MouseEvent e) {
        UISetupMenu.setVisible(false);
        // Shows every point: value 0 with an extent of _PointCount.
        _ScrollBar.setValues(0, _PointCount, 0, _PointCount);
    }

    void showXLabelMenuItem_mouseReleased(MouseEvent e) {
        UISetupMenu.setVisible(false);
        _ChartPanel.showXLabel();

    }

    private void changeSpecLimitMenuItem_mouseReleased(MouseEvent e){
        UISetupMenu.setVisible(false);
        // The fields are pre-filled only when the dialog is first built. Later openings show what
        // the user last entered, not necessarily the current GraphConfig values.
        if (changeSpecLimitDialog == null) {
            changeSpecLimitDialog = new ChangeSpecLimitDialog();
            changeSpecLimitDialog.setUpperSpecLimit(numberFormat(_Graph.getGraphConfig().getUSL()));
            changeSpecLimitDialog.setTargetValue(numberFormat(_Graph.getGraphConfig().getTargetValue()));
            changeSpecLimitDialog.setLowerSpecLimit(numberFormat(_Graph.getGraphConfig().getLSL()));
        }
        double upperSpecLimit = 0.0;
        double targetValue = 0.0;
        double lowerSpecLimit = 0.0;
        Object options[] = new Object[2];
        options[0] = "OK";
        options[1] = "Cancel";

        int result = JOptionPane.showOptionDialog(this,
                                                  changeSpecLimitDialog,
                                                  "Change Spec Limit Dialog",
                                                  JOptionPane.OK_CANCEL_OPTION,
                                                  JOptionPane.PLAIN_MESSAGE, null,
                                                  options, options[0]);
        // Index 0 is the "OK" entry of options. Cancel (1) and closing the window (-1) leave the
        // limits unchanged.
        if (result == 0) {
            if (changeSpecLimitDialog.getUpperSpecLimit().equals("") ||
                changeSpecLimitDialog.getTargetValue().equals("") ||
                changeSpecLimitDialog.getLowerSpecLimit().equals("")) {
                JOptionPane.showMessageDialog(this,
                                              "All TextFields should not be empty!!",
                                              "Informatin",
                                              JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            try {
                upperSpecLimit = Double.parseDouble(changeSpecLimitDialog.getUpperSpecLimit());
                targetValue = Double.parseDouble(changeSpecLimitDialog.getTargetValue());
                lowerSpecLimit = Double.parseDouble(changeSpecLimitDialog.getLowerSpecLimit());

                // Equality passes this check. For example, USL 10, target 10 and LSL 3 is
                // accepted, but USL 10, target 5 and LSL 6 is rejected because LSL exceeds the
                // target.
                if (upperSpecLimit < targetValue ||
                    lowerSpecLimit > targetValue) {
                    JOptionPane.showMessageDialog(this,
                        "The values must be UpperSpecLimit > target > LowerSpecLimit !!",
                        "Warning",
                        JOptionPane.WARNING_MESSAGE);
                    return;
                }
            } catch (NumberFormatException nfe) {
              JOptionPane.showMessageDialog(this,
                  "please input numeral only !!",
                  "Warning",
                  JOptionPane.WARNING_MESSAGE);
              return;
            }
            //Fill new Spec Limit to GraphConfig
            this.getGraph().getGraphConfig().setUSL(new Double(upperSpecLimit));
            this.getGraph().getGraphConfig().setTargetValue(new Double(targetValue));
            this.getGraph().getGraphConfig().setLSL(new Double(lowerSpecLimit));
            //recalculate the statistics
            this.getChartPanel().calculateStatistics();
            //update DataPointInformationPanel
            this.updateDataPointInfoPane();
            // update the chart
            _Graph.setInitRange(true);
            _Graph.setResize(true);
            this.setRepaint(true);
            this.repaint();

        }
    }

    private void controlLimitMenuItem_mouseReleased(MouseEvent e){
        // Only the menu is hidden here; all of the work is done by the chart panel.
        UISetupMenu.setVisible(false);
        //recalculate the UCL and LCL
        _ChartPanel.recalculateControlLimit();
    }

    protected void statisticGraphMenuItem_mouseReleased(MouseEvent e){
        UISetupMenu.setVisible(false);
        this._ChartPanel.calculateStatistics();
    }

    void flagMenuItem_mouseReleased(MouseEvent e) {
        pointPropertyMenu.setVisible(false);
        // Without an off-screen buffer there is nothing to draw on, so the menu closes without
        // toggling the flag.
        if (_offScreenImage == null) {
            return;
        }

        // Uses the channel and spot last recorded by selectPoint.
        LineItem spot = (LineItem) _Graph.getChannels()[
                                    _CurrentChannelIndex].getItems()[
                        _CurrentSpotIndex];

        ( (LineItemConfig) spot.getItemConfig()).setFlagged(!( (LineItemConfig)
                spot.getItemConfig()).isFlagged());

        Graphics2D g1 = (Graphics2D) this.getGraphics();
        Graphics2D g2 = (Graphics2D) _offScreenImage.getGraphics();
        // XOR mode against the background makes a second drawing of the same symbol erase the
        // first. The marker therefore toggles on screen together with the flag, with no full
        // repaint. Drawing into both the window and the off-screen buffer keeps a later blit of
        // the buffer consistent.
        g1.setXORMode(getBackground());
        g2.setXORMode(getBackground());
        spot.drawSymbol(g1, "FLAG", Color.red);
        spot.drawSymbol(g2, "FLAG", Color.red);

        // Both Graphics objects were created here, so they are released here.
        g1.dispose();
        g2.dispose();
    }

    void excludePointMenuItem_mouseReleased(MouseEvent e) {
        pointPropertyMenu.setVisible(false);
        // Routed through the chart panel, which receives the current channel and spot.
        _ChartPanel.excludePoint(this._CurrentChannelIndex,
                                 this._CurrentSpotIndex);
    }

    @Override
    public void excludePoint(int channelIndex, int spotIndex) {
        LineItem spot = (LineItem) _Graph.getChannels()[
                                    channelIndex].getItems()[
                        spotIndex];
        // Toggles the excluded state. Unlike flagging, this triggers a full repaint so that the
        // point's drawing is rebuilt.
        if( ( (LineItemConfig) spot.getItemConfig()).isExcluded())
            ( (LineItemConfig) spot.getItemConfig()).setExcluded(false);
        else ( (LineItemConfig) spot.getItemConfig()).setExcluded(true);

        setRepaint(true);
        this.repaint();
    }

    void notePointMenuItem_mouseReleased(MouseEvent e) {
        // The chart config is read first, because the dialog needs the chart id and alarm reason
        // list when it is built.
        ChartConfig chartConfig = this.getChartPanel().getChartConfig();
        UISetupMenu.setVisible(false);
        if (addAnnotationDialog == null){
            String chartId = chartConfig.getChartId();
            addAnnotationDialog = new AddAnnotationDialog(chartId,_Graph.getGraphConfig(),chartConfig.getAlarmReasonList());
        }
        // The reused dialog is repointed at the currently selected point on every opening.
        addAnnotationDialog.setItemPosition(_CurrentChannelIndex, _CurrentSpotIndex);
        Object options[] = new Object[2];
        options[0] = "Add Comment";
        options[1] = "Cancel";

        int result = JOptionPane.showOptionDialog(this, addAnnotationDialog,
                                                  "Add Comment Dialog",
                                                  JOptionPane.YES_NO_CANCEL_OPTION,
                                                  JOptionPane.PLAIN_MESSAGE,
                                                  null,
                                                  options, options[0]);
        String comment = addAnnotationDialog.getComment();
        String alarmReason = addAnnotationDialog.getSelectedAlarmReason();
        boolean isCloseAlarm = addAnnotationDialog.isCloseAlarm();

        // Result 0 is "Add Comment" and 1 is "Cancel". Closing the window returns -1, which passes
        // these checks but adds nothing, because only result 0 reaches addAnnotion.
        if(result == 1) return;
        if(result == 0){
            // A comment made only of whitespace counts as empty.
            if (comment == null || comment.trim().equalsIgnoreCase("")){
                JOptionPane.showMessageDialog(this,
                                               "You must input comment text first!!",
                                               "Information",
                                               JOptionPane.INFORMATION_MESSAGE);
                return;
            } else if (isCloseAlarm && alarmReason == " "){
                JOptionPane.showMessageDialog(this,
                                               "You must select reason text first!!",
                                               "Information",
                                               JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }
        if(result == 0)
           getChartPanel().addAnnotion(_CurrentChannelIndex, _CurrentSpotIndex, comment, alarmReason, isCloseAlarm);
    }

    @Override
    public void notePoint(int channelIndex, int spotIndex,
                          com.lordato.spc.common.Annotation annotation) {
        // The annotation is stored on the item config in GraphConfig, addressed by channel and
        // spot index, and then shown by the full repaint.
        ChannelConfig channelConfig = _Graph.getGraphConfig().getChannelConfig(
                channelIndex);
        LineItemConfig itemConfig = (LineItemConfig) channelConfig.
                                    getItemConfig(spotIndex);
        itemConfig.addAnnotation(annotation);

        setRepaint(true);
        this.repaint();
    }

    void detailInfoMenuItem_mouseReleased(MouseEvent e) {
        pointPropertyMenu.setVisible(false);
        if (detailInfoDialog == null) {
            // Built with a null argument and bound to the graph config once; each opening only
            // changes the point position.
            detailInfoDialog = new DetailInfoDialog(null);
            detailInfoDialog.setGraphConfig(_Graph.getGraphConfig());
        }
        detailInfoDialog.setItemPosition(_CurrentChannelIndex, _CurrentSpotIndex);

        Object options[] = new Object[1];
        options[0] = "OK";

        // A single OK button; the result is not used.
        JOptionPane.showOptionDialog(this, detailInfoDialog,
                                     "Detail Info Dialog", JOptionPane.DEFAULT_OPTION,
                                     JOptionPane.PLAIN_MESSAGE, null,
                                     options, options[0]);
    }



    @Override
    public void setBounds(Rectangle rect) {

        // The sentinels stay in place when no point qualifies. Then tempEnd - tempStart is
        // negative and the window is left unchanged.
        int tempStart = Integer.MAX_VALUE;
        int tempEnd = 0;

        // Maps a pixel rectangle to a point window using channel 0's point positions.
        LineItem[] spots = (LineItem[]) _Graph.getChannels()[0].
                           getItems();
        for (int i = _StartPointIndex; i < _EndPointIndex; i++) {
            // The start is one before the index of the first visible point lying right of rect.x,
            // so the window begins at the point just left of the rectangle. For example, points
            // with indices 5..8 at x 100, 120, 140 and 160 with width 4, and a rectangle at x 110
            // with width 40, give a start of 6 - 1 = 5.
            if (spots[i].x > rect.x) {
                tempStart = spots[i].getIndex() - 1;
                break;
            }
        }

        // The end is the index of the last visible point whose right edge lies left of rect.x +
        // rect.width. In the same example, 140 + 4 = 144 < 150, so the end is 7 and the window
        // becomes 5..7.
        for (int i = _EndPointIndex; i > _StartPointIndex; i--) {
            if (spots[i - 1].x + spots[i - 1].width < rect.x +
                rect.width) {
                tempEnd = spots[i - 1].getIndex();
                break;
            }
        }
            // An empty or inverted result is ignored, so a rectangle that covers no point leaves
            // the zoom as it is.
            if ( (tempEnd - tempStart) >0) {
                _StartPointIndex = tempStart;
                _EndPointIndex = tempEnd;

                setVisiblePoints(_StartPointIndex, _EndPointIndex);
                _ScrollBar.setValues(tempStart, tempEnd - tempStart, 0,
                                     _PointCount);
            }

    }

    @Override
    public void setPointCount(int pointCount) {
        setStartPointIndex(0);

        // The argument is overwritten: the count always comes from the number of item configs in
        // channel 0.
        pointCount = _Graph._GraphConfig.getChannelConfig(0).getItemConfigs().size();

        // Resets the window to the full range 0..pointCount before the count is passed to
        // LineGraph.
        setEndPointIndex(pointCount);
        _PointCount = pointCount;

        ((LineGraph) _Graph).setPointCount(pointCount);
    }

    @Override
    public void setVisiblePoints(int startPointIndex, int endPointIndex) {
        _StartPointIndex = startPointIndex;
        _EndPointIndex = endPointIndex;
        ( (LineGraph) _Graph).setVisiblePoints(_StartPointIndex, _EndPointIndex);

        setRepaint(true);
        _Graph.setResize(true);
        this.repaint();
    }

    @Override
    public void initializeGraph(GraphConfig aLineGraphConfig) {
        // The graph is initialized before the menus, because initXAxisLabel applies the first
        // label to the graph's axis.
        _Graph.initializeGraph(aLineGraphConfig);

        // The menu items are appended without being cleared, so each further call adds another set
        // of entries.
        this.initXAxisLabel(aLineGraphConfig);
    }

    private void initXAxisLabel(GraphConfig aGraphConfig) {

        boolean isFirst = true;

        // If channel 0 has no config, the x-axis and highlight menus stay empty.
        ChannelConfig channelConfig = aGraphConfig.getChannelConfig(0);
        if (channelConfig != null) {
            List names = channelConfig.getInformationNames();
            String name = null;
            for (Iterator iter = names.iterator(); iter.hasNext(); ) {
                name = (String) iter.next();
                JRadioButtonMenuItem labelMenuItem = new JRadioButtonMenuItem(
                        name);
                // Captures the panel for the anonymous listeners, where this would refer to the
                // listener itself.
                final LineGraphPanel temp = this;
                labelMenuItem.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String label = ( (JRadioButtonMenuItem) e.getSource()).
                                       getText();
                        temp.labelMenuItem_actionPerformed(label);
                    }
                });
                // The first information name becomes the default x-axis label, and is both
                // selected in the menu and applied to the axis.
                if (isFirst == true) {
                    labelMenuItem.setSelected(true);
                    ( (LineAxis) _Graph.getAxis()).setWhatToShowInXAxis(name);
                    isFirst = false;

                }
                xAxisLabelMenu.add(labelMenuItem);
                xAxisLabelGroup.add(labelMenuItem);

                JMenuItem highLightMenuItem = new JMenuItem(name);
                highLightMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        temp.informationNameMenuItem_actionPerformed(((JMenuItem) e.getSource()).getText());
                    }
                });
                highLightMenu.add(highLightMenuItem);
            }
        }
    }

    void labelMenuItem_actionPerformed(String label) {
        _ChartPanel.changeLabel(label);
    }

    void informationNameMenuItem_actionPerformed(String informationName) {
        // lastIndexOf takes the last position if the same name appears more than once in the
        // current channel.
        int index =
                _Graph.getGraphConfig().getChannelConfig(_CurrentChannelIndex).
                getInformationNames().lastIndexOf(
                        informationName);
        if (index != -1) {
            try {
                // Reads the current point's value for that name and highlights every point with
                // the same value. An item holding fewer values than there are names throws, and
                // the error is logged instead of highlighting.
                String informationValue =
                        ( (LineItemConfig) _Graph.getGraphConfig().getChannelConfig(
                                _CurrentChannelIndex).getItemConfig(
                                _CurrentSpotIndex)).getInformationValue(index);
                _ChartPanel.setHighLighted(informationName, informationValue);
            } catch (IndexOutOfBoundsException e) {
                System.out.println(
                        "Error : the size of item's infomationvalue and channel's informationname must be same!!");
            }
        }
    }

    @Override
    public void showXLabel() {
        // Toggles the label visibility on the graph and repaints.
        _Graph.setShowXLabel(!_Graph.isShowXLabel());
        setRepaint(true);
        this.repaint();
    }

    @Override
    public void changeLabel(String label) {
        ( (LineAxis) _Graph.getAxis()).setWhatToShowInXAxis(label);
        setRepaint(true);
        this.repaint();
    }

    @Override
    public void selectPoint(int channelIndex, int spotIndex) {
        // The indices are stored even without an off-screen buffer, so menu actions still target
        // the clicked point.
        _CurrentChannelIndex = channelIndex;
        _CurrentSpotIndex = spotIndex;

        if (_offScreenImage == null) {
            return;
        }

        LineChannel[] channels = (LineChannel[]) _Graph.
                getChannels();
        LineItem[] values = null;
        Graphics2D g1 = (Graphics2D) _offScreenImage.getGraphics();
        Graphics2D g2 = (Graphics2D) this.getGraphics();

        // XOR mode makes redrawing a marker erase it. The loop below clears the selected state on
        // every item in all channels, and erases the square only for those inside the visible
        // window, because only those were drawn.
        g1.setXORMode(getBackground());
        g2.setXORMode(getBackground());

        // Clipping to the plot area keeps the markers of points near the edge from spilling over
        // the axes.
        Rectangle2D drawArea = calculateDrawArea(this._GraphArea);
        g1.setClip(drawArea);
        g2.setClip(drawArea);
        for (int i = 0; i < channels.length; i++) {
            values = (LineItem[]) channels[i].getItems();
            for (int j = 0; j < values.length; j++) {
                if (values[j].isSelected()) {
                    values[j].setSelected(false);
                    if (_StartPointIndex <= j && j < _EndPointIndex) {
                        values[j].drawSymbol(g1, "SQUARE", Color.RED);
                        values[j].drawSymbol(g2, "SQUARE", Color.RED);
                    }
                }
            }
        }
        // The new point is drawn after the old markers are erased. Reselecting the same point
        // erases its square and then draws it again, so it stays visible.
        LineItem spot = (LineItem) channels[channelIndex].getItems()[spotIndex];

        spot.setSelected(true);
        spot.drawSymbol(g1, "SQUARE", Color.RED);
        spot.drawSymbol(g2, "SQUARE", Color.RED);
        g1.dispose();
        g2.dispose();

        // Called last, so the information pane reads the updated selection.
        this.updateDataPointInfoPane();
    }

    // empty here; subclasses may override it
    public void updateDataPointInfoPane(){ }


    @Override
    public void clearHighLighted() {

        LineChannel[] channels = (LineChannel[]) _Graph.
                getChannels();
        LineItem[] values;
        // Clears every item in every channel, including points outside the visible window.
        for (int i = 0; i < channels.length; i++) {
            values = (LineItem[]) channels[i].getItems();
            for (int j = 0; j < values.length; j++) {
                values[j].setHighlighted(false);
            }
        }

        setRepaint(true);
        this.repaint();
    }

    @Override
    public void setHighLighted(String key, String value) {

        LineChannel[] channels = (LineChannel[]) _Graph.
                getChannels();
        int index = 0;
        LineItem values[];
        for (int i = 0; i < channels.length; i++) {
            // Channels that lack the key are skipped and keep their current highlight state.
            index = channels[i].getChannelConfig().getInformationNames().
                    lastIndexOf(key);
            if (index != -1) {
                values = (LineItem[]) channels[i].getItems();
                for (int j = 0; j < values.length; j++) {
                    // Items in a matching channel are set exactly: equal values are highlighted
                    // and all others are cleared. The value must not be null.
                    if (value.equals( ( (LineItemConfig) values[j].
                                        getItemConfig()).getInformationValue(
                            index)
                        )) {
                        values[j].setHighlighted(true);
                    } else {
                        values[j].setHighlighted(false);
                    }
                }
            }
        }

        setRepaint(true);
        this.repaint();
    }

    @Override
    public void groupGraph(String groupItem) {
        Channel channel = getGraph().getChannels()[0];
        ChannelConfig channelConfig = getGraph().getGraphConfig().
                                      getChannelConfig(0);
        int index = 0;
        // "none" (in any case) turns grouping off. A name that getInformationIndex does not find
        // also gives -1, which turns grouping off.
        if (groupItem.equalsIgnoreCase("none")){
            index = -1;
        }else{
            index = channelConfig.getInformationIndex(groupItem);
        }
        if (index != -1) {
            ( (LineGraph) _Graph).setIsGrouped(true);
            ( (LineGraph) _Graph).setGroupByName(groupItem);
            // Collections.sort is stable. The second sort by the group index therefore keeps this
            // first ordering within each group. When grouping is off, only the ordering given by
            // ItemConfigComparator(-1) is applied, because index is -1.
            Collections.sort(channelConfig.getItemConfigs(), new ItemConfigComparator(-1));
        } else {
            ((LineGraph) _Graph).setIsGrouped(false);
        }

        Collections.sort(channelConfig.getItemConfigs(), new ItemConfigComparator(index));
        // The channel's items are rebuilt from the re-sorted configs, so the drawn order follows
        // the new sort.
        channel.resetData(channelConfig);

        // the additional channel follows the grouping as well
        if (getGraph().getGraphConfig().isHaveAdditionalChannel()){
            // The additional channel sits at config index 1 and is realigned to channel 0's new
            // order.
            ChannelConfig additionalChannel =  getGraph().getGraphConfig().getChannelConfig(1);
            additionalChannel.updateLastDcopValues(channelConfig);
        }

        setRepaint(true);
        getGraph().setResize(true);
        this.repaint();
    }

    @Override
    protected void showMaxMinMenuItem_mouseReleased(MouseEvent e) {

        // Toggles only when the config has max/min data; otherwise a warning is shown with no
        // parent window. The repaint below runs in both cases.
        if (_Graph.getGraphConfig().isHaveMaxMin()) {
             ( (LineGraph) _Graph).setIsShowMaxMin(!( (LineGraph) _Graph).
                                                   IsShowMaxMin());
             setRepaint(true);
            getGraph().setResize(true);
         }else{
               JOptionPane.showMessageDialog(null,
                               "There is no Max/Min value in this graph!",
                                     "Alert", JOptionPane.WARNING_MESSAGE);
         }

         this.repaint();

    }

    @Override
    protected void showAdditionalChannelMenuItem_mouseReleased(MouseEvent e) {

        // Same pattern as max/min: the toggle happens only when the config has an additional
        // channel, and a repaint follows either way.
        if (_Graph.getGraphConfig().isHaveAdditionalChannel()) {
            ((LineGraph) _Graph).
                setIsShowAdditionChannel(!((LineGraph) _Graph).IsShowAdditionChannel());

            setRepaint(true);
            getGraph().setResize(true);
        }else{
              JOptionPane.showMessageDialog(null,
                              "There is no additional channel in this graph!",
                                    "Alert", JOptionPane.WARNING_MESSAGE);
        }

        this.repaint();
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        String result = null;
        // The date pattern is used for the point's information value 0 and for PM status
        // timestamps. Strings that do not parse are handled below.
        SimpleDateFormat sdfString = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss.SS", Locale.US);
        LineChannel[] channels = (LineChannel[]) _Graph.
                getChannels();
        for (int i = 0; i < channels.length; i++) {
            LineItem[] values = (LineItem[]) channels[i].getItems();
            // All channels are searched, but only inside the visible window. The first point
            // containing the mouse decides the tooltip, and returning null shows no tooltip.
            for (int j = _StartPointIndex; j < _EndPointIndex; j++) {

                if (values[j].contains(e.getX(), e.getY())) {


                    result = "<html>" + " Value : " + (Double.isNaN(values[j].getValue())?"NaN":numberFormat(values[j].getValue())) + "<br>";
                    if (((LineGraph) _Graph).IsShowMaxMin()) {
                        result += " Max" + "  : " + numberFormat(values[j].getMax()) + "<br>" +
                                  " Min" + " : " + numberFormat(values[j].getMin()) + "<br>";
                    }
                    result += " PointNo: " + values[j].getIndex() + "<br>" +
                            " ChannelNo: " + (i + 1) + "<br>";

                    System.out.println("isGrouped = "+((LineGraph) _Graph).isGrouped());

                    // When grouped, each point is compared with the previous point of the same
                    // channel. Point 0 has no predecessor, so the loop moves on to later points;
                    // if none is hit, the text built so far is returned at the end.
                    if (((LineGraph) _Graph).isGrouped()) {
                        System.out.println("j = "+j);
                        if (j == 0) {
                            continue;
                        }
                        String groupName = ((LineGraph) _Graph).getGroupByName();
                       // The PM map is keyed by group name. Each value maps an equipment id to a
                       // list of status maps.
                       Map pmDateMap = channels[i].getChannelConfig().
                            getPMDateList();
                       Map pmDateList = (Map) pmDateMap.
                            get(groupName);
                        System.out.println("groupName = "+groupName);
                        if (pmDateList != null) {
                            String pointDate = ((LineItemConfig) values[j]._ItemConfig).
                                getInformationValue(0);
                            String lastPointDate = ((LineItemConfig)
                                values[j - 1]._ItemConfig).getInformationValue(0);
                            System.out.println("pointDate = "+pointDate);
                            System.out.println("lastPointDate = "+lastPointDate);
                            String procEqpId = "";
                            String lastProcEqpId = "";
                            // The group name picks which information value holds the equipment id.
                            // Other group names leave both ids empty.
                            if ("TestEqp".equalsIgnoreCase(groupName)) {
                                procEqpId = ( (LineItemConfig) values[j]._ItemConfig).
                                    getInformationValue(6);
                                lastProcEqpId = ( (LineItemConfig)
                                    values[j - 1]._ItemConfig).
                                    getInformationValue(6);
                            } else if ("ProcEqp1".equalsIgnoreCase(groupName)) {
                                procEqpId = ( (LineItemConfig) values[j]._ItemConfig).
                                    getInformationValue(7);
                                lastProcEqpId = ( (LineItemConfig)
                                    values[j - 1]._ItemConfig).
                                    getInformationValue(7);
                            } else if ("ProcEqp2".equalsIgnoreCase(groupName)) {
                                procEqpId = ( (LineItemConfig) values[j]._ItemConfig).
                                    getInformationValue(8);
                                lastProcEqpId = ( (LineItemConfig)
                                    values[j - 1]._ItemConfig).
                                    getInformationValue(8);
                            } else if ("ProcEqp3".equalsIgnoreCase(groupName)) {
                                procEqpId = ( (LineItemConfig) values[j]._ItemConfig).
                                    getInformationValue(9);
                                lastProcEqpId = ( (LineItemConfig)
                                    values[j - 1]._ItemConfig).
                                    getInformationValue(9);
                            }
                            System.out.println("procEqpId = "+procEqpId);
                            System.out.println("lastProcEqpId = "+lastProcEqpId);
                            // PM events are looked up only between consecutive points on the same
                            // equipment. A null or different id ends the tooltip here.
                            if (procEqpId == null || !(procEqpId.equalsIgnoreCase(lastProcEqpId))) {
                                result += "<html>";
                                return result;
                            }
                            long intPointTime=0;
                            long intLastPointTime=0;
                            try {
                                intPointTime = sdfString.parse(pointDate).getTime();
                                intLastPointTime = sdfString.parse(lastPointDate).
                                    getTime();
                            }catch(Exception ex){
                               // An unparseable point date returns the text built so far.
                               return result;
                            }
                            Iterator itor = pmDateList.entrySet().iterator();
                            while (itor.hasNext()) {
                                Map.Entry entry = (Map.Entry) itor.next();

                                String eqpId = (String) entry.getKey();
                                System.out.println("eqpId = "+eqpId);
                                // Entries for other equipment (compared without case) are skipped.
                                if(!procEqpId.equalsIgnoreCase(eqpId)){
                                    result += "<html>";
                                    continue;
                                }
                                List pmDates = (List) entry.getValue();
                                System.out.println("pmDates size = "+pmDates.size());
                                for(int k=0;k<pmDates.size();k++){
                                    Map pmStatusMap = (Map)pmDates.get(k);
                                    String pmDate = (String)pmStatusMap.get("status_start_timestamp");
                                    System.out.println("pmDate = "+pmDate);
                                    long intPmTime = 0;
                                    try{
                                        intPmTime = sdfString.parse(pmDate).
                                            getTime();
                                    }catch(Exception ex){
                                       continue;
                                    }
                                   // A PM event is listed only when its start time lies strictly
                                   // between the previous point's time and this point's time.
                                   // Events at either boundary time are left out, and events with
                                   // unparseable timestamps are skipped.
                                   if ((intPmTime > intLastPointTime) && (intPmTime < intPointTime)) {
                                      System.out.println("here = ");
                                      result += " PMStatus: " +
                                           (String) pmStatusMap.get(
                                            "equipment_status") +
                                           "<br>" +
                                           " PMTime: " +
                                           (String) pmStatusMap.get("status_start_timestamp") +
                                           "<br>";
                                    }
                                }
                            }
                        }

                    }

                    System.out.println("result = "+result);
                    result += "<html>";
                    return result;
                }
            }
        }


        return result;
    }

    public JScrollBar getScrollBar() {
        return _ScrollBar;
    }

    @Override
    public void setScrollBar(JScrollBar _scrollBar) {
        // Must be called before zooming, restoring or setBounds, because all of them write to this
        // scroll bar.
        _ScrollBar = _scrollBar;
    }

    public int getEndPointIndex() {
        return _EndPointIndex;
    }

    public int getStartPointIndex() {
        return _StartPointIndex;
    }

    /**
     * Changes only the field. LineGraph and the scroll bar are not updated, unlike in
     * setVisiblePoints.
     */
    public void setEndPointIndex(int endPointIndex) {
        _EndPointIndex = endPointIndex;
    }

    /**
     * Like setEndPointIndex, this changes only the field, so callers such as setPointCount must
     * also update the graph.
     */
    public void setStartPointIndex(int startPointIndex) {
        _StartPointIndex = startPointIndex;
    }

    /**
     * Channel index recorded by the last selectPoint call.
     */
    public int getCurrentChannelIndex() {
        return _CurrentChannelIndex;
    }

    /**
     * Spot index recorded by the last selectPoint call.
     */
    public int getCurrentSpotIndex() {
        return _CurrentSpotIndex;
    }
}
