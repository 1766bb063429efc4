/*
 * Shows a list whose header holds an on/off switch and whose footer opens a form for adding a
 * goods item. onCreate starts GetDataTask, which fetches the shop status and the goods list. Its
 * onResult records the status in initialSwitchStatus and sets the checkbox, whose listener either
 * fills the adapter from goodDetails and shows the footer, or empties the adapter and hides the
 * footer. Tapping an item or the footer opens DetailJFSCEditActivity with request code 0, and a
 * RESULT_OK return runs ReloadDataTask to refetch the goods. The right button saves the switch
 * state through SetStatusTask, while leaving by back or the left button with the checkbox
 * different from initialSwitchStatus shows the discard dialog instead.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.btoc.JSScoreGoodDetail;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.helper.DialogHelper;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.businesspromoting.adapter.ScoreShopAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.NewNdTask;

import java.util.ArrayList;

public class DetailJFSCActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    /**
     * Single adapter for the list; the switch listener hands it either goodDetails or a fresh
     * empty list.
     */
    ScoreShopAdapter adapter = new ScoreShopAdapter();
    /**
     * Last fetched goods, kept even while the switch is off so turning it on can show them without
     * another request; GetDataTask and ReloadDataTask refill this same instance with clear and
     * addAll.
     */
    ArrayList<JSScoreGoodDetail> goodDetails = new ArrayList<>();
    /**
     * Switch state as 0 or 1 from the last load or save; back and left-button handling compare the
     * checkbox against it to detect an unsaved change.
     */
    int initialSwitchStatus;
    View footerView;
    class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.ib_left) ImageButton leftIbtn;
        @ViewComponent(id = R.id.right_ibtn) ImageButton rightIbtn;
        @ViewComponent(id = R.id.title_tv) TextView titleTv;
        @ViewComponent(id = R.id.jfsc_lv) ListView jfscLv;
    }

    class HeaderViewHolder implements UnMixable {
        @ViewComponent(id = R.id.switcher_cb) CheckBox switcherCb;
        @ViewComponent(id = R.id.switch_tips_tv) TextView switchTipsTv;
    }

    private ViewHolder viewHolder = new ViewHolder();
    HeaderViewHolder headerViewHolder = new HeaderViewHolder();

    private void setupTheme() {
        findViewById(R.id.header_layout).setBackgroundResource(ThemeFactory.getCurrentTheme().getHeaderBackground());
        headerViewHolder.switcherCb.setButtonDrawable(ThemeFactory.getCurrentTheme().getCheckBoxDrawable());
    }

    private void loadData() {
        new GetDataTask(this, this).startTask();
    }

    private void setupListView() {
        // 初始化头部区域
        viewHolder.titleTv.setText("积分商城");
        viewHolder.leftIbtn.setOnClickListener(this);
        viewHolder.rightIbtn.setVisibility(View.VISIBLE);
        viewHolder.rightIbtn.setOnClickListener(this);

        // The header takes list position 0, so item positions are shifted by one in onItemClick.
        viewHolder.jfscLv.addHeaderView(createHeaderView());
        viewHolder.jfscLv.addFooterView(createFooterView());
        viewHolder.jfscLv.setAdapter(adapter);
        viewHolder.jfscLv.setOnItemClickListener(this);
    }

    private View createHeaderView() {
        View view = View.inflate(this, 2130903235, null);
        ViewInject.inject(headerViewHolder, view);
        headerViewHolder.switcherCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on shows the fetched goods and the add footer; turning off shows an
                // empty list and hides the footer, while goodDetails keeps its contents.
                if (isChecked) {
                    headerViewHolder.switchTipsTv.setText("用户在C端通过积分兑换优惠券");
                    adapter.setItems(goodDetails);
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    headerViewHolder.switchTipsTv.setText("开启后，用户在C端通过积分兑换优惠券");
                    adapter.setItems(new ArrayList<JSScoreGoodDetail>());
                    footerView.setVisibility(View.GONE);
                }
            }
        });

        return view;
    }

    private View createFooterView() {
        footerView = View.inflate(this, 2130903234, null);
        // Starts hidden; only the switch listener makes it visible.
        footerView.setVisibility(View.GONE);

        return footerView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Code 0 is the one both onItemClick branches use when opening DetailJFSCEditActivity.
            case 0:
                // Only the goods are refetched, so a switch change not yet saved on this screen is
                // kept.
                new ReloadDataTask(this, this).startTask();
                break;
            default:
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Same unsaved-change check as the left button in onClick.
        if ((headerViewHolder.switcherCb.isChecked() ? 1 : 0) != initialSwitchStatus) {
            DialogHelper.showDiscardDialog(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.right_ibtn:
            // The checkbox state is sent as 0 or 1 and arrives as params[0] in
            // SetStatusTask.runTask.
            int status = headerViewHolder.switcherCb.isChecked() ? 1 : 0;
            new SetStatusTask(this, this).execute(status);
            break;
        case R.id.ib_left:
            int checked = headerViewHolder.switcherCb.isChecked() ? 1 : 0;
            if (checked != initialSwitchStatus) {
                DialogHelper.showDiscardDialog(this);
            } else {
                finish();
            }
            break;
        default:
            break;
        }
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130903083);
        ViewInject.inject(viewHolder, this);

        // GetDataTask.onResult touches headerViewHolder, whose views are only injected by
        // setupListView below.
        loadData();
        setupListView();
        setupTheme();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header; anything past the items is the footer, which adds a new item
        if (position >= adapter.getCount() + 1) {
            startActivityForResult(new Intent(this, DetailJFSCEditActivity.class), 0);
        } else if (position != 0) {
            JSScoreGoodDetail item = (JSScoreGoodDetail)adapter.getItem(position - 1);
            Intent intent = new Intent(this, DetailJFSCEditActivity.class);
            intent.putExtra("param.item", item);
            startActivityForResult(intent, 0);
        }
    }

    public class GetDataTask extends NewNdTask {
        final DetailJFSCActivity activity;

        private ArrayList<JSScoreGoodDetail> goodDetails = new ArrayList<>();
        private int switchStatus = 0;

        public GetDataTask(DetailJFSCActivity activity, Activity context) {
            super(context, new DefaultProgressShower(context, activity.getString(2131296570)));
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... params) {
            Object result;

            // Fetches the status first, then the goods; an exception from either call becomes an
            // NdException result.
            try {
                switchStatus = ManagerFactory.getBusinessManager().getScoreShopStatus();
                goodDetails = ManagerFactory.getBusinessManager().getScoreGoods();
                result = Result.SUCCESS;
            } catch (Exception e) {
                result = new NdException(e);
            }

            return result;
        }

        @Override
        protected void onResult(Object result) {
            activity.initialSwitchStatus = switchStatus;

            // Refills the activity's list in place rather than replacing it, so the instance the
            // switch listener passes to the adapter stays the same.
            activity.goodDetails.clear();
            activity.goodDetails.addAll(goodDetails);

            // CompoundButton.setChecked fires the listener only when the state changes, and that
            // listener is what fills the list and footer after this first load.
            activity.headerViewHolder.switcherCb.setChecked(activity.initialSwitchStatus != 0);
        }
    }

    /**
     * Refetches only the goods after the edit screen returns RESULT_OK, leaving the switch and
     * initialSwitchStatus as they are.
     */
    public class ReloadDataTask extends NewNdTask {
        final DetailJFSCActivity activity;
        private ArrayList<JSScoreGoodDetail> goodDetails = new ArrayList<>();

        public ReloadDataTask(DetailJFSCActivity activity, Activity context) {
            super(context, new DefaultProgressShower(context, activity.getString(2131296570)));
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... params) {
            Object result;

            try {
                goodDetails = ManagerFactory.getBusinessManager().getScoreGoods();
                result = Result.SUCCESS;
            } catch (Exception e) {
                result = new NdException(e);
            }

            return result;
        }

        @Override
        protected void onResult(Object result) {
            activity.goodDetails.clear();
            activity.goodDetails.addAll(goodDetails);

            // While the switch is off the adapter stays empty; the listener shows the refreshed
            // list once it is turned on.
            if (activity.headerViewHolder.switcherCb.isChecked()) {
                activity.adapter.setItems(activity.goodDetails);
            }
        }
    }

    /**
     * Saves the switch state, then closes the screen with RESULT_OK.
     */
    public class SetStatusTask extends NewNdTask {
        final DetailJFSCActivity activity;
        private int status = 0;

        public SetStatusTask(DetailJFSCActivity activity, Activity context) {
            super(context, new DefaultProgressShower(context, activity.getString(2131296570)));
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... params) {
            Object result;
            status = (Integer)params[0];

            try {
                ManagerFactory.getBusinessManager().setScoreShopStatus(status);
                result = Result.SUCCESS;
            } catch (Exception e) {
                result = new NdException(e);
            }

            return result;
        }

        @Override
        protected void onResult(Object result) {
            // Moving the baseline to the saved value keeps the checkbox and initialSwitchStatus in
            // agreement as the activity finishes.
            activity.initialSwitchStatus = status;
            Toast.makeText(activity, "保存数据成功！", Toast.LENGTH_SHORT).show();
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }
}
