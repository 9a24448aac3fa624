/*
 * Draws one point of an additional channel: an out-of-range item uses the shared out-of-range
 * style and color, and any other item uses the normal style in the color its channel supplied.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.AppletConfigClient;
import com.lordato.spc.common.ItemConfig;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class AdditionalItem
    extends LineItem {
    private Color _NormalPointColor = null;
  public AdditionalItem(int index, ItemConfig aItemConfig,Color normalPointColor) {
    super(index, aItemConfig);
    _NormalPointColor = normalPointColor;
  }
  public void drawSpot(Graphics2D g2d, Rectangle2D drawArea) {
    if (isOutOfRange()) {
      drawSymbol(g2d, AppletConfigClient.getOutOfRange_style(),
                 AppletConfigClient.getOutOfRange_color());
    }
    else {
      drawSymbol(g2d, AppletConfigClient.getNormal_style(),_NormalPointColor);
    }
  }
}
