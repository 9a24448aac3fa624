/*
 * Holds one histogram bin: its lower edge, its width and its height, which is the count of raw
 * data placed in it. BarGraphConfig.init sets the inherited value to the bin midpoint.
 * Serialization uses only default field handling.
 */
package com.lordato.spc.common;

public class BarItemConfig extends ItemConfig{
	private double _lowerValue;
	private double _barWidth;
	private double _barHeight;//number of raw data in the bar
	public BarItemConfig(){
	}
	private void readObject(java.io.ObjectInputStream in)
			throws ClassNotFoundException, java.io.IOException{
		in.defaultReadObject();
	}

	private void writeObject(java.io.ObjectOutputStream out)
			throws java.io.IOException{
		out.defaultWriteObject();
	}
	public double getLowerValue(){
		return _lowerValue;
	}
	public void setLowerValue(double pdLowerValue){
		_lowerValue = pdLowerValue;
	}
	public double getBarWidth(){
		return _barWidth;
	}
	public double getBarHeight(){
		return _barHeight;
	}
	public void setBarWidth(double pdWidth){
		_barWidth = pdWidth;
	}
	public void setBarHeight(double pdHeight){
		_barHeight = pdHeight;
	}
}
