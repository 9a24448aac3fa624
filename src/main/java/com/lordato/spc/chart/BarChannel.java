/*
 * Builds a channel of BarItem objects, one per item config, and draws every one of them in array
 * order. Unlike AdditionalChannel it sets no clip and no point range, and passes 0 for both extra
 * drawing bounds.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.ChannelConfig;
import com.lordato.spc.common.ItemConfig;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class BarChannel extends com.lordato.spc.chart.Channel {


    public BarChannel(Graph aGraph, int index, ChannelConfig aChannelConfig) {
        super(aGraph, index, aChannelConfig);
    }

    public Item[] createItemArray(ChannelConfig aChannelConfig) {
        return new BarItem[aChannelConfig.getItemConfigs().size()];
    }

    public Item createItem(int index, ItemConfig aItemConfig) {
        return new BarItem(index, aItemConfig);
    }

    public void draw(Graphics2D g2d, Rectangle2D drawArea, AffineTransform transform) {
        for (int i = 0; i < _Items.length; i++) {
            _Items[i].draw(g2d,drawArea, transform, 0, 0);
        }
    }

}
