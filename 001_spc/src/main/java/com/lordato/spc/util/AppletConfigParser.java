package com.lordato.spc.util;

import com.lordato.spc.common.AppletConfig;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Builds an AppletConfig from AppletConfig.xml. Failures are printed to standard output and never
 * thrown, so callers always get a config object.
 */
public class AppletConfigParser
{
    private final static    String  APPLET_CONFIG_XML_FILENAME    = "AppletConfig.xml";
    private                 AppletConfig    appletConfig = null;

    /**
     * A new AppletConfig is created before anything is read. If the file is missing, unreadable or
     * has no root, the caller gets that fresh object with whatever its constructor sets. A
     * re-parse also drops every value read earlier.
     */
    private void init()
    {
        appletConfig = new AppletConfig();

        URL url              = UtilURL.fromResource(APPLET_CONFIG_XML_FILENAME);
        if ( url == null) {
            System.out.println("can't find file : " + APPLET_CONFIG_XML_FILENAME + "!\n");
            return;
        }

        Element rootElement  = null;
        try {
            rootElement = UtilXml.readXmlDocument(url).getDocumentElement();
        } catch ( Exception e) {
            System.out.println(APPLET_CONFIG_XML_FILENAME + " Error: " + e.getMessage());
            return;
        }

        if ( rootElement == null) {
            System.out.println("this root element is null, please check the xml file!\n");
            return;
        }

        List graphList = null;
        Iterator graphIterator = null;

        // Graph elements are applied in document order. A later graph element of the same kind
        // overwrites the single-valued settings of an earlier one.
        graphList = UtilXml.childElementList(rootElement, "graph");

        if ( graphList == null) {
            return;
        } else {
            graphIterator = graphList.iterator();
            while (graphIterator.hasNext()) {
                Element graph = (Element) graphIterator.next();

                this.fillAppletConfig(graph);
            }
        }
    }

    /**
     * A graph with an empty or absent name attribute sets the chart-wide settings. DOM
     * getAttribute returns an empty string for a missing attribute. A graph named HISTOGRAM sets
     * the histogram settings. Graphs with any other name are read and ignored. Element names are
     * matched without regard to case.
     */
    private void fillAppletConfig ( Element graph)
    {
        List itemList = null;
        Iterator itemIterator = null;
        Element element = null;
        String itemName = null;

        String name = graph.getAttribute("name");

        if ( name.equalsIgnoreCase("") ) {   // for all graphs.

            itemList = UtilXml.childElementList(graph, "line");

            if ( itemList != null) {
                itemIterator = itemList.iterator();
                while ( itemIterator.hasNext()) {
                    element = (Element)itemIterator.next();

                    itemName = element.getAttribute("name");
                    if (itemName.equalsIgnoreCase("SPECIFICATION_LIMIT_LINE")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setSpecificationLimitLine_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") != "")
                            appletConfig.setSpecificationLimitLine_style(element.getAttribute("style"));
                    } else if (itemName.equalsIgnoreCase("CONTROL_LIMIT_LINE")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setControlLimitLine_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") != "")
                            appletConfig.setControlLimitLine_style(element.getAttribute("style"));
                    } else if (itemName.equalsIgnoreCase("R_CONTROL_LIMIT_LINE")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setR_controlLimitLine_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") != "")
                            appletConfig.setR_controlLimitLine_style(element.getAttribute("style"));
                    } else if (itemName.equalsIgnoreCase("TARGET_LINE")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setTargetLine_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") != "")
                            appletConfig.setTargetLine_style(element.getAttribute("style"));
                    } else if (itemName.equalsIgnoreCase("CENTER_LINE")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setCenterLine_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") != "")
                            appletConfig.setCenterLine_style(element.getAttribute("style"));
                    } else if (itemName.equalsIgnoreCase("ZONEA_LINE")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setZoneALine_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") != "")
                            appletConfig.setZoneALine_style(element.getAttribute("style"));
                    } else if (itemName.equalsIgnoreCase("ZONEB_LINE")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setZoneBLine_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") != "")
                            appletConfig.setZoneBLine_style(element.getAttribute("style"));
                    } else if (itemName.equalsIgnoreCase("CONNECT_LINE")) {
                        if ( element.getAttribute("color")!= "")
                            appletConfig.addConnectLine_color(element.getAttribute("color"));
                        if ( element.getAttribute("style")!= "")
                            appletConfig.addConnectLine_style(element.getAttribute("style"));
                        if ( element.getAttribute("pattern")!= "")
                            appletConfig.addConnectLine_pattern(element.getAttribute("pattern"));
                    } else if (itemName.equalsIgnoreCase("BOX_OUTLINE")) {
                        if ( element.getAttribute("color")!= "")
                            appletConfig.setBoxOutline(element.getAttribute("color"));
                    } else if (itemName.equalsIgnoreCase("PM_LINE")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setPmLine_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") != "")
                            appletConfig.setPmLine_style(element.getAttribute("style"));
                    }
                }  //while
            } //if ( itemList !=null)

            itemList = UtilXml.childElementList(graph, "point");

            if ( itemList != null) {
                itemIterator = itemList.iterator();
                while ( itemIterator.hasNext()) {
                    element = (Element)itemIterator.next();

                    itemName = element.getAttribute("name");
                    if (itemName.equalsIgnoreCase("NORMAL")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setNormal_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") != "")
                            appletConfig.setNormal_style(element.getAttribute("style"));
                    } else if (itemName.equalsIgnoreCase("RULEVIOLATED")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setRuleviolated_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") !="")
                            appletConfig.setRuleviolated_style(element.getAttribute("style"));
                    } else if (itemName.equalsIgnoreCase("ANNOTATED")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setAnnotated_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") != "")
                            appletConfig.setAnnotated_style(element.getAttribute("style"));
                    } else if (itemName.equalsIgnoreCase("EXCLUDED")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setExcluded_color(element.getAttribute("color"));

                        if ( element.getAttribute("style") != "")
                            appletConfig.setExcluded_style(element.getAttribute("style"));
                    } else if (itemName.equalsIgnoreCase("PLACEHOLDER")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setPlaceholder_color(element.getAttribute("color"));

                        if ( element.getAttribute("style") != "")
                            appletConfig.setPlaceholder_style(element.getAttribute("style"));
                    } else if (itemName.equalsIgnoreCase("OUTOFRANGE")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setOutOfRange_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") != "")
                            appletConfig.setOutOfRange_style(element.getAttribute("style"));
                    } else if (itemName.equalsIgnoreCase("HIGHLIGHTED")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setHighlighted_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") != "")
                            appletConfig.setHighlighted_style(element.getAttribute("style"));
                    }
                } // while
            } // if


            element = UtilXml.firstChildElement(graph, "background");
            if ( element != null) {
                if ( element.getAttribute("color") != "")
                    appletConfig.setBackground_color(element.getAttribute("color"));
            }

            // An absent element leaves the default untouched. Surrounding whitespace is trimmed
            // before parsing.
            String dividedPointCount = UtilXml.childElementValue(graph,"DividedPointCount");
            if (dividedPointCount != null) {
                try {
                    appletConfig.setDividedPointCount(Integer.parseInt(dividedPointCount.trim()));
                } catch (NumberFormatException e) {
                    System.out.println("control chart's DividedPointCount is incorrect, it must be numeric \n");
                    // A non-numeric value falls back to Integer.MAX_VALUE rather than keeping the
                    // default.
                    appletConfig.setDividedPointCount(Integer.MAX_VALUE);
                }
            }

            // Only the text "1" selects formula 1. Anything else, including an absent element or "
            // 1" with spaces, which is not trimmed, stores 2. The stored value is therefore always
            // 1 or 2.
            String formula = UtilXml.childElementValue(graph, "Formula");
            if (formula!=null && formula.equalsIgnoreCase("1")) {
                appletConfig.setFormula(1);
            } else {
                appletConfig.setFormula(2);
            }
        }// if ( graph name empty ), means all graphs;

        // This is a separate if rather than an else-if. It is still exclusive, because a name
        // cannot be both empty and HISTOGRAM.
        if ( name.equalsIgnoreCase("HISTOGRAM") ) {
            itemList = UtilXml.childElementList(graph, "line");

            if ( itemList != null) {
                itemIterator = itemList.iterator();
                while ( itemIterator.hasNext()) {
                    element = (Element)itemIterator.next();

                    itemName = element.getAttribute("name");
                    if (itemName.equalsIgnoreCase("SPECIFICATION_LIMIT_LINE")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setHSpecificationLimitLine_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") != "")
                            appletConfig.setHSpecificationLimitLine_style(element.getAttribute("style"));
                    } else if (itemName.equalsIgnoreCase("CONTROL_LIMIT_LINE")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setHControlLimitLine_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") != "" )
                            appletConfig.setHControlLimitLine_style(element.getAttribute("style"));
                    } else if (itemName.equalsIgnoreCase("R_CONTROL_LIMIT_LINE")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setR_hControlLimitLine_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") != "")
                            appletConfig.setR_hControlLimitLine_style(element.getAttribute("style"));
                    } else if (itemName.equalsIgnoreCase("TARGET_LINE")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setHTargetLine_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") != "")
                            appletConfig.setHTargetLine_style(element.getAttribute("style"));
                    } else if (itemName.equalsIgnoreCase("CENTER_LINE")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setHCenterLine_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") != "")
                            appletConfig.setHCenterLine_style(element.getAttribute("style"));
                    } else if (itemName.equalsIgnoreCase("DISTRIBUTION_CURVE")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setDistributionCurve_color(element.getAttribute("color"));
                        if ( element.getAttribute("style") != "")
                            appletConfig.setDistributionCurve_style(element.getAttribute("style"));
                    }
                }
            }

            itemList = UtilXml.childElementList(graph, "point");

            if ( itemList != null) {
                itemIterator = itemList.iterator();
                while ( itemIterator.hasNext()) {
                    element = (Element)itemIterator.next();

                    itemName = element.getAttribute("name");
                    // These are independent ifs, but the names differ, so each element matches at
                    // most one zone.
                    if ( itemName.equalsIgnoreCase("ZONEA_AREA")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setHZoneA_color(element.getAttribute("color"));
                    }
                    if ( itemName.equalsIgnoreCase("ZONEB_AREA")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setHZoneB_color(element.getAttribute("color"));
                    }
                    if ( itemName.equalsIgnoreCase("ZONEC_AREA")) {
                        if ( element.getAttribute("color") != "")
                            appletConfig.setHZoneC_color(element.getAttribute("color"));
                    }
                }
            }

            element = UtilXml.firstChildElement(graph,"background");
            if ( element != null) {
                if ( element.getAttribute("color") != "")
                    appletConfig.setHBackground_color(element.getAttribute("color"));
            }

            // The element name is lower-case here, unlike DividedPointCount and Formula. An absent
            // element keeps the current bin count.
            String bincount = UtilXml.childElementValue(graph,"bincount");
            if ( bincount != null) {
                try {
                    appletConfig.setBinCount(Integer.parseInt(bincount.trim()));
                } catch ( NumberFormatException e) {
                    System.out.println("histogram's bin count is incorrect, it must be numeric \n");
                    // A non-numeric value falls back to 12 bins.
                    appletConfig.setBinCount(12);  // default 12;
                }
            }
        } //if ( graph name = histogram);
    }

    /**
     * Re-reads the file on every call and returns a new object each time. Objects handed out
     * earlier are not updated.
     */
    public AppletConfig getAppletConfig()
    {
        this.init();
        return this.appletConfig;
    }

    /**
     * Parses only on the first call, or when isRefresh is true. Otherwise it returns the same
     * object as before without touching the file.
     */
    public AppletConfig getAppletConfig(boolean isRefresh)
    {
        if ( this.appletConfig == null) {
            this.init();
        } else {
            if (isRefresh )
                this.init();
        }

        return this.appletConfig;
    }
    /**
     * Runs one parse and discards the result; the only visible output is any error message printed
     * during parsing.
     */
    public static void main(String[] args)
    {
        AppletConfigParser parser = new AppletConfigParser();
        parser.getAppletConfig();
    }
}
