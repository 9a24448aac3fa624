/*
 * Specialises the line graph for box charts: it builds a BoxAxis and BoxChannel instances,
 * forwards the style flag to every channel, and sets the vertical range so it covers all
 * specification limits, control limits and box ends.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.ChannelConfig;
import com.lordato.spc.common.GraphConfig;

import java.awt.geom.Rectangle2D;
import java.util.List;

public class BoxGraph extends LineGraph {

    public BoxGraph(GraphConfig aGraphConfig){
        super(aGraphConfig);
    }

    public void initializeAxis(GraphConfig graphConfig, Graph graph){
      _Axis = new BoxAxis(graphConfig);
      _Axis.setGraph(graph);
    }

    public Channel[] createChannelArray(List channelConfigs){
         return new BoxChannel[channelConfigs.size()];
     }

    public Channel createChannel(Graph aGraph, int index, ChannelConfig aChannelConfig){
    	// Passes this graph, not aGraph, to the channel.
    	return new BoxChannel(this,index,aChannelConfig);
    }

	public void setStyle(boolean isSimple) {
		for(int i=0;i<this._Channels.length;i++){
			((BoxChannel)this._Channels[i]).setStyle(isSimple);	
		}
		
	}
	/**
	 * The upper bound is the largest of USL, every channel's maximum UCL and every non-placeholder
	 * box top; the lower bound mirrors this with LSL, LCL and box bottoms. The span is then padded
	 * by 2.5% on each side, e.g. 8..12 becomes 7.9..12.1.
	 */
	protected void initRange(Rectangle2D drawArea) {
		double max = -Double.MAX_VALUE;
		double min = Double.MAX_VALUE;

		Item[] values = null;
		double max_ucl = -Double.MAX_VALUE;
		double min_lcl = Double.MAX_VALUE;

		if(getGraphConfig().getUSL()!=null)
			max = getGraphConfig().getUSL();
		for(int i=0;i<_Channels.length;i++){
			values = _Channels[i].getItems();
			max_ucl = max_ucl>getMaxUcl(values)?max_ucl:getMaxUcl(values);
		}
		
		max=max_ucl>max?max_ucl:max;
		
		for(int i=0;i<_Channels.length;i++){
			values = _Channels[i].getItems();
			// max_ucl is reused here, so it already holds the UCL maximum and can only grow.
			max_ucl = max_ucl>getMaxValue(values)?max_ucl:getMaxValue(values);
		}
		
		max=max_ucl>max?max_ucl:max;

		if(getGraphConfig().getLSL()!=null)
			min = getGraphConfig().getLSL();
		for(int i=0;i<_Channels.length;i++){
			values = _Channels[i].getItems();
			min_lcl = min_lcl<getMinLcl(values)?min_lcl:getMinLcl(values);
		}

		min=min_lcl<min?min_lcl:min;
		
		for(int i=0;i<_Channels.length;i++){
			values = _Channels[i].getItems();
			min_lcl = min_lcl<getMinValue(values)?min_lcl:getMinValue(values);
		}

		min=min_lcl<min?min_lcl:min;		

        double temp=max-min;
        // A zero span is replaced by 1, so equal ends of 5 give 4.975..5.025 instead of an empty
        // range.
        if(Math.abs(temp)<=Double.MIN_VALUE)temp=1;
        max +=temp*0.025;
        min -=temp*0.025;
        this.setUpperRange(max);
        this.setLowerRange(min);
	}
	
	/**
	 * Placeholder boxes are ignored. For a null or all-placeholder array this returns
	 * -Double.MAX_VALUE, and getMinValue returns Double.MAX_VALUE.
	 */
	protected double getMaxValue(Item[] examples) {
		double max = -Double.MAX_VALUE;
		if (examples != null) {
			for(int i=0;i<examples.length;i++)
			if(!((BoxItem)examples[i]).isPlaceholder()&&max < ((BoxItem)examples[i]).getUpper())
				max = ((BoxItem)examples[i]).getUpper();
		}
		return max;
	}
	
	protected double getMinValue(Item[] examples) {
		// Uses each box's lower end, mirroring getMaxValue.
		double min = Double.MAX_VALUE;
		if (examples != null) {
			for(int i=0;i<examples.length;i++)
			if(!((BoxItem)examples[i]).isPlaceholder()&&min > ((BoxItem)examples[i]).getLower())
				min = ((BoxItem)examples[i]).getLower();
		}
		return min;
	}
}
