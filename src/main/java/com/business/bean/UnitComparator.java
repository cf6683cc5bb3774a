/*
 * Sorts a list of Unit in place by integer zheheliang, smallest first.
 */
package com.business.bean;

import java.util.List;

public class UnitComparator {
	/**
	 * 冒泡排序，按折合量从小到大排列
	 */
	public List mySort(List arr) {
		int i, j;
		// Bubble sort. For "12","1","6" the first pass gives 1,12,6, the second gives 1,6,12, and
		// the third makes no swap and breaks. The list is changed in place and returned.
		for (i = 0; i < arr.size(); i++) {
			boolean flag = false;
			for (j = arr.size() - 2; j >= i; j--) {
				int a = Integer.parseInt(((Unit) arr.get(j + 1)).getZheheliang());
				int b = Integer.parseInt(((Unit) arr.get(j)).getZheheliang());
				if (a < b) {
					Unit temp = (Unit) arr.get(j + 1);
					arr.set((j + 1), arr.get(j));
					arr.set(j, temp);
					flag = true;
				}
			}
			if (!flag) {
				break;
			}
		}
		return arr;
	}

}
