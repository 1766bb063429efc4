/*
 * Outer list adapter with one row per execute position that has at least one worker; each row
 * shows the position name above a grid driven by a WorkerAdapter. updateData rebuilds all state:
 * workers are grouped by position id, positions without workers are dropped, and existing
 * selections are indexed by position and worker id. The grids edit the shared selection map and
 * list directly, and getSortedServiceWorkers returns that list ordered by position. While the
 * novice status is 4, each row bind schedules a two-step guide over a grid's first item.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JsPosition;
import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.dao.net.model.JsSystemConfig;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.noviceguide.NoviceEvent;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ServiceWorkerAdapter extends BaseAdapter {
    Context context;
    /**
     * The next four fields are filled by WorkerAdapter.getView from the item at index 0 of
     * whichever grid bound it last.
     */
    ImageView firstAvatarView;
    ImageView firstCheckView;
    JsServiceWorker selectedServiceWorker;
    JsWorker selectedWorker;
    /**
     * Guide progress: 0 shows the position guide and 1 shows the worker guide. Tapping the
     * position guide's target advances the step, and showing the worker guide from getView
     * advances it again.
     */
    int guideStep = 0;
    private ArrayList<JsSystemConfig.JsExecutePosition> positions = new ArrayList<>();
    /**
     * Position id to the workers who hold it. A worker with several positions appears in several
     * lists.
     */
    Map<String, ArrayList<JsWorker>> workersByPosition = new HashMap<>();
    /**
     * Position id, then worker id, to the selection for that pair. serviceWorkers holds the same
     * objects as a flat list.
     */
    Map<String, Map<String, JsServiceWorker>> serviceWorkersByPosition = new HashMap<>();
    ArrayList<JsServiceWorker> serviceWorkers = new ArrayList<>();

    public ServiceWorkerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return positions.size();
    }

    @Override
    public Object getItem(int position) {
        return positions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds three overlays around the view: a cloud hint, a click hint to the right of the view
     * at its vertical centre, and an arrow below that. Tapping the highlighted view flips the
     * recorded worker's appointed flag and posts WorkerSelect.
     */
    final void showWorkerGuide(View view) {
        List<NoviceGuideUtils.NoviceBitmapConfig> configList = new ArrayList<>();
        NoviceGuideUtils.NoviceBitmapConfig cloudHintConfig = new NoviceGuideUtils.NoviceBitmapConfig(context, view,
                2130837594, 0);
        configList.add(cloudHintConfig);

        int[] coord = new int[2];
        view.getLocationInWindow(coord);
        Bitmap clickHintConfig = BitmapFactory.decodeResource(context.getResources(), 2130837601);
        // For a view at window position (100, 200) sized 80x60, the hint is anchored at (180,
        // 230).
        NoviceGuideUtils.NoviceBitmapConfig multHintConfig = new NoviceGuideUtils.NoviceBitmapConfig(clickHintConfig
                , coord[0] + view.getWidth(), coord[1] + view.getHeight() / 2);
        configList.add(multHintConfig);

        Bitmap clickArrowConfig = BitmapFactory.decodeResource(context.getResources(), 2130837726);
        NoviceGuideUtils.NoviceBitmapConfig arrowConfig = new NoviceGuideUtils.NoviceBitmapConfig(clickArrowConfig
                , coord[0] + view.getWidth(), coord[1] + view.getHeight() + clickHintConfig.getHeight() / 2);
        configList.add(arrowConfig);


        TargetViewConfig targetTarget = new TargetViewConfig(view, 0, new TargetViewConfig.ITargetClickLisenter() {
            @Override
            public void onTargetClick() {
                selectedServiceWorker.setAppointed((selectedServiceWorker.getAppointed() + 1) % 2);
                notifyDataSetChanged();
                EventBus.getDefault().post(new NoviceEvent.WorkerSelect());
            }
        });
        NoviceGuideUtils.showTipsForView((Activity) context, targetTarget, configList);
    }

    /**
     * Uses the same overlay layout as showWorkerGuide, with a different arrow placed a third of
     * the hint height below the view. Tapping the target advances guideStep and toggles the
     * recorded worker's selection in the given position, as an avatar tap in the grid would.
     */
    final void showPositionGuide(View view, final JsSystemConfig.JsExecutePosition position) {
        List<NoviceGuideUtils.NoviceBitmapConfig> configList = new ArrayList<>();
        NoviceGuideUtils.NoviceBitmapConfig cloudHintConfig = new NoviceGuideUtils.NoviceBitmapConfig(context, view,
                2130837594, 0);
        configList.add(cloudHintConfig);

        int[] coord = new int[2];
        view.getLocationInWindow(coord);
        Bitmap clickHintConfig = BitmapFactory.decodeResource(context.getResources(), 2130837601);
        NoviceGuideUtils.NoviceBitmapConfig multHintConfig = new NoviceGuideUtils.NoviceBitmapConfig(clickHintConfig
                , coord[0] + view.getWidth(), coord[1] + view.getHeight() / 2);
        configList.add(multHintConfig);

        Bitmap clickArrowConfig = BitmapFactory.decodeResource(context.getResources(), 2130837727);
        NoviceGuideUtils.NoviceBitmapConfig arrowConfig = new NoviceGuideUtils.NoviceBitmapConfig(clickArrowConfig
                , coord[0] + view.getWidth(), coord[1] + view.getHeight() + clickHintConfig.getHeight() / 3);
        configList.add(arrowConfig);


        TargetViewConfig targetTarget = new TargetViewConfig(view, 0, new TargetViewConfig.ITargetClickLisenter() {
            @Override
            public void onTargetClick() {
                // Advancing to 1 makes the next posted guide check show the worker guide.
                guideStep += 1;
                if (selectedServiceWorker != null) {
                    Map<String, JsServiceWorker> workers = serviceWorkersByPosition.get(position.getId());
                    if (workers != null && workers.get(selectedWorker.getId()) != null) {
                        serviceWorkers.remove(workers.get(selectedWorker.getId()));
                        workers.remove(selectedWorker.getId());
                    }
                } else {
                    JsServiceWorker serviceWorker = new JsServiceWorker();
                    serviceWorker.setPosition(position.getId());
                    serviceWorker.setAppointed(0);
                    serviceWorker.setWorker(selectedWorker);
                    Map<String, JsServiceWorker> workers = serviceWorkersByPosition.get(position.getId());
                    if (workers == null) {
                        workers = new HashMap<String, JsServiceWorker>();
                        serviceWorkersByPosition.put(position.getId(), workers);
                    }
                    workers.put(selectedWorker.getId(), serviceWorker);
                    serviceWorkers.add(serviceWorker);
                    serviceWorkersByPosition.put(position.getId(), workers);
                }
                notifyDataSetChanged();
            }
        });
        NoviceGuideUtils.showTipsForView((Activity) context, targetTarget, configList);
    }

    /**
     * Sorts the shared list in place and returns that same list, so grid edits made afterwards
     * also show up in it.
     */
    public ArrayList<JsServiceWorker> getSortedServiceWorkers() {
        Collections.sort(serviceWorkers, new ServiceWorkerAdapter$PosCompare(this));
        return serviceWorkers;
    }

    /**
     * Replaces all adapter state with the given data and refreshes the list.
     */
    public void updateData(List<JsSystemConfig.JsExecutePosition> positions, List<JsWorker> workerList,
                           List<JsServiceWorker> serviceWorkerList) {
        // All four collections are cleared first so repeated calls do not pile up old entries.
        this.positions.clear();
        this.workersByPosition.clear();
        this.serviceWorkersByPosition.clear();
        this.serviceWorkers.clear();
        this.positions.addAll(positions);
        for (JsWorker worker : workerList) {
            for (JsPosition jsPosition : worker.getPositionList()) {
                String positionID = jsPosition.getPositionID();
                ArrayList<JsWorker> temp = workersByPosition.get(positionID);
                if (temp == null) {
                    temp = new ArrayList<>();
                    workersByPosition.put(positionID, temp);
                }
                temp.add(worker);
            }
        }
        /* 移除没有服务人员的岗位 */
        Iterator<JsSystemConfig.JsExecutePosition> executePositionIterator = this.positions.iterator();
        while (executePositionIterator.hasNext()) {
            JsSystemConfig.JsExecutePosition position = executePositionIterator.next();
            // A position is kept only if at least one worker lists its id.
            if (workersByPosition.get(position.getId()) == null || workersByPosition.size() == 0) {
                executePositionIterator.remove();
            }
        }

        // Selections are indexed by their stored position, even when that position was dropped
        // above. A later entry with the same position and worker id replaces the earlier one in
        // the map, while the list keeps every given entry.
        for (JsServiceWorker serviceWorker : serviceWorkerList) {
            Map<String, JsServiceWorker> temp = serviceWorkersByPosition.get(serviceWorker.getPosition());
            if (temp == null) {
                temp = new HashMap<>();
                serviceWorkersByPosition.put(serviceWorker.getPosition(), temp);
            }
            temp.put(serviceWorker.getWorker().getId(), serviceWorker);
        }
        this.serviceWorkers.addAll(serviceWorkerList);
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Like the grid, this builds a new row on every call and ignores convertView.
        final JsSystemConfig.JsExecutePosition executePosition = (JsSystemConfig.JsExecutePosition) getItem(position);
        ArrayList<JsWorker> workers = workersByPosition.get(executePosition.getId());
        ServiceWorkerAdapter$WorkerAdapter workerAdapter = new ServiceWorkerAdapter$WorkerAdapter(this,
                executePosition.getId(), position);
        View view = View.inflate(context, 2130903218, null);
        TextView tvPosition = (TextView) view.findViewById(R.id.pst_listitem_tv_tips);
        GridView grid_Position = (GridView) view.findViewById(R.id.pst_listitem_grid_position);
        tvPosition.setText(executePosition.getName());
        // The grid adapter reads the shared maps directly, so selections made in it update this
        // adapter's state.
        grid_Position.setAdapter(workerAdapter);
        //新手引导::::服务人员选择引导
        if (ApiManager.getInstance().getNoviceStatus2() == 4) {
            // view.post defers the guide to a later message, so it runs after this method has
            // returned.
            view.post(new Runnable() {
                @Override
                public void run() {
                    // Step 0 shows the position guide. Step 1 becomes 2 before showing the worker
                    // guide, so that guide is shown once. Step 2 and above show nothing.
                    if (guideStep == 0) {
                        showPositionGuide(firstAvatarView, executePosition);
                    } else if (guideStep == 1) {
                        guideStep = guideStep + 1;
                        showWorkerGuide(firstCheckView);
                    }
                }
            });
        }

        return view;
    }
}
