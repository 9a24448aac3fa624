/*
 * Shows a panel with text fields for an upper spec limit, a target value and a lower spec limit,
 * laid out as three label rows in that order. The setters prefill the fields and the getters hand
 * back the raw text. Nothing here parses the numbers or checks that the target lies between the
 * limits, so callers receive exactly what was typed, including an empty string. Exceptions during
 * layout are printed and leave the panel partly built.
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

public class ChangeSpecLimitDialog extends JPanel
{
	BorderLayout borderLayout = new BorderLayout();

	GridBagLayout gbl = new GridBagLayout();

	GridBagConstraints gbc = new GridBagConstraints();

	JLabel upperSpecLimitLabel = new JLabel();

	JTextField upperSpecLimitTextField = new JTextField();

	JLabel targetLabel = new JLabel();

	JTextField targetTextField = new JTextField();

	JLabel lowerSpecLimitLabel = new JLabel();

	JTextField lowerSpecLimitTextField = new JTextField();

	JPanel contentPanel = new JPanel();

	public ChangeSpecLimitDialog()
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
		// The border is drawn in the panel's background colour, so it acts only as 15 pixel
		// padding.
		contentPanel.setBorder(BorderFactory.createLineBorder(contentPanel
				.getBackground(), 15));

		upperSpecLimitLabel.setText("Upper Spec Limit: ");
		targetLabel.setText("Target Value:");
		lowerSpecLimitLabel.setText("Lower Spec Limit: ");
		upperSpecLimitTextField.setColumns(10);
		targetTextField.setColumns(10);
		lowerSpecLimitTextField.setColumns(10);

		gbc.anchor = GridBagConstraints.NORTHWEST;
		// Each row sets gridwidth to 1 for the label and strut, then REMAINDER so the text field
		// closes the row. The vertical strut that follows sits on its own 15 pixel spacer row.
		gbc.gridwidth = 1;
		contentPanel.add(upperSpecLimitLabel, gbc);
		contentPanel.add(Box.createHorizontalStrut(10), gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		contentPanel.add(upperSpecLimitTextField, gbc);
		contentPanel.add(Box.createVerticalStrut(15), gbc);

		gbc.gridwidth = 1;
		contentPanel.add(targetLabel, gbc);
		contentPanel.add(Box.createHorizontalStrut(10), gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		contentPanel.add(targetTextField, gbc);
		contentPanel.add(Box.createVerticalStrut(15), gbc);

		gbc.gridwidth = 1;
		contentPanel.add(lowerSpecLimitLabel, gbc);
		contentPanel.add(Box.createHorizontalStrut(10), gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		contentPanel.add(lowerSpecLimitTextField, gbc);

		this.add(contentPanel, BorderLayout.CENTER);
	}

	public String getUpperSpecLimit()
	{
		return upperSpecLimitTextField.getText();
	}

	public String getTargetValue()
	{
		return targetTextField.getText();
	}

	public String getLowerSpecLimit()
	{
		return lowerSpecLimitTextField.getText();
	}

	public void setUpperSpecLimit(String upperSpecLimit)
	{
		upperSpecLimitTextField.setText(upperSpecLimit);
	}

	public void setTargetValue(String target)
	{
		targetTextField.setText(target);
	}

	public void setLowerSpecLimit(String lowerSpecLimit)
	{
		lowerSpecLimitTextField.setText(lowerSpecLimit);
	}
}
