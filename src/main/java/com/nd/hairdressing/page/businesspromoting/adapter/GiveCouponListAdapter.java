/*
 * Backs an expandable list of coupons to give away, split into an experience-coupon group (type 8)
 * and a voucher group (type 2), each shown only when it has coupons. setCoupons fills the per-type
 * lists and the full list; the group and child methods map positions onto them so that group 0
 * holds experience coupons when any exist and vouchers otherwise. Selection is kept as a list of
 * coupon kind ids, toggled by tapping a row. Selected rows show an editable count, which a shared
 * text watcher writes back into the coupon while that field has focus, and getSelectedCoupons
 * returns the coupons whose kind id is selected.
 */
package com.nd.hairdressing.page.businesspromoting.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 赠送优惠券列表适配器
 */
public class GiveCouponListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * When true, rows show only the coupon worth and never the count field, whatever the
     * selection.
     */
    private boolean showPrice = false;

    private ArrayList<JsCoupon> normalCoupons = new ArrayList<>();
    private ArrayList<JsCoupon> experienceCoupons = new ArrayList<>();
    /**
     * Every coupon passed to setCoupons, in its order, including types other than 2 and 8; those
     * appear in no group but can still be returned by getSelectedCoupons.
     */
    private ArrayList<JsCoupon> allCoupons = new ArrayList<>();

    /**
     * Kind ids of the selected coupons; toggled by checkClickListener and read on every bind to
     * set the check state and choose between price and count.
     */
    List<String> selectedIds;

    /**
     * One watcher is shared by all count fields; countFocusListener attaches it only to the field
     * that has focus, so one coupon's count is edited at a time.
     */
    EditTextWatcher countWatcher;

    public GiveCouponListAdapter(Context context, boolean showPrice) {
        this.context = context;
        this.showPrice = showPrice;
        selectedIds = new ArrayList<>();
        countWatcher = new EditTextWatcher();
    }

    public ArrayList<JsCoupon> getSelectedCoupons() {
        ArrayList<JsCoupon> coupons = new ArrayList<>();
        int size = allCoupons.size();
        for (int i = 0; i < size; i++) {
            JsCoupon coupon = allCoupons.get(i);
            // Matching is by kind id, so if several coupons share a selected kind id, all of them
            // are returned, in allCoupons order.
            if (selectedIds.indexOf(allCoupons.get(i).getKind().getId()) > -1) {
                coupons.add(coupon);
            }
        }
        return coupons;
    }

    /**
     * Rebuilds all three lists from scratch, so a second call replaces the earlier coupons rather
     * than adding to them.
     */
    public void setCoupons(ArrayList<JsCoupon> couponList) {
        normalCoupons.clear();
        experienceCoupons.clear();
        allCoupons.clear();
        for (JsCoupon coupon : couponList) {
            // 类型 2 为代金券，类型 8 为体验券
            if (coupon.getKind().getType() == 2) {
                normalCoupons.add(coupon);
            } else
            if (coupon.getKind().getType() == 8) {
                experienceCoupons.add(coupon);
            }
        }
        allCoupons.addAll(couponList);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, not a copy, so taps in this adapter add to and remove from
     * that list; no refresh is triggered here, so rows already drawn keep their check state until
     * the next one.
     */
    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Group 0 falls back to vouchers when there are no experience coupons, which matches
        // getGroupCount reporting a single group in that case.
        if (groupPosition == 0) {
            // 体验券
            if (experienceCoupons.size() > 0) {
                return experienceCoupons.get(childPosition);
            } else {
                // 代金券
                return normalCoupons.get(childPosition);
            }
        } else {
            // 代金券
            return normalCoupons.get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.choose_coupon_child_item, null);
            holder = new ViewHolder();
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JsCoupon coupon = (JsCoupon) getChild(groupPosition, childPosition);

        // Detached before the text is set, so rebinding a recycled row does not fire the watcher
        // and overwrite the count of whichever coupon it currently holds.
        holder.countTv.removeTextChangedListener(countWatcher);

        holder.checkCb.setButtonDrawable(ThemeFactory.getTheme().getCheckBoxDrawable());
        holder.checkCb.setChecked(selectedIds.indexOf(coupon.getKind().getId()) > -1);
        holder.couponNameTv.setText(coupon.getKind().getName());
        holder.priceTv.setText("￥" + Utils.formatMoney(coupon.getKind().getWorth()));

        if (this.showPrice) {
            // 显示券的原始价格，不显示数量
            holder.countTv.setVisibility(View.GONE);
            holder.priceTv.setVisibility(View.VISIBLE);
        } else {
            holder.countTv.setVisibility(View.VISIBLE);
            // A selected coupon shows its count in place of the price; the price is made INVISIBLE
            // rather than GONE, so it still keeps its space in the row.
            if (selectedIds.indexOf(coupon.getKind().getId()) > -1) {
                // 展示赠送数量
                holder.countTv.setText(String.valueOf(coupon.getCount()));
                // The coupon is stored on the field so that countFocusListener can hand it to the
                // watcher when the field gains focus.
                holder.countTv.setTag(coupon);
                holder.countTv.setOnFocusChangeListener(countFocusListener);
                holder.countTv.setVisibility(View.VISIBLE);
                holder.priceTv.setVisibility(View.INVISIBLE);
            } else {
                holder.countTv.setVisibility(View.INVISIBLE);
                // 显示券的原始价格
                holder.priceTv.setVisibility(View.VISIBLE);
            }
        }

        // The coupon is stored under a second numeric tag key next to the holder tag, so
        // checkClickListener can read both from the tapped row.
        convertView.setTag(2130903148, coupon);
        convertView.setOnClickListener(checkClickListener);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 0) {
            // 体验券
            if (experienceCoupons.size() > 0) {
                return experienceCoupons.size();
            } else {
                // 代金券
                return normalCoupons.size();
            }
        } else {
            // 代金券
            return normalCoupons.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groupPosition == 0) {
            // 体验券
            if (experienceCoupons.size() > 0) {
                return "体验券";
            } else {
                // 代金券
                return "代金券";
            }
        } else {
            // 代金券
            return "代金券";
        }
    }

    @Override
    public int getGroupCount() {
        int count = 0;
        // Only non-empty lists count: for example, 3 experience coupons and 0 vouchers give 1
        // group, and no coupons at all give 0.
        if (experienceCoupons.size() > 0) {
            count++;
        }
        if (normalCoupons.size() > 0) {
            count++;
        }
        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.choose_coupon_parent_item, null);
            holder = new ParentViewHolder();
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }
        holder.titleTv.setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Binds the shared watcher to the focused field's coupon when the field gains focus, and
     * unbinds it when focus leaves, so typing changes only that coupon's count.
     */
    private OnFocusChangeListener countFocusListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            if (hasFocus) {
                countWatcher.setCoupon((JsCoupon) editText.getTag());
                editText.addTextChangedListener(countWatcher);
                editText.requestFocus();
            } else {
                countWatcher.setCoupon(null);
                editText.removeTextChangedListener(countWatcher);
            }
        }
    };

    /**
     * Toggles the tapped coupon's kind id in selectedIds and flips the checkbox to match. It then
     * refreshes the list, so the row switches between showing its price and showing its count.
     */
    private OnClickListener checkClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            JsCoupon coupon = (JsCoupon) v.getTag(2130903148);
            String kindId = coupon.getKind().getId();
            if (selectedIds.indexOf(kindId) > -1) {
                selectedIds.remove(kindId);
            } else {
                selectedIds.add(kindId);
            }
            holder.checkCb.setChecked(!holder.checkCb.isChecked());
            notifyDataSetChanged();
        }
    };

    class EditTextWatcher implements TextWatcher {

        private JsCoupon coupon;

        public void setCoupon(JsCoupon coupon) {
            this.coupon = coupon;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * When StringUtil.isEmpty reports the text as empty, the count becomes 0; otherwise the
         * trimmed text is parsed, so " 3" sets the count to 3.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!StringUtil.isEmpty(s.toString())) {
                try {
                    int countVal = Integer.valueOf(s.toString().trim());
                    coupon.setCount(countVal);
                } catch (NumberFormatException e) {
                    // Text that does not fit an int leaves the count as it was.
                }
            } else {
                coupon.setCount(0);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    public class ViewHolder implements UnMixable {

        @ViewComponent(id = R.id.check_cb)
        CheckBox checkCb;

        @ViewComponent(id = R.id.coupon_name_tv)
        TextView couponNameTv;

        @ViewComponent(id = R.id.coupon_count_tv)
        TextView countTv;

        @ViewComponent(id = R.id.coupon_price_tv)
        TextView priceTv;

    }

    public class ParentViewHolder implements UnMixable {

        @ViewComponent(id = R.id.type_tv)
        TextView titleTv;

    }

}
