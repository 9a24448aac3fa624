/*
 * Draws one box-chart channel: after bounding each visible item and computing its connecting-line
 * points, it draws control and specification lines and then the boxes clipped to the draw area.
 * Its items are BoxItem instances, which setStyle's cast relies on.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.ChannelConfig;
import com.lordato.spc.common.ItemConfig;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class BoxChannel extends LineChannel {

    public BoxChannel(Graph aGraph,int index,ChannelConfig aChannelConfig) {
        super(aGraph,index,aChannelConfig);
    }

    public void draw(Graphics2D g2d,Rectangle2D drawArea, AffineTransform t){
		//calculate the bounds
        for(int i = _StartPointIndex; i < _EndPointIndex; ++i)
            ( (LineItem) _Items[i]).initializeBounds(drawArea,t);

		//realize the fold line
		drawConnectLineCalculate(g2d,drawArea,t);//calculate drawConnectLine's Points

		// Both control-line calls run with false and true, plus their extensions, only when the
		// channel has items.
		if(!(_Items == null || _Items.length <= 0)){
			 drawControlLine(g2d,drawArea,t,false);
			 drawControlLine(g2d,drawArea,t,true);
			 extendControlLine(g2d,drawArea,t,false);
			 extendControlLine(g2d,drawArea,t,true);
		}
		drawSpecificationLine(g2d,drawArea,t);
		extendSpecificationLine(g2d,drawArea,t);
		
		// Clipping keeps boxes inside the draw area; the old clip is restored for later drawing.
		Shape oldClip =g2d.getClip();
		g2d.setClip(drawArea);
		for(int i = _StartPointIndex; i < _EndPointIndex; ++i)
            this._Items[i].draw(g2d,drawArea, t,0,0);
		g2d.setClip(oldClip);
	}

    public Item[] createItemArray(ChannelConfig aChannelConfig) {
            return new BoxItem[aChannelConfig.getItemConfigs().size()];
    }

    public Item createItem(int index,ItemConfig aItemConfig){
        return new BoxItem(index,aItemConfig);
    }

    public void setStyle(boolean isSimple) {

		for(int i=0;i<this._Items.length;i++){
			((BoxItem)_Items[i]).setSimple(isSimple);
		}

	}
}
