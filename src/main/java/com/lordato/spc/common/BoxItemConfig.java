/*
 * Summarizes the raw values collected in a box: init copies them into an array and sets the
 * quartiles, the inherited max and min, and the value. Call init after the last addRawData; until
 * then the quartiles stay 0.
 */
package com.lordato.spc.common;

import com.lordato.spc.util.Statistics;

public class BoxItemConfig extends LineItemConfig{
	private double _q1 = 0;
	private double _q2 = 0;
	private double _q3 = 0;
	public BoxItemConfig(){
	}
	private void readObject(java.io.ObjectInputStream in)
			throws ClassNotFoundException, java.io.IOException{
		in.defaultReadObject();
	}

	private void writeObject(java.io.ObjectOutputStream out)
			throws java.io.IOException{
		out.defaultWriteObject();
	}
	public void init(){
		//collect the raw values into a sample array
		double[] pdSample = new double[getRawDatas().size()];
		for (int i=0; i<pdSample.length; i++){
			pdSample[i] = getRawData(i).getValue();
		}
		// With a single sample, every statistic is that sample, and Statistics is not called.
		if (getRawDatas().size() == 1){
			_q1 = pdSample[0];
			_q2 = pdSample[0];
			_q3 = pdSample[0];
			_max = pdSample[0];
			_min = pdSample[0];
			setValue(pdSample[0]);
		}
		else{
			// The value becomes the mean, not the median, which is kept in _q2.
			_q1 = Statistics.lowerQuartile(pdSample);
			_q2 = Statistics.median(pdSample);
			_q3 = Statistics.upperQuartile(pdSample);
			_max = Statistics.max(pdSample);
			_min = Statistics.min(pdSample);
			setValue(Statistics.average(pdSample));
		}
	}
	public double getQ1(){
		return _q1;
	}
	public double getQ2(){
		return _q2;
	}
	public double getQ3(){
		return _q3;
	}
	public void setQ1(double q1){
		_q1 = q1;
	}
	public void setQ2(double q2){
		_q2 = q2;
	}
	public void setQ3(double q3){
		_q3 = q3;
	}
}
