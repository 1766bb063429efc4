/*
 * Backs a drag-sortable list of service kinds, where each row shows a kind's name and a delete
 * button, and kinds whose type is zero or less also get a tappable name. Taps do not change the
 * data; they post OnServiceKindModify or OnServiceKindDelete on the default EventBus with the
 * kind's id. A subscriber can then apply the change through renameKindById or removeKindById,
 * which edit the inherited items list and refresh the view. moveItem reorders that same list in
 * place.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.nd.hairdressing.EventType;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JsServiceKind;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;

import java.util.Iterator;

import de.greenrobot.event.EventBus;

public class ServiceTypeOrderAdapter extends AbstractAdapter<JsServiceKind, UnMixable> {
    /**
     * Removes and then reinserts, so to is an index into the shortened list: moving 0 to 2 in
     * [A,B,C,D] gives [B,C,A] and then [B,C,A,D].
     */
    public void moveItem(int from, int to) {
        JsServiceKind item = items.remove(from);
        items.add(to, item);
        notifyDataSetChanged();
    }

    @Override
    protected UnMixable createHolder() {
        // Goes through the overridable factory below, and bindViewHolder casts the result back to
        // ServiceTypeViewHolder, so any replacement holder must extend it.
        return createServiceTypeHolder();
    }

    @Override
    protected int getLayoutId() {
        return 2130903216;
    }

    @Override
    public void bindViewHolder(UnMixable unMixable, JsServiceKind jsWaitingCard, int position) {
        bindHolder((ServiceTypeViewHolder) unMixable, jsWaitingCard, position);
    }

    public void bindHolder(final ServiceTypeViewHolder holder, JsServiceKind jsWaitingCard, int position) {
        // Held in a final local so the click listeners below can capture it.
        final JsServiceKind kind = jsWaitingCard;
        holder.nameTv.setText(kind.getName());

        // only kinds with a non-positive type can be renamed
        if (kind.getType() > 0) {
            // Positive types show no editable background and get no rename listener here.
            holder.nameTv.setBackgroundDrawable(null);
        } else {
            holder.nameTv.setBackgroundResource(2130837879);
            holder.nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the text shown when tapped, read at click time rather than at bind
                    // time.
                    EventBus.getDefault().post(new EventType.OnServiceKindModify(kind.getId(), holder.nameTv.getText().toString()));
                }
            });
        }

        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is posted; the row stays until removeKindById runs.
                EventBus.getDefault().post(new EventType.OnServiceKindDelete(kind.getId()));
            }
        });
    }

    public static class ServiceTypeViewHolder implements UnMixable {
        @ViewComponent(id = R.id.tv_tag_name)
        TextView nameTv;
        @ViewComponent(id = R.id.tv_del)
        ImageView deleteBtn;
        @ViewComponent(id = R.id.drag_choose_tag_btn)
        private ImageView orderBtn;
    }

    protected ServiceTypeViewHolder createServiceTypeHolder() {
        return new ServiceTypeViewHolder();
    }

    private DragSortListView dragSortListView;
    public ServiceTypeOrderAdapter(Context context, DragSortListView dragSortListView) {
        super(context);
        this.dragSortListView = dragSortListView;

    }

    /**
     * Removes every entry with a matching id, not just the first, and does it through the iterator
     * so the loop does not hit a ConcurrentModificationException.
     */
    public void removeKindById(String id) {
        Iterator<JsServiceKind> iterator = items.iterator();
        while (iterator.hasNext()) {
            JsServiceKind item = iterator.next();
            if (item.getId().equals(id)) {
                iterator.remove();
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Renames every match and refreshes even when no id matched.
     */
    public void renameKindById(String id, String name) {
        for (JsServiceKind item : items) {
            if (item.getId().equals(id)) {
                item.setName(name);
            }
        }
        this.notifyDataSetChanged();
    }
}
