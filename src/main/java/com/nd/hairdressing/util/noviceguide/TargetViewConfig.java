/*
 * Pairs a view to highlight with a position number and an optional click callback used by the
 * guide views.
 */
package com.nd.hairdressing.util.noviceguide;

import android.view.View;

public class TargetViewConfig {
	
	public View view;
	public int position;
	public ITargetClickLisenter clickListener;
	
	public TargetViewConfig(View view, int position, ITargetClickLisenter clickListener) {
		super();
		this.view = view;
		this.position = position;
		this.clickListener = clickListener;
	}
	
	public static interface ITargetClickLisenter {
		void onTargetClick();
	}
}
