/*
 * Shows a box-plot graph in a Swing panel and wires a popup menu to it with Refresh, Style (Simple
 * or Complete), range, statistics and the inherited save, print and line items. Data handling is
 * passed on to the BoxGraph. updateBoxPlot and groupGraph both refill the graph's BoxGraphConfig
 * from the chart panel's master config for one group item and reinitialize the graph. They then
 * reset the point range to the item count of channel 0, reapply the selected style and flag range
 * and size before repainting. Tooltips report the statistics of the box under the cursor.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.BoxGraphConfig;
import com.lordato.spc.common.GraphConfig;
import com.lordato.spc.dialog.ChangeRangeDialog;
import com.lordato.spc.util.RubberbandRectangle;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.ToolTipManager;

public class BoxGraphPanel extends GraphPanel {

    ChangeRangeDialog changeRangeDialog = null;

    JMenuItem UpdateBoxPlotMenuItem = new JMenuItem();
    JMenu changeStyleMenu = new JMenu();
    ButtonGroup styleLabelGroup = new ButtonGroup();
    JRadioButtonMenuItem simpleStyleMenuItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem completeStyleMenuItem = new JRadioButtonMenuItem();
    JMenuItem statisticGraphMenuItem = new JMenuItem();

    RubberbandRectangle rbRect = new RubberbandRectangle();
    /**
     * Visible point range; setPointCount resets it to run from 0 to the item count of channel 0.
     */
    private int _StartPointIndex = 0;
    private int _EndPointIndex = 0;
    private int _PointCount;
    /**
     * Group item from the last groupGraph call, which updateBoxPlot reuses; it is null until
     * groupGraph has run.
     */
    private String _CurGroupItem = null;

    public BoxGraphPanel(BoxGraph graph)
    {
       super();
        // _Graph must be set before jbInit, and the casts in this class assume it is a BoxGraph.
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

        UpdateBoxPlotMenuItem.setText("Refresh");

        changeStyleMenu.setText("Style");

        simpleStyleMenuItem.setText("Simple");

        completeStyleMenuItem.setText("Complete");
        // Complete starts selected, so simpleStyleMenuItem.isSelected() is false and rebuilt
        // graphs use the complete style until Simple is picked.
        completeStyleMenuItem.setSelected(true);

        changeStyleMenu.add(simpleStyleMenuItem);
        changeStyleMenu.add(completeStyleMenuItem);

        // The button group makes the two style items mutually exclusive.
        styleLabelGroup.add(simpleStyleMenuItem);
        styleLabelGroup.add(completeStyleMenuItem);

        statisticGraphMenuItem.setText("Calculate Statistics");
        
        UpdateBoxPlotMenuItem.addMouseListener(new MouseAdapter() {
        public void mouseReleased(MouseEvent e) {
            UpdateBoxPlotMenuItem_mouseReleased(e);
        }
        });

        simpleStyleMenuItem.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                simpleStyleMenuItem_mouseReleased(e);
            }
        });

        completeStyleMenuItem.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                completeStyleMenuItem_mouseReleased(e);
            }
        });
        statisticGraphMenuItem.addMouseListener(new MouseAdapter() {
     		public void mousePressed(MouseEvent e) {
     			statisticGraphMenuItem_mouseReleased(e);
     		 }
     	 });        
        // saveImageMenu, printChartMenuItem, changeRangMenuItem and showLinesMenu are not declared
        // here and come from the superclass.
        UISetupMenu.add(UpdateBoxPlotMenuItem);
        UISetupMenu.addSeparator();
        UISetupMenu.add(saveImageMenu);
        UISetupMenu.add(printChartMenuItem);
        UISetupMenu.addSeparator();
        UISetupMenu.add(changeStyleMenu);
        UISetupMenu.add(changeRangMenuItem);
        UISetupMenu.addSeparator();
        UISetupMenu.add(statisticGraphMenuItem);
        UISetupMenu.addSeparator();
        UISetupMenu.add(showLinesMenu);
        
        // Tooltips stay up for 10000 ms; registering the panel makes Swing ask
        // getToolTipText(MouseEvent) for text at the cursor.
        ToolTipManager toolTipManager  =  ToolTipManager.sharedInstance();   
        toolTipManager.setDismissDelay(10000);
        toolTipManager.registerComponent(this);
    }
    

    void this_mousePressed(MouseEvent e) {
        // The popup opens only when the modifiers equal META_MASK exactly, so a press with any
        // extra modifier bit set shows nothing.
        if( e.getModifiers() == MouseEvent.META_MASK ) {
         	UISetupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    
    /**
     * Call Graph initializeGraph Method
     * @param aGraphConfig 
     */
    public void initializeGraph(GraphConfig aGraphConfig) {
        _Graph.initializeGraph(aGraphConfig);
    }

    public void showXLabel() {
        // Flips the x-label flag on each call, then forces a full redraw.
        _Graph.setShowXLabel(!_Graph.isShowXLabel());
        this.setRepaint(true);
        this.repaint();
    }

   
    private void UpdateBoxPlotMenuItem_mouseReleased(MouseEvent e) {
        UISetupMenu.setVisible(false);
        updateBoxPlot();
    }

    public void updateBoxPlot() {
        // Order matters: the config is refilled for the current group before initializeGraph
        // rebuilds channels and items from it, and setPointCount then reads the new item count.
        GraphConfig graphConfig = _ChartPanel.getMasterGraphConfig();
        ((BoxGraphConfig) _Graph.getGraphConfig()).initWithGraphConfig(graphConfig,_CurGroupItem);
        _Graph.initializeGraph(_Graph.getGraphConfig());
        setPointCount();
        // new boxes take the style the Style menu shows, and the range is computed again
        ((BoxGraph) _Graph).setStyle(simpleStyleMenuItem.isSelected());
        _Graph.setInitRange(true);
        this.setRepaint(true);
        this.getGraph().setResize(true);
        this.repaint();
    }

    protected void completeStyleMenuItem_mouseReleased(MouseEvent e) {
        ((BoxGraph) _Graph).setStyle(false);
        _Graph.setInitRange(true);
        _Graph.setResize(true);
        this.setRepaint(true);
        this.repaint();
    }

    protected void simpleStyleMenuItem_mouseReleased(MouseEvent e) {
        ((BoxGraph) _Graph).setStyle(true);
        _Graph.setInitRange(true);
        _Graph.setResize(true);
        this.setRepaint(true);
        this.repaint();
    }

    protected void statisticGraphMenuItem_mouseReleased(MouseEvent e) {
      UISetupMenu.setVisible(false);
      // The chart panel does the calculation; this panel only repaints afterwards.
      this._ChartPanel.calculateStatistics();
      this.setRepaint(true);
      this.repaint();
    }

    public void groupGraph(String groupItem) {
      _CurGroupItem = groupItem;
      GraphConfig graphConfig = _ChartPanel.getMasterGraphConfig();
      ((BoxGraphConfig) _Graph.getGraphConfig()).initWithGraphConfig(graphConfig,groupItem);
      _Graph.initializeGraph(_Graph.getGraphConfig());
      setPointCount();
      ((BoxGraph) _Graph).setStyle(simpleStyleMenuItem.isSelected());
      _Graph.setInitRange(true);
      this.setRepaint(true);
      this.getGraph().setResize(true);
      this.repaint();
    }    
    
    public void setPointCount(int pointCount) {
      setPointCount();
    }

    private void setPointCount() {
    this.setStartPointIndex(0);
    int selfPointCount = 0;
    // Only channel 0 is counted, so the config needs at least one channel. Example: 12 item
    // configs give a range of 0 to 12 and a point count of 12.
    selfPointCount = this._Graph._GraphConfig.getChannelConfig(0).getItemConfigs().size();
    this.setEndPointIndex(selfPointCount);
    this._PointCount = selfPointCount;
    ((BoxGraph)this._Graph).setPointCount(selfPointCount);
    }    
    
    public int getEndPointIndex() {
        return _EndPointIndex;
      }

    public int getStartPointIndex() {
      return _StartPointIndex;
    }

    public void setEndPointIndex(int endPointIndex) {
    	_EndPointIndex = endPointIndex;
    }

    public void setStartPointIndex(int startPointIndex) {
      _StartPointIndex = startPointIndex;
    }
 
    protected Rectangle2D calculateDrawArea(Rectangle2D graphArea) {
        // Margins are twentieths of the area. Example: a 400 by 300 area at the origin gives
        // insets 20 and 15 and a draw area at (70, 22.5) of size 270 by 210. That leaves 3 insets
        // on the right and 4.5 at the bottom.
        double xInset = graphArea.getWidth()/20.0D;
        double yInset = graphArea.getHeight()/20.0D;    
        Rectangle2D drawArea = new Rectangle2D.Double(graphArea.getX() + 3.5D*xInset,  graphArea.getY() + 1.5D*yInset, graphArea.getWidth() - 6.5D*xInset, graphArea.getHeight() - 6.0D*yInset);
        return drawArea;
    }
    
    /**
     * Get ToolTip text when component displays tooltip.
     */
       public String getToolTipText(MouseEvent e) {
           String result = null;
           // The casts require the graph to hold BoxChannel and BoxItem arrays.
           BoxChannel[] channels = (BoxChannel[])_Graph.getChannels();     
           for(int i=0; i<channels.length; i++) {
               BoxItem[] values = (BoxItem[])channels[i].getItems();
               for(int j=0; j<values.length; j++) {
                   // The first box in channel and item order whose shape contains the cursor wins;
                   // "Mean" shows the item's value.
                   if( values[j].contains(e.getX(), e.getY()) ) {
                       result = "<html>"
                       + " Max : " + numberFormat(values[j].getMax()) + "<br>" 
                               + " Q3 : " + numberFormat(values[j].getQ3()) + "<br>" 
                               + " Mean : " + numberFormat(values[j].getValue()) + "<br>" 
                               + " Q2 : " + numberFormat(values[j].getQ2()) + "<br>" 
                               + " Q1 : " + numberFormat(values[j].getQ1()) + "<br>" 
                               + " Min : " + numberFormat(values[j].getMin()) + "<br>" 
                               + " Sample : " + values[j].getRawDataSize() + "</html>";
                       return result;
                   }
               }//end of for j loop
            }
       	// With no box under the cursor the result stays null, and Swing then shows no tooltip.
       	return result;
       }             
}
