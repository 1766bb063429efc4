package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JSGoods;
import com.nd.hairdressing.dao.net.model.JSGoodsKind;
import com.nd.hairdressing.dao.net.model.JSGoodsSimple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InvoicingOrderGoodsAddAdapterTest {

    /** 单据选商品：选中从 1 件起，加减改数量，减到 1 以下即取消选中 */
    @Test
    public void pickingAGoodsCountsItUpAndDownUntilItIsDropped() {
        Context context = RuntimeEnvironment.getApplication();
        JSGoods goods = new JSGoods();
        goods.setId("g1");
        goods.setName("洗发水");
        goods.setPurchasePrice(30);
        goods.setStockNum(12);
        goods.setUnit("瓶");
        JSGoodsKind kind = new JSGoodsKind();
        kind.setName("洗护");
        kind.setItems(Collections.singletonList(goods));
        InvoicingOrderGoodsAddAdapter adapter = new InvoicingOrderGoodsAddAdapter(context, 1);
        adapter.setKinds(Collections.singletonList(kind));

        View row = adapter.getChildView(0, 0, true, null, new FrameLayout(context));
        TextView numTv = (TextView) row.findViewById(R.id.num_tv);
        assertEquals("余12瓶", ((TextView) row.findViewById(R.id.stock_tv)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.edit_view).getVisibility());

        row.findViewById(R.id.edit_ibtn).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.edit_view).getVisibility());
        assertPicked(adapter, 1);

        row.findViewById(R.id.add_btn).performClick();
        row.findViewById(R.id.add_btn).performClick();
        assertEquals("3", numTv.getText().toString());
        assertPicked(adapter, 3);

        row.findViewById(R.id.reduce_btn).performClick();
        assertPicked(adapter, 2);
        row.findViewById(R.id.reduce_btn).performClick();
        row.findViewById(R.id.reduce_btn).performClick();
        assertTrue(adapter.getSelectedGoodsList().isEmpty());
        assertFalse(goods.isSelected());
        assertEquals(View.VISIBLE, row.findViewById(R.id.edit_ibtn).getVisibility());
    }

    private static void assertPicked(InvoicingOrderGoodsAddAdapter adapter, int num) {
        List<JSGoodsSimple> picked = adapter.getSelectedGoodsList();
        assertEquals(1, picked.size());
        assertEquals("g1", picked.get(0).getId());
        assertEquals(num, picked.get(0).getNum());
        assertEquals(30, picked.get(0).getPrice(), 0);
    }
}
