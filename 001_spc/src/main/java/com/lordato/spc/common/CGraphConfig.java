package com.lordato.spc.common;

import com.lordato.spc.util.Statistics;

import java.util.ArrayList;
import java.util.List;

public class CGraphConfig
		extends AttributeGraphConfig{
	CGraphConfig(){
	}
	CGraphConfig(String sEventDefId){
		super(sEventDefId);
	}
	CGraphConfig(String eventName,
					 String eventDescription){
		super(eventName,eventDescription);
	}
	CGraphConfig(String graphId,
					 String graphType, String graphVersion,
					 String graphTitle, String sUnit){
		super(graphId,graphType,graphVersion,graphTitle,sUnit);
	}
	/**
	 * CL is the mean of included item values across every channel. The limits are then written to
	 * every item, including excluded and placeholder ones.
	 */
	public void calculateControlLimit(GraphConfig oGraphConfig, int nSampleSize){
		Double value = null;
		List itemValue = new ArrayList();
		for (int j=0; j<this.getChannelConfigsSize(); j++){
			for (int i=0; i<this.getChannelConfig(j).getItemConfigsSize(); i++){
				if (!((LineItemConfig)this.getChannelConfig(j).getItemConfig(i)).isExcluded()
					&& !((LineItemConfig)this.getChannelConfig(j).getItemConfig(i)).isPlaceholder()){ 
					value = new Double(this.getChannelConfig(j).getItemConfig(i).getValue());
					itemValue.add(value);
				}
			}
		}
		//CL
		double CL = Statistics.average((Double[])itemValue.toArray(new Double[itemValue.size()]));
		for (int j=0; j<this.getChannelConfigsSize(); j++){
			for (int i=0; i<this.getChannelConfig(j).getItemConfigsSize(); i++){
				((LineItemConfig)this.getChannelConfig(j).getItemConfig(i)).setUCL_R(calculateAtrributeUCL(CL, 0.0));
				((LineItemConfig)this.getChannelConfig(j).getItemConfig(i)).setCL_R(calculateAtrributeCL(CL, 0.0));
				((LineItemConfig)this.getChannelConfig(j).getItemConfig(i)).setLCL_R(calculateAtrributeLCL(CL, 0.0));
			}
		}
	}
	/**
	 * UCL = CL + 3 * sqrt(CL); for CL = 4 this gives 10.
	 */
	protected Double calculateAtrributeUCL(double CL, double cs){
		return new Double(CL + 3 * Math.sqrt(CL));
	}
	protected Double calculateAtrributeCL(double CL, double cs){
		return new Double(CL);
	}
	protected Double calculateAtrributeLCL(double CL, double cs){
		// Floored at 0: CL = 4 gives -2, stored as 0, while CL = 16 gives 4.
		double temp = CL - 3 * Math.sqrt(CL);
		return temp > 0? new Double(temp):new Double(0);
	}
}
