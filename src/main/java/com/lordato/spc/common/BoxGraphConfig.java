/*
 * Builds box-plot data from the first channel of another graph config. initWithGraphConfig either
 * puts every included item's value into one BoxItemConfig, or, given an information column name,
 * starts a new BoxItemConfig each time that column's value changes between consecutive included
 * items. Each box is summarized by its init before being added to a new channel that replaces all
 * existing content. Limits, target, unit and decimal digits are then copied from the source.
 */
package com.lordato.spc.common;

public class BoxGraphConfig extends GraphConfig{
	public BoxGraphConfig(String graphId,
						  String graphType){
		super(graphId,graphType);
	}
	public BoxGraphConfig(){
	}
	public BoxGraphConfig(String graphId,
						  String graphType,
						  String graphVersion,
						  String graphTitle,
						  String unit){
		super(graphId,graphType,graphVersion,graphTitle,unit);
	}
	public BoxGraphConfig(String graphType){
		super(graphType);
	}
	/**
	 * The private constructors call initWithGraphConfig right after the superclass constructor,
	 * and its boolean result is not kept.
	 */
	private BoxGraphConfig(String graphType,GraphConfig oGraphConfig, String infoName){
		super(graphType);
		initWithGraphConfig(oGraphConfig, infoName);
	}
	private BoxGraphConfig(String graphId,
						   String graphType,
						   GraphConfig oGraphConfig, String infoName){
		super(graphId,graphType);
		initWithGraphConfig(oGraphConfig, infoName);
	}

	private BoxGraphConfig(String graphId,
						   String graphType,
						   String graphVersion,
						   String graphTitle,
						   String unit,
						   GraphConfig oGraphConfig, String infoName){
		super(graphId,graphType,graphVersion,graphTitle,unit);
		initWithGraphConfig(oGraphConfig, infoName);
	}
	/**
	 * Title and id are set even when false is returned. It returns false for a missing source, an
	 * empty channel list, an unknown group column, or a null met while walking the source.
	 */
	public boolean initWithGraphConfig(GraphConfig oGraphConfig, String infoName){
		//the default title
		setGraphTitle("Box Plot");

		setGraphId("Box Plot");
		//check argument
		if (oGraphConfig == null ||
			oGraphConfig.getChannelConfigs() == null ||
			oGraphConfig.getChannelConfigs().size() <= 0){
			return false;
		}

		LineItemConfig[] oItemConfigs = null;
		RawData[] oRawDatas = null;
		RawData oRawData = null;
		try{
			ChannelConfig oChannelConfig = oGraphConfig.getChannelConfig(0);

			ChannelConfig oBoxChannelConfigs = new ChannelConfig();

			BoxItemConfig oBoxItemConfig = null;
			//init
			oItemConfigs = (LineItemConfig[])(oChannelConfig.getItemConfigs().toArray(new LineItemConfig[0]));
			// A null, empty or "None" name, in any case, means no grouping: one box holds all
			// included items.
			if (infoName == null || infoName.equalsIgnoreCase("") || infoName.equalsIgnoreCase("None")){
				oBoxItemConfig = new BoxItemConfig();
				for (int j = 0; j<oItemConfigs.length; j++){
					if (!oItemConfigs[j].isExcluded() && !oItemConfigs[j].isPlaceholder()){
						oRawData = new RawData(oItemConfigs[j].getValue());
						oBoxItemConfig.addRawData(oRawData);
					}
				}
				oBoxItemConfig.init();
				oBoxChannelConfigs.addItemConfig(oBoxItemConfig);
			}
			else{
				//get the infomation array index
				int nInfoIndex = oChannelConfig.getInformationIndex(infoName);
				// Returns before existing content is removed, so the config keeps what it had.
				if (nInfoIndex == -1){
					System.out.println("the wrong group by name " + infoName
									   + "!");
					return false;
				}
				//add the infomation name to box object
				oBoxChannelConfigs.addInformationName(infoName);
				String lastInfoValue = null;
				String temp = null;
				//config the box item
				for (int j = 0; j < oItemConfigs.length; j++){
					if (!oItemConfigs[j].isExcluded() && !oItemConfigs[j].isPlaceholder()){
						temp = oItemConfigs[j].getInformationValue(nInfoIndex);
						if (lastInfoValue == null){
							//first time through
							lastInfoValue = temp;
							oBoxItemConfig = new BoxItemConfig();
							oBoxItemConfig.addInformationValue(temp);
							oRawData = new RawData(oItemConfigs[j].getValue());
							oBoxItemConfig.addRawData(oRawData);
						}
						else{
							//the same box object of this value
							if (temp.equalsIgnoreCase(lastInfoValue)){
								//the same group by value, add the item config to BoxItemConfig object
								oRawData = new RawData(oItemConfigs[j].getValue());
								oBoxItemConfig.addRawData(oRawData);
							}
							else{
								oBoxItemConfig.init();
								oBoxChannelConfigs.addItemConfig(oBoxItemConfig);
								//next time through, create a new BoxItemConfig object
								lastInfoValue = temp;
								oBoxItemConfig = new BoxItemConfig();
								oBoxItemConfig.addInformationValue(temp);
								oRawData = new RawData(oItemConfigs[j].getValue());
								oBoxItemConfig.addRawData(oRawData);
							}
						}
					}
				}
				//the last record
				oBoxItemConfig.init();
				// The last open box is summarized and added only after the loop. With no included
				// items it is still null, and the NullPointerException handler returns false.
				oBoxChannelConfigs.addItemConfig(oBoxItemConfig);
			}
			// Existing channels and sub-objects are cleared only after every box has been built.
			removeAllSubObjs();
			addChannelConfig(oBoxChannelConfigs);
		}catch(NullPointerException e){
			System.out.println("the input GraphConfig object isn't correct!!");
			return false;
		}
		setUSL(oGraphConfig.getUSL());
		setLSL(oGraphConfig.getLSL());
		setTargetValue(oGraphConfig.getTargetValue());
		setUCL(oGraphConfig.getUCL());
		setCenterLine(oGraphConfig.getCenterLine());

		setLCL(oGraphConfig.getLCL());

		setUnit(oGraphConfig.getUnit());
		setDecimalFractionDigit(oGraphConfig.getDecimalFractionDigit());
		return true;
	}
	public void setUCL_CL_LCL_R(double UCL, double CL, double LCL){
		setUCL_R(new Double(UCL));
		setCL_R(new Double(CL));
		setLCL_R(new Double(LCL));
	}
}
