/*
 * Renders one line-chart channel over a visible window of Items, from _StartPointIndex (inclusive)
 * to _EndPointIndex (exclusive). It draws connecting lines, horizontal control, specification,
 * target and zone lines with value labels in the side margins, PM markers, and the data points
 * themselves. draw is the entry point: it re-bounds Items after a resize, paints the connecting
 * line, then control and specification lines with their margin extensions, then PM lines for
 * grouped graphs, and finally the points so they sit on top. Each limit value is read from the
 * Item first and falls back to the graph config. An Item n sits at data x = n + 0.5 and is mapped
 * to pixels through the caller's AffineTransform. Helpers that narrow the clip to drawArea restore
 * the previous clip, while the extend methods leave it unset so their labels can reach the
 * margins.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.AppletConfigClient;
import com.lordato.spc.common.ChannelConfig;
import com.lordato.spc.common.ItemConfig;
import com.lordato.spc.common.LineItemConfig;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A Channel whose Items are LineItems. The many casts of _Items entries to LineItem hold when the
 * array and its entries come from createItemArray and createItem below, which build LineItem
 * objects.
 */
public class LineChannel extends Channel {

  /**
   * 此Channel中Item的个数(不含不在此Chart中的Item).
   */
  protected int _PointCount;

  /**
   * 此图表中显示的第一个数据点.
   */
  protected int _StartPointIndex = 0;

  /**
   * 此图表中显示的最后一个数据点.
   */
  protected int _EndPointIndex = 0;
  
  /**
   * 此图表中是否显示Max和Min值.
   */
  private boolean _IsShowMaxMin = false;

  /**
   * Constructor.
   *
   * @param aGraph         Graph Object contains this Channel.
   * @param index          The index of this Channel.
   * @param aChannelConfig The ChannelConfig that configures the Channel.
   */
  public LineChannel(Graph aGraph, int index, ChannelConfig aChannelConfig) {
    super(aGraph, index, aChannelConfig);
  }

  /**
   * Draw Control Line, Specification Line, PM Line and draw data points of this Channel.
   *
   * @param g2d       Graphics Context.
   * @param drawArea  Graphics Draw Area.
   */
  public void draw(Graphics2D g2d, Rectangle2D drawArea, AffineTransform transform) {
    // Recompute the bounds of the visible Items after a resize.
    if (_graph.isResize()) {
      // Only the visible window is re-bounded here; Items outside it are not touched. This must
      // run before any drawing, because the connecting lines and the title read Item centres and
      // bounds.
      for (int i = _StartPointIndex; i < _EndPointIndex; i++) {
        ((LineItem) _Items[i]).initializeBounds(drawArea, transform);
      }
    }

    // With max/min shown, in-range Items get their connecting-line y recomputed from their value
    // through the transform, rather than from their stored centre.
    if (_IsShowMaxMin) {
      drawConnectLineCalculate(g2d, drawArea, transform);
    } else {
      drawConnectLine(g2d, drawArea, transform);
    }
    // Both control-limit passes run: plain limits first, recalculated limits (isRecalculated =
    // true) second, so recalculated lines paint over plain ones where they overlap. The guard
    // matters because the extension methods index the first and last visible Items directly.
    if (null != _Items && _Items.length > 0) {
      drawControlLine(g2d, drawArea, transform, false);
      drawControlLine(g2d, drawArea, transform, true);
      
      // Extensions run after drawControlLine has restored the clip, so the margin segments and the
      // labels placed outside drawArea are not clipped away.
      extendControlLine(g2d, drawArea, transform, false);
      extendControlLine(g2d, drawArea, transform, true);
    }

    // drawSpecificationLine only loops over Item pairs, so it runs even on an empty array. Its
    // extension reads the first and last visible Items directly and therefore needs the non-empty
    // check.
    drawSpecificationLine(g2d, drawArea, transform);
    if (null != _Items && _Items.length > 0) {
      extendSpecificationLine(g2d, drawArea, transform);
    }
    // PM markers depend on the graph's group-by name, so they are drawn only when the graph is
    // grouped. _graph must be a LineGraph for this cast.
    if (((LineGraph)_graph).isGrouped()) {
      drawPMLine(g2d, drawArea, transform);
    }

    // Points and grid lines are clipped to the plot so markers near the edges do not spill into
    // the label margins.
    Shape oldClip = g2d.getClip();
    g2d.setClip(drawArea);

    // y1 and y2 are the top and bottom pixel rows of the plot, passed to each Item for its
    // vertical grid line.
    double y1 = drawArea.getY();
    double y2 = drawArea.getY() + drawArea.getHeight();
    // The window size is compared with the configured divided point count. With a limit of 200, a
    // window of 200 Items draws every point, while a window of 201 draws only the Items that carry
    // rule information.
    if (_EndPointIndex - _StartPointIndex<=AppletConfigClient.getDividedPointCount()) {
      for (int i = _StartPointIndex; i < _EndPointIndex; i++) {
        _Items[i].drawGridLine(g2d, drawArea, transform, y1, y2);
        _Items[i].draw(g2d, drawArea, transform, y1, y2);
      }
    } else {
      // Too many points: only draw the Items that violate a rule.
      for (int i = _StartPointIndex; i < _EndPointIndex; i++) {
        // An Item with non-null rule info is drawn with its grid line. Others are skipped here,
        // though the connecting line drawn earlier still passes through their positions.
        if (((LineItem) _Items[i]).getRuleInfo() != null) {
          _Items[i].drawGridLine(g2d, drawArea, transform, y1, y2);
          _Items[i].draw(g2d, drawArea, transform, y1, y2);
        }
      }
    }

    // Restored so that later painting by the caller is not confined to the plot area.
    g2d.setClip(oldClip);
  }

  /**
   * Draw Channel Title.
   *
   * @param g2d      Graphics Context.
   * @param drawArea Graphics Draw Area.
   */
  protected void drawTitle(final Graphics2D g2d, final Rectangle2D drawArea, final AffineTransform transform) {

    // Nothing is drawn without a title or when titles are switched off in the channel config.
    // Otherwise the text starts 10 px right of the last visible Item's right edge. Its baseline is
    // set a quarter of the preferred text height below the Item's vertical middle, which roughly
    // centres the text on that point.
    if (_ChannelConfig.getChannelTitle() == null || !_ChannelConfig.isShowTitle()) {
      return;
    }

    // The title colour matches this channel's connect-line colour. An index past the end of the
    // colour list reuses the last entry, so _Index 5 with 3 colours picks entry 2.
    int connectLineColorSize = AppletConfigClient.getConnectLine_color().size();
    g2d.setColor((Color) AppletConfigClient
        .getConnectLine_color().get( (_Index < connectLineColorSize) ? _Index : connectLineColorSize - 1));

    // 最末端点的位置.
    g2d.drawString(_ChannelConfig.getChannelTitle(),
                   (float) (_Items[_EndPointIndex - 1].getX() +
                            _Items[_EndPointIndex - 1].getWidth() + 10),
                   (float) (_Items[_EndPointIndex - 1].getY() +
                            _Items[_EndPointIndex - 1].getHeight() / 2 +
                            Axis.getPreferredHeight(g2d, null) / 4));
  }


  /**
   * 在左右两侧的延长线上画UCL,CL,LCL及其数值.
   *
   * @param g2     Graphics Context.
   * @param drawArea Graphics Draw Area.
   * @param transform AffineTransform.
   * @param isRecalculated Whether to draw the recalculated control limits.
   */
  protected void extendControlLine(final Graphics2D g2,final Rectangle2D drawArea,final AffineTransform transform,boolean isRecalculated) {
    // Antialiasing is switched on for the extension lines and labels. The saved hint set is put
    // back at the end, replacing any hints changed here.
    RenderingHints rh = g2.getRenderingHints();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    
    // One point object is reused for every limit value, since setLocation overwrites it before
    // each transform.
    Point2D p2d = new Point2D.Double();

    String s = null;
    
    // These defaults are overwritten by both branches below. Visibility, style and colour all
    // depend on isRecalculated.
    boolean isShowLCL=false;
    Double ucl = null;
    Double cl = null;
    Double lcl = null;
   
    Color color_ControlLimitLine = null;
    String style_ControlLimitLine = null;
    Color color_CenterLine = null;
    String style_CenterLine = null;
    
    boolean isShowUCL = true;
    boolean isShowCL = true;

    // For recalculated limits one switch shows or hides all three lines together. The center line
    // also shares the recalculated control-limit style and colour instead of using its own.
    if (isRecalculated) {
      isShowUCL = _graph.isShowControlLimit_R();
      isShowCL = _graph.isShowControlLimit_R();
      isShowLCL = _graph.isShowControlLimit_R();
      style_ControlLimitLine=AppletConfigClient.getR_controlLimitLine_style();
      color_ControlLimitLine=AppletConfigClient.getR_controlLimitLine_color();
      style_CenterLine=AppletConfigClient.getR_controlLimitLine_style();
      color_CenterLine=AppletConfigClient.getR_controlLimitLine_color();
    } else {
      // Plain limits have a separate visibility flag per line, and the center line has its own
      // style and colour.
      isShowUCL = _graph.isShowUCL();
      isShowCL = _graph.isShowCL();
      isShowLCL = _graph.isShowLCL();
      style_ControlLimitLine=AppletConfigClient.getControlLimitLine_style();
      color_ControlLimitLine=AppletConfigClient.getControlLimitLine_color();
      style_CenterLine=AppletConfigClient.getCenterLine_style();
      color_CenterLine=AppletConfigClient.getCenterLine_color();
    }

    // Saved because the labels below set the graphics colour directly; it is restored before the
    // method returns.
    Color oldColor=g2.getColor();

    // Left extension: the value comes from the first visible Item, falling back to the graph
    // config's limit. A side where both are null gets neither segment nor label.
    if (isShowUCL){
    	// 左侧延长线
    	ucl = ((LineItem) _Items[_StartPointIndex]).getUCL(isRecalculated);
    	if (ucl == null) {
    		ucl = getGraph().getGraphConfig().getUCL(isRecalculated);
    	}
    	// The horizontal segment runs from the plot's left edge to the first Item's centre.
    	// drawControlLine only joins Item centres, so without this segment that stretch would stay
    	// empty.
    	if (ucl != null) {
    		// x = index + 0.5 puts the value at the centre of the Item's slot, so Item 4 sits at
    		// 4.5 in data units before the transform maps it to pixels.
    		p2d.setLocation(_Items[_StartPointIndex].getIndex() + 0.5, (double) ucl);
    		transform.transform(p2d, p2d);
    		// The bounds are strict, so a limit that maps exactly onto the plot's top or bottom
    		// edge, or beyond it, gets no segment and no label.
    		if ((drawArea.getY() < p2d.getY() &&
    				p2d.getY() < drawArea.getY() + drawArea.getHeight())) {
    			//画左侧图标
    			drawLine(g2, drawArea.getX(), p2d.getX(),
    					p2d.getY(), p2d.getY(),
    					style_ControlLimitLine, color_ControlLimitLine);
    			//画左侧数值
    			g2.setColor(color_ControlLimitLine);
    			// The label is right-aligned to end 5 px left of the plot. Its baseline is lowered
    			// by a quarter of the text height so the text sits roughly centred on the line.
    			s = numberFormat((double) ucl);
    			g2.drawString(s,
    					(float) (drawArea.getX() - Axis.getPreferredWidth(g2, s) -
    							5),
    							(float) (p2d.getY() + Axis.getPreferredHeight(g2, s) / 4));
    		}
    	}

    	// 右侧延长线
    	ucl = ((LineItem) _Items[_EndPointIndex - 1]).getUCL(isRecalculated);
    	// The right side mirrors the left using the last visible Item. Its limit can differ from
    	// the left one when limits change along the window.
    	if (ucl == null) {
    		ucl = getGraph().getGraphConfig().getUCL(isRecalculated);
    	}
    	if (ucl != null) {
    		p2d.setLocation( _Items[_EndPointIndex - 1].getIndex() + 0.5,
    				(double) ucl);
    		transform.transform(p2d, p2d);
    		if ((drawArea.getY() < p2d.getY() &&
    				p2d.getY() < drawArea.getY() + drawArea.getHeight())) {
    			//画右侧图标
    			drawLine(g2, drawArea.getX() + drawArea.getWidth(),
    					p2d.getX(),
    					p2d.getY(), p2d.getY(),
    					style_ControlLimitLine, color_ControlLimitLine);
    			g2.setColor(color_ControlLimitLine);
    			// The right label starts 5 px past the plot's right edge, so unlike the left label
    			// it needs no width measurement.
    			s = numberFormat((double) ucl);
    			//画右侧数值
    			g2.drawString(s,
    					(float) (drawArea.getX() + drawArea.getWidth() + 5),
    					(float) (p2d.getY() + Axis.getPreferredHeight(g2, s) / 4));

    		}
    	}
    }
    
    // The center line uses the same left/right pattern, with getCenterLine as the config fallback
    // and the center-line style and colour.
    if (isShowCL){
    	//左侧延长线
    	cl = ((LineItem) _Items[_StartPointIndex]).getCL(isRecalculated);
    	if (cl == null) {
    		cl = getGraph().getGraphConfig().getCenterLine(isRecalculated);
    	}
    	if (cl != null) {
    		p2d.setLocation(_Items[_StartPointIndex].getIndex() + 0.5, (double) cl);
    		transform.transform(p2d, p2d);
    		if ((drawArea.getY() < p2d.getY() &&
    				p2d.getY() < drawArea.getY() + drawArea.getHeight())) {
    			//画左侧图标
    			drawLine(g2, drawArea.getX(), p2d.getX(),
    					p2d.getY(), p2d.getY(),
    					style_CenterLine, color_CenterLine);
    			//画左侧数值
    			g2.setColor(color_CenterLine);
    			s = numberFormat((double) cl);
    			g2.drawString(s,
    					(float) (drawArea.getX() - Axis.getPreferredWidth(g2, s) -
    							5),
    							(float) (p2d.getY() + Axis.getPreferredHeight(g2, s) / 4));

    		}
    	}

    	// 右侧延长线
    	cl = ((LineItem) _Items[_EndPointIndex - 1]).getCL(isRecalculated);
    	if (cl == null) {
    		cl = getGraph().getGraphConfig().getCenterLine(isRecalculated);
    	}
    	if (cl != null) {
    		p2d.setLocation( _Items[_EndPointIndex - 1].getIndex() + 0.5,
    				(double) cl);
    		transform.transform(p2d, p2d);
    		if ((drawArea.getY() < p2d.getY() &&
    				p2d.getY() < drawArea.getY() + drawArea.getHeight())) {
    			//画右侧图标
    			drawLine(g2, drawArea.getX() + drawArea.getWidth(),
    					p2d.getX(),
    					p2d.getY(), p2d.getY(),
    					style_CenterLine, color_CenterLine);
    			g2.setColor(color_CenterLine);
    			s = numberFormat((double) cl);
    			g2.drawString(s,
    					(float) (drawArea.getX() + drawArea.getWidth() + 5),
    					(float) (p2d.getY() + Axis.getPreferredHeight(g2, s) / 4));
    		}
    	}
    }
    
    // The lower limit uses the control-limit style and colour, the same as UCL, not the
    // center-line ones.
    if (isShowLCL){
    	//左侧延长线
    	lcl = ((LineItem) _Items[_StartPointIndex]).getLCL(isRecalculated);
    	if (lcl == null) {
    		lcl = getGraph().getGraphConfig().getLCL(isRecalculated);
    	}
    	if (lcl != null) {
    		p2d.setLocation(_Items[_StartPointIndex].getIndex() + 0.5, (double) lcl);
    		transform.transform(p2d, p2d);
    		if ((drawArea.getY() < p2d.getY() &&
    				p2d.getY() < drawArea.getY() + drawArea.getHeight())) {
    			//画左侧图标
    			drawLine(g2, drawArea.getX(), p2d.getX(),
    					p2d.getY(), p2d.getY(),
    					style_ControlLimitLine, color_ControlLimitLine);
    			//画左侧数值
    			g2.setColor(color_ControlLimitLine);
    			s = numberFormat((double) lcl);
    			g2.drawString(s,
    					(float) (drawArea.getX() - Axis.getPreferredWidth(g2, s) -5),
    					(float) (p2d.getY() + Axis.getPreferredHeight(g2, s) / 4));

    		}
    	}

    	// 右侧延长线
    	lcl = ((LineItem) _Items[_EndPointIndex - 1]).getLCL(isRecalculated);
    	if (lcl == null) {
    		lcl = getGraph().getGraphConfig().getLCL(isRecalculated);
    	}
    	if (lcl != null) {
    		p2d.setLocation( _Items[_EndPointIndex - 1].getIndex() + 0.5,
    				(double) lcl);
    		transform.transform(p2d, p2d);
    		if ((drawArea.getY() < p2d.getY() &&
    				p2d.getY() < drawArea.getY() + drawArea.getHeight())) {
    			//画右侧图标
    			drawLine(g2, drawArea.getX() + drawArea.getWidth(),
    					p2d.getX(),
    					p2d.getY(), p2d.getY(),
    					style_ControlLimitLine, color_ControlLimitLine);
    			g2.setColor(color_ControlLimitLine);
    			s = numberFormat((double) lcl);
    			g2.drawString(s,
    					(float) (drawArea.getX() + drawArea.getWidth() + 5),
    					(float) (p2d.getY() + Axis.getPreferredHeight(g2, s) / 4));
    		}
    	}
    }
    // Colour and hints are restored here; the clip was never changed in this method.
    g2.setColor(oldColor);
    g2.setRenderingHints(rh);
}


  /**
   * Draw Control Line(UCL, CL, LCL) of this Channel.
   *
   * @param g2d       Graphics Context.
   * @param drawArea  Graphics Draw Area.
   * @param transform AffineTransform.
   * @param isRecalculated Whether to draw the recalculated control limits.
   */
  public void drawControlLine(Graphics2D g2d, Rectangle2D drawArea, AffineTransform transform,boolean isRecalculated) {
    // In-plot segments are clipped to drawArea. The parts reaching into the margins come from
    // extendControlLine, which runs afterwards.
    Shape oldClip = g2d.getClip();
    g2d.setClip(drawArea);

    Point2D p1 = null;
    Point2D p2 = null;
    Double ucl1 = null;
    Double ucl2 = null;
    Double cl1 = null;
    Double cl2 = null;
    Double lcl1 = null;
    Double lcl2 = null;

    boolean isShowUCL = true;
    boolean isShowCL = true;
    // isShowLCL starts false unlike the other two flags, but both branches below overwrite all
    // three.
    boolean isShowLCL = false;
    Color color_ControlLimitLine = null;
    String style_ControlLimitLine = null;
    Color color_CenterLine = null;
    String style_CenterLine = null;
    
    if (isRecalculated) {
      isShowUCL = _graph.isShowControlLimit_R();
      isShowCL = _graph.isShowControlLimit_R();
      isShowLCL = _graph.isShowControlLimit_R();
      style_ControlLimitLine=AppletConfigClient.getR_controlLimitLine_style();
      color_ControlLimitLine=AppletConfigClient.getR_controlLimitLine_color();
      style_CenterLine=AppletConfigClient.getR_controlLimitLine_style();
      color_CenterLine=AppletConfigClient.getR_controlLimitLine_color();
    } else {
      isShowUCL = _graph.isShowUCL();
      isShowCL = _graph.isShowCL();
      isShowLCL = _graph.isShowLCL();
      style_ControlLimitLine=AppletConfigClient.getControlLimitLine_style();
      color_ControlLimitLine=AppletConfigClient.getControlLimitLine_color();
      style_CenterLine=AppletConfigClient.getCenterLine_style();
      color_CenterLine=AppletConfigClient.getCenterLine_color();
    }

    Color oldColor = g2d.getColor();

    // Each iteration pairs Item i-1 with Item i, so a window of n Items yields at most n-1
    // segments per line.
    if (isShowUCL) {

      for (int i = _StartPointIndex + 1; i < _EndPointIndex; i++) {
        //For Upper Control Line(UCL)

    	if (isRecalculated) {
    		// Recalculated values come from the Item's getR_UCL, falling back to getUCL_R on the
    		// graph config. Plain values use getUCL with getUCL as the fallback.
    		ucl1 = ((LineItem) _Items[i - 1]).getR_UCL();
    		if (ucl1 == null) {
    			ucl1 = getGraph().getGraphConfig().getUCL_R();
    		}

    		ucl2 = ((LineItem) _Items[i]).getR_UCL();
    		if (ucl2 == null) {
    			ucl2 = getGraph().getGraphConfig().getUCL_R();
    		}
    	}else{
    		ucl1 = ((LineItem) _Items[i - 1]).getUCL();
    		if (ucl1 == null) {
    			ucl1 = getGraph().getGraphConfig().getUCL();
    		}

    		ucl2 = ((LineItem) _Items[i]).getUCL();
    		if (ucl2 == null) {
    			ucl2 = getGraph().getGraphConfig().getUCL();
    		}
    	}

    	// A missing value at either end drops only that one segment, which leaves a gap where a
    	// limit is undefined.
    	if (ucl1 != null && ucl2 != null) {
    		p1 = new Point2D.Double(((LineItem) _Items[i - 1]).
    				getIndex() + 0.5, (double) ucl1);
    		p2 = new Point2D.Double(_Items[i].getIndex() + 0.5,
    				(double) ucl2);
    		transform.transform(p1, p1);
    		transform.transform(p2, p2);

    		// A segment is drawn when at least one end lies strictly inside the plot's vertical
    		// range, and the clip trims whatever part falls outside. Segments with both ends
    		// outside that band are skipped.
    		if ((drawArea.getY() < p1.getY() &&
    				p1.getY() < drawArea.getY() + drawArea.getHeight()) ||
    				(drawArea.getY() < p2.getY() &&
    						p2.getY() < drawArea.getY() + drawArea.getHeight())) {
    			drawStairStep(g2d, p1.getX(), p2.getX(),
    					p1.getY(), p2.getY(),
    					style_ControlLimitLine, color_ControlLimitLine);
    		}
    	}
      }
    }

    // The center line uses the same pairing and fallback, reading getR_CL and getCL_R for
    // recalculated values, or getCL and getCenterLine for plain ones.
    if (isShowCL) {
      //For Center Line(CL)

      for (int i = _StartPointIndex + 1; i < _EndPointIndex; i++) {
    	  
    	if (isRecalculated) {
    		cl1 = ((LineItem) _Items[i - 1]).getR_CL();
    		if (cl1 == null) {
    			cl1 = getGraph().getGraphConfig().getCL_R();
    		}
    		cl2 = ((LineItem) _Items[i]).getR_CL();
    		if (cl2 == null) {
    			cl2 = getGraph().getGraphConfig().getCL_R();
    		}
    	}else{
    	    cl1 = ( (LineItem) _Items[i - 1]).getCL();
        if (cl1 == null) {
          cl1 = getGraph().getGraphConfig().getCenterLine();
        }
        cl2 = ( (LineItem) _Items[i]).getCL();
        if (cl2 == null) {
          cl2 = getGraph().getGraphConfig().getCenterLine();
        }
    	}
    	if (cl1 != null && cl2 != null) {
    		p1 = new Point2D.Double(((LineItem) _Items[i - 1]).
    				getIndex() + 0.5, (double) cl1);
    		p2 = new Point2D.Double(_Items[i].getIndex() + 0.5,
    				(double) cl2);
    		transform.transform(p1, p1);
    		transform.transform(p2, p2);
    		if ((drawArea.getY() < p1.getY() &&
    				p1.getY() < drawArea.getY() + drawArea.getHeight()) ||
    				(drawArea.getY() < p2.getY() &&
    						p2.getY() < drawArea.getY() + drawArea.getHeight())) {
    			drawStairStep(g2d, p1.getX(), p2.getX(),
    					p1.getY(), p2.getY(),
    					style_CenterLine, color_CenterLine);
    		}
    	}
      }
    }

    // The lower limit repeats the pattern, reading getR_LCL and getLCL_R, or getLCL and the
    // config's getLCL.
    if (isShowLCL) {
      //For Lower Control Line(LCL)

      for (int i = _StartPointIndex + 1; i < _EndPointIndex; i++) {
    	if (isRecalculated) {
    		lcl1 = ((LineItem) _Items[i - 1]).getR_LCL();
            if (lcl1 == null) {
                lcl1 = getGraph().getGraphConfig().getLCL_R();
            }
            lcl2 = ((LineItem) _Items[i]).getR_LCL();
            if (lcl2 == null) {
                lcl2 = getGraph().getGraphConfig().getLCL_R();
            }

    	}else{
    	  lcl1 = ( (LineItem) _Items[i - 1]).getLCL();
          if (lcl1 == null) {
              lcl1 = getGraph().getGraphConfig().getLCL();
          }
          lcl2 = ( (LineItem) _Items[i]).getLCL();
          if (lcl2 == null) {
              lcl2 = getGraph().getGraphConfig().getLCL();
          }

    	}
    	if (lcl1 != null && lcl2 != null) {
    		p1 = new Point2D.Double(((LineItem) _Items[i - 1]).
    				getIndex() + 0.5, (double) lcl1);
    		p2 = new Point2D.Double( _Items[i].getIndex() + 0.5,
    				(double) lcl2);
    		transform.transform(p1, p1);
    		transform.transform(p2, p2);
    		if ((drawArea.getY() < p1.getY() &&
    				p1.getY() < drawArea.getY() + drawArea.getHeight()) ||
    				(drawArea.getY() < p2.getY() &&
    						p2.getY() < drawArea.getY() + drawArea.getHeight())) {

    			drawStairStep(g2d, p1.getX(), p2.getX(),
    					p1.getY(), p2.getY(),
    					style_ControlLimitLine, color_ControlLimitLine);
    		}
    	}
      }
    }

    // Colour and clip are restored so the extension pass that draw runs next can paint outside
    // drawArea.
    g2d.setColor(oldColor);
    g2d.setClip(oldClip);
  }

  /**
   * 在左右两侧的延长线上画USL,TL,LSL及其数值.
   *
   * @param g2     Graphics Context.
   * @param drawArea Graphics Draw Area.
   * @param transform AffineTransform.
   */
protected void extendSpecificationLine(Graphics2D g2,
		Rectangle2D drawArea,
		AffineTransform transform) {
	// Specification lines have no recalculated variant. Visibility comes from the graph flags, and
	// style and colour come from AppletConfigClient, with the target line styled separately from
	// USL and LSL.
	RenderingHints rh = g2.getRenderingHints();
	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);
	Point2D p2d = new Point2D.Double();

	String s = null;

	boolean isShowLSL = false;
	Double lsl = null;

	Color color_SpecificationLimitLine = null;
	String style_SpecificationLimitLine = null;
	Color color_TargetLine = null;
	String style_TargetLine = null;
	

	boolean isShowUSL = _graph.isShowUSL();
	boolean isShowTL = _graph.isShowTL();
	isShowLSL = _graph.isShowLSL();
	style_SpecificationLimitLine=AppletConfigClient.getSpecificationLimitLine_style();
	color_SpecificationLimitLine=AppletConfigClient.getSpecificationLimitLine_color();
	style_TargetLine=AppletConfigClient.getTargetLine_style();
	color_TargetLine=AppletConfigClient.getTargetLine_color();
	
	Color oldColor = g2.getColor();
    // USL takes the first visible Item's value, or the config USL when the Item has none. It is
    // extended from the plot's left edge to that Item's centre and labelled 5 px outside the plot.
    if (isShowUSL) {
    	// 左侧延长线
    	Double usl = ((LineItem) _Items[_StartPointIndex]).getUSL();
    	if (usl == null) {
    		usl = _graph.getGraphConfig().getUSL();
    	}
    	if (usl != null) {
    		p2d.setLocation(_Items[_StartPointIndex].getIndex() + 0.5,
    				(double) usl);
    		transform.transform(p2d, p2d);
    		if ((drawArea.getY() < p2d.getY() &&
    				p2d.getY() < drawArea.getY() + drawArea.getHeight())) {
    				drawLine(g2, drawArea.getX(), p2d.getX(),
    						p2d.getY(), p2d.getY(),
    						style_SpecificationLimitLine, color_SpecificationLimitLine);
    			g2.setColor(color_SpecificationLimitLine);
    			s = numberFormat((double) usl);
    			g2.drawString(s,
    					(float) (drawArea.getX() - Axis.getPreferredWidth(g2, s) - 5),
    					(float) (p2d.getY() + Axis.getPreferredHeight(g2, s) / 4));
    		}
    	}

    	// 右侧延长线
    	usl = ((LineItem) _Items[_EndPointIndex - 1]).getUSL();
    	// The right end reads the last visible Item and uses the same config fallback.
    	if (usl == null) {
    		usl = _graph.getGraphConfig().getUSL();
    	}
    	if (usl != null) {
    		p2d.setLocation( _Items[_EndPointIndex - 1].getIndex() + 0.5,
    				(double) usl);
    		transform.transform(p2d, p2d);
    		if ((drawArea.getY() < p2d.getY() &&
    				p2d.getY() < drawArea.getY() + drawArea.getHeight())) {
    				drawLine(g2, drawArea.getX() + drawArea.getWidth(),
    						p2d.getX(),
    						p2d.getY(), p2d.getY(),
    						style_SpecificationLimitLine, color_SpecificationLimitLine);
    			g2.setColor(color_SpecificationLimitLine);
    			s = numberFormat((double) usl);
    			g2.drawString(s,
    					(float) (drawArea.getX() + drawArea.getWidth() + 5),
    					(float) (p2d.getY() + Axis.getPreferredHeight(g2, s) / 4));

    		}
    	}

    }
    // The target line falls back to getTargetValue and uses the target style and colour on both
    // sides.
    if (isShowTL) {
    	// 左侧延长线
    	Double tl = ((LineItem) _Items[_StartPointIndex]).getTL();
    	if (tl == null) {
    		tl = _graph.getGraphConfig().getTargetValue();
    	}
    	if (tl != null) {
    		p2d.setLocation(_Items[_StartPointIndex].getIndex() + 0.5,
    				(double) tl);
    		transform.transform(p2d, p2d);
    		if ((drawArea.getY() < p2d.getY() &&
    				p2d.getY() < drawArea.getY() + drawArea.getHeight())) {
    			//画左侧图标
    				drawLine(g2, drawArea.getX(), p2d.getX(),
    						p2d.getY(), p2d.getY(),
    						style_TargetLine, color_TargetLine);
    			//画左侧数值
    			g2.setColor(color_TargetLine);
    			s = numberFormat((double) tl);
    			g2.drawString(s,
    					(float) (drawArea.getX() - Axis.getPreferredWidth(g2, s) - 5),
    					(float) (p2d.getY() + Axis.getPreferredHeight(g2, s) / 4));

    		}
    	}

    	// 右侧延长线
    	tl = ((LineItem) _Items[_EndPointIndex - 1]).getTL();
    	if (tl == null) {
    		tl = _graph.getGraphConfig().getTargetValue();
    	}
    	if (tl != null) {
    		p2d.setLocation( _Items[_EndPointIndex - 1].getIndex() + 0.5,
    				(double) tl);
    		transform.transform(p2d, p2d);
    		if ((drawArea.getY() < p2d.getY() &&
    				p2d.getY() < drawArea.getY() + drawArea.getHeight())) {
    			//画右侧图标
    				drawLine(g2, drawArea.getX() + drawArea.getWidth(),
    						p2d.getX(),
    						p2d.getY(), p2d.getY(),
    						style_TargetLine, color_TargetLine);
    			//画右侧数值
    			g2.setColor(color_TargetLine);
    			s = numberFormat((double) tl);
    			g2.drawString(s,
    					(float) (drawArea.getX() + drawArea.getWidth() + 5),
    					(float) (p2d.getY() + Axis.getPreferredHeight(g2, s) / 4));

    		}
    	}
    }
    // LSL shares the USL style and colour and follows the same left-then-right order.
    if (isShowLSL) {
    	// 左侧延长线
    	lsl = ((LineItem) _Items[_StartPointIndex]).getLSL();
    	if (lsl == null) {
    		lsl = _graph.getGraphConfig().getLSL();
    	}
    	if (lsl != null) {
    		p2d.setLocation(_Items[_StartPointIndex].getIndex() + 0.5,
    				(double) lsl);
    		transform.transform(p2d, p2d);
    		if ((drawArea.getY() < p2d.getY() &&
    				p2d.getY() < drawArea.getY() + drawArea.getHeight())) {
    			//画左侧图标
    				drawLine(g2, drawArea.getX(), p2d.getX(),
    						p2d.getY(), p2d.getY(),
    						style_SpecificationLimitLine , color_SpecificationLimitLine);
    			//画左侧数值
    			g2.setColor(color_SpecificationLimitLine );
    			s = numberFormat((double) lsl);
    			g2.drawString(s,
    					(float) (drawArea.getX() - Axis.getPreferredWidth(g2, s) - 5),
    					(float) (p2d.getY() + Axis.getPreferredHeight(g2, s) / 4));

    		}
    	}

    	// 右侧延长线
    	lsl = ((LineItem) _Items[_EndPointIndex - 1]).getLSL();
    	if (lsl == null) {
    		lsl = _graph.getGraphConfig().getLSL();
    	}
    	if (lsl != null) {
    		p2d.setLocation( _Items[_EndPointIndex - 1].getIndex() + 0.5,
    				(double) lsl);
    		transform.transform(p2d, p2d);
    		if ((drawArea.getY() < p2d.getY() &&
    				p2d.getY() < drawArea.getY() + drawArea.getHeight())) {
    			//画右侧图标
    			    drawLine(g2, drawArea.getX() + drawArea.getWidth(),
    						p2d.getX(),
    						p2d.getY(), p2d.getY(),
    						style_SpecificationLimitLine, color_SpecificationLimitLine);
    			//画右侧数值
    			g2.setColor(color_SpecificationLimitLine);
    			s = numberFormat((double) lsl);
    			g2.drawString(s,
    					(float) (drawArea.getX() + drawArea.getWidth() + 5),
    					(float) (p2d.getY() + Axis.getPreferredHeight(g2, s) / 4));
    		}
    	}
    }
    // Colour and hints are restored; the clip is left as the caller set it.
    g2.setColor(oldColor);
    g2.setRenderingHints(rh);
  }
  
  /**
   *
   * Draw Specification Line(USL, LSL) and Target Line of this Channel.
   * 
   * @param g2d       Graphics Context.
   * @param drawArea  Graphics Draw Area.
   * @param transform AffineTransform.
   */
  public void drawSpecificationLine(Graphics2D g2d, Rectangle2D drawArea, AffineTransform transform) {

    // Unlike drawControlLine, a single loop handles all three lines for each Item pair. It reads
    // all six values before checking visibility.
    Shape oldClip = g2d.getClip();
    g2d.setClip(drawArea);

    Point2D p1 = null;
    Point2D p2 = null;

    Double usl1 = null;
    Double usl2 = null;
    Double tl1 = null;
    Double tl2 = null;
    Double lsl1 = null;
    Double lsl2 = null;
    
    boolean isShowUSL = true;
    boolean isShowTL = true;
    boolean isShowLSL = false;

    Color color_SpecificationLimitLine = null;
    String style_SpecificationLimitLine = null;
    Color color_TargetLine = null;
    String style_TargetLine = null;
    
    // 确定SPEC Line可见性
    isShowUSL = _graph._isShowUSL;
    // The target and lower-limit flags come from the graph's accessors and are read once before
    // the loop.
    isShowTL = _graph.isShowTL();
    isShowLSL = _graph.isShowLSL();
    
    // 确定SPEC Line 的颜色和显示风格
    style_SpecificationLimitLine=AppletConfigClient.getSpecificationLimitLine_style();
    color_SpecificationLimitLine=AppletConfigClient.getSpecificationLimitLine_color();
    style_TargetLine=AppletConfigClient.getTargetLine_style();
    color_TargetLine=AppletConfigClient.getTargetLine_color();

    // Starting at start+1, each Item pair yields up to three segments. A line is skipped for a
    // pair when either end has no value in the Item or in the config, or when its flag is off.
    for (int i = _StartPointIndex + 1; i < _EndPointIndex; i++) {
      //For USL, TL and LSL

    	usl1 = ((LineItem) _Items[i - 1]).getUSL();
    	if (usl1 == null) {
    		usl1 = _graph.getGraphConfig().getUSL();
    	}
    	tl1 = ((LineItem) _Items[i - 1]).getTL();
    	if (tl1 == null) {
    		tl1 = _graph.getGraphConfig().getTargetValue();
    	}
    	lsl1 = ((LineItem) _Items[i - 1]).getLSL();
    	if (lsl1 == null) {
    		lsl1 = _graph.getGraphConfig().getLSL();
    	}
    	
    	usl2 = ((LineItem) _Items[i]).getUSL();
    	if (usl2 == null) {
    		usl2 = _graph.getGraphConfig().getUSL();
    	}
    	tl2 = ((LineItem) _Items[i]).getTL();
    	if (tl2 == null) {
    		tl2 = _graph.getGraphConfig().getTargetValue();
    	}
    	lsl2 = ((LineItem) _Items[i]).getLSL();
    	if (lsl2 == null) {
    		lsl2 = _graph.getGraphConfig().getLSL();
    	}

	    // Colour is saved and restored for each Item pair rather than once for the whole method.
	    Color oldColor = g2d.getColor();
	    if (usl1 != null && usl2 != null && isShowUSL) {
	        p1 = new Point2D.Double(_Items[i - 1].getIndex() + 0.5,(double) usl1);
	        p2 = new Point2D.Double(_Items[i].getIndex() + 0.5, (double) usl2);
	        transform.transform(p1, p1);
	        transform.transform(p2, p2);
	        // Same rule as for control lines: at least one end must lie strictly inside the plot's
	        // vertical range; the clip handles the rest.
	        if ((drawArea.getY() < p1.getY() && p1.getY() < drawArea.getY() + drawArea.getHeight()) 
	            || (drawArea.getY() < p2.getY() && p2.getY() < drawArea.getY() + drawArea.getHeight())) {
	          drawStairStep(g2d, p1.getX(), p2.getX(), p1.getY(), p2.getY(), 
	        		  				style_SpecificationLimitLine, color_SpecificationLimitLine);
	        }
	    }
	    if (tl1 != null && tl2 != null && isShowTL) {
	        p1 = new Point2D.Double(_Items[i - 1].getIndex() + 0.5,(double) tl1);
	        p2 = new Point2D.Double(_Items[i].getIndex() + 0.5,(double) tl2);
	        transform.transform(p1, p1);
	        transform.transform(p2, p2);
	        if ((drawArea.getY() < p1.getY() && p1.getY() < drawArea.getY() + drawArea.getHeight())
	            || (drawArea.getY() < p2.getY() && p2.getY() < drawArea.getY() + drawArea.getHeight())) {
	          drawStairStep(g2d, p1.getX(), p2.getX(), p1.getY(), p2.getY(), 
	        		  				style_TargetLine, color_TargetLine);
	        }
	    }
	    if (lsl1 != null && lsl2 != null && isShowLSL) {
	        p1 = new Point2D.Double(_Items[i - 1].getIndex() + 0.5,(double) lsl1);
	        p2 = new Point2D.Double(_Items[i].getIndex() + 0.5,(double) lsl2);
	        transform.transform(p1, p1);
	        transform.transform(p2, p2);
	        if ((drawArea.getY() < p1.getY() && p1.getY() < drawArea.getY() + drawArea.getHeight())
	            || (drawArea.getY() < p2.getY() && p2.getY() < drawArea.getY() + drawArea.getHeight())) {
	          drawStairStep(g2d, p1.getX(), p2.getX(), p1.getY(), p2.getY(),
	        		  				style_SpecificationLimitLine, color_SpecificationLimitLine);
	        }
	    }
	    g2d.setColor(oldColor);
    }
    // The clip is restored so extendSpecificationLine can label in the margins.
    g2d.setClip(oldClip);
  }

  /**
   * Draws margin extensions and labels for the zone lines, which lie one and two thirds of the way
   * from the center line to each control limit. It reads only the Items' own UCL, CL and LCL, with
   * no config fallback. Nothing is drawn when the first or last visible Item lacks a center line.
   */
  protected void extendZoneLine(Graphics2D g2, Rectangle2D drawArea,
	                            AffineTransform transform) {
	    RenderingHints rh = g2.getRenderingHints();
	    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
	                        RenderingHints.VALUE_ANTIALIAS_ON);
	    
	    boolean isShowUZLA = false;
	    boolean isShowUZLB = false;
	    boolean isShowLZLA = false;
	    boolean isShowLZLB = false;

	    Double lcl1 = null;
	    Double lcl2 = null;
	    
	    Color color_ZoneALine=null;
	    String style_ZoneALine=null;
	    Color color_ZoneBLine=null;
	    String style_ZoneBLine=null;
	    
	    Point2D p1 = new Point2D.Double();
	    Point2D p2 = new Point2D.Double();
	    String s = null;

	    // a holds the center-line value and b one third of the centre-to-limit distance; suffix 1
	    // is the left end and suffix 2 the right end.
	    double a1 = 0;
	    double a2 = 0;
	    double b1 = 0;
	    double b2 = 0;
	    
	    isShowUZLA = _graph.isShowUZLA();
	    isShowUZLB = _graph.isShowUZLB();
	    isShowLZLA = _graph.isShowLZLA();
	    isShowLZLB = _graph.isShowLZLB();
	    style_ZoneALine=AppletConfigClient.getZoneALine_style();
	    color_ZoneALine=AppletConfigClient.getZoneALine_color();
	    style_ZoneBLine=AppletConfigClient.getZoneBLine_style();
	    color_ZoneBLine=AppletConfigClient.getZoneBLine_color();
	    
	    // Left-side values come from the first visible Item.
	    Double ucl1 = ((LineItem) _Items[_StartPointIndex]).getUCL();
	    Double cl1 = ((LineItem) _Items[_StartPointIndex]).getCL();
	    lcl1 = ((LineItem) _Items[_StartPointIndex]).getLCL();

	    // Right-side values come from the last visible Item, so zones can differ at each side.
	    Double ucl2 = ((LineItem) _Items[_EndPointIndex - 1]).getUCL();
	    Double cl2 = ((LineItem) _Items[_EndPointIndex - 1]).getCL();
	    lcl2 = ((LineItem) _Items[_EndPointIndex - 1]).getLCL();

	    // a = center line, b = one sigma derived from the control limits.
	    if (cl1 != null && cl2 != null) {
	      // Zones need the center line at both ends. Upper and lower zones are then handled
	      // independently, so one set can show without the other.
	      a1 = cl1.doubleValue();
	      a2 = cl2.doubleValue();
	      b1 = 0;
	      b2 = 0;
	      if (ucl1 != null && ucl2 != null) {
	        // Worked example: CL 10 and UCL 13 give b = 1, so j = 1 puts zone B at 11 and j = 2
	        // puts zone A at 12.
	        b1 = (ucl1 - a1) / 3;
	        b2 = (ucl2 - a2) / 3;
	        // j takes the values 1 and 2. j = 2 is the A line, nearer the limit, and j = 1 is the
	        // B line; each has its own visibility flag, style and colour.
	        for (int j = 1; j < 3; j ++) {
	          if (j == 2 ? isShowUZLA : (j == 1 ? isShowUZLB : true)) {
	            p1.setLocation(_Items[_StartPointIndex].getIndex() + 0.5,
	                               a1 + j * b1);
	            p2.setLocation(_Items[_EndPointIndex - 1].getIndex() + 0.5,
	                               a2 + j * b2);
	            transform.transform(p1, p1);
	            transform.transform(p2, p2);
	            // Each side is checked on its own, so one end can be drawn while the other maps
	            // off the plot.
	            if (j == 2) {
	            	//画左侧图标
	                if (drawArea.getY() < p1.getY() && p1.getY() < drawArea.getY() + drawArea.getHeight()) {
	                    drawLine(g2, drawArea.getX(), p1.getX(),
	                    		p1.getY(), p1.getY(),
	                    		style_ZoneALine, color_ZoneALine);
	                    //画左侧数值
	                    g2.setColor(color_ZoneALine);
	                    // The label shows the computed zone value in data units, not the
	                    // transformed pixel position.
	                    s = numberFormat(a1 + j * b1);
	                    g2.drawString(s,
	                    		(float) (drawArea.getX() - Axis.getPreferredWidth(g2, s) - 5),
	                    		(float) (p1.getY() + Axis.getPreferredHeight(g2, s) / 4));
	                }
	                //画右侧图标
	                if (drawArea.getY() < p2.getY() && p2.getY() < drawArea.getY() + drawArea.getHeight()) {
	                    drawLine(g2,
	                    		drawArea.getX() + drawArea.getWidth(),
	                    		p2.getX(),
	                    		p2.getY(), p2.getY(), 
	                    		style_ZoneALine, color_ZoneALine);
	                    //画右侧数值
	                    g2.setColor(color_ZoneALine);
	                    s = numberFormat(a2 + j * b2);
	                    g2.drawString(s,
	                    		(float) (drawArea.getX() + drawArea.getWidth() + 5),
	                    		(float) (p2.getY() + Axis.getPreferredHeight(g2, s) / 4));
	                }
	            } else {
	            	  //画左侧图标
	                if (drawArea.getY() < p1.getY() && p1.getY() < drawArea.getY() + drawArea.getHeight()) {
	                    drawLine(g2, drawArea.getX(), p1.getX(),
	                    		p1.getY(), p1.getY(),
	                    		style_ZoneBLine, color_ZoneBLine);
	                    //画左侧数值
	                    g2.setColor(color_ZoneBLine);
	                    s = numberFormat(a1 + j * b1);
	                    g2.drawString(s,
	                    		(float) (drawArea.getX() - Axis.getPreferredWidth(g2, s) - 5),
	                    		(float) (p1.getY() + Axis.getPreferredHeight(g2, s) / 4));
	                }
	                //画右侧图标
	                if (drawArea.getY() < p2.getY() && p2.getY() < drawArea.getY() + drawArea.getHeight()) {
	                    drawLine(g2,
	                    		drawArea.getX() + drawArea.getWidth(),
	                    		p2.getX(),
	                    		p2.getY(), p2.getY(), 
	                    		style_ZoneBLine, color_ZoneBLine);
	                    //画右侧数值
	                    g2.setColor(color_ZoneBLine);
	                    s = numberFormat(a2 + j * b2);
	                    g2.drawString(s,
	                    		(float) (drawArea.getX() + drawArea.getWidth() + 5),
	                    		(float) (p2.getY() + Axis.getPreferredHeight(g2, s) / 4));
	                }
	            }
	          }
	        }
	      }
	      
	      if (lcl1 != null && lcl2 != null) {
	        // Lower zones use the centre-to-LCL distance. CL 10 and LCL 7 give b = 1, so j = -2
	        // puts zone A at 8 and j = -1 puts zone B at 9.
	        b1 = (a1 - lcl1) / 3;
	        b2 = (a2 - lcl2) / 3;
	        // j runs -2 then -1; the negative multiplier places these lines below the center line.
	        for (int j = -2; j < 0; j ++) {
	          if (j == -2 ? isShowLZLA : (j == -1 ? isShowLZLB : true)) {
	            p1.setLocation(_Items[_StartPointIndex].getIndex() + 0.5, a1 + j * b1);
	            p2.setLocation(_Items[_EndPointIndex - 1].getIndex() + 0.5, a2 + j * b2);
	            transform.transform(p1, p1);
	            transform.transform(p2, p2);
	            if (j == -2) {
	            	//画左侧图标
	            		if (drawArea.getY() < p1.getY() && p1.getY() < drawArea.getY() + drawArea.getHeight()) {
	                    drawLine(g2, drawArea.getX(), p1.getX(),
	                    		p1.getY(), p1.getY(),
	                    		style_ZoneALine, color_ZoneALine);
	                    //画左侧数值
	                    g2.setColor(color_ZoneALine);
	                    s = numberFormat(a1 + j * b1);
	                    g2.drawString(s,
	                    		(float) (drawArea.getX() - Axis.getPreferredWidth(g2, s) - 5),
	                    		(float) (p1.getY() + Axis.getPreferredHeight(g2, s) / 4));
	                }
	                //画右侧图标
	                if (drawArea.getY() < p2.getY() && p2.getY() < drawArea.getY() + drawArea.getHeight()) {
	                    drawLine(g2,
	                    		drawArea.getX() + drawArea.getWidth(),
	                    		p2.getX(),
	                    		p2.getY(), p2.getY(),
	                    		style_ZoneALine, color_ZoneALine);
	                    //画右侧数值
	                    g2.setColor(color_ZoneALine);
	                    s = numberFormat(a2 + j * b2);
	                    g2.drawString(s,
	                    		(float) (drawArea.getX() + drawArea.getWidth() + 5),
	                    		(float) (p2.getY() + Axis.getPreferredHeight(g2, s) / 4));
	                }
	            } else {
	            	  //画左侧图标
	            	if (drawArea.getY() < p1.getY() && p1.getY() < drawArea.getY() + drawArea.getHeight()) {
	            		drawLine(g2, drawArea.getX(), p1.getX(),
	            				p1.getY(), p1.getY(),
	            				style_ZoneBLine, color_ZoneBLine);
	            		//画左侧数值
	            		g2.setColor(color_ZoneBLine);
	            		s = numberFormat(a1 + j * b1);
	            		g2.drawString(s,
	                    		(float) (drawArea.getX() - Axis.getPreferredWidth(g2, s) - 5),
	                    		(float) (p1.getY() + Axis.getPreferredHeight(g2, s) / 4));
	            	}
	            	//画右侧图标
	            	if (drawArea.getY() < p2.getY() && p2.getY() < drawArea.getY() + drawArea.getHeight()) {
	            		drawLine(g2,
	            				drawArea.getX() + drawArea.getWidth(),
	            				p2.getX(),
	            				p2.getY(), p2.getY(),
	            				style_ZoneBLine, color_ZoneBLine);
	            		//画右侧数值
	            		g2.setColor(color_ZoneBLine);
	            		s = numberFormat(a2 + j * b2);
	            		g2.drawString(s,
	                    		(float) (drawArea.getX() + drawArea.getWidth() + 5),
	                    		(float) (p2.getY() + Axis.getPreferredHeight(g2, s) / 4));
	            		
	            	}
	            }
	          }
	        }
	      }
	    }
	    // Hints are restored; the clip was not changed in this method.
	    g2.setRenderingHints(rh);
  }
  /**
   * Draws the in-plot zone segments between each pair of visible Items, using the same one- and
   * two-thirds split as extendZoneLine, clipped to drawArea.
   */
  protected void drawZoneLine(Graphics2D g2, Rectangle2D drawArea, AffineTransform transform) {
	    Shape oldClip = g2.getClip();
	    g2.setClip(drawArea);

	    boolean isShowUZLA = false;
	    boolean isShowUZLB = false;
	    boolean isShowLZLA = false;
	    boolean isShowLZLB = false;
	    
	    Double lcl1 = null;
	    Double lcl2 = null;
	    
	    Color color_ZoneALine = null;
	    String style_ZoneALine = null;
	    Color color_ZoneBLine = null;
	    String style_ZoneBLine = null;
	    
	    Point2D p1 = new Point2D.Double();
	    Point2D p2 = new Point2D.Double();

	    double a1 = 0;
	    double a2 = 0;
	    double b1 = 0;
	    double b2 = 0;
	    
	    //确定ZoneLine是否可见
	    isShowUZLA = _graph.isShowUZLA();
	    isShowUZLB = _graph.isShowUZLB();
	    isShowLZLA = _graph.isShowLZLA();
	    isShowLZLB = _graph.isShowLZLB();
	    
	    //确定ZoneLine的颜色和显示风格.
	    style_ZoneALine = AppletConfigClient.getZoneALine_style();
	    color_ZoneALine = AppletConfigClient.getZoneALine_color();
	    style_ZoneBLine = AppletConfigClient.getZoneBLine_style();
	    color_ZoneBLine = AppletConfigClient.getZoneBLine_color();

	    // Values are read per Item with no config fallback. A pair with a missing center line at
	    // either end gets no zone segments at all.
	    for (int i = _StartPointIndex + 1; i < _EndPointIndex; i++) {
	      Double ucl1 = ((LineItem) _Items[i - 1]).getUCL();
	      Double cl1 = ((LineItem) _Items[i - 1]).getCL();
	      lcl1 = ((LineItem) _Items[i - 1]).getLCL();

	      Double ucl2 = ((LineItem) _Items[i]).getUCL();
	      Double cl2 = ((LineItem) _Items[i]).getCL();
	      lcl2 = ((LineItem) _Items[i]).getLCL();

	      if (cl1 != null && cl2 != null) {
	        a1 = cl1.doubleValue();
	        a2 = cl2.doubleValue();
	        b1 = 0;
	        b2 = 0;
	        if (ucl1 != null && ucl2 != null) {
	          // b1 and b2 are computed separately for each end, so zones widen or narrow as the
	          // limits change between Items.
	          b1 = (ucl1 - a1) / 3;
	          b2 = (ucl2 - a2) / 3;
	          // Unlike the extension pass, there is no vertical visibility test here; the clip
	          // alone keeps segments inside the plot.
	          for (int j = 1; j < 3; j ++) {
	            if (j == 2 ? isShowUZLA : (j == 1 ? isShowUZLB : true)) {
	              p1.setLocation(_Items[i - 1].getIndex() + 0.5, a1 + j * b1);
	              p2.setLocation(_Items[i].getIndex() + 0.5, a2 + j * b2);
	              transform.transform(p1, p1);
	              transform.transform(p2, p2);
	              if (j == 2) {
	            	  drawStairStep(g2, p1.getX(), p2.getX(), p1.getY(), p2.getY(), 
	            			  	style_ZoneALine, color_ZoneALine);
	              } else {
	            	  drawStairStep(g2, p1.getX(), p2.getX(), p1.getY(), p2.getY(), 
	            			  	style_ZoneBLine, color_ZoneBLine);
	              }
	            }
	          }
	        }
	        
	        if (lcl1 != null && lcl2 != null) {
	          // Lower zones reuse a1 and a2 with one third of the centre-to-LCL distance,
	          // recomputed for this pair.
	          b1 = (a1 - lcl1) / 3;
	          b2 = (a2 - lcl2) / 3;
	          for (int j = -2; j < 0; j ++) {
	            if (j == -2 ? isShowLZLA : (j == -1 ? isShowLZLB : true)) {
	              p1.setLocation(_Items[i - 1].getIndex() + 0.5, a1 + j * b1);
	              p2.setLocation(_Items[i].getIndex() + 0.5, a2 + j * b2);
	              transform.transform(p1, p1);
	              transform.transform(p2, p2);
	              if (j == -2) {
	            	  drawStairStep(g2, p1.getX(), p2.getX(), p1.getY(), p2.getY(), 
	            			  	style_ZoneALine, color_ZoneALine);	                
	              } else {
	            	  drawStairStep(g2, p1.getX(), p2.getX(), p1.getY(), p2.getY(), 
	            			  	style_ZoneBLine, color_ZoneBLine);
	              }
	            }
	          }
	        }
	      }
	    }
	    // The previous clip is restored for the caller.
	    g2.setClip(oldClip);
  }

  /**
   * 画数据点之间的连线
   * @param g2d Graphics Context.
   * @param drawArea Graphics Draw Area.
   * @param transform AffineTransform
   */
  protected void drawConnectLine(Graphics2D g2d, Rectangle2D drawArea, AffineTransform transform) {
    // Joins consecutive visible Items through their pixel centres from getCenterX and getCenterY.
    // No clip is set here, unlike drawConnectLineCalculate.
    RenderingHints rh = g2d.getRenderingHints();
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                         RenderingHints.VALUE_ANTIALIAS_ON);

    // The style, colour and pattern lists are indexed by channel index, each clamped to its own
    // last entry, so the lists may differ in length. With 2 styles and 4 colours, channel 3 takes
    // style 1 and colour 3.
    int connectLineStyleSize = AppletConfigClient.getConnectLine_style().size();
    int connectLineColorSize = AppletConfigClient.getConnectLine_color().size();
    int connectLinePatternSize = AppletConfigClient.getConnectLine_pattern().size();

    String connectLineStyle = (String) AppletConfigClient.getConnectLine_style().get(_Index<connectLineStyleSize?_Index:connectLineStyleSize-1);
    Color connectLineColor = (Color) AppletConfigClient.getConnectLine_color().get(_Index<connectLineColorSize?_Index:connectLineColorSize-1);
    String connectLinePattern = (String) AppletConfigClient.getConnectLine_pattern().get(_Index<connectLinePatternSize?_Index:connectLinePatternSize-1);

    // The pattern is matched case-insensitively. Any value other than LINE or STAIRSTEP draws no
    // connecting line at all.
    if (connectLinePattern.equalsIgnoreCase("LINE")) {
      for (int i = _StartPointIndex + 1; i < _EndPointIndex; i ++) {
		drawLine(g2d,
                 _Items[i - 1].getCenterX(),
                 _Items[i].getCenterX(),
                 _Items[i - 1].getCenterY(),
                 _Items[i].getCenterY(),
                 connectLineStyle,
                 connectLineColor);
      }
    } else if (connectLinePattern.equalsIgnoreCase("STAIRSTEP")) {
      for (int i = _StartPointIndex + 1; i < _EndPointIndex; i ++) {
		drawStairStep(g2d,
                      _Items[i - 1].getCenterX(),
                      _Items[i].getCenterX(),
                      _Items[i - 1].getCenterY(),
                      _Items[i].getCenterY(),
                      connectLineStyle,
                      connectLineColor);
      }
    }
    // Only the rendering hints were changed, so only they are restored.
    g2d.setRenderingHints(rh);
  }
  /**
   * 画数据点之间的连线,如果某一Item的值位于视窗之外,
   * 则使该点对应的连线位于视窗边缘.
   * 仅当此Chart显示最大/最小值时才调用此方法 
   * @param g2d Graphics Context.
   * @param drawArea Graphics Draw Area.
   * @param transform AffineTransform
   */
  protected void drawConnectLineCalculate(Graphics2D g2d, Rectangle2D drawArea, AffineTransform transform) {
    // The plot clip matters here because y values are recomputed from Item values and can fall
    // outside drawArea.
    Shape oldClip = g2d.getClip();
    g2d.setClip(drawArea);

    RenderingHints rh = g2d.getRenderingHints();
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                         RenderingHints.VALUE_ANTIALIAS_ON);

    int connectLineStyleSize = AppletConfigClient.getConnectLine_style().size();
    int connectLineColorSize = AppletConfigClient.getConnectLine_color().size();
    int connectLinePatternSize = AppletConfigClient.getConnectLine_pattern().size();
    
    String connectLineStyle = (String) AppletConfigClient.getConnectLine_style().get(_Index<connectLineStyleSize?_Index:connectLineStyleSize-1);
    Color connectLineColor = (Color) AppletConfigClient.getConnectLine_color().get(_Index<connectLineColorSize?_Index:connectLineColorSize-1);
    String connectLinePattern = (String) AppletConfigClient.getConnectLine_pattern().get(_Index<connectLinePatternSize?_Index:connectLinePatternSize-1);

    // Both points are reused across iterations. Only their y values feed the drawing calls, while
    // x always comes from the Item centres.
    Point2D p1 = new Point2D.Double(0.0,0.0);
    Point2D p2 = new Point2D.Double(0.0,0.0);

    if (connectLinePattern.equalsIgnoreCase("LINE")) {
      for (int i = _StartPointIndex + 1; i < _EndPointIndex; i ++) {
        // An out-of-range Item keeps its stored centre y. An in-range Item gets its y by
        // transforming its value, with x set to 0.0 and discarded afterwards.
        if ( ((LineItem)_Items[i - 1]).isOutOfRange()) {
          p1.setLocation(_Items[i - 1].getCenterX(),_Items[i - 1].getCenterY());
        }
        else {
          p1.setLocation(0.0,((LineItem)_Items[i - 1]).getValue());
          transform.transform(p1,p1);
        }

        if ( ((LineItem)_Items[i]).isOutOfRange()) {
          p2.setLocation(_Items[i].getCenterX(),_Items[i].getCenterY());
        }
        else {
          p2.setLocation(0.0,((LineItem)_Items[i]).getValue());
          transform.transform(p2,p2);
        }

        drawLine(g2d,
                 _Items[i - 1].getCenterX(),
                 _Items[i].getCenterX(),
                 p1.getY(),
                 p2.getY(),
                 connectLineStyle,
                 connectLineColor);
      }
    } else if (connectLinePattern.equalsIgnoreCase("STAIRSTEP")) {
      // STAIRSTEP uses the same per-end choice of y and passes the result to drawStairStep instead
      // of drawLine.
      for (int i = _StartPointIndex + 1; i < _EndPointIndex; i ++) {
        if ( ((LineItem)_Items[i - 1]).isOutOfRange()) {
          p1.setLocation(_Items[i - 1].getCenterX(),_Items[i - 1].getCenterY());
        }
        else {
          p1.setLocation(0.0,((LineItem)_Items[i - 1]).getValue());
          transform.transform(p1,p1);
        }

        if ( ((LineItem)_Items[i]).isOutOfRange()) {
          p2.setLocation(_Items[i].getCenterX(),_Items[i].getCenterY());
        }
        else {
          p2.setLocation(0.0,((LineItem)_Items[i]).getValue());
          transform.transform(p2,p2);
        }
        drawStairStep(g2d,
                      _Items[i - 1].getCenterX(),
                      _Items[i].getCenterX(),
                      p1.getY(),
                      p2.getY(),
                      connectLineStyle,
                      connectLineColor);
      }
    }
    // Hints and clip are restored in the reverse order they were changed.
    g2d.setRenderingHints(rh);
    g2d.setClip(oldClip);
  }
  
  /**
   * draw PM Lines
   * @param drawArea  Graphics Draw Area.
   * @param transform AffineTransform.
   */
  public void drawPMLine(Graphics2D g2d, Rectangle2D drawArea, AffineTransform transform) {
	  // The group-by name selects both the PM entries to draw and the information column that
	  // holds each Item's equipment id.
	  String groupName = ((LineGraph)_graph).getGroupByName();
	  Shape oldClip = g2d.getClip();
	  Color oldColor = g2d.getColor();
	  g2d.setClip(drawArea);
	  Color color_PMLine = null;
	  String style_PMLine = null;

	  color_PMLine = AppletConfigClient.getPmLine_color();
	  style_PMLine = AppletConfigClient.getPmLine_style();
	  
	  // Expected structure: group name maps to a map of equipment id, each to a list of maps
	  // holding a status_start_timestamp string.
	  Map pmDateMap = getChannelConfig().getPMDateList();
	  Map pmDateList = (Map)pmDateMap.get(groupName);
	  // When there is no PM data for this group, colour and clip are restored before the early
	  // return.
	  if (null==pmDateList) {
		  g2d.setColor(oldColor);
		  g2d.setClip(oldClip);
		  return;
	  }

	  // All Items are scanned, not only the visible window. Markers that land outside drawArea are
	  // removed by the clip.
	  Item[] items = getItems();
	  Iterator itor = pmDateList.entrySet().iterator();
	  while (itor.hasNext()) {
		  Map.Entry entry = (Map.Entry)itor.next();
		  String eqpId = (String)entry.getKey();
		  List pmDates = (List)entry.getValue();
		  // Each PM entry of each equipment is handled on its own and yields at most one marker.
		  for (int j=0; j<pmDates.size(); j++) {
			  Map pmStatusMap = (Map)pmDates.get(j);
			  String pmDate = (String)pmStatusMap.get("status_start_timestamp");
			  long pmTime = 0;
			  // The pattern expects an English month abbreviation, hence Locale.US. Both PM
			  // timestamps and point dates must match it.
			  SimpleDateFormat sdfString = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss.SS",Locale.US);
			  try {
				  pmTime = sdfString.parse(pmDate).getTime();
			  }
			  catch (Exception e) {
				  // A missing or unparseable PM timestamp skips only that PM entry, since any
				  // exception is caught.
				  continue;
			  }
			  
			  // Draw the PM line before the first point of this equipment measured after the PM.
			  for (int k=0; k<items.length; k++) {
				  LineItemConfig lineItemConfig = (LineItemConfig) items[k].getItemConfig();
				  // Information column 0 holds the point's date string, parsed below only for
				  // Items of the matching equipment.
				  String pointDate = lineItemConfig.getInformationValue(0);
				  
				  // Columns 6 to 9 hold the test and process equipment ids. Any other group name
				  // leaves the id empty, which matches only an empty equipment id.
				  String procEqpId = "";
				  if ("TestEqp".equalsIgnoreCase(groupName)) {
					  procEqpId = lineItemConfig.getInformationValue(6);
				  } else if ("ProcEqp1".equalsIgnoreCase(groupName)) {
					  procEqpId = lineItemConfig.getInformationValue(7);
				  } else if ("ProcEqp2".equalsIgnoreCase(groupName)) {
					  procEqpId = lineItemConfig.getInformationValue(8);
				  } else if ("ProcEqp3".equalsIgnoreCase(groupName)) {
					  procEqpId = lineItemConfig.getInformationValue(9);
				  }
				  
				  // The equipment id comparison ignores case; only this equipment's points can
				  // place the marker.
				  if (eqpId.equalsIgnoreCase(procEqpId)) {
					  long pointTime = 0;
					  try {
						  pointTime = sdfString.parse(pointDate).getTime();
					  }
					  catch (Exception e) {
						  // An Item whose date fails to parse is skipped, and the scan moves on to
						  // the next Item.
						  continue;
					  }
					  // The comparison is strict, so a point at exactly the PM time does not place
					  // the marker.
					  if (pmTime<pointTime) {
						  // No line is drawn when the first later point is the first Item, which
						  // has no previous Item to pair with. Either way the loop breaks, so
						  // each PM date yields at most one line.
						  if (0!=k) {
							  // x is midway between the two Items' indexes, so indexes 7 and 8
							  // give 7.5 in data units. Only the transformed x is used; y 0 is
							  // ignored.
							  Point2D p1 =  new Point2D.Double(((double) items[k-1].getIndex()+items[k].getIndex())/2.0, 0);
							  transform.transform(p1,p1);
							  // Both x arguments are equal, and the y values span from drawArea's
							  // top to its bottom in pixels.
							  drawStairStep(g2d, p1.getX(), (int) p1.getX(),(int) drawArea.getY(),
									  (int) (drawArea.getY() + drawArea.getHeight()), 
									  style_PMLine,color_PMLine);
						  }
						  break;
					  }
				  }
			  }
		  }
	  }

	  // Colour and clip are restored the same way as on the early-return path.
	  g2d.setColor(oldColor);
	  g2d.setClip(oldClip);
}

  /**
   * Set the Count of Items in this Channel.
   *
   * @param pointCount The Count of Items in this Channel.
   */
  public void setPointCount(int pointCount) {
    // Setting the count also resets the window to show every Item, from 0 to pointCount.
    _PointCount = pointCount;
    _StartPointIndex = 0;
    _EndPointIndex = pointCount;
  }

  /**
   * 使Channel显示选择的Item.
   *
   * @param startPointIndex The First Visible Item Index of this Channel.
   * @param endPointIndex   The Last Visible Item Index of this Channel.
   */
  public void setVisiblePoints(int startPointIndex, int endPointIndex) {
    // Values are stored as given. Callers must keep 0 <= start < end <= the Item count, because
    // the extension methods and drawTitle read Items at start and end - 1.
    _StartPointIndex = startPointIndex;
    _EndPointIndex = endPointIndex;
  }

  /**
   * 获取此Channel中Item的总个数.
   *
   * @return int The Count of Items in this Channel.
   */
  public int getPointCount() {
    return _PointCount;
  }

  /**
   * Create Item array of this Channel.
   *
   * @param aChannelConfig The ChannelConfig that configures the Channel.
   * @return LineItem[] The LineItem arrry of this Channel.
   */
  public Item[] createItemArray(ChannelConfig aChannelConfig) {
    // The array length equals the number of item configs. It is a LineItem[], which lets the cast
    // in setIsShowMaxMin succeed.
    return new LineItem[aChannelConfig.getItemConfigs().size()];
  }

  /**
   * Create a Item of this Channel.
   *
   * @param index       The index of a Item in Channel.
   * @param aItemConfig The ItemConfig that configures the Item.
   * @return LineItem The created LineItem.
   */
  public Item createItem(int index, ItemConfig aItemConfig) {
    // Every Item built here is a LineItem, as the casts throughout this class expect.
    return new LineItem(index, aItemConfig);
  }

  /**
   * Set the Title of this Channel.
   *
   * @param title The Title of this Channel.
   */
  public void setChannelTitle(String title) {
    // The title is stored as the config's channel id, which getChannelTitle reads back. drawTitle
    // instead reads the config's separate channel-title property.
    _ChannelConfig.setChannelId(title);
  }

  /**
   * Get the Title of this Channel.
   *
   * @return String The Title of this Channel.
   */
  public String getChannelTitle() {
    return _ChannelConfig.getChannelId();
  }

  /**
   * Get the End Point Index of this Channel.
   *
   * @return int The End Point Index of this Channel.
   */
  public int getEndPointIndex() {
    return _EndPointIndex;
  }

  /**
   * Get the Start Point Index of this Channel.
   *
   * @return int The Start Point Index of this Channel.
   */
  public int getStartPointIndex() {
    return _StartPointIndex;
  }

  /**
   * Set the End Point Index of this Channel.
   *
   * @param endPointIndex The End Point Index of this Channel.
   */
  public void setEndPointIndex(int endPointIndex) {
    // Only the exclusive end bound changes; setVisiblePoints moves both bounds at once.
    _EndPointIndex = endPointIndex;
  }
  
  /**
   * Set the Start Point Index of this Channel.
   *
   * @param StartPointIndex The Start Point Index of this Channel.
   */
  public void setStartPointIndex(int StartPointIndex) {
    // Only the start changes; it must stay below the end bound for the extension methods to read
    // valid Items.
    _StartPointIndex = StartPointIndex;
  }
  
  /**
   * 此图表中的数据点是否显示最大值和最小值.
   * @param isShowMaxMin Whether the Items show their max and min values.
   */
  public void setIsShowMaxMin(boolean isShowMaxMin){
    // Stores the flag that draw consults and copies it to every Item. The cast relies on the array
    // having been created by createItemArray.
    _IsShowMaxMin = isShowMaxMin;
    LineItem[] items=(LineItem[]) getItems();
    // Every Item is updated, including those outside the visible window, so moving the window
    // keeps them consistent.
    for(int i = 0;i<items.length;i++){
      items[i].setIsShowMaxMin(isShowMaxMin);
    }
  }
}
