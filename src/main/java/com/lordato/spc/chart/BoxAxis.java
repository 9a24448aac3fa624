/*
 * Draws the axes of a box chart: the unit caption at the axis end and, when the graph shows X
 * labels, a horizontal axis whose ticks are labelled with one information value per plotted point
 * of channel 0. drawAxis splits the line from start to end into equal steps, draws short and long
 * ticks, and places a label by each long tick, using formatted numbers when no label list is
 * given. Antialiasing is switched on for the duration and the previous rendering hints are
 * restored at the end.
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

public class BoxAxis extends LineAxis {

    public BoxAxis(GraphConfig aGraphConfig){
        super(aGraphConfig);

    }

    public void draw(Graphics2D g2,Color color,Rectangle2D drawArea) {

        double max = getUpperRange();
        double min = getLowerRange();

        RenderingHints oldRH=g2.getRenderingHints();
		RenderingHints newRH=new RenderingHints(null);
        newRH.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        newRH.put(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHints(newRH);

        LineGraph.countPrecision(max-min);
        g2.setColor(color);
        setTrend(VERTICAL);
        String title=_GraphConfig.getUnit();
        g2.drawString(title, (int)(_End.getX()-getPreferredWidth(g2,title)/2),(int) (_End.getY() - getPreferredHeight(g2,title)/4));
        ArrayList tickLabels=new ArrayList();
		//prepare item information in X Axis.
    	if(getWhatToShowInXAxis()=="")
    		if(_GraphConfig.getChannelConfig(0).getInformationNames()!=null
        			&&!_GraphConfig.getChannelConfig(0).getInformationNames().isEmpty()){
    			// An empty choice defaults to channel 0's first information name; with no names
    			// the choice stays empty.
    			setWhatToShowInXAxis((String)_GraphConfig.getChannelConfig(0).getInformationNames().get(0));
    		}
        if(_Graph.isShowXLabel()){
        	String label = null;
        	int end=0;
        	// lastIndexOf picks the final occurrence if a name repeats; -1 leaves tickLabels
        	// empty, so drawAxis gets no labels. Only points from _startPointIndex up to, but not
        	// including, _EndPointIndex are labelled.
        	int index = _GraphConfig.getChannelConfig(0).getInformationNames().lastIndexOf(getWhatToShowInXAxis());
        	if(index!=-1)
        		for (int j = _startPointIndex; j < _EndPointIndex; j++)
        	        try{
        	        	// An item with fewer information values than channel 0 has names gets
        	        	// no label, so the labels after it stay at their ticks.
        	        	label=((LineItemConfig)_GraphConfig.getChannelConfig(0).getItemConfig(j)).getInformationValue(index);
        	        	tickLabels.add(label);
        	        }
        	        catch(IndexOutOfBoundsException ex){
        	        	System.out.println("Error : the size of item's infomationvalue and channel's informationname must be same!!");
        	        	tickLabels.add(null);
        	        }
        	setTrend(HORIZONTAL);
        	// Point indices shifted by one serve as max and min, so ticks count points from 1;
        	// e.g. start 0 and end 10 give min 1 and max 11.
        	drawAxis(g2,_Start,_End,xSubPrecision,xPrecision,xShortLeftLength,xShortRightLength,xLongLeftLength,xLongRightLength,getEndPointIndex() + 1,getStartPointIndex() + 1, true, tickLabels,getWhatToShowInXAxis()); 
        }
        else{
        	setTrend(HORIZONTAL);
        	// Without X labels only the chosen information name is drawn beside the axis end.
        	title=getWhatToShowInXAxis();
            g2.drawString(title, (int)(_End.getX()+getPreferredHeight(g2,title)/2),(int) (_End.getY() + getPreferredHeight(g2,title)/4));
        }
        g2.setRenderingHints(oldRH);
    }
    
    
    
    /**
     *  calucate the tick and draw axis.
     * @param g2
     * @param start
     * @param end
     * @param subPrecision
     * @param precision
     * @param shortLeftLength
     * @param shortRightLength
     * @param longLeftLength
     * @param longRightLength
     * @param max
     * @param min
     * @param isTickVertical  draw the tick labels vertically
     * @param ticks
     */
    private void drawAxis(Graphics2D g2, Point2D start, Point2D end, int subPrecision, double precision, int shortLeftLength, int shortRightLength, int longLeftLength, double  longRightLength, double max, double min, boolean isTickVertical, ArrayList ticks, String title) {
        double xUnitLength,yUnitLength;
		String s;
    	// n is the step count rounded to nearest: (max - min)/precision + 1, plus 0.5, then
    	// truncated. E.g. min 1, max 11, precision 1 gives n = 11, so the line is cut into 11 *
    	// subPrecision units and 10 labelled long ticks are drawn.
    	int n = (int) ((max-min)/precision + 1.0 + 0.5),yTrend,xTrend;

    	// yTrend is the sign of the x change and xTrend the negated sign of the y change; one of
    	// them is 0 for a horizontal or vertical axis, which picks where the title goes below.
    	yTrend=(end.getX()-start.getX())>0?1:(end.getX()-start.getX())==0?0:-1;
    	            
    	xTrend=-((end.getY()-start.getY())>0?1:(end.getY()-start.getY())==0?0:-1);
    	
    	xUnitLength=(end.getX()-start.getX())/(n*subPrecision);
		yUnitLength=(end.getY()-start.getY())/(n*subPrecision);
        
        g2.drawLine((int)start.getX(),(int)start.getY(),(int)end.getX(),(int)end.getY());
        // Each step draws subPrecision - 1 short ticks and then one long tick at its end; label
        // index i belongs to that long tick.
        for(int i = 0;i<n-1;i++) {
           for(int j=1;j<subPrecision;j++)
              drawScale(g2,start.getX()+(i*subPrecision+j)*xUnitLength,start.getY()+(i*subPrecision+j)*yUnitLength,shortLeftLength,shortRightLength,xTrend,yTrend);
	 double x = start.getX()+(i+1)*subPrecision*xUnitLength;
	 double y = start.getY()+(i+1)*subPrecision*yUnitLength;
	 drawScale(g2,x,y,longLeftLength,longRightLength,xTrend,yTrend);
	 if(ticks==null)
           	 s = numberFormat(min+i*precision);
         else{  
        	
        	if(i<ticks.size())
        		s = (String)ticks.get(i);
        	else s=null;
         }
	 if(isTickVertical){
             // Vertical labels wider than 30% of _Height are slanted by pi/8 instead of turned
             // upright.
             if(getPreferredWidth(g2,s)>(_Height*3.0/10))//judge whether the string need to rotate.
               drawItalicString(s,g2,(float)(x-getPreferredHeight(g2,s)/4),(float)(y+getPreferredHeight(g2,s)*3/4),Math.PI/8);
             else
               drawVerticalString(s,g2,(float)(x-getPreferredHeight(g2,s)/4),(float)(y+getPreferredHeight(g2,s)/2));
	       }
           else{
	       	  // Non-vertical labels sit right-aligned 10 px left of the tick.
	       	  g2.drawString(s,(int)(x-getPreferredWidth(g2,s)-10),(int)(y+getPreferredHeight(g2,s)/4));
	       }//if(isTickVertical)   
         }//for i
       //draw the line title.
      
		if(xTrend==0)
			g2.drawString(title, (int)(end.getX()+getPreferredHeight(g2,title)/2),(int) (end.getY() + getPreferredHeight(g2,title)/4));
		if(yTrend==0)
			g2.drawString(title, (int)(end.getX()-getPreferredWidth(g2,title)/2),(int) (end.getY() - getPreferredHeight(g2,title)/2));

    }

}
