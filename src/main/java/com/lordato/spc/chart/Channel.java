package com.lordato.spc.chart;

import com.lordato.spc.common.ChannelConfig;
import com.lordato.spc.common.ItemConfig;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

/**
 * This provide all Chart's Data storage
 * and handler of specific channel's control
 */
public abstract class Channel {

	/** 
	 * The ChannelConfig
	 */
	protected ChannelConfig _ChannelConfig = null;

	/** 
	 * Reference to the Graph.
	 */
	protected Graph _graph = null;

	/**
	 * Index of this channel.
	 */
	protected int _Index;

	/* all the items in this channel */
	protected Item[] _Items;

	/** The default grid line stroke. */
	public static final Stroke DEFAULT_GRIDLINE_STROKE = new BasicStroke(0.5f,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0f, new float[] {
					2.0f, 2.0f }, 0.0f);

	/** The default grid line paint. */
	public static final Paint DEFAULT_GRIDLINE_PAINT = Color.lightGray;

	public static final int strokeWidth = 1;
	public static final Stroke realStroke = new BasicStroke(1.0f); // Real line.
	/**
	 * The broken line uses 6 px on and 6 px off. The dotted line below uses 1 px on and 3 px off.
	 */
	public static final Stroke brokenStroke = new BasicStroke(1.0f,
			BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL, 1.0f, new float[] {
					6.0f, 6.0f }, 0.0f); // broken
											// line.
	public static final Stroke dottedStroke = new BasicStroke(1.0f,
			BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL, 1.0f, new float[] {
					1.0f, 3.0f }, 0.0f); // dotted
											// line.
	/**
	 * protected constructor.
	 */
	protected Channel(Graph aGraph, int index, ChannelConfig aChannelConfig) {
		_graph = aGraph;
		_Index = index;
		_ChannelConfig = aChannelConfig;
	}

	public ChannelConfig getChannelConfig() {
		return _ChannelConfig;
	}

	public Graph getGraph() {
		return _graph;
	}

	public void setGraph(Graph graph) {
		_graph = graph;
	}

	/** Set all items in this channel. */
	public void setItems(Item[] values) {
		_Items = values;
	}

	/** Return all items in this channel. */
	public Item[] getItems() {
		return _Items;
	}

	public int getIndex() {
		return _Index;
	}

	public void setIndex(int i) {
		_Index = i;
	}

	public abstract void draw(Graphics2D g2d, Rectangle2D drawArea,
			AffineTransform transform);

	/**
	 * Creates an item for every item configuration of the channel.
	 * 
	 * @param channelConfig
	 *            ChannelConfig to configure this channel
	 */
	public void initializeItemList(ChannelConfig channelConfig) {
		// Fails at once, with the channel index in the message.
		if (channelConfig == null) {
			throw new RuntimeException("ChannelConfig[" + _Index + "]"
					+ " is null!");
		}
		// The subclass must size the array to hold at least one slot per item config.
		_Items = createItemArray(channelConfig);

		// loop through all the items in the configuration
		for (int i = 0; i < channelConfig.getItemConfigs().size(); i++) {
			try {
				// create the item for this configuration
				_Items[i] = createItem(i+1, channelConfig.getItemConfig(i));
				_Items[i].setGraph(_graph);
				_Items[i].setChannel(this);				
			} catch (NullPointerException npe) {
				npe.printStackTrace();
				throw new RuntimeException();
			}
		}

	}
	
	protected abstract Item[] createItemArray(ChannelConfig channelConfig);

	protected abstract Item createItem(int index, ItemConfig itemConfig);

	/**
	 * Configs are assigned to the existing items by position, and the item count is unchanged.
	 * Extra configs are ignored. Too few configs end the iterator early and throw.
	 */
	public void resetData(ChannelConfig channelConfig) {

	    ItemConfig itemConfig = null;

		// loop through all the items, assigning the
		// ItemConfigs of the ChannelConfig in order
		Iterator dataIter = channelConfig.getItemConfigs().iterator();   
		for (int i = 0; i < getItems().length; i++) {

	    	itemConfig = (ItemConfig)dataIter.next();	        
			getItems()[i].setItemConfig(itemConfig);
		} 
	}  

      /**
     * Draw stair step or line.
     * @param g2d graphics context.
     * @param x1 start point x.
     * @param x2 end point x.
     * @param y1 start point y.
     * @param y2 end point y.
     * @param type line style.
     * @param color line color.
     */
    public static void drawStairStep(Graphics2D g2d, double x1, double x2, double y1, double y2, String type, Color color)
    {
        // Draws the vertical leg at x1 first, then the horizontal leg at y2. Zero-length legs are
        // skipped. For example, (0,10,0,5) draws x=0 from y 0 to 5, then y=5 from x 0 to 10.
        if(y1 != y2){
            drawLine(g2d, x1, x1, y1, y2, type, color);
        }
        if(x1 != x2){
            drawLine(g2d, x1, x2, y2, y2, type, color);
        }
    }


    /**
     * Draw line according line style and color.
     * @param g2d graphics context.
     * @param x1 start x.
     * @param x2 end x.
     * @param y1 start y.
     * @param y2 end y.
     * @param type line style.
     * @param color line color.
     */
    public static void drawLine(Graphics2D g2d, double x1, double x2, double y1, double y2, String type, Color color)
    {
    	// A null or unrecognised type draws nothing. The caller's colour is restored in either
    	// case.
    	Color oldColor = g2d.getColor();
    	g2d.setColor(color);
        if(type != null)
        {
            if(type.equals("SOLID")){
                drawRealLine(g2d, x1, y1, x2, y2, color, strokeWidth);
            }else if(type.equals("DASH")){
                drawBrokenLine(g2d, x1, y1, x2, y2, color, strokeWidth);
            }else if(type.equals("DOT")){
                drawDottedLine(g2d, x1, y1, x2, y2, color, strokeWidth);
            }
        }
    	g2d.setColor(oldColor);
    }

	public static void drawRealLine(Graphics2D g2d, double x1, double y1, double x2, double y2, Color color, int strokeWidth)
	{
    	// The stroke is saved and restored so that the fixed stroke does not leak to the caller.
    	// The colour set here is left as is.
    	Stroke stroke = g2d.getStroke();
	    g2d.setStroke(realStroke);
	    g2d.setColor(color);
	    Line2D line = new Line2D.Double(x1,y1,x2,y2);
    	g2d.draw(line);
    	g2d.setStroke(stroke);
	}
	public static void drawBrokenLine(Graphics2D g2d, double x1, double y1, double x2, double y2, Color color, int strokeWidth)
	{
	    Stroke stroke = g2d.getStroke();

	    g2d.setStroke(brokenStroke);
	    g2d.setColor(color);
	    Line2D line = new Line2D.Double(x1,y1,x2,y2);
    	g2d.draw(line);
    	g2d.setStroke(stroke);	    
	}

	public static void drawDottedLine(Graphics2D g2d, double x1, double y1, double x2, double y2, Color color, int strokeWidth)
	{
	    Stroke stroke = g2d.getStroke();
	    g2d.setStroke(dottedStroke);
	    g2d.setColor(color);
	     Line2D line = new Line2D.Double(x1,y1,x2,y2);
    	g2d.draw(line);
    	g2d.setStroke(stroke);
	}

	/**
	 * Formats a number with the graph configuration's format.
	 * @param d
	 * @return
	 */
    public String numberFormat(Double d)
    {
    	return _graph.getGraphConfig().numberFormat(d);
    }
    
    public String numberFormat(double d)
    {
    	return (_graph.getGraphConfig().numberFormat(d));
    }		

}
