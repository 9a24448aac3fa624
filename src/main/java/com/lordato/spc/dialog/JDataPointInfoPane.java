/*
 * Renders a read-only text summary of one data point: its value, its one-based number and a
 * timestamp line. Nine limit lines follow, then the point's violation string.
 * updateDataPointInfoPane rebuilds the whole text on each call, using the GraphConfig given at
 * construction. For every limit the point's own value wins; the graph-wide value is the fallback,
 * and "none" is shown when both are absent.
 */
package com.lordato.spc.dialog;

import com.lordato.spc.common.ChannelConfig;
import com.lordato.spc.common.GraphConfig;
import com.lordato.spc.common.LineItemConfig;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class JDataPointInfoPane extends JTextPane {

    GraphConfig _GraphConfig = null;

    public JDataPointInfoPane(GraphConfig graphConfig) {
	try {
	    _GraphConfig = graphConfig;
	    jbInit();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * The pane only displays text; users cannot type into it.
     */
    void jbInit() throws Exception {
	this.setEditable(false);
    }

    public void updateDataPointInfoPane(int currentChannelIndex, int currentSpotIndex) {
	// These lookups run outside the try block, so a failure here goes to the caller and leaves the
	// old text in place.
	ChannelConfig channelConfig = _GraphConfig.getChannelConfig(currentChannelIndex);
	LineItemConfig itemConfig = (LineItemConfig) channelConfig.getItemConfig(currentSpotIndex);
	StyledDocument doc = (StyledDocument) this.getDocument();
	Style contentStyle = doc.addStyle("content", null);
	StyleConstants.setBold(contentStyle, false);
	StyleConstants.setFontFamily(contentStyle, "Dialog");
	StyleConstants.setFontSize(contentStyle, 12);
	StyleConstants.setBackground(contentStyle, Color.white);
	StyleConstants.setForeground(contentStyle, Color.BLACK);
	String s = null;
	try {
	    // Clears the previous point's text before writing the new one.
	    doc.remove(0, doc.getLength());
	    // NaN is printed literally instead of being passed to numberFormat.
	    s = "Value : " + (Double.isNaN(itemConfig.getValue()) ? "NaN" : _GraphConfig.numberFormat(itemConfig.getValue())) + "\n";
	    doc.insertString(doc.getLength(), s, contentStyle);

	    // The spot index is zero-based, so index 0 shows as "No : 1".
	    s = "No : " + (currentSpotIndex + 1) + "\n";
	    doc.insertString(doc.getLength(), s, contentStyle);

	    // The timestamp is found by the position of "TimeStamp" in the channel's information
	    // names, and that position also indexes the point's information values.
	    int index = channelConfig.getInformationNames().indexOf("TimeStamp");
	    if (index == -1) {
		s = "no timestamp \n";
	    } else {
		s = itemConfig.getInformationValue(index) + "\n";
	    }
	    doc.insertString(doc.getLength(), s, contentStyle);

	    // per-point limits take precedence over the graph-wide ones
	    if (itemConfig != null && itemConfig.getUSL() != null) {
		s = "USL :  " + _GraphConfig.numberFormat(itemConfig.getUSL().doubleValue()) + "\n";
	    } else {
		// With no point USL and a graph USL of 10.0 this shows numberFormat(10.0); with neither it
		// shows "USL :  none".
		s = "USL :  " + (_GraphConfig.getUSL() == null ? "none" : _GraphConfig.numberFormat(_GraphConfig.getUSL().doubleValue())) + "\n";
	    }
	    doc.insertString(doc.getLength(), s, contentStyle);

	    if (itemConfig != null && itemConfig.getUCL() != null) {
		s = "UCL : " + _GraphConfig.numberFormat(itemConfig.getUCL().doubleValue()) + "\n";
	    } else {
		s = "UCL :  " + (_GraphConfig.getUCL() == null ? "none" : _GraphConfig.numberFormat(_GraphConfig.getUCL().doubleValue())) + "\n";
	    }
	    doc.insertString(doc.getLength(), s, contentStyle);

	    // The primed lines UCL', CL' and LCL' get a leading "*  " to set them apart from the main
	    // limits.
	    if (itemConfig != null && itemConfig.getUCL_R() != null) {
		s = "*  UCL' : " + _GraphConfig.numberFormat(itemConfig.getUCL_R().doubleValue()) + "\n";
	    } else {
		s = "*  UCL' : " + (_GraphConfig.getUCL_R() == null ? "none" : _GraphConfig.numberFormat(_GraphConfig.getUCL_R().doubleValue())) + "\n";
	    }
	    doc.insertString(doc.getLength(), s, contentStyle);

	    if (itemConfig != null && itemConfig.getTargetValue() != null) {
		s = "Target :  " + _GraphConfig.numberFormat(itemConfig.getTargetValue().doubleValue()) + "\n";
	    } else {
		s = "Target :  " + (_GraphConfig.getTargetValue() == null ? "none" : _GraphConfig.numberFormat(_GraphConfig.getTargetValue().doubleValue())) + "\n";
	    }
	    doc.insertString(doc.getLength(), s, contentStyle);

	    if (itemConfig != null && itemConfig.getCenterLine() != null) {
		s = "CL : " + _GraphConfig.numberFormat(itemConfig.getCenterLine().doubleValue()) + "\n";
	    } else {
		s = "CL :  " + (_GraphConfig.getCenterLine() == null ? "none" : _GraphConfig.numberFormat(_GraphConfig.getCenterLine().doubleValue())) + "\n";
	    }
	    doc.insertString(doc.getLength(), s, contentStyle);

	    if (itemConfig != null && itemConfig.getCL_R() != null) {
		s = "*  CL' : " + _GraphConfig.numberFormat(itemConfig.getCL_R().doubleValue()) + "\n";
	    } else {
		s = "*  CL' : " + (_GraphConfig.getCL_R() == null ? "none" : _GraphConfig.numberFormat(_GraphConfig.getCL_R().doubleValue())) + "\n";
	    }
	    doc.insertString(doc.getLength(), s, contentStyle);

	    if (itemConfig != null && itemConfig.getLCL() != null) {
		s = "LCL : " + _GraphConfig.numberFormat(itemConfig.getLCL().doubleValue()) + "\n";
	    } else {
		s = "LCL :  " + (_GraphConfig.getLCL() == null ? "none" : _GraphConfig.numberFormat(_GraphConfig.getLCL().doubleValue())) + "\n";
	    }
	    doc.insertString(doc.getLength(), s, contentStyle);

	    if (itemConfig != null && itemConfig.getLCL_R() != null) {
		s = "*  LCL' : " + _GraphConfig.numberFormat(itemConfig.getLCL_R().doubleValue()) + "\n";
	    } else {
		s = "*  LCL' : " + (_GraphConfig.getLCL_R() == null ? "none" : _GraphConfig.numberFormat(_GraphConfig.getLCL_R().doubleValue())) + "\n";
	    }
	    doc.insertString(doc.getLength(), s, contentStyle);

	    if (itemConfig != null && itemConfig.getLSL() != null) {
		s = "LSL :  " + _GraphConfig.numberFormat(itemConfig.getLSL().doubleValue()) + "\n";
	    } else {
		s = "LSL :  " + (_GraphConfig.getLSL() == null ? "none" : _GraphConfig.numberFormat(_GraphConfig.getLSL().doubleValue())) + "\n";
	    }
	    doc.insertString(doc.getLength(), s, contentStyle);

	    // The violation string comes straight from the point, with no fallback.
	    s = "V/R : " + itemConfig.getViolationString() + "\n";
	    doc.insertString(doc.getLength(), s, contentStyle);

	    this.setCaretPosition(0);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
