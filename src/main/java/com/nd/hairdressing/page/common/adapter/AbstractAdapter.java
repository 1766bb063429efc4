/*
 * Gives list adapters a shared row lifecycle. A subclass supplies the row layout id, a holder
 * factory and bindViewHolder. getView inflates a row only when there is no recycled view. It
 * injects the holder's annotated fields, caches the holder in the view's tag, and then binds the
 * item on every call, followed by the onItemBound hook.
 */
package com.nd.hairdressing.page.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的Adapter,继承此类后只需实现列表项的xml布局,和重写bindViewHolder方法即可
 */
public abstract class AbstractAdapter<D, V extends UnMixable> extends BaseAdapter
{

    /**
     * Holds the caller's list by reference when one is passed, otherwise its own ArrayList; it is
     * never null after construction.
     */
    protected List<D> items;

    protected LayoutInflater inflater;

    public Context context;

    protected String className;

    public AbstractAdapter(Context context)
    {
        this(context, null);
    }

    public AbstractAdapter(Context context, List<D> dataList)
    {
        this.context = context;
        this.className = this.getClass().getName();

        if (dataList == null)
        {
            this.items = new ArrayList<D>();
        }
        else
        {
            this.items = dataList;
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<D> getItems()
    {
        return items;
    }

    /**
     * Clears and refills the held list in place, so a list passed to the constructor is emptied
     * too; passing the list from getItems clears it before copying, leaving it empty.
     */
    public void setItems(List<D> items)
    {
        this.items.clear();
        if (items != null)
        {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public D getItem(int position)
    {
        // An out-of-range position returns null instead of throwing, so bindViewHolder can receive
        // a null item.
        D item = null;
        try
        {
            item = this.items.get(position);
        }
        catch (Exception e)
        {
        }

        return item;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        V holder;
        // First use of a row: inflate it, build and inject a holder, and keep the holder in the
        // tag for reuse.
        if (convertView == null)
        {
            convertView = this.inflater.inflate(getLayoutId(), null);
            holder = createHolder();
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        }
        else
        {
            // Recycled rows hold the holder set when they were created; the cast assumes every row
            // came from this adapter.
            holder = (V) convertView.getTag();
        }

        // Exceptions while binding are printed; the list goes on drawing the other rows.
        try
        {
            bindViewHolder(holder, getItem(position), position);
            onItemBound(convertView, holder, getItem(position), position);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * 当列表项获取到后，会执行该方法。<br />
     * <br />
     * 注意，该方法会在ViewInject.inject()之后被执行。
     */
    public void onItemBound(View item, V holder, D data, int pos)
    {

    }

    /**
     * 获得该Adapter对应的item的xml布局
     */
    protected abstract int getLayoutId();

    /**
     * 创建ViewHolder
     */
    protected abstract V createHolder();

    /**
     * 给对应的列表项赋值
     */
    public abstract void bindViewHolder(V holder, D item, int position);

}
