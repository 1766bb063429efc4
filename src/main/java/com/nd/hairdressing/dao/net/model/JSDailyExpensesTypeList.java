/*
 * Holds a page of expense categories and maps category ids to icon drawables. Two lazily built
 * maps take the id strings "1" to "8" to a large and a small drawable resource. Each map is filled
 * on its first lookup and reused afterwards. Drawables are loaded through
 * HairApp.initImageLoader().getResources().
 */
package com.nd.hairdressing.dao.net.model;

import android.graphics.drawable.Drawable;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.BaseType;

import java.util.HashMap;
import java.util.List;

public class JSDailyExpensesTypeList implements BaseType {

	private static final long serialVersionUID = 1230016023340390461L;

	/**
	 * Both start as null and are built on first use rather than in a constructor, so reading them
	 * before any lookup sees null.
	 */
	private HashMap<String, Integer> resourceMap;
	private HashMap<String, Integer> resourceSmallMap;

	private List<JSDailyExpensesType> list;
	private int total;

	public Drawable getDailyTypeDrawable(String typeId) {
		// An id outside "1" to "8" gets null from the map, and then no drawable is returned.
		if (resourceMap == null) {
			resourceMap = new HashMap<String, Integer>();
			resourceMap.put("1", R.drawable.ic_food);
			resourceMap.put("2", R.drawable.ic_day_rent);
			resourceMap.put("3", R.drawable.ic_salary_otherexpenses);
			resourceMap.put("4", R.drawable.ic_taxes);
			resourceMap.put("5", R.drawable.ic_flee);
			resourceMap.put("6", R.drawable.ic_venture);
			resourceMap.put("7", R.drawable.ic_other);
			resourceMap.put("8", R.drawable.ic_goods);
		}
		Integer resId = resourceMap.get(typeId);
		Drawable drawable = resId == null ? null : HairApp.initImageLoader().getResources().getDrawable(resId);
		if (drawable == null) {
			return null;
		}
		// Bounds are set to the drawable's minimum size because a Drawable with empty bounds draws
		// nothing, for example when passed to TextView.setCompoundDrawables.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	public Drawable getDailyTypeDrawableSmall(String typeId) {
		if (resourceSmallMap == null) {
			resourceSmallMap = new HashMap<String, Integer>();
			resourceSmallMap.put("1", R.drawable.fs_food);
			resourceSmallMap.put("2", R.drawable.fs_day_rent);
			resourceSmallMap.put("3", R.drawable.fs_salary_otherexpenses);
			resourceSmallMap.put("4", R.drawable.fs_taxes);
			resourceSmallMap.put("5", R.drawable.fs_flee);
			resourceSmallMap.put("6", R.drawable.fs_venture);
			resourceSmallMap.put("7", R.drawable.fs_other);
			resourceSmallMap.put("8", R.drawable.fs_goods);
		}
		// Any id outside "1" to "8", null included, misses the map and yields null. Unlike
		// getDailyTypeDrawable, this method sets no bounds, so callers size the drawable
		// themselves.
		Integer resId = resourceSmallMap.get(typeId);
		return resId == null ? null : HairApp.initImageLoader().getResources().getDrawable(resId);
	}

	public List<JSDailyExpensesType> getList() {
		return list;
	}

	public int getTotal() {
		return total;
	}

	public void setList(List<JSDailyExpensesType> list) {
		this.list = list;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
