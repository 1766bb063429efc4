package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.dao.net.parser.ProductParser;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.AmountUtils;

import org.json.JSONException;

import de.greenrobot.event.EventBus;

/**
 * 商品详情：按编号(PRODUCT)拉取商品并显示；右上角进入编辑(InvoicingGoodsEditActivity，ISEDIT)，
 * 商品改动(GoodsChange)后重新拉取。
 */
public class InvoicingGoodsDetailActivity extends BaseFragmentActivity {
    private ViewHolder views = new ViewHolder();
    private String productId;
    private JsProduct product;

    class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.name_tv) TextView nameTv;
        @ViewComponent(id = R.id.price_tv) TextView priceTv;
        @ViewComponent(id = R.id.goods_purchase_price_tv) TextView purchasePriceTv;
        @ViewComponent(id = R.id.goods_brand_tv) TextView brandTv;
        @ViewComponent(id = R.id.goods_unit_tv) TextView unitTv;
        @ViewComponent(id = R.id.goods_kind_tv) TextView kindTv;
        @ViewComponent(id = R.id.statusTv) TextView statusTv;
        @ViewComponent(id = R.id.stock_tv) TextView stockTv;
    }

    @Override
    protected UnMixable getViewInjectTarget() {
        return views;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoicing_goods_detail_activity);
        setTitleRes(R.string.invoicing_goods_detail_title);
        setRightButtonImage(R.drawable.ic_product_edit);
        productId = getIntent().getStringExtra("PRODUCT");
        EventBus.getDefault().register(this);
        runAction(new LoadProductAction());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(ShopEventType.GoodsChange event) {
        // 本商品已删除：详情随之关闭
        if (String.valueOf(event.goodsId).equals(productId)) {
            finish();
            return;
        }
        runAction(new LoadProductAction());
    }

    @Override
    protected void onOtherClick(int viewId) {
        if (viewId == R.id.btn_title_bar_right && product != null) {
            Intent intent = new Intent(this, InvoicingGoodsEditActivity.class);
            try {
                intent.putExtra("PRODUCT", new ProductParser().toJson(product).toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            intent.putExtra("ISEDIT", true);
            startActivity(intent);
        }
    }

    private void showProduct() {
        views.nameTv.setText(product.getName());
        views.priceTv.setText("￥" + AmountUtils.format(product.getPrice()));
        views.purchasePriceTv.setText("￥" + AmountUtils.format(product.getPurchasePrice()));
        views.brandTv.setText(product.getBrandName());
        views.unitTv.setText(product.getUnit());
        views.kindTv.setText(product.getKindName());
        views.statusTv.setText(product.getStatusStr());
        views.stockTv.setText(String.valueOf(product.getInventorynum()));
    }

    class LoadProductAction extends ProgressAction<JsProduct> {
        @Override
        public JsProduct compute() throws NdException {
            return ApiManager.getInstance(InvoicingGoodsDetailActivity.this).fetchProduct(productId);
        }

        @Override
        public void onSuccess(JsProduct value) {
            product = value;
            showProduct();
        }
    }
}
