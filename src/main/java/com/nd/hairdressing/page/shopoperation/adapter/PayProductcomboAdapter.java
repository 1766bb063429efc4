/*
 * Lists product combos on the payment screen, one row per combo, and lets a tap open the
 * price-editing screen for that row. Binding reads only the first service product of each combo
 * for the name, the unit price times quantity and the payable price, and draws one dot per
 * assigned worker. A tap stores the row in selectedPosition, which getSelectedProductcombo later
 * reads, then starts PayActualActivity for a result with request code 5003. The hosting activity
 * therefore has to handle that result. When the adapter was built with clickEnabled false, taps do
 * nothing.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.dao.net.model.JsProductcombo;
import com.nd.hairdressing.dao.net.model.JsServiceProduct;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.page.shopoperation.PayActualActivity;
import com.nd.hairdressing.util.Utils;

/** 
 * 产品套餐适配器 
 */
public class PayProductcomboAdapter extends AbstractAdapter implements  AdapterView.OnItemClickListener{
    /**
     * Used to build the dot views, the Intent and the analytics event; taps launch only when this
     * is an Activity.
     */
    private Context context2;


    public PayProductcomboAdapter(Context context, boolean clickEnabled) {
        super(context);
        this.context2 = context;
        this.clickEnabled = clickEnabled;
    }

    /**
     * Field initializers run before the constructor body, so the constructor argument always
     * replaces this default.
     */
    private boolean clickEnabled = true;

    /**
     * Starts at 0, the first row, until setSelectedPosition or a tap changes it.
     */
    private int selectedPosition;
    private boolean visible = true;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void bindProductcombo(PayServiceViewHolder holder, JsProductcombo item, int position) {
        // Needs at least one service product, because get(0) throws on an empty list.
        JsServiceProduct productcombo = item.getServiceProductList().get(0);
        JsProduct product = productcombo.getProduct();
        
        holder.nameTv.setText(product.getName());
        holder.priceTv.setText("￥" + Utils.formatMoney(product.getPrice()) + "x"
                + productcombo.getNum());
        if (productcombo.getPrice() != null)
        	holder.discountTv.setText("￥" + Utils.formatMoney(productcombo.getPrice().getPayable()));
        else
        	holder.discountTv.setText("");
        
       
        	// one dot per assigned worker
        	holder.pointContainerLl.removeAllViews();
        	// The dots were cleared just above so that a recycled row does not keep the previous
        	// combo's dots. Each dot is 8 by 8 pixels with a 5 pixel right margin.
        	for (int i = 0; i < item.getServiceWorkerList().size(); i++) {
				View pointView = new View(context2);
				pointView.setBackgroundResource(R.drawable.bluedot_selector);
				LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(8, 8);
				llParams.rightMargin = 5;
				pointView.setLayoutParams(llParams);
				holder.pointContainerLl.addView(pointView);
			}
    }

    @Override
    protected UnMixable createHolder() {
        return createViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_service_list_item;
    }

    protected PayServiceViewHolder createViewHolder() {
        return new PayServiceViewHolder();
    }
    
	public JsProductcombo getSelectedProductcombo(){
		// An index at or past getCount, such as 2 in a two-row list, yields null instead of an
		// item.
		if (selectedPosition < getCount()) {
			return (JsProductcombo)getItem(selectedPosition);
		} else {
			return null;
		}
		
	}
    @Override
    public void bindViewHolder(UnMixable holder, Object item, int position) {
        bindProductcombo((PayServiceViewHolder) holder, (JsProductcombo) item, position);
    }

  
    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        if (!clickEnabled) {
            return;
        }
        MobclickAgent.onEvent(context2 , "clickModifyEach");
    // Only an Activity can start PayActualActivity for a result, so other contexts just record the
    // event and stop.
    if (context2 instanceof Activity) {

            selectedPosition = position;

            JsServiceProduct jsServiceProduct = ((JsProductcombo)getItem(position)).getServiceProductList().get(0);
            JsProduct product = jsServiceProduct.getProduct();

            // The extras seed the editor with the product's list price, the current payable amount
            // and the existing adjustment reason. The title means editing the product amount.
            Intent intent = new Intent(context2,PayActualActivity.class);
            intent.putExtra("TITLE","修改产品金额");
            intent.putExtra("PARAM_PAYABLE",product.getPrice());
            intent.putExtra("PARAM_TOTAL",jsServiceProduct.getPrice().getPayable());
            intent.putExtra("PARAM_REASONTYPE",jsServiceProduct.getPrice().getReson().getReasonType());
            intent.putExtra("PARAM_REASONDESC",jsServiceProduct.getPrice().getReson().getReasonDesc());
            ((Activity) context2).startActivityForResult(intent, 5003);
    }
    }
}
