/*
 * Lists services with a checkbox and tracks which service ids are chosen, starting from the ids
 * passed to the constructor. A row tap toggles the tapped id; in single-choice mode it first
 * clears any other choice, so at most one id is kept. Each refresh re-checks rows from the id
 * list, and getSelectedServices maps the ids back to the services currently in the list.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsService;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends AbstractAdapter implements AdapterView.OnItemClickListener {

    private boolean singleChoice;
    /**
     * Selected ids. Ids with no matching service in the current items stay in the list, and
     * getSelectedServices leaves them out.
     */
    private List<String> selectedIds = new ArrayList<String>();

    public ServiceListAdapter(Context context, String[] selectedIds, boolean singleChoice) {
        super(context);
        // A null array starts with nothing selected.
        if (selectedIds != null) {
            for (String id : selectedIds) {
                this.selectedIds.add(id);
            }
        }
        this.singleChoice = singleChoice;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_service;
    }

    @Override
    protected ServiceHolder createHolder() {
        return new ServiceHolder();
    }

    @Override
    public void bindViewHolder(UnMixable holderObj, Object data, int position) {
        bindService((ServiceHolder) holderObj, (JsService) data, position);
    }

    public void bindService(ServiceHolder holder, JsService service, int position) {
        holder.nameTv.setText(service.getName());
        holder.priceTv.setText(Utils.formatMoney(service.getPrice()));
        // Type 1 gets the package label. Other services show their kind's name, so those rely on a
        // non-null service kind.
        if (service.getType() == 1) {
            holder.typeTv.setText("套餐");
        } else {
            holder.typeTv.setText(service.getServiceKind().getName());
        }
        holder.serviceCb.setButtonDrawable(ThemeFactory.getInstance().getCheckBoxDrawable());
        holder.serviceCb.setChecked(selectedIds.contains(service.getId()));
    }

    public List<JsService> getSelectedServices() {
        List<JsService> ids = new ArrayList<JsService>();
        // Keeps list order rather than selection order: ids chosen as C then A yield A then C.
        for (int i = 0, len = getCount(); i < len; i++) {
            JsService item =(JsService) getItem(i);
            if (selectedIds.indexOf(item.getId()) > -1) {
                ids.add(item);
            }
        }
        return ids;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JsService item = (JsService) items.get(position);
        // Tapping the selected item again deselects it and leaves nothing chosen; tapping another
        // item replaces the choice.
        if (singleChoice) {
            if (selectedIds.contains(item.getId())) {
                selectedIds.remove(item.getId());
            } else {
                if (selectedIds.size() > 0) {
                    selectedIds.clear();
                }
                selectedIds.add(item.getId());
            }
        } else {
            if (selectedIds.contains(item.getId())) {
                selectedIds.remove(item.getId());
            } else {
                selectedIds.add(item.getId());
            }
        }
        notifyDataSetChanged();
    }
}
