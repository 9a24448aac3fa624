/*
 * Builds a panel for annotating one chart point: a read-only chart id, a table of lot and part
 * ids, a comment area, and a close-alarm checkbox with a reason choice. The constructor stores the
 * chart id, graph and reason list and lays out the components. setItemPosition must then be called
 * to pick the item by channel and spot index and to fill the table and comment from it. Callers
 * read the user's entries back through getComment, getSelectedAlarmReason and isCloseAlarm, and
 * layout errors are printed and swallowed, leaving a partly built panel.
 */
package com.lordato.spc.dialog;

import com.lordato.spc.common.ChannelConfig;
import com.lordato.spc.common.GraphConfig;
import com.lordato.spc.common.LineItemConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AddAnnotationDialog extends JPanel
{
	BorderLayout borderLayout = new BorderLayout();

	/**
	 * Three rows, filled in order by the chart id panel, the lot/part table and the comment panel.
	 */
	GridLayout gridLayout = new GridLayout(3, 1);

	GridBagLayout gbl1 = new GridBagLayout();

	GridBagConstraints gbc1 = new GridBagConstraints();

	GridBagLayout gbl2 = new GridBagLayout();

	GridBagConstraints gbc2 = new GridBagConstraints();

	JLabel chartIdLabel = new JLabel();

	JTextField chartIdTextField = new JTextField();

	JPanel labelPanel = new JPanel();

	DefaultTableModel dataModel = new SimpleTableModel();

	JTable lotPartTable = new JTable(dataModel);

	JScrollPane lotPartScrollpane = new JScrollPane();

	JPanel contentPanel = new JPanel();

	JLabel annotationDescriptionLabel = new JLabel();

	JTextArea annotationDescriptionTextArea = new JTextArea();

	JScrollPane jScrollPane = new JScrollPane();

	JPanel notePanel = new JPanel();

	JCheckBox alarmCheckBox = new JCheckBox();

	JLabel alarmLabel = new JLabel();

	/**
	 * Created in jbInit because its entries depend on the reason list passed to the constructor.
	 */
	JComboBox alarmReasonComboBox = null;

	JPanel alarmPanel = new JPanel();

	String chartId = null;

	private GraphConfig graphConfig = null;

	private int channelId = 0;

	private int spotId = 0;

	private LineItemConfig itemConfig = null;

	private ChannelConfig channelConfig = null;

	private List alarmReasonList = null;

	public AddAnnotationDialog(String iChartId, GraphConfig iGraphConfig,
			List alarmReasonList)
	{
		try
		{
			chartId = iChartId;
			graphConfig = iGraphConfig;
			this.alarmReasonList = alarmReasonList;
			// alarmReasonList must be assigned before jbInit runs, because jbInit builds the combo
			// box from it.
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		this.setLayout(borderLayout);
		// A border in the panel's own background colour acts as 15 pixel padding.
		contentPanel.setBorder(BorderFactory.createLineBorder(contentPanel
				.getBackground(), 15));
		contentPanel.setLayout(gridLayout);
		chartIdLabel.setText("ChartId:");
		chartIdTextField.setColumns(20);
		chartIdTextField.setEditable(false);
		chartIdTextField.setBackground(Color.WHITE);
		lotPartTable.getTableHeader().setReorderingAllowed(false);
		addColumn();
		lotPartTable.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY,
				2));
		lotPartScrollpane.getViewport().add(lotPartTable, null);
		lotPartScrollpane.setPreferredSize(new Dimension(280, 85));
		annotationDescriptionLabel.setText("Comment: ");
		alarmLabel.setText("Close Alarm");

		// With no or an empty reason list, a single blank entry keeps a selection for
		// getSelectedAlarmReason.
		if (alarmReasonList != null && !alarmReasonList.isEmpty())
			alarmReasonComboBox = new JComboBox(alarmReasonList.toArray());
		else
			alarmReasonComboBox = new JComboBox(new String[]
			{ " " });

		labelPanel.setLayout(gbl1);

		// In labelPanel a gridwidth of 1 keeps the label and strut on one row and REMAINDER ends
		// that row with the text field. The vertical strut that follows still uses REMAINDER, so
		// it forms a spacer row of its own.
		gbc1.anchor = GridBagConstraints.NORTHWEST;
		gbc1.gridwidth = 1;
		labelPanel.add(chartIdLabel, gbc1);
		labelPanel.add(Box.createHorizontalStrut(10), gbc1);
		gbc1.gridwidth = GridBagConstraints.REMAINDER;
		labelPanel.add(chartIdTextField, gbc1);
		labelPanel.add(Box.createVerticalStrut(15), gbc1);

		notePanel.setLayout(new BorderLayout());
		notePanel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 3));
		notePanel.add(annotationDescriptionLabel, BorderLayout.NORTH);
		notePanel.add(jScrollPane, BorderLayout.CENTER);
		jScrollPane.getViewport().add(annotationDescriptionTextArea, null);
		jScrollPane.setPreferredSize(new Dimension(200, 60));

		alarmPanel.setLayout(gbl2);
		gbc2.anchor = GridBagConstraints.NORTHWEST;
		gbc2.gridwidth = 1;
		alarmPanel.add(alarmCheckBox, gbc2);
		alarmPanel.add(Box.createHorizontalStrut(5), gbc2);
		alarmPanel.add(alarmLabel, gbc2);
		alarmPanel.add(Box.createHorizontalStrut(40), gbc2);
		gbc2.gridwidth = GridBagConstraints.REMAINDER;
		alarmPanel.add(alarmReasonComboBox, gbc2);
		notePanel.add(alarmPanel, BorderLayout.SOUTH);

		contentPanel.add(labelPanel, null);
		contentPanel.add(lotPartScrollpane, null);
		contentPanel.add(notePanel, null);
		this.add(contentPanel, BorderLayout.CENTER);
	}

	/**
	 * The column order here matches the three-element rows built in initLotPartTable.
	 */
	private void addColumn()
	{
		dataModel.addColumn("No");
		dataModel.addColumn("LotId");
		dataModel.addColumn("PartId");

		TableColumnModel tcm = lotPartTable.getColumnModel();
		TableColumn tc = tcm.getColumn(0);
		tc.setPreferredWidth(40);
		tc = tcm.getColumn(1);
		tc.setPreferredWidth(120);
		tc = tcm.getColumn(2);
		tc.setPreferredWidth(120);
	}

	/**
	 * Clears old rows first so a previous item's entries never linger. If the channel lacks a
	 * LotId or PartId column, the table stays empty. Both values are split on ';' and paired token
	 * by token, stopping at the shorter list: "L1;L2" with "P1;P2;P3" gives rows 1 L1 P1 and 2 L2
	 * P2.
	 */
	private void initLotPartTable()
	{
		dataModel.setRowCount(0);
		int index1 = channelConfig.getInformationIndex("LotId");
		int index2 = channelConfig.getInformationIndex("PartId");

		if (index1 == -1 || index2 == -1)
		{
			return;
		}

		String lotId = itemConfig.getInformationValue(index1);
		String partId = itemConfig.getInformationValue(index2);

		StringTokenizer st1 = new StringTokenizer(lotId, ";");
		StringTokenizer st2 = new StringTokenizer(partId, ";");

		Object[] rows = new Object[3];
		int i = 1;
		while (st1.hasMoreTokens() && st2.hasMoreTokens())
		{
			// addRow copies the array's elements into a new row, so one array can be reused for
			// every row.
			rows[0] = "" + i++;
			rows[1] = st1.nextToken();
			rows[2] = st2.nextToken();

			dataModel.addRow(rows);
		}
	}

	/**
	 * Requires itemConfig to be set, which setItemPosition does before calling this.
	 */
	private void updateValues()
	{
		chartIdTextField.setText(chartId);
		initLotPartTable();

		if (itemConfig.getAnnotations() != null
				&& !itemConfig.getAnnotations().isEmpty())
		{
			// Only the last annotation is shown, and each occurrence of this marker becomes a line
			// break. The marker has no regex metacharacters, so replaceAll matches it literally.
			String separator = "@!#%";
			String temp;

			String comment = itemConfig.getLastAnnotation().getText();
			temp = comment.replaceAll(separator, "\n");
			annotationDescriptionTextArea.setText(temp);
		}
		else
		{
			// Clearing keeps the previous item's comment from showing for an item with no
			// annotations.
			annotationDescriptionTextArea.setText("");
		}
	}

	/**
	 * The channel and spot indexes go straight to getChannelConfig and getItemConfig, and the item
	 * found is cast to LineItemConfig.
	 */
	public void setItemPosition(int channelId, int spotId)
	{

		this.channelId = channelId;
		this.spotId = spotId;

		channelConfig = graphConfig.getChannelConfig(channelId);

		itemConfig = (LineItemConfig) channelConfig.getItemConfig(spotId);

		updateValues();
	}

	public String getComment()
	{
		return annotationDescriptionTextArea.getText();
	}

	public String getSelectedAlarmReason()
	{
		// Returns the selected entry's toString, which is a single space when no reasons were
		// supplied.
		return alarmReasonComboBox.getSelectedItem().toString();
	}

	public boolean isCloseAlarm()
	{
		return alarmCheckBox.isSelected();
	}
}
