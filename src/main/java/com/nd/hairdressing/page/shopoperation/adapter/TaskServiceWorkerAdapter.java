/*
 * Shows the workers assigned to a service task as rows with an avatar, a name, a position label
 * and an appointed marker. setWorkers replaces the adapter's own list and refreshes the list view.
 * getView then styles each row by where the worker's position id sits in the system config's
 * execute-position list. The first three entries each get their own background and icon, and any
 * other id falls back to the first pair.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.dao.net.model.JsSystemConfig.JsExecutePosition;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分配员工适配器
 *
 */
public class TaskServiceWorkerAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter's own list. setWorkers refills it, so replacing the caller's list later does not
     * change the rows until setWorkers is called again.
     */
    private ArrayList<JsServiceWorker> workers = new ArrayList<JsServiceWorker>();

    public TaskServiceWorkerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Walks the execute positions in order and takes the first entry whose id equals the given id.
     * Index 0, 1 or 2 picks one of three background resources. The break in the default case only
     * leaves the switch, so a match at index 3 or later keeps looping and ends at the final
     * return, as does an id that matches nothing. This method uses equals on the entry id, while
     * getPositionIcon uses StringUtil.isEqual.
     */
    public int getPositionBackground(String id) {
        List<JsExecutePosition> positions = ApiManager.getSystemConfig().getExecutePostions();
        for (int index = 0; index < positions.size(); index++) {
            JsExecutePosition position = positions.get(index);
            if (position.getId().equals(id)) {
                switch (index) {
                    case 0:
                        return 2130837928;
                    case 1:
                        return 2130837929;
                    case 2:
                        return 2130837930;

                    default:
                        break;
                }
            }
        }

        return 2130837928;
    }

    /**
     * The list is cleared before addAll, so a null argument throws after the old rows are already
     * gone.
     */
    public void setWorkers(ArrayList<JsServiceWorker> workers) {
        this.workers.clear();
        this.workers.addAll(workers);
        notifyDataSetChanged();
    }

    /**
     * Uses the same index-to-resource scheme as getPositionBackground, returning one of three
     * icons. For example, an id matching the second entry returns the second icon, and an
     * unmatched id returns the first.
     */
    public int getPositionIcon(String id) {
        List<JsExecutePosition> positions = ApiManager.getSystemConfig().getExecutePostions();
        for (int index = 0; index < positions.size(); index++) {
            JsExecutePosition position = positions.get(index);
            if (StringUtil.isEqual(position.getId(), id)) {
                switch (index) {
                    case 0:
                        return 2130837711;
                    case 1:
                        return 2130837712;
                    case 2:
                        return 2130837713;

                    default:
                        break;
                }
            }
        }

        return 2130837711;
    }

    @Override
    public int getCount() {
        return workers.size();
    }

    @Override
    public Object getItem(int position) {
        return workers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids shift whenever setWorkers changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call, so no state carries over from a recycled view.
        // ViewInject then fills the holder's annotated fields from that row.
        convertView = View.inflate(context, 2130903232, null);
        JsServiceWorker order = (JsServiceWorker) getItem(position);
        AssignHolder holder = new AssignHolder();
        ViewInject.inject(holder, convertView);
        // The default avatar depends on the worker's sex and is shown while the thumbnail loads or
        // when it is missing.
        ImageLoaderUtils.displayImage(holder.avatarIv, Utils.getThumbnailUrl(order.getWorker().getAvatar()), ThemeFactory.getInstance().getDefaultAvatar(order.getWorker().getSex()));
        holder.nameTv.setText(order.getWorker().obtainName().trim());
        HashMap<String, String> positionsMap = ApiManager.getInstance().getExecutePositionMap();
        // Looks up the label text in the ApiManager position map by the worker's position id. An
        // id that is not in the map yields null text.
        holder.posNameTv.setText(positionsMap.get(order.getPosition()));
        holder.posNameTv.setBackgroundResource(getPositionBackground(order.getPosition()));
        holder.avatarIv.setBackgroundResource(2130837979);
        holder.appointIv.setVisibility(View.VISIBLE);
        // An appointed value of 0 hides the marker. Any other value shows the icon that
        // getPositionIcon picks for the worker's position.
        if (order.getAppointed() == 0) {
            holder.appointIv.setVisibility(View.GONE);
        } else {
            holder.appointIv.setImageResource(getPositionIcon(order.getPosition()));
            holder.appointIv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * ViewInject fills these fields using the ids in their ViewComponent annotations.
     */
    static class AssignHolder
        implements UnMixable {
        @ViewComponent(id = 2131165668)
        SimpleDraweeView avatarIv;
        @ViewComponent(id = 2131165513)
        TextView nameTv;
        @ViewComponent(id = 2131166117)
        TextView posNameTv;
        @ViewComponent(id = 2131166099)
        ImageView appointIv;

        private AssignHolder() {
        }
    }
}
