/*
 * Lets the user pick coupons and enter a count for each. Selection is kept as coupon kind ids in
 * selectedIds: bindHolder reads it to check boxes, and the row click listener toggles it. Counts
 * go straight into the JsCoupon items through one shared text watcher that the focus listener
 * attaches to the focused count field. setSelectedCoupons seeds counts and selection from an
 * earlier choice, and getSelectedCoupons returns the chosen items in list order.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.theme.ThemeFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponAddListAdapter extends AbstractAdapter implements AdapterView.OnItemClickListener {

    //选中项集合
    List<String> selectedIds = new ArrayList<>();
    CouponAddListAdapter$EditTextWatcher textWatcher = new CouponAddListAdapter$EditTextWatcher(this);

    public CouponAddListAdapter(Context context){
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 2130903148;
    }

    public String getCouponKindId(int position) {
        return ((JsCoupon)getItem(position)).getKind().getId();
    }

    @Override
    protected UnMixable createHolder() {
        return newHolder();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}

    @Override
    public void bindViewHolder(UnMixable holder, Object item, int position) {
        bindHolder((CouponAddListAdapter$ViewHolder)holder, (JsCoupon)item, position);
    }

    public void bindHolder(CouponAddListAdapter$ViewHolder holder, JsCoupon item, int position) {
        // Only coupons whose kind type is 8 or 2 are bound; for any other type nothing is set on
        // the holder.
        if (item.getKind().getType() == 8
                || item.getKind().getType() == 2){
            // The watcher is detached before setText. Otherwise writing this item's count into a
            // recycled field would be copied into the coupon the watcher currently points at.
            holder.countTv.removeTextChangedListener(textWatcher);
            holder.couponCb.setButtonDrawable(ThemeFactory.getInstance().getCheckBoxDrawable());
            holder.couponCb.setChecked(selectedIds.indexOf(item.getKind().getId()) > -1);
            holder.typeBarTv.setText(item.getTypeBarName());
            // The type header shows on the first row and wherever the type differs from the
            // previous row. For example, types 2, 2, 8 show it at positions 0 and 2.
            holder.typeBarTv.setVisibility(position == 0 || ((JsCoupon)getItem(position - 1)).getKind().getType() != item.getKind().getType() ? View.VISIBLE : View.GONE);
            holder.couponNameTv.setText(item.getKind().getName());
            holder.countTv.setText(String.valueOf(item.getCount()));
            holder.countTv.setTag(item);
            holder.countTv.setOnFocusChangeListener(focusListener);
            // If the recycled field still has focus, the watcher is reattached at once so it
            // targets this row's coupon instead of waiting for a focus change.
            if (holder.countTv.hasFocus()) {
                focusListener.onFocusChange(holder.countTv, true);
            }
            holder.couponLl.setOnClickListener(new CouponAddListAdapter$ItemClickListener(this, item, holder));
        }
    }

    private View.OnFocusChangeListener focusListener = new CouponAddListAdapter$1(this);

    /**
     * 已选优惠券数据初始化
     */
    public void setSelectedCoupons(ArrayList<JsCoupon> coupons) {

        HashMap<String, JsCoupon> couponMap = new HashMap<>();
        selectedIds = new ArrayList<>();
        for (JsCoupon coupon : coupons) {
            // When two given coupons share a kind id, the later one's count wins.
            couponMap.put(coupon.getKind().getId(), coupon);
        }

        JsCoupon coupon;
        String key;
        int count = getCount();
        // Only adapter items whose kind id is in the map get the count copied and are selected.
        // Other items keep their counts and stay unselected because selectedIds was reset.
        for (int i = 0; i < count; i++) {
            coupon = (JsCoupon) getItem(i);
            key = coupon.getKind().getId();
            if (couponMap.containsKey(key)){
                coupon.setCount(couponMap.get(key).getCount());
                if (!selectedIds.contains(key))
                    selectedIds.add(key);
            }
        }
    }

    public ArrayList<JsCoupon> getSelectedCoupons(){
        ArrayList<JsCoupon> list = new ArrayList<>();
        JsCoupon coupon;
        int count = getCount();
        for (int i = 0; i < count; i++) {
            coupon = (JsCoupon) getItem(i);
            if (selectedIds.indexOf(getCouponKindId(i)) > -1)
                list.add(coupon);
        }
        return list;
    }

    protected CouponAddListAdapter$ViewHolder newHolder(){
        return new CouponAddListAdapter$ViewHolder(this);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
