/*
 * Holds the title bar views, the position selector, the pull-to-refresh web view and the status
 * icon of the web screen. Each field is tagged with its layout id. WebActivity.onCreate passes
 * this holder to ViewInject.inject right after setContentView, and all later code reads the views
 * through activity.viewHolder, so none of it may run before that call.
 */
package com.nd.hairdressing.page.common;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.util.pulltorefresh.PullToRefreshWebView;

class ViewHolder implements UnMixable {
    final WebActivity activity;

    ViewHolder(WebActivity activity) {
        this.activity = activity;
    }

    @ViewComponent(id = R.id.ibtn_left)
    ImageButton leftIbtn;

    @ViewComponent(id = R.id.rtv_title)
    TextView titleTv;

    @ViewComponent(id = R.id.double_ll_title)
    LinearLayout doubleTitleLl;

    @ViewComponent(id = R.id.double_tv_title)
    TextView doubleMainTitleTv;

    @ViewComponent(id = R.id.double_tv_sub_title)
    TextView doubleSubTitleTv;

    @ViewComponent(id = R.id.position_selector_ll)
    LinearLayout positionSelectorLl;

    @ViewComponent(id = R.id.position_selector_tv)
    TextView positionTv;

    /**
     * Arrow beside the position label. onClick sets it to the up arrow, and DismissListener sets
     * it back down.
     */
    @ViewComponent(id = R.id.ibtn_two_left)
    ImageView positionIv;

    @ViewComponent(id = R.id.ibtn_right)
    ImageButton rightIbtn;

    @ViewComponent(id = R.id.pull_refresh_webview)
    PullToRefreshWebView pullRefreshWebView;

    /**
     * WebClient hides this frame when a URL carries position=1.
     */
    @ViewComponent(id = R.id.fl_title)
    View titleFl;

    /**
     * Shows the loading or load failure icon set by WebClient. It is also the anchor view for the
     * analysis guide popup.
     */
    @ViewComponent(id = R.id.web_status_iv)
    ImageView webStatusIv;
}
