/*
 * Lists member cards for single selection. Each card's kind type picks the holder: 7 gives the
 * treatment holder, 3 the count holder and any other type the stored-value holder; types 3 and 7
 * share one layout. The chosen row position is kept in checkedId, and each holder compares it with
 * its own position when binding.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.nd.hairdressing.dao.net.model.JsCard;

/**
 * 会员卡选择适配器
 */
public class CardListAdapter extends AbstractMultiAdapter<JsCard> implements AdapterView.OnItemClickListener {

	String keyword;
	/**
	 * -1 means nothing is selected; any other value is a row position.
	 */
	int checkedId = -1;

	public CardListAdapter(Context context){
		super(context);
	}

	@Override
	protected int getLayoutId(int viewType) {
		int layoutId;
		switch (viewType){
			case 7:
			case 3:
				layoutId = 2130903285;
				break;
			default:
				layoutId = 2130903355;
				break;
		}
		return layoutId;
	}

	// 设置搜索关键字
	public void setKeyword(String keyword){
		this.keyword = keyword;
	}

	public JsCard getSelectedCard(){
		return isEmpty() || checkedId == -1 ? null : getItem(checkedId);
	}

	@Override
	protected AbstractMultiAdapter.Holder<JsCard> createHolder(int viewType) {
		CardListAdapter$ViewHolder holder;
		switch (viewType){
			case 7:
				holder = new CardListAdapter$TREATMENT_Holder(this);
				break;
			case 3:
				holder = new CardListAdapter$NUM_Holder(this);
				break;
			default:
				holder = new CardListAdapter$STORE_Holder(this);
				break;
		}
		return holder;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getKind().getKindType();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CardListAdapter$ViewHolder holder = (CardListAdapter$ViewHolder) view.getTag();
		if (getItem(position) == null || holder.itemCb.isChecked()) return;
		holder.itemCb.setChecked(true);
		// The previous box is found in the activity by its id, which is its row position. If that
		// row is off screen the lookup returns null, and the old box is unchecked later when it is
		// rebound against checkedId.
		if (checkedId >= 0 && checkedId != holder.itemCb.getId()){
			CheckBox checkBox = (CheckBox) ((Activity)getContext()).findViewById(checkedId);
			if (checkBox != null) {
				checkBox.setChecked(false);
			}
		}
		checkedId = holder.itemCb.getId();
	}
}
