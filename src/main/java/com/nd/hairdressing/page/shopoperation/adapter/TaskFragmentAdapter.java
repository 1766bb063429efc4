/*
 * Shows a pager of task cards, one fragment per task, and all of them read from a single static
 * task list held by the adapter. setTasks replaces that list and notifies the pager. Because
 * getItemPosition always reports POSITION_NONE, every existing page is rebuilt and reads the list
 * again by its index. Each TaskFragment takes its index from the "label" argument and fills its
 * card from the matching JsTask and the system config's execute positions. A click on the card
 * either opens the customer details or stores the task as current in ApiManager and opens the task
 * screen.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.dao.net.model.JSAward;
import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.dao.net.model.JsSystemConfig.JsExecutePosition;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.dao.net.model.JsTaskList;
import com.nd.hairdressing.dao.net.parser.CustomerParser;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.shopoperation.CustomerInfoDetailActivity;
import com.nd.hairdressing.page.shopoperation.TaskActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.TimeUtil;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.widget.common.StaticGridView;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TaskFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Static, so every TaskFragment and every adapter instance share one list; fragments reach
     * their task only through this field, never through their arguments.
     */
    static JsTaskList tasks = new JsTaskList();

    public TaskFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns null instead of throwing when pos is outside the list, e.g. pos 5 on a list of 5
     * tasks.
     */
    public JsTask getTask(int pos) {
        JsTask task = null;
        try {
            task = tasks.get(pos);
        } catch (Exception e) {

        }
        return task;
    }

    /**
     * Copies the given items into the shared list rather than keeping the caller's reference; a
     * null list just clears it, leaving zero pages.
     */
    public void setTasks(JsTaskList list) {
        tasks.clear();
        if (list != null) {
            tasks.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Only the index travels in the arguments; the task itself is looked up in the static list
        // when the page builds its view.
        Fragment fragment = new TaskFragment();
        Bundle data = new Bundle();
        data.putInt("label", position);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager drop and recreate every page on notifyDataSetChanged, so after setTasks
        // no page keeps showing a task from the old list.
        return POSITION_NONE;
    }

    /**
     * Card for one task: onCreateView sets task, position and pageText, and onClick later reads
     * task and position.
     */
    public static class TaskFragment extends Fragment implements OnClickListener {
        private JsTask task;
        private TaskItemViewHolder viewHolder = new TaskItemViewHolder();
        private String pageText;
        private int position;

        private TaskWorkerAdapter workerAdapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView;
            try {
                position = getArguments().getInt("label");
                // With an empty list task stays null, so the card is inflated but left unfilled
                // and gets no click handlers.
                if (tasks.size() > 0) {
                    // An index beyond the list throws here, and the catch below turns that into a
                    // null view.
                    this.task = tasks.get(position);
                }
                // One-based page counter shown in flagTv, e.g. index 2 of 5 tasks gives "3/5".
                pageText = (position + 1) + "/" + tasks.size();
                // Without a container nothing is inflated and the fragment has no view.
                if (container == null) {
                    rootView = null;
                } else {
                    rootView = inflater.inflate(R.layout.item_crossoperation, container,
                            false);
                    ViewInject.inject(viewHolder, rootView);

                    applyTheme(rootView);

                    // Click handlers are attached only inside this branch, so a page without a
                    // task never reaches onClick with a null task.
                    if (task != null) {
                        viewHolder.crossShopIv
                                .setVisibility(ApiManager.getInstance().isCrossBrand(task.getCustomer().getBrand().getId())
                                        ? View.VISIBLE : View.GONE);
                        // Type-2 tasks get no avatar or card click handler, so neither their
                        // customer detail nor the task can be opened from this page.
                        viewHolder.avatarIv
                                .setOnClickListener(task.getBasic().getType() == 2 ? null : this);
                        rootView.setOnClickListener(task.getBasic().getType() == 2 ? null : this);
                        viewHolder.runNoTv.setText(task.getBasic().getRunNo());
                        viewHolder.infoDegreePb.setProgress(task.getCustomer().getInfoDegree());

                        // displayType picks the label: 0 marks type-2 tasks in red and leaves
                        // others blank, 1 shows the reservation window, 2 lists the awards; any
                        // other value leaves the label as inflated.
                        if (task.getBasic().getDisplayType() == 0) {
                            viewHolder.taskTypeTv.setText(task.getBasic().getType() == 2
                                    ? "异常单"
                                    : "");
                            viewHolder.taskTypeTv.setTextColor(Color.RED);
                        } else if (task.getBasic().getDisplayType() == 1) {
                            StringBuffer appointmentTimeinfo = new StringBuffer("预约 ");
                            // Start and end are in seconds and formatted as hours:minutes, e.g.
                            // 09:30 and 10:15 append "09:30-10:15" after the prefix.
                            appointmentTimeinfo
                                    .append(TimeUtil.formatSecondsWithPattern(task.getReservationInfo().getStartTime(),
                                            "HH:mm"))
                                    .append("-")
                                    .append(TimeUtil.formatSecondsWithPattern(task.getReservationInfo().getEndTime(),
                                            "HH:mm"));
                            viewHolder.taskTypeTv.setText(appointmentTimeinfo.toString());
                            viewHolder.taskTypeTv.setTextColor(Color.WHITE);
                        } else if (task.getBasic().getDisplayType() == 2) {
                            viewHolder.taskTypeTv.setTextColor(Color.WHITE);
                            StringBuffer awardInfo = new StringBuffer("促销，摇到");
                            ArrayList<JSAward> pAwardList = task.getAwardList();
                            if (pAwardList.size() > 0) {
                                // Each award appends its coupon kind name and count, e.g. kinds A
                                // and B with counts 1 and 2 give "A*1,B*2"; the comma depends only
                                // on whether another award follows, not on whether this one was
                                // written.
                                for (Iterator<JSAward> award = pAwardList.iterator(); award
                                        .hasNext(); ) {
                                    JSAward awardItem = award.next();
                                    if (awardItem != null && awardItem.getCouponKind() != null) {
                                        awardInfo.append(awardItem.getCouponKind().getName())
                                                .append("*").append(awardItem.getNum());
                                    }
                                    if (award.hasNext()) {
                                        awardInfo.append(",");
                                    }
                                }
                            }

                            viewHolder.taskTypeTv.setText(awardInfo.toString());
                        }
                        // The account debt is checked first, so a customer with both kinds of debt
                        // shows only the first label; if neither is positive the label is hidden.
                        if (task.getCustomer().getDue().getDueAccount() > 0) {
                            viewHolder.dueTv.setText("欠款");
                            viewHolder.dueTv.setVisibility(View.VISIBLE);
                        } else if (task.getCustomer().getDue().getDueDebt() > 0) {
                            viewHolder.dueTv.setText("欠尾款");
                            viewHolder.dueTv.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.dueTv.setVisibility(View.GONE);
                        }
                        // Type-2 tasks get a red run number, all others the theme green.
                        viewHolder.runNoTv.setTextColor(task.getBasic().getType() == 2
                                ? Color.RED
                                : getResources().getColor(R.color.theme_green_color));
                        viewHolder.customerNameTv.setText(task.getCustomer().getName()
                                + Utils.salutation(task.getCustomer().getSex()));
                        if (task.getCustomer().getSex() == 1) {
                        }
                        // Loads the thumbnail of the customer's avatar, passing the theme's
                        // sex-based avatar as the default image.
                        ImageLoaderUtils.displayImage(viewHolder.avatarIv,
                                Utils.getThumbnailUrl(task.getCustomer().getAvatar()), ThemeFactory
                                        .getInstance().getDefaultAvatar(task.getCustomer().getSex()));
                        // When getAppType2 is 0, the page counter is shown and the card takes its
                        // top padding from task_list_layout_padding; otherwise the counter is
                        // hidden and the top padding drops to 0. The other three paddings are
                        // kept.
                        if (ApiManager.getInstance().getAppType2() == 0) {
                            viewHolder.flagTv.setVisibility(View.VISIBLE);
                            rootView.setPadding(rootView.getPaddingLeft(),
                                    getActivity().getResources().getDimensionPixelSize(
                                            R.dimen.task_list_layout_padding),
                                    rootView.getPaddingRight(), rootView.getPaddingBottom());
                        } else {
                            viewHolder.flagTv.setVisibility(View.GONE);

                            // Padding设置为0
                            rootView.setPadding(rootView.getPaddingLeft(), 0,
                                    rootView.getPaddingRight(), rootView.getPaddingBottom());
                        }

                        viewHolder.flagTv.setText(pageText);
                        // Keeps only the first worker for each position key: two workers with the
                        // same position leave just the earlier one in the map.
                        HashMap<String, JsServiceWorker> currentWorkerMap =
                                new HashMap<String, JsServiceWorker>();
                        if (task.getTaskWorkers() != null && task.getTaskWorkers().size() > 0) {
                            for (JsServiceWorker worker : task.getTaskWorkers()) {
                                if (!currentWorkerMap.containsKey(worker.getPosition())) {
                                    currentWorkerMap.put(worker.getPosition(), worker);
                                }
                            }
                        }
                        // The grid lists every configured execute position, and the assigned
                        // workers are handed to the adapter only after it is attached to the grid.
                        List<JsExecutePosition> positions = ApiManager.getSystemConfig().getExecutePostions();
                        workerAdapter = new TaskWorkerAdapter(getActivity(), positions);
                        viewHolder.workerSgv.setAdapter(workerAdapter);
                        workerAdapter.setAssignedWorkers(currentWorkerMap);
                    }
                    // The tag is unique per index, e.g. "taskfragment3", and is set even when no
                    // task was found.
                    rootView.setTag("taskfragment" + position);
                }
                return rootView;
            } catch (Exception e) {
                e.printStackTrace();
                rootView = null;
            }
            return rootView;
        }

        /**
         * Gives the header strip the background of the current theme.
         */
        private void applyTheme(View rootView) {
            // 主题
            rootView.findViewById(R.id.display_progress_git)
                    .setBackgroundResource(ThemeFactory.getInstance().getHeaderBackground());
        }

        @Override
        public View getView() {
            return super.getView();
        }

        /**
         * Only the avatar and the card root are registered with this listener, so any id other
         * than the avatar's means the card itself was tapped.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.avatar_iv) {
                // Customers of another brand get a toast and no navigation.
                if (ApiManager.getInstance().isCrossBrand(task.getCustomer().getBrand().getId())) {
                    Toast.makeText(getActivity(), R.string.cross_customer_not_allow_operation,
                            Toast.LENGTH_SHORT).show();
                } else {

                    CountStatistics.getInstance(v.getContext()).onEvent(v.getContext(), "dwcz_lsd", "dwcz_lsd_hyzl",
                            "0",
                            null, false);
                    // Stores the time of this avatar click in the shared static field.
                    lastClickTime = System.currentTimeMillis();
                    Intent intent =
                            new Intent(v.getContext(), CustomerInfoDetailActivity.class);

                    // If serialising the customer fails, neither extra is added, yet the intent
                    // can still be started below.
                    try {
                        intent.putExtra("JSON_CUSTOMER", new CustomerParser().toJson2(task.getCustomer())
                                .toString());
                        intent.putExtra("label", position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Details open only with permission 10003. Starting from the host activity
                    // sends the result for request code 1000 to the activity's onActivityResult,
                    // not to this fragment.
                    if (ApiManager.with(v.getContext()).hasPermission(10003)) {
                        getActivity().startActivityForResult(intent, 1000);
                    }
                }
            } else {
                // The task reaches TaskActivity through ApiManager's current task rather than
                // through the intent; the result for request code 6000 also goes to the host
                // activity.
                ApiManager.with(getActivity()).setCurrentTask(task);
                Intent intent = new Intent(v.getContext(), TaskActivity.class);
                getActivity().startActivityForResult(intent, 6000);

            }
        }

        /**
         * Views of one task card, looked up by the listed ids when ViewInject.inject runs.
         */
        public static class TaskItemViewHolder implements UnMixable {
            @ViewComponent(id = R.id.avatar_iv)
            public SimpleDraweeView avatarIv;
            @ViewComponent(id = R.id.task_run_no_txt)
            public TextView runNoTv;
            @ViewComponent(id = R.id.task_info_degree_pb)
            public ProgressBar infoDegreePb;
            @ViewComponent(id = R.id.task_customer_name_txt)
            public TextView customerNameTv;
            @ViewComponent(id = R.id.task_type_txt)
            public TextView taskTypeTv;
            @ViewComponent(id = R.id.task_current_no)
            public TextView flagTv;
            @ViewComponent(id = R.id.worker_sgv)
            public StaticGridView workerSgv;
            @ViewComponent(id = R.id.task_due_txt)
            public TextView dueTv;
            @ViewComponent(id = R.id.task_cross_shop_iv)
            public ImageView crossShopIv;
        }

    }

    /**
     * Shared by all pages; holds the time in milliseconds of the most recent avatar click that
     * passed the cross-brand check.
     */
    public static long lastClickTime = 0;
}
