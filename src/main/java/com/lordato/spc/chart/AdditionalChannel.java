/*
 * Draws a line channel whose points are AdditionalItem objects tinted with one connect-line color
 * picked by the channel's index. The constructor runs the LineChannel setup first and then picks
 * the color, and createItem hands that color field to each item it builds. draw refreshes item
 * bounds on resize, draws the connect line, then clips to the plot area and draws points.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.AppletConfigClient;
import com.lordato.spc.common.ChannelConfig;
import com.lordato.spc.common.ItemConfig;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class AdditionalChannel
    extends LineChannel {
  private Color _ChannelColor = null;
  public AdditionalChannel(Graph aGraph, int index,
                           ChannelConfig aChannelConfig) {
    super(aGraph, index, aChannelConfig);
    initColor();
  }

  // Picks the connect-line color for this channel, falling back to the last configured color
  private void initColor(){
     // The index is clamped to the last configured color, so index 5 with 3 colors gives cs = 3
     // and picks element 2.
     int cs = AppletConfigClient.getConnectLine_color().size();
     _ChannelColor = (Color)AppletConfigClient.
         getConnectLine_color().get(_Index < cs?_Index:cs - 1);
  }

  public Item[] createItemArray(ChannelConfig aChannelConfig) {
    return new AdditionalItem[aChannelConfig.getItemConfigs().size()];
  }

  public Item createItem(int index, ItemConfig aItemConfig) {
    return new AdditionalItem(index, aItemConfig,_ChannelColor);
  }

  public void draw(Graphics2D g2d, Rectangle2D drawArea, AffineTransform
                   transform) {
    // Bounds are recomputed only when the graph reports a resize; otherwise items keep the
    // positions from an earlier pass.
    if (_graph.isResize()) {
      for (int i = _StartPointIndex; i < _EndPointIndex; i++) {
          ( (LineItem) _Items[i]).initializeBounds(drawArea, transform);
      }
    }

    drawConnectLine(g2d, drawArea, transform);
    Shape oldClip = g2d.getClip();
    g2d.setClip(drawArea);

    double y1 = drawArea.getY();
    double y2 = drawArea.getY() + drawArea.getHeight();

    // With a divided point count of 100, a visible range of 80 points draws every point, while 150
    // draws only those with rule information.
    if ( (_EndPointIndex - _StartPointIndex) <=
        AppletConfigClient.getDividedPointCount()) {
      for (int i = _StartPointIndex; i < _EndPointIndex; i++) {
        _Items[i].draw(g2d, drawArea, transform, y1, y2);
      }
    }
    else {
      // Too many points: only draw the items that carry rule information
      for (int i = _StartPointIndex; i < _EndPointIndex; i++) {
        if ( ( (LineItem) _Items[i]).getRuleInfo() != null) {
          _Items[i].draw(g2d, drawArea, transform, y1, y2);
        }
      }
    }

    g2d.setClip(oldClip);
  }
}
