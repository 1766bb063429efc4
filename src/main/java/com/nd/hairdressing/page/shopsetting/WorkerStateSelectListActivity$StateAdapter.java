/*
 * Adapter and click listener for the worker status list: each WorkerStatus row shows its text and
 * a check box that is ticked only for the row whose statusCode matches selectedStatus. A tap
 * replaces selectedStatus, redraws the rows and has the activity return the choice at once.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.theme.ThemeFactory;

class WorkerStateSelectListActivity$StateAdapter extends AbstractAdapter implements AdapterView.OnItemClickListener {

    final WorkerStateSelectListActivity activity;

    public WorkerStateSelectListActivity$StateAdapter(WorkerStateSelectListActivity activity, Context context,
            JsWorker.WorkerStatus currentStatus) {
        super(context);
        this.activity = activity;
        this.selectedStatus = currentStatus;
    }

    /**
     * Starts as the status passed in by the activity and is compared by statusCode rather than by
     * reference, so an equal status read from the intent still shows as checked.
     */
    JsWorker.WorkerStatus selectedStatus;

    @Override
    public long getItemId(int position) {
        JsWorker.WorkerStatus worker = (JsWorker.WorkerStatus) getItem(position);
        // Uses the status code as the row id, so the id given to click callbacks is a code, not a
        // position.
        return worker.statusCode;
    }

    @Override
    public void bindViewHolder(UnMixable mHolder, Object arg1, int position) {
        bindStatusItem((WorkerStateSelectListActivity$PositionViewHolder) mHolder, (JsWorker.WorkerStatus) arg1,
                position);
    }

    public void bindStatusItem(final WorkerStateSelectListActivity$PositionViewHolder mHolder,
            final JsWorker.WorkerStatus status, int position) {
        mHolder.stateTv.setText(status.statusText);
        // The check box drawable comes from the current theme on every bind.
        mHolder.stateCb.setButtonDrawable(ThemeFactory.getInstance().getCheckBoxDrawable());
        // With a current status of code 1, only the row whose statusCode is 1 is checked.
        mHolder.stateCb.setChecked(status.statusCode == selectedStatus.statusCode);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.listview_item_state;
    }

    @Override
    protected UnMixable createHolder() {
        // Delegates to createPositionHolder, so a subclass can change the holder by overriding
        // that one method.
        return createPositionHolder();
    }

    protected WorkerStateSelectListActivity$PositionViewHolder createPositionHolder() {
        return new WorkerStateSelectListActivity$PositionViewHolder(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedStatus = (JsWorker.WorkerStatus) getItem(position);
        // Redraws so the check moves to the tapped row before the screen closes.
        notifyDataSetChanged();
        // A tap ends the screen immediately; there is no separate confirm step.
        activity.returnResult();
    }

    public JsWorker.WorkerStatus getSelectedStatus() {
        return selectedStatus;
    }


}
