package com.nd.hairdressing.common.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页 Adapter 的基类：持有 context 与数据 items，子类只需实现 getView。
 */
public abstract class BasePageAdapter<T> extends BaseAdapter {

    public Context context;

    protected List<T> items = new ArrayList<T>();

    public BasePageAdapter(Context context) {
        this.context = context;
    }

    /**
     * 替换全部数据并刷新，null 视为空列表
     */
    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
