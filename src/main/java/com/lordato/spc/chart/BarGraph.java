/*
 * Draws a histogram-style bar chart with optional spec limits, control limits and a fitted normal
 * curve. draw first turns on antialiasing and pushes the traverse flag onto the axis and every bar
 * item. It then sets the horizontal data extent from the limits and the first and last bar edges,
 * and builds one affine transform that maps data to pixels. Channels, limit lines and the curve
 * are all drawn through that transform. initRange supplies the vertical range from bar heights.
 * The BarAxis built in initializeAxis copies the ex-limit flag only at creation, so setExLimit
 * must be called before it to affect the axis.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.AppletConfigClient;
import com.lordato.spc.common.BarGraphConfig;
import com.lordato.spc.common.BarItemConfig;
import com.lordato.spc.common.ChannelConfig;
import com.lordato.spc.common.GraphConfig;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Horizontal (traverse) mode reuses the vertical drawing code by rotating the canvas, so every
 * drawing method works in one orientation only.
 */
public class BarGraph extends Graph {

    /**
     * When true, bars run horizontally; setTraverse copies this value to the axis and to each bar
     * item.
     */
    private boolean _isTraverse = false;
    /**
     * When true, draw ignores spec and control limits when sizing the horizontal extent, so only
     * the bars decide it.
     */
    private boolean _isExLimit = false;

    /**
     * Creates a new instance of BarGraph
     *
     * @param aGraphConfig the graph configuration
     */
    public BarGraph(GraphConfig aGraphConfig) {
        super(aGraphConfig);
    }

    /**
     * Counts the item configs of channel 0, falling back to 10 when there is no graph config.
     */
    private int getBinCount() {
        int itemCount = 10;

        if (getGraphConfig() != null) {
            itemCount = getGraphConfig().getChannelConfig(0)
                                        .getItemConfigs()
                                        .size();
        }

        return itemCount;
    }

    @Override
    public void draw(Graphics2D g2, Rectangle2D drawArea) {
        // setRenderingHints replaces every hint, so the old set is saved here and restored at the
        // end; the new set starts empty and carries only the two antialias keys.
        RenderingHints oldRH = g2.getRenderingHints();
        RenderingHints newRH = new RenderingHints(null);
        newRH.put(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
        newRH.put(RenderingHints.KEY_TEXT_ANTIALIASING,
            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHints(newRH);
        
        // Re-applying the current flag makes the axis and every bar item agree with it before
        // anything is drawn, including items that did not exist at the last setTraverse call.
        setTraverse(isTraverse());
        drawBackGround(g2, drawArea);

        _Axis.setUpperRange(getUpperRange());
        _Axis.setLowerRange(getLowerRange());

        // Vertical scale gets 10% headroom over the tallest bar and always starts at 0, e.g.
        // tallest 50 gives 55 before adaptPrecision rounds it.
        double max = getUpperRange() * 1.10;
        double min = 0;
        double yPrecision = Graph.countPrecision(max - min);

        max = adaptPrecision(max, min, yPrecision);

        // Both ends start at opposite extremes so that the first limit or bar edge found replaces
        // them.
        double startValue = Double.MAX_VALUE;
        double endValue = -Double.MAX_VALUE;
        double tempValue = 0;

        // The right end becomes the largest of USL, UCL and UCL_R, and the left end the smallest
        // of LSL, LCL and LCL_R, so that each limit line falls inside the plot.
        if (!isExLimit()) {
            if (_GraphConfig.getUSL() != null) {
                endValue = _GraphConfig.getUSL()
                                      .doubleValue();
            }

            if (_GraphConfig.getLSL() != null) {
                startValue = _GraphConfig.getLSL()
                                        .doubleValue();
            }

            if (((BarGraphConfig) _GraphConfig).getUCL() != null) {
                tempValue = ((BarGraphConfig) _GraphConfig).getUCL()
                                                           .doubleValue();
                endValue = (endValue > tempValue) ? endValue : tempValue;
            }

            if (((BarGraphConfig) _GraphConfig).getUCL_R() != null) {
                tempValue = ((BarGraphConfig) _GraphConfig).getUCL_R()
                                                           .doubleValue();
                endValue = (endValue > tempValue) ? endValue : tempValue;
            }

            if (((BarGraphConfig) _GraphConfig).getLCL() != null) {
                tempValue = ((BarGraphConfig) _GraphConfig).getLCL()
                                                           .doubleValue();
                startValue = (startValue < tempValue) ? startValue : tempValue;
            }

            if (((BarGraphConfig) _GraphConfig).getLCL_R() != null) {
                tempValue = ((BarGraphConfig) _GraphConfig).getLCL_R()
                                                           .doubleValue();
                startValue = (startValue < tempValue) ? startValue : tempValue;
            }
        }

        // Right edge of the last bar is its lower value plus its width, e.g. 40 + 5 = 45; a USL of
        // 50 keeps the end at 50.
        tempValue = ((BarItemConfig) _GraphConfig.getChannelConfig(0)
                                                 .getLastSubObj()).getLowerValue() +
            ((BarItemConfig) _GraphConfig.getChannelConfig(0)
                                         .getLastSubObj()).getBarWidth();
        endValue = (endValue > tempValue) ? endValue : tempValue;

        // endValue is already at least tempValue here, so this is the gap past the last bar, e.g.
        // 50 - 45 = 5.
        double endSpace = (endValue > tempValue) ? endValue - tempValue : 0;
        tempValue = ((BarItemConfig) _GraphConfig.getChannelConfig(0)
                                                 .getItemConfig(0)).getLowerValue();
        startValue = (startValue < tempValue) ? startValue : tempValue;

        double startSpace = (startValue < tempValue) ? tempValue - startValue
                                                     : 0;
        // A copy is taken so that the traverse width/height swap below never alters the caller's
        // drawArea.
        Rectangle2D graphArea = new Rectangle2D.Double();
        graphArea.setRect(drawArea);

        // The axis is drawn before any rotation, so it always uses unrotated screen coordinates.
        _Axis.setRect(graphArea.getX(), graphArea.getY(), graphArea.getWidth(),
            graphArea.getHeight());
        _Axis.draw(g2, axisColor, graphArea);

        // Restored after the series and lines so that the outline is drawn without the rotation.
        AffineTransform savedTransform = g2.getTransform();

        if (isTraverse()) {
            // swap width and height and rotate the canvas for horizontal bars
            graphArea.setRect(graphArea.getX(), graphArea.getY(),
                graphArea.getHeight(), graphArea.getWidth());

            // Traced for drawArea 400x300 at the origin: after the swap the pivot is (0,400), and
            // graph point (px,py) lands on screen at (400-py, px). The bar axis therefore runs
            // down the left edge and bar heights grow to the right.
            AffineTransform traverseTransform = new AffineTransform();
            traverseTransform.rotate(Math.PI / 2, graphArea.getX(),
                graphArea.getY() + graphArea.getHeight());
            traverseTransform.translate(-graphArea.getHeight(), 0);
            g2.transform(traverseTransform);
        }

        // Origin at the bottom-left corner, y flipped so larger values go up; e.g. start 10, end
        // 60, width 500 gives 10 px per unit, so value 35 lands 250 px right of the area's left
        // edge.
        AffineTransform transform = new AffineTransform();
        transform.translate(graphArea.getX(),
            graphArea.getY() + graphArea.getHeight());
        transform.scale(graphArea.getWidth() / (endValue - startValue),
            -graphArea.getHeight() / (max - min));
        transform.translate(-startValue, -min);

        for (int i = 0; i < _Channels.length; i++) {
            _Channels[i].draw(g2, graphArea, transform);
        }

        // Spec lines come first, then the normal and then the recalculated control lines, and the
        // curve is drawn last so it sits on top.
        drawSpecificationLine(g2, graphArea, transform);
        drawControlLine(g2, graphArea, transform, false);
        drawControlLine(g2, graphArea, transform, true);

        drawDistributeCurve(g2, graphArea, transform, startValue, endValue,
            max);

        // The outline is drawn with the original drawArea after the transform is restored, so it
        // frames the whole chart in both orientations.
        g2.setTransform(savedTransform);

        drawOutLine(g2, drawArea);
        
        g2.setRenderingHints(oldRH);
    }

    @Override
    protected void drawBackGround(Graphics2D g2, Rectangle2D drawArea) {
        Color oldColor = g2.getColor();
        g2.setColor(AppletConfigClient.getHBackground_color());
        g2.fill(drawArea);
        g2.setColor(oldColor);
    }

    /**
     * Scales the normal density to bar units and draws it as a chain of short straight segments,
     * clipped to the plot area.
     */
    private void drawDistributeCurve(Graphics2D g2, Rectangle2D drawArea,
        AffineTransform transform, double startValue, double endValue,
        double max) {
        if (!isShowDistributionCurve()) {
            return;
        }

        Shape oldClip = g2.getClip();
        g2.setClip(drawArea);

        int sampleSize = this.getTotalSample();
        // The density peaks at 1/(std*sqrt(2*pi)), so the curve's top is range times that value.
        // E.g. 100 samples with std 1 give range about 15.92 and a peak of about 6.35. If max were
        // 5, range becomes 5*2.5066, about 12.53, so the peak is exactly 5.
        double range = sampleSize / (2 * Math.PI * this.getStd());

        // keep the curve's peak within the vertical range
        range = ((range / (this.getStd() * Math.sqrt(2 * Math.PI)) > max)) ? (max * this.getStd() * Math.sqrt(
                2 * Math.PI)) : range;

        // One segment per 6 pixels, e.g. 300 px gives 50 segments; under 6 px gives none and the
        // loop draws nothing.
        int sectionNumber = (int) (drawArea.getWidth() / 6.0);
        double sectionValue = (endValue - startValue) / sectionNumber;
        RenderingHints rh = g2.getRenderingHints();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);

        String style = AppletConfigClient.getDistributionCurve_style();
        Color color = AppletConfigClient.getDistributionCurve_color();
        Point2D startPoint = new Point2D.Double();
        Point2D endPoint = new Point2D.Double();

        // Each iteration reuses the previous end point as its start, so every density sample is
        // computed and transformed once.
        endPoint.setLocation(startValue,
            getNormalDistributionRatio(startValue) * range);
        transform.transform(endPoint, endPoint);

        for (int i = 1; i <= sectionNumber; i++) {
            startPoint.setLocation(endPoint);

            endPoint.setLocation(startValue + (sectionValue * i),
                getNormalDistributionRatio(startValue + (sectionValue * i)) *
                range);

            transform.transform(endPoint, endPoint);

            // Pixel y grows downward, so a segment is drawn only if one end lies below the top
            // edge; the clip trims the rest.
            if ((startPoint.getY() > drawArea.getY()) ||
                    (endPoint.getY() > drawArea.getY())) {
                Channel.drawLine(g2, startPoint.getX(), endPoint.getX(),
                    startPoint.getY(), endPoint.getY(), style, color);
            }
        }

        // Restored in reverse order of setting so that later drawing sees the caller's hints and
        // clip.
        g2.setRenderingHints(rh);
        g2.setClip(oldClip);
    }

      /**
       * USL, target and LSL are each drawn as a vertical line across the full area at the value's
       * pixel x; y is set to 0 only because the transform needs a point. A line whose x falls
       * outside the area is skipped along with its label.
       */
      private void drawSpecificationLine(Graphics2D g2d, Rectangle2D drawArea,
        AffineTransform transform) {
        Point2D p2d = new Point2D.Double();

        if ((_GraphConfig.getUSL() != null) && isShowUSL()) {
            p2d.setLocation(_GraphConfig.getUSL()
                                        .doubleValue(), 0);
            transform.transform(p2d, p2d);

            if (p2d.getX() >= drawArea.getX() &&
                    p2d.getX() <= drawArea.getX() + drawArea.getWidth()) {
                Channel.drawLine(g2d, p2d.getX(), p2d.getX(), drawArea.getY(),
                    drawArea.getY() + drawArea.getHeight(),
                    AppletConfigClient.getHSpecificationLimitLine_style(),
                    AppletConfigClient.getHSpecificationLimitLine_color());

                // Label text takes the line's colour, and that colour stays set on g2d afterwards.
                g2d.setColor(AppletConfigClient.getHSpecificationLimitLine_color());

                // In traverse mode the label is rotated and placed 5 px before the top edge;
                // otherwise it is centred on the line and lifted by a quarter of its text height.
                if (isTraverse()) {
                    drawAntVerticalString("USL", g2d, (float) p2d.getX(),
                        (float) drawArea.getY() - 5);
                } else {
                    g2d.drawString("USL",
                        (float) (p2d.getX() -
                        (Axis.getPreferredWidth(g2d, "USL") / 2.0)),
                        (float) (drawArea.getY() -
                        (Axis.getPreferredHeight(g2d, "USL") / 4.0)));
                }
            }
        }

        if ((_GraphConfig.getTargetValue() != null) && isShowTL()) {
            p2d.setLocation(_GraphConfig.getTargetValue()
                                        .doubleValue(), 0);
            transform.transform(p2d, p2d);

            if (p2d.getX() >= drawArea.getX() &&
                    p2d.getX() <= drawArea.getX() + drawArea.getWidth()) {
                Channel.drawLine(g2d, p2d.getX(), p2d.getX(), drawArea.getY(),
                    drawArea.getY() + drawArea.getHeight(),
                    AppletConfigClient.getHTargetLine_style(),
                    AppletConfigClient.getHTargetLine_color());

                g2d.setColor(AppletConfigClient.getHTargetLine_color());

                if (isTraverse()) {
                    drawAntVerticalString("Target", g2d, (float) p2d.getX(),
                        (float) drawArea.getY() - 5);
                } else {
                    g2d.drawString("Target",
                        (float) (p2d.getX() -
                        (Axis.getPreferredWidth(g2d, "Target") / 2.0)),
                        (float) (drawArea.getY() -
                        (Axis.getPreferredHeight(g2d, "Target") / 4.0)));
                }
            }
        }

        if ((_GraphConfig.getLSL() != null) && isShowLSL()) {
            p2d.setLocation(_GraphConfig.getLSL()
                                        .doubleValue(), 0);
            transform.transform(p2d, p2d);

            if (p2d.getX() >= drawArea.getX() &&
                    p2d.getX() <= drawArea.getX() + drawArea.getWidth()) {
                Channel.drawLine(g2d, p2d.getX(), p2d.getX(), drawArea.getY(),
                    drawArea.getY() + drawArea.getHeight(),
                    AppletConfigClient.getHSpecificationLimitLine_style(),
                    AppletConfigClient.getHSpecificationLimitLine_color());

                g2d.setColor(AppletConfigClient.getHSpecificationLimitLine_color());

                if (isTraverse()) {
                    drawAntVerticalString("LSL", g2d, (float) p2d.getX(),
                        (float) drawArea.getY() - 5);
                } else {
                    g2d.drawString("LSL",
                        (float) (p2d.getX() -
                        (Axis.getPreferredWidth(g2d, "LSL") / 2.0)),
                        (float) (drawArea.getY() -
                        (Axis.getPreferredHeight(g2d, "LSL") / 4.0)));
                }
            }
        }
    }

    /**
     * isRecalculated selects the primed set: one isShowControlLimit_R flag governs all three
     * lines, styles come from the R_ settings, and labels carry a prime. In both modes the centre
     * line reuses the control-limit style and colour. Placement and label rules match
     * drawSpecificationLine.
     */
    private void drawControlLine(Graphics2D g2, Rectangle2D drawArea,
        AffineTransform transform, boolean isRecalculated) {
        Point2D p2d = new Point2D.Double();
        boolean isShowUCL, isShowCL, isShowLCL = false;

        Color color_ControlLimitLine = null;
        String style_ControlLimitLine = null;
        Color color_CenterLine = null;
        String style_CenterLine = null;
        String ucl_string;
        String cl_string;
        String lcl_string = null;

        if (isRecalculated) {
            isShowUCL = isShowControlLimit_R();
            isShowCL = isShowControlLimit_R();
            isShowLCL = isShowControlLimit_R();

            style_ControlLimitLine = AppletConfigClient.getR_hControlLimitLine_style();
            color_ControlLimitLine = AppletConfigClient.getR_hControlLimitLine_color();
            style_CenterLine = AppletConfigClient.getR_hControlLimitLine_style();
            color_CenterLine = AppletConfigClient.getR_hControlLimitLine_color();
            ucl_string = "UCL'";
            cl_string = "CL'";
            lcl_string = "LCL'";
        } else {
            isShowUCL = isShowUCL();
            isShowCL = isShowCL();
            isShowLCL = isShowLCL();

            style_ControlLimitLine = AppletConfigClient.getHControlLimitLine_style();
            color_ControlLimitLine = AppletConfigClient.getHControlLimitLine_color();
            style_CenterLine = AppletConfigClient.getHControlLimitLine_style();
            color_CenterLine = AppletConfigClient.getHControlLimitLine_color();

            ucl_string = "UCL";
            cl_string = "CL";
            lcl_string = "LCL";
        }

        // The BarGraphConfig getter receives isRecalculated, so the same code draws either the
        // original or the recalculated limits.
        if ((((BarGraphConfig) _GraphConfig).getUCL(isRecalculated) != null) &&
                isShowUCL) {
            p2d.setLocation(((BarGraphConfig) _GraphConfig).getUCL(
                    isRecalculated).doubleValue(), 0);
            transform.transform(p2d, p2d);

            if (p2d.getX() >= drawArea.getX() &&
                    p2d.getX() <= drawArea.getX() + drawArea.getWidth()) {
                Channel.drawLine(g2, p2d.getX(), p2d.getX(), drawArea.getY(),
                    drawArea.getY() + drawArea.getHeight(),
                    style_ControlLimitLine, color_ControlLimitLine);

                g2.setColor(color_ControlLimitLine);

                if (isTraverse()) {
                    drawAntVerticalString(ucl_string, g2, (float) p2d.getX(),
                        (float) drawArea.getY() - 5);
                } else {
                    g2.drawString(ucl_string,
                        (float) (p2d.getX() -
                        (Axis.getPreferredWidth(g2, ucl_string) / 2.0)),
                        (float) (drawArea.getY() -
                        (Axis.getPreferredHeight(g2, ucl_string) / 4.0)));
                }
            }
        }

        if ((((BarGraphConfig) _GraphConfig).getCenterLine(isRecalculated) != null) &&
                isShowCL) {
            p2d.setLocation(((BarGraphConfig) _GraphConfig).getCenterLine(
                    isRecalculated).doubleValue(), 0);
            transform.transform(p2d, p2d);

            if (p2d.getX() >= drawArea.getX() &&
                    p2d.getX() <= drawArea.getX() + drawArea.getWidth()) {
                Channel.drawLine(g2, p2d.getX(), p2d.getX(), drawArea.getY(),
                    drawArea.getY() + drawArea.getHeight(), style_CenterLine,
                    color_CenterLine);

                g2.setColor(color_CenterLine);

                if (isTraverse()) {
                    drawAntVerticalString(cl_string, g2, (float) p2d.getX(),
                        (float) drawArea.getY() - 5);
                } else {
                    g2.drawString(cl_string,
                        (float) (p2d.getX() -
                        (Axis.getPreferredWidth(g2, cl_string) / 2.0)),
                        (float) (drawArea.getY() -
                        (Axis.getPreferredHeight(g2, cl_string) / 4.0)));
                }
            }
        }

        if ((((BarGraphConfig) _GraphConfig).getLCL(isRecalculated) != null) &&
                isShowLCL) {
            p2d.setLocation(((BarGraphConfig) _GraphConfig).getLCL(
                    isRecalculated).doubleValue(), 0);
            transform.transform(p2d, p2d);

            if (p2d.getX() >= drawArea.getX() &&
                    p2d.getX() <= drawArea.getX() + drawArea.getWidth()) {
                Channel.drawLine(g2, p2d.getX(), p2d.getX(), drawArea.getY(),
                    drawArea.getY() + drawArea.getHeight(),
                    style_ControlLimitLine, color_ControlLimitLine);

                g2.setColor(color_ControlLimitLine);

                if (isTraverse()) {
                    drawAntVerticalString(lcl_string, g2, (float) p2d.getX(),
                        (float) drawArea.getY() - 5);
                } else {
                    g2.drawString(lcl_string,
                        (float) (p2d.getX() -
                        (Axis.getPreferredWidth(g2, lcl_string) / 2.0)),
                        (float) (drawArea.getY() -
                        (Axis.getPreferredHeight(g2, lcl_string) / 4.0)));
                }
            }
        }
    }

    /**
     * Normal density at x using the graph's average and std, e.g. x equal to the average with std
     * 2 gives 1/(2*2.5066), about 0.1995.
     */
    private double getNormalDistributionRatio(double x) {
        double ratio = 0;
        double std = getStd();
        double average = getAverage();

        ratio = Math.exp(-Math.pow(x - average, 2) / (2 * Math.pow(std, 2)));
        ratio /= std * Math.sqrt(2 * Math.PI);

        return ratio;
    }

    /**
     * Rotates -90 degrees about (x,y) so text reads upward starting at that point. On the traverse
     * canvas, already turned +90 degrees, the two rotations cancel and labels appear upright. Null
     * text draws nothing, and the caller's transform is restored.
     */
    public static void drawAntVerticalString(String text, Graphics2D g2,
        float x, float y) {
        if (text == null) {
            return;
        }

        double angle = -Math.PI / 2;

        AffineTransform oldTransform = g2.getTransform();
        AffineTransform rotation = AffineTransform.getRotateInstance(angle, x,
                y);
        g2.transform(rotation);

        TextLayout textlayout = new TextLayout(text, g2.getFont(),
                g2.getFontRenderContext());

        textlayout.draw(g2, x, y);

        g2.setTransform(oldTransform);
    }

    /**
     * Mean and std for the curve come directly from the graph config each call, so config changes
     * show on the next draw.
     */
    public double getAverage() {
        return this.getGraphConfig()
                   .getAvg();
    }

    public double getStd() {
        return this.getGraphConfig()
                   .getSigma();
    }

    public int getTotalSample() {
        return ((BarGraphConfig) this.getGraphConfig()).getTotalSample();
    }

    public boolean isTraverse() {
        return _isTraverse;
    }

    public boolean isShowDistributionCurve() {
        return ((BarGraphConfig) this.getGraphConfig()).isShowDistributionCurve();
    }

    /**
     * _Axis is cast to BarAxis, so initializeAxis must have run first; the flag then goes to every
     * BarItem in every channel.
     */
    public void setTraverse(boolean traverse) {
        _isTraverse = traverse;
        ((BarAxis) _Axis).setTraverse(traverse);

        Channel channel = null;

        getTotalSample();

        for (int i = 0; i < _Channels.length; i++) {
            channel = _Channels[i];

            for (int j = 0; j < channel.getItems().length; j++) {
                ((BarItem) channel.getItems()[j]).setTraverse(traverse);
            }
        }
    }

    public boolean isExLimit() {
        return _isExLimit;
    }

    public void setExLimit(boolean exLimit) {
        _isExLimit = exLimit;
    }

    /**
     * Upper range is the tallest bar height and lower range the shortest across all channels. With
     * no channels they stay at Double.MIN_VALUE and Double.MAX_VALUE.
     */
    @Override
    protected void initRange(Rectangle2D drawArea) {
        // Double.MIN_VALUE is the smallest positive double, not the most negative, so bar heights
        // of zero or below leave the maximum at that tiny positive value.
        double max = Double.MIN_VALUE;
        double min = Double.MAX_VALUE;
        Item[] values = null;

        for (int i = 0; i < _Channels.length; i++) {
            values = _Channels[i].getItems();
            max = (max > Max(values)) ? max : Max(values);
            min = (min < Min(values)) ? min : Min(values);
        }

        setUpperRange(max);
        setLowerRange(min);
    }

    /**
     * Returns the tallest bar height, or Double.MIN_VALUE for a null or empty array; each element
     * must be a BarItem or the cast fails.
     */
    protected double Max(Item[] examples) {
        double max = Double.MIN_VALUE;

        if (examples != null) {
            for (int i = 0; i < examples.length; i++) {
                if (max < ((BarItem) examples[i]).getBarHeight()) {
                    max = ((BarItem) examples[i]).getBarHeight();
                }
            }
        }

        return max;
    }

    /**
     * Returns the shortest bar height, e.g. heights 3, 7, 2 give 2, or Double.MAX_VALUE for a null
     * or empty array.
     */
    protected double Min(Item[] examples) {
        double min = Double.MAX_VALUE;

        if (examples != null) {
            for (int i = 0; i < examples.length; i++) {
                if (min > ((BarItem) examples[i]).getBarHeight()) {
                    min = ((BarItem) examples[i]).getBarHeight();
                }
            }
        }

        return min;
    }

    @Override
    public void initializeAxis(GraphConfig graphConfig, Graph graph) {
        // The ex-limit flag is copied now, so a later setExLimit changes draw but not this axis.
        this._Axis = new BarAxis(graphConfig);
        ((BarAxis) _Axis).setExLimit(_isExLimit);
        _Axis.setGraph(graph);
    }

    @Override
    public Channel createChannel(Graph aGraph, int index,
        ChannelConfig aChannelConfig) {
        // The graph argument is ignored; channels are always bound to this graph.
        return new BarChannel(this, index, aChannelConfig);
    }

    @Override
    public Channel[] createChannelArray(List channelConfigs) {
        // The array's runtime type is BarChannel[], so storing any other Channel in it throws
        // ArrayStoreException.
        return new BarChannel[channelConfigs.size()];
    }
}
