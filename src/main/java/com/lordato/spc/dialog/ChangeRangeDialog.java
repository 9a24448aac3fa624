/*
 * Shows a panel with text fields for an upper and a lower range, stacked as two label rows. The
 * setters prefill the fields and the getters return whatever text is there, with no parsing or
 * validation, so an empty or non-numeric entry comes back as typed. Layout errors are printed and
 * leave the panel partly built.
 */
package com.lordato.spc.dialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ChangeRangeDialog extends JPanel
{
	BorderLayout borderLayout = new BorderLayout();

	GridBagLayout gbl = new GridBagLayout();

	GridBagConstraints gbc = new GridBagConstraints();

	JLabel upperRangeLabel = new JLabel();

	JTextField upperRangeTextField = new JTextField();

	JLabel lowerRangeLabel = new JLabel();

	JTextField lowerRangeTextField = new JTextField();

	JPanel contentPanel = new JPanel();

	public ChangeRangeDialog()
	{
		try
		{
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		this.setLayout(borderLayout);
		contentPanel.setLayout(gbl);
		// A 15 pixel border in the background colour serves only as padding.
		contentPanel.setBorder(BorderFactory.createLineBorder(contentPanel
				.getBackground(), 15));

		upperRangeLabel.setText("Upper Range: ");
		lowerRangeLabel.setText("Lower Range: ");
		upperRangeTextField.setColumns(10);
		lowerRangeTextField.setColumns(10);

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridwidth = 1;
		contentPanel.add(upperRangeLabel, gbc);
		contentPanel.add(Box.createHorizontalStrut(10), gbc);
		// REMAINDER ends the upper range row, and the vertical strut after it adds a 15 pixel gap
		// before the lower range row.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		contentPanel.add(upperRangeTextField, gbc);
		contentPanel.add(Box.createVerticalStrut(15), gbc);

		gbc.gridwidth = 1;
		contentPanel.add(lowerRangeLabel, gbc);
		contentPanel.add(Box.createHorizontalStrut(10), gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		contentPanel.add(lowerRangeTextField, gbc);

		this.add(contentPanel, BorderLayout.CENTER);
	}

	public String getUpperRange()
	{
		return upperRangeTextField.getText();
	}

	public String getLowerRange()
	{
		return lowerRangeTextField.getText();
	}

	public void setUpperRange(String upperRange)
	{
		upperRangeTextField.setText(upperRange);
	}

	public void setLowerRange(String lowerRange)
	{
		lowerRangeTextField.setText(lowerRange);
	}
}
