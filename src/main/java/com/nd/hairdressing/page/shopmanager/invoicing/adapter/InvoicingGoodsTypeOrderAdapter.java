/*
 * Shows product kinds in a drag-sortable list where each row displays a kind's name. Tapping the
 * name posts a rename request and tapping the delete icon posts a delete request, both on the
 * default EventBus with the kind's id. No data is changed in that step. The list itself is changed
 * only through moveItem, removeKind and renameKind, and each of these redraws the list afterwards.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.nd.hairdressing.EventType;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JsProductKind;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

public class InvoicingGoodsTypeOrderAdapter extends AbstractAdapter<JsProductKind, UnMixable> {

	private DragSortListView listView;
	public InvoicingGoodsTypeOrderAdapter(Context context,DragSortListView listView) {
		super(context);
		this.listView = listView;
	}

	public void moveItem(int from, int to)
	{
		// Removes the item first and then inserts it at `to`, so `to` is an index in the shortened
		// list; for example, with [A,B,C], moveItem(0,2) gives [B,C] and then [B,C,A].
		JsProductKind temp = (JsProductKind) items.remove(from);
		items.add(to, temp);
	    notifyDataSetChanged();
	}
	 @Override
	protected UnMixable createHolder() {
		return (UnMixable) createViewHolder();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_invoicing_goods_order;
	}
	 
	@Override
	public void bindViewHolder(UnMixable holder, JsProductKind item, int position) {
		// The cast holds because createHolder always supplies a ServiceTypeViewHolder.
		bindKindView((ServiceTypeViewHolder) holder, (JsProductKind)item, position);
	}
	 public void bindKindView(final ServiceTypeViewHolder holder,final JsProductKind kind, final int i){
		 	holder.nameTv.setText(kind.getName());
		 	holder.nameTv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Sends the text currently shown in the row, not a stored copy, together with
					// the kind's id.
					EventBus.getDefault().post(new EventType.ModifyProductKind(kind.getId(), holder.nameTv.getText().toString()));
				}
			});
		 	holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					EventBus.getDefault().post(new EventType.DeleteProductKind(kind.getId()));
				}
			});
			
	 }
	 protected ServiceTypeViewHolder createViewHolder() {
			return new ServiceTypeViewHolder();
		}

	public void removeKind(String id) {
		// Removing through the iterator allows deletion while looping, and every kind whose id
		// matches is removed, not just the first.
		for (Iterator<JsProductKind> iter = items.iterator();iter.hasNext();) {
			if(iter.next().getId().equals(id)){
				iter.remove();
			}
		}
		notifyDataSetChanged();
	}

	public void renameKind(String id, String newName) {
		// Renames every kind with a matching id; if no id matches, only the redraw happens.
		for(JsProductKind kind:items){
			if(kind.getId().equals(id)){
				kind.setName(newName);
			}
		}
		notifyDataSetChanged();
	}

	public static class ServiceTypeViewHolder implements UnMixable {

		public ServiceTypeViewHolder() {
					
		}
		@ViewComponent(id = R.id.item_invoicing_goods_order_name)
		TextView nameTv;
		
		@ViewComponent(id = R.id.item_invoicing_goods_order_order)
		private ImageView orderBtn;
		
		@ViewComponent(id = R.id.item_invoicing_goods_order_delete)
		ImageView deleteBtn;
		
	}
}
