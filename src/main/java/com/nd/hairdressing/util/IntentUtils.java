/*
 * Carries a list of Serializable items in an Intent as one extra per item plus a count extra, and
 * rebuilds the list on the receiving side. putSerializableList writes PARAM_SERIALIZABLE_COUNT and
 * the keys PARAM_SERIALIZABLE_0 up to count minus one, and getSerializableList reads the same keys
 * in the same order.
 */
package com.nd.hairdressing.util;

import android.content.Intent;

import java.io.Serializable;
import java.util.List;

public final class IntentUtils {

	/**
	 * 从Intent中获取List<T extends Serializable>
	 * 
	 * @param intent
	 * @param list
	 */
	public static <T extends Serializable> void getSerializableList(Intent intent, List<T> list) {
		if (intent == null || list == null)
			return;
		// A missing count reads as 0, as does an empty source list, because putSerializableList
		// writes no extras for it.
		int count = intent.getIntExtra("PARAM_SERIALIZABLE_COUNT", 0);
		if (count == 0)
			return;
		// Items are appended to whatever the list already holds; for example, a count of 3 reads
		// keys _0, _1 and _2. The cast is unchecked, so an item of another type fails only where
		// it is used.
		for (int i = 0; i < count; i ++) {
			T s = (T) intent.getSerializableExtra("PARAM_SERIALIZABLE_" + i);
			list.add(s);
		}
	}

	/**
	 * 将List<T extends Serializable>放入intent中
	 * 
	 * @param intent
	 * @param list
	 */
	public static <T extends Serializable> void putSerializableList(Intent intent, List<T> list) {
		if (list == null || intent == null || list.size() == 0)
			return;
		// For example, two items write count 2 under PARAM_SERIALIZABLE_COUNT and the items under
		// PARAM_SERIALIZABLE_0 and PARAM_SERIALIZABLE_1.
		int count = list.size();
		intent.putExtra("PARAM_SERIALIZABLE_COUNT", count);
		for (int i = 0; i < count; i ++) {
			intent.putExtra("PARAM_SERIALIZABLE_" + i, list.get(i));
		}
	}
}
