/*
 * Shows the details of one chart point in a panel. A styled text block holds the point's value and
 * information fields; below it sit a lot/part table and a raw-data table. The caller first
 * supplies a GraphConfig through setGraphConfig, then calls setItemPosition with a channel and
 * spot index. That call looks up the channel and the point, refills the text and both tables, and
 * resizes the panel to fit. The lot/part column layout is fixed at construction by the showBoatId
 * argument, while its rows depend on which information fields the selected channel defines.
 */
package com.lordato.spc.dialog;

import com.lordato.spc.common.ChannelConfig;
import com.lordato.spc.common.GraphConfig;
import com.lordato.spc.common.LineItemConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class DetailInfoDialog extends JPanel {

    JTextPane propertyTextPane = new JTextPane();

    DefaultTableModel rawDataModel = new SimpleTableModel();

    JTable rawDataTable = new JTable(rawDataModel);

    JScrollPane rawDataScrollpane = new JScrollPane();

    DefaultTableModel dataModel = new SimpleTableModel();

    JTable lotPartTable = new JTable(dataModel);

    JScrollPane lotPartScrollpane = new JScrollPane();

    private GraphConfig graphConfig = null;

    private int channelId = 0;

    private int spotId = 0;

    /**
     * When this is non-null and not "0", the lot/part table gets a fourth BoatId column; it is
     * read only once, in addColumn during construction.
     */
    private String showBoatId = null;

    private LineItemConfig itemConfig = null;

    private ChannelConfig channelConfig = null;

    public DetailInfoDialog(String showBoatId) {
	// Stored before jbInit because addColumn reads it to choose the column set; if jbInit throws,
	// the trace is printed and the panel stays partly built.
	this.showBoatId = showBoatId;
	try {
	    jbInit();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    void jbInit() throws Exception {
	// Text on top, lot/part table in the centre, raw data at the bottom.
	this.setLayout(new BorderLayout());
	this.add(propertyTextPane, BorderLayout.NORTH);
	addColumn();
	addRawDataColumn();
	// the two tables share the 200 pixels that setItemPosition leaves under the text
	lotPartScrollpane.getViewport().add(lotPartTable, null);
	lotPartScrollpane.setPreferredSize(new Dimension(280, 70));
	lotPartScrollpane.setBorder(createNewBorder("Lot/Part"));
	rawDataScrollpane.getViewport().add(rawDataTable, null);
	rawDataScrollpane.setPreferredSize(new Dimension(280, 130));
	rawDataScrollpane.setBorder(createNewBorder("Raw Data"));
	this.add(lotPartScrollpane, BorderLayout.CENTER);
	this.add(rawDataScrollpane, BorderLayout.SOUTH);
    }

    private void addColumn() {
	dataModel.addColumn("No");
	dataModel.addColumn("LotId");
	dataModel.addColumn("PartId");
	// Columns are looked up only after the model columns exist, since the table builds its column
	// model from the model's columns.
	TableColumnModel tcm = lotPartTable.getColumnModel();
	TableColumn tc = null;
	if (this.showBoatId != null && !"0".equalsIgnoreCase(this.showBoatId)) {
	    // BoatId is added before any width is set, so getColumn(3) below has a column to return.
	    dataModel.addColumn("BoatId");
	    // Widths 30 + 100 + 100 + 50 add up to 280, the scroll pane's preferred width.
	    tc = tcm.getColumn(0);
	    tc.setPreferredWidth(30);
	    tc = tcm.getColumn(1);
	    tc.setPreferredWidth(100);
	    tc = tcm.getColumn(2);
	    tc.setPreferredWidth(100);
	    tc = tcm.getColumn(3);
	    tc.setPreferredWidth(50);
	} else {
	    // Without BoatId the three widths 40 + 120 + 120 also add up to 280.
	    tc = tcm.getColumn(0);
	    tc.setPreferredWidth(40);
	    tc = tcm.getColumn(1);
	    tc.setPreferredWidth(120);
	    tc = tcm.getColumn(2);
	    tc.setPreferredWidth(120);
	}
    }

    private void addRawDataColumn() {
	rawDataModel.addColumn("No");
	rawDataModel.addColumn("Value");
    }

    /**
     * Adds one row per lot/part pair from the current point's information values. Nothing is
     * listed when the channel has no LotId or no PartId field. BoatId is optional, and a row
     * past the last BoatId gets none.
     */
    private void initLotPartTable() {
	// Clears the rows of the previous point so repeated setItemPosition calls do not pile up rows;
	// needs channelConfig and itemConfig already set by setItemPosition.
	dataModel.setRowCount(0);
	int index1 = channelConfig.getInformationIndex("LotId");
	int index2 = channelConfig.getInformationIndex("PartId");
	int index3 = channelConfig.getInformationIndex("BoatId");
	// getInformationIndex yields -1 for a missing field, and then the table stays empty.
	if (index1 == -1 || index2 == -1) {
	    return;
	}
	String lotId = this.itemConfig.getInformationValue(index1);
	String partId = this.itemConfig.getInformationValue(index2);
	String boatId = null;
	if (index3 != -1) {
	    boatId = this.itemConfig.getInformationValue(index3);
	}
	// values of a merged point are ';'-separated lists
	StringTokenizer st1 = new StringTokenizer(lotId, ";");
	StringTokenizer st2 = new StringTokenizer(partId, ";");
	StringTokenizer st3 = null;
	if (index3 != -1) {
	    st3 = new StringTokenizer(boatId, ";");
	}
	// Row width follows the channel's BoatId field, not the column set chosen from showBoatId at
	// construction.
	Object[] rows = null;
	if (index3 != -1) {
	    rows = new Object[4];
	} else {
	    rows = new Object[3];
	}
	int i = 1;
	// Stops at the shorter list: lotId "L1;L2;L3" with partId "P1;P2" gives rows numbered "1" and
	// "2" only; StringTokenizer also skips empty entries, so "L1;;L2" counts as two.
	while (st1.hasMoreTokens() && st2.hasMoreTokens()) {
	    rows[0] = "" + i++;
	    rows[1] = st1.nextToken();
	    rows[2] = st2.nextToken();
	    if (index3 != -1) {
		rows[3] = st3.hasMoreTokens() ? st3.nextToken() : null;
	    }
	    dataModel.addRow(rows);
	}
    }

    private void initRawDataTable() {
	// Cleared first so a point without raw data shows an empty table rather than the previous
	// point's rows.
	rawDataModel.setRowCount(0);
	if (this.itemConfig == null || this.itemConfig.getRawDatas() == null) {
	    return;
	}
	Object[] rows = new Object[2];
	for (int i = 0; i < this.itemConfig.getRawDatas().size(); i++) {
	    // Numbering is one-based; the third raw value is listed as No 3.
	    rows[0] = new Integer(i + 1);
	    rows[1] = new Double(this.itemConfig.getRawData(i).getValue());
	    rawDataModel.addRow(rows);
	}
    }

    private void initPropertyTextArea() {
	// Rebuilds the text from scratch each time: one red title line, then one blue line per
	// information field, each preceded by the symbol string in black.
	StyledDocument doc = (StyledDocument) propertyTextPane.getDocument();
	Style titleStyle = doc.addStyle("title", null);
	StyleConstants.setBold(titleStyle, true);
	StyleConstants.setFontFamily(titleStyle, "sans");
	StyleConstants.setFontSize(titleStyle, 16);
	StyleConstants.setBackground(titleStyle, Color.white);
	StyleConstants.setForeground(titleStyle, Color.red);
	Style contentStyle = doc.addStyle("content", null);
	StyleConstants.setBold(contentStyle, false);
	StyleConstants.setFontFamily(contentStyle, "sans");
	StyleConstants.setFontSize(contentStyle, 12);
	StyleConstants.setBackground(contentStyle, Color.white);
	StyleConstants.setForeground(contentStyle, Color.blue);
	Style symbolStyle = doc.addStyle("symbol", null);
	StyleConstants.setBold(symbolStyle, true);
	StyleConstants.setFontFamily(symbolStyle, "sans");
	StyleConstants.setFontSize(symbolStyle, 11);
	StyleConstants.setBackground(symbolStyle, Color.white);
	StyleConstants.setForeground(symbolStyle, Color.black);
	String s = null;
	String symbol = "       O    ";
	try {
	    doc.remove(0, doc.getLength());
	    // NaN is printed literally instead of passing through numberFormat; spotId is zero-based,
	    // so spotId 4 appears as "@ 5".
	    s = "  Value : " + (Double.isNaN(this.itemConfig.getValue()) ? "NaN" : this.graphConfig.numberFormat(itemConfig.getValue()))
		    + " @ " + (spotId + 1) + "\n";

	    doc.insertString(doc.getLength(), s, titleStyle);
	    // One line per information name, pairing name i with the point's information value i.
	    for (int i = 0; i < channelConfig.getInformationNames().size(); i++) {
		s = "";
		s += channelConfig.getInformationName(i) + " :  " + this.itemConfig.getInformationValue(i) + "\n";
		doc.insertString(doc.getLength(), symbol, symbolStyle);
		doc.insertString(doc.getLength(), s, contentStyle);
	    }
	    // Moves the view back to the top of the text after the inserts.
	    propertyTextPane.setCaretPosition(0);
	    propertyTextPane.setEditable(false);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Must be called before setItemPosition, which dereferences graphConfig.
     */
    public void setGraphConfig(GraphConfig graphConfig) {
	this.graphConfig = graphConfig;
    }

    /**
     * The order matters: channel and point are resolved first, since all three init methods read
     * them.
     */
    public void setItemPosition(int channelId, int spotId) {
	this.channelId = channelId;
	this.spotId = spotId;
	this.channelConfig = graphConfig.getChannelConfig(channelId);
	this.itemConfig = (LineItemConfig) channelConfig.getItemConfig(spotId);
	initPropertyTextArea();
	initLotPartTable();
	initRawDataTable();
	// Width is the larger of the text width and the raw-data pane's 280; height adds 200 to the
	// text height, e.g. text 300 x 150 gives a 300 x 350 panel.
	Dimension textArea = propertyTextPane.getPreferredSize();
	Dimension tableArea = rawDataScrollpane.getPreferredSize();
	this.setSize((int) Math.max(tableArea.getWidth(), textArea.getWidth()), (int) (textArea.getHeight() + 200));
	this.invalidate();
    }

    private TitledBorder createNewBorder(String title) {
	// A raised etched edge with the title centred on it.
	Border etchedBorder = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
	TitledBorder aBorder = BorderFactory.createTitledBorder(etchedBorder, title);
	aBorder.setTitleJustification(TitledBorder.CENTER);
	return aBorder;
    }

}
