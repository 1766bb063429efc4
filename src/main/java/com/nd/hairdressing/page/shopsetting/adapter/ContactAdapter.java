/*
 * Lists contacts with name and mobile, and shows a letter header above a contact only where its
 * firstPinyin differs from the previous row's. bindViewHolder casts and forwards to bindContact,
 * while createHolder and getLayoutId supply the matching ViewHolder and layout.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.Contact;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;

public class ContactAdapter extends AbstractAdapter
{
    public ContactAdapter(Context context)
    {
        super(context);
    }
    
    @Override
    public void bindViewHolder(UnMixable holder, Object item, int position)
    {
        this.bindContact((ViewHolder)holder, (Contact)item, position);
    }
    
    public void bindContact(ViewHolder holder, Contact data, int postion)
    {
        holder.nameTv.setText(data.name);
        holder.mobileTv.setText(data.mobile);
        holder.headTv.setText(String.valueOf(data.firstPinyin));
        // set head visibility
        boolean head = true;
        // Row 0 always gets a header, and later rows get one only when firstPinyin changes. A list
        // sorted by firstPinyin therefore shows one header per group, e.g. A, A, B puts headers on
        // rows 0 and 2.
        if (postion != 0 && ((Contact)this.getItem(postion-1)).firstPinyin == data.firstPinyin)
            head = false;
        holder.headTv.setVisibility(head ? View.VISIBLE : View.GONE);
    }
    
    @Override
    protected UnMixable createHolder()
    {
        return createViewHolder();
    }
    
    @Override
    protected int getLayoutId()
    {
        return 2130903275;
    }

    protected ViewHolder createViewHolder()
    {
        return new ViewHolder();
    }
    
    public static class ViewHolder implements UnMixable
    {
        @ViewComponent(2131165513)
        TextView    nameTv;
        
        @ViewComponent(2131166279)
        TextView    mobileTv;
        
        @ViewComponent(2131166278)
        TextView    headTv;
    
    }
}
