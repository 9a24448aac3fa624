/*
 * Builds a panel of seven checkboxes, each deciding whether one chart line (specification, target,
 * control or center) is shown. The only state is the checkboxes' selection: callers preset it with
 * the setShow methods and read it back with the isShow methods. The two buttons select or clear
 * every box at once. jbInit lays out one checkbox-and-label row per line in a GridBagLayout and
 * puts the buttons below.
 */
package com.lordato.spc.dialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ShowLinesDialog extends JPanel {
    BorderLayout borderLayout = new BorderLayout();
    GridBagLayout gbl = new GridBagLayout();
    /**
     * One constraints object is shared by every add. GridBagLayout copies it on each add, so later
     * changes only affect components added afterwards.
     */
    GridBagConstraints gbc = new GridBagConstraints();

    JLabel USLLabel = new JLabel();
    JLabel LSLLabel = new JLabel();
    JLabel TLLabel = new JLabel();
    JLabel UCLLabel = new JLabel();
    JLabel LCLLabel = new JLabel();
    JLabel CLLabel = new JLabel();
    JLabel CL_RLabel = new JLabel();

	JCheckBox USLCheckBox = new JCheckBox();
	JCheckBox LSLCheckBox = new JCheckBox();
	JCheckBox TLCheckBox = new JCheckBox();
	JCheckBox UCLCheckBox = new JCheckBox();
	JCheckBox LCLCheckBox = new JCheckBox();
	JCheckBox CLCheckBox = new JCheckBox();
	JCheckBox CL_RCheckBox = new JCheckBox();

	JPanel contentPanel = new JPanel();

	JButton selectAll = new JButton();
	JButton unselectAll = new JButton();

	JPanel buttonPanel = new JPanel();


	public ShowLinesDialog() {
		super();
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		this.setLayout(borderLayout);

		contentPanel.setLayout(gbl);
		// A line border drawn in the panel's own background colour acts as a 15-pixel empty margin
		// around the grid.
		contentPanel.setBorder(BorderFactory.createLineBorder(contentPanel.getBackground(), 15));

		USLLabel.setText("Upper Specification Line");
		LSLLabel.setText("Lower Specification Line");
		TLLabel.setText("Target Line");
		UCLLabel.setText("Upper Control Line");
		LCLLabel.setText("Lower Control Line");
		CLLabel.setText("Center Line");
		CL_RLabel.setText("Control Limit Line(R)");


		// Set once and kept for every component, so each cell hugs the top-left of its grid area.
		gbc.anchor = GridBagConstraints.NORTHWEST;

		// Each line uses the same pattern: the checkbox in one cell, a 15-pixel strut as a gap,
		// then the label with REMAINDER to end the grid row.
		gbc.gridwidth = 1;
		contentPanel.add(USLCheckBox, gbc);

		contentPanel.add(Box.createHorizontalStrut(15), gbc);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		contentPanel.add(USLLabel, gbc);

		// With gridwidth still REMAINDER, this strut takes a row of its own and adds 1 pixel of
		// vertical space. gridwidth must be reset to 1 before the next checkbox, or the checkbox
		// would span the whole row.
		contentPanel.add(Box.createVerticalStrut(1), gbc);


		gbc.gridwidth = 1;
		contentPanel.add(LSLCheckBox, gbc);

		contentPanel.add(Box.createHorizontalStrut(15), gbc);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		contentPanel.add(LSLLabel, gbc);

		contentPanel.add(Box.createVerticalStrut(1), gbc);

		gbc.gridwidth = 1;
		contentPanel.add(TLCheckBox, gbc);

		contentPanel.add(Box.createHorizontalStrut(15), gbc);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		contentPanel.add(TLLabel, gbc);

		// A 10-pixel strut here instead of 1 sets the three specification and target lines apart
		// from the control lines below.
		contentPanel.add(Box.createVerticalStrut(10), gbc);


		gbc.gridwidth = 1;
		contentPanel.add(UCLCheckBox, gbc);

		contentPanel.add(Box.createHorizontalStrut(15), gbc);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		contentPanel.add(UCLLabel, gbc);

		contentPanel.add(Box.createVerticalStrut(1), gbc);


		gbc.gridwidth = 1;
		contentPanel.add(LCLCheckBox, gbc);

		contentPanel.add(Box.createHorizontalStrut(15), gbc);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		contentPanel.add(LCLLabel, gbc);

		contentPanel.add(Box.createVerticalStrut(1), gbc);


		gbc.gridwidth = 1;
		contentPanel.add(CLCheckBox, gbc);

		contentPanel.add(Box.createHorizontalStrut(15), gbc);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		contentPanel.add(CLLabel, gbc);

		contentPanel.add(Box.createVerticalStrut(1), gbc);


		gbc.gridwidth = 1;
		contentPanel.add(CL_RCheckBox, gbc);

		contentPanel.add(Box.createHorizontalStrut(15), gbc);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		contentPanel.add(CL_RLabel, gbc);

		// Trailing 10-pixel gap before the button row.
		contentPanel.add(Box.createVerticalStrut(10), gbc);

		add(contentPanel, BorderLayout.CENTER);


		selectAll.setText("Select All");		
		selectAll.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					selectAll();
				}
			}
		);

		unselectAll.setText("Deselect All");
		unselectAll.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					deselectAll();
				}
			}
		);

		buttonPanel.add(selectAll);
		buttonPanel.add(unselectAll);

		add(buttonPanel, BorderLayout.SOUTH);		
	}

	/**
	 * Sets all seven boxes regardless of their current state; any new line checkbox must be added
	 * here and in deselectAll to follow the buttons.
	 */
	private void selectAll() {
		USLCheckBox.setSelected(true);
		LSLCheckBox.setSelected(true);
		TLCheckBox.setSelected(true);
		UCLCheckBox.setSelected(true);
		LCLCheckBox.setSelected(true);
		CLCheckBox.setSelected(true);
		CL_RCheckBox.setSelected(true);
	}

	private void deselectAll() {
		USLCheckBox.setSelected(false);
		LSLCheckBox.setSelected(false);
		TLCheckBox.setSelected(false);
		UCLCheckBox.setSelected(false);
		LCLCheckBox.setSelected(false);
		CLCheckBox.setSelected(false);
		CL_RCheckBox.setSelected(false);
	}


	/**
	 * Each getter reports the live checkbox state, so it reflects any clicks made since the
	 * matching setter was called; boxes start unselected.
	 */
	public boolean isShowUSL() {
		return USLCheckBox.isSelected();
	}

	public boolean isShowLSL() {
		return LSLCheckBox.isSelected();
	}

	public boolean isShowTL() {
		return TLCheckBox.isSelected();
	}
	
	public boolean isShowUCL() {
		return UCLCheckBox.isSelected();
	}

	public boolean isShowLCL() {
		return LCLCheckBox.isSelected();
	}

	public boolean isShowCL() {
		return CLCheckBox.isSelected();
	}

	public boolean isShowCL_R() {
		return CL_RCheckBox.isSelected();
	}


	public void setShowUSL(boolean b) {
		USLCheckBox.setSelected(b);
	}

	public void setShowLSL(boolean b) {
		LSLCheckBox.setSelected(b);
	}

	public void setShowTL(boolean b) {
		TLCheckBox.setSelected(b);
	}
	
	public void setShowUCL(boolean b) {
		UCLCheckBox.setSelected(b);
	}

	public void setShowLCL(boolean b) {
		LCLCheckBox.setSelected(b);
	}

	public void setShowCL(boolean b) {
		CLCheckBox.setSelected(b);
	}

	public void setShowCL_R(boolean b) {
		CL_RCheckBox.setSelected(b);
	}
}
