/*
 * Binds the service subject rows of a task: each row shows the first subject's name and price,
 * then either a read-only grid of its workers or a no-worker tip. When the novice guide status is
 * 4, the first bind of row 0 posts a guide onto whichever of those two views is visible. Tapping
 * the guide target opens ServiceWorkerSelectActivity for that combo. The guide and its click both
 * cast the context to Activity, so the adapter must be built with one.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JsServiceSubject;
import com.nd.hairdressing.dao.net.model.JsServiceWorkerList;
import com.nd.hairdressing.dao.net.model.JsServicecombo;
import com.nd.hairdressing.dao.net.model.JsSubject;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.page.shopoperation.ServiceWorkerSelectActivity;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils.IShowConfigsListener;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils.NoviceBitmapConfig;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig.ITargetClickLisenter;
import com.nd.hairdressing.widget.common.StaticGridView;

import java.util.ArrayList;
import java.util.List;

public class TaskServiceSubjectAdapter extends AbstractAdapter {
    private boolean enabled = true;
    /**
     * Set per adapter instance; once true, later binds of row 0 never attach the guide again.
     */
    private boolean tipShown;

    public TaskServiceSubjectAdapter(Context context, boolean enabled) {
        super(context);
        this.enabled = enabled;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_servicesubject;
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object entity, int position) {
        // Entities must be JsServicecombo and holders TaskServiceItemHolder, or these casts throw.
        bindCombo((TaskServiceItemHolder) holder, (JsServicecombo)
                entity, position);
    }

    protected TaskServiceItemHolder createItemHolder() {
        return new TaskServiceItemHolder();
    }

    public void bindCombo(final TaskServiceItemHolder holder,
                          final JsServicecombo servicecombo, int position) {
        // A combo without subjects returns before touching the holder, so its views keep whatever
        // they showed before.
        if (servicecombo.getServiceSubjectList().size() == 0) {
            return;
        }
        JsServiceSubject subject = servicecombo.getServiceSubjectList().get(0);
        holder.subjectNameTv.setText(subject.getSubject().getName());
        // No space follows the currency sign here, e.g. "￥30.00" if formatMoney returns "30.00".
        holder.subjectPriceTv.setText("￥"
                + Utils.formatMoney(subject.getSubject().getPrice()));
        JsServiceWorkerList workers = servicecombo.getServiceWorkerList();
        // With no workers, the grid is hidden and the tip shown in its place.
        if (workers.size() == 0) {
            holder.workerSgv.setVisibility(View.GONE);
            holder.noWorkerTips.setVisibility(View.VISIBLE);
        } else {
            holder.workerSgv.setVisibility(View.VISIBLE);
            holder.noWorkerTips.setVisibility(View.GONE);
            // A new worker adapter is made on every bind, and the grid is disabled so it only
            // displays workers.
            TaskServiceWorkerAdapter workerAdapter = new TaskServiceWorkerAdapter(context);
            holder.workerSgv.setAdapter(workerAdapter);
            holder.workerSgv.setEnabled(false);
            holder.workerSgv.setClickable(false);
            workerAdapter.setWorkers(workers);
        }
        // The guide is attached only to row 0 and only once. Posting waits until the visible
        // target view is laid out, so its position and size are known.
        if (ApiManager.getInstance().getNoviceStatus2() == 4) {
            // The guide target is the tip when there are no workers, otherwise the worker grid.
            final View noWorkerTipsTv = workers.size() == 0 ? holder.noWorkerTips : holder.workerSgv;
            if (position == 0 && !tipShown) {
                tipShown = true;
                noWorkerTipsTv.post(new Runnable() {
                    @Override
                    public void run() {
                        showGuide(noWorkerTipsTv, servicecombo);
                    }
                });
            }
        }
    }

    final void showGuide(final View view, final JsServicecombo servicecombo) {
        // Called with a delay of 0; the listener supplies the target and the images when the guide
        // is built.
        NoviceGuideUtils.showGuideWithDelay((Activity) context, new IShowConfigsListener() {

            @Override
            public List<TargetViewConfig> getTargetConfigs() {
                List<TargetViewConfig> targetViewConfigs = new ArrayList<TargetViewConfig>();
                targetViewConfigs.add(new TargetViewConfig(view, 1, new ITargetClickLisenter() {

                    @Override
                    public void onTargetClick() {
                        // Uses the combo captured at bind time: the selection screen opens with
                        // its item ID, the first subject's name and price, and its worker list.
                        JsServicecombo combo = servicecombo;
                        JsServiceWorkerList workers = combo.getServiceWorkerList();
                        JsSubject subject = combo.getServiceSubjectList().get(0)
                                .getSubject();
                        ServiceWorkerSelectActivity.start((Activity) context, combo
                                        .getItemID(),
                                subject.getName(), subject.getPrice(), workers);
                    }
                }));
                return targetViewConfigs;
            }

            @Override
            public List<NoviceBitmapConfig> getBitmapConfigs() {
                List<NoviceBitmapConfig> bitmapConfigs = new ArrayList<NoviceBitmapConfig>();

                // First image: the guide_select_assistant drawable tied to the target view.
                bitmapConfigs.add(new NoviceBitmapConfig(context, view, R.drawable.guide_select_assistant, 0));

                // The click image is placed at the target's bottom-right corner in window
                // coordinates, e.g. a view at (40, 300) sized 200×60 gives (240, 360).
                int[] location = new int[2];
                view.getLocationInWindow(location);
                Bitmap clickBitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.hairdressing_left_bar_add_assistant);
                bitmapConfigs.add(new NoviceBitmapConfig(clickBitmap, location[0]
                        + view.getWidth(), location[1] + view.getHeight()));
                return bitmapConfigs;
            }
        }, 0);
    }

    @Override
    protected UnMixable createHolder() {
        // Delegates to createItemHolder, so the holder always matches the cast in bindViewHolder.
        return createItemHolder();
    }

    /**
     * Row views bound by id: subject name, price, worker grid and the tip shown when the grid is
     * hidden.
     */
    public static class TaskServiceItemHolder implements UnMixable {
        @ViewComponent(id = R.id.combo_subject_txt)
        TextView subjectNameTv;
        @ViewComponent(id = R.id.combo_subject_price_txt)
        TextView subjectPriceTv;
        @ViewComponent(id = R.id.worker_sgv)
        StaticGridView workerSgv;
        @ViewComponent(id = R.id.no_worker_tips_tv)
        TextView noWorkerTips;
    }
}
