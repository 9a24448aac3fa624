/*
 * A table model whose cells are never editable, for display-only tables.
 */
package com.lordato.spc.dialog;

import javax.swing.table.DefaultTableModel;

public class SimpleTableModel extends DefaultTableModel {
	public boolean isCellEditable(int row, int col){
		return false;
	}
}
