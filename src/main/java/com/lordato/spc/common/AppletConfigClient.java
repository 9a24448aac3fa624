/*
 * Holds one shared set of chart drawing settings in static fields with built-in defaults: colors,
 * line and marker style names, connect-line lists, a divided point count, a formula code and a bin
 * count. Each value has a static getter and setter, and the connect-line lists take appends
 * through add methods. `init` overwrites every scalar field from an `AppletConfig`, turning color
 * names into `Color` objects through `getColor`. It replaces the three connect-line lists only
 * when the matching source list is non-empty. All callers in the class loader share this state, so
 * the last `init` or setter call wins.
 */
package com.lordato.spc.common;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so the class is used without creating instances, and no method
 * synchronizes access to the shared fields.
 */
public class AppletConfigClient {
	/**
	 * These defaults stay in effect until `init` or a setter replaces them, so a caller that reads
	 * before `init` gets these values.
	 */
	private static Color specificationLimitLine_color = Color.ORANGE;
	private static Color pmLine_color = Color.ORANGE;
	private static Color controlLimitLine_color = Color.MAGENTA;
	private static Color R_controlLimitLine_color = Color.PINK;
	private static Color targetLine_color = Color.ORANGE;
	private static Color centerLine_color = Color.MAGENTA;
	private static Color zoneALine_color = Color.BLUE;
	private static Color zoneBLine_color = Color.GREEN;
	/**
	 * Created here, before the static block below, so the block can add to them; the field is
	 * never reassigned, and callers of the getter all hold this one list.
	 */
	private static List connectLine_color = new ArrayList();
	private static List connectLine_pattern = new ArrayList();
	private static Color normal_color = Color.BLUE;
	private static Color ruleviolated_color = Color.YELLOW;
	private static Color annotated_color = Color.RED;
	private static Color excluded_color = Color.LIGHT_GRAY;
	private static Color placeholder_color = Color.LIGHT_GRAY;
	private static Color outOfRange_color = Color.CYAN;
	private static Color highlighted_color = Color.BLUE;
	/**
	 * Style names are plain strings, and neither the setters nor `init` check them against any
	 * fixed set, so a misspelled name is stored as given.
	 */
	private static String specificationLimitLine_style = "SOLID";
	private static String pmLine_style = "SOLID";
	private static String controlLimitLine_style = "SOLID";	
	private static String R_controlLimitLine_style = "SOLID";
	private static String targetLine_style = "SOLID";
	private static String centerLine_style = "SOLID";
	private static String zoneALine_style = "SOLID";
	private static String zoneBLine_style = "SOLID";
	private static List connectLine_style = new ArrayList();
	private static String normal_style = "CIRCLE";
	private static String ruleviolated_style = "CIRCLE";
	private static String annotated_style = "TRIANGLE";
	private static String excluded_style = "CIRCLE";
	private static String placeholder_style = "DOT";
	private static String outOfRange_style = "CIRCLE";
	private static String highlighted_style = "X";
	private static Color background_color = Color.WHITE;
	/**
	 * Defaults to the largest int value until set; `init` and the setter copy any int without a
	 * range check.
	 */
	private static int dividedPointCount = Integer.MAX_VALUE;
	/**
	 * Stored and returned unchanged; no code here checks which values are allowed.
	 */
	private static int formula = 1;
	
	/**
	 * The h-prefixed fields form a second group that mirrors the first, with their own colors,
	 * styles and background; `init` fills each one from the matching `AppletConfig` getter.
	 */
	private static Color hSpecificationLimitLine_color = Color.ORANGE;
	private static Color hControlLimitLine_color = Color.MAGENTA;
	private static Color R_hControlLimitLine_color = Color.PINK;
	private static Color hTargetLine_color = Color.ORANGE;
	private static Color hCenterLine_color = Color.MAGENTA;
	private static Color distributionCurve_color = Color.RED;
	private static String hSpecificationLimitLine_style = "SOLID";
	private static String hControlLimitLine_style = "SOLID";
	private static String R_hControlLimitLine_style = "SOLID";
	private static String hTargetLine_style = "SOLID";
	private static String hCenterLine_style = "SOLID";
	private static String distributionCurve_style = "DOT";
	private static Color hZoneA_color = Color.BLUE;
	private static Color hZoneB_color = Color.GREEN;
	private static Color hZoneC_color = Color.RED;
	private static Color hBackground_color = Color.WHITE;
	/**
	 * Defaults to 10; the setter and `init` accept any int, including zero or negative values.
	 */
	private static int binCount = 10;
	private static Color box_outline_color = Color.RED;
	
	static {
		connectLine_style.add("DASH");
		connectLine_style.add("DASH");
		
		connectLine_color.add(Color.BLUE);
		connectLine_color.add(Color.MAGENTA);
		
		connectLine_pattern.add("LINE");
		connectLine_pattern.add("LINE");
	}

	public static Color getAnnotated_color() {
		return annotated_color;
	}

	public static String getAnnotated_style() {
		return annotated_style;
	}

	public static Color getBackground_color() {
		return background_color;
	}

	public static Color getHBackground_color() {
		return hBackground_color;
	}

	public static int getBinCount() {
		return binCount;
	}

	public static Color getCenterLine_color() {
		return centerLine_color;
	}

	public static String getCenterLine_style() {
		return centerLine_style;
	}

	/**
	 * Returns the live shared list, not a copy, so a caller's `add` or `clear` on it changes what
	 * every other caller sees; `init` relies on this when it clears and refills through these
	 * getters.
	 */
	public static List getConnectLine_color() {
		return connectLine_color;
	}

	public static List getConnectLine_pattern() {
		return connectLine_pattern;
	}

	public static List getConnectLine_style() {
		return connectLine_style;
	}

	public static Color getControlLimitLine_color() {
		return controlLimitLine_color;
	}

	public static String getControlLimitLine_style() {
		return controlLimitLine_style;
	}

	public static Color getDistributionCurve_color() {
		return distributionCurve_color;
	}

	public static String getDistributionCurve_style() {
		return distributionCurve_style;
	}

	public static Color getExcluded_color() {
		return excluded_color;
	}

	public static String getExcluded_style() {
		return excluded_style;
	}

	public static Color getHCenterLine_color() {
		return hCenterLine_color;
	}

	public static String getHCenterLine_style() {
		return hCenterLine_style;
	}

	public static Color getHControlLimitLine_color() {
		return hControlLimitLine_color;
	}

	public static String getHControlLimitLine_style() {
		return hControlLimitLine_style;
	}

	public static Color getHighlighted_color() {
		return highlighted_color;
	}

	public static String getHighlighted_style() {
		return highlighted_style;
	}

	public static Color getHSpecificationLimitLine_color() {
		return hSpecificationLimitLine_color;
	}

	public static String getHSpecificationLimitLine_style() {
		return hSpecificationLimitLine_style;
	}

	public static Color getHTargetLine_color() {
		return hTargetLine_color;
	}

	public static String getHTargetLine_style() {
		return hTargetLine_style;
	}

	public static Color getHZoneA_color() {
		return hZoneA_color;
	}

	public static Color getHZoneB_color() {
		return hZoneB_color;
	}

	public static Color getHZoneC_color() {
		return hZoneC_color;
	}

	public static Color getNormal_color() {
		return normal_color;
	}

	public static String getNormal_style() {
		return normal_style;
	}

	public static Color getPlaceholder_color() {
		return placeholder_color;
	}

	public static String getPlaceholder_style() {
		return placeholder_style;
	}

	public static Color getOutOfRange_color() {
		return outOfRange_color;
	}

	public static String getOutOfRange_style() {
		return outOfRange_style;
	}

	public static Color getRuleviolated_color() {
		return ruleviolated_color;
	}

	public static String getRuleviolated_style() {
		return ruleviolated_style;
	}

	public static Color getSpecificationLimitLine_color() {
		return specificationLimitLine_color;
	}

	public static String getSpecificationLimitLine_style() {
		return specificationLimitLine_style;
	}

	public static Color getTargetLine_color() {
		return targetLine_color;
	}

	public static String getTargetLine_style() {
		return targetLine_style;
	}

	public static Color getZoneALine_color() {
		return zoneALine_color;
	}

	public static String getZoneALine_style() {
		return zoneALine_style;
	}

	public static Color getZoneBLine_color() {
		return zoneBLine_color;
	}

	public static String getZoneBLine_style() {
		return zoneBLine_style;
	}

	public static Color getPmLine_color() {
		return pmLine_color;
	}

	public static String getPmLine_style() {
		return pmLine_style;
	}

	/**
	 * Setters store whatever they receive, including null, with no check, and the getters hand the
	 * same value back.
	 */
	public static void setAnnotated_color(Color color) {
		annotated_color = color;
	}

	public static void setAnnotated_style(String string) {
		annotated_style = string;
	}

	public static void setBackground_color(Color color) {
		background_color = color;
	}

	public static void setHBackground_color(Color color) {
		hBackground_color = color;
	}

	public static void setBinCount(int i) {
		binCount = i;
	}

	public static void setCenterLine_color(Color color) {
		centerLine_color = color;
	}

	public static void setCenterLine_style(String string) {
		centerLine_style = string;
	}

	/**
	 * Appends after any existing entries, so calling this without clearing first grows the list
	 * past the two seeded defaults (for example, to three entries) rather than replacing them.
	 */
	public static void addConnectLine_color(Color color) {
		connectLine_color.add(color);
	}

	public static void addConnectLine_pattern(String pattern) {
		connectLine_pattern.add(pattern);
	}

	public static void addConnectLine_style(String style) {
		connectLine_style.add(style);
	}

	public static void setControlLimitLine_color(Color color) {
		controlLimitLine_color = color;
	}

	public static void setControlLimitLine_style(String string) {
		controlLimitLine_style = string;
	}

	public static void setDistributionCurve_color(Color color) {
		distributionCurve_color = color;
	}

	public static void setDistributionCurve_style(String string) {
		distributionCurve_style = string;
	}

	public static void setExcluded_color(Color color) {
		excluded_color = color;
	}

	public static void setExcluded_style(String string) {
		excluded_style = string;
	}

	public static void setHCenterLine_color(Color color) {
		hCenterLine_color = color;
	}

	public static void setHCenterLine_style(String string) {
		hCenterLine_style = string;
	}

	public static void setHControlLimitLine_color(Color color) {
		hControlLimitLine_color = color;
	}

	public static void setHControlLimitLine_style(String string) {
		hControlLimitLine_style = string;
	}

	public static void setHighlighted_color(Color color) {
		highlighted_color = color;
	}

	public static void setHighlighted_style(String string) {
		highlighted_style = string;
	}

	public static void setHSpecificationLimitLine_color(Color color) {
		hSpecificationLimitLine_color = color;
	}

	public static void setHSpecificationLimitLine_style(String string) {
		hSpecificationLimitLine_style = string;
	}

	public static void setHTargetLine_color(Color color) {
		hTargetLine_color = color;
	}

	public static void setHTargetLine_style(String string) {
		hTargetLine_style = string;
	}

	public static void setNormal_color(Color color) {
		normal_color = color;
	}

	public static void setNormal_style(String string) {
		normal_style = string;
	}

	public static void setPlaceholder_color(Color color) {
		placeholder_color = color;
	}

	public static void setPlaceholder_style(String string) {
		placeholder_style = string;
	}

	public static void setRuleviolated_color(Color color) {
		ruleviolated_color = color;
	}

	public static void setRuleviolated_style(String string) {
		ruleviolated_style = string;
	}

	public static void setSpecificationLimitLine_color(Color color) {
		specificationLimitLine_color = color;
	}

	public static void setSpecificationLimitLine_style(String string) {
		specificationLimitLine_style = string;
	}

	public static void setTargetLine_color(Color color) {
		targetLine_color = color;
	}

	public static void setTargetLine_style(String string) {
		targetLine_style = string;
	}

	public static void setZoneALine_color(Color color) {
		zoneALine_color = color;
	}

	public static void setZoneALine_style(String string) {
		zoneALine_style = string;
	}

	public static void setZoneBLine_color(Color color) {
		zoneBLine_color = color;
	}

	public static void setZoneBLine_style(String string) {
		zoneBLine_style = string;
	}

	public static void setOutOfRange_color(Color color) {
		outOfRange_color = color;
	}

	public static void setOutOfRange_style(String string) {
		outOfRange_style = string;
	}

	public static void setHZoneA_color(Color color) {
		hZoneA_color = color;
	}

	public static void setHZoneB_color(Color color) {
		hZoneB_color = color;
	}

	public static void setHZoneC_color(Color color) {
		hZoneC_color = color;
	}

	public static Color getR_controlLimitLine_color() {
		return R_controlLimitLine_color;
	}

	public static String getR_controlLimitLine_style() {
		return R_controlLimitLine_style;
	}

	public static Color getR_hControlLimitLine_color() {
		return R_hControlLimitLine_color;
	}

	public static String getR_hControlLimitLine_style() {
		return R_hControlLimitLine_style;
	}

	public static void setR_controlLimitLine_color(Color color) {
		R_controlLimitLine_color = color;
	}

	public static void setR_controlLimitLine_style(String style) {
		R_controlLimitLine_style = style;
	}

	public static void setR_hControlLimitLine_color(Color color) {
		R_hControlLimitLine_color = color;
	}

	public static void setR_hControlLimitLine_style(String style) {
		R_hControlLimitLine_style = style;
	}

	public static Color getBoxOutlineColor(){
		return box_outline_color;
	}

	public static void setBoxOutlineColor(Color boxOutline){
		box_outline_color = boxOutline;
	}

	public static int getDividedPointCount() {
		return dividedPointCount;
	}

	public static void setDividedPointCount(int pointCount) {
		dividedPointCount = pointCount;
	}

	public static void setPmLine_color(Color color) {
		pmLine_color = color;
	}

	public static void setPmLine_style(String string) {
		pmLine_style = string;
	}

	public static int getFormula() {
    
		return formula;
	}

	public static void setFormula(int aformula) {
		formula = aformula;
	}

	/**
	 * Copies every scalar setting first and the three connect-line lists last, each through the
	 * public setters and getters. A null config returns at once and leaves all current values in
	 * place.
	 */
	public static void init(AppletConfig appletConfig) {
		if (appletConfig == null) {
			return;
		}
		// Each color name goes through `getColor`, so an unknown name becomes white. A null name
		// throws `NullPointerException` from `equalsIgnoreCase`, which leaves the settings before
		// it already overwritten and the ones after it unchanged.
		setSpecificationLimitLine_color(getColor(appletConfig.getSpecificationLimitLine_color()));
		setPmLine_color(getColor(appletConfig.getPmLine_color()));
		setControlLimitLine_color(getColor(appletConfig.getControlLimitLine_color()));
		setR_controlLimitLine_color(getColor(appletConfig.getR_controlLimitLine_color()));
		setTargetLine_color(getColor(appletConfig.getTargetLine_color()));
		setCenterLine_color(getColor(appletConfig.getCenterLine_color()));
		setZoneALine_color(getColor(appletConfig.getZoneALine_color()));
		setZoneBLine_color(getColor(appletConfig.getZoneBLine_color()));
		setNormal_color(getColor(appletConfig.getNormal_color()));
		setRuleviolated_color(getColor(appletConfig.getRuleviolated_color()));
		setAnnotated_color(getColor(appletConfig.getAnnotated_color()));
		setExcluded_color(getColor(appletConfig.getExcluded_color()));
		setPlaceholder_color(getColor(appletConfig.getPlaceholder_color()));
		setOutOfRange_color(getColor(appletConfig.getOutOfRange_color()));
		setHighlighted_color(getColor(appletConfig.getHighlighted_color()));
		// Style strings are copied as they are, with no conversion and no null check, so a null
		// style from the config is stored as null.
		setSpecificationLimitLine_style(appletConfig.getSpecificationLimitLine_style());
		setPmLine_style(appletConfig.getPmLine_style());
		setControlLimitLine_style(appletConfig.getControlLimitLine_style());
		setR_controlLimitLine_style(appletConfig.getR_controlLimitLine_style());
		setTargetLine_style(appletConfig.getTargetLine_style());
		setCenterLine_style(appletConfig.getCenterLine_style());
		setZoneALine_style(appletConfig.getZoneALine_style());
		setZoneBLine_style(appletConfig.getZoneBLine_style());
		setNormal_style(appletConfig.getNormal_style());
		setRuleviolated_style(appletConfig.getRuleviolated_style());
		setAnnotated_style(appletConfig.getAnnotated_style());
		setExcluded_style(appletConfig.getExcluded_style());
		setPlaceholder_style(appletConfig.getPlaceholder_style());
		setOutOfRange_style(appletConfig.getOutOfRange_style());
		setHighlighted_style(appletConfig.getHighlighted_style());
		setBackground_color(getColor(appletConfig.getBackground_color()));
		// Copied as the config holds them, so a config that supplies no real value here replaces
		// the defaults of `Integer.MAX_VALUE` and 1 with whatever it returns.
		setDividedPointCount(appletConfig.getDividedPointCount());
		setFormula(appletConfig.getFormula());
		
		// The h-prefixed group is loaded the same way as the first group: colors through
		// `getColor`, styles copied directly.
		setHSpecificationLimitLine_color(getColor(appletConfig.getHSpecificationLimitLine_color()));
		setHControlLimitLine_color(getColor(appletConfig.getHControlLimitLine_color()));
		setR_hControlLimitLine_color(getColor(appletConfig.getR_hControlLimitLine_color()));
		setHTargetLine_color(getColor(appletConfig.getHTargetLine_color()));
		setHCenterLine_color(getColor(appletConfig.getHCenterLine_color()));
		setDistributionCurve_color(getColor(appletConfig.getDistributionCurve_color()));
		setHSpecificationLimitLine_style(appletConfig.getHSpecificationLimitLine_style());
		setHControlLimitLine_style(appletConfig.getHControlLimitLine_style());
		setR_hControlLimitLine_style(appletConfig.getR_hControlLimitLine_style());
		setHTargetLine_style(appletConfig.getHTargetLine_style());
		setHCenterLine_style(appletConfig.getHCenterLine_style());
		setDistributionCurve_style(appletConfig.getDistributionCurve_style());
		setHZoneA_color(getColor(appletConfig.getHZoneA_color()));
		setHZoneB_color(getColor(appletConfig.getHZoneB_color()));
		setHZoneC_color(getColor(appletConfig.getHZoneC_color()));
		setHBackground_color(getColor(appletConfig.getHBackground_color()));
		// Any int from the config becomes the bin count, with no check for zero or negative
		// values.
		setBinCount(appletConfig.getBinCount());
		// The config getter for the outline color has a different name from the local setter, but
		// the name still passes through `getColor` like the others.
		setBoxOutlineColor(getColor(appletConfig.getBoxOutline()));
		
		// Only a non-empty source list replaces the current entries; an empty one keeps what is
		// already there (the seeded defaults or values from an earlier `init`). For example, a
		// source of ["RED", "black", "GREY"] gives [RED, BLACK, WHITE], because "GREY" is not a
		// known name.
		if (appletConfig.getConnectLine_color().size() > 0) {
			getConnectLine_color().clear();
			for (int i=0; i<appletConfig.getConnectLine_color().size(); i++) {
				// Each element is cast to String before lookup, so a non-String element throws
				// `ClassCastException` after the clear. The list is then left holding only the
				// entries converted before it.
				getConnectLine_color().add(getColor((String)appletConfig.getConnectLine_color().get(i)));
			}
		}

		if (appletConfig.getConnectLine_style().size() > 0) {
			getConnectLine_style().clear();
			// `addAll` copies the element references into the shared `ArrayList`, so later changes
			// to the config's own list do not reach these settings; the strings are not converted
			// or checked.
			getConnectLine_style().addAll(appletConfig.getConnectLine_style());
		}

		// The pattern list follows the same replace-only-when-non-empty rule as the style list
		// above.
		if (appletConfig.getConnectLine_pattern().size() > 0) {
			getConnectLine_pattern().clear();
			getConnectLine_pattern().addAll(appletConfig.getConnectLine_pattern());
		}
	}
	
	// Maps a color name to a Color; unknown names fall back to white.
	public static Color getColor(String color) {
		// Matching ignores case, so "dark_gray" and "DARK_GRAY" both select the same color. Names
		// use underscores, so "DARK GRAY" with a space falls through to the white fallback. A null
		// argument throws `NullPointerException` here.
		if (color.equalsIgnoreCase("WHITE")) {
			return Color.WHITE;
		}
		else if (color.equalsIgnoreCase("BLACK")) {
			return Color.BLACK;
		}
		else if (color.equalsIgnoreCase("BLUE")) {
			return Color.BLUE;
		}
		else if (color.equalsIgnoreCase("CYAN")) {
			return Color.CYAN;
		}
		else if (color.equalsIgnoreCase("DARK_GRAY")) {
			return Color.DARK_GRAY;
		}
		else if (color.equalsIgnoreCase("GRAY")) {
			return Color.GRAY;
		}
		else if (color.equalsIgnoreCase("GREEN")) {
			return Color.GREEN;
		}
		else if (color.equalsIgnoreCase("LIGHT_GRAY")) {
			return Color.LIGHT_GRAY;
		}
		else if (color.equalsIgnoreCase("MAGENTA")) {
			return Color.MAGENTA;
		}
		else if (color.equalsIgnoreCase("ORANGE")) {
			return Color.ORANGE;
		}
		else if (color.equalsIgnoreCase("PINK")) {
			return Color.PINK;
		}
		else if (color.equalsIgnoreCase("RED")) {
			return Color.RED;
		}
		else if (color.equalsIgnoreCase("YELLOW")) {
			return Color.YELLOW;
		}
		else if (color.equalsIgnoreCase("BROWN")) {
			// The last three names build a new `Color` from RGB components on every call, so two
			// lookups of the same name give equal but distinct objects; compare results with
			// `equals`, not `==`.
			return new Color(130,0,0);
		}
		else if (color.equalsIgnoreCase("DARK_BLUE")) {
			return new Color(0,55,111);
		}
		else if (color.equalsIgnoreCase("DARK_GREEN")) {
			return new Color(0,96,96);
		}
		// Every name not matched above, such as a misspelling, silently becomes white and raises
		// no error, so a typo in the config shows up only in how the chart looks.
		return Color.WHITE;
	}
}
