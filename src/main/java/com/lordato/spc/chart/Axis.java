/*
 * Holds the box, origin, value range, tick settings and titles shared by chart axes, and leaves
 * the drawing itself to subclasses. A subclass calls setRect with the axis box before setTrend,
 * which derives the origin and the start and end points its draw method measures from. drawScale
 * paints one tick, and the static helpers measure text and draw it rotated about its anchor.
 * Number labels are formatted through the GraphConfig a subclass stores in _GraphConfig.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.GraphConfig;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public abstract class Axis {
    protected final static int HORIZONTAL = 0;//水平
    protected final static int VERTICAL = 1;//垂直

    protected GraphConfig _GraphConfig = null;
    protected Graph _Graph = null;
    protected double _width;
    protected double _Height;
    protected double _X;
    protected double _Y;
    protected double _Ox;
    protected double _Oy;
    //表示该坐标系原点的坐标
    protected Point2D _Start = new Point2D.Double();
    protected Point2D _End = new Point2D.Double();
    /**
     * Until setUpperRange is called this holds Double.MIN_VALUE, the smallest positive double
     * rather than the most negative one.
     */
    protected double _UpperRange = Double.MIN_VALUE;
    protected double _LowerRange = Double.MAX_VALUE;
  protected int xSubPrecision=1;//定义小刻度线的精度,子刻度
  protected int ySubPrecision=2;
  protected double xPrecision=1;//定义大刻度线的精度，刻度，xPrecision=1即一个大刻度长度等于（this.getWidth-x左缩进宽度）/(UpperRange--LowerRange)
  protected double yPrecision=1;//yPrecision=1.5即一个大刻度长度等于（this.getHeight -y底端宽度）/(UpperRange--LowerRange)*1.5
  /**
   * Left lengths reach drawScale as frontSide and right lengths as backSide; with the defaults
   * each axis puts its ticks on one side only.
   */
  protected int xShortLeftLength=0;  //小刻度竖线
  protected int xShortRightLength =2;
  protected int xLongLeftLength = 0;
  protected int xLongRightLength = 4;  //大刻度竖线
  protected int yShortLeftLength = 2;
  protected int yShortRightLength = 0;
  protected int yLongLeftLength = 4;
  protected int yLongRightLength = 0;
  protected double xUnitLength;      //单位长度。
  protected double yUnitLength;
    public Graph getGraph(){
       return  _Graph;
    }
    public void setGraph(Graph graph){
       _Graph=graph;
    }
    public double getUpperRange() {
        return _UpperRange;
    }

    public void setUpperRange(double max) {
        _UpperRange = max;
    }

    public void setLowerRange(double min) {
        _LowerRange = min;
    }

    public double getLowerRange() {
        return _LowerRange;
    }
    public abstract void draw(Graphics2D g2, Color c, Rectangle2D bounds);

    public void setRect(double x, double y, double width, double height) {
        _X = x;
        _Y = y;
        _width = width;
        _Height = height;
    }

    /**
     * Both trends put the origin at the bottom-left corner of the setRect box, so setRect must run
     * first; HORIZONTAL ends at the bottom-right corner and VERTICAL at the top-left. Any other
     * value leaves the origin and both points unchanged.
     */
    public void setTrend(int trend) {
        switch (trend) {
            case HORIZONTAL:
                _Ox = _X;
                _Oy = _Y + _Height;
                _Start.setLocation(_Ox, _Oy);
                _End.setLocation(_X + _width, _Oy);
                break;
            case VERTICAL:
                _Ox = _X;
                _Oy = _Y + _Height;
                _Start.setLocation(_Ox, _Oy);
                _End.setLocation(_Ox, _Y);
                break;
        }
    }

    /**
     * Draws a tick as two segments through (x, y); a factor of 0 collapses its segment to a
     * point. With horzFactor 1, vertFactor 0, frontSide 4 and backSide 0 at (10,20), only the line
     * from (6,20) to (10,20) shows.
     */
    protected void drawScale(Graphics2D g2, double x, double y, int frontSide,
                           double backSide, int horzFactor, int vertFactor) {
       g2.drawLine( (int) (x- horzFactor * frontSide), (int) y, (int) (x+ horzFactor * backSide),
           (int) y);
       g2.drawLine( (int) x, (int) (y -vertFactor * frontSide), (int) x,
           (int) (y +vertFactor * backSide));
   }

    /**
     * The distance is truncated toward zero, so 3.9 pixels becomes 3.
     */
    public static int getDistance(Point start, Point end) {
        return (int) start.distance(end);
    }

    public static double getPreferredWidth(Graphics2D g2, String s) {
        if ( (s == null) || ("".equalsIgnoreCase(s))) {
            return 0;
        }
        Font font = g2.getFont();
        FontMetrics fm = g2.getFontMetrics(font);
        Rectangle2D rect = fm.getStringBounds(s, g2);
        return rect.getWidth();
    }

    /**
     * Unlike the width, null or empty text yields a fixed 8 rather than 0, so label offsets
     * derived from it stay nonzero.
     */
    public static double getPreferredHeight(Graphics2D g2, String s) {
        if ( (s == null) || ("".equalsIgnoreCase(s))) {
            return 8;
        }
        Font font = g2.getFont();
        FontRenderContext frc = g2.getFontRenderContext();
        LineMetrics lm = font.getLineMetrics(s, frc);
        return lm.getHeight();
    }

    /**
     * A positive quarter turn in Java2D's y-down space is clockwise, so the text reads top to
     * bottom.
     */
    public static void drawVerticalString(String s, Graphics2D g2, float x, float y) {
        drawItalicString(s, g2, x, y, Math.PI / 2);
    }

    public static void drawItalicString(String s, Graphics2D g2, float x, float y, double angle) {
        if ( (s == null) || ("".equalsIgnoreCase(s))) {
            return;
        }
        // The transform is saved and restored so only this string is rotated; the layout is drawn
        // at (x, y), the rotation centre, which therefore stays fixed on screen.
        AffineTransform saveTform = g2.getTransform();
        AffineTransform tform = AffineTransform.getRotateInstance(angle, x, y);
        g2.transform(tform);

        TextLayout tfl = new TextLayout(s, g2.getFont(), g2.getFontRenderContext());

        tfl.draw(g2, x, y);
        g2.setTransform(saveTform);
    }

  public double getXUnitLength() {
    return xUnitLength;
  }
  public double getYUnitLength() {
    return yUnitLength;
  }
  public int getXLongLeftLength(){
    return xLongLeftLength;
  }
  public void setXLongLeftLength(int a){
    xLongLeftLength=a;
  }
  public void setXLongRightLength(int a){
    xLongRightLength=a;
  }
  public int getXLongRightLength(){
    return xLongRightLength;
  }
  public double getXPrecision() {
    return xPrecision;
  }

  public void setXPrecision(double xPrecision) {
    this.xPrecision = xPrecision;
  }
  public void setXShortLeftLength(int a){
    xShortLeftLength=a;
  }
  public int getXShortLeftLength(){
    return xShortLeftLength;
  }
  public int getXShortRightLength(){
    return xShortRightLength;
  }
  public void setXShortRightLength(int a){
    xShortRightLength=a;
  }
  public void setXSubPrecision(int b){
    xSubPrecision=b;
  }
  public int getXSubPrecision(){
    return xSubPrecision;
  }
  public int getYLongLeftLength(){
    return yLongLeftLength;
  }
  public void setYLongLeftLength(int a){
      yLongLeftLength=a;
    }
  public void setYLongRightLength(int a){
      yLongRightLength=a;
    }
    public int getYLongRightLength(){
      return yLongRightLength;
    }
  public double getYPrecision() {
    return yPrecision;
  }


  public void setYShortLeftLength(int a){
    yShortLeftLength=a;
  }
  public int getYShortLeftLength(){
    return yShortLeftLength;
  }
  public int getYShortRightLength(){
    return yShortRightLength;
  }
  public void setYShortRightLength(int a){
    yShortRightLength=a;
  }
  public void setYSubPrecision(int b){
    ySubPrecision=b;
  }
  public int getYSubPrecision(){
    return ySubPrecision;
  }
  protected String xTitle=" X";  //横轴标志
  protected String yTitle=" Y";  //纵轴标志
  public String getXTitle() {
    return xTitle;
  }

  public void setXTitle(String xTitle) {
    this.xTitle = xTitle;
  }
  public void setYTitle(String a){
    yTitle=a;
  }
  public String getYTitle(){
    return yTitle;
  }
  /**
   * Both overloads rely on _GraphConfig, which a subclass must assign first because Axis itself
   * does not set it.
   */
  public String numberFormat(Double n){
    return _GraphConfig.numberFormat(n);
  }
  public String numberFormat(double n){
     return _GraphConfig.numberFormat(n);
   }

}
