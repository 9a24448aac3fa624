/*
 * Orders LineItemConfig objects by their numeric index or by the text of one information column,
 * selected when the comparator is constructed.
 */
package com.lordato.spc.util;

import com.lordato.spc.common.LineItemConfig;

import java.util.Comparator;

public class ItemConfigComparator implements Comparator {

	/**
	 * -1 selects ordering by getIndex; any other value is passed to getInformationValue as the
	 * column to compare.
	 */
	private int _Index;
	
	//_Index = -1 sorts by the line item config's index
	public ItemConfigComparator(int Index) {
		this._Index = Index;
	}
	
	public int compare(Object o1, Object o2) {
		LineItemConfig item1 = (LineItemConfig)o1;
		LineItemConfig item2 = (LineItemConfig)o2;
		
		if (this._Index == -1)
			return compareBySeq(item1, item2);
		
		else {
			String s1 = item1.getInformationValue(this._Index);
			String s2 = item2.getInformationValue(this._Index);
			// Plain string order, so "10" sorts before "9".
			return s1.compareTo(s2);
		}
	}
	
	private int compareBySeq(LineItemConfig item1, LineItemConfig item2) {
		// Returns -1, 0 or 1 from explicit comparisons.
		if (item1.getIndex()==item2.getIndex()) {
			return 0;
		} else if (item1.getIndex() > item2.getIndex()) {
			return 1;
		} else {
			return -1;
		} 
	}
	
}
