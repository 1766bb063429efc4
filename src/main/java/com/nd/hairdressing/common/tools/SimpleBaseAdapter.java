package com.nd.hairdressing.common.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hairdressing.common.base.UnMixable;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表 Adapter：子类给出布局、创建 holder、绑定数据，行 View 与 holder 的复用在这里完成。
 */
public abstract class SimpleBaseAdapter extends BaseAdapter {

    protected Context context;

    protected List items = new ArrayList();

    public SimpleBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * 替换全部数据并刷新，null 视为空列表
     */
    public void setItems(List items) {
        this.items = items == null ? new ArrayList() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnMixable holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UnMixable) convertView.getTag();
        }
        return getItemView(position, convertView, holder, parent);
    }

    /**
     * 列表项的布局
     */
    public abstract int getLayoutId();

    /**
     * 为新建的列表项创建 holder，之后随 View 一起复用
     */
    public abstract UnMixable createHolder(View v);

    /**
     * 用 position 处的数据填充列表项，返回要显示的 View
     */
    public abstract View getItemView(int position, View v, UnMixable holder, ViewGroup parent);
}
