/*
 * Represents one box of a box plot and draws it. Quartiles come from the item's BoxItemConfig, so
 * the config must be of that type. initializeBounds maps Q1 and Q3 through the graph transform to
 * a pixel rectangle. drawBox uses that rectangle for the box outline, whisker caps, the Q2 line
 * and a small cross at the mean. Whisker ends follow the simple flag: min and max when set,
 * otherwise 1.5 interquartile ranges beyond Q1 and Q3.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.AppletConfigClient;
import com.lordato.spc.common.BoxItemConfig;
import com.lordato.spc.common.ItemConfig;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * this class provide all items Data Objects in the chart
 * and handler of specific Item's control, such as draw it etc.
 */
public class BoxItem extends LineItem {
    /**
     * Symbol name that drawSymbol matches without regard to case.
     */
    private static String  ASTERISK_TYPE = "asterisk";
    /**
     * Chooses the whisker ends in getLower and getUpper; false selects the 1.5 IQR rule.
     */
    private boolean _isSimple = false;
    
    public BoxItem(int index, ItemConfig aItemConfig)
    {
        super(index, aItemConfig);
        initValues();
    }

    public void initValues() {
    }

    /**
     * overrides LineItem method
     * sets the bounds of the box from Q1 and Q3, with a width
     * derived from the horizontal scale and capped at 24.
     */
    public void initializeBounds(Rectangle2D drawArea, AffineTransform transform) {

    	// Half the pixels per index step, clamped to 0..24. Example: scaleX 30 gives 15, scaleX 60
    	// gives 30 capped to 24, and a negative scale gives 0.
    	double rectWidth = transform.getScaleX() / 2.0;
    	
    	if (rectWidth < 0){ rectWidth = 0; }
    	else if (rectWidth > 24){ rectWidth = 24.0; }

    	Rectangle2D rect = new Rectangle2D.Double();
    	// A placeholder gets a square of side rectWidth centred on its transformed index and
    	// value.
    	if( isPlaceholder() ) {
    		Point2D p = new Point2D.Double(getIndex(), getValue());
    		transform.transform(p, p);
    		rect.setFrameFromCenter(p.getX(), p.getY(), p.getX()+rectWidth/2, p.getY()+rectWidth/2);
    	}
    	else {
            Point2D p1 = new Point2D.Double(getIndex(), getQ3());
            transform.transform(p1, p1);
            Point2D p2 = new Point2D.Double(getIndex(), getQ1());
            transform.transform(p2, p2);
        // The box spans the centre x plus or minus rectWidth/2 and runs from Q3 to Q1 in pixels;
        // setFrameFromDiagonal orders the corners, so a transform that flips y still yields a
        // positive height.
        rect.setFrameFromDiagonal(p1.getX() - rectWidth/2, p1.getY(), p2.getX() + rectWidth/2, p2.getY());
    	}
        
    	// Stored as the smallest integer rectangle enclosing the double one; drawBox takes its x
    	// extent and centre from these bounds.
    	this.setBounds(rect.getBounds());
        return;
    }


    /**
     * draws the box and, when selected, a selection marker.
     */

    public void draw(Graphics2D g2d, Rectangle2D drawArea, AffineTransform transform , double drawAreaY1, double drawAreaY2) {

        // Placeholders draw nothing at all.
        if (! isPlaceholder()) {
        	drawBox(g2d, drawArea, transform);
        	if (isSelected())
	                    {

	                // The marker is XORed onto the box; setPaintMode right after keeps later
	                // drawing in normal mode.
	                g2d.setXORMode(Color.LIGHT_GRAY); // Change the XOR color
	                
            	    // The marker colour contrasts with the outline: blue when the outline is red,
            	    // red otherwise.
            	    drawSymbol(g2d, "SQUARE", AppletConfigClient.getBoxOutlineColor() == Color.RED ? Color.BLUE : Color.RED);
	                g2d.setPaintMode();        	
	        }

        }
	}
	
    public void drawBox(Graphics2D g2d, Rectangle2D drawArea, AffineTransform transform)
    {
        //Draw whiskers.
        g2d.setColor(AppletConfigClient.getBoxOutlineColor());

        //color line
        Point2D p2d_min = new Point2D.Double(0, this.getLower());
        // Only y is transformed, since x comes from the box bounds; the caps reach one pixel past
        // each side of the box.
        transform.transform(p2d_min, p2d_min);
        g2d.drawLine((int) this.getX() - 1, (int) p2d_min.getY(), (int) (this.getMaxX() + 1), (int) p2d_min.getY());

        Point2D p2d_q1 = new Point2D.Double(0, this.getQ1());
        transform.transform(p2d_q1, p2d_q1);
        Point2D p2d_q3 = new Point2D.Double(0, this.getQ3());
        transform.transform(p2d_q3, p2d_q3);
        Point2D p2d_max = new Point2D.Double(0, this.getUpper());
        transform.transform(p2d_max, p2d_max);

        g2d.drawLine((int) this.getX() - 1, (int) p2d_max.getY(), (int) (this.getMaxX() + 1), (int) p2d_max.getY());
        // Lower whisker runs from one pixel below Q1 to the lower end, upper whisker from Q3 to
        // the upper end, both at the box centre.
        g2d.drawLine((int) this.getCenterX(), (int) p2d_q1.getY() + 1, (int) this.getCenterX(), (int) p2d_min.getY());
        g2d.drawLine((int) this.getCenterX(), (int) p2d_q3.getY(), (int) this.getCenterX(), (int) p2d_max.getY());

        //color line
        g2d.setColor(AppletConfigClient.getBoxOutlineColor());
        // The item itself is the shape, so this outlines the bounds set by initializeBounds.
        g2d.draw(this);
        Point2D p2d_q2 = new Point2D.Double(0, this.getQ2());
        transform.transform(p2d_q2, p2d_q2);
        g2d.drawLine((int) this.getX(), (int) p2d_q2.getY(), (int) this.getMaxX(), (int) p2d_q2.getY());

        Color connectLineColor = Color.BLUE;
        //calculate the average value position
        Point2D p2d_average = new Point2D.Double(0, this.getValue());
        transform.transform(p2d_average, p2d_average);

        //draw average 
        Rectangle2D rect = new Rectangle2D.Double();
        // A 4 by 4 pixel frame around the mean, since the corner lies 2 pixels from the centre on
        // each axis.
        rect.setFrameFromCenter(this.getCenterX(), p2d_average.getY(), this.getCenterX() + 2, p2d_average.getY() + 2);

        drawSymbol(g2d, ASTERISK_TYPE, connectLineColor, rect);
    }
    
    private void drawSymbol(Graphics2D g, String symbolType, Color color, Rectangle2D rect)
    {
        // Hints are saved and restored so antialiasing stays limited to the symbol.
        RenderingHints rh = g.getRenderingHints();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Only the asterisk type draws anything, as the two crossing diagonals of rect.
        if(symbolType.equalsIgnoreCase(ASTERISK_TYPE)){
            g.setColor(color);
            g.drawLine((int)rect.getX(), (int)rect.getY(), (int)(rect.getX()+rect.getWidth()), (int)(rect.getY()+rect.getHeight()));
            g.drawLine((int)(rect.getX()+rect.getWidth()), (int)rect.getY(), (int)rect.getX(), (int)(rect.getY()+rect.getHeight()));
        }
        g.setRenderingHints(rh);
    }

    public boolean isSimple() {
        return _isSimple;
    }

    public void setSimple(boolean isSimple) {
        _isSimple = isSimple;
    }

    double getLower()
    {
        double lowValue = 0;
        if(isSimple()) {
            lowValue = getMin();
        } else {
            double iqr = getQ3()-getQ1();
            // Example: Q1 10 and Q3 20 give IQR 10 and a lower end of -5; getUpper gives 35.
            lowValue = getQ1()-1.5*iqr;
        }
        return lowValue;
    }

    double getUpper()
    {
        double upValue = 0;
        if(isSimple()) {
            upValue = getMax();
        } else {
            double iqr = getQ3()-getQ1();
            upValue = getQ3()+1.5*iqr;
        }
        return upValue;
    }

    public double getQ1() {
        return ((BoxItemConfig)_ItemConfig).getQ1();
    }

    public double getQ2() {
        return ((BoxItemConfig)_ItemConfig).getQ2();
    }

    public double getQ3() {
        return ((BoxItemConfig)_ItemConfig).getQ3();
    }
}
