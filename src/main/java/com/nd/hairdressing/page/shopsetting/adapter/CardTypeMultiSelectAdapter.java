/*
 * Shows price items as rows with a checkbox and an editable price, keeping the checked vip kind
 * ids in selectedIds and writing typed prices back into the items. Row clicks toggle both the
 * checkbox and the id, and getSelectedItems returns the current items whose id is checked. One
 * EditTextWatcher serves all rows: focusListener points it at the focused field's item, so only
 * that field writes.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsPriceItem;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CardTypeMultiSelectAdapter extends AbstractAdapter implements View.OnTouchListener, AdapterView.OnItemClickListener
{
    /**
     * Copied from the constructor argument, so later toggles do not change the caller's list; ids
     * here need not match any current item.
     */
    private List<String> selectedIds = new ArrayList<String>();
    
    EditTextWatcher      textWatcher;

    public CardTypeMultiSelectAdapter(Context context, List<String> mselectids)
    {
        super(context);
        if (mselectids != null)
            selectedIds.addAll(mselectids);
        textWatcher = new EditTextWatcher(this);
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object item, int position)
    {
        this.bindItem((CardTypeMultiSelectHolder) holder, (JsPriceItem) item, position);
    }

    public void bindItem(CardTypeMultiSelectHolder holder, JsPriceItem data, int position)
    {
        // Detaching first keeps the setText calls below from reaching the watcher and overwriting
        // whichever item it currently points at.
        holder.priceEt.removeTextChangedListener(textWatcher);
        // A price of 0 or less shows an empty field rather than a formatted zero.
        if (data.getPriceDiscount() > 0)
        {
            holder.priceEt.setText(Utils.formatMoney(data.getPriceDiscount()));
        }
        else
        {
            holder.priceEt.setText("");
        }

        holder.discountTv.setText(Utils.formatMoney(data.getDiscount()) + "折");
        holder.nameTv.setText(data.getVipkind().getName());

        holder.itemcb.setButtonDrawable(ThemeFactory.getInstance().getCheckBoxDrawable());
        // 判断是否选中
        holder.itemcb.setChecked(selectedIds.indexOf(data.getVipkind().getId()) > -1);
        // The tag is how focusListener learns which item this field edits.
        holder.priceEt.setTag(data);

        
        holder.priceEt.setSelectAllOnFocus(true);
        holder.priceEt.setOnFocusChangeListener(focusListener);
    }

    @Override
    protected UnMixable createHolder()
    {
        return createMultiSelectHolder();
    }

    @Override
    protected int getLayoutId()
    {
        return 2130903421;
    }

    public List<JsPriceItem> getSelectedItems()
    {
        List<JsPriceItem> list = new ArrayList<JsPriceItem>();
        int count = getCount();
        for (int i = 0; i < count; i++)
        {
            JsPriceItem item = (JsPriceItem) getItem(i);
            // The result keeps list order and skips selected ids that match no current item.
            if (selectedIds.indexOf(item.getVipkind().getId()) > -1)
            {
                list.add(item);
            }
        }

        return list;
    }

    protected CardTypeMultiSelectHolder createMultiSelectHolder()
    {
        return new CardTypeMultiSelectHolder();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The row's tag is read as a CardTypeMultiSelectHolder, and both the row and its price
        // field get this adapter as touch listener before binding.
        View view = super.getView(position, convertView, parent);
        CardTypeMultiSelectHolder holder = (CardTypeMultiSelectHolder) view.getTag();
        holder.priceEt.setOnTouchListener(this);
        view.setOnTouchListener(this);
        JsPriceItem data = (JsPriceItem) this.items.get(position);
        bindItem(holder, data, position);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        int index;
        JsPriceItem data = (JsPriceItem) this.items.get(position);
        String serviceId = data.getVipkind().getId();
        CardTypeMultiSelectHolder holder = (CardTypeMultiSelectHolder) view.getTag();
        // The checkbox and the id list are toggled together so they stay in step; an id is added
        // only when absent, so no duplicates arise.
        holder.itemcb.setChecked(!holder.itemcb.isChecked());
        // 更新选择列表
        index = selectedIds.indexOf(serviceId);
        if (index > -1)
            selectedIds.remove(serviceId);
        else
            selectedIds.add(serviceId);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Touching the price field makes it focusable so it can take input; touching elsewhere on
        // the row makes the field unfocusable so the row keeps the touch. Returning false lets
        // normal touch handling go on.
        if (v instanceof EditText)
        {
            EditText et = (EditText) v;
            // input editor 获得焦点可输入
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
        }
        else
        {
            CardTypeMultiSelectHolder holder = (CardTypeMultiSelectHolder) v.getTag();
            // input editor 失去焦点不可输入
            holder.priceEt.setFocusable(false);
            holder.priceEt.setFocusableInTouchMode(false);
        }
        return false;
    }

    static class EditTextWatcher implements TextWatcher
    {
        /**
         * Null whenever no price field has focus.
         */
        private JsPriceItem priceItem;

        final CardTypeMultiSelectAdapter adapter;

        EditTextWatcher(CardTypeMultiSelectAdapter adapter)
        {
            this.adapter = adapter;
        }

        public void setPriceItem(JsPriceItem priceItem)
        {
            this.priceItem = priceItem;
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            try
            {
                // Each keystroke parses the trimmed text: typing 12.5 sets 1, 12, 12 and 12.5 in
                // turn. Empty or non-numeric text throws, is logged, and leaves the last parsed
                // value in place.
                priceItem.setPriceDiscount(Double.valueOf(s.toString().trim()));
            }
            catch (Throwable t)
            {
                LogUtil.d(t.getMessage());
            }
        }
    }

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener()
                                                {

                                                    @Override
                                                    public void onFocusChange(View v, boolean hasFocus)
                                                    {
                                                        EditText et = (EditText) v;
                                                        if (hasFocus)
                                                        {
                                                            // On focus gain the watcher is pointed at the item
                                                            // tagged in bindItem and attached; on loss it is
                                                            // cleared and detached, so later edits cannot reach
                                                            // the previous item.
                                                            textWatcher.setPriceItem((JsPriceItem) et.getTag());
                                                            et.addTextChangedListener(textWatcher);
                                                        }
                                                        else
                                                        {
                                                            textWatcher.setPriceItem(null);
                                                            et.removeTextChangedListener(textWatcher);
                                                        }
                                                    }
                                                };
}
