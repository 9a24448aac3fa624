/*
 * Draws the axes of a line chart: draw writes the unit title at the end of the vertical axis, then
 * either labels the horizontal axis with one information value per visible item of channel 0, or
 * only writes the information name there. The visible items are the half-open index range held in
 * _startPointIndex and _EndPointIndex, set through setPointCount or setVisiblePoints before draw
 * runs. draw gathers the labels and hands them to drawAxis, which spaces ticks evenly and thins
 * the labels to fit the width.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.GraphConfig;
import com.lordato.spc.common.LineItemConfig;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class LineAxis extends Axis
{
  protected String    _WhatToShowInXAxis=""; //the label to show in x-axis if the label is vertical ,such as wafer id
  /**
   * First visible item index, inclusive.
   */
  protected int       _startPointIndex=0;
  /**
   * End of the visible range, exclusive: draw reads items from _startPointIndex up to one less
   * than this.
   */
  protected int       _EndPointIndex=0;
  protected  int      _PointCount=0;

  public LineAxis(GraphConfig aGraphConfig)
  {
    _GraphConfig=aGraphConfig;
  }

  @Override
  public void draw(Graphics2D g2, Color background, Rectangle2D drawArea)
  {
    String title;
    double fMax = getUpperRange();
    double fMin = getLowerRange();

    // Saved so the caller's hints are put back at the end of draw after antialiasing is forced on.
    RenderingHints oldRH = g2.getRenderingHints();
    RenderingHints newRH = new RenderingHints(null);
    newRH.put(RenderingHints.KEY_ANTIALIASING,
              RenderingHints.VALUE_ANTIALIAS_ON);
    newRH.put(RenderingHints.KEY_TEXT_ANTIALIASING,
              RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g2.setRenderingHints(newRH);



    LineGraph.countPrecision(fMax - fMin);
    g2.setColor(background);
    setTrend(VERTICAL);
    title =   _GraphConfig.getUnit();

    g2.drawString(title,
                  (int) (_End.getX() - getPreferredWidth(g2, title) / 2.0),
                  (int) (_End.getY() - getPreferredHeight(g2, title) / 4.0));

    ArrayList<String> tickLabels=new ArrayList<String>();
    if(getWhatToShowInXAxis()=="")
    {
      // if the axis did not be set the show string for x axis ,where the label to show in x-axis if the label is vertical ,such as wafer id.
      // so get the default value from the first channels informationames
      List<String> pNames=_GraphConfig.getChannelConfig(0).getInformationNames();
      if(pNames!=null&&!pNames.isEmpty())
      setWhatToShowInXAxis(pNames.get(0));

    }
    if(_Graph.isShowXLabel())//if want to paint x label, show the label for every item such as for every line
    {

      int index=-1;
      boolean isTimeStamp=false;
      if(getWhatToShowInXAxis().equalsIgnoreCase("TimeStamp"))
      {
        isTimeStamp=true ;
      }

      String labelString=null;
      int endIndex=0;
      // The position of the chosen name selects which information value each item supplies; when
      // the name is absent, no labels are gathered.
      index=_GraphConfig.getChannelConfig(0).getInformationNames().lastIndexOf(getWhatToShowInXAxis());
      if(index!=-1)
      {
        for(int i=_startPointIndex;i<_EndPointIndex;i++)
        {
          try
          {
        	  	labelString=((LineItemConfig)_GraphConfig.getChannelConfig(0).getItemConfig(i)).getInformationValue(index);
              if(isTimeStamp)
              {
                 // keep only the date part of the time stamp
                 endIndex=labelString.indexOf(" ");
                 // A value with no space is kept whole.
                 if(endIndex!=-1)
                 labelString=labelString.substring(0,endIndex);
              }
              tickLabels.add(labelString);
          }
          catch(IndexOutOfBoundsException e)
          {
            System.out.println("Error : the size of item's infomationvalue and channel's informationname must be same!!");
            tickLabels.add(null); // keeps the later labels under their points
          }
        }

      }
      setTrend(HORIZONTAL);
      // Label budget scales with width. A width of 538.125 gives 18 labels, and 269 gives 8; at
      // least one, since drawAxis divides by it.
      int showLabelCount = Math.max(1, (int) (18.0 * drawArea.getWidth() / 538.125));
      // Passing end+1 and start+1 makes max minus min equal the number of visible items; a window
      // of 0 to 10 gives max 11 and min 1.
      drawAxis(g2, _Start, _End, xSubPrecision,
                       xPrecision, xShortLeftLength, xShortRightLength,
                       xLongLeftLength, xLongRightLength, getEndPointIndex() + 1, getStartPointIndex() + 1, true,  tickLabels,getWhatToShowInXAxis(),showLabelCount);
    }
    else //if not,these just show the what information for the x  axis without any label
    {

      setTrend(HORIZONTAL);
      title = getWhatToShowInXAxis();
      g2.drawString(title, (int) (_End.getX() + getPreferredHeight(g2, title) / 2.0),
                    (int) (_End.getY() + getPreferredHeight(g2, title) / 4.0));
    }
    g2.setRenderingHints(oldRH);
  }



  private void drawAxis(Graphics2D g2, Point2D start, Point2D end, int subPrecision, double precision, int shortLeftLength, int shortRightLength,
                        int longLeftLength, double longRightLength, double max, double min, boolean isTickVertical,  ArrayList tickLabels,String title,int showLabelCount)
  {
    String str;
    double x, y;

    // The added 0.5 rounds to the nearest integer: max 11, min 1 and precision 1 give (int)(10 + 1
    // + 0.5) = 11.
    int n = (int) ( (max - min) / precision + 1 + 0.5);

    // Both trends are signs of the axis direction; a horizontal axis has no change in y, so xTrend
    // is 0 and the title is drawn by the xTrend check after the loop.
    int yTrend = end.getX() - start.getX() > 0 ? 1 : (end.getX() - start.getX() == 0 ? 0 : -1);
    int xTrend = -(end.getY() - start.getY() > 0 ? 1 : (end.getY() - start.getY() == 0 ? 0 : -1));

    // The axis length is cut into n times subPrecision slots, and each major tick sits at
    // (i+1)*subPrecision slots.
    double xUnitLength = (end.getX() - start.getX()) / ( (n) * subPrecision);
    double yUnitLength = (end.getY() - start.getY()) / ( (n) * subPrecision);

    g2.drawLine((int)start.getX(),(int)start.getY(),(int)end.getX(),(int)end.getY());

    int i=0;
    // step between labelled ticks so that at most about showLabelCount labels are drawn
    int labelStep=n/showLabelCount;
    int lastFullStep=n-2-labelStep;
    if(labelStep==1)
    {
      if(((double)n)/showLabelCount>1.1)
      {
        labelStep=2 ;
      }
    }

    // When labelStep is 2 or more, skipped positions get neither ticks nor labels.
    while(i<=n-2)
    {
      for (int j = 1; j < subPrecision; j++)
         drawScale(g2, start.getX() + (i * subPrecision + j) * xUnitLength,
                   start.getY() + (i * subPrecision + j) * yUnitLength,
                   shortLeftLength, shortRightLength, xTrend, yTrend);

      x = start.getX() + (i + 1) * subPrecision * xUnitLength;
      y = start.getY() + (i + 1) * subPrecision * yUnitLength;
      drawScale(g2, x, y, longLeftLength, longRightLength, xTrend, yTrend);

      if (tickLabels == null)
        str = numberFormat(min + i * precision);
      else
      {
        if(i<tickLabels.size())
         str = (String)tickLabels.get(i);
        else
         str=null;
      }
      if (isTickVertical)
      {
        // A label wider than three tenths of _Height is drawn slanted at pi/8 instead of straight
        // up.
        if(getPreferredWidth(g2,str)>(_Height*3.0/10))
        {
            drawItalicString(str, g2, (float)(x - getPreferredHeight(g2, str) /4), (float)(y+ 3*getPreferredHeight(g2, str) / 4), Math.PI / 8);
        }
        else
            drawVerticalString(str, g2, (float)(x - getPreferredHeight(g2, str) /4),(float)(y+ getPreferredHeight(g2, str) / 2));
      }
      else
        g2.drawString(str, (int)(x - getPreferredWidth(g2, str) - 10), (int)(y + getPreferredHeight(g2, str) / 4));

      if(labelStep<2)
      {
        i++;
      }
      else
      {
        // Stops once position n-2 is drawn so the last label is not drawn twice.
        if(i==n-2)
        break;
        i+=labelStep;
        if(i>lastFullStep)
        {
          // Clamping to n-2 makes sure the last position is always labelled, even when it is off
          // the step.
          i=n-2;
        }
      }
    }
    if (xTrend == 0){
      g2.drawString(title, (int) (end.getX() + getPreferredHeight(g2, title) / 2.0),
                    (int) (end.getY() + getPreferredHeight(g2, title) / 4.0));
    }
    if (yTrend == 0){
      g2.drawString(title, (int) (end.getX() - getPreferredWidth(g2, title) / 2.0),
                    (int) (end.getY() - getPreferredHeight(g2, title) / 2.0));
    }

  }

  public void setPointCount(int pointCount)
  {
    // Resets the visible window to the whole series.
    _PointCount=pointCount;
    _startPointIndex=0;
    _EndPointIndex=pointCount;
  }
  public void setVisiblePoints(int startPointIndex,int endPointIndex)
  {
      // Unlike setPointCount, this leaves _PointCount untouched.
      _startPointIndex=startPointIndex;
      _EndPointIndex=endPointIndex;
  }
  public int getPointCount()
  {
    return _PointCount;
  }
  public String getWhatToShowInXAxis()
  {
    return _WhatToShowInXAxis;
  }

  public void setWhatToShowInXAxis(String whatToShowInXAxis)
  {
    _WhatToShowInXAxis=whatToShowInXAxis;
  }
  public int getEndPointIndex()
  {
    return _EndPointIndex;
  }
  public int getStartPointIndex()
  {
    return _startPointIndex;
  }
  public void setEndPointIndex(int endPointIndex)
  {
     _EndPointIndex=endPointIndex;
  }
  public void setStartPointIndex(int startPointIndex)
  {
     _startPointIndex=startPointIndex;
  }
}
