/*
 * Lists coupons grouped under type headers and returns the tapped coupon's kind id and name to the
 * calling activity. setCoupons copies the given list into the adapter's own list. getView inflates
 * a row or reuses one with its cached ViewHolder, and a click listener on the name panel finishes
 * the pick.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JsCoupon;

import java.util.ArrayList;
import java.util.List;

public class CouponJFSCAdapter extends BaseAdapter{
	List<JsCoupon> coupons = new ArrayList<JsCoupon>();
	Context context = null;
	public CouponJFSCAdapter(Context context){
		this.context = context;
	}
	public void setCoupons(List<JsCoupon> coupons){
		this.coupons.clear();
		// Copies into the adapter's own list, so later changes to the argument are not seen until
		// setCoupons is called again.
		this.coupons.addAll(coupons);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
            convertView = View.inflate(parent.getContext(), 2130903201, null);
            holder = new ViewHolder();
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		
		final JsCoupon coupon = (JsCoupon) getItem(position);
		
		holder.typeBar.setText(coupon.getKind().getTypeBarName());
		// The header shows on row 0 and wherever the kind type differs from the previous coupon's.
		holder.typeBar.setVisibility(position == 0 || ((JsCoupon) getItem(position-1)).getKind().getType() != coupon.getKind().getType()
				?View.VISIBLE:View.GONE);
		
		holder.couponname.setText(coupon.getKind().getName());
		// A new listener is set on each bind so a recycled row reports its current position. The
		// context must be an Activity, which receives RESULT_OK with return.id and return.name and
		// is then closed through onBackPressed.
		holder.pnlCouponName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Activity activity = (Activity) context;
				JsCoupon jsCoupon = (JsCoupon) getItem(position);
				Intent intent = new Intent();
				intent.putExtra("return.id", jsCoupon.getKind().getId());
				intent.putExtra("return.name", jsCoupon.getKind().getName());
				activity.setResult(Activity.RESULT_OK, intent);
				activity.onBackPressed();
			}
		});
		return convertView;
	}
	public class ViewHolder implements UnMixable{
		/** 类型标题条 */
	    @ViewComponent(2131165833)
	    TextView typeBar;
	    
	    /** 优惠券名称 */
	    @ViewComponent(2131165836)
	    TextView couponname;
	    
	  //Panel
	    @ViewComponent(2131166077)
	    LinearLayout pnlCouponName;
	}
}
