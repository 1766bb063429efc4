/*
 * Lets the user pick goods for an invoicing order from a left-hand list of kinds and a
 * pinned-header expandable list of goods grouped by kind. onCreate builds the views, then runs
 * loadTask, which fetches hot goods plus all kinds, marks goods already chosen by the caller, and
 * shows them. The goodsKinds field keeps the full loaded list. Search text filters it into new
 * kind lists that share the same goods objects, and an empty search shows the full list again. The
 * title's right button posts the current goods adapter's selection on EventBus and closes the
 * screen.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.CollectionUtils;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JSGoods;
import com.nd.hairdressing.dao.net.model.JSGoodsKind;
import com.nd.hairdressing.dao.net.model.JSGoodsSimple;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.adapter.InvoicingOrderGoodsAddAdapter;
import com.nd.hairdressing.page.shopmanager.invoicing.adapter.InvoicingOrderGoodsKindAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.widget.pingheader.PinnedHeaderExpandableListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品选择
 * 
 */
public class InvoicingGoodsSelectActivity extends BaseFragmentActivity {
	InvoicingOrderGoodsKindAdapter kindAdapter;
	/**
	 * Full unfiltered result of the last load; replaced in applyGoodsKinds and never narrowed by a
	 * search.
	 */
	List<JSGoodsKind> goodsKinds = new ArrayList<JSGoodsKind>();
	InvoicingOrderGoodsAddAdapter goodsAdapter;
	ListView kindListView;

	PinnedHeaderExpandableListView goodsListView;

	/**
	 * Read from the "category" extra (default 0) and handed to every goods adapter this activity
	 * creates.
	 */
	private int category; 

	ViewHolder viewHolder = new ViewHolder(this);

	/**
	 * 启动商品选择
	 * 
	 * @param context
	 *            调用者
	 * @param category
	 *            商品类型
	 * @param selectGoodsList
	 *            已选商品
	 */
	public static void start(Context context, int category,
			List<JSGoodsSimple> selectGoodsList) {

		// The list is cast to ArrayList so it can travel as a Serializable extra, so callers must
		// pass an ArrayList or null.
		Intent intent = new Intent(context,
				InvoicingGoodsSelectActivity.class);
		intent.putExtra("category", category);
		intent.putExtra("chose_goods", (ArrayList) selectGoodsList);
		context.startActivity(intent);
	}

	static class ViewHolder implements UnMixable {

		final InvoicingGoodsSelectActivity activity;

		ViewHolder(InvoicingGoodsSelectActivity activity) {
			this.activity = activity;
		}

		@ViewComponent(R.id.activity_invoicing_order_goods_select_search_et)
		EditText etSearch;

		@ViewComponent(R.id.activity_invoicing_order_goods_select_search_ibtn)
		ImageButton ibtnClear;

		@ViewComponent(R.id.activity_invoicing_order_goods_select_none_tv)
		TextView tvNone;

		@ViewComponent(R.id.activity_invoicing_order_goods_select_content_ll)
		View viewReslut;

	}

	/**
	 * Each call gives the kind list and the goods list the same kinds list, so row position N in
	 * one matches group N in the other.
	 */
	private void showGoodsKinds(List<JSGoodsKind> goodsKinds) {
		if (goodsKinds == null || goodsKinds.size() == 0) {
			viewHolder.tvNone.setVisibility(View.VISIBLE);
			viewHolder.viewReslut.setVisibility(View.GONE);
		} else {
			viewHolder.tvNone.setVisibility(View.GONE);
			viewHolder.viewReslut.setVisibility(View.VISIBLE);
		}
		kindAdapter.setItems(goodsKinds);

		// A fresh adapter replaces the previous one on every call, and the done button reads
		// whichever adapter is current.
		goodsAdapter = new InvoicingOrderGoodsAddAdapter(this, category);
		goodsListView.setAdapter(goodsAdapter);
		goodsAdapter.setKinds(goodsKinds);
		// Every group is expanded here because group clicks are consumed, so the user cannot open
		// a group.
		for (int i = 0; i < goodsKinds.size(); i++) {
			goodsListView.expandGroup(i);
		}
	}

	/**
	 * Started by runAction in onCreate; compute's result arrives in onSuccess, which casts it back
	 * to the kind list.
	 */
	ProgressAction<List<JSGoodsKind>> loadTask = new ProgressAction() {

		@Override
		public Object compute() throws NdException {
			return loadGoodsKinds();
		}

		@Override
		public void onSuccess(Object result) {
			applyGoodsKinds((List<JSGoodsKind>) result);
		}

		public void applyGoodsKinds(List<JSGoodsKind> result) {
			goodsKinds = result;
			// Marking runs before showGoodsKinds so the new adapter sees the selected flags and
			// counts.
			markSelectedGoods(goodsKinds,(ArrayList<JSGoodsSimple>) getIntent().getSerializableExtra("chose_goods"));
			showGoodsKinds(goodsKinds);
			// Highlights the first kind until the header binding takes over.
			if(goodsKinds!=null && goodsKinds.size()>0){
				kindAdapter.setSelectedId(goodsKinds.get(0).getId());
			}
			goodsListView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {

				@Override
				public View createHeaderView() {

					View view = View.inflate(InvoicingGoodsSelectActivity.this,
							R.layout.item_invoicing_list_kind_goods_layout_head_foot, null);
					view.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					// A null tag makes the first bind count as a kind change, so the kind list
					// gets synced.
					view.setTag(null);
					return view;

				}

				@Override
				public void bindHeaderView(View headerView, int firstVisibleGroupPos) {
					
					// A position of -1 means no group is visible.
					if (firstVisibleGroupPos <= -1 || goodsAdapter.getKinds().size()<=0) {
						return;
					}

					JSGoodsKind goodsKind = goodsAdapter.getKinds().get(
							firstVisibleGroupPos);

					TextView goodsKindTv = (TextView) headerView
							.findViewById(R.id.item_merchandise_list_kind_tv);

					TextView goodsKindNumTv = (TextView) headerView
							.findViewById(R.id.item_goods_list_kind_num_tv);

					goodsKindTv.setText(goodsKind.getName());
					// A kind with 5 items shows "(5)".
					goodsKindNumTv.setText(String.format("(%d)",
							goodsKind.getItems().size()));

					// A header whose tag already holds the current kind id only gets a relayout.
					// Otherwise the kind list is synced to the current kind.
					if (headerView.getTag() != null) {
						String lastKindId = (String) headerView.getTag();
						if (lastKindId.equals(goodsKind.getId())) {
							goodsListView.requestLayout();
							return;
						}
					}

					goodsListView.requestLayout();
					// Storing the id lets the next bind of the same kind skip the kind-list sync.
					headerView.setTag(goodsKind.getId());

					kindAdapter.setSelectedId(goodsKind.getId());

					// The kind list scrolls to the same index, which is valid because both lists
					// were built from one kinds list.
					kindListView.setSelection(firstVisibleGroupPos);
				}
			});
		}

		// With 3 hot goods and 4 server kinds the result has 5 groups, with the synthetic hot kind
		// (id "0") first. With no hot goods, the hot kind is left out.
		public List<JSGoodsKind> loadGoodsKinds() throws NdException {

			List<JSGoodsKind> goodsKinds = new ArrayList<JSGoodsKind>();

			// 热销商品
			List<JSGoods> newestGoods = ManagerFactory.getInvoicingManager()
					.getHotGoods();

			if (newestGoods != null && newestGoods.size() > 0) {
				JSGoodsKind newestKind = new JSGoodsKind();
				newestKind.setId("0");
				newestKind.setName("热销");
				newestKind.setItems(newestGoods);
				goodsKinds.add(newestKind);
			}

			goodsKinds.addAll(ManagerFactory.getInvoicingManager().getGoodsKinds());

			return goodsKinds;
		}

	};

	/**
	 * 根据搜索条件过滤结果
	 * 
	 * @param searchText
	 *            搜索关键字
	 */
	private void filterGoods(String searchText) {

		// Returns with the display unchanged while nothing has been loaded.
		if (goodsKinds == null || goodsKinds.size() <= 0)
			return;
		List<JSGoodsKind> filterKinds = new ArrayList<JSGoodsKind>();

		for (JSGoodsKind goodsKind : goodsKinds) {
			List<JSGoods> filterGoods = new ArrayList<JSGoods>();

			// Kinds with no items or an empty id never appear in search results.
			if (goodsKind.getItems() == null || goodsKind.getItems().size() <= 0
					|| StringUtil.isEmpty(goodsKind.getId())) {
				continue;
			}

			for (JSGoods goods : goodsKind.getItems()) {
				// Plain case-sensitive substring match on name, pinyin or py, so all three getters
				// must be non-null.
				if (goods.getName().contains(searchText)
						|| goods.getPinyin().contains(searchText)
						|| goods.getPy().contains(searchText)) {
					filterGoods.add(goods);
				}
			}
			// Kinds without a match are dropped, so group positions shrink, and the kind list is
			// rebuilt from the same filterKinds.
			if (filterGoods.size() > 0) {
				// A new kind wraps the original goods objects, so selection flags set while
				// filtering remain on the full list too.
				JSGoodsKind filterKind = new JSGoodsKind();
				filterKind.setId(goodsKind.getId());
				filterKind.setName(goodsKind.getName());
				filterKind.setItems(filterGoods);
				filterKinds.add(filterKind);
			}
		}

		showGoodsKinds(filterKinds);

	}

	/**
	 * 对已选商品进行标记
	 * @param goodsKinds 商品分类
	 * @param selectGoods 已选商品
	 */
	private void markSelectedGoods(List<JSGoodsKind> goodsKinds, List<JSGoodsSimple> selectGoods){
		// Does nothing when either list is empty.
		if(CollectionUtils.isEmpty(goodsKinds)||CollectionUtils.isEmpty(selectGoods)){
			return ;
		}
		for(JSGoodsKind kind: goodsKinds){
			if(CollectionUtils.isEmpty(kind.getItems())){
				continue;
			}
			for(JSGoods goods:kind.getItems()){
				// Matches by id and copies the chosen quantity. The break means only the first
				// entry with a given id is used.
				for(JSGoodsSimple selectGoods1:selectGoods){
					if(StringUtil.isEqual(selectGoods1.getId(),goods.getId())){
						goods.setSelectNum(selectGoods1.getNum());
						goods.setSelected(true);
						break;
					}
				}
			}
		}
	}
 
	private void applyTheme() {
		findViewById(
				R.id.activity_invoicing_order_goods_select_search_ll)
				.setBackgroundResource(ThemeFactory.getInstance().getBackgroundRes());

	}

	private void initViews() {
		
		// Must run before any viewHolder field is used, such as ibtnClear below.
		ViewInject.inject(viewHolder, this);
		setTitleText("商品清单");
		setRightButtonImage(R.drawable.title_done);
		setBackIcon(R.drawable.title_close);
		
		// Read before the first goods adapter is built, since the adapter takes it in its
		// constructor.
		category = getIntent().getIntExtra("category", 0);
		
		kindListView = (ListView) findViewById(R.id.activity_invoicing_order_goods_select_goods_kind_lv);

		// Starts empty and is replaced once loading succeeds.
		goodsAdapter = new InvoicingOrderGoodsAddAdapter(this, category);
		goodsListView = (PinnedHeaderExpandableListView) findViewById(R.id.activity_invoicing_order_goods_select_pin_lv);
		goodsListView.setAdapter(goodsAdapter);
		
		kindListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position indexes the goods adapter's kinds, which mirror the kind list's
				// rows.
				kindAdapter
						.setSelectedId((goodsAdapter.getKinds().get(position).getId()));

				goodsListView.setSelectedGroup(position);
			}
		});
		
		kindAdapter = new InvoicingOrderGoodsKindAdapter(this);
		
		kindListView.setAdapter(kindAdapter);

		EditText etSearch = (EditText) findViewById(R.id.activity_invoicing_order_goods_select_search_et);
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Non-empty text filters and shows the clear button; empty text restores the full
				// list and hides it.
				if (!StringUtil.isEmpty(editable.toString())) {
					filterGoods(editable.toString());
					viewHolder.ibtnClear.setVisibility(View.VISIBLE);
				}else {
					showGoodsKinds(goodsKinds);
					viewHolder.ibtnClear
							.setVisibility(View.GONE);
				}
			}
		});

		// 屏蔽分组点击
		goodsListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes the click, so groups stay expanded.
				return true;
			}
		});
		
		// onOtherClick handles this button's id by clearing the search box.
		viewHolder.ibtnClear.setOnClickListener(this);
	}

	@Override
	protected void onOtherClick(int widgetId) {

		switch (widgetId) {
		case R.id.activity_invoicing_order_goods_select_search_ibtn: {
			// Emptying the text fires afterTextChanged, which restores the full list.
			viewHolder.etSearch.setText("");
			break;

		}
		case R.id.btn_title_bar_right: {
			EventBus.getDefault().post(new ShopEventType.OrderGoodsSelect(goodsAdapter.getSelectedGoodsList()));
			finish();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoicing_order_goods_select);
		initViews();
		applyTheme();
		// Loading starts last because applyGoodsKinds needs the adapters and list views built by
		// initViews.
		runAction(loadTask);
	}
}
