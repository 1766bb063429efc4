/*
 * Grid adapter for one execute position inside ServiceWorkerAdapter. It lists the workers who hold
 * that position, lets the user select or deselect each one as a service worker, and lets the user
 * flip the appointed flag of a selected worker. Items are read from the outer adapter's
 * workersByPosition entry for positionId. Selections live in the outer serviceWorkersByPosition
 * map and serviceWorkers list, and the click handlers change both together. The item at index 0 is
 * also recorded on the outer adapter so its novice guide can point at it.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.dao.net.model.JsSystemConfig;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceWorkerAdapter$WorkerAdapter extends BaseAdapter {
    final ServiceWorkerAdapter adapter;
    String positionId;
    private int position;

    public ServiceWorkerAdapter$WorkerAdapter(ServiceWorkerAdapter adapter, String positionId, int position) {
        this.adapter = adapter;
        this.positionId = positionId;
        this.position = position;
    }

    /**
     * Finds the index of position id s in the configured position list. Indexes 0, 1 and 2 each
     * have their own icon. An id found at a later index, or not found at all, falls back to the
     * index-0 icon.
     */
    public int getAppointedIcon(String s) {
        List<JsSystemConfig.JsExecutePosition> list = ApiManager.getSystemConfig().getExecutePostions();
        for(int i = 0; i < list.size(); i++) {
            if(list.get(i).getId().equals(s))
                switch(i) {
                default:
                    break;
                case 0:
                    return 2130837708;

                case 1:
                    return 2130837709;

                case 2:
                    return 2130837710;
                }
        }

        return 2130837708;
    }

    @Override
    public int getCount() {
        // A position with no worker list counts as empty, so the grid shows nothing instead of
        // failing.
        ArrayList<JsWorker> arraylist = adapter.workersByPosition.get(positionId);
        int i;
        if(arraylist == null)
            i = 0;
        else
            i = arraylist.size();
        return i;
    }

    @Override
    public Object getItem(int i) {
        // Expects i below getCount, which guarantees the list for positionId exists.
        return adapter.workersByPosition.get(positionId).get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Uses the same index lookup and fallback as getAppointedIcon, but chooses the avatar
     * background.
     */
    public int getPositionBackground(String s) {
        List<JsSystemConfig.JsExecutePosition> list = ApiManager.getSystemConfig().getExecutePostions();
        for(int i = 0; i < list.size(); i++) {
            if(list.get(i).getId().equals(s))
                switch(i) {
                default:
                    break;
                case 0:
                    return 2130837980;

                case 1:
                    return 2130837981;

                case 2:
                    return 2130837982;
                }
        }

        return 2130837980;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        final JsWorker jsWorker = (JsWorker)getItem(i);
        final Map<String, JsServiceWorker> temp = adapter.serviceWorkersByPosition.get(positionId);
        // A null serviceWorker means this worker is not selected for this position.
        final JsServiceWorker serviceWorker = temp == null ? null : temp.get(jsWorker.getId());
        // A new row is inflated on every call, and the recycled view is ignored. Each bind
        // therefore starts from the layout's defaults and then applies the current selection
        // state.
        View rootView = View.inflate(adapter.context, 2130903217, null);
        final SimpleDraweeView iv_Avatar = (SimpleDraweeView)rootView.findViewById(2131165668);
        final ImageView iv_Select = (ImageView)rootView.findViewById(2131166099);
        TextView tv_Name = (TextView)rootView.findViewById(2131165513);
        ImageLoaderUtils.displayImage(iv_Avatar, Utils.getThumbnailUrl(jsWorker.getAvatar()), ThemeFactory.getInstance().getDefaultAvatar(jsWorker.getSex()));
        tv_Name.setText(jsWorker.obtainName());
        if(serviceWorker != null) {
            iv_Avatar.setBackgroundResource(getPositionBackground(positionId));
            // The mark is shown only for workers selected in this position.
            iv_Select.setVisibility(View.VISIBLE);
            // Appointed 0 shows the plain mark. Any other value shows the icon for this position's
            // index.
            if(serviceWorker.getAppointed() == 0)
                iv_Select.setImageResource(2130837707);
            else
                iv_Select.setImageResource(getAppointedIcon(positionId));
        }
        // Tapping the avatar toggles whether this worker is selected for this position.
        iv_Avatar.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // serviceWorker was captured when the row was bound. notifyDataSetChanged rebinds
                // every row, so the capture matches the state the row shows.
                if(serviceWorker != null) {
                    Map<String, JsServiceWorker> temp = adapter.serviceWorkersByPosition.get(positionId);
                    if(temp != null && temp.get(jsWorker.getId()) != null) {
                        // The selection is removed from the flat list and from the map together,
                        // keeping the two in step.
                        adapter.serviceWorkers.remove(temp.get(jsWorker.getId()));
                        temp.remove(jsWorker.getId());
                    }
                } else {
                    // A new selection starts unappointed (0) and is tied to this position and
                    // worker.
                    JsServiceWorker serviceWorker = new JsServiceWorker();
                    serviceWorker.setPosition(positionId);
                    serviceWorker.setAppointed(0);
                    serviceWorker.setWorker(jsWorker);
                    Map<String, JsServiceWorker> temp = adapter.serviceWorkersByPosition.get(positionId);
                    if(temp == null) {
                        temp = new HashMap<>();
                        adapter.serviceWorkersByPosition.put(positionId, temp);
                    }
                    temp.put(jsWorker.getId(), serviceWorker);
                    adapter.serviceWorkers.add(serviceWorker);
                    adapter.serviceWorkersByPosition.put(positionId, temp);
                }
                notifyDataSetChanged();
            }

        });
        iv_Select.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips appointed between 0 and 1: (0+1)%2 = 1 and (1+1)%2 = 0. The rebind then
                // swaps the icon.
                serviceWorker.setAppointed((serviceWorker.getAppointed() + 1) % 2);
                notifyDataSetChanged();
            }
        });
        // The index-0 item's views and data are recorded for the outer adapter's novice guide.
        // Each grid that binds its first item overwrites them.
        if(i == 0) {
            adapter.firstAvatarView = iv_Avatar;
            adapter.selectedServiceWorker = serviceWorker;
            adapter.selectedWorker = jsWorker;
            adapter.firstCheckView = iv_Select;
        }
        return rootView;
    }
}
