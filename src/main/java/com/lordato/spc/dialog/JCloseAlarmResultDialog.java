/*
 * Lists the outcome of closing alarms in a three-column table of number, alarm id and result text.
 * setCloseAlarmResults stores the result map and rebuilds the rows. It then gives the panel the
 * preferred size of its 410 x 180 scroll pane.
 */
package com.lordato.spc.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class JCloseAlarmResultDialog extends JPanel {

    DefaultTableModel resultDataModel = new SimpleTableModel();

    JTable resultTable = new JTable(resultDataModel);

    JScrollPane resultScrollPane = new JScrollPane();

    private Map closeAlarmResults = null;

    public JCloseAlarmResultDialog() {
	try {
	    jbInit();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    void jbInit() throws Exception {
	this.setLayout(new BorderLayout());
	// Column reordering is disabled so No, AlarmId and Result keep their order.
	resultTable.getTableHeader().setReorderingAllowed(false);
	addResultColumn();
	resultTable.setBorder(BorderFactory.createEtchedBorder());
	resultScrollPane.getViewport().add(resultTable, null);
	resultScrollPane.setPreferredSize(new Dimension(410, 180));
	this.add(resultScrollPane, BorderLayout.CENTER);
    }

    private void addResultColumn() {
	resultDataModel.addColumn("No");
	resultDataModel.addColumn("AlarmId");
	resultDataModel.addColumn("Result");

	TableColumnModel tcm = resultTable.getColumnModel();
	// Widths 40 + 120 + 250 add up to 410, the scroll pane's preferred width.
	TableColumn tc = tcm.getColumn(0);
	tc.setPreferredWidth(40);
	tc = tcm.getColumn(1);
	tc.setPreferredWidth(120);
	tc = tcm.getColumn(2);
	tc.setPreferredWidth(250);
    }

    private void initResultTable() {
	// Rows from an earlier call are dropped first.
	resultDataModel.setRowCount(0);
	Object[] rows = new Object[3];
	// A null map gives a single error row, and an empty map gives a single not-found row; each is
	// numbered "1" with an empty alarm id.
	if (this.closeAlarmResults == null) {
	    rows[0] = "1";
	    rows[1] = "";
	    rows[2] = "Fatal error happened when closing alarm!";
	    resultDataModel.addRow(rows);
	} else if (this.closeAlarmResults.isEmpty()) {
	    rows[0] = "1";
	    rows[1] = "";
	    rows[2] = "Can't find suitable alarm!";
	    resultDataModel.addRow(rows);
	} else {
	    String alarmId = null;
	    int i = 1;
	    // One row per key, in the map's own iteration order, numbered from "1"; keys are cast to
	    // String and values are shown as the map returns them.
	    for (Iterator iter = this.closeAlarmResults.keySet().iterator(); iter.hasNext();) {
		alarmId = (String) iter.next();
		rows[0] = "" + i++;
		rows[1] = alarmId;
		rows[2] = this.closeAlarmResults.get(alarmId);
		resultDataModel.addRow(rows);
	    }
	}
    }

    public Map getCloseAlarmResults() {
	return closeAlarmResults;
    }

    public void setCloseAlarmResults(Map closeAlarmResults) {
	this.closeAlarmResults = closeAlarmResults;
	initResultTable();
	this.setPreferredSize(this.resultScrollPane.getPreferredSize());
    }
}
