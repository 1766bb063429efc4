/*
 * Shows the stock in/out management screen: three list fragments under a radio tab bar, a
 * title-bar popup for starting inbound or outbound entries, and a message button whose icon
 * reflects a home summary. onCreate sets the layout, injects views and adds the fragments, applies
 * the theme, then runs homeAction. Each StorageRefresh event from EventBus reruns homeAction, so
 * the icon follows new messages. The popup is built lazily on first use and shared with
 * onBackPressed, which closes it before the screen is left.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JSInvoicingHome;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.fragment.InvoicingStorageListFragment;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.statistics.CountStatistics;

import de.greenrobot.event.EventBus;

public class InvoicingStorageManagerActivity extends BaseFragmentActivity {
    /**
     * Created with the activity, but its view fields stay null until initViews injects them, so
     * applyTheme and homeAction's icon update must run after initViews.
     */
    ViewHolder viewHolder = new ViewHolder(this);
    /**
     * Null until the add button is first tapped; onBackPressed checks for null before using it.
     */
    PopupWindow popupWindow;

    private InvoicingStorageListFragment allListFragment;
    private InvoicingStorageListFragment doneListFragment;
    private InvoicingStorageListFragment undoListFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InvoicingStorageManagerActivity.class));
    }

    /**
     * Reads the injected views, so it is called after initViews. All three tabs get the same
     * colour state list, so their text colour changes with each button's own checked state.
     */
    private void applyTheme() {
        findViewById(R.id.root_rl).setBackgroundResource(ThemeFactory.getTheme().getBackgroundResId());
        viewHolder.tabRg.setBackgroundResource(ThemeFactory.getTheme().getTabBarBackground());
        viewHolder.allRb.setBackgroundResource(ThemeFactory.getTheme().getTabLeftBackground());
        viewHolder.doneRb.setBackgroundResource(ThemeFactory.getTheme().getTabRightBackground());
        viewHolder.undoRb.setBackgroundResource(ThemeFactory.getTheme().getTabMiddleBackground());

        viewHolder.allRb.setTextColor(getResources().getColorStateList(ThemeFactory.getTheme().getTabTextColor()));
        viewHolder.doneRb.setTextColor(getResources().getColorStateList(ThemeFactory.getTheme().getTabTextColor()));
        viewHolder.undoRb.setTextColor(getResources().getColorStateList(ThemeFactory.getTheme().getTabTextColor()));
    }

    private void initViews() {
        setTitleText("出入库管理");
        setRightButtonImage(R.drawable.aciton_selector_add);

        // Injection has to come before any viewHolder field is touched below.
        ViewInject.inject(viewHolder, this);
        viewHolder.editIbtn.setOnClickListener(this);
        viewHolder.editIbtn.setImageResource(R.drawable.ic_invoicing_msg);

        // Switching tabs only changes which flipper child is visible: all to 0, undone to 1, done
        // to 2. No fragment is added or replaced here.
        viewHolder.tabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.all_rb:
                        viewHolder.flipperVf.setDisplayedChild(0);
                        break;
                    case R.id.undone_rb:
                        viewHolder.flipperVf.setDisplayedChild(1);
                        break;
                    case R.id.done_rb:
                        viewHolder.flipperVf.setDisplayedChild(2);
                        break;
                }
            }
        });
        viewHolder.searchView.setOnClickListener(this);

        // Each list gets its own filter value, passed as-is to newInstance: -100 for the all tab,
        // 1 for done, 0 for undone.
        allListFragment = InvoicingStorageListFragment.newInstance(-100);
        doneListFragment = InvoicingStorageListFragment.newInstance(1);
        undoListFragment = InvoicingStorageListFragment.newInstance(0);

        // All three fragments are added to their containers in one transaction and committed
        // together.
        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        tr.add(2131165407, allListFragment);
        tr.add(2131165421, doneListFragment);
        tr.add(2131165420, undoListFragment);
        tr.commit();
    }

    /**
     * The first call inflates the layout and creates the popup. Every call then shows the popup
     * below rightButton if it is hidden, or dismisses it if it is showing.
     */
    private void togglePopupMenu() {
        if (popupWindow == null) {
            View v = View.inflate(this, R.layout.popup_invoicing_storage, null);
            View root = v.findViewById(R.id.root);
            root.setBackgroundResource(ThemeFactory.getTheme().getTabBarBackground());

            // One listener serves all four buttons. in_ibtn opens the inbound form and out_ibtn
            // the outbound form. Any other id falls through the switch, and every tap ends by
            // dismissing the popup.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.in_ibtn:
                            InvoicingStorageAddActivity.start(InvoicingStorageManagerActivity.this);
                            break;
                        case R.id.out_ibtn:
                            InvoicingOutboundAddActivity.start(InvoicingStorageManagerActivity.this);
                            break;
                    }
                    popupWindow.dismiss();
                }
            };

            v.findViewById(R.id.out_ibtn).setOnClickListener(listener);
            v.findViewById(R.id.in_ibtn).setOnClickListener(listener);
            v.findViewById(R.id.stocktaking_ibtn).setOnClickListener(listener);
            v.findViewById(R.id.batch_setting_ibtn).setOnClickListener(listener);

            // Created full-screen and non-focusable, which is why back presses reach onBackPressed
            // in this activity.
            popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        }

        if(popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(rightButton);
        }
    }

    private void openSearch() {
        InvoicingStorageSearchActivity.start(this);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open popup; a second press leaves the screen.
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The title home button goes through onBackPressed, so it also closes an open popup first.
        // The edit and add taps each log a statistics event before acting.
        switch (v.getId()) {
            case R.id.search_view:
                openSearch();
                break;
            case R.id.hair_page_title_home:
                onBackPressed();
                break;
            case R.id.edit_ibtn:
                CountStatistics.getInstance(this).onEvent(this, "dwgl_jxc_crkgl", "dwgl_jxc_crkgl_xx", "0", null, false);
                InvoicingMessageActivity.start(this);
                break;
            case R.id.btn_title_bar_right:
                CountStatistics.getInstance(this).onEvent(this, "dwgl_jxc_crkgl", "dwgl_jxc_crkgl_add", "0", null, true);
                togglePopupMenu();
                break;
        }
    }

    /**
     * compute fetches the home summary from the invoicing manager with argument 1, and onSuccess
     * passes the result to updateEditIcon.
     */
    Action<JSInvoicingHome> homeAction = new Action<JSInvoicingHome>() {
        @Override
        public JSInvoicingHome compute() throws NdException {
            return loadHome();
        }

        @Override
        public void onSuccess(JSInvoicingHome jsInvoicingHome) {
            updateEditIcon(jsInvoicingHome);
        }

        public void updateEditIcon(JSInvoicingHome home) {
            // For example, 3 new messages shows the new-message icon, while 0 or a negative count
            // restores the plain icon.
            if(home.getNewMessages() > 0) {
                viewHolder.editIbtn.setImageResource(R.drawable.ic_invoicing_msg_new);
            } else {
                viewHolder.editIbtn.setImageResource(R.drawable.ic_invoicing_msg);
            }
        }

        public JSInvoicingHome loadHome() throws NdException {
            return ManagerFactory.getInvoicingManager().getHome(1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so the StorageRefresh
        // subscription spans the activity's whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicing);
        initViews();
        applyTheme();
        runAction(homeAction);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so rerunning the action and updating the icon can touch views
     * directly.
     */
    public void onEventMainThread(ShopEventType.StorageRefresh event) {
        runAction(homeAction);
    }

    /**
     * Each annotated field is filled by ViewInject from its ViewComponent id; until then it is
     * null.
     */
    class ViewHolder implements UnMixable {
        final InvoicingStorageManagerActivity activity;

        @ViewComponent(id = R.id.edit_ibtn)
        ImageButton editIbtn;
        @ViewComponent(id = R.id.search_view)
        View searchView;

        @ViewComponent(id = R.id.tab_rg)
        RadioGroup tabRg;
        @ViewComponent(id = R.id.all_rb)
        RadioButton allRb;
        @ViewComponent(id = R.id.undone_rb)
        RadioButton undoRb;
        @ViewComponent(id = R.id.done_rb)
        RadioButton doneRb;

        @ViewComponent(id = R.id.flipper_vf)
        ViewFlipper flipperVf;

        ViewHolder(InvoicingStorageManagerActivity activity) {
            this.activity = activity;
        }
    }
}
