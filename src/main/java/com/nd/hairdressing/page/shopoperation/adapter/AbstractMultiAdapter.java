/*
 * Base `ListView` adapter that keeps one list of items and leaves layouts and binding to
 * subclasses. For each view type, a subclass supplies a layout id and a `Holder`. `getView`
 * inflates that layout once per recycled row and keeps the holder in the view's tag. On every call
 * it re-injects the row's views into the holder and binds the item at that position.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewInject;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMultiAdapter<D> extends BaseAdapter {
	protected Context context;
	protected String className;
	private List<D> items;
	protected LayoutInflater inflater;

	public AbstractMultiAdapter(Context context){
		this(context, null);
	}

	/**
	 * A non-null list is kept as given rather than copied, so later `setItems` calls clear and
	 * refill the caller's list.
	 */
	public AbstractMultiAdapter(Context context, List<D> beans) {
		this.context = context;
		this.className = getClass().getName();
		if (beans == null)
			this.items = new ArrayList();
		else
			this.items = beans;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	protected abstract int getLayoutId(int type);

	protected Context getContext(){
		return context;
	}

	public void setItems(List<D> beans) {
		// Copies first when the caller passes the adapter's own list. Otherwise `clear` would
		// empty it before `addAll`: with 3 items, the adapter would end up with 0.
		if (beans == items) beans = new ArrayList<D>(beans);
		items.clear();
		// Passing null just empties the adapter.
		if (beans != null) {
			items.addAll(beans);
		}
		notifyDataSetChanged();
	}

	protected abstract Holder<D> createHolder(int type);

	@Override
	public int getCount() {
		return items.size();
	}

	public D getItem(int index){
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// Ids are plain positions, so they change when items shift.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup paramViewGroup) {
		View contentView = convertView;
		Holder holder = null;
		int type = getItemViewType(index);
		if (contentView == null) {
			int layoutId = getLayoutId(type);
			contentView = View.inflate(context, layoutId, null);
			holder = createHolder(type);
			contentView.setTag(holder);
		} else {
			holder = (Holder) contentView.getTag();
		}
		// Injection runs on reused rows as well, so the holder's fields always point to the views
		// of the row being bound.
		ViewInject.inject(holder, contentView);
		holder.bindData(getItem(index), index);
		return contentView;
	}


	public static abstract class Holder<D> implements UnMixable {
		public abstract void bindData(D bean, int index);
	}
}
