/*
 * Builds a read-only legend for the chart's nine horizontal lines, once, during construction. Each
 * entry is a dash followed by a label, both drawn in that line's color. The entries run from USL
 * through UCL, UCL', Target, CL, CL', LCL and LCL' down to LSL. The colors are read from
 * AppletConfigClient's static getters while the legend is built, so they reflect that
 * configuration at that moment.
 */
package com.lordato.spc.dialog;

import com.lordato.spc.common.AppletConfigClient;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * 图形中的图例
 */
public class JLegendPane extends JTextPane {
    /**
     * Each label has a leading space and trailing spaces that separate it from the next entry's
     * dash on the same run of text.
     */
    private static final String STR_USL = " USL   ";
    private static final String STR_TARGET = " Target   ";
    private static final String STR_LSL = " LSL   ";
    private static final String STR_UCL = " UCL   ";
    private static final String STR_CL = " CL   ";
    private static final String STR_LCL = " LCL   ";
    private static final String STR_UCL_R = " UCL'   ";
    private static final String STR_CL_R = " CL'   ";
    private static final String STR_LCL_R = " LCL'   ";
    /**
     * STR_LINE is the dash before every label after the first; STR_LINE_L prefixes spaces so the
     * first entry is indented.
     */
    private static final String STR_LINE = "--";
    private static final String STR_LINE_L = "       --";

    public JLegendPane(int width, int height) {
        try {
            // The caller's width and height set the preferred size before any text is added.
            this.setPreferredSize(new Dimension(width, height));
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        // A 3-pixel light-gray line wraps an etched black and light-gray border.
        this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 3),
                BorderFactory.createEtchedBorder(Color.BLACK, Color.LIGHT_GRAY)));
        this.setEditable(false);
        StyledDocument doc = (StyledDocument) this.getDocument();
        // Two styles serve every entry: 12-point for dashes, 10-point for labels, both bold on
        // white; their foreground is reassigned before each insert so each dash and label takes
        // its line's color.
        Style symbolStyle = doc.addStyle("legend", null);
        StyleConstants.setBold(symbolStyle, true);
        StyleConstants.setFontFamily(symbolStyle, "sans");
        StyleConstants.setFontSize(symbolStyle, 12);
        StyleConstants.setBackground(symbolStyle, Color.white);
        Style contentStyle = doc.addStyle("content", null);
        StyleConstants.setBold(contentStyle, true);
        StyleConstants.setFontFamily(contentStyle, "sans");
        StyleConstants.setFontSize(contentStyle, 10);
        StyleConstants.setBackground(contentStyle, Color.white);
        String s = null;

        // Empties the document so the legend always starts at offset 0.
        doc.remove(0, doc.getLength());

        s = STR_USL;
        // USL and LSL share the specification-limit color, so the outer pair of lines looks alike.
        StyleConstants.setForeground(symbolStyle, AppletConfigClient.getSpecificationLimitLine_color());
        doc.insertString(doc.getLength(), STR_LINE_L, symbolStyle);
        StyleConstants.setForeground(contentStyle, AppletConfigClient.getSpecificationLimitLine_color());
        doc.insertString(doc.getLength(), s, contentStyle);

        s = STR_UCL;
        // UCL and LCL share the control-limit color.
        StyleConstants.setForeground(symbolStyle, AppletConfigClient.getControlLimitLine_color());
        doc.insertString(doc.getLength(), STR_LINE, symbolStyle);
        StyleConstants.setForeground(contentStyle, AppletConfigClient.getControlLimitLine_color());
        doc.insertString(doc.getLength(), s, contentStyle);

        s = STR_UCL_R;
        // UCL', CL' and LCL' all take the getR_controlLimitLine_color color, so the three primed
        // lines read as one group.
        StyleConstants.setForeground(symbolStyle, AppletConfigClient.getR_controlLimitLine_color());
        doc.insertString(doc.getLength(), STR_LINE, symbolStyle);
        StyleConstants.setForeground(contentStyle, AppletConfigClient.getR_controlLimitLine_color());
        doc.insertString(doc.getLength(), s, contentStyle);

        s = STR_TARGET;
        // Target and CL each have their own color getter.
        StyleConstants.setForeground(symbolStyle, AppletConfigClient.getTargetLine_color());
        doc.insertString(doc.getLength(), STR_LINE, symbolStyle);
        StyleConstants.setForeground(contentStyle, AppletConfigClient.getTargetLine_color());
        doc.insertString(doc.getLength(), s, contentStyle);

        s = STR_CL;
        StyleConstants.setForeground(symbolStyle, AppletConfigClient.getCenterLine_color());
        doc.insertString(doc.getLength(), STR_LINE, symbolStyle);
        StyleConstants.setForeground(contentStyle, AppletConfigClient.getCenterLine_color());
        doc.insertString(doc.getLength(), s, contentStyle);

        s = STR_CL_R;
        StyleConstants.setForeground(symbolStyle, AppletConfigClient.getR_controlLimitLine_color());
        doc.insertString(doc.getLength(), STR_LINE, symbolStyle);
        StyleConstants.setForeground(contentStyle, AppletConfigClient.getR_controlLimitLine_color());
        doc.insertString(doc.getLength(), s, contentStyle);

        s = STR_LCL;
        StyleConstants.setForeground(symbolStyle, AppletConfigClient.getControlLimitLine_color());
        doc.insertString(doc.getLength(), STR_LINE, symbolStyle);
        StyleConstants.setForeground(contentStyle, AppletConfigClient.getControlLimitLine_color());
        doc.insertString(doc.getLength(), s, contentStyle);

        s = STR_LCL_R;
        StyleConstants.setForeground(symbolStyle, AppletConfigClient.getR_controlLimitLine_color());
        doc.insertString(doc.getLength(), STR_LINE, symbolStyle);
        StyleConstants.setForeground(contentStyle, AppletConfigClient.getR_controlLimitLine_color());
        doc.insertString(doc.getLength(), s, contentStyle);

        s = STR_LSL;
        // LSL closes the legend with the same color as the opening USL entry.
        StyleConstants.setForeground(symbolStyle, AppletConfigClient.getSpecificationLimitLine_color());
        doc.insertString(doc.getLength(), STR_LINE, symbolStyle);
        StyleConstants.setForeground(contentStyle, AppletConfigClient.getSpecificationLimitLine_color());
        doc.insertString(doc.getLength(), s, contentStyle);
    }
}
