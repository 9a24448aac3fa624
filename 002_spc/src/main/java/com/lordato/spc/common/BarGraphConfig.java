package com.lordato.spc.common;

import com.lordato.spc.util.Statistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Histogram and bar graph config. Values are split into itemCount equal-width bars, all held in a
 * single channel.
 */
public class BarGraphConfig extends GraphConfig{
	private int _totalSample;
	private boolean  _isShowDistributionCurve=true;
	
	public BarGraphConfig(String graphId,String graphType){
		super(graphId,graphType);
	}
	public BarGraphConfig(){}
	public BarGraphConfig(String graphId,String graphType,String graphVersion,String graphTitle,String unit){
		super(graphId,graphType,graphVersion,graphTitle,unit);
	}
	public BarGraphConfig(String graphType){
		super(graphType);
	}
	private BarGraphConfig(String graphType,RawData[] rawDatas,int itemCount){
		super(graphType);
		init(rawDatas,itemCount);
	}
	
	
	
	private BarGraphConfig(String graphType,GraphConfig graphConfig,int itemCount){
		super(graphType);
		initWithXBarGraphGonfig(graphConfig,itemCount);
	}
	
	private BarGraphConfig(String graphId,String graphType,RawData[] rawDatas,int itemCount){
		super(graphId,graphType);
		init(rawDatas,itemCount);
	}
	private BarGraphConfig(String graphId,String graphType,GraphConfig graphConfig,int itemCount){
		super(graphId,graphType);
		initWithXBarGraphGonfig(graphConfig,itemCount);
	}
	
	private BarGraphConfig(String graphId, String graphType, String graphVersion,String graphTitle, 
			               String unit, RawData[] rawDatas, int itemCount){
		super(graphId,graphType,graphVersion,graphTitle,unit);
		init(rawDatas,itemCount);
	}
	private BarGraphConfig(String graphId, String graphType, String graphVersion,String graphTitle, 
            String unit, GraphConfig graphConfig, int itemCount){
		super(graphId,graphType,graphVersion,graphTitle,unit);
		initWithXBarGraphGonfig(graphConfig,itemCount);
	}

	/**
	 * Builds the histogram from the raw data of the included items in the first channel only.
	 * Returns false if the config is null, itemCount is below 2, or any null is met.
	 */
	private boolean initWithXBarGraphGonfig(GraphConfig graphConfig, int itemCount){
		this.setGraphTitle("Histogram");
		this.setGraphId("Histogram");
		this.setShowDistributionCurve(true);
		if(graphConfig == null || graphConfig.getChannelConfigs() == null
		   || itemCount <= 1){//parameters aren't initialized
			return false;
		}
		ChannelConfig channelConfig = null;
		ItemConfig[] itemConfigs = null;
		RawData[] rawDatas = null;
		RawData[] rawDataArray = null;
		try{//get only the first channel configuration
			channelConfig = (ChannelConfig)graphConfig.getChannelConfig(0);//get the first channel configration
			List rawDataList = new ArrayList();
			
			itemConfigs = (ItemConfig[])channelConfig.getItemConfigs().toArray(new ItemConfig[0]);		        
			for(int j=0;j<itemConfigs.length;j++){
				if(!((LineItemConfig)itemConfigs[j]).isExcluded() && !((LineItemConfig)itemConfigs[j]).isPlaceholder()){
					rawDatas = (RawData[])itemConfigs[j].getRawDatas().toArray(new RawData[0]);
					for(int k=0;k<rawDatas.length;k++){
						// NaN values are dropped because every comparison with NaN is false, which
						// would break both the sort and the binning.
						if(Double.isNaN(rawDatas[k].getValue())) continue;
						rawDataList.add(rawDatas[k]);
					}
				}
			}
			// The total sample is set before init, so it stays set even if init later fails.
			this.setTotalSample(rawDataList.size());//set total sample
			rawDataArray = (RawData[])rawDataList.toArray(new RawData[0]);

		}catch(NullPointerException e){
			System.out.println("the input GraphConfig object isn't correct!!");
			return false;
		}
		if(!init(rawDataArray,itemCount))//inital the RawData type objects
			return false;
		// init has already sorted rawDataArray in place; average and sigma do not depend on order.
		this.initAverageAndSigma(rawDataArray);//initial average and sigma
		//set the red control lines
		this.setUCL(graphConfig.getUCL());
		this.setCenterLine(graphConfig.getCenterLine());
		this.setLCL(graphConfig.getLCL());
		//set the blue specification line
		this.setUSL(graphConfig.getUSL());
		this.setLSL(graphConfig.getLSL());
		this.setTargetValue(graphConfig.getTargetValue());
		//set the unit and the decimal fraction digit
		this.setUnit(graphConfig.getUnit());
		this.setDecimalFractionDigit(graphConfig.getDecimalFractionDigit());

		return true;
	}	
	
	/**
	 * Bins one value per included item, not the items' raw data. Takes the first channel only.
	 */
	public boolean initWithGraphGonfig(GraphConfig graphConfig, int itemCount){
		this.setGraphTitle("Bar Graph");
		this.setGraphId("Bar Graph");
		this.setShowDistributionCurve(true);
		
		if(graphConfig == null || graphConfig.getChannelConfigs() == null
		   || itemCount <= 1){//parameters aren't initialized
			return false;
		}
		ChannelConfig channelConfig = null;
		ItemConfig[] itemConfigs = null;
		ItemConfig[]itemConfigArray = null;
		
		try{//get only the first channel configuration
			channelConfig = (ChannelConfig)graphConfig.getChannelConfig(0);//get the first channel configration
			int sampleSize=0;
			 itemConfigs = (ItemConfig[])channelConfig.getItemConfigs().toArray(new ItemConfig[0]);
			 for(int j=0;j<itemConfigs.length;j++){//get correct size
				 if(!((LineItemConfig)itemConfigs[j]).isPlaceholder() && !((LineItemConfig)itemConfigs[j]).isExcluded()){
				 sampleSize++;
				 }
			 }
			 // The first pass counts the included items, so the array length matches the second
			 // pass exactly.
			 itemConfigArray=new LineItemConfig[sampleSize];
			 sampleSize=0;
			 itemConfigs = (ItemConfig[])channelConfig.getItemConfigs().toArray(new ItemConfig[0]);
			 for(int j=0;j<itemConfigs.length;j++){//collect the included items
				 if(!((LineItemConfig)itemConfigs[j]).isPlaceholder() && !((LineItemConfig)itemConfigs[j]).isExcluded()){
					 itemConfigArray[sampleSize] = itemConfigs[j];
					 sampleSize++;
				 }
			 }
			 
			this.setTotalSample(sampleSize);//set total sample
			
		}catch(NullPointerException e){
			System.out.println("the input GraphConfig object isn't correct!!");
			return false;
		}
		
		// This sorts itemConfigArray in place before initAverageAndSigma reads it.
		if(!this.init(itemConfigArray,itemCount))
			return false;
		
		this.initAverageAndSigma(itemConfigArray);//initial average and sigma
		//set the red control lines
		this.setUCL(graphConfig.getUCL());
		this.setCenterLine(graphConfig.getCenterLine());
		this.setLCL(graphConfig.getLCL());
		//set the blue specification line
		this.setUSL(graphConfig.getUSL());
		this.setLSL(graphConfig.getLSL());
		this.setTargetValue(graphConfig.getTargetValue());
		//set the unit
		this.setUnit(graphConfig.getUnit());
		return true;
	}
	
	/**
	 * On null or empty input the previous _Avg and _Sigma are kept.
	 */
	private void initAverageAndSigma(RawData[] rawDatas){
		if(rawDatas == null || rawDatas.length <= 0){//parameters aren't initialized
			return;
		}
		double[] samples = new double[rawDatas.length];
		for(int i=0;i<samples.length;i++){
			samples[i] = rawDatas[i].getValue();
		}
		this._Avg = new Double(Statistics.average(samples));
		this._Sigma = new Double(Statistics.sigma(samples));
	}
	
	private void initAverageAndSigma(ItemConfig[] itemConfigs){
		if(itemConfigs == null || itemConfigs.length <= 0){//parameters aren't initialized
			return;
		}
		double[] samples = new double[itemConfigs.length];
		for(int i=0;i<samples.length;i++){
			samples[i] = itemConfigs[i].getValue();
		}
		this._Avg = new Double(Statistics.average(samples));
		this._Sigma = new Double(Statistics.sigma(samples));	
	}
	
	/**
	 * Sorts the caller's array in place with an O(n^2) exchange sort, then replaces all channels
	 * with one channel of bars.
	 */
	public boolean init(RawData[] rawDatas,int itemCount){//replaces the channel configurations with one new channel
		RawData temp;
		if(rawDatas == null || rawDatas.length <= 0 || itemCount<= 1){//parameters aren't initialized
			return false;
		}
		try{//sorting the input RawData[] object
			for (int i = 0; i < rawDatas.length - 1; i++) {
				for (int j = i + 1; j < rawDatas.length; j++) {
					if (rawDatas[i].getValue() > rawDatas[j].getValue()) {
						temp = rawDatas[i];
						rawDatas[i] = rawDatas[j];
						rawDatas[j] = temp;
					}
				}
			}
		}catch(NullPointerException e){
			System.out.println("the input RawData Array isn't correct!!");
			return false;
		}
 		//get the minimum value and the maximum value
		double min = rawDatas[0].getValue() - 0.005;
		// Padding both ends puts the minimum and maximum strictly inside the outer bins. For
		// example, values 1.0 to 2.0 with itemCount 4 give min 0.995, max 2.005 and a bar width of
		// 0.2525.
		double max = rawDatas[rawDatas.length - 1].getValue() + 0.005;
		double totalRange = max-min;
		double itemRange = totalRange/itemCount;//get the range of every item
		BarItemConfig itemConfig = null;
		int index=0;
		List itemConfigs = new ArrayList();
		//form item, lower value and range information for every BarItemConfig object
		for(int i=0;i<itemCount;i++){
			itemConfig = new BarItemConfig();
			// index carries over between bars. Because the data is sorted, each bar takes the next
			// run of values and stops at the first value at or above its upper edge. A bar with no
			// values gets height 0.
			for(;index<rawDatas.length;index++){
				if(rawDatas[index].getValue() >= (min + i*itemRange)
					&& rawDatas[index].getValue() < (min + (i+1)*itemRange)){
					itemConfig.addRawData(rawDatas[index]);//push_back the new RawData object
				}else break;//jump out the loop
			}//for(;index<rawDatas.length;index++) ends
			itemConfig.setLowerValue(min + i*itemRange);	
			// The bar's value is its midpoint, for example 0.995 + 0.12625 = 1.12125 for the first
			// bar.
			itemConfig.setValue(min + i*itemRange + itemRange/2);	
			itemConfig.setBarWidth(itemRange);
			itemConfig.setBarHeight(itemConfig.getRawDatas().size());
			itemConfigs.add(itemConfig);//push_back the formed BarItemConfig
		}//for(int i=0;i<itemCount;i++) ends
		ChannelConfig channelConfig = new ChannelConfig();
		channelConfig.replaceItemConfigs(itemConfigs);
		/*删除原cc下的所有ic对象*/
		this.getChannelConfigs().clear();
		this.addChannelConfig(channelConfig);
		return true;
	}
	
	public boolean init(ItemConfig[] itemConfigs,int itemCount){//replaces the channel configurations with one new channel
		ItemConfig temp;
		if(itemConfigs == null || itemConfigs.length <= 0 || itemCount <= 1){//parameters aren't initialized
			return false;
		}
		try{//sorting the input item object
			for (int i = 0; i < itemConfigs.length - 1; i++) {
				for (int j = i + 1; j < itemConfigs.length; j++) {
					if (itemConfigs[i].getValue()>itemConfigs[j].getValue()) {
						temp = itemConfigs[i];
						itemConfigs[i] = itemConfigs[j];
						itemConfigs[j] = temp;
					}
				}
			}
		}catch(NullPointerException e){
			System.out.println("the input item Array isn't correct!!");
			return false;
		}
		//get the minimum value and the maximum value
		double min = ((ItemConfig)itemConfigs[0]).getValue() - 0.0005;
		double max = ((ItemConfig)itemConfigs[itemConfigs.length - 1]).getValue() + 0.0005;
		double totalRange = max-min;
		double itemRange = totalRange/itemCount;//get the range of every item
		BarItemConfig itemConfig = null;
		int index=0;
		List barItemConfigs = new ArrayList();
		//form item, lower value and range information for every BarItemConfig object
		for(int i=0;i<itemCount;i++){
			itemConfig = new BarItemConfig();
			for(;index<itemConfigs.length;index++){
				if(itemConfigs[index].getValue() >= (min + i*itemRange)
					&& itemConfigs[index].getValue() < (min + (i+1)*itemRange)){
					// Each bar holds new RawData built from the item values, not the items
					// themselves.
					itemConfig.addRawData(new RawData(itemConfigs[index].getValue()));//push_back the new RawData object
				}else break;//jump out the loop
			}//for(;index<itemConfigs.length;index++) ends
			itemConfig.setLowerValue(min + i*itemRange);		
			itemConfig.setValue(min + i*itemRange + itemRange/2);	

			itemConfig.setBarWidth(itemRange);
			itemConfig.setBarHeight(itemConfig.getRawDatas().size());
			barItemConfigs.add(itemConfig);//push_back the formed BarItemConfig
		}//for(int i=0;i<itemCount;i++) ends
		ChannelConfig channelConfig = new ChannelConfig();
		channelConfig.replaceItemConfigs(barItemConfigs);
		this.getChannelConfigs().clear();
		this.addChannelConfig(channelConfig);
		return true;
	}
	
	public int getTotalSample() {
		return _totalSample;
	}

	public void setTotalSample(int totalSample) {
		_totalSample = totalSample;
	}

	public boolean isShowDistributionCurve() {
		return _isShowDistributionCurve;
	}

	public void setShowDistributionCurve(boolean isShowDistributionCurve) {
		this._isShowDistributionCurve = isShowDistributionCurve;
	}
	
	public void setUCL_CL_LCL_R(double ucl,double cl,double lcl){
		this.setUCL_R(new Double(ucl));
		this.setCL_R(new Double(cl));
		this.setLCL_R(new Double(lcl));		
	}

}
