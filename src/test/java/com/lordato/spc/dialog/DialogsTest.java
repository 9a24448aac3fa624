/*
 * Tests two dialogs. AddAnnotationDialog given an empty alarm-reason list still selects a single
 * blank reason. DetailInfoDialog splits ';'-joined LotId and PartId values into one row per lot,
 * and fills BoatId only on rows that have a boat value.
 */
package com.lordato.spc.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lordato.spc.common.ChannelConfig;
import com.lordato.spc.common.GraphConfig;
import com.lordato.spc.common.LineItemConfig;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JTable;

import org.junit.Test;

public class DialogsTest {

	@Test
	public void emptyAlarmReasonListKeepsTheBlankReason() {
		assertEquals(" ", new AddAnnotationDialog("C1", GraphConfig.createGraphConfig("XBAR"), new ArrayList()).getSelectedAlarmReason());
	}

	@Test
	public void detailInfoListsLotsPastTheLastBoatId() {
		ChannelConfig ch = new ChannelConfig();
		ch.setInformationNames(new ArrayList(Arrays.asList("LotId", "PartId", "BoatId")));
		LineItemConfig item = new LineItemConfig();
		item.setInformationValues(new ArrayList(Arrays.asList("L1;L2", "P1;P2", "B1")));
		ch.addItemConfig(item);
		GraphConfig g = GraphConfig.createGraphConfig("XBAR");
		g.addChannelConfig(ch);
		DetailInfoDialog d = new DetailInfoDialog("1");
		d.setGraphConfig(g);
		// Selects channel 0, item 0 of the graph; the table is filled from that item.
		d.setItemPosition(0, 0);

		JTable lotPart = d.lotPartTable;
		assertEquals(2, lotPart.getRowCount());
		// Column 3 holds BoatId; the single boat value goes on the first row.
		assertEquals("B1", lotPart.getValueAt(0, 3));
		assertEquals("L2", lotPart.getValueAt(1, 1));
		// The second lot has no boat value left, so its BoatId cell stays null.
		assertNull(lotPart.getValueAt(1, 3));
	}
}
