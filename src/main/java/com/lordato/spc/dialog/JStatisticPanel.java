/*
 * Shows a read-only table of process statistics read from a ChartConfig, pairing derived-value
 * figures in the first two columns with raw-data figures in the last two. The constructor stores
 * the config and builds the layout, then updateValues clears and refills the eight rows.
 * updateValues can be called again whenever the config's figures change.
 */
package com.lordato.spc.dialog;

import com.lordato.spc.common.ChartConfig;
import com.lordato.spc.common.GraphConfig;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class JStatisticPanel extends JPanel {
	ChartConfig _ChartConfig = null;
    /**
     * Built as a SimpleTableModel so no cell can be edited; the JTable below is bound to this
     * model when it is constructed.
     */
    DefaultTableModel dataModel =new SimpleTableModel();
    JTable statisticTable=new JTable(dataModel);
    JScrollPane statisticScrollpane = new JScrollPane();
    JPanel statisticTablepanel = new JPanel();

	public JStatisticPanel(ChartConfig chartConfig) {
		try{
			_ChartConfig = chartConfig;
			// The config must be set before jbInit, because jbInit fills the table through
			// updateValues. A null config ends in an exception that is only printed, leaving the
			// panel without its table.
			jbInit();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception{
        statisticTable.getTableHeader().setReorderingAllowed(false);
        dataModel.addColumn("AVG");
        dataModel.addColumn("VALUE");
        dataModel.addColumn("RAW");
        dataModel.addColumn("VALUE");
        
        updateValues();
        statisticTable.setBorder(BorderFactory.createEtchedBorder());
        statisticScrollpane.getViewport().add(statisticTable,null);
        statisticScrollpane.setBorder(BorderFactory.createEtchedBorder());
        statisticScrollpane.setPreferredSize(new Dimension(200,150));
        statisticTablepanel.setBorder(BorderFactory.createLoweredBevelBorder());
        statisticTablepanel.add(statisticScrollpane, BorderLayout.CENTER);
        add(statisticTablepanel);

	}
	
	public void updateValues(){
		
		// Clearing first makes each call replace the rows instead of appending another set of
		// eight.
		dataModel.setRowCount(0);
		// addRow copies the array, so one buffer is reused for every row
		Object[] rows = new Object[4];
		rows[0] = "Mean";
		rows[1] = GraphConfig.numberFormatStatic(_ChartConfig.getMean());
		rows[2] = "Mean";
		rows[3] = GraphConfig.numberFormatStatic(_ChartConfig.getMean2());
    		
		dataModel.addRow(rows);
		
		rows[0] = "Sample";
		// Sample counts are shown with String.valueOf rather than the number formatter used on the
		// other rows.
		rows[1] = String.valueOf(_ChartConfig.getSampleOfDerivedValue());
		rows[2] = "Sample";
		rows[3] = String.valueOf(_ChartConfig.getSampleOfRawData());
		dataModel.addRow(rows);

		rows[0] = "Stddev";
		rows[1] = GraphConfig.numberFormatStatic(_ChartConfig.getStd());
		rows[2] = "Stddev";
		rows[3] = GraphConfig.numberFormatStatic(_ChartConfig.getStd2());
		dataModel.addRow(rows);

		rows[0] = "Cp";
		rows[1] = GraphConfig.numberFormatStatic(_ChartConfig.getCP());
		rows[2] = "Pp";
		rows[3] = GraphConfig.numberFormatStatic(_ChartConfig.getCP2());
		dataModel.addRow(rows);

		rows[0] = "Cpu";
		rows[1] = GraphConfig.numberFormatStatic(_ChartConfig.getCPU());
		rows[2] = "Ppu";
		rows[3] = GraphConfig.numberFormatStatic(_ChartConfig.getCPU2());
		dataModel.addRow(rows);

		rows[0] = "Cpl";
		rows[1] = GraphConfig.numberFormatStatic(_ChartConfig.getCPL());
		rows[2] = "Ppl";
		rows[3] = GraphConfig.numberFormatStatic(_ChartConfig.getCPL2());
		dataModel.addRow(rows);

		rows[0] = "Cpk";
		rows[1] = GraphConfig.numberFormatStatic(_ChartConfig.getCPK());
		rows[2] = "Ppk";
		rows[3] = GraphConfig.numberFormatStatic(_ChartConfig.getCPK2());
		dataModel.addRow(rows);

		rows[0] = "Ca";
		rows[1] = GraphConfig.numberFormatStatic(_ChartConfig.getCA());
		rows[2] = "Pa";
		rows[3] = GraphConfig.numberFormatStatic(_ChartConfig.getCA2());
		dataModel.addRow(rows);    		

		// Marks the layout as stale; the table itself redraws from the row events that addRow
		// fires.
		invalidate();
	}
}
