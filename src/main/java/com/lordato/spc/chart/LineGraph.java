/*
 * Draws a line chart of indexed points: it fills the background, sets the axis range and draws the
 * axis, then plots the channels through one shared index-and-value to pixel transform, and draws
 * an outline. initRange picks the vertical range from specification limits, control limits or raw
 * values, then pads it. The visible window (_StartPointIndex to _EndPointIndex) drives that
 * transform and is pushed to the axis and to every channel by setPointCount and setVisiblePoints,
 * so all parts place points at the same x. When grouping is on, runs of equal information values
 * in the first channel are split by dotted lines and labelled above the plot.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.AppletConfigClient;
import com.lordato.spc.common.ChannelConfig;
import com.lordato.spc.common.GraphConfig;
import com.lordato.spc.common.LineItemConfig;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

public class LineGraph extends Graph {
    /**
     * First visible point index; calculateTransform shifts the x axis by it so this index lands at
     * the left edge.
     */
    private int _StartPointIndex = 0;
    /**
     * End of the visible window; drawGroupSeparators treats it as exclusive, while
     * calculateTransform divides the width into end - start + 1 slots.
     */
    private int _EndPointIndex = 0;
    private int _PointCount = 0;
    private boolean _IsGrouped = false;
    /**
     * Information field name looked up in the first channel's config to decide where groups
     * change.
     */
    private String _GroupByName = "";
    private boolean _IsShowMaxMin = false;
    /**
     * When true, draw also renders _Channels[1], so at least two channels must exist.
     */
    private boolean _IsShowAdditionChannel = false;

    public LineGraph(GraphConfig aGraphConfig) {
        super(aGraphConfig);
    }

    @Override
    public void draw(Graphics2D g2, Rectangle2D drawArea) {
        // Saved so the caller's hints are put back at the end of draw.
        RenderingHints oldRH = g2.getRenderingHints();
        // setRenderingHints replaces every hint, so this set starts empty and holds only
        // antialiasing and quality alpha interpolation.
        RenderingHints newRH = new RenderingHints(null);
        newRH.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        newRH.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        g2.setRenderingHints(newRH);
        drawBackGround(g2, drawArea);
        // The axis gets the range last stored through setUpperRange/setLowerRange, as initRange
        // does, before it draws.
        _Axis.setUpperRange(getUpperRange());
        _Axis.setLowerRange(getLowerRange());
        _Axis.draw(g2, axisColor, drawArea);

        // Built once and shared by the channels and group separators so all agree on pixel
        // positions.
        AffineTransform transform = calculateTransform(drawArea);
        _Channels[0].draw(g2, drawArea, transform);

        if (_IsShowAdditionChannel) {
            _Channels[1].draw(g2, drawArea, transform);
        }

        if (_IsGrouped) {
            drawGroupSeparators(g2, drawArea, transform);
        }

        drawOutLine(g2, drawArea);
        setResize(false);
        g2.setRenderingHints(oldRH);

    }
    //按照批量号分组显示：画出各组之间的竖线和批量号
    private void drawGroupSeparators (Graphics2D g2, Rectangle2D drawArea, AffineTransform transform){
        // Walks items from the start index up to, but not including, the end index; each value
        // change closes a run with a separator and a label. Example with values A,A,B,B,B, start
        // 0, end 5: the change at i=2 puts a line at 2.5 and labels A at x (0+2+1)/2 = 1, then the
        // tail labels B at (2+5+1)/2 = 4.
        boolean isFirst = true;
        String lastValue = null;
        String curValue = null;
        int startIndex = _StartPointIndex;
        int endIndex = 0;
        LineItemConfig itemConfig = null;
        Channel channel = _Channels[0];//默认只按第一个通道的数据来区分批量号
        ChannelConfig channelConfig = channel.getChannelConfig();
        // Column of the grouping field within each item's information values.
        int index = channelConfig.getInformationIndex(_GroupByName);
        Item[] items = channel.getItems();

        // The first visible item seeds the current run, so _StartPointIndex must be a valid item
        // index.
        itemConfig = (LineItemConfig)items[_StartPointIndex].getItemConfig();
        lastValue = itemConfig.getInformationValue(index);

        for(int i = _StartPointIndex + 1; i < _EndPointIndex; i++){
            itemConfig = (LineItemConfig)items[i].getItemConfig();
            curValue = itemConfig.getInformationValue(index);
            // Comparison ignores case, so values differing only in case stay in one group.
            if(!lastValue.equalsIgnoreCase(curValue)){
                endIndex = i;
                //画出两个批量号之间的竖线
                drawGroupSeparator(endIndex,g2,drawArea,transform);
                //在竖线中间画批量号数值的文字
                drawGroupName(startIndex,endIndex,lastValue,g2,drawArea,transform);
                lastValue = curValue;
                startIndex = endIndex;
            }
        }
        // The last run never meets a change inside the loop, so its label is drawn here, ending at
        // _EndPointIndex.
        drawGroupName(startIndex,_EndPointIndex,lastValue,g2,drawArea,transform);

    }

    private void drawGroupSeparator(int index,Graphics2D g2,Rectangle2D drawArea,AffineTransform transform){
        //首先把当前的索引值index转化为x坐标，然后画从y轴到y轴+高的竖线
        Point2D p2d = new Point2D.Double();
        // The half-unit offset moves the line half a slot to the right of the index's mapped x;
        // the y of 0 is ignored because the line spans the full drawArea height.
        p2d.setLocation(index + 0.5 ,0);
        transform.transform(p2d, p2d);

        Channel.drawLine(g2, p2d.getX(), p2d.getX(), drawArea.getY(), drawArea.getY() + drawArea.getHeight(),"DOT",Color.RED);
    }

    private void drawGroupName(int startIndex,int endIndex,String value,Graphics2D g2,Rectangle2D drawArea,AffineTransform transform){
        Point2D p2d = new Point2D.Double();
        //取开始索引值与结束索引值的平均值作为绘制批量号数值的x轴位置
        p2d.setLocation((startIndex + endIndex + 1) / 2,0);
        transform.transform(p2d, p2d);
        // Prints the computed label coordinates to standard output on every call.
        System.out.println("the X is:"+(float)(p2d.getX()-Axis.getPreferredWidth(g2, value) / 2));
        System.out.println("the Y is:"+(float)(drawArea.getY()-Axis.getPreferredHeight(g2, value)/4));
        g2.setColor(Color.RED);
        // Centred horizontally on the mapped x; the baseline sits a quarter of the text height
        // above the top of drawArea, so the label is outside the plot.
        g2.drawString(value, (float)(p2d.getX()-Axis.getPreferredWidth(g2, value) / 2), (float)(drawArea.getY()-Axis.getPreferredHeight(g2, value)/4));
    }

    @Override
    protected void drawBackGround(Graphics2D g2, Rectangle2D drawArea) {
        Color oldColor = g2.getColor();
        g2.setColor(AppletConfigClient.getBackground_color());
        g2.fill(drawArea);
        g2.setColor(oldColor);
    }

    /**
     * Takes the centre line and limits from the last item config of channel 0, then draws zone
     * lines at one and two sigma either side. Sigma is computed separately for each side, so
     * uneven limits work: centre 10, UCL 16, LCL 4 give sigma 2 and lines at 12 (B), 14 (A), 8 (B)
     * and 6 (A).
     */
    private void drawZoneLine(Graphics2D g2, Rectangle2D drawArea, AffineTransform transform) {
        Color oldColor = g2.getColor();
        Shape oldClip = g2.getClip();
        // Clipping to drawArea keeps lines that map outside the plot from showing; clip and colour
        // are restored at the end.
        g2.setClip(drawArea);

        Point2D p2d = new Point2D.Double();
        LineItemConfig itemConfig = (LineItemConfig) _GraphConfig.getChannelConfig(0).getLastSubObj();
        // $PARAM we assume that for SPC applet, each channel has same ucl, lcl, etc value.
        if (itemConfig.getCenterLine() != null) {
            // Nothing is drawn without a centre line, and each side is skipped when its control
            // limit is null.
            double average = itemConfig.getCenterLine();
            double sigma = 0;
            if (itemConfig.getUCL() != null) {
                sigma = (itemConfig.getUCL() - average) / 3;
                for (int i = 1; i < 3; i++) {
                    if (i == 2 ? isShowUZLA() : (i == 1 ? isShowUZLB() : true)) {
                        p2d.setLocation(0, average + i * sigma);
                        transform.transform(p2d, p2d);
                        if (i == 2){
                            Channel.drawLine(g2, drawArea.getX(), drawArea.getX() + drawArea.getWidth(), p2d.getY(), p2d.getY(), AppletConfigClient.getZoneALine_style(), AppletConfigClient.getZoneALine_color()); 
                        }                            
                        else{
                            Channel.drawLine(g2, drawArea.getX(), drawArea.getX() + drawArea.getWidth(), p2d.getY(), p2d.getY(), AppletConfigClient.getZoneBLine_style(), AppletConfigClient.getZoneBLine_color());
                        }
                    }
                }
            }
            if (itemConfig.getLCL() != null) {
                sigma = (average - itemConfig.getLCL()) / 3;
                for (int i = -2; i < 0; i++) {
                    if (i == -2 ? isShowLZLA() : (i == -1 ? isShowLZLB() : true)) {
                        p2d.setLocation(0, average + i * sigma);
                        transform.transform(p2d, p2d);
                        if (i == -2){
                            Channel.drawLine(g2, drawArea.getX(), drawArea.getX() + drawArea.getWidth(), p2d.getY(), p2d.getY(), AppletConfigClient.getZoneALine_style(), AppletConfigClient.getZoneALine_color());  
                        }
                            
                        else{
                            Channel.drawLine(g2, drawArea.getX(), drawArea.getX() + drawArea.getWidth(), p2d.getY(), p2d.getY(), AppletConfigClient.getZoneBLine_style(), AppletConfigClient.getZoneBLine_color());
                        }
                    }
                }
            }
        }
        g2.setClip(oldClip);
        g2.setColor(oldColor);
    }

    /**
     * Draws the upper specification, target and lower specification lines, each only when its
     * value is non-null, its show flag is on and its mapped y lies strictly inside drawArea. The
     * value is written on both sides: right-aligned 5 px left of the plot and 5 px right of it,
     * with the baseline a quarter of the text height below the line.
     */
    private void drawSpecificationLine(Graphics2D g2, Rectangle2D drawArea, AffineTransform transform){
        Color oldColor = g2.getColor();
        Point2D p2d = new Point2D.Double();
        String s = null;

        if(_GraphConfig.getUSL() != null && isShowUSL()){
            p2d.setLocation(0,_GraphConfig.getUSL());
            transform.transform(p2d, p2d);
            if( drawArea.getY() < p2d.getY() && p2d.getY() < drawArea.getY() + drawArea.getHeight()){
                g2.setColor(AppletConfigClient.getSpecificationLimitLine_color());
                Channel.drawLine(g2, drawArea.getX(), drawArea.getX() + drawArea.getWidth(), p2d.getY(), p2d.getY(), AppletConfigClient.getSpecificationLimitLine_style(), AppletConfigClient.getSpecificationLimitLine_color());
                s = numberFormat(_GraphConfig.getUSL());
                g2.drawString(s, (float)(drawArea.getX() - Axis.getPreferredWidth(g2, s) - 5), (float)(p2d.getY() + Axis.getPreferredHeight(g2, s) / 4));
                g2.drawString(s, (float)(drawArea.getX() + drawArea.getWidth() + 5) , (float)(p2d.getY() + Axis.getPreferredHeight(g2, s) / 4));
            }
        }
        if(_GraphConfig.getTargetValue() != null && isShowTL()){
            p2d.setLocation(0,_GraphConfig.getTargetValue());
            transform.transform(p2d, p2d);
            if( drawArea.getY() < p2d.getY() && p2d.getY() < drawArea.getY() + drawArea.getHeight()){
                g2.setColor(AppletConfigClient.getTargetLine_color());
                Channel.drawLine(g2, drawArea.getX(), drawArea.getX() + drawArea.getWidth(), p2d.getY(), p2d.getY(), AppletConfigClient.getTargetLine_style(), AppletConfigClient.getTargetLine_color());
                s = numberFormat(_GraphConfig.getTargetValue());
                g2.drawString(s, (float)(drawArea.getX() - Axis.getPreferredWidth(g2, s) - 5), (float)(p2d.getY() + Axis.getPreferredHeight(g2, s) / 4));
                g2.drawString(s, (float)(drawArea.getX() + drawArea.getWidth() + 5) , (float)(p2d.getY() + Axis.getPreferredHeight(g2, s) / 4));
            }
        }
        if(_GraphConfig.getLSL() != null && isShowLSL()){
            p2d.setLocation(0,_GraphConfig.getLSL());
            transform.transform(p2d, p2d);
            if( drawArea.getY() < p2d.getY() && p2d.getY() < drawArea.getY() + drawArea.getHeight()){
                g2.setColor(AppletConfigClient.getSpecificationLimitLine_color());
                Channel.drawLine(g2, drawArea.getX(), drawArea.getX() + drawArea.getWidth(), p2d.getY(), p2d.getY(), AppletConfigClient.getSpecificationLimitLine_style(), AppletConfigClient.getSpecificationLimitLine_color());
                s = numberFormat(_GraphConfig.getLSL());
                g2.drawString(s, (float)(drawArea.getX() - Axis.getPreferredWidth(g2, s) - 5), (float)(p2d.getY() + Axis.getPreferredHeight(g2, s) / 4));
                g2.drawString(s, (float)(drawArea.getX() + drawArea.getWidth() + 5) , (float)(p2d.getY() + Axis.getPreferredHeight(g2, s) / 4));
            }
        }
        g2.setColor(oldColor);
    }

    /**
     * Maps (point index, value) to pixels: x = X + (i - start) * W / (end - start + 1) and y = Y +
     * H - (v - min) * H / (max - min). The negative y scale puts larger values higher. Example:
     * area 0,0,400,200, start 0, end 9, min 0, max 20 give 40 px per slot and 10 px per unit, so
     * (3, 5) maps to (120, 150).
     */
    private AffineTransform calculateTransform(Rectangle2D drawArea) {
        double max = getUpperRange();
        double min = getLowerRange();

        AffineTransform transform = new AffineTransform();
        transform.translate(drawArea.getX(), drawArea.getY() + drawArea.getHeight());

        transform.scale(drawArea.getWidth() / (getEndPointIndex() - getStartPointIndex() + 1), -(drawArea.getHeight() / (max - min)));
        // shift so that the first visible point sits at the left edge
        transform.translate(-getStartPointIndex(), -min);
        return transform;
    }

    public int getPointCount() {
        return _PointCount;
    }

    /**
     * Resets the visible window to the whole range 0 to pointCount and pushes the count to the
     * axis and every channel; the casts assume the LineAxis from initializeAxis and LineChannel
     * instances.
     */
    public void setPointCount(int pointCount) {
        _StartPointIndex = 0;
        _EndPointIndex = pointCount;
        _PointCount = pointCount;
        ((LineAxis) _Axis).setPointCount(pointCount);
        for (int i = 0; i < getChannels().length; i++) {
            ((LineChannel) _Channels[i]).setPointCount(pointCount);
        }
    }

    /**
     * Moves the window and forwards it to the axis and channels so they match calculateTransform;
     * setStartPointIndex and setEndPointIndex change only this graph's fields.
     */
    public void setVisiblePoints(int startPointIndex, int endPointIndex) {
        _StartPointIndex = startPointIndex;
        _EndPointIndex = endPointIndex;
        ((LineAxis) _Axis).setVisiblePoints(startPointIndex, endPointIndex);
        for (int i = 0; i < getChannels().length; i++) {
            ((LineChannel) _Channels[i]).setVisiblePoints(startPointIndex, endPointIndex);
        }
    }

    @Override
    public void initializeAxis(GraphConfig graphConfig, Graph graph) {
        // Must stay a LineAxis because setPointCount and setVisiblePoints cast _Axis to it.
        _Axis = new LineAxis(graphConfig);
        _Axis.setGraph(graph);
    }

    @Override
    protected void initRange(Rectangle2D drawArea) {
        // The upper bound comes from the USL if set, else the highest UCL over all channels, else
        // the highest value. The lower bound mirrors this with LSL, lowest LCL and lowest value.
        // The span is then padded by 10% on a side with a specification limit, else by 30%.
        // Example: USL 20, no LSL, lowest LCL 5 give span 15, so the range is 0.5 to 21.5.
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        Item[] values = null;
        double max_ucl = -Double.MAX_VALUE;
        double min_lcl = Double.MAX_VALUE;

        if (getGraphConfig().getUSL() != null) {
            max = getGraphConfig().getUSL().doubleValue();
        } else {
            for (int i = 0; i < _Channels.length; i++) {
                values = _Channels[i].getItems();
                max_ucl = max_ucl > getMaxUcl(values) ? max_ucl : getMaxUcl(values);
            }
            // -Double.MAX_VALUE is the sentinel getMaxUcl returns when no item has a UCL, so it
            // means "fall back to raw values".
            if (max_ucl > -Double.MAX_VALUE) {
                max = max_ucl;
            } else {
                for (int i = 0; i < _Channels.length; i++) {
                    values = _Channels[i].getItems();
                    max_ucl = max_ucl > getMaxValue(values) ? max_ucl : getMaxValue(values);
                }
                max = max_ucl;
            }
        }

        if (getGraphConfig().getLSL() != null) {
            min = getGraphConfig().getLSL().doubleValue();
        } else {
            for (int i = 0; i < _Channels.length; i++) {
                values = _Channels[i].getItems();
                min_lcl = min_lcl < getMinLcl(values) ? min_lcl : getMinLcl(values);
            }
            // Double.MAX_VALUE is the matching "no LCL found" sentinel from getMinLcl.
            if (min_lcl < Double.MAX_VALUE) {
                min = min_lcl;
            } else {
                for (int i = 0; i < _Channels.length; i++) {
                    values = _Channels[i].getItems();
                    min_lcl = min_lcl < getMinValue(values) ? min_lcl : getMinValue(values);
                }
                min = min_lcl;
            }
        }

        double temp = max - min;
        // A zero span would make calculateTransform divide by zero, so 1.0 is used instead; all
        // values at 5 with no limits give 4.7 to 5.3.
        if (Math.abs(temp) <= Double.MIN_VALUE) {
            temp = 1.0;
        }

        if (getGraphConfig().getUSL() != null) {
            max = max + temp * 0.1;
        } else {
            max = max + temp * 0.3;
        }

        if (getGraphConfig().getLSL() != null) {
            min = min - temp * 0.1;
        } else {
            min = min - temp * 0.3;
        }

        setUpperRange(max);
        setLowerRange(min);
    }

    /**
     * Highest UCL among non-placeholder items with a non-null UCL; returns -Double.MAX_VALUE for a
     * null array or when none qualify. Every element is cast to LineItem.
     */
    protected double getMaxUcl(Item[] examples) {
        double max = -Double.MAX_VALUE;
        if (examples != null) {
            for (int i = 0; i < examples.length; i++) {
                if (!((LineItem) examples[i]).isPlaceholder() && ((LineItem) examples[i]).getUCL() != null) {
                    if (max < ((LineItem) examples[i]).getUCL().doubleValue()) {
                        max = ((LineItem) examples[i]).getUCL().doubleValue();
                    }
                }
            }
        }
        return max;
    }

    /**
     * Highest value among non-placeholder items, or -Double.MAX_VALUE if there are none.
     */
    protected double getMaxValue(Item[] examples) {
        double max = -Double.MAX_VALUE;
        if (examples != null) {
            for (int i = 0; i < examples.length; i++) {
                if (!((LineItem) examples[i]).isPlaceholder()) {
                    if (max < ((LineItem) examples[i]).getValue()) {
                        max = ((LineItem) examples[i]).getValue();
                    }
                }
            }
        }
        return max;
    }

    /**
     * Lowest LCL among non-placeholder items with a non-null LCL, or Double.MAX_VALUE if none
     * qualify.
     */
    protected double getMinLcl(Item[] examples) {
        double min = Double.MAX_VALUE;
        if (examples != null) {
            for (int i = 0; i < examples.length; i++) {
                if (!((LineItem) examples[i]).isPlaceholder() && ((LineItem) examples[i]).getLCL() != null) {
                    if (min > ((LineItem) examples[i]).getLCL().doubleValue()) {
                        min = ((LineItem) examples[i]).getLCL().doubleValue();
                    }
                }
            }
        }
        return min;
    }

    /**
     * Lowest value among non-placeholder items, or Double.MAX_VALUE if there are none.
     */
    protected double getMinValue(Item[] examples) {
        double min = Double.MAX_VALUE;
        if (examples != null) {
            for (int i = 0; i < examples.length; i++) {
                if (!((LineItem) examples[i]).isPlaceholder()) {
                    if (min > ((LineItem) examples[i]).getValue()) {
                        min = ((LineItem) examples[i]).getValue();
                    }
                }
            }
        }
        return min;
    }

    public int getEndPointIndex() {
        return _EndPointIndex;
    }

    public int getStartPointIndex() {
        return _StartPointIndex;
    }

    /**
     * Changes only this field; the axis and channels keep their own window until setVisiblePoints
     * is called.
     */
    public void setEndPointIndex(int i) {
        _EndPointIndex = i;
    }

    public void setStartPointIndex(int i) {
        _StartPointIndex = i;
    }

    public boolean IsShowMaxMin() {
        return _IsShowMaxMin;
    }

    /**
     * Forwarded only to the first channel.
     */
    public void setIsShowMaxMin(boolean isShowMaxMin) {
        _IsShowMaxMin = isShowMaxMin;
        ((LineChannel) getChannels()[0]).setIsShowMaxMin(isShowMaxMin);
    }

    public boolean IsShowAdditionChannel() {
        return _IsShowAdditionChannel;
    }

    /**
     * Read by draw on its next call.
     */
    public void setIsShowAdditionChannel(boolean isShowAdditionChannel) {
        _IsShowAdditionChannel = isShowAdditionChannel;
    }

    public boolean isGrouped() {
        return _IsGrouped;
    }

    /**
     * When set, draw calls drawGroupSeparators, which needs _GroupByName to name a field in
     * channel 0's config.
     */
    public void setIsGrouped(boolean grouped) {
        _IsGrouped = grouped;
    }

    public String getGroupByName() {
        return _GroupByName;
    }

    public void setGroupByName(String groupByName) {
        _GroupByName = groupByName;
    }

    @Override
    public Channel createChannel(Graph aGraph, int index, ChannelConfig aChannelConfig) {
        if (index == 0) {
            return new LineChannel(this, index, aChannelConfig);
        } else {
            return new AdditionalChannel(this, index, aChannelConfig);
        }
    }

    @Override
    public Channel[] createChannelArray(List channelConfigs) {
        return new LineChannel[channelConfigs.size()];
    }
}
