/*
 * Shows the shop's stock in three tabs: all goods, goods below their stock threshold, and goods of
 * one chosen kind. onCreate registers with EventBus, injects the views, adds three instances of
 * the same list fragment and then runs stockLoader. Its onSuccess caches the list in goods, feeds
 * the first two fragments and, if a kind is already chosen, filters again for the third. The kind
 * grid is fetched by kindLoader only when the kind tab is clicked and no kinds are cached;
 * choosing a grid item filters the cached goods. A StockChange event reloads the list without a
 * progress indicator.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JSGoods;
import com.nd.hairdressing.dao.net.model.JSGoodsKind;
import com.nd.hairdressing.dao.net.model.JSInvoicingStockList;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.adapter.InvoicingGoodsKindGridAdapter;
import com.nd.hairdressing.page.shopmanager.invoicing.fragment.InvoicingStockAllFragment;
import com.nd.hairdressing.theme.ThemeFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点－－>库存列表
 */
public class InvoicingStockListActivity extends BaseFragmentActivity {
    /**
     * All three tabs use the same fragment class; they differ only in the list passed to setGoods.
     */
    private InvoicingStockAllFragment allFragment, lowStockFragment, kindFragment;
    InvoicingGoodsKindGridAdapter kindAdapter;
    /**
     * Stays null until kindLoader succeeds, and the kind tab uses null to mean "fetch the kinds".
     * If a fetch fails, the next click tries again.
     */
    List<JSGoodsKind> goodsKinds = null;
    /**
     * The last full list from stockLoader. It starts empty, so filtering before the first load
     * gives an empty kind tab.
     */
    List<JSGoods> goods = new ArrayList<>();
    /**
     * Set only by a grid click and never cleared, so every later reload filters the kind tab
     * again, even while another tab is showing.
     */
    JSGoodsKind selectedKind = null;

    /**
     * Its widget fields stay null until ViewInject.inject runs in initViews, so nothing may touch
     * them earlier.
     */
    ViewHolder views = new ViewHolder(this);

    static class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.all_rb)
        RadioButton allRb;
        @ViewComponent(id = R.id.out_of_rb)
        RadioButton outOfRb;
        @ViewComponent(id = R.id.kind_rb)
        RadioButton kindRb;
        @ViewComponent(id = R.id.count_tv)
        TextView countTv;
        @ViewComponent(id = R.id.invoicing_stock_list_view_flipper)
        ViewFlipper flipperView;
        @ViewComponent(id = R.id.kinds_gv)
        GridView kindGv;

        private final InvoicingStockListActivity activity;

        ViewHolder(InvoicingStockListActivity inactivity) {
            activity = inactivity;
        }
    }

    /**
     * compute fetches the list; onSuccess updates the cache, the tabs and the badge. This action
     * is also rerun, with no progress indicator, on each StockChange event.
     */
    private ProgressAction<JSInvoicingStockList> stockLoader = new ProgressAction<JSInvoicingStockList>() {
        @Override
        public JSInvoicingStockList compute() throws NdException {
            return fetchStockList();
        }

        @Override
        public void onSuccess(JSInvoicingStockList result) {
            goods = result.getList();
            showStockList(result.getList());
            if (selectedKind != null) {
                filterByKind();
            }
        }

        public JSInvoicingStockList fetchStockList() throws NdException {
            return ManagerFactory.getInvoicingManager().getStockList(-100, -100);
        }
    };


    public static void start(Context context) {
        Intent intent = new Intent(context, InvoicingStockListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Splits the list by isLowerThreshold. For example, 5 goods with 2 below their threshold give
     * allFragment 5 items, lowStockFragment 2 and a badge reading "2". A null list is passed to
     * allFragment unchanged, while the low-stock tab gets an empty list and the badge is hidden.
     */
    private void showStockList(List<JSGoods> goods) {
        List<JSGoods> lowerGoods = new ArrayList<JSGoods>();
        if (goods != null && goods.size() > 0) {
            for (JSGoods good : goods) {
                if (good.isLowerThreshold()) {
                    lowerGoods.add(good);
                }
            }
        }
        allFragment.setGoods(goods);

        lowStockFragment.setGoods(lowerGoods);
        if (lowerGoods.size() > 0) {
            views.countTv.setVisibility(View.VISIBLE);
            views.countTv.setText(String.valueOf(lowerGoods.size()));
        } else {
            views.countTv.setVisibility(View.GONE);
        }
    }

    private void applyTheme() {
        // 标题栏
        findViewById(R.id.title).setBackgroundResource(ThemeFactory.getTheme().getTitleBackground());
        // 顶部tab
        findViewById(R.id.rb).setBackgroundResource(ThemeFactory.getTheme().getTabBarBackground());
        views.allRb.setBackgroundResource(ThemeFactory.getTheme().getTabLeftBackground());
        views.outOfRb.setBackgroundResource(ThemeFactory.getTheme().getTabMiddleBackground());
        views.kindRb.setBackgroundResource(ThemeFactory.getTheme().getTabRightBackground());
        views.allRb.setTextColor(getResources().getColorStateList(ThemeFactory.getTheme().getTabTextColor()));
        views.outOfRb.setTextColor(getResources().getColorStateList(ThemeFactory.getTheme().getTabTextColor()));
        views.kindRb.setTextColor(getResources().getColorStateList(ThemeFactory.getTheme().getTabTextColor()));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes first and is undone in onDestroy, so StockChange events reach this
        // activity for its whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicing_stock_list);
        initViews();
        applyTheme();

        // Runs last because onSuccess uses the fragments and countTv that initViews sets up.
        runAction(stockLoader);
    }

    private void initViews() {
        setTitleText("库存列表");
        ViewInject.inject(views, this);

        allFragment = new InvoicingStockAllFragment();
        lowStockFragment = new InvoicingStockAllFragment();
        kindFragment = new InvoicingStockAllFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.stock_all_fragment, allFragment);
        transaction.add(R.id.out_of_fragment, lowStockFragment);
        transaction.add(R.id.kind_fragment, kindFragment);
        transaction.commit();

        // Each listener acts only when its own button becomes checked and then unchecks the other
        // two. Those unchecks call the other listeners with false, which do nothing. Switching
        // tabs also resets the kind label to "类别".
        views.allRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    views.outOfRb.setChecked(false);
                    views.kindRb.setChecked(false);
                    views.flipperView.setDisplayedChild(0);
                    views.kindRb.setText("类别");
                }
            }
        });

        views.outOfRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    views.allRb.setChecked(false);
                    views.kindRb.setChecked(false);
                    views.flipperView.setDisplayedChild(1);
                    views.kindRb.setText("类别");
                }

            }
        });

        // The kind tab uses a click listener, not a checked-change listener, so it reacts on every
        // tap. It shows flipper child 3 and clears the label; choosing a kind then switches to
        // child 2.
        views.kindRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                views.allRb.setChecked(false);
                views.outOfRb.setChecked(false);
                views.flipperView.setDisplayedChild(3);
                views.kindRb.setText("类别");
                if (goodsKinds == null) {
                    runAction(kindLoader);
                }
            }
        });

        kindAdapter = new InvoicingGoodsKindGridAdapter(this);
        views.kindGv.setAdapter(kindAdapter);
        views.kindGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes goodsKinds directly, which relies on the adapter holding the same list
                // that kindLoader passed to setItems.
                selectedKind = goodsKinds.get(i);
                views.kindRb.setText(goodsKinds.get(i).getName());
                views.flipperView.setDisplayedChild(2);
                filterByKind();
            }
        });
    }

    /**
     * Keeps the goods whose agent kind id equals the chosen kind's id, using equals. For example,
     * if selectedKind has id 7 and goods hold kinds 7, 3 and 7, two items reach kindFragment.
     * selectedKind must be non-null, and both callers check or set it first.
     */
    final void filterByKind() {
        List<JSGoods> gfilters = new ArrayList<JSGoods>();
        if (goods != null && goods.size() > 0) {
            for (JSGoods good : goods) {
                if (good.getAgentKind().getId().equals(selectedKind.getId())) {
                    gfilters.add(good);
                }
            }
        }
        kindFragment.setGoods(gfilters);
    }

    ProgressAction<List<JSGoodsKind>> kindLoader = new ProgressAction<List<JSGoodsKind>>() {

        @Override
        public List<JSGoodsKind> compute() throws NdException {
            return fetchGoodsKinds();
        }

        @Override
        public void onSuccess(List<JSGoodsKind> result) {
            // The kinds are cached so that later clicks on the kind tab do not fetch them again.
            goodsKinds = result;
            kindAdapter.setItems(goodsKinds);
        }

        public List<JSGoodsKind> fetchGoodsKinds() throws NdException {
            return ManagerFactory.getInvoicingManager().getGoodsKinds();
        }
    };

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called on the main thread for each StockChange that InvoicingStockModifyActivity posts after
     * a save. The reload also refilters the kind tab through onSuccess.
     */
    public void onEventMainThread(ShopEventType.StockChange event) {
        runAction(stockLoader.setShowProgress(false));
    }
}
