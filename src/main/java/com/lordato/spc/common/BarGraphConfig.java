/*
 * Builds histogram data: it gathers numeric samples from the first channel of another graph
 * config, sorts them, and splits the span between the smallest and largest value into equal-width
 * bins. Each bin is held as a BarItemConfig in one new channel that replaces any existing
 * channels. initWithXBarGraphConfig collects the raw data values of each included item, while
 * initWithGraphConfig collects each included item's own value. Either one records the sample
 * count, calls init to bin the samples, then stores mean and sigma and copies the limits, target
 * and unit from the source.
 */
package com.lordato.spc.common;

import com.lordato.spc.util.Statistics;

import java.util.ArrayList;
import java.util.List;

public class BarGraphConfig extends GraphConfig{
	/**
	 * Number of samples binned by the last initWith call; set by those methods from the filtered
	 * list or the item count, not by init itself.
	 */
	private int _totalSample;
	/**
	 * Whether a distribution curve is to be drawn over the bars; both initWith methods reset it to
	 * true.
	 */
	private boolean _isShowDistributionCurve = true;
	public BarGraphConfig(String graphId,
						  String graphType){
		super(graphId,graphType);
	}
	public BarGraphConfig(){
	}
	public BarGraphConfig(String graphId,
						  String graphType,
						  String graphVersion,
						  String graphTitle,
						  String unit){
		super(graphId,graphType,graphVersion,graphTitle,unit);
	}
	public BarGraphConfig(String graphType){
		super(graphType);
	}
	/**
	 * The private constructors run a superclass constructor and then one build path; the boolean
	 * result of init or initWithXBarGraphConfig is not kept.
	 */
	private BarGraphConfig(String graphType,RawData[] oItemConfigs, int nCategoryCount){
		super(graphType);
		init(oItemConfigs,nCategoryCount);
	}
	private BarGraphConfig(String graphType,GraphConfig oGraphConfig, int nCategoryCount){
		super(graphType);
		initWithXBarGraphConfig(oGraphConfig, nCategoryCount);
	}
	private BarGraphConfig(String graphId,
						  String graphType,
						  RawData[] oItemConfigs, int nCategoryCount){
		super(graphId,graphType);
		init(oItemConfigs,nCategoryCount);
	}
	private BarGraphConfig(String graphId,
						  String graphType,
						  GraphConfig oGraphConfig, int nCategoryCount){
		super(graphId,graphType);
		initWithXBarGraphConfig(oGraphConfig, nCategoryCount);
	}
	private BarGraphConfig(String graphId,
						   String graphType,
						   String graphVersion,
						   String graphTitle,
						   String unit,
						   RawData[] oItemConfigs, int nCategoryCount){
		super(graphId,graphType,graphVersion,graphTitle,unit);
		init(oItemConfigs,nCategoryCount);
	}
	private BarGraphConfig(String graphId,
						   String graphType,
						   String graphVersion,
						   String graphTitle,
						   String unit,
						   GraphConfig oGraphConfig, int nCategoryCount){
		super(graphId,graphType,graphVersion,graphTitle,unit);
		initWithXBarGraphConfig(oGraphConfig, nCategoryCount);
	}
	/**
	 * Histogram from the raw data of the source's first channel. Title and id are set before the
	 * argument check, so they change even when false is returned; nCategoryCount must be at least
	 * 2.
	 */
	private boolean initWithXBarGraphConfig(GraphConfig oGraphConfig, int nCategoryCount){
		//the default title
		setGraphTitle("Histogram");

		setGraphId("Histogram");
		setShowDistributionCurve(true);
		//check argument
		if (oGraphConfig == null ||
			oGraphConfig.getChannelConfigs() == null ||
			nCategoryCount <= 1){
			return false;
		}
		ChannelConfig oChannelConfig = null;
		ItemConfig[] oItemConfigs = null;
		RawData[] oRawDatas = null;
		RawData[] oItemConfigs2 = null;
		try{
			oChannelConfig = oGraphConfig.getChannelConfig(0);
			List oList = new ArrayList();
			oItemConfigs = (ItemConfig[])(oChannelConfig.getItemConfigs().toArray(new ItemConfig[0]));
			for (int j = 0; j<oItemConfigs.length; j++){
				// Each item is cast to LineItemConfig to read its excluded and placeholder flags,
				// and such items add no samples; a ClassCastException from a different item type
				// is not caught here.
				if (!((LineItemConfig)oItemConfigs[j]).isExcluded() && !((LineItemConfig)oItemConfigs[j]).isPlaceholder()){
					oRawDatas = (RawData[])(oItemConfigs[j].getRawDatas().toArray(new RawData[0]));
					for (int k=0; k<oRawDatas.length; k++){
						//if the rawData's value is Double.NAN,ignore it
						if (!Double.isNaN(oRawDatas[k].getValue())){
							//throw RawData object to array
							oList.add(oRawDatas[k]);
						}
					}
				}
			}
			// The count is taken after NaN values are dropped, so it matches the number of values
			// that are binned.
			setTotalSample(oList.size());
			oItemConfigs2 = (RawData[])(oList.toArray(new RawData[0]));
		}catch(NullPointerException e){
			// A null met while walking the source (no channel 0, or a null item list or raw data
			// list) lands here, and the method returns false without binning.
			System.out.println("the input GraphConfig object isn't correct!!");
			return false;
		}
		// init sorts oItemConfigs2 in place; the average and sigma below are computed on the same
		// values, where order does not matter.
		if (!init(oItemConfigs2,nCategoryCount)){
			return false;
		}
		initAverageAndSigma(oItemConfigs2);
		// Limits, target, unit and decimal digits are copied unchanged from the source, and only
		// after binning succeeded.
		setUCL(oGraphConfig.getUCL());
		setCenterLine(oGraphConfig.getCenterLine());
		setLCL(oGraphConfig.getLCL());
		setUSL(oGraphConfig.getUSL());
		setLSL(oGraphConfig.getLSL());
		setTargetValue(oGraphConfig.getTargetValue());
		setUnit(oGraphConfig.getUnit());
		setDecimalFractionDigit(oGraphConfig.getDecimalFractionDigit());
		return true;
	}
	/**
	 * Bar graph built from one sample per included item, using the item's own value rather than
	 * its raw data. The argument rules and the early title and id setting match
	 * initWithXBarGraphConfig; NaN values are not filtered on this path.
	 */
	public boolean initWithGraphConfig(GraphConfig oGraphConfig, int nCategoryCount){
					//the default title
		setGraphTitle("Bar Graph");

		setGraphId("Bar Graph");
		setShowDistributionCurve(true);
		//check argument
		if (oGraphConfig == null ||
			oGraphConfig.getChannelConfigs() == null ||
			nCategoryCount <= 1){
			return false;
		}
		ChannelConfig oChannelConfig = null;
		ItemConfig[] oItemConfigs = null;
				ItemConfig[] oItemConfigs2 = null;
		try{
			oChannelConfig = oGraphConfig.getChannelConfig(0);
			int nItemCount = 0;
			oItemConfigs = (ItemConfig[])(oChannelConfig.getItemConfigs().toArray(new ItemConfig[0]));
			//dynamically assign the array
			for (int j = 0; j<oItemConfigs.length; j++){
				if (!((LineItemConfig)oItemConfigs[j]).isPlaceholder() && !((LineItemConfig)oItemConfigs[j]).isExcluded()){
					nItemCount++;
				}
			}
			// The first pass counted the included items so the array can be sized exactly; the
			// second pass fills it with the same filter in the same order. Because the variable is
			// typed ItemConfig[], the init(ItemConfig[]) overload is used below.
			oItemConfigs2 = new LineItemConfig[nItemCount];
			nItemCount = 0;
			oItemConfigs = (ItemConfig[])(oChannelConfig.getItemConfigs().toArray(new ItemConfig[0]));
			for (int j = 0; j<oItemConfigs.length; j++){
				if (!((LineItemConfig)oItemConfigs[j]).isPlaceholder() && !((LineItemConfig)oItemConfigs[j]).isExcluded()){
					oItemConfigs2[nItemCount] = oItemConfigs[j];
					nItemCount++;
				}
			}
			setTotalSample(nItemCount);
		}catch(NullPointerException e){
			System.out.println("the input GraphConfig object isn't correct!!");
			return false;
		}
		if (!init(oItemConfigs2,nCategoryCount)){
			return false;
		}
		initAverageAndSigma(oItemConfigs2);
		setUCL(oGraphConfig.getUCL());
		setCenterLine(oGraphConfig.getCenterLine());
		setLCL(oGraphConfig.getLCL());
		setUSL(oGraphConfig.getUSL());
		setLSL(oGraphConfig.getLSL());
		setTargetValue(oGraphConfig.getTargetValue());
		setUnit(oGraphConfig.getUnit());
		return true;
	}
	/**
	 * Mean and sigma of the raw values via Statistics, stored in the inherited _Avg and _Sigma; a
	 * null or empty array leaves them unchanged.
	 */
	private void initAverageAndSigma(RawData[] oRawDatas){
		if (oRawDatas != null && oRawDatas.length > 0){
			double[] pdSample = new double[oRawDatas.length];
			for (int i=0; i<pdSample.length; i++){
				pdSample[i] = oRawDatas[i].getValue();
			}
			_Avg = new Double(Statistics.average(pdSample));
			_Sigma = new Double(Statistics.sigma(pdSample));
		}
	}
	/**
	 * Same as the RawData overload, but reads each item's own value.
	 */
	private void initAverageAndSigma(ItemConfig[] oItemConfigs){
		if (oItemConfigs != null && oItemConfigs.length > 0){
			double[] pdSample = new double[oItemConfigs.length];
			for (int i=0; i<pdSample.length; i++){
				pdSample[i] = oItemConfigs[i].getValue();
			}
			_Avg = new Double(Statistics.average(pdSample));
			_Sigma = new Double(Statistics.sigma(pdSample));
		}
	}


	/**
	 * Bins the samples. It sorts the array in place in ascending order with a pairwise exchange
	 * sort, which is quadratic in the sample count. It pads the range and splits it into
	 * nCategoryCount equal bins. It returns false for a null or empty array, for fewer than two
	 * categories, or for a null element.
	 */
	public boolean init(RawData[] oItemConfigs, int nCategoryCount){
		if (oItemConfigs == null|| oItemConfigs.length <= 0 || nCategoryCount <= 1){
			return false;
		}
		RawData oItemConfig_temp = null;
		try{
			for (int i=0; i<oItemConfigs.length - 1; i++){
				for (int j = i+1; j<oItemConfigs.length; j++){
					if (oItemConfigs[i].getValue() > oItemConfigs[j].getValue()){
						oItemConfig_temp = oItemConfigs[i];
						oItemConfigs[i] = oItemConfigs[j];
						oItemConfigs[j] = oItemConfig_temp;
					}
				}
			}
		}catch(NullPointerException e){
			System.out.println("the input RawData Array isn't correct!!");
			return false;
		}
		//get the min and max value of the raw data
		double pdMin = oItemConfigs[0].getValue() - 0.005;
		// Padding by 0.005 at both ends keeps the largest value below the top bin's upper edge, as
		// the half-open test in the loop needs. It also gives a nonzero width when all values are
		// equal.
		double pdMax = oItemConfigs[oItemConfigs.length - 1].getValue() + 0.005;
		//get the total range
		double pdTotalRange = pdMax - pdMin;
		//get each Category range
		double pdCategoryRange = pdTotalRange/nCategoryCount;
		BarItemConfig oCategoryItemConfig = null;
		int k=0;
		//collects one BarItemConfig per category
		List oCategoryItemConfigs = new ArrayList();
		// Because the array is sorted, k only moves forward: each bin takes the run of values in
		// [pdMin+i*w, pdMin+(i+1)*w) and stops at the first value beyond it. For example, values
		// 1.0, 1.5 and 3.0 with 2 bins give pdMin 0.995, pdMax 3.005 and w 1.005. Bin 0 covers
		// [0.995, 2.0) and takes 1.0 and 1.5, and bin 1 takes 3.0. Empty bins are still added,
		// with height 0.
		for (int i=0; i<nCategoryCount; i++){
			oCategoryItemConfig = new BarItemConfig();
			while (k < oItemConfigs.length && 
				   oItemConfigs[k].getValue() >= pdMin + i*pdCategoryRange && 
				   oItemConfigs[k].getValue() < pdMin + (i+1)*pdCategoryRange){
				//add the raw data falling in this category
				oCategoryItemConfig.addRawData(oItemConfigs[k]);
				k++;
			}
			// The bar's value is the bin midpoint (1.4975 for bin 0 above), and its height is the
			// count of raw data placed in it.
			oCategoryItemConfig.setLowerValue(pdMin + i * pdCategoryRange);
			oCategoryItemConfig.setValue(pdMin + i*pdCategoryRange + pdCategoryRange/2);
			oCategoryItemConfig.setBarWidth(pdCategoryRange);
			oCategoryItemConfig.setBarHeight(oCategoryItemConfig.getRawDatas().size());

			oCategoryItemConfigs.add(oCategoryItemConfig);
		}

		//add a ChannelConfig holding the categories
		ChannelConfig oCategoryChannelConfig = new ChannelConfig();
		oCategoryChannelConfig.replaceItemConfigs(oCategoryItemConfigs);
		// All existing channels are dropped, so after success the config holds only this binned
		// channel.
		getChannelConfigs().clear();
		addChannelConfig(oCategoryChannelConfig);
		return true;
	}
	/**
	 * Same binning for items, but the padding is 0.0005, and each bin receives a new RawData built
	 * from the item's value, not the item itself.
	 */
	public boolean init(ItemConfig[] oItemConfigs, int nCategoryCount){
		if (oItemConfigs == null|| oItemConfigs.length <= 0 || nCategoryCount <= 1){
			return false;
		}
		ItemConfig oItemConfig_temp = null;
		try{
			for (int i=0; i<oItemConfigs.length - 1; i++){
				for (int j = i+1; j<oItemConfigs.length; j++){
					if (oItemConfigs[i].getValue() > oItemConfigs[j].getValue()){
						oItemConfig_temp = oItemConfigs[i];
						oItemConfigs[i] = oItemConfigs[j];
						oItemConfigs[j] = oItemConfig_temp;
					}
				}
			}
		}catch(NullPointerException e){
			System.out.println("the input item Array isn't correct!!");
			return false;
		}
		//get the min and max value of the itemConfigs
		double pdMin = oItemConfigs[0].getValue() - 0.0005;
		double pdMax = oItemConfigs[oItemConfigs.length - 1].getValue() + 0.0005;
		//get the total range
		double pdTotalRange = pdMax - pdMin;
		//get each Category range
		double pdCategoryRange = pdTotalRange/nCategoryCount;
		BarItemConfig oCategoryItemConfig = null;
		int k=0;
		//collects one BarItemConfig per category
		List oCategoryItemConfigs = new ArrayList();
		for (int i=0; i<nCategoryCount; i++){
			oCategoryItemConfig = new BarItemConfig();
			while (k < oItemConfigs.length && 
				   oItemConfigs[k].getValue() >= pdMin + i*pdCategoryRange && 
				   oItemConfigs[k].getValue() < pdMin + (i+1)*pdCategoryRange){
				//add the item value falling in this category as raw data
				oCategoryItemConfig.addRawData(new RawData(oItemConfigs[k].getValue()));
				k++;
			}
			oCategoryItemConfig.setLowerValue(pdMin + i * pdCategoryRange);
			oCategoryItemConfig.setValue(pdMin + i*pdCategoryRange + pdCategoryRange/2);
			oCategoryItemConfig.setBarWidth(pdCategoryRange);
			oCategoryItemConfig.setBarHeight(oCategoryItemConfig.getRawDatas().size());

			oCategoryItemConfigs.add(oCategoryItemConfig);
		}

		//add a ChannelConfig holding the categories
		ChannelConfig oCategoryChannelConfig = new ChannelConfig();
		oCategoryChannelConfig.replaceItemConfigs(oCategoryItemConfigs);
		getChannelConfigs().clear();
		addChannelConfig(oCategoryChannelConfig);
		return true;
	}

	public int getTotalSample(){
		return _totalSample;
	}

	public void setTotalSample(int nTotalSample){
		_totalSample = nTotalSample;
	}
	public boolean isShowDistributionCurve(){
		return _isShowDistributionCurve;
	}
	public void setShowDistributionCurve(boolean isShowDistributionCurve){
		_isShowDistributionCurve = isShowDistributionCurve;
	}
	/**
	 * Wraps the three R limits as Double objects and passes them to the inherited setters.
	 */
	public void setUCL_CL_LCL_R(double UCL, double CL, double LCL){
		setUCL_R(new Double(UCL));
		setCL_R(new Double(CL));
		setLCL_R(new Double(LCL));
	}
}
