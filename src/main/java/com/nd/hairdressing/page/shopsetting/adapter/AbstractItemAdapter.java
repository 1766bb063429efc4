/*
 * Base list adapter that inflates one row layout, caches a holder in each row's tag, and leaves
 * filling the widgets to subclasses through bindItem. A new row and holder are made only when no
 * recycled view is passed in. Overrides of getLayoutId and createHolder must agree, since the
 * holder's annotated fields have to match views in that layout.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 元素适配器抽象类
 * 
 * <p>
 * 简化了元素适配器的书写过程
 * <p>
 * 子类实现不需要定义自己的视图持有类(<code>ItemHolder</code>)，在<code>bindItem()</code>内获取持有类使用
 * 
 * 
 * @param <D>
 *            元素数据类型
 */
public abstract class AbstractItemAdapter<D> extends BaseAdapter
{
    /** 上下文 */
    protected Context       context;
    /** inflater */
    protected LayoutInflater inflater;
    /** 类名 */
    protected String        className;
    /**
     * Never null after construction; a list passed to the constructor is kept as the same object,
     * so setItems later clears and refills the caller's list.
     */
    protected List<D>       items;

    /** 构造函数 */
    public AbstractItemAdapter(Context context)
    {
        this(context, null);
    }

    /** 构造函数 */
    public AbstractItemAdapter(Context context, List<D> items)
    {
        this.context = context;
        this.className = this.getClass().getName();
        if (items == null)
            this.items = new ArrayList<D>();
        else
            this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /** 获得所有元素 */
    public List<D> getItems()
    {
        return items;
    }

    /** bind item */
    public abstract void bindItem(ItemHolder holder, D pos, int position);

    /** 设置元素数据 */
    public void setItems(List<D> items)
    {
        // Clears and copies instead of replacing the reference, so a null argument just empties
        // the adapter.
        this.items.clear();
        if (items != null)
            this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * 创建视图持有类实例<br>
     * <p>
     * 重载该方法，用户自定义ItemHolder实例
     * <p>
     * 子类不需要将控件设置入Tag中，这个步骤在getView()中统一完成
     * 
     * @return ItemHolder实例
     */
    protected ItemHolder createHolder()
    {
        return new ItemHolder();
    }

    /**
     * 返回布局资源Id
     * 
     * <p>
     * Id直接来源于R.layout.*
     * <p>
     * 子类可进行重载
     * 
     */
    protected int getLayoutId()
    {
        return 2130903332;
    }
    
    /** 计算数据元素个数 */
    @Override
    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public D getItem(int position)
    {
        return (D) items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View converView, ViewGroup parent)
    {
        ItemHolder holder;
        if (converView == null)
        {
            converView = this.inflater.inflate(getLayoutId(), null);
            holder = createHolder();
            ViewInject.inject(holder, converView);
            // Storing the holder in the tag is what lets the else branch reuse a recycled row
            // without inflating or injecting again.
            converView.setTag(holder);
        }
        else
        {
            holder = (ItemHolder) converView.getTag();
        }
        // bindItem runs on every call, for new and recycled rows alike, so it must set every
        // widget it uses or old values will show.
        bindItem(holder, (D) getItem(position), position);
        return converView;
    }

    /** 视图持有类 */
    public class ItemHolder implements UnMixable
    {
        @ViewComponent(2131165296)
        public TextView nameTv;
    }
}
