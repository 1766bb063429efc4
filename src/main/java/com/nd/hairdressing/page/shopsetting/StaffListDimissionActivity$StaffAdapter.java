/*
 * List adapter for dismissed workers. For each row it shows the worker's name and avatar, and
 * shows the invite button only to workers who have not installed the app; tapping a row opens the
 * worker detail screen. The activity supplies one invite listener that every row shares. Each
 * row's button carries its worker in its tag, so the shared listener knows which worker was
 * tapped.
 */
package com.nd.hairdressing.page.shopsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.Utils;

class StaffListDimissionActivity$StaffAdapter extends AbstractAdapter implements AdapterView.OnItemClickListener {
    final StaffListDimissionActivity activity;
    private View.OnClickListener inviteClickListener;

    public StaffListDimissionActivity$StaffAdapter(StaffListDimissionActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void setInviteClickListener(View.OnClickListener inviteClickListener) {
        this.inviteClickListener = inviteClickListener;
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object item, int position) {
        this.bindStaff((StaffListDimissionActivity$StaffViewHolder) holder, (JsWorker) item, position);
    }

    public void bindStaff(StaffListDimissionActivity$StaffViewHolder holder, JsWorker worker, int position) {
        holder.nickNameTv.setText(worker.getRealname());
        // When no avatar can be shown, a default image chosen by the worker's sex is used.
        ImageLoaderUtils.displayImage(holder.photoIv, Utils.getThumbnailUrl(worker.getAvatar()),
                ThemeFactory.getInstance().getDefaultAvatar(worker.getSex()));
        boolean hasInstalledApp = worker.isHasInstalledApp();
        // Example: a worker whose isHasInstalledApp is true gets the button set to GONE, so it is
        // hidden and takes no space.
        holder.inviteView.setVisibility(hasInstalledApp ? View.GONE : View.VISIBLE);
        // The tag is set on every bind, so the listener reads the worker the row shows now, not
        // one from an earlier bind.
        holder.inviteView.setTag(worker);
        holder.inviteView.setOnClickListener(this.inviteClickListener);
    }

    @Override
    protected UnMixable createHolder() {
        return this.createViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return 2130903276;
    }

    protected StaffListDimissionActivity$StaffViewHolder createViewHolder() {
        return new StaffListDimissionActivity$StaffViewHolder(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JsWorker item = (JsWorker) this.getItem(position);
        Intent i = new Intent(this.context, StaffInfoActivity.class);
        // The detail screen receives the worker and a flag saying the worker is dismissed. Request
        // code 6006 is the one the activity checks in onActivityResult.
        i.putExtra("VALUE", item);
        i.putExtra("isdimission", true);
        ((Activity) this.context).startActivityForResult(i, 6006);
    }
}
