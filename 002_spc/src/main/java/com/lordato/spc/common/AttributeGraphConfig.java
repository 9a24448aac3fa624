package com.lordato.spc.common;

/**
 * Base for attribute charts; subclasses supply UCL, CL and LCL from a pooled average and each
 * item's sample count.
 */
public abstract class AttributeGraphConfig extends GraphConfig{

	protected AttributeGraphConfig() {
		super();
	}
	
	protected AttributeGraphConfig(String graphType) {
		super(graphType);
	}

	protected AttributeGraphConfig(String graphId, String graphType) {
		super(graphId, graphType);
	}

	protected AttributeGraphConfig(String graphId, String graphType, String graphVersion, String graphTitle,
			String unit) {
		super(graphId, graphType, graphVersion, graphTitle, unit);
	}

	@Override
	public int getExcludedCount() {
		int exCount=0;
		ChannelConfig aChannelConfig=null;
		LineItemConfig aItemConfig=null;
		for(int i=0;i<getChannelConfigs().size();i++){
			aChannelConfig=getChannelConfig(i);
			for(int j=0;j<getChannelConfig(i).getItemConfigs().size();j++){
				aItemConfig=(LineItemConfig)aChannelConfig.getItemConfig(j);
				if(aItemConfig.isExcluded()){
					exCount++;
				}
			}
		}
		return exCount;

	}

	@Override
	public int getTotalRawDataCount() {
		int total=0;
		ChannelConfig aChannelConfig=null;
		LineItemConfig aItemConfig=null;
		for(int i=0;i<getChannelConfigs().size();i++){
			aChannelConfig=(ChannelConfig)getChannelConfig(i);
			for(int j=0;j<aChannelConfig.getItemConfigs().size();j++){
				aItemConfig=(LineItemConfig)aChannelConfig.getItemConfig(j);
				if(aItemConfig.isExcluded() || aItemConfig.isPlaceholder()){
					continue;
				}
				total++;
			}
		}
		return total;
	}

	@Override
	public int getTotalInSpecRawDataCount() {
		int totalInSpec=0;
		ChannelConfig aChannelConfig=null;
		LineItemConfig aItemConfig=null;
		for(int i=0;i<getChannelConfigs().size();i++){
			aChannelConfig=(ChannelConfig)getChannelConfig(i);
			for(int j=0;j<aChannelConfig.getItemConfigs().size();j++){
				aItemConfig=(LineItemConfig)aChannelConfig.getItemConfig(j);
				if(aItemConfig.isExcluded() || aItemConfig.isPlaceholder()){
					continue;
				}
				if(!isOutOfSpec(aItemConfig.getValue())){
					totalInSpec++;
				}
			}
		}
		return totalInSpec;	
	}

	@Override
	public void calculateControlLimit(int formula) {
		ChannelConfig[] channelConfigs = null;
		ItemConfig[] itemConfigs = null;
		double sum = 0.0;
		double sampleSum=0.0;
		double sampleCount=0.0;
		
		channelConfigs = (ChannelConfig[])getChannelConfigs().toArray(new ChannelConfig[0]);
		
		int channelSize = channelConfigs.length;
		int itemSize=0;
		for (int i = 0; i < channelSize; i++) {
			itemConfigs = (ItemConfig[])channelConfigs[i].getItemConfigs().toArray(
					new LineItemConfig[0]);
		}
	
		
		
		// Only raw data index 0 of each included item is read. Its value is the count and its
		// sample count is the sample size.
		for(int i=0;i<channelConfigs.length;i++){
			itemConfigs = (ItemConfig[])channelConfigs[i].getItemConfigs().toArray(
					new LineItemConfig[0]);
			for(int j=0;j<itemConfigs.length;j++){
				if(!((LineItemConfig) itemConfigs[j]).isExcluded() && !((LineItemConfig) itemConfigs[j]).isPlaceholder()){
					sum += itemConfigs[j].getRawData(0).getValue();
					sampleSum+=itemConfigs[j].getRawData(0).getSampleCount();
					itemSize++;
				}
			}
		}
		// A zero sample total would divide by zero below, so this returns before any limits are
		// set.
		if(sampleSum==0){
			System.out.println("Be careful: the data must be attribute type !Maybe you select a wrong chart!\n");
			return;
		}
		// Pooled rate. For example, counts 2 and 4 over sample sizes 50 and 50 give 6/100 = 0.06.
		double average = sum / sampleSum;
		
		for(int i=0;i<channelConfigs.length;i++){
			itemConfigs = (ItemConfig[])channelConfigs[i].getItemConfigs().toArray(
					new LineItemConfig[0]);
			for(int j=0;j<itemConfigs.length;j++){
				if(((LineItemConfig) itemConfigs[j]).isExcluded()||((LineItemConfig) itemConfigs[j]).isPlaceholder()){
					continue;
				}
				sampleCount=itemConfigs[j].getRawData(0).getSampleCount();
				// This stops at the first item with a sample count below 1. Earlier items keep
				// their new limits and later items keep their old ones.
				if(sampleCount<1){
					System.out.println("Be careful:All data must be Attribute type!Maybe you select a wrong chart!\n");
					return;
				}
				((LineItemConfig) itemConfigs[j]).setUCL_R(calculateAtrributeUCL(average,sampleCount));
				((LineItemConfig) itemConfigs[j]).setCL_R(calculateAtrributeCL(average,sampleCount));
				((LineItemConfig) itemConfigs[j]).setLCL_R(calculateAtrributeLCL(average,sampleCount));				
			}
		}
		
	}
	protected  abstract Double calculateAtrributeUCL(double average,
			double sample);

	protected  abstract Double calculateAtrributeCL(double average, double sample);

	protected  abstract Double calculateAtrributeLCL(double average,
			double sample);
	
}
