/*
 * Holds the profile screen's views. ViewInject.inject fills each @ViewComponent field from the
 * layout id it names, and bindWorker then writes the worker's data into them.
 */
package com.nd.hairdressing.page.common;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class WorkerIntroduceActivity$ViewHolder implements UnMixable
{

    WorkerIntroduceActivity$ViewHolder(final WorkerIntroduceActivity activity)
    {
        super();
        this.activity = activity;
    }

    final WorkerIntroduceActivity activity;

    /**
     * These fields are null until ViewInject.inject runs in onContentChanged, so nothing may read
     * them before the content view is set.
     */
    @ViewComponent(id=R.id.sdv_worker_avatar)
    SimpleDraweeView avatarIv;
    @ViewComponent(id=R.id.tv_worker_name)
    TextView nameTv;
    @ViewComponent(id=R.id.iv_worker_sex)
    ImageView sexIv;
    @ViewComponent(id=R.id.worker_nickname)
    TextView nickNameTv;
    @ViewComponent(id=R.id.tv_worker_number)
    TextView serialNumTv;
    @ViewComponent(id=R.id.tv_worker_birth)
    TextView birthDayTv;
    @ViewComponent(id=R.id.tv_mobile)
    TextView mobileTv;
    @ViewComponent(id=R.id.tv_position)
    TextView positionTv;
    @ViewComponent(id=R.id.tv_permission_desc)
    TextView permissionDescTv;
}
