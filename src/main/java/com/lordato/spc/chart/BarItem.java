/*
 * Draws one histogram bar from its item config, mapping the bar's data-space corners to the screen
 * through the given transform, and records the bar's rectangle via setRect, rotated a quarter turn
 * about the draw area's lower-left corner when traverse mode is on. The fill colour depends on how
 * many sigmas the bin value lies from the configured mean.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.AppletConfigClient;
import com.lordato.spc.common.BarItemConfig;
import com.lordato.spc.common.ItemConfig;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class BarItem extends Item {

    private Color outlineColor = Color.BLACK;
    private boolean _isTraverse=false;

    public BarItem(int index, ItemConfig aItemConfig) {
        super(index, aItemConfig);
    }

    public void draw(Graphics2D g2d, Rectangle2D drawArea, AffineTransform
                                                            transform,
                                                    double drawAreaY1,
                                                    double drawAreaY2
                                           ) {

        Point2D p2d = new Point2D.Double(getLowerValue(), getBarHeight());
        transform.transform(p2d, p2d);
        // Opposite corners are (lowerValue, barHeight) and (lowerValue + barWidth, 0), so the bar
        // stands on the zero baseline; setFrameFromDiagonal orders them whichever way the
        // transform flips y.
        Point2D upperLeft = new Point2D.Double(getLowerValue(), getBarHeight());
        Point2D lowerRight = new Point2D.Double(getLowerValue() + getBarWidth(),
                                                0);
        transform.transform(upperLeft, upperLeft);
        transform.transform(lowerRight, lowerRight);
        Rectangle2D rect = new Rectangle2D.Double();
        rect.setFrameFromDiagonal(upperLeft, lowerRight);
        
        Rectangle2D itemRect = new Rectangle2D.Double();
        itemRect.setRect(rect);

        // Only the recorded rectangle is rotated; the fill and outline below still use rect.
        if(isTraverse()){
        	AffineTransform transform2=new AffineTransform();
        	transform2.rotate(Math.PI / 2,drawArea.getX(),drawArea.getY()+ drawArea.getHeight());
        	transform2.translate(-drawArea.getHeight(),0);
        	transform2.transform(upperLeft, upperLeft);
        	transform2.transform(lowerRight, lowerRight);
        	itemRect.setFrameFromDiagonal(upperLeft, lowerRight);
        }
        
        setRect(itemRect);

        if(this._graph.getGraphConfig().getAvg()!=null&&this._graph.getGraphConfig().getSigma()!=null){
			double mean=this._graph.getGraphConfig().getAvg().doubleValue();
			double std=this._graph.getGraphConfig().getSigma().doubleValue();

			// Zone C beyond two sigma, B beyond one, else A. E.g. mean 10, sigma 2: value 15 gives
			// C, 13 gives B, 11 gives A; exactly 14 is not above 14, so it gives B.
			if(this.getValue()<mean-2*std||this.getValue()>mean+2*std){
		        g2d.setColor(AppletConfigClient.getHZoneC_color());
			} else if(this.getValue()<mean-std||this.getValue()>mean+std){
		        g2d.setColor(AppletConfigClient.getHZoneB_color());
			} else{
		        g2d.setColor(AppletConfigClient.getHZoneA_color());
			}
		}else{
			// Without both mean and sigma every bar gets zone A.
			g2d.setColor(AppletConfigClient.getHZoneA_color());
		}
        g2d.fill(rect);

        // The outline is drawn 2 px wide in black, then the caller's stroke is restored.
        Stroke stroke = g2d.getStroke();
        g2d.setStroke(new BasicStroke(2.0f));
        g2d.setColor(outlineColor);
        g2d.draw(rect);
        g2d.setStroke(stroke);

    }

    public double getLowerValue() {
        return ( (BarItemConfig) _ItemConfig).getLowerValue();
    }

    public double getBarWidth() {
        return ( (BarItemConfig) _ItemConfig).getBarWidth();
    }

    public double getBarHeight() {
        return ( (BarItemConfig) _ItemConfig).getBarHeight();
    }

    public double getValue(){
        return ( (BarItemConfig) _ItemConfig).getValue();
    }

	public boolean isTraverse() {
		return _isTraverse;
	}

	public void setTraverse(boolean _traverse) {
		this._isTraverse = _traverse;
	}
}
