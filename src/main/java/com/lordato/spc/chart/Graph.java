/*
 * Abstract base for a chart that holds an axis, an array of channels, a GraphConfig and flags that
 * switch limit lines and labels on or off. initializeGraph builds the axis and then the channels
 * through subclass hooks, and it fills each channel's items from the config's channel list. Range
 * setup, background and drawing are left to subclasses, with drawOutLine as a shared helper.
 * Static helpers pick a power-of-ten precision and round an upper range so that the span is a
 * whole multiple of it.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.ChannelConfig;
import com.lordato.spc.common.GraphConfig;
import com.lordato.spc.util.FloatingDecimal;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

public abstract class Graph {
	protected Channel[] _Channels;
	protected Axis _Axis;
	/**
	 * The type, title, unit and numberFormat accessors dereference this config, so it must be
	 * non-null before any of them is called.
	 */
	protected GraphConfig _GraphConfig = null;
	
	protected double _UpperRange = 0;
	protected double _LowerRange = 0;
	
	protected Color axisColor = new Color(0x55, 0x01, 0x55);
	
	protected boolean _isShowControlLimit_R = true;
	
	protected boolean _isShowUCL = true;
	protected boolean _isShowLCL = true;
	protected boolean _isShowCL = true;
	
	protected boolean _isShowUSL = true;
	protected boolean _isShowLSL = true;
	protected boolean _isShowTL = true;
	protected boolean _isShowUZLA = false;
	protected boolean _isShowLZLA = false;
	protected boolean _isShowUZLB = false;
	protected boolean _isShowLZLB = false;
	
	protected boolean _isShowXLabel = true;
	
	private boolean _isResize = true;
	private boolean _isInitRange = true;
	
	public Graph(GraphConfig aGraphConfig) {
		_GraphConfig = aGraphConfig;
	}
	
	/**
	 * @return the _Channels
	 */
	public Channel[] getChannels() {
		return _Channels;
	}
	/**
	 * @param channels
	 *            the _Channels to set
	 */
	public void setChannels(LineChannel[] channels) {
		_Channels = channels;
	}
	/**
	 * @return the _Axis
	 */
	public Axis getAxis() {
		return _Axis;
	}
	/**
	 * @param axis
	 *            the _Axis to set
	 */
	public void setAxis(Axis axis) {
		_Axis = axis;
	}
	/**
	 * @return the _UpperRange
	 */
	public double getUpperRange() {
		return _UpperRange;
	}
	/**
	 * @param max
	 *            is the _UpperRange to set
	 */
	public void setUpperRange(double max) {
		_UpperRange = max;
	}
	
	public void setLowerRange(double min) {
		_LowerRange = min;
	}
	
	/**
	 * @return the _LowerRange
	 */
	public double getLowerRange() {
		return _LowerRange;
	}
	
	public GraphConfig getGraphConfig() {
		return _GraphConfig;
	}
	
	public void setGraphConfig(GraphConfig config) {
		_GraphConfig = config;
	}
	
	public String getGraphType() {
		return _GraphConfig.getGraphType();
	}
	
	public String getGraphTitle() {
		return _GraphConfig.getGraphTitle();
	}
	
	public String getUnit() {
		return _GraphConfig.getUnit();
	}
	
	public boolean isShowUSL() {
		return _isShowUSL;
	}
	
	public boolean isShowLSL() {
		return _isShowLSL;
	}
	
	public boolean isShowTL() {
		return _isShowTL;
	}
	
	public boolean isShowUCL() {
		return _isShowUCL;
	}
	
	public boolean isShowLCL() {
		return _isShowLCL;
	}
	
	public boolean isShowCL() {
		return _isShowCL;
	}
	
	public boolean isShowUZLA() {
		return _isShowUZLA;
	}
	
	public boolean isShowLZLA() {
		return _isShowLZLA;
	}
	
	public boolean isShowUZLB() {
		return _isShowUZLB;
	}
	
	public boolean isShowLZLB() {
		return _isShowLZLB;
	}
	
	public boolean isShowControlLimit_R() {
		return _isShowControlLimit_R;
	}
	
	public void setShowControlLimit_R(boolean b) {
		_isShowControlLimit_R = b;
	}
	
	public void setShowCL(boolean b) {
		_isShowCL = b;
	}
	
	public void setShowUCL(boolean b) {
		_isShowUCL = b;
	}
	
	public void setShowLCL(boolean b) {
		_isShowLCL = b;
	}
	
	public void setShowUSL(boolean b) {
		_isShowUSL = b;
	}
	
	public void setShowLSL(boolean b) {
		_isShowLSL = b;
	}
	
	public void setShowTL(boolean b) {
		_isShowTL = b;
	}
	
	public void setShowUZLA(boolean b) {
		_isShowUZLA = b;
	}
	
	public void setShowLZLA(boolean b) {
		_isShowLZLA = b;
	}
	
	public void setShowUZLB(boolean b) {
		_isShowUZLB = b;
	}
	
	public void setShowLZLB(boolean b) {
		_isShowLZLB = b;
	}
	
	public boolean isShowXLabel() {
		return _isShowXLabel;
	}
	
	public void setShowXLabel(boolean b) {
		_isShowXLabel = b;
	}
	
	public boolean isResize() {
		return _isResize;
	}
	
	public void setResize(boolean b) {
		_isResize = b;
	}
	
	public boolean isInitRange() {
		return _isInitRange;
	}
	
	public void setInitRange(boolean b) {
		_isInitRange = b;
	}
	
	/**
	 * Delegates to the axis, so initializeAxis or setAxis must have run first.
	 */
	public void setRect(double x, double y, double width, double height) {
		_Axis.setRect(x, y, width, height);
	}
	
	/**
	 * initialize graph, including axis and channels.
	 * @param aGraphConfig
	 */
	public void initializeGraph(GraphConfig aGraphConfig) {

		// The config's channel list must be non-null, or initializeChannelList throws.
		this.initializeAxis(aGraphConfig, this);
		this.initializeChannelList(aGraphConfig.getChannelConfigs());
	}
	
	protected abstract void initRange(Rectangle2D drawArea);
	
	public abstract void draw(Graphics2D g2, Rectangle2D drawArea);
	
	protected void drawOutLine(Graphics2D g2, Rectangle2D drawArea) {
		// The previous colour is saved and restored so that the caller's drawing colour is
		// unchanged after the outline.
		Color oldColor = g2.getColor();
		g2.setColor(Color.BLACK);
		g2.draw(drawArea);
		g2.setColor(oldColor);
	}
	
	protected abstract void drawBackGround(Graphics2D g2, Rectangle2D drawArea);
	
	public void initializeChannelList(List channelConfigs) {
		if (channelConfigs == null) {
			throw new RuntimeException("ERR-SPC-007: ChannelConfig[] is null!");
		}
		
		// The loop below writes slot i for every config entry, so the subclass must size the array
		// to at least channelConfigs.size().
		_Channels = createChannelArray(channelConfigs);
		
		for(int i=0; i < channelConfigs.size(); i++) {
			
			try{
				// The channel is built from the stored _GraphConfig, while its items come from the
				// passed list. The two agree when that list belongs to the stored config.
				_Channels[i] = createChannel(this, i, _GraphConfig.getChannelConfig(i));
				_Channels[i].initializeItemList((ChannelConfig)channelConfigs.get(i));
			}	catch	(NullPointerException npe) {
				npe.printStackTrace();
				throw new RuntimeException();
			}
			
		}
	}
	
	public abstract void initializeAxis(GraphConfig aGraphConfig, Graph g);
	
	protected abstract Channel[] createChannelArray(List channelConfigs);
	
	protected abstract Channel createChannel(Graph g, int index, ChannelConfig channelConfig);
	
	public String numberFormat(Double d) {
		return _GraphConfig.numberFormat(d);
	}
	
	public String numberFormat(double d) {
		return _GraphConfig.numberFormat(d);
	}
	
	/**
	 calculate the upper range rounded up so that (max - min) is a whole multiple of the precision
	 */
	public static double adaptPrecision(double max, double min, double percision) {
		// For example, max 23, min 0 and precision 5 give a quotient of 4.6, truncated to 4, so
		// max becomes 5*5+0 = 25. A whole quotient leaves max unchanged, and a precision of zero
		// or below returns 1 whatever the inputs are.
		if(percision > 0) {
			double range = max - min;
			double quotient = range / percision;
			Double d = new Double(quotient);
			int i = d.intValue();
			if (quotient != i) {
				max = ((i + 1) * percision) + min;
			}
		}	else {
			max = 1;
		}
		
		return (max);
	}
	
	public static double countPrecision(double value) {
		// Falls back to 1 whenever the leading-digit unit is not positive, so callers never
		// receive a zero or negative precision.
		double precision = unitOfLeadingDigit(value);
		if (precision > 0) {
			return precision;
		}
		else {
			return 1;
		}
	}
	
	/**
	 * @return 10 raised to (decimal exponent of value - 1)
	 */
	public static double unitOfLeadingDigit(double value) {
		// For example, if getDecExponent returns 3, power becomes 10^(3-1) = 100.
		double power = new FloatingDecimal(value).getDecExponent();
		power = Math.pow(10, power -1);
		return power;
	}

}
