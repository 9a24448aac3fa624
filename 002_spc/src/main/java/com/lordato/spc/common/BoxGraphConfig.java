package com.lordato.spc.common;

/**
 * Box plot config. Builds one box per group from the included items of the first channel.
 */
public class BoxGraphConfig extends GraphConfig{
	public BoxGraphConfig(String graphId,String graphType){
		super(graphId,graphType);
	}
	public BoxGraphConfig(){}
	public BoxGraphConfig(String graphId,String graphType,String graphVersion,String graphTitle,String unit){
		super(graphId,graphType,graphVersion,graphTitle,unit);
	}
	public BoxGraphConfig(String graphType){
		super(graphType);
	}
	private BoxGraphConfig(String graphType,GraphConfig graphConfig, String groupItem){
		super(graphType);
		initWithGraphGonfig(graphConfig,groupItem);
	}
	private BoxGraphConfig(String graphId,String graphType,GraphConfig graphConfig, String groupItem){
		super(graphId,graphType);
		initWithGraphGonfig(graphConfig,groupItem);
	}
	private BoxGraphConfig(String graphId, String graphType, String graphVersion,String graphTitle, 
            String unit, GraphConfig graphConfig, String groupItem){
		super(graphId,graphType,graphVersion,graphTitle,unit);
		initWithGraphGonfig(graphConfig,groupItem);
	}
	public boolean initWithGraphGonfig(GraphConfig graphConfig, String groupItem){
		this.setGraphTitle("Box Plot");
		this.setGraphId("Box Plot");
		if(graphConfig == null || graphConfig.getChannelConfigs() == null
		   || graphConfig.getChannelConfigs().size() <= 0){//parameters aren't initialized
			return false;
		}
		ChannelConfig channelConfig = null;
		ChannelConfig boxChannelConfig = null;
		LineItemConfig[] itemConfigs = null;
		RawData[] rawDatas = null;
		RawData rawData = null;
		BoxItemConfig boxItemConfig = null;
		try{
			channelConfig = (ChannelConfig)graphConfig.getChannelConfig(0);
			boxChannelConfig = new ChannelConfig();
			itemConfigs = (LineItemConfig[])channelConfig.getItemConfigs().toArray(new LineItemConfig[0]);
			// A null, empty or "None" group name, in any case, gives a single box of all included
			// values.
			if(groupItem == null || groupItem.equalsIgnoreCase("") 
			   || groupItem.equalsIgnoreCase("None")){
				boxItemConfig = new BoxItemConfig();
				for(int j=0;j<itemConfigs.length;j++){
					if(!itemConfigs[j].isExcluded() && !itemConfigs[j].isPlaceholder()){
						rawData = new RawData(itemConfigs[j].getValue());
						boxItemConfig.addRawData(rawData);
					}
				}
				boxItemConfig.init();//initial the min, median, max and so on 
				boxChannelConfig.addItemConfig(boxItemConfig);//push back the new item configuration			
			}else{
				//acquire the index of the group item
				int index = channelConfig.getInformationIndex(groupItem);
				// -1 means the first channel has no information column with this name.
				if(index == -1){
					System.out.println("the wrong group by name "+groupItem+"!");
					return false;
				}
				//push the group name
				boxChannelConfig.addInformationName(groupItem);
				String lastGroupValue=null;
				String curGroupValue=null;
				// A group is a run of consecutive equal values, compared without case, not a
				// distinct value. For example, A, A, B, A gives three boxes.
				for(int j=0;j<itemConfigs.length;j++){
					if(itemConfigs[j].isExcluded()||itemConfigs[j].isPlaceholder()){
						continue;
					}
					curGroupValue=itemConfigs[j].getInformationValue(index);
					if(lastGroupValue==null){
						lastGroupValue=curGroupValue;
						boxItemConfig=new BoxItemConfig();
						boxItemConfig.addInformationValue(curGroupValue);
						rawData=new RawData(itemConfigs[j].getValue());
						boxItemConfig.addRawData(rawData);
					}else if(curGroupValue.equalsIgnoreCase(lastGroupValue)){
						rawData=new RawData(itemConfigs[j].getValue());
						boxItemConfig.addRawData(rawData);
					}else{
						boxItemConfig.init();//initial the min, median, max and so on 
						boxChannelConfig.addItemConfig(boxItemConfig);//push back the new item configuration
						//set the new BoxItemConfig object
						lastGroupValue=curGroupValue;	
						boxItemConfig=new BoxItemConfig();
						boxItemConfig.addInformationValue(curGroupValue);
						rawData=new RawData(itemConfigs[j].getValue());
						boxItemConfig.addRawData(rawData);
					}	
				}//for(int j=0;j<itemConfigs.length;j++) ends
				// Closes the last run. If no item was included, boxItemConfig is still null here,
				// so the method returns false.
				boxItemConfig.init();//initial the min, median, max and so on 
				boxChannelConfig.addItemConfig(boxItemConfig);//push back the new item configuration
			}	
			// The existing content is replaced only after every box is built, so any early return
			// leaves the graph unchanged.
			this.removeAllSubObjs();
			this.addChannelConfig(boxChannelConfig);
		}catch(NullPointerException e){
			System.out.println("the input GraphConfig object isn't correct!!");
			return false;
		}
		//set the blue specification line
		this.setUSL(graphConfig.getUSL());
		this.setLSL(graphConfig.getLSL());
		this.setTargetValue(graphConfig.getTargetValue());
		//set the red control lines
		this.setUCL(graphConfig.getUCL());
		this.setCenterLine(graphConfig.getCenterLine());
		this.setLCL(graphConfig.getLCL());
		//set the unit and the decimal fraction digit
		this.setUnit(graphConfig.getUnit());
		this.setDecimalFractionDigit(graphConfig.getDecimalFractionDigit());
		
		return true;
	}
	public void setUCL_CL_LCL_R(double ucl,double cl,double lcl){
		this.setUCL_R(new Double(ucl));
		this.setCL_R(new Double(cl));
		this.setLCL_R(new Double(lcl));		
	}	
}
