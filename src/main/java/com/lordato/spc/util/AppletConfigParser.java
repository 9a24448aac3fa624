/*
 * Reads AppletConfig.xml, found through UtilURL.fromResource and parsed with UtilXml, into a fresh
 * AppletConfig of chart colours, styles and counts. init builds the new config, walks each graph
 * child of the root element and hands it to fillAppletConfig. fillAppletConfig picks a branch by
 * the graph's name attribute: an empty name fills the control chart settings, "HISTOGRAM" fills
 * the histogram settings, and any other name is ignored. A missing or unreadable file is reported
 * on standard output and leaves the new config as AppletConfig constructs it. getAppletConfig()
 * re-parses on every call, while getAppletConfig(boolean) reuses the cached result unless there is
 * none yet or a refresh is asked for.
 */
package com.lordato.spc.util;

import com.lordato.spc.common.AppletConfig;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AppletConfigParser {
	

	/**
	 * Resource name passed to UtilURL.fromResource by init.
	 */
	private static final String APPLET_CONFIG_XML_FILENAME = "AppletConfig.xml";
	
	/**
	 * Result of the last init; null until the first getAppletConfig call, then replaced by a new
	 * object on each parse, so callers holding an earlier reference keep the old values.
	 */
	private AppletConfig appletConfig = null;
	
	
	

	

	

	/**
	 * Does no work; nothing is read until a getAppletConfig call runs init.
	 */
	public AppletConfigParser() {
		
	}

	private void init() {

		// Created before any lookup, so every early return below still leaves a new non-null
		// config rather than the previous one.
		appletConfig = new AppletConfig();
		
		URL url = UtilURL.fromResource(APPLET_CONFIG_XML_FILENAME);
		// Without the resource the config stays as AppletConfig constructs it, with no settings
		// from XML.
		if (url == null) {
			System.out.println("can't find file : " + APPLET_CONFIG_XML_FILENAME
					+ "!\n");
			return;
		}
		Element rootElement = null;
		// Any exception from reading or parsing is reduced to a printed message, and no graph is
		// processed.
		try {
			Document document = UtilXml.readXmlDocument(url);
			rootElement = document.getDocumentElement();
		} catch (Exception e) {
			
			System.out.println( APPLET_CONFIG_XML_FILENAME + " Error: " + e.getMessage() );
			return;
		}
		if (rootElement == null) {
			System.out.println("this root element is null, please check the xml file!\n");
			return;
		}

		List graphElementCollection = null;
		Iterator graphElementIterator = null;
		graphElementCollection = UtilXml.childElementList(rootElement, "graph");
		// A null list ends parsing with nothing copied, the same as a file without graph elements.
		if ( graphElementCollection == null) return;
		graphElementIterator = graphElementCollection.iterator();
		while (graphElementIterator.hasNext()) {
			// Each graph is applied in document order, so for settings stored through set* a later
			// graph overwrites an earlier one.
			Element graphElement = (Element)graphElementIterator.next();
			fillAppletConfig(graphElement);
		}
	}
	
	/**
	 * The two branches below are separate if statements, but an empty name can never equal
	 * "HISTOGRAM", so at most one runs per graph; element and attribute names are matched
	 * case-insensitively.
	 */
	private void fillAppletConfig(Element graphElement) {
		
		List lineElementCollection = null;
		Iterator lineElementIterator = null;
		Element lineElement = null;
		
		String lineName = null;
		String chartName  = graphElement.getAttribute("name");
		
		// DOM getAttribute returns an empty string for an absent attribute, so a graph with no
		// name attribute also takes the control chart branch.
		if (chartName.equalsIgnoreCase("")) {
			
			// Each line element is matched by its name attribute, and names not listed below are
			// skipped without a message.
			lineElementCollection = UtilXml.childElementList(graphElement , "line");
			
			if ( lineElementCollection != null) {
				lineElementIterator = lineElementCollection.iterator();
				while (lineElementIterator.hasNext()) {
					lineElement = (Element)lineElementIterator.next();
					lineName = lineElement.getAttribute("name");
					if ( lineName.equalsIgnoreCase("SPECIFICATION_LIMIT_LINE")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setSpecificationLimitLine_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setSpecificationLimitLine_style(lineElement.getAttribute("style"));
						}
					} else if ( lineName.equalsIgnoreCase("CONTROL_LIMIT_LINE")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setControlLimitLine_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setControlLimitLine_style(lineElement.getAttribute("style"));
						}	
					} else if ( lineName.equalsIgnoreCase("R_CONTROL_LIMIT_LINE")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setR_controlLimitLine_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setR_controlLimitLine_style(lineElement.getAttribute("style"));
						}	
					} else if ( lineName.equalsIgnoreCase("TARGET_LINE")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setTargetLine_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setTargetLine_style(lineElement.getAttribute("style"));
						}	
					} else if ( lineName.equalsIgnoreCase("CENTER_LINE")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setCenterLine_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setCenterLine_style(lineElement.getAttribute("style"));
						}	
					} else if ( lineName.equalsIgnoreCase("ZONEA_LINE")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setZoneALine_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setZoneALine_style(lineElement.getAttribute("style"));
						}	
					} else if ( lineName.equalsIgnoreCase("ZONEB_LINE")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setZoneBLine_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setZoneBLine_style(lineElement.getAttribute("style"));
						}	
					} else if ( lineName.equalsIgnoreCase("CONNECT_LINE")) {
						// Unlike the other lines these use add*, so every CONNECT_LINE element, in
						// any control chart graph, appends one more colour, style and pattern in
						// document order.
						if (lineElement.getAttribute("color") != "") {
							appletConfig.addConnectLine_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.addConnectLine_style(lineElement.getAttribute("style"));
						}
						if (lineElement.getAttribute("pattern") != "") {
							appletConfig.addConnectLine_pattern(lineElement.getAttribute("pattern"));
						}	
					}else if ( lineName.equalsIgnoreCase("BOX_OUTLINE")) {
						if (lineElement.getAttribute("color") != "") {
							// A box outline takes only a colour; any style attribute on it is not
							// read.
							appletConfig.setBoxOutline(lineElement.getAttribute("color"));
						}
					} else if ( lineName.equalsIgnoreCase("PM_LINE")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setPmLine_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setPmLine_style(lineElement.getAttribute("style"));
						}
					}
				}
			}
			/**********************************************************************************
			 * point
			 **********************************************************************************/
			lineElementCollection = UtilXml.childElementList(graphElement , "point");
			
			// Point elements use the same name-then-attribute dispatch as the lines, one pair of
			// setters per point kind.
			if ( lineElementCollection != null) {
				lineElementIterator = lineElementCollection.iterator();
				while (lineElementIterator.hasNext()) {
					lineElement = (Element)lineElementIterator.next();
					lineName = lineElement.getAttribute("name");
					if ( lineName.equalsIgnoreCase("NORMAL")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setNormal_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setNormal_style(lineElement.getAttribute("style"));
						}
					} else if ( lineName.equalsIgnoreCase("RULEVIOLATED")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setRuleviolated_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setRuleviolated_style(lineElement.getAttribute("style"));
						}	
					} else if ( lineName.equalsIgnoreCase("ANNOTATED")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setAnnotated_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setAnnotated_style(lineElement.getAttribute("style"));
						}	
					} else if ( lineName.equalsIgnoreCase("EXCLUDED")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setExcluded_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setExcluded_style(lineElement.getAttribute("style"));
						}	
					} else if ( lineName.equalsIgnoreCase("PLACEHOLDER")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setPlaceholder_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setPlaceholder_style(lineElement.getAttribute("style"));
						}	
					} else if ( lineName.equalsIgnoreCase("OUTOFRANGE")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setOutOfRange_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setOutOfRange_style(lineElement.getAttribute("style"));
						}	
					} else if ( lineName.equalsIgnoreCase("HIGHLIGHTED")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setHighlighted_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setHighlighted_style(lineElement.getAttribute("style"));
						}	
					} 
				}
			}
			/**********************************************************************************
			*background
			**********************************************************************************/
			lineElement = UtilXml.firstChildElement(graphElement , "background");
			// Only the first background child is read; further background elements are ignored.
			if ( lineElement != null) {
				if (lineElement.getAttribute("color") != "") {
					appletConfig.setBackground_color(lineElement.getAttribute("color"));
				}
			}
			
			String dividePointCount = UtilXml.childElementValue(graphElement , "DividedPointCount");
			// An absent element leaves the count AppletConfig already holds.
			if ( dividePointCount != null) {
				try {
					// The text is trimmed before parsing, so " 25 " sets 25; text such as "abc"
					// goes to the catch below.
					appletConfig.setDividedPointCount(Integer.parseInt(dividePointCount.trim()));
				} catch (NumberFormatException nfe) {
					System.out.println("control chart's DividedPointCount is incorrect, it must be numeric \n");
					// A non-numeric value falls back to Integer.MAX_VALUE rather than keeping the
					// earlier count.
					appletConfig.setDividedPointCount(Integer.MAX_VALUE);
				}
			}
			
			String formula = UtilXml.childElementValue(graphElement , "Formula");
			// Only a value equal to "1" selects formula 1; a missing element or any other text,
			// including "2" or "0", selects 2, and the value is not trimmed here.
			if ( formula != null && formula.equalsIgnoreCase("1")) {
				appletConfig.setFormula(1);
			} else {
				appletConfig.setFormula(2);
			}
		} 
		
		// The histogram branch reads the same line names as the control chart but writes them to
		// its own setters, adds DISTRIBUTION_CURVE, and has no zone or connect lines.
		if ( chartName.equalsIgnoreCase("HISTOGRAM")) {
			lineElementCollection = UtilXml.childElementList(graphElement , "line");
			
			if ( lineElementCollection != null) {
				lineElementIterator = lineElementCollection.iterator();
				while (lineElementIterator.hasNext()) {
					lineElement = (Element)lineElementIterator.next();
					lineName = lineElement.getAttribute("name");
					if ( lineName.equalsIgnoreCase("SPECIFICATION_LIMIT_LINE")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setHSpecificationLimitLine_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setHSpecificationLimitLine_style(lineElement.getAttribute("style"));
						}
					} else if ( lineName.equalsIgnoreCase("CONTROL_LIMIT_LINE")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setHControlLimitLine_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setHControlLimitLine_style(lineElement.getAttribute("style"));
						}	
					} else if ( lineName.equalsIgnoreCase("R_CONTROL_LIMIT_LINE")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setR_hControlLimitLine_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setR_hControlLimitLine_style(lineElement.getAttribute("style"));
						}	
					} else if ( lineName.equalsIgnoreCase("TARGET_LINE")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setHTargetLine_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setHTargetLine_style(lineElement.getAttribute("style"));
						}	
					} else if ( lineName.equalsIgnoreCase("CENTER_LINE")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setHCenterLine_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setHCenterLine_style(lineElement.getAttribute("style"));
						}	
					} else if ( lineName.equalsIgnoreCase("DISTRIBUTION_CURVE")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setDistributionCurve_color(lineElement.getAttribute("color"));
						}
						if (lineElement.getAttribute("style") != "") {
							appletConfig.setDistributionCurve_style(lineElement.getAttribute("style"));
						}	
					}
				}
			}
			
			/**********************************************************************************
			 * point
			 **********************************************************************************/
			lineElementCollection = UtilXml.childElementList(graphElement , "point");
			
			if ( lineElementCollection != null) {
				lineElementIterator = lineElementCollection.iterator();
				while (lineElementIterator.hasNext()) {
					lineElement = (Element)lineElementIterator.next();
					lineName = lineElement.getAttribute("name");
					// Histogram zones are given by point elements named ZONEA_AREA, ZONEB_AREA and
					// ZONEC_AREA, and each takes only a colour.
					if ( lineName.equalsIgnoreCase("ZONEA_AREA")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setHZoneA_color(lineElement.getAttribute("color"));
						}
					} else if ( lineName.equalsIgnoreCase("ZONEB_AREA")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setHZoneB_color(lineElement.getAttribute("color"));
						}
					} else if ( lineName.equalsIgnoreCase("ZONEC_AREA")) {
						if (lineElement.getAttribute("color") != "") {
							appletConfig.setHZoneC_color(lineElement.getAttribute("color"));
						}
					} 
				}
			}
			
			/**********************************************************************************
			*background
			**********************************************************************************/
			lineElement = UtilXml.firstChildElement(graphElement , "background");
			if ( lineElement != null) {
				if (lineElement.getAttribute("color") != "") {
					appletConfig.setHBackground_color(lineElement.getAttribute("color"));
				}
			}
			
			// The tag here is lowercase "bincount", unlike "DividedPointCount" above, and names
			// are matched exactly by UtilXml.
			String binCount = UtilXml.childElementValue(graphElement , "bincount");
			if ( binCount != null) {
				try {
					appletConfig.setBinCount(Integer.parseInt(binCount.trim()));
				} catch (NumberFormatException nfe) {
					System.out.println("histogram's bin count is incorrect, it must be numeric \n");
					// A non-numeric bin count falls back to 12, while an absent element leaves the
					// current value.
					appletConfig.setBinCount(12);
				}
			}
			
		}
	}
	
	
	/**
	 * Re-parses on every call and discards the previous config, so each call returns a new object.
	 */
	public AppletConfig getAppletConfig() {
		init();
		return this.appletConfig;
	}
	
	public AppletConfig getAppletConfig(boolean refresh) {
		// The first call always parses; after that the file is read again only when refresh is
		// true.
		if (this.appletConfig == null)
			init();
		else if (refresh)
			init();
		
		return this.appletConfig;
	}
	

	/**
	 * Runs one parse for a quick check; the result is discarded, so only the printed messages show
	 * anything.
	 */
	public static void main(String[] args) {
		AppletConfigParser parser = new AppletConfigParser();
		parser.getAppletConfig();
	}
	

}
