/*
 * Lists cards in one adapter with three row styles, picked from each card's kind type, which
 * getItemViewType returns as the view type. Kind types 3 and 7 share the item_store_card_num
 * layout and are bound by NumHolder and TreatmentHolder, while any other type uses the
 * add_bill_recommend_store_card layout with StoreHolder. Only StoreHolder rows have a checkbox,
 * checked when the card id matches selectedId, and setSelectedId redraws the list to move that
 * check.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsAccumulationService;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.Utils;

import java.util.Iterator;

public class AttachedCardListAdapter extends AbstractMultiAdapter<JsCard> {

	public AttachedCardListAdapter(Context context) {
		super(context);
	}

	/**
	 * Id of the card shown as checked in StoreHolder rows, compared with StringUtil.isEqual.
	 */
	String selectedId = "";

	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
		notifyDataSetChanged();
	}

	/**
	 * Must stay in step with createHolder, since each holder's ViewComponent ids exist only in the
	 * layout chosen here for the same view type.
	 */
	@Override
	protected int getLayoutId(int viewType) {
		int layoutId;
		switch (viewType) {
		case 3:
		case 7:
			layoutId = R.layout.item_store_card_num;
			break;
		default:
			layoutId = R.layout.add_bill_recommend_store_card;
			break;
		}
		return layoutId;
	}

	@Override
	protected Holder<JsCard> createHolder(int viewType) {
		Holder<JsCard> holder;
		switch (viewType) {
		case 3:
			holder = new NumHolder();
			break;
		case 7:
			holder = new TreatmentHolder();
			break;
		default:
			holder = new StoreHolder();
			break;
		}
		return holder;
	}

	/**
	 * Binds kind-3 cards: name with serial number, an optional debt line, the applicable services
	 * and the remaining use count.
	 */
	class NumHolder extends Holder<JsCard> {
		@ViewComponent(id = R.id.item_store_card_num_name_tv)
		TextView cardNameTv;

		@ViewComponent(id = R.id.item_store_card_num_no_tv)
		TextView cardNoTv;

		@ViewComponent(id = R.id.item_store_card_num_due_debt)
		TextView dueDebtTv;

		@ViewComponent(id = R.id.item_store_num_card_project)
		TextView cardProjectTv;

		@ViewComponent(id = R.id.item_store_card_num_remaind)
		TextView cardRemainCountTv;

		@Override
		public void bindData(JsCard item, int curPosition) {
			cardNameTv.setText(String.format("%s    %s",
					item.getKind().getKindName(), item.getSerialNum()));
			// The debt line shows only for a positive debt total; zero or less hides it.
			if (item.getDebtTotal() > 0) {
				dueDebtTv.setText("欠尾款" + item.getDebtTotal() + "元");
				dueDebtTv.setVisibility(View.VISIBLE);
			} else {
				dueDebtTv.setVisibility(View.GONE);
			}
			// Joins service names with a full-width comma after the label, and trim removes the
			// spaces added after the last name, so names A and B end with A，B; with no services
			// the text stays empty.
			StringBuffer projectBuffer = new StringBuffer();
			if (item.getAccumulationServices() != null
					&& item.getAccumulationServices().size() > 0) {
				projectBuffer.append("适用项目：");
				Iterator<JsAccumulationService> iterable = item
						.getAccumulationServices().iterator();
				while (iterable.hasNext()) {
					projectBuffer.append(iterable.next().getName());
					if (iterable.hasNext()) {
						projectBuffer.append("，");
					} else {
						projectBuffer.append("           ");
					}
				}
			}
			cardProjectTv.setText(projectBuffer.toString().trim());
			cardRemainCountTv.setText("剩余次数：" + item.getServiceRemaindCount()
					+ "次");
		}

	}

	class StoreHolder extends Holder<JsCard> {
		@ViewComponent(id = R.id.add_bill_select_card_name_tv)
		TextView nameTv;
		@ViewComponent(id = R.id.add_bill_select_card_cb)
		CheckBox cardCb;
		@ViewComponent(id = R.id.add_bill_select_card_balance)
		TextView banlanceTv;
		@ViewComponent(id = R.id.add_bill_select_card_give)
		TextView giveTv;
		@ViewComponent(id = R.id.add_bill_select_card_no_tv)
		TextView cardNoTv;
		@ViewComponent(id = R.id.add_bill_select_card_debt)
		TextView debtTv;

		@Override
		public void bindData(JsCard item, int curPosition) {
			// Concatenation turns each value into text, so setText gets a CharSequence even if a
			// getter returns a number.
			cardNoTv.setText("" + item.getSerialNum());
			nameTv.setText("" + item.getKind().getKindName());
			banlanceTv.setText("" + item.getAccountDue());
			cardCb.setButtonDrawable(ThemeFactory.getCurrentTheme().getCheckBoxDrawable());
			// Checked only for the card whose id matches selectedId, so at most that one card
			// shows as picked.
			cardCb.setChecked(StringUtil.isEqual(item.getId(), selectedId));
			// The given amount is formatted with Utils.formatMoney and inserted into the
			// add_bill_card_give string resource.
			giveTv.setText(context.getString(R.string.add_bill_card_give,
					Utils.formatMoney(item.getAccount().getGiven())));
			// The debt line uses the card's own due string, shown only for a positive debt total.
			if (item.getDebtTotal() > 0) {
				debtTv.setVisibility(View.VISIBLE);
				debtTv.setText(item.getDueStr());
			} else {
				debtTv.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Binds kind-7 cards the same way as NumHolder, except for the project line's visibility and
	 * the remaining-count text.
	 */
	class TreatmentHolder extends Holder<JsCard> {
		@ViewComponent(id = R.id.item_store_card_num_name_tv)
		TextView cardNameTv;

		@ViewComponent(id = R.id.item_store_card_num_no_tv)
		TextView cardNoTv;

		@ViewComponent(id = R.id.item_store_card_num_due_debt)
		TextView dueDebtTv;

		@ViewComponent(id = R.id.item_store_num_card_project)
		TextView cardProjecTv;

		@ViewComponent(id = R.id.item_store_card_num_remaind)
		TextView cardRemainCountTv;

		@Override
		public void bindData(JsCard item, int curPosition) {
			cardNameTv.setText(String.format("%s    %s",
					item.getKind().getKindName(), item.getSerialNum()));
			if (item.getDebtTotal() > 0) {
				dueDebtTv.setText("欠尾款" + item.getDebtTotal() + "元");
				dueDebtTv.setVisibility(View.VISIBLE);
			} else {
				dueDebtTv.setVisibility(View.GONE);
			}
			StringBuffer projectBuffer = new StringBuffer();
			if (item.getAccumulationServices() != null
					&& item.getAccumulationServices().size() > 0) {
				projectBuffer.append("适用项目：");
				Iterator<JsAccumulationService> iterable = item
						.getAccumulationServices().iterator();
				while (iterable.hasNext()) {
					projectBuffer.append(iterable.next().getName());
					if (iterable.hasNext()) {
						projectBuffer.append("，");
					} else {
						projectBuffer.append("           ");
					}
				}
			}
			cardProjecTv.setText(projectBuffer.toString().trim());
			// Kind type 7 hides the project line; any other kind type shows it.
			if (item.getKind().getKindType() == 7) {
				cardProjecTv.setVisibility(View.GONE);
			} else {
				cardProjecTv.setVisibility(View.VISIBLE);
			}
			// The remaining text comes ready-made from the card, with no unit appended here.
			cardRemainCountTv.setText("剩余次数："
					+ item.getTreatmentServiceRemaindStr());
		}

	}

	/**
	 * The kind type is used directly as the view type, which drives both getLayoutId and
	 * createHolder.
	 */
	@Override
	public int getItemViewType(int position) {
		return getItem(position).getKind().getKindType();
	}

}
