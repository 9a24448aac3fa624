/*
 * Holds the settings a chart and its histogram are drawn with: a colour and a style name for each
 * kind of line and point marker, lists of colours, patterns and styles for connecting lines, a bin
 * count and two integer settings. The constructor gives every field a default, and callers then
 * override single values through setters. Most setters upper-case their input, so stored names
 * match the upper-case constants used as defaults. The getters return fields directly, including
 * the three connect-line lists, so a caller holding one of those lists sees later additions.
 * Serialisation writes and reads the fields in Java's default form.
 */
package com.lordato.spc.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable so a configured instance can be written to an object stream and read back; every
 * field here is non-transient and takes part.
 */
public class AppletConfig implements Serializable {
	/**
	 * generated serial version id
	 */
	static final long serialVersionUID = 4226111358019490785L;
	/**
	 * Colour names for the lines of the main chart; the R_ pair is a separate field from
	 * controlLimitLine_color, with its own accessors.
	 */
	private String specificationLimitLine_color;
	private String pmLine_color;
	private String controlLimitLine_color;
	private String R_controlLimitLine_color;
	private String targetLine_color;
	private String centerLine_color;
	private String zoneALine_color;
	private String zoneBLine_color;
	/**
	 * Connect-line colours, patterns and styles are ordered lists rather than single values; the
	 * add methods append entries and nothing here removes them.
	 */
	private List connectLine_color;
	private List connectLine_pattern;
	/**
	 * Colour names for point markers, one per point state, each paired with a marker style field
	 * below.
	 */
	private String normal_color;
	private String ruleviolated_color;
	private String annotated_color;
	private String excluded_color;
	private String placeholder_color;
	private String outOfRange_color;
	private String highlighted_color;
	/**
	 * Style names for the same lines and markers; lines default to SOLID and markers to shape
	 * names such as TRIANGLE or FLAG.
	 */
	private String specificationLimitLine_style;
	private String pmLine_style;
	private String controlLimitLine_style;
	private String R_controlLimitLine_style;
	private String targetLine_style;
	private String centerLine_style;
	private String zoneALine_style;
	private String zoneBLine_style;
	private List connectLine_style;
	private String normal_style;
	private String ruleviolated_style;
	private String annotated_style;
	private String excluded_style;
	private String placeholder_style;
	private String outOfRange_style;
	private String highlighted_style;
	private String background_color;
	/**
	 * Starts at Integer.MAX_VALUE in the constructor; the setter stores any int, including zero or
	 * a negative value.
	 */
	private int dividedPointCount;
	/**
	 * Starts at 1 and is stored and returned unchanged, with no range check.
	 */
	private int formula;
	// for histogram
	private String hSpecificationLimitLine_color;
	/**
	 * Histogram counterparts of the chart line settings; they are separate fields, so changing a
	 * chart line colour leaves the histogram one as it was.
	 */
	private String hControlLimitLine_color;
	private String R_hControlLimitLine_color;
	private String hTargetLine_color;
	private String hCenterLine_color;
	private String distributionCurve_color;
	private String hSpecificationLimitLine_style;
	private String hControlLimitLine_style;
	private String R_hControlLimitLine_style;
	private String hTargetLine_style;
	private String hCenterLine_style;
	private String distributionCurve_style;
	private String hZoneA_color;
	private String hZoneB_color;
	private String hZoneC_color;
	private String hBackground_color;
	/**
	 * Kept at 2 or more by setBinCount; the constructor starts it at 10.
	 */
	private int binCount;
	
	/**
	 * Stored and returned exactly as passed to setBoxOutline, without upper-casing.
	 */
	private String box_outline ;

	/**
	 * Reads the fields back in default form; a stream written under a different serialVersionUID
	 * fails to load, so that constant has to stay as it is for saved instances to remain readable.
	 */
	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
		ois.defaultReadObject();
	}

	/**
	 * Writes every non-transient field in default form, the counterpart of readObject.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}
	
	/**
	 * Sets every field to a default, so a fresh instance can be drawn with no further setup; only
	 * the three connect-line lists start empty.
	 */
	public AppletConfig() {
		specificationLimitLine_color = "ORANGE";
		pmLine_color = "ORANGE";
		controlLimitLine_color = "MAGENTA";
		R_controlLimitLine_color = "MAGENTA";
		targetLine_color = "ORANGE";
		centerLine_color = "MAGENTA";
		zoneALine_color = "BLACK";
		zoneBLine_color = "BLACK";
		// The lists are created here rather than on first use, so the add methods can append
		// without a null check; a deserialised instance gets its lists from the stream instead.
		connectLine_color = new ArrayList();
		connectLine_pattern = new ArrayList();
		normal_color = "WHITE";
		ruleviolated_color = "YELLOW";
		annotated_color = "RED";
		excluded_color = "WHITE";
		placeholder_color = "WHITE";
		outOfRange_color = "WHITE";
		highlighted_color = "BLUE";

		specificationLimitLine_style = "SOLID";
		pmLine_style = "SOLID";
		controlLimitLine_style = "SOLID";
		R_controlLimitLine_style = "SOLID";
		targetLine_style = "SOLID";
		centerLine_style = "SOLID";
		zoneALine_style = "SOLID";
		zoneBLine_style = "SOLID";
		connectLine_style = new ArrayList();
		normal_style = "TRIANGLE";
		ruleviolated_style = "CIRCLEX";
		annotated_style = "FLAG";
		excluded_style = "SQUAREX";
		placeholder_style = "DOT";
		outOfRange_style = "DOT";
		highlighted_style = "SQUARE";
		background_color = "LIGHT_GRAY";
		// Integer.MAX_VALUE is the starting value; any other value comes only through
		// setDividedPointCount.
		dividedPointCount = Integer.MAX_VALUE;
		formula = 1;

		hSpecificationLimitLine_color = "ORANGE";
		hControlLimitLine_color = "MAGENTA";
		R_hControlLimitLine_color = "MAGENTA";
		hTargetLine_color = "ORANGE";
		hCenterLine_color = "MAGENTA";
		distributionCurve_color = "BLUE";
		hSpecificationLimitLine_style = "SOLID";
		hControlLimitLine_style = "SOLID";
		R_hControlLimitLine_style = "SOLID";
		hTargetLine_style = "SOLID";
		hCenterLine_style = "SOLID";
		distributionCurve_style = "DASH";
		hZoneA_color = "BLUE";
		hZoneB_color = "GREEN";
		hZoneC_color = "RED";
		hBackground_color = "WHITE";
		// Ten bins by default, above the minimum of 2 that setBinCount enforces.
		binCount = 10;
		
		box_outline = "RED";
	}

	public String getAnnotated_color() {

		return annotated_color;
	}

	public String getAnnotated_style() {

		return annotated_style;
	}

	public String getBackground_color() {

		return background_color;
	}

	public String getHBackground_color() {

		return hBackground_color;
	}

	public int getBinCount() {

		return binCount;
	}

	public String getCenterLine_color() {

		return centerLine_color;
	}

	public String getCenterLine_style() {

		return centerLine_style;
	}

	/**
	 * Returns the list itself rather than a copy, so entries added later through
	 * addConnectLine_color show up in a list obtained earlier.
	 */
	public List getConnectLine_color() {

		return connectLine_color;
	}

	public List getConnectLine_pattern() {

		return connectLine_pattern;
	}

	public List getConnectLine_style() {

		return connectLine_style;
	}

	public String getControlLimitLine_color() {

		return controlLimitLine_color;
	}

	public String getControlLimitLine_style() {

		return controlLimitLine_style;
	}

	public String getDistributionCurve_color() {

		return distributionCurve_color;
	}

	public String getDistributionCurve_style() {

		return distributionCurve_style;
	}

	public String getExcluded_color() {

		return excluded_color;
	}

	public String getExcluded_style() {

		return excluded_style;
	}

	public String getHCenterLine_color() {

		return hCenterLine_color;
	}

	public String getHCenterLine_style() {

		return hCenterLine_style;
	}

	public String getHControlLimitLine_color() {

		return hControlLimitLine_color;
	}

	public String getHControlLimitLine_style() {

		return hControlLimitLine_style;
	}

	public String getHighlighted_color() {

		return highlighted_color;
	}

	public String getHighlighted_style() {

		return highlighted_style;
	}

	public String getHSpecificationLimitLine_color() {

		return hSpecificationLimitLine_color;
	}

	public String getHSpecificationLimitLine_style() {

		return hSpecificationLimitLine_style;
	}

	public String getHTargetLine_color() {

		return hTargetLine_color;
	}

	public String getHTargetLine_style() {

		return hTargetLine_style;
	}

	public String getNormal_color() {

		return normal_color;
	}

	public String getNormal_style() {

		return normal_style;
	}

	public String getPlaceholder_color() {

		return placeholder_color;
	}

	public String getPlaceholder_style() {

		return placeholder_style;
	}

	public String getRuleviolated_color() {

		return ruleviolated_color;
	}

	public String getRuleviolated_style() {

		return ruleviolated_style;
	}

	public String getSpecificationLimitLine_color() {

		return specificationLimitLine_color;
	}

	public String getSpecificationLimitLine_style() {

		return specificationLimitLine_style;
	}

	public String getTargetLine_color() {

		return targetLine_color;
	}

	public String getTargetLine_style() {

		return targetLine_style;
	}

	public String getZoneALine_color() {

		return zoneALine_color;
	}

	public String getZoneALine_style() {

		return zoneALine_style;
	}

	public String getZoneBLine_color() {

		return zoneBLine_color;
	}

	public String getZoneBLine_style() {

		return zoneBLine_style;
	}

	/**
	 * Upper-cases again on read; values stored by the constructor or by setOutOfRange_color are
	 * already upper-case, so the text returned is the same.
	 */
	public String getOutOfRange_color() {

		return outOfRange_color.toUpperCase();
	}

	public String getOutOfRange_style() {

		return outOfRange_style.toUpperCase();
	}
	
	public String getPmLine_color() {

		return pmLine_color;
	}

	public String getPmLine_style() {

		return pmLine_style;
	}

	/**
	 * Like most setters here, stores the upper-cased argument, so "red" is stored as "RED" to
	 * match the defaults; a null argument throws NullPointerException from toUpperCase and leaves
	 * the old value in place.
	 */
	public void setAnnotated_color(String annotated_color) {

		this.annotated_color = annotated_color.toUpperCase();
	}

	public void setAnnotated_style(String annotated_style) {

		this.annotated_style = annotated_style.toUpperCase();
	}

	public void setBackground_color(String background_color) {

		this.background_color = background_color.toUpperCase();
	}

	public void setHBackground_color(String hBackground_color) {

		this.hBackground_color = hBackground_color.toUpperCase();
	}

	/**
	 * Clamps to a minimum of two bins: 0, 1 or -5 become 2, while 12 is kept as 12.
	 */
	public void setBinCount(int binCount) {
		if (binCount < 2)
			this.binCount = 2;
		else
			this.binCount = binCount;
	}

	public void setCenterLine_color(String centerLine_color) {

		this.centerLine_color = centerLine_color.toUpperCase();
	}

	public void setCenterLine_style(String centerLine_style) {

		this.centerLine_style = centerLine_style.toUpperCase();
	}

	/**
	 * Appends rather than replaces, so calling it twice with "red" leaves two "RED" entries; the
	 * list keeps the order of the calls.
	 */
	public void addConnectLine_color(String connectLine_color) {

		this.connectLine_color.add(connectLine_color.toUpperCase());
	}

	public void addConnectLine_pattern(String connectLine_pattern) {

		this.connectLine_pattern.add(connectLine_pattern.toUpperCase());
	}

	public void addConnectLine_style(String connectLine_style) {

		this.connectLine_style.add(connectLine_style.toUpperCase());
	}

	public void setControlLimitLine_color(String controlLimitLine_color) {

		this.controlLimitLine_color = controlLimitLine_color.toUpperCase();
	}

	public void setControlLimitLine_style(String controlLimitLine_style) {

		this.controlLimitLine_style = controlLimitLine_style.toUpperCase();
	}

	public void setDistributionCurve_color(String distributionCurve_color) {

		this.distributionCurve_color = distributionCurve_color.toUpperCase();
	}

	public void setDistributionCurve_style(String distributionCurve_style) {

		this.distributionCurve_style = distributionCurve_style.toUpperCase();
	}

	public void setExcluded_color(String excluded_color) {

		this.excluded_color = excluded_color.toUpperCase();
	}

	public void setExcluded_style(String excluded_style) {

		this.excluded_style = excluded_style.toUpperCase();
	}

	public void setHCenterLine_color(String hCenterLine_color) {

		this.hCenterLine_color = hCenterLine_color.toUpperCase();
	}

	public void setHCenterLine_style(String hCenterLine_style) {

		this.hCenterLine_style = hCenterLine_style.toUpperCase();
	}

	public void setHControlLimitLine_color(String hControlLimitLine_color) {

		this.hControlLimitLine_color = hControlLimitLine_color.toUpperCase();
	}

	public void setHControlLimitLine_style(String hControlLimitLine_style) {

		this.hControlLimitLine_style = hControlLimitLine_style.toUpperCase();
	}

	public void setHighlighted_color(String highlighted_color) {

		this.highlighted_color = highlighted_color.toUpperCase();
	}

	public void setHighlighted_style(String highlighted_style) {

		this.highlighted_style = highlighted_style.toUpperCase();
	}

	public void setHSpecificationLimitLine_color(String hSpecificationLimitLine_color) {

		this.hSpecificationLimitLine_color = hSpecificationLimitLine_color.toUpperCase();
	}

	public void setHSpecificationLimitLine_style(String hSpecificationLimitLine_style) {

		this.hSpecificationLimitLine_style = hSpecificationLimitLine_style.toUpperCase();
	}

	public void setHTargetLine_color(String hTargetLine_color) {

		this.hTargetLine_color = hTargetLine_color.toUpperCase();
	}

	public void setHTargetLine_style(String hTargetLine_style) {

		this.hTargetLine_style = hTargetLine_style.toUpperCase();
	}

	public void setNormal_color(String normal_color) {

		this.normal_color = normal_color.toUpperCase();
	}

	public void setNormal_style(String normal_style) {

		this.normal_style = normal_style.toUpperCase();
	}

	public void setPlaceholder_color(String placeholder_color) {

		this.placeholder_color = placeholder_color.toUpperCase();
	}

	public void setPlaceholder_style(String placeholder_style) {

		this.placeholder_style = placeholder_style.toUpperCase();
	}

	public void setRuleviolated_color(String ruleviolated_color) {

		this.ruleviolated_color = ruleviolated_color.toUpperCase();
	}

	public void setRuleviolated_style(String ruleviolated_style) {

		this.ruleviolated_style = ruleviolated_style.toUpperCase();
	}

	public void setSpecificationLimitLine_color(String specificationLimitLine_color) {

		this.specificationLimitLine_color = specificationLimitLine_color.toUpperCase();
	}

	public void setSpecificationLimitLine_style(String specificationLimitLine_style) {

		this.specificationLimitLine_style = specificationLimitLine_style.toUpperCase();
	}

	public void setTargetLine_color(String targetLine_color) {

		this.targetLine_color = targetLine_color.toUpperCase();
	}

	public void setTargetLine_style(String targetLine_style) {

		this.targetLine_style = targetLine_style.toUpperCase();
	}

	public void setZoneALine_color(String zoneALine_color) {

		this.zoneALine_color = zoneALine_color.toUpperCase();
	}

	public void setZoneALine_style(String zoneALine_style) {

		this.zoneALine_style = zoneALine_style.toUpperCase();
	}

	public void setZoneBLine_color(String zoneBLine_color) {

		this.zoneBLine_color = zoneBLine_color.toUpperCase();
	}

	public void setZoneBLine_style(String zoneBLine_style) {

		this.zoneBLine_style = zoneBLine_style.toUpperCase();
	}

	public void setOutOfRange_color(String outOfRange_color) {

		this.outOfRange_color = outOfRange_color.toUpperCase();
	}

	public void setOutOfRange_style(String outOfRange_style) {

		this.outOfRange_style = outOfRange_style.toUpperCase();
	}

	public String getHZoneA_color() {

		return hZoneA_color;
	}

	public String getHZoneB_color() {

		return hZoneB_color;
	}

	public String getHZoneC_color() {

		return hZoneC_color;
	}

	/**
	 * Unlike the setters above, the histogram zone colours are stored exactly as passed, so "blue"
	 * stays lower-case and null is accepted.
	 */
	public void setHZoneA_color(String value) {

		hZoneA_color = value;
	}

	public void setHZoneB_color(String value) {

		hZoneB_color = value;
	}

	public void setHZoneC_color(String value) {

		hZoneC_color = value;
	}

	public String getR_controlLimitLine_color() {
		return R_controlLimitLine_color;
	}

	public String getR_controlLimitLine_style() {
		return R_controlLimitLine_style;
	}

	public String getR_hControlLimitLine_color() {
		return R_hControlLimitLine_color;
	}

	public String getR_hControlLimitLine_style() {
		return R_hControlLimitLine_style;
	}

	/**
	 * The R_ setters also store the value unchanged, with no upper-casing and no null check.
	 */
	public void setR_controlLimitLine_color(String value) {
		R_controlLimitLine_color = value;
	}

	public void setR_controlLimitLine_style(String value) {
		R_controlLimitLine_style = value;
	}

	public void setR_hControlLimitLine_color(String value) {
		R_hControlLimitLine_color = value;
	}

	public void setR_hControlLimitLine_style(String value) {
		R_hControlLimitLine_style = value;
	}

	public String getBoxOutline() {
		return box_outline ;
	}
	
	/**
	 * Stores the value unchanged; null is accepted.
	 */
	public void setBoxOutline(String  value) {
		box_outline  = value ;
	}
	
	/**
	 * Get the Divided Point Count
	 * @return the divided point count
	 */
	public int getDividedPointCount() {

		return dividedPointCount;
	}
	
	/**
	 * Set the pointCount
	 * @param pointCount
	 */
	public void setDividedPointCount(int pointCount) {
		// No range check: zero, a negative value and Integer.MAX_VALUE are all stored as given.
		this.dividedPointCount = pointCount;
	}

	/**
	 * Stores the colour as passed, without the upper-casing that most other colour setters apply.
	 */
	public void setPmLine_color(String pmLine_color) {

		this.pmLine_color = pmLine_color;
	}

	public void setPmLine_style(String pmLine_style) {

		this.pmLine_style = pmLine_style;
	}

	/**
	 * Get the formula value
	 */
	public int getFormula() {
		return this.formula;
	}

	/**
	 * Set the formula value
	 * @param aformula set formula
	 */
	public void setFormula(int aformula) {
		// Stored unchanged; no check limits it to particular values.
		this.formula = aformula;
	}

}
