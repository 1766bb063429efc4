/*
 * Lists the workers of one product combo, each cell showing the worker's avatar, trimmed name and
 * one-based order number. setWorkers copies the given workers into the adapter's own list and
 * refreshes the grid. getView then builds each cell fresh from the view_worker layout using the
 * worker at that index.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.Utils;

import java.util.ArrayList;

public class TaskProductWorkerAdapter extends BaseAdapter {
    /**
     * Owned by the adapter and replaced wholesale by setWorkers, so later changes to the caller's
     * list are not seen here.
     */
    private ArrayList<JsServiceWorker> workers = new ArrayList<JsServiceWorker>();
    private Context context;

    public TaskProductWorkerAdapter(Context context) {
        this.context = context;
    }

    public void setWorkers(ArrayList<JsServiceWorker> workers) {
        this.workers.clear();
        this.workers.addAll(workers);
        notifyDataSetChanged();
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
        // The position is used as the id, so ids follow list order, not worker identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: each call inflates a new cell and injects a new holder into
        // it.
        View contentView = View.inflate(context, R.layout.view_worker, null);
        JsServiceWorker worker = (JsServiceWorker) getItem(position);
        AssignHolder assignHolder = new AssignHolder();
        ViewInject.inject(assignHolder, contentView);
        ImageLoaderUtils.displayImage(assignHolder.avatarIv, Utils
                        .getThumbnailUrl(worker.getWorker().getAvatar()),
                ThemeFactory.getInstance().getDefaultAvatar(worker.getWorker().getSex()));
        assignHolder.nameTv.setText(worker.getWorker().obtainName().trim());
        assignHolder.avatarIv.setBackgroundResource(R.drawable.selector_colleague);
        // The order number is one-based, e.g. the first worker shows "1".
        assignHolder.orderTv.setText(String.valueOf(position + 1));
        return contentView;
    }

    /**
     * Cell views bound by id; the name sits in the view with id service_assign_worker_del.
     */
    public static class AssignHolder implements UnMixable {
        @ViewComponent(id = R.id.service_assign_worker_del)
        TextView nameTv;
        @ViewComponent(id = R.id.avatar_iv)
        SimpleDraweeView avatarIv;
        @ViewComponent(id = R.id.service_assign_worker_order_num)
        TextView orderTv;
    }
}
