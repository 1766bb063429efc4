/*
 * Holds the views of one staff row: the avatar, the name and the invite button. Each field is
 * marked with its view id through ViewComponent, and the adapter reads the fields when it binds a
 * worker.
 */
package com.nd.hairdressing.page.shopsetting;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class StaffListDimissionActivity$StaffViewHolder implements UnMixable {
    final StaffListDimissionActivity activity;
    @ViewComponent(id = R.id.main_photo_sdv)
    SimpleDraweeView photoIv;
    @ViewComponent(id = R.id.main_name_tv)
    TextView nickNameTv;
    @ViewComponent(id = R.id.invite_view)
    View inviteView;

    StaffListDimissionActivity$StaffViewHolder(StaffListDimissionActivity activity) {
        this.activity = activity;
    }
}
