/*
 * Draws the two axes of a bar chart for each channel: a value axis from zero to 110% of the upper
 * range, and a bin axis labelled with the bar edges. Unless limits are excluded, the bin axis is
 * widened to cover the spec and control limits, and the gaps between those limits and the outer
 * bar edges become tick offsets. The traverse flag swaps which axis runs horizontally. drawAxis
 * turns a span and a step into evenly spaced major and minor ticks between the start and end
 * points that setTrend set.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.BarGraphConfig;
import com.lordato.spc.common.BarItemConfig;
import com.lordato.spc.common.GraphConfig;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class BarAxis extends Axis {

    /**
     * When true, values run along the bottom and bins up the side.
     */
    private boolean _isTraverse = false;
    private boolean _isExLimit = false;

    public BarAxis(GraphConfig aGraphConfig) {
        _GraphConfig = aGraphConfig;
    }

    public boolean isTraverse() {
        return _isTraverse;
    }
    public void setTraverse(boolean isTraverse){
      _isTraverse = isTraverse;
    }
    public boolean isExLimit() {
      return _isExLimit;
    }
    public void setExLimit(boolean isExLimit){
      _isExLimit = isExLimit;
    }

    public void draw(Graphics2D g2, Color c, Rectangle2D bounds) {
      g2.setColor(c);
      try {
        // Each channel paints both axes into the same box, so later channels draw over earlier
        // ones.
        for (int i = 0; i < _GraphConfig.getChannelConfigs().size(); i++) {
          BarItemConfig[] barItemConfig = (BarItemConfig[])_GraphConfig.
              getChannelConfig(i).getItemConfigs().
              toArray(new BarItemConfig[0]);
          // An upper range of 50 gives a top of 55 before adaptPrecision adjusts it to the tick
          // step.
          double maxValue = getUpperRange() * 1.1;
          double minValue = 0d;
          double startValue=Double.MAX_VALUE;
          double endValue=-Double.MAX_VALUE;
          double tempValue = 0d;
          // endValue becomes the largest of USL, UCL and UCL_R present, and startValue the
          // smallest of LSL, LCL and LCL_R.
          if(!isExLimit()) {
            if(_GraphConfig.getUSL()!=null)//用于添加 USL,LSL
              endValue = _GraphConfig.getUSL();
            if(_GraphConfig.getLSL()!=null)
              startValue = _GraphConfig.getLSL();
            if (((BarGraphConfig)_GraphConfig).getUCL() != null ){ //用于添加 UCL,LCL,UCL_R,LCLR
              tempValue = ((BarGraphConfig)_GraphConfig).getUCL();
              endValue = (endValue>tempValue) ? endValue : tempValue;
            }
            if (((BarGraphConfig)_GraphConfig).getUCL_R() != null ){
              tempValue = ((BarGraphConfig)_GraphConfig).getUCL_R();
              endValue = (endValue>tempValue) ? endValue : tempValue;
            }
            if (((BarGraphConfig)_GraphConfig).getLCL()!=null){
              tempValue = ((BarGraphConfig)_GraphConfig).getLCL();
              startValue = (startValue<tempValue) ? startValue : tempValue;
            }
            if (((BarGraphConfig)_GraphConfig).getLCL_R()!=null){
              tempValue = ((BarGraphConfig)_GraphConfig).getLCL_R();
              startValue = (startValue<tempValue) ? startValue : tempValue;
            }
          }
          // If a limit lies beyond the last bar's upper edge, lspace keeps the gap: bars ending at
          // 30 with USL 35 give endValue 35 and lspace 5.
          tempValue = ((BarItemConfig)_GraphConfig.getChannelConfig(i).getLastSubObj()).getLowerValue()+
          (((BarItemConfig)_GraphConfig.getChannelConfig(i).getLastSubObj()).getBarWidth());
          endValue = (endValue > tempValue)? endValue:tempValue;
          double lspace = (endValue > tempValue) ? endValue - tempValue : 0;
          // Likewise uspace is the gap below the first bar: a first bar at 10 with LSL 4 gives
          // startValue 4 and uspace 6.
          tempValue = ((BarItemConfig)_GraphConfig.getChannelConfig(i).getItemConfig(0)).getLowerValue();
          startValue = (startValue < tempValue) ? startValue:tempValue;
          double uspace = (startValue < tempValue) ? tempValue - startValue : 0;
          // The negative major tick length (-_Height here, _width below) makes each major tick of
          // the value axis a grid line across the plot.
          if(isTraverse()) {
            xPrecision = Graph.countPrecision(maxValue - minValue);
            maxValue = Graph.adaptPrecision(maxValue, minValue, xPrecision);
            setTrend(HORIZONTAL);
            setYTitle("");
            drawAxis(g2, _Start, _End, ySubPrecision, xPrecision,
                     xShortLeftLength, xShortRightLength, -yLongLeftLength,
                     -_Height, maxValue, minValue, 0, 0, true, null, yTitle);

          } else {
            yPrecision = Graph.countPrecision(maxValue - minValue);
            maxValue = Graph.adaptPrecision(maxValue, minValue, yPrecision);
            setTrend(VERTICAL);
            setYTitle("");
            drawAxis(g2, _Start, _End, ySubPrecision, yPrecision,
                     yShortLeftLength, yShortRightLength, yLongLeftLength,
                     _width, maxValue, minValue, 0, 0, false, null, yTitle);
          }
          // Labels run from the last bar's upper edge down to the first bar's lower edge; the
          // span, step and offsets are all negated so ticks still step away from the origin.
          if(isTraverse()){
            ArrayList ticks = new ArrayList();
            for(int j=barItemConfig.length;j>0;j--){
              ticks.add(numberFormat(barItemConfig[j-1].getLowerValue()+
                  barItemConfig[j-1].getBarWidth()));
            }
            ticks.add(numberFormat(barItemConfig[0].getLowerValue()));
            yPrecision = barItemConfig[0].getBarWidth();
            setTrend(VERTICAL);
            setYTitle((getGraph().getGraphConfig().getUnit()!=null)?getGraph().getGraphConfig().getUnit():xTitle);
            drawAxis(g2, _Start, _End, xSubPrecision, -yPrecision,
                     yShortLeftLength, yShortRightLength, yLongLeftLength,
                     yLongRightLength, startValue, endValue, -lspace, -uspace, false, ticks, yTitle);
          } else {
            // The gap below the first bar is passed as drawAxis's lspace, so with startValue 4 and
            // first bar at 10 the first tick sits 6 units from the origin.
            ArrayList ticks = new ArrayList();
            ticks.add(numberFormat(barItemConfig[0].getLowerValue()));
            for(int j=0;j<barItemConfig.length;j++){
              ticks.add(numberFormat(barItemConfig[j].getLowerValue()+
                  barItemConfig[j].getBarWidth()));
            }
            xPrecision = barItemConfig[0].getBarWidth();
            setTrend(HORIZONTAL);
            setXTitle((getGraph().getGraphConfig().getUnit()!=null)?getGraph().getGraphConfig().getUnit():xTitle);
            drawAxis(g2, _Start, _End, xSubPrecision, xPrecision,
                     xShortLeftLength, xShortRightLength, xLongLeftLength,
                     xLongRightLength, endValue, startValue, uspace, lspace, true, ticks, xTitle);

          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        throw new RuntimeException();
      }
    }
    private void drawAxis(Graphics2D g2, Point2D start, Point2D end, int subPrecision,
                          double precision, int shortleft, int shortright,
                          int longleft, double longright,double max,
                          double min, double lspace, double uspace, boolean vertical, ArrayList ticks, String title) {

      double x,y;
      String sLabel;
      // Major intervals, rounded to nearest: (35 - 4 - 6 - 5) / 5 + 0.5 gives 4, so five major
      // ticks and labels are drawn.
      int iStage = (int) ( (max - min - lspace - uspace) / precision + 0.5);
      // yTrend is the sign of the axis's x extent and xTrend the negated sign of its y extent; as
      // drawScale's factors they give a horizontal axis vertical ticks and a vertical axis
      // horizontal ticks.
      int yTrend = (end.getX() - start.getX() > 0) ? 1 :
          ( (end.getX() - start.getX() == 0) ? 0 : -1);
      int xTrend = -( (end.getY() - start.getY() > 0) ? 1 :
                     ( (end.getY() - start.getY() == 0) ? 0 : -1));
      // Dividing by subPrecision lets minor tick positions fall between major ones, so lspace is
      // multiplied by it to shift every tick by lspace from the start point.
      double unit_X = (end.getX() - start.getX()) / ( (max - min) * subPrecision);
      double unit_Y = (end.getY() - start.getY()) / ( (max - min) * subPrecision);
      g2.drawLine( (int) (start.getX()), (int) (start.getY()), (int) (end.getX()),
                  (int) (end.getY()));
      for (int i = 0; i <= iStage; i++) {
          //显示小刻度线
          for (int iSub = 1; iSub < subPrecision; iSub++) {
              // No interval follows the last major tick, so nothing is subdivided there.
              if (i == iStage) {
                  break;
              }
              drawScale(g2, ( ( (i * subPrecision) + iSub) * precision + lspace * subPrecision) * unit_X +
                     (start.getX()),
                     ( ( (i * subPrecision) + iSub) * precision + lspace * subPrecision) * unit_Y +
                     (start.getY()),
                     shortleft, shortright, xTrend, yTrend);
          }
          //显示大刻度线
          x = ( (i * subPrecision ) * precision + lspace * subPrecision) * unit_X + (start.getX());
          y = ( (i * subPrecision ) * precision + lspace * subPrecision) * unit_Y + (start.getY());
          drawScale(g2, x, y, longleft, longright,
                    xTrend, yTrend);
          //显示文字
          sLabel = (ticks==null)?numberFormat(min + i * precision):((i<ticks.size())?(String)ticks.get(i):null);
          // Labels of a horizontal axis are rotated to read downward below the tick; those of a
          // vertical axis end 10 pixels left of it.
          if(vertical){
            drawVerticalString(sLabel, g2, (float)(x-getPreferredHeight(g2,sLabel)/4), (float)(y+getPreferredHeight(g2,sLabel)/2));
          }else{
            g2.drawString(sLabel,(int)(x-getPreferredWidth(g2,sLabel)-10), (int)(y+getPreferredHeight(g2,sLabel)/4));
          }
      }
      // A horizontal axis puts its title just past its right end; a vertical axis centres it above
      // its top end.
      if(xTrend==0)
        g2.drawString(title,(int)(end.getX()+getPreferredHeight(g2,title)/2),(int)(end.getY()+getPreferredHeight(g2,title)/4));
      if(yTrend==0)
        g2.drawString(title,(int)(end.getX()-getPreferredWidth(g2,title)/2),(int)(end.getY()-getPreferredHeight(g2,title)/4));
    }
}
