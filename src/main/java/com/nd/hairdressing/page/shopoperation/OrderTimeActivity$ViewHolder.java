/*
 * Holds the views of the reservation timetable screen. Each field is bound by its ViewComponent id
 * when the screen injects them in onCreate, and the activity and its tasks then read these fields
 * directly.
 */
package com.nd.hairdressing.page.shopoperation;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.view.DownPullImplLinearView;
import com.nd.hairdressing.widget.common.ObservableHorScrollView;
import com.nd.hairdressing.widget.common.ObservableScrollView;
import com.nd.hairdressing.widget.common.StaticGridView;

@SuppressWarnings("unused")
class OrderTimeActivity$ViewHolder implements UnMixable {
    @ViewComponent(id = R.id.titleIv)
    ImageView titleIv;
    @ViewComponent(id = R.id.ibtnLeft)
    ImageButton leftIbtn;
    @ViewComponent(id = R.id.tvTitle)
    TextView titleTv;
    @ViewComponent(id = R.id.titleLl)
    LinearLayout titleLl;
    @ViewComponent(id = R.id.ibtnRight)
    ImageButton rightIbtn;
    /**
     * Grid that OrderTimeListAdapter fills with reservations; it binds to the workerLv id.
     */
    @ViewComponent(id = R.id.workerLv)
    StaticGridView orderSgv;
    @ViewComponent(id = R.id.dateTitleLl)
    LinearLayout dateTitleLl;
    @ViewComponent(id = R.id.timeLl)
    LinearLayout timeLl;

    @ViewComponent(id = R.id.pnlDownPull)
    DownPullImplLinearView pnlDownPull;
    /**
     * Horizontal scroller whose offset is copied onto dateTitleLl, so the date headers follow the
     * grid sideways.
     */
    @ViewComponent(id = R.id.hsvBar)
    ObservableHorScrollView hsvBar;
    /**
     * Vertical scroller whose offset is copied onto timeLl; while it sits at the top it also arms
     * pull-to-refresh on pnlDownPull.
     */
    @ViewComponent(id = R.id.svBar)
    ObservableScrollView svBar;

    OrderTimeActivity$ViewHolder(OrderTimeActivity activity) {
    }
}
