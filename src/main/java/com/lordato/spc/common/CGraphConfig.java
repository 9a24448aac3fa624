/*
 * Computes control limits for an attribute chart from the values of its channels' items. It first
 * averages every item that is neither excluded nor a placeholder, then gives each item the same
 * centre line and limits. The limits are the mean plus and minus three times its square root, with
 * the lower limit floored at zero.
 */
package com.lordato.spc.common;

import com.lordato.spc.util.Statistics;

import java.util.ArrayList;
import java.util.List;

public class CGraphConfig extends AttributeGraphConfig{
	
	CGraphConfig(){
		super();
	}
	
	CGraphConfig(String graphType) {
		super(graphType);
	}

	CGraphConfig(String graphId, String graphType) {
		super(graphId, graphType);
	}
	
	CGraphConfig(String graphId,String graphType,String graphVersion,String graphTitle,String unit){
		super(graphId,graphType,graphVersion,graphTitle,unit);
	}
	
	public void calculateControlLimit(GraphConfig oGraphConfig ,int sampleSize){
		
		Double itemValue = null;
		List itemList = new ArrayList();
		
		int channelNum = getChannelConfigsSize();
		for(int i=0;i<channelNum;i++){
			int itemNum = getChannelConfig(i).getItemConfigsSize();
			for(int j=0;j<itemNum;j++){
				// Excluded and placeholder items stay out of the mean, but the second loop still
				// assigns them limits.
				if(!((LineItemConfig)getChannelConfig(i).getItemConfig(j)).isExcluded() && 
						!((LineItemConfig)getChannelConfig(i).getItemConfig(j)).isPlaceholder()){
					
					itemValue = new Double(getChannelConfig(i).getItemConfig(j).getValue());
					itemList.add(itemValue);
				}
			}
		}
		//计算平均值
		double average = Statistics.average((Double[])itemList.toArray(new Double[itemList.size()]));
		
		//计算各项的UCL.CL.LCL
		for(int i=0;i<channelNum;i++){
			int itemNum = getChannelConfig(i).getItemConfigsSize();
			for(int j=0;j<itemNum;j++){
				
				((LineItemConfig)getChannelConfig(i).getItemConfig(j)).setUCL_R(calculateAttributeUCL(average,0));
				((LineItemConfig)getChannelConfig(i).getItemConfig(j)).setCL_R(calculateAttributeCL(average,0));
				((LineItemConfig)getChannelConfig(i).getItemConfig(j)).setLCL_R(calculateAttributeLCL(average,0));
			}
		}
	}

	@Override
	protected Double calculateAttributeUCL(double average, double sample) {
		// For a mean of 4 this gives 4 + 3 * 2 = 10.
		return new Double(average + 3 * Math.sqrt(average));
	}

	@Override
	protected Double calculateAttributeCL(double average, double sample) {
		return new Double(average);
	}

	@Override
	protected Double calculateAttributeLCL(double average, double sample) {
		// For a mean of 4 this is 4 - 6 = -2, so zero is returned; a mean of 16 gives 16 - 12 = 4.
		double lcl = average - 3 * Math.sqrt(average);
		return (lcl>0) ? new Double(lcl): new Double(0.0);	
	}

	
}
