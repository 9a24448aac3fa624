/*
 * Draws one plotted point of a control chart and exposes the per-point values and flags held in
 * its LineItemConfig. initializeBounds turns the point's data coordinates into a small screen
 * rectangle through the chart transform and stores it with setBounds; it also sets the
 * out-of-range flag against the graph's upper and lower range. draw then reads that flag and the
 * inherited x, y, width and height to paint either a max/min bar or a styled symbol. Styles and
 * colors come from the static AppletConfigClient, and the value getters read the config object
 * cast to LineItemConfig.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.AppletConfigClient;
import com.lordato.spc.common.ItemConfig;
import com.lordato.spc.common.LineItemConfig;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Chart point backed by a LineItemConfig; most getters cast _ItemConfig to that type and throw
 * ClassCastException for any other config.
 */
public class LineItem extends Item{
	private boolean _isOutOfRange = false;
	private boolean _isSelected = false;
	/**
	 * When true, the point is drawn as a bar from its max to its min instead of a single symbol.
	 */
	private boolean _IsShowMaxMin = false;
	/** min width for the line*/
	public static final int _minWidth = 0;
	/** max width for the line*/
	public static final int _maxWidth = 8;
	
	public LineItem(int index, ItemConfig aItemConfig)
	{
		super(index, aItemConfig);
	}
	
	
	/* (non-Javadoc)
	 * @see com.lordato.spc.chart.Item#initializeBounds(java.awt.geom.Rectangle2D, java.awt.geom.AffineTransform)
	 */
	public void initializeBounds(Rectangle2D drawArea,
			AffineTransform transform) {
		
		// Recomputed on every call, so the flag follows the graph's current range rather than
		// staying fixed from an earlier layout.
		if (getValue()> _graph.getUpperRange()|| getValue() <_graph.getLowerRange()){
			setOutOfRange(true);
		}else{
			setOutOfRange(false);
		}
		
		
		// Half the screen width of one index step, limited to 0..8 pixels; a scale of 30 gives 15,
		// clamped to 8, a scale of 6 gives 3, and a negative (flipped) scale clamps to 0.
		double rectWidth = transform.getScaleX()/2d;
		if (rectWidth < _minWidth){
			rectWidth = _minWidth;
		}else if (rectWidth > _maxWidth){
			rectWidth = _maxWidth;	
		}
		
		Rectangle2D rect = new Rectangle2D.Double();
		// An out-of-range point never gets the max/min bar, even in max/min mode; it falls back to
		// a single clamped point.
		if(!isOutOfRange() && _IsShowMaxMin){
			Point2D p1 = new Point2D.Double(getIndex(), getMax());
			Point2D p2 = new Point2D.Double(getIndex(), getMin());
			transform.transform(p1,p1);
			transform.transform(p2,p2);		
			// The bar is rectWidth wide, centered on the index, with its top and bottom at the
			// transformed max and min values.
			rect.setFrameFromDiagonal(p1.getX()-rectWidth/2d, p1.getY(), p2.getX()+rectWidth/2d, p2.getY());
		}else{
			Point2D p2d = new Point2D.Double(getIndex(), getValue());
			transform.transform(p2d, p2d);
			// Only out-of-range points are moved, so they stay visible on the top or bottom edge
			// instead of falling outside the plot.
			if(isOutOfRange()){
				// clamp out-of-range points to the draw area's edge
				if (p2d.getY() < drawArea.getY()) {
					p2d.setLocation(p2d.getX(), drawArea.getY());
				} else if (p2d.getY() > drawArea.getY() + drawArea.getHeight()) {
					p2d.setLocation(p2d.getX(), drawArea.getY() + drawArea.getHeight());
				}
			}
			// The corner sits rectWidth/2 from the center on each axis, giving a rectWidth square;
			// with rectWidth 8 that is 8x8 around the point.
			rect.setFrameFromCenter(p2d.getX(),p2d.getY(),p2d.getX()+rectWidth/2,p2d.getY()+rectWidth/2);
		}
		setBounds(rect.getBounds());
		
	}


	/**<pre>
	 * draw the item
	 * </pre>
	 * @param g2d
	 * @param drawArea
	 * @param transform
	 * @param drawAreaY1
	 * @param drawAreaY2
	 * @see com.lordato.spc.chart.Item#draw(java.awt.Graphics2D, java.awt.geom.Rectangle2D, java.awt.geom.AffineTransform, double, double)
	 */
	public void draw(Graphics2D g2d, Rectangle2D drawArea,
			AffineTransform transform, double drawAreaY1, double drawAreaY2) {
		if (_IsShowMaxMin){
			drawMaxMin(g2d, drawArea);
		} else{
			drawSpot(g2d, drawArea);
		}		
	}
	/**
	 * Draws an I-beam: horizontal ticks at the top and bottom of the bounds joined by a vertical
	 * line at the center, or the out-of-range symbol when the flag is set.
	 */
	private void drawMaxMin(Graphics2D g2d, Rectangle2D drawArea){
		if (isOutOfRange()){
			drawSymbol(g2d,AppletConfigClient.getOutOfRange_style(),AppletConfigClient.getOutOfRange_color());
		}else{
			g2d.setColor(AppletConfigClient.getNormal_color());
			g2d.drawLine((int)getX(), (int)getY(), (int)getMaxX(), (int)getY());
			g2d.drawLine((int)getX(), (int)getMaxY(), (int)getMaxX(), (int)getMaxY());
			g2d.drawLine((int)getCenterX(), (int)getY(), (int)getCenterX(), (int)getMaxY());
		}
	}

	/* (non-Javadoc)
	 * @see com.lordato.spc.chart.Item#drawGridLine(java.awt.Graphics2D, java.awt.geom.Rectangle2D, java.awt.geom.AffineTransform, double, double)
	 */
	public void drawGridLine(Graphics2D g2d, Rectangle2D drawArea,
			AffineTransform transform, double drawAreaY1, double drawAreaY2) {
		Stroke oldStroke = g2d.getStroke();
		Paint oldPaint = g2d.getPaint();
		// The previous stroke and paint are saved first and restored after drawing, so the grid
		// styling does not leak into later drawing.
		g2d.setStroke(Channel.DEFAULT_GRIDLINE_STROKE);
		g2d.setPaint(Channel.DEFAULT_GRIDLINE_PAINT);		
		// Only the x of the transformed index is used; the y value 0 is a placeholder, and the
		// line spans drawAreaY1..drawAreaY2.
		Point2D p1 = new Point2D.Double(getIndex(), 0);
		transform.transform(p1,p1);
		g2d.drawLine((int)p1.getX(), (int)drawAreaY1,(int)p1.getX(),(int)drawAreaY2);
		g2d.setPaint(oldPaint);
		g2d.setStroke(oldStroke);	
	}	
	
	/**<pre>
	 * draw the plot on the chart
	 * </pre>
	 * @param g2d
	 * @param drawArea
	 */
	public void drawSpot(Graphics2D g2d, Rectangle2D drawArea)
	{	
		// Picks one base symbol by precedence: excluded, then out of range, then rule violation,
		// then hasOutOfRanges, then normal.
		if (this.isExcluded()){
			drawSymbol(g2d, AppletConfigClient.getExcluded_style(), AppletConfigClient.getExcluded_color());
		}else if (this.isOutOfRange()){
			drawSymbol(g2d, AppletConfigClient.getOutOfRange_style(), AppletConfigClient.getOutOfRange_color());
		}else if (getRuleInfo()!= null&&!getRuleInfo().isEmpty()){
			drawSymbol(g2d, AppletConfigClient.getRuleviolated_style(), AppletConfigClient.getRuleviolated_color());
		}else if (isHasOutOfRanges()){
			drawSymbol(g2d, AppletConfigClient.getOutOfRange_style(), AppletConfigClient.getOutOfRange_color());
		}else{
			drawSymbol(g2d, AppletConfigClient.getNormal_style(), AppletConfigClient.getNormal_color());
		}
		
		// Annotated and highlighted symbols are drawn on top of the base symbol, not in place of
		// it.
		if (isAnnotated()){
			drawSymbol(g2d, AppletConfigClient.getAnnotated_style(), AppletConfigClient.getAnnotated_color());
		}
		if (isHighlighted()){
			drawSymbol(g2d, AppletConfigClient.getHighlighted_style(), AppletConfigClient.getHighlighted_color());
		}
		if (isSelected()){
			// XOR mode means drawing the same marker twice restores the pixels underneath;
			// setPaintMode returns to normal drawing afterwards.
			g2d.setXORMode(Color.LIGHT_GRAY);
			drawSymbol(g2d,"SQUARE",Color.red);
			g2d.setPaintMode();			
		}
		
		if (isFlagged()){
			g2d.setXORMode(Color.LIGHT_GRAY);
			drawSymbol(g2d,"FLAG",Color.red);
			g2d.setPaintMode();			
		}
		
	}
	
	/**
	 * draw the plot's symbol
	 * @param g 
	 * @param symbolType
	 */
	public void drawSymbol(Graphics2D g, String symbolType, Color color)
	{
		// Unknown style names draw nothing, and a null symbolType throws NullPointerException from
		// equals.
		if (symbolType.equals("NONE"))
		{
			return;
		}
		else if (symbolType.equals("CIRCLE"))
		{
             g.setColor(color);
            g.fillOval(x, y, width, height);			
            g.setColor(Color.BLACK);
            g.drawOval(x, y, width, height);			
		}
		else if (symbolType.equals("CIRCLEX"))
		{
			g.setColor(Color.RED);
			g.drawOval(x, y, width - 1, height - 1);
			g.setColor(color);
			g.fillOval(x + 1, y + 1, width - 2, height - 2);
			// The plus is drawn under a 45-degree rotation about the symbol's center, so it shows
			// as an X; the saved transform is restored right after.
			AffineTransform savedTransform = g.getTransform();
			AffineTransform rotation = AffineTransform.getRotateInstance(Math.PI / 4, x + width / 2, y + height / 2);
			g.transform(rotation);
			g.setColor(Color.RED);
			g.drawLine(x + width / 2, y + 1, x + width / 2, (y + height) - 1);
			g.drawLine(x + 1, y + height / 2, (x + width) - 1, y + height / 2);
			g.setTransform(savedTransform);
		}
		else if (symbolType.equals("BULLET"))
		{
			g.setColor(color);
			g.drawOval(x, y, width - 1, height - 1);
			g.fillOval(x + width / 4, y + height / 4, width / 2, height / 2);
		}
		else if (symbolType.equals("DIAMOND"))
		{
			// Vertices go left, bottom, right, top; for width 8 the x values are x+1, x+4, x+6,
			// x+4.
			int xpoints[] = {
					x + 1, x + width / 2, (x + width) - 2, x + width / 2};
			int ypoints[] = {
					y + height / 2, y + height, y + height / 2, y};
			g.setColor(color);
			g.fillPolygon(xpoints, ypoints, 4);
			g.setColor(Color.BLACK);
			g.drawPolygon(xpoints, ypoints, 4);
		}
		else if (symbolType.equals("SQUARE"))
		{

			g.setColor(color);
			g.drawRect(x - 1, y - 1, width + 2, height + 2);
		}
		else if (symbolType.equals("SQUAREX"))
		{
			g.setColor(color);
			g.fillRect(x , y, width , height );
			g.setColor(Color.red);
			g.drawRect(x, y, width , height );
			g.drawLine(x, y, x + width - 1, y + height -1);
			g.drawLine(x + width - 1, y, x , y + height -1);
		}
		else if (symbolType.equals("TRIANGLE"))
		{
			g.setColor(color);
			// The base corners sit at (2-sqrt3)/4 and (2+sqrt3)/4 of the width; for width 8 that
			// is 0.54 and 7.46, truncated to x+0 and x+7, and the base is at 3/4 of the height.
			int xpoints[] = {
					x + width / 2, (int) (x + (width * (2D - Math.sqrt(3D))) / 4D), (int) (x + (width * (2D + Math.sqrt(3D))) / 4D)};
			int ypoints[] = {
					y, y + (3 * height) / 4, y + (3 * height) / 4};
			g.drawPolygon(xpoints, ypoints, 3);
		}
		else if (symbolType.equals("X"))
		{
			g.setColor(color);
			g.drawLine(x, y, (x + width) - 1, (y + height) - 1);
			g.drawLine((x + width) - 1, y, x, (y + height) - 1);
		}
		else if (symbolType.equals("PLUS"))
		{
			g.setColor(color);
			g.drawLine(x + width / 2, y + 1, x + width / 2, (y + height) - 1);
			g.drawLine(x + 1, y + height / 2, (x + width) - 1, y + height / 2);
		}
		else if (symbolType.equals("DOT"))
		{
			g.setColor(color);
			g.fillOval(x + width / 4, y + height / 4, width / 2, height / 2);
		}
		else if (symbolType.equals("DASH"))
		{
			g.setColor(color);
			g.drawLine(x, (y + height / 2), (x + width) - 1, y + height / 2);
		}
		else if (symbolType.equals("FLAG")){
			g.setColor(color);
			
			// The pennant sits above and to the right of the bounds, spanning x+width to x+2*width
			// and y-height to y, with its tip at mid-height.
			int xpoints[] = {x + width , x + width ,x + 2* width};
			int ypoints[] = {y - height, y , y - height/2 };
			g.fillPolygon(xpoints, ypoints, 3);
            
			g.setColor(Color.BLACK);
            g.drawPolygon(xpoints, ypoints, 3);
            // The pole runs from the pennant's base down to about the vertical middle of the
            // symbol.
            g.drawLine( x + width , y , x+ width , y + height/2 -1);
		}
	}	

	public double getValue() {
		return _ItemConfig.getValue();
	}
	
	/**
	 * Picks the recalculated control limit when isRecalculated is true, otherwise the original;
	 * the two UCL and LCL variants below follow the same rule.
	 */
	public java.lang.Double getCL(boolean isRecalculated){
		if(isRecalculated){
			return getR_CL();
		}else {
			return getCL();
		}
	}

	public java.lang.Double getLCL(boolean isRecalculated){
		if(isRecalculated){
			return getR_LCL();
		}else {
			return getLCL();
		}
	}

	public java.lang.Double getUCL(boolean isRecalculated){
		if(isRecalculated){
			return getR_UCL();
		}else {
			return getUCL();
		}
	}

	
	public java.lang.Double getTL() {
		return ((LineItemConfig)_ItemConfig).getTargetValue();
	}	

	public java.lang.Double getLSL() {
		return ((LineItemConfig)_ItemConfig).getLSL();
	}

	public java.lang.Double getUSL() {
		return ((LineItemConfig)_ItemConfig).getUSL();
	}

	public java.lang.Double getCL() {
		return ((LineItemConfig)_ItemConfig).getCenterLine();
	}

	public java.lang.Double getLCL() {
		return ((LineItemConfig)_ItemConfig).getLCL();
	}

	public java.lang.Double getUCL() {
		return ((LineItemConfig)_ItemConfig).getUCL();
	}

	public java.lang.Double getR_CL() {
		return ((LineItemConfig)_ItemConfig).getCL_R();
	}

	public java.lang.Double getR_LCL() {
		return ((LineItemConfig)_ItemConfig).getLCL_R();
	}

	public java.lang.Double getR_UCL() {
		return ((LineItemConfig)_ItemConfig).getUCL_R();
	}

	public List getRuleInfo() {
		return ((LineItemConfig)_ItemConfig).getViolationList();
	}

	/**
	 * A null annotation list counts the same as an empty one, so either gives false.
	 */
	public boolean isAnnotated(){
		List annotationList = ((LineItemConfig)_ItemConfig).getAnnotations();
		if (annotationList != null && !annotationList.isEmpty()) {
			return true;
		} else {
			return false;
		}		
	}
	
	public boolean isHasOutOfRanges(){
		return ((LineItemConfig)_ItemConfig).isHasOutOfRanges();
	}
	

	public boolean isExcluded(){
		return ((LineItemConfig)_ItemConfig).isExcluded();
	}
	
	public boolean isFlagged() {
		return ((LineItemConfig)_ItemConfig).isFlagged();
	}

	
	public boolean isPlaceholder() {
		return ((LineItemConfig)_ItemConfig).isPlaceholder();
	}

	
	public boolean isSelected() {
		return _isSelected;
	}
	
	public void setSelected(boolean isSelected) {
		_isSelected = isSelected;
	}
	
	public boolean isOutOfRange() {
		return _isOutOfRange;
	}
	
	public void setOutOfRange(boolean b) {
		_isOutOfRange = b;
	}

	public boolean isHighlighted() {
		return ((LineItemConfig)_ItemConfig).isHighlighted();
	}
	
	public void setHighlighted(boolean b) {
		((LineItemConfig)_ItemConfig).setHighlighted(b);
	}


	/**
	 * return the rawDatas size of the item config
	 * @return
	 */
	public int getRawDataSize() {
		return _ItemConfig.getRawDatasSize();
	}
	
	/**
	 * Getter for the max/min display mode read by draw and initializeBounds.
	 */
	public boolean IsShowMaxMin() {
		return _IsShowMaxMin;
	}
	
	public void setIsShowMaxMin(boolean isShowMaxMin) {
		_IsShowMaxMin = isShowMaxMin;
	}

	public double getMax() {
		return ((LineItemConfig)_ItemConfig).getMax();
	}
	
	public double getMin() {
		return ((LineItemConfig)_ItemConfig).getMin();
	}
}
