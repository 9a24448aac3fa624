/*
 * Holds the settings and process-capability results of one chart, whose graphs are kept as
 * sub-objects in the list managed by CommonChartObject. calculateStatistics takes one variable
 * graph, copies its derived-value and raw-data means and standard deviations into the plain and
 * suffix-2 fields, then fills CA, CP, CPU, CPL and CPK for each data set from the graph's spec
 * limits and target. Fields without a suffix describe derived values and fields ending in 2
 * describe raw data. recalculateControlLimit and initDecimalFractionDigit hand work to every graph
 * in list order.
 */
package com.lordato.spc.common;

import com.lordato.spc.util.Statistics;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;

public class ChartConfig extends CommonChartObject {
	
	// default values for some of private variables
	private String _chartId;
	private String _chartTitle = "DefaultChartTitle";
	private boolean _isShowTitle = false;
	private Timestamp _beginDate = null;
	private Timestamp _endDate = null;
	/**
	 * Total plotted points; calculateStatistics subtracts the graph's excluded count from this, so
	 * it must be set before that call.
	 */
	private int _NumberofPoints;
	private String _ChartType;
	
	/**
	 * Capability indices for derived values; they stay null until calculateStatistics reaches a
	 * branch that sets them, and an early return there leaves any earlier values in place.
	 */
	private Double _CA = null;
	private Double _CP = null;
	private Double _CPU = null;
	private Double _CPL = null;
	private Double _CPK = null;
	
	/**
	 * Summary figures for derived values; calculateStatistics sets only mean and std, while min,
	 * max, sum, range and variance change only through their setters.
	 */
	private Double _mean = null;
	private Double _std = null;
	private Double _min = null;
	private Double _max = null;
	private Double _sum = null;
	private Double _range = null;
	private Double _variance = null;
	
	/**
	 * The same indices computed from raw data, written only by setCpkWithRawData.
	 */
	private Double _CA2 = null;
	private Double _CP2 = null;
	private Double _CPU2 = null;
	private Double _CPL2 = null;
	private Double _CPK2 = null;
	
	private Double _mean2 = null;
	private Double _std2 = null;
	private Double _min2 = null;
	private Double _max2 = null;
	private Double _sum2 = null;
	private Double _range2 = null;
	private Double _variance2 = null;
	/**
	 * Sample counts behind the two sets of statistics, both written by calculateStatistics.
	 */
	private int _SampleOfDerivedValue;
	private int _SampleOfRawData;
	
	private List _AlarmReasonList = null;
	
	private String chartIndex;
 
	public ChartConfig() {}
	
	public ChartConfig(String aChartId) {
		this._chartId = aChartId;
	}

	/**
	 * Chains to the id constructor, then replaces the default title; either date may be null.
	 */
	public ChartConfig(String aChartId, String aChartTitle, Timestamp beginDate, Timestamp endDate) {
		this(aChartId);
		_chartTitle = aChartTitle;
		_beginDate = beginDate;
		_endDate = endDate;
	}

	/**
	 * Add line graph config.
	 *
	 * @param aGraphConfig the GraphConfig
	 * @return true, if successful
	 */
	public boolean addGraphConfig(GraphConfig aGraphConfig) {
		// Appends to the shared sub-object list, so graphs keep insertion order, which the
		// index-based methods rely on.
		return addSubObj(aGraphConfig);
	}
	/**
	 * Add line graph config.
	 *@param index
	 *@param aGraphConfig 
	 */
	public void addGraphConfig(int index, GraphConfig aGraphConfig) {
		// Inserts at a position and shifts later graphs up by one; the index follows ArrayList
		// insertion rules.
		addSubObj(index,aGraphConfig);
	}
	/**
	 * Remove line graph config.
	 *
	 * @param aGraphConfig the GraphConfig
	 *
	 * @return true, if successful
	 */
	public boolean removeGraphConfig(GraphConfig aGraphConfig) {
		return removeSubObj(aGraphConfig);
	}

	/**
	 * Gets the line graph config.
	 *
	 * @param index the index
	 *
	 * @return GraphConfig
	 */
	public GraphConfig getGraphConfig(int index) {
		if (index <0 || index > getSubObjs().size())
			throw new IndexOutOfBoundsException();
		return (GraphConfig) getSubObj(index);
	}

	/**
	 * Removes the graph config.
	 *
	 * @param index the index
	 *
	 * @return GraphConfig
	 */
	public GraphConfig removeGraphConfig(int index) {
		if (index < 0 || index > getSubObjs().size())
			throw new IndexOutOfBoundsException();
		return (GraphConfig) removeSubObj(index);
	}
	/**
	 * Returns the live sub-object list, not a copy, so changes made through it reach this chart
	 * directly.
	 */
	public List getGraphConfigs() {
		return getSubObjs();
	}

	public int getGraphConfigsSize() {
		return getSubObjs().size();
	}
	/**
	 * Clears the current graphs, then appends every element of newSubObjs; a null list makes
	 * addAll throw after the old graphs are already gone.
	 */
	public void replaceGraphConfigs(List newSubObjs) {
		replaceSubObjs(newSubObjs);
	}
	
	/**
	 * 
	 * Invokes default serialization.
	 * @param ois ObjectInputStream
	 * @exception ClassNotFoundException Class not found exception.
	 * @exception IOException Signals that an I/O exception has occurred.
	 */
	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
		// invoke default serialization
		ois.defaultReadObject();
	}

	/**
	 * 
	 * Invokes default serialization.
	 * @param oos ObjectOutputStream
	 * @exception IOException Signals that an I/O exception has occurred.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		// Default serialization writes all fields declared here, computed indices included; the
		// graph list belongs to CommonChartObject and is written by its own default serialization.
		oos.defaultWriteObject();
	}
	
	public void calculateStatistics(GraphConfig graphConfig) {
		// Only VariableGraphConfig supplies averages and deviations, so any other graph type
		// leaves every statistic untouched.
		if (!(graphConfig instanceof VariableGraphConfig))
			return;
		Double usl = graphConfig.getUSL();
		Double target = graphConfig.getTargetValue();
		Double lsl = graphConfig.getLSL();
		Double derivedValueAvg = ((VariableGraphConfig)graphConfig).calculateDerivedValueAvg();
		Double derivedValueStd = ((VariableGraphConfig)graphConfig).calculateDerivedValueStd();
		Double rawDataAvg = ((VariableGraphConfig)graphConfig).calculateRawDataAvg();
		Double rawDataStd = ((VariableGraphConfig)graphConfig).calculateRawDataStd();
		int limitType = graphConfig.getLimitType();
		
		// Mean and std are stored before the null checks inside the capability helpers, so they
		// are updated even when the indices are not.
		setMean(derivedValueAvg);
		setMean2(rawDataAvg);
		setStd(derivedValueStd);
		setStd2(rawDataStd);
		
		// Example: 50 points with 3 excluded gives a derived sample of 47; with NumberofPoints
		// still at 0 the count turns negative.
		setSampleOfDerivedValue(this._NumberofPoints - graphConfig.getExcludedCount());
		setSampleOfRawData(graphConfig.getTotalRawDataCount());
		setCpkWithDerivedValue(usl, lsl, target, derivedValueAvg, derivedValueStd, limitType);
		setCpkWithRawData(usl, lsl, target, rawDataAvg, rawDataStd, limitType);
	} 
	
	/**
	 * Fills the derived-value indices through Statistics, choosing a branch by limit type and by
	 * which limits are present; nothing is written when avg or sigma is null or when both limits
	 * are null.
	 */
	private void setCpkWithDerivedValue(Double usl, Double lsl, Double target, Double avg, Double sigma, int limitType) {
		if (avg == null || sigma == null) {
			System.out.println("totalAvg or estimatedStd is null!");
			return;
		}
		if (usl == null && lsl == null)
			return;
		// a missing LSL is taken as zero, which this method treats the same
		if (lsl == null)
			lsl = new Double(0);
			
		// limit types other than 0 and 1 only get the lower capability index
		if (limitType != 0 && limitType != 1){
			setCPL(new Double(Statistics.cpl(lsl.doubleValue(), avg.doubleValue(), sigma.doubleValue())));
			setCPK(getCPL());
		}
		else {
			// Without an upper limit, null or 0, only the lower side counts, so CP and CPK both
			// take the CPL value.
			if (usl == null || usl.doubleValue() == 0) {
				setCPL(new Double(Statistics.cpl(lsl.doubleValue(), avg.doubleValue(), sigma.doubleValue())));
				setCP(getCPL());
				setCPK(getCPL());
			}
			else if (lsl == null || lsl.doubleValue() == 0) {
				// Reached when LSL is 0, including a missing LSL replaced above; CA uses the
				// target form only when a non-zero target exists.
				if (target == null || target.doubleValue() == 0)
					setCA(new Double(Statistics.ca(avg.doubleValue(), usl.doubleValue(), lsl.doubleValue())));
				else
					setCA(new Double(Statistics.ca(avg.doubleValue(), target.doubleValue(), usl.doubleValue(), lsl.doubleValue())));
				setCPU(new Double(Statistics.cpu(usl.doubleValue(), avg.doubleValue(), sigma.doubleValue())));
				setCP(getCPU());
				// CPL is still computed against an LSL of 0, but CP and CPK follow the upper side.
				setCPL(new Double(Statistics.cpl(lsl.doubleValue(), avg.doubleValue(), sigma.doubleValue())));
				setCPK(getCPU());
			}
			else {
				if (target == null || target.doubleValue() == 0)
					setCA(new Double(Statistics.ca(avg.doubleValue(), usl.doubleValue(), lsl.doubleValue())));
				else 
					setCA(new Double(Statistics.ca(avg.doubleValue(), target.doubleValue(), usl.doubleValue(), lsl.doubleValue())));
				setCP(new Double(Statistics.cp(sigma.doubleValue(), usl.doubleValue(), lsl.doubleValue())));
				setCPU(new Double(Statistics.cpu(usl.doubleValue(), avg.doubleValue(), sigma.doubleValue())));
				setCPL(new Double(Statistics.cpl(lsl.doubleValue(), avg.doubleValue(), sigma.doubleValue())));
				// CPK is the smaller of CPU and CPL; for example CPU 1.5 and CPL 1.2 give 1.2, and
				// equal values give CPU.
				setCPK((getCPU().doubleValue() > getCPL().doubleValue()) ? getCPL() : getCPU());
			}	
		}	
			
	}

	/**
	 * Raw-data counterpart writing the suffix-2 fields; it tests USL, LSL and target only for
	 * null, so a zero limit or target is used as given rather than treated as missing.
	 */
	private void setCpkWithRawData(Double usl, Double lsl, Double target, Double avg, Double sigma, int limitType) {
		if (avg == null || sigma == null) {
			System.out.println("totalAvg or estimatedStd is null!");
			return;
		}
		if (usl == null && lsl == null)
			return;
		
		// limit types other than 0 and 1 only get the lower capability index
		if (limitType != 0 && limitType != 1){
			// a missing LSL is taken as zero here too, as the derived-value version does
			setCPL2(new Double(Statistics.cpl(lsl == null ? 0 : lsl.doubleValue(), avg.doubleValue(), sigma.doubleValue())));
			setCPK2(getCPL2());		
		}
		else {
			if (usl == null) {
				// With no USL the lower side alone sets CP2 and CPK2.
				setCPL2(new Double(Statistics.cpl(lsl.doubleValue(), avg.doubleValue(), sigma.doubleValue())));
				setCP2(getCPL2());
				setCPK2(getCPL2());
			}
			else if (lsl == null) {
				// CA2 takes the missing LSL as zero, as the derived-value version does
				if (target == null)
					setCA2(new Double(Statistics.ca(avg.doubleValue(), usl.doubleValue(), 0)));
				else
					setCA2(new Double(Statistics.ca(avg.doubleValue(), target.doubleValue(), usl.doubleValue(), 0)));
				// CPL2 is not computed in this branch, so it keeps whatever value it held before.
				setCPU2(new Double(Statistics.cpu(usl.doubleValue(), avg.doubleValue(), sigma.doubleValue())));
				setCP2(getCPU2());
				setCPK2(getCPU2());
			}
			else {
				if (target == null)
					setCA2(new Double(Statistics.ca(avg.doubleValue(), usl.doubleValue(), lsl.doubleValue())));
				else 
					setCA2(new Double(Statistics.ca(avg.doubleValue(), target.doubleValue(), usl.doubleValue(), lsl.doubleValue())));
				setCP2(new Double(Statistics.cp(sigma.doubleValue(), usl.doubleValue(), lsl.doubleValue())));
				setCPU2(new Double(Statistics.cpu(usl.doubleValue(), avg.doubleValue(), sigma.doubleValue())));
				setCPL2(new Double(Statistics.cpl(lsl.doubleValue(), avg.doubleValue(), sigma.doubleValue())));
				// Same smaller-of rule as CPK: CPU2 1.1 and CPL2 0.9 give 0.9.
				setCPK2((getCPU2().doubleValue() > getCPL2().doubleValue()) ? getCPL2() : getCPU2());
			}
			
		}
	}
	
	
	
	/**
	 * recalculate control limits of the chart's graphs.
	 */
	public void recalculateControlLimit() {
		GraphConfig graphConfig = null;
		Iterator iter = getGraphConfigs().iterator();
		while (iter.hasNext()) {
			graphConfig = (GraphConfig) iter.next();
			// Each graph recomputes its limits with the formula held by AppletConfigClient at call
			// time, so every graph in this chart uses the same formula.
			graphConfig.calculateControlLimit(AppletConfigClient.getFormula());
		}
	}
	
	/**
	 * Resets decimal-digit settings on every graph in list order; an empty list does nothing.
	 */
	public void initDecimalFractionDigit() {
		Iterator iter = getGraphConfigs().iterator();
		while (iter.hasNext()) {
			((GraphConfig) iter.next()).initDecimalFractionDigit();
		}	
	}	
	
	// setter/getter methods of private variables
	
	/**
	 * Gets the chart id.
	 *
	 * @return the chart id
	 */
	public String getChartId() {
		return _chartId;
	}

	/**
	 * Sets the chart id.
	 *
	 * @param aChartId the new chart id
	 */
	public void setChartId(String aChartId) {
		_chartId = aChartId;
	}

	/**
	 * Checks for show title.
	 *
	 * @return true, if successful
	 */
	public boolean isShowTitle() {
		return _isShowTitle;
	}

	/**
	 * Sets the show title.
	 *
	 * @param showTitle the show title
	 */
	public void setShowTitle(boolean showTitle) {
		_isShowTitle = showTitle;
	}

	public String getChartTitle() {
		return _chartTitle;
	}

	public void setChartTitle(String chartTitle) {
		_chartTitle = chartTitle;
	}

	public void setNumberofPoints(int NumberofPoints){
		_NumberofPoints = NumberofPoints;
	}
	
	public int getNumberofPoints(){
		return _NumberofPoints;
	}
	
	public void setBeginDate(Timestamp beginDate) {
		_beginDate = beginDate;
	}

	public Timestamp getBeginDate() {
		return _beginDate;
	}
	
	public void setEndDate(Timestamp endDate) {
		_endDate = endDate;
	}
	
	public Timestamp getEndDate() {
		return _endDate;
	}
	
	public String getChartType(){
		return _ChartType;
	}
	
	public void setChartType(String ChartType){
		_ChartType = ChartType;
	}
	
	public Double getCA(){
		return _CA;
	}
	
	public Double getCP(){
		return _CP;
	}
	
	public Double getCPK(){
		return _CPK;
	}
	
	public void setCA(Double CA){
		_CA = CA;
	}
	
	public void setCP(Double CP){
		_CP = CP;
	}
	
	public void setCPK(Double CPK){
		_CPK = CPK;
	}
	
	public Double getMax(){
		return _max;
	}
	
	public Double getMin(){
		return _min;
	}
	
	public Double getRange(){
		return _range;
	}
	
	public Double getSum(){
		return _sum;
	}
	
	public void setMax(Double max){
		_max = max;
	}
	
	public void setMin(Double min){
		_min = min;
	}
	
	public void setRange(Double range){
		_range = range;
	}
	
	public void setSum(Double sum){
		_sum = sum;
	}
	
	public Double getVariance(){
		return _variance;
	}
	
	public void setVariance(Double variance){
		_variance = variance;	
	}
	
	public Double getMean(){
		return _mean;
	}
	
	public Double getStd(){
		return _std;
	}
	
	public void setMean(Double mean){
		_mean = mean;
	}
	
	public void setStd(Double std){
		_std = std;
	}
	
	public Double getCA2(){
		return _CA2;
	}
	
	public void setCA2(Double ca2){
		_CA2 = ca2;
	}
	
	public Double getCP2(){
		return _CP2;
	}
	
	public void setCP2(Double cp2){
		_CP2 = cp2;
	}
	
	public Double getCPK2(){
		return _CPK2;
	}
	
	public void setCPK2(Double cpk2){
		_CPK2 = cpk2;
	}
	
	public Double getCPL(){
		return _CPL;
	}
	
	public void setCPL(Double cpl){
		_CPL = cpl;
	}
	
	public Double getCPL2(){
		return _CPL2;
	}
	
	public void setCPL2(Double cpl2){
		_CPL2 = cpl2;
	}
	
	public Double getCPU(){
		return _CPU;
	}
	
	public void setCPU(Double cpu){
		_CPU = cpu;
	}
	
	public Double getCPU2(){
		return _CPU2;
	}
	
	public void setCPU2(Double cpu2){
		_CPU2 = cpu2;
	}
	
		
	public Double getMax2(){
		return _max2;
	}
	
	public void setMax2(Double max){
		_max2 = max;
	}
	
	public Double getMean2(){
		return _mean2;
	}
	
	public void setMean2(Double mean){
		_mean2 = mean;
	}	
	
	public Double getMin2(){
		return _min2;
	}
	
	public void setMin2(Double min){
		_min2 = min;
	}
	
	public Double getRange2(){
		return _range2;
	}
	
	public void setRange2(Double range){
		_range2 = range;
	}
	
	public Double getStd2(){
		return _std2;
	}
	
	public void setStd2(Double std){
		_std2 = std;
	}
	
	public Double getSum2(){
		return _sum2;
	}
	
	public void setSum2(Double sum){
		_sum2 = sum;
	}
	
	public Double getVariance2(){
		return _variance2;
	}
	
	public void setVariance2(Double variance){
		_variance2 = variance;	
	}
	
	/**
	 * Points used for the derived-value statistics: NumberofPoints minus the graph's excluded
	 * points.
	 */
	public int getSampleOfDerivedValue(){
		return _SampleOfDerivedValue;
	}

	public void setSampleOfDerivedValue(int SampleOfDerivedValue){
		_SampleOfDerivedValue = SampleOfDerivedValue;
	}
	
	/**
	 * Raw data count taken from the graph's total during calculateStatistics.
	 */
	public int getSampleOfRawData(){
		return _SampleOfRawData;
	}

	public void setSampleOfRawData(int SampleOfRawData){
		_SampleOfRawData = SampleOfRawData;
	}
	
	/**
	 * Starts as null; this class never creates the list, so callers must handle null until it is
	 * set.
	 */
	public List getAlarmReasonList(){
		return _AlarmReasonList;
	}
	
	public void setAlarmReasonList(List alarmReasonList){
		_AlarmReasonList = alarmReasonList;
	}

	public String getChartIndex() {
		return chartIndex;
	}

	public void setChartIndex(String chartIndex) {
		this.chartIndex = chartIndex;
	}
}
