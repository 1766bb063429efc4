/*
 * Lists the goods of an order with a quantity on each row. Outside edit mode a row shows its count
 * as text; in edit mode it shows a stepper with minus and plus buttons around an editable count
 * field. The buttons only rewrite the field, and the field's text watcher is what stores the new
 * count in the item and posts OrderGoodsChange with the whole list. Rows are recycled, so each
 * bind detaches the previous watcher before it touches the field.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.BasePageAdapter;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JSGoodsSimple;
import com.nd.hairdressing.page.shopmanager.invoicing.ShopEventType;

import de.greenrobot.event.EventBus;

public class InvocingOrderGoodsAdapter extends com.nd.hairdressing.common.base.BasePageAdapter<JSGoodsSimple> {
    /**
     * setEditMode toggles this flag, and every bind reads it to decide which of the two count
     * views is visible.
     */
    private boolean editMode = false;

    static class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.tv_name)
        TextView nameTv;
        @ViewComponent(id = R.id.tv_count)
        TextView countTv;
        @ViewComponent(id = R.id.editmode)
        View editView;
        @ViewComponent(id = R.id.btn_delete)
        Button reduceBtn;
        @ViewComponent(id = R.id.et_count)
        EditText countEt;
        @ViewComponent(id = R.id.btn_add)
        Button addBtn;
        TextWatcher countWatcher;
        final InvocingOrderGoodsAdapter adapter;

        ViewHolder(InvocingOrderGoodsAdapter adapter) {
            this.adapter = adapter;
        }
    }

    public InvocingOrderGoodsAdapter(Context context) {
        super(context);
    }

    private void bindView(final ViewHolder holder, final int position) {
        final JSGoodsSimple item = items.get(position);
        // Removing the old watcher first keeps the setText calls below from firing the previous
        // binding's watcher, which refers to another item and position.
        if (holder.countWatcher != null) {
            holder.countEt.removeTextChangedListener(holder.countWatcher);
        }
        holder.nameTv.setText(item.getName());
        holder.countTv.setText(String.valueOf(item.getNum()));
        holder.countEt.setText(String.valueOf(item.getNum()));
        if (editMode) {
            holder.countTv.setVisibility(View.GONE);
            holder.editView.setVisibility(View.VISIBLE);
        } else {
            holder.countTv.setVisibility(View.VISIBLE);
            holder.editView.setVisibility(View.GONE);
        }
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                int newItemCount = StringUtil.toInt(holder.countEt.getText().toString(), item.getNum());
                switch (view.getId()) {
                    case R.id.btn_delete:
                        --newItemCount;
                        break;
                    case R.id.btn_add:
                        ++newItemCount;
                        break;
                    default:
                        break;
                }
                // The count never goes below zero: pressing minus at 0 gives -1, which is clamped
                // back to 0.
                newItemCount = newItemCount > 0 ? newItemCount : 0;
                // Order matters here. setText fires the watcher while countTv still shows the old
                // value, so with 3 shown and plus pressed the watcher sees 4 against 3, stores 4
                // and posts the change. If the label were updated first, the watcher would see no
                // difference and skip the store.
                holder.countEt.setText(String.valueOf(newItemCount));
                holder.countTv.setText(String.valueOf(newItemCount > 0 ? newItemCount : 0));
            }
        };
        holder.reduceBtn.setOnClickListener(clickListener);
        holder.addBtn.setOnClickListener(clickListener);
        holder.countWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // lastCount is read from the visible label rather than from the item, so it
                // reflects the latest value this row displayed.
                int updateCount = StringUtil.toInt(s.toString(), -1);
                int lastCount = StringUtil.toInt(holder.countTv.getText().toString(), item.getNum());
                // an emptied field falls back to the last shown count
                if (StringUtil.isEmpty(s.toString()))
                    holder.countEt.setText(String.valueOf(lastCount));
                else if (updateCount != lastCount) {
                    // The new count is written into the shared items list at this row's position,
                    // and the whole list is posted, so listeners receive every item's current
                    // count.
                    items.get(position).setNum(updateCount);
                    holder.countTv.setText(String.valueOf(updateCount > 0 ? updateCount : 0));
                    EventBus.getDefault().post(new ShopEventType.OrderGoodsChange(items));
                }
            }
        };
        // The watcher is attached last, after the field already holds the item's count, so binding
        // a row never triggers a store or an event.
        holder.countEt.addTextChangedListener(holder.countWatcher);
    }


    /**
     * notifyDataSetChanged rebinds every visible row, and that is what switches the rows between
     * the label and the stepper.
     */
    public void setEditMode(boolean isEditMode) {
        editMode = isEditMode;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = View.inflate(context, R.layout.invocing_ordergoods_list_child_item, null);
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

}
