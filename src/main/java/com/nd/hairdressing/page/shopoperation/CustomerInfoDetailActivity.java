/*
 * Shows one customer's profile and lets staff open edit, coupon and web pages for that customer.
 * onCreate takes the customer from the "JSON_CUSTOMER" intent extra or from the current record and
 * stores it as ApiManager's current customer, which every bind method reads. It binds that local
 * copy at once, then runs three ProgressActions (full customer, latest transaction log, coupons)
 * whose success callbacks store the results and rebind. Shop-setting show flags decide which
 * section titles appear. On novice-guide step 4 a chain runs: tip popup, edit-button guide, edit
 * screen, EditFinish event, back-button guide, then an AddProject event.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsTransactionsLog;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.dao.net.parser.CustomerParser;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.CouponListAdapter;
import com.nd.hairdressing.page.shopoperation.adapter.CustomerDetailCardListAdapter;
import com.nd.hairdressing.page.shopsetting.CouponListActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.IntentUtils;
import com.nd.hairdressing.util.TimeUtil;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceEvent.AddProject;
import com.nd.hairdressing.util.noviceguide.NoviceEvent.EditFinish;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils.NoviceBitmapConfig;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig.ITargetClickLisenter;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.LinearView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomerInfoDetailActivity extends BaseFragmentActivity {

    /**
     * Header back button; it is also the highlighted target of the back-button novice guide.
     */
    ImageButton backButton4;
    /**
     * Header edit button; it is hidden without permission 10002 and anchors the edit novice guide.
     */
    ImageButton editButton;

    /**
     * Index into ApiManager's task list, read from the "label" extra, or -1 when absent; when it
     * is 0 or more, each freshly loaded customer is written into that task.
     */
    int listIndex;

    private TextView nameText;
    private ImageView sexIcon;
    private SimpleDraweeView photoView;
    private SimpleDraweeView avatarView;
    private TextView mobileText;
    private TextView faceShapeText;
    private TextView birthdayText;
    private TextView descText;
    private ScrollView scrollView;
    private LinearView cardListView;
    private TextView[] hairLabelTexts = new TextView[7];
    /**
     * Seven value slots in the same order as the seven lookups in bindHairInfo: length, thickness,
     * quality, damage, stiffness, strength, scalp.
     */
    private TextView[] hairValueTexts = new TextView[7];
    private LinearLayout hairInfoLayout;
    private TextView hairEmptyText;
    private LinearLayout moreHairInfoLayout;
    private LinearLayout detailLayout;
    private RelativeLayout headerLayout;
    private TextView transactionTimeText;
    private TextView transactionDescText;
    private TextView noTransactionText;
    private LinearLayout editHairLayout;
    private LinearLayout linkLayout;
    private LinearLayout transactionLogLayout;
    private TextView hairinfoDegreeText;
    private TextView occupationText;
    private LinearView couponListView;
    private View emptyCardView;
    private View emptyCouponView;
    LinearLayout detailContentLayout;
    ImageView toggleArrow;
    private TextView maxConsumptionText;
    private TextView lastConsumptionTimeText;
    private TextView lastConsumptionText;
    private TextView remindText;
    private TextView titleText;
    private TextView assignWorkersText;
    private LinearLayout assignWorkersLayout;
    private LinearLayout workerSectionLayout;

    private LinearLayout toggleLayout;
    private ImageView lockIcon;

    private CouponListAdapter couponAdapter;
    private CustomerDetailCardListAdapter cardAdapter;

    private boolean initialized = true;
    /**
     * Set by bindHairInfo on every bind with a customer. It decides whether the hair row opens the
     * hair web page or the edit screen, and whether the lock icon shows; before the first bind it
     * stays true.
     */
    private boolean hasHairInfo = true;

    /**
     * Maps the customer's seven hair ids to display names through ApiManager's lookup lists,
     * normalizes them, and fills the value slots; the result may be null or hold fewer than seven
     * entries.
     */
    private void bindHairInfo(JsCustomer c){

        final String[] hairInfo = Utils.normalizeStrings(new String[]{
                 ApiManager.getInstance(this).getHairLengthList().getNameByID(c.getHairInfo().getHairLength()),
                 ApiManager.getInstance(this).getHairThickList().getNameByID(c.getHairInfo().getHairThick()),
                 ApiManager.getInstance(this).getHairQualityList().getNameByID(c.getHairInfo().getHairQuality()),
                 ApiManager.getInstance(this).getHairDamageList().getNameByID(c.getHairInfo().getHairDamage()),
                 ApiManager.getInstance(this).getHairStiffList().getNameByID(c.getHairInfo().getHairStiff()),
                 ApiManager.getInstance(this).getHairStrongList().getNameByID(c.getHairInfo().getHairStrong()),
                 ApiManager.getInstance(this).getScalpQualityList().getNameByID(c.getHairInfo().getScalpQuality())
        });

        // A null result means there is no hair info, so the empty text replaces the whole hair
        // layout and the value slots are left as they were.
        if (hairInfo == null) {
            hairEmptyText.setVisibility(View.VISIBLE);
            hairInfoLayout.setVisibility(View.GONE);
            hasHairInfo = false;
        } else {
            hairEmptyText.setVisibility(View.GONE);
            hairInfoLayout.setVisibility(View.VISIBLE);
            hasHairInfo = true;
            // Four or fewer names hide the extra hair layout. For example, three names show slots
            // 0 to 2, make slots 3 to 6 invisible while keeping their space, and hide the extra
            // layout.
            if (hairInfo.length < 5) {
                moreHairInfoLayout.setVisibility(View.GONE);
            } else {
                moreHairInfoLayout.setVisibility(View.VISIBLE);
            }
        }

        if(hairInfo != null){
            int len = hairInfo.length;
            for (int i = 0; i < 7; ++i) {
                if (i < len) {
                    hairValueTexts[i].setVisibility(View.VISIBLE);
                    hairValueTexts[i].setText(hairInfo[i]);
                } else {
                    hairValueTexts[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Paints the header bar with the current theme's background; it needs the layout already set.
     */
    private void applyTheme() {
        View headerBar = findViewById(R.id.header_layout);
        headerBar.setBackgroundResource(ThemeFactory.getInstance().getHeaderBackground());
    }

    /**
     * Must run before the first bindCustomer, which pushes the merged card list into this adapter.
     */
    private void initCardList(){
        cardAdapter = new CustomerDetailCardListAdapter(this);
        cardListView.setAdapter(cardAdapter);
    }

    /**
     * Called by setContentView in onCreate, so these views are found before initCouponList and
     * bindCustomer use them; photoView, editButton and lockIcon are looked up later in onCreate
     * instead.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        nameText = (TextView)findViewById(R.id.name);
        sexIcon = (ImageView)findViewById(R.id.icon_sex);
        avatarView = (SimpleDraweeView)findViewById(R.id.icon);
        assignWorkersText = (TextView) findViewById(R.id.assgin_workers);
        assignWorkersLayout = (LinearLayout)findViewById(R.id.workers_list_layout);
        workerSectionLayout = (LinearLayout)findViewById(R.id.worker_layout);

        mobileText = (TextView)findViewById(R.id.mobile);
        faceShapeText = (TextView)findViewById(R.id.face);
        birthdayText = (TextView)findViewById(R.id.birthday);
        descText = (TextView)findViewById(R.id.desc);
        cardListView = (LinearView)findViewById(R.id.card_list);
        scrollView = (ScrollView) findViewById(R.id.container);
        scrollView.requestChildFocus(cardListView, null);
        hairValueTexts[0] = (TextView)findViewById(R.id.text_value_length);
        hairValueTexts[1] = (TextView)findViewById(R.id.text_value_thick);
        hairValueTexts[2] = (TextView)findViewById(R.id.text_value_hair_quality);
        hairValueTexts[3] = (TextView)findViewById(R.id.text_value_hair_damage);
        hairValueTexts[4] = (TextView)findViewById(R.id.text_value_hair_stiff);
        hairValueTexts[5] = (TextView)findViewById(R.id.text_value_hair_strong);
        hairValueTexts[6] = (TextView)findViewById(R.id.text_value_hair_oil);
        hairInfoLayout = (LinearLayout)findViewById(R.id.hair_info_layout);
        hairEmptyText = (TextView)findViewById(R.id.hair_empty);
        moreHairInfoLayout = (LinearLayout)findViewById(R.id.layout_hair_info_more_info);
        editHairLayout = (LinearLayout)findViewById(R.id.edit_hair_info_layout);
        editHairLayout.setOnClickListener(this);
        detailLayout = (LinearLayout)findViewById(R.id.customer_info_detail);
        headerLayout = (RelativeLayout)findViewById(R.id.customer_info_header);
        transactionTimeText = (TextView) findViewById(R.id.transaction_time);
        transactionDescText = (TextView) findViewById(R.id.transaction_desc);
        noTransactionText = (TextView) findViewById(R.id.no_transaction);
        linkLayout = (LinearLayout) findViewById(R.id.layout_card_btn);
        linkLayout.setOnClickListener(this);
        transactionLogLayout = (LinearLayout) findViewById(R.id.transaction_log);
        hairinfoDegreeText = (TextView) findViewById(R.id.hairinfo_degree);
        emptyCardView =  findViewById(R.id.empty_card);
        emptyCouponView = findViewById(R.id.empty_coupon);
        couponListView = (LinearView) findViewById(R.id.coupon_list);

        toggleLayout = (LinearLayout)findViewById(R.id.layout_toggle);
        toggleArrow = (ImageView) findViewById(R.id.toggle_arrow);
        detailContentLayout = (LinearLayout)findViewById(R.id.toggle_content);
        // Tapping the toggle row collapses or expands the detail content and swaps the arrow
        // drawable to match the new state.
        toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailContentLayout.getVisibility() == View.VISIBLE) {
                    detailContentLayout.setVisibility(View.GONE);
                    toggleArrow.setImageResource(R.drawable.customer_expanded);
                } else {
                    detailContentLayout.setVisibility(View.VISIBLE);
                    toggleArrow.setImageResource(R.drawable.customer_collapse);
                }
            }
        });

        occupationText = (TextView)findViewById(R.id.occupation);

        maxConsumptionText = (TextView)findViewById(R.id.max_consumption);
        lastConsumptionTimeText = (TextView)findViewById(R.id.last_consumption_time);
        lastConsumptionText = (TextView)findViewById(R.id.last_consumption);
        remindText = (TextView)findViewById(R.id.remind);

        // Each shop-setting show flag equal to 0 hides one section; any other value shows it. The
        // pairing is as written here, e.g. getDesc drives hair_info_more_title and getProfile
        // drives desc_title.
        if(ApiManager.getShopSetting().getCustomer().getShow().getLastestConsumrecord()==0){
            findViewById(R.id.transaction_time_layout).setVisibility(View.GONE);
        }else{
            findViewById(R.id.transaction_time_layout).setVisibility(View.VISIBLE);
        }
        if(ApiManager.getShopSetting().getCustomer().getShow().getProfile()==0){
            findViewById(R.id.desc_title).setVisibility(View.GONE);
        }else{
            findViewById(R.id.desc_title).setVisibility(View.VISIBLE);
        }
        if(ApiManager.getShopSetting().getCustomer().getShow().getHairInfo()==0){
            findViewById(R.id.hair_info_title).setVisibility(View.GONE);
        }else{
            findViewById(R.id.hair_info_title).setVisibility(View.VISIBLE);
        }
        if(ApiManager.getShopSetting().getCustomer().getShow().getAssignWorker()==0){
            findViewById(R.id.worker_title).setVisibility(View.GONE);
        }else{
            findViewById(R.id.worker_title).setVisibility(View.VISIBLE);
        }
        if(ApiManager.getShopSetting().getCustomer().getShow().getVipCard()==0){
            findViewById(R.id.customer_card_title).setVisibility(View.GONE);
        }else{
            findViewById(R.id.customer_card_title).setVisibility(View.VISIBLE);
        }
        if(ApiManager.getShopSetting().getCustomer().getShow().getCoupon()==0){
            findViewById(R.id.coupon_title).setVisibility(View.GONE);
        }else{
            findViewById(R.id.coupon_title).setVisibility(View.VISIBLE);
        }
        if(ApiManager.getShopSetting().getCustomer().getShow().getDesc()==0){
            findViewById(R.id.hair_info_more_title).setVisibility(View.GONE);
        }else{
            findViewById(R.id.hair_info_more_title).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills every section from ApiManager's current customer. It runs in onCreate, after each
     * GetCustomerAction success and after any OK activity result. With no current customer only
     * the lock icon and hair-row state are updated, using the last hasHairInfo.
     */
    final void bindCustomer() {
        JsCustomer customer = ApiManager.getInstance(getApplication()).getCurrentCustomer();
        if (customer != null) {
            nameText.setText(customer.getName() + Utils.salutation(customer.getSex()));
            mobileText.setText(customer.getMobile());
            birthdayText.setText(customer.getBirthday());
            // Sex 0 hides the icon; any other value shows it, with the selected state true only
            // for 1.
            boolean male = customer.getSex() == 1;
            if(customer.getSex() == 0){
                sexIcon.setVisibility(View.INVISIBLE);
            }else{
                sexIcon.setVisibility(View.VISIBLE);
                sexIcon.setSelected(male);
            }
            ImageLoaderUtils.displayImage(avatarView, Utils.getThumbnailUrl(customer.getAvatar()), ThemeFactory.getInstance().getDefaultAvatar(customer.getSex()));
            faceShapeText.setText(ApiManager.getInstance(this).getFaceShapeList().getNameByID(customer.getHairInfo().getFaceShape()));
            if (!StringUtil.isEmpty(customer.getDesc())) {
                descText.setText(customer.getDesc());
            } else {
                descText.setText("");
            }


            // Cards are merged in a fixed order: store cards, then count cards, then treatment
            // cards. An empty merge swaps the list for the empty-card view.
            List<JsCard> cards = new ArrayList<JsCard>();
            cards.addAll(customer.getStoreCardList());
            cards.addAll(customer.getNumCardList());
            cards.addAll(customer.getTreatmentCardList());
            cardAdapter.setItems(cards);
            cardListView.setVisibility( cards.isEmpty() ? View.GONE : View.VISIBLE);
            emptyCardView.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);

            bindHairInfo(customer);

            // Both 0 and 100 hide the completeness tip; e.g. 60 shows the formatted tip string for
            // 60 followed by "%".
            if (customer.getHairinfoDegree() == 0 || customer.getHairinfoDegree() == 100) {
                hairinfoDegreeText.setVisibility(View.GONE);
            } else {
                hairinfoDegreeText.setText(getString(R.string.tips_hairinfo_degree, customer.getHairinfoDegree()) + "%");
                hairinfoDegreeText.setVisibility(View.VISIBLE);
            }

            occupationText.setText(customer.getOccupationString());

            if(customer.getStatistic()!=null){
                // A zero maximum leaves the text as it was, so an earlier value stays on screen.
                if(customer.getStatistic().getMaxConsumption()!=0){
                    maxConsumptionText.setText(Utils.formatMoney(customer.getStatistic().getMaxConsumption()));
                }

                lastConsumptionTimeText.setText(customer.getStatistic().getLastConsumptionTime());
                lastConsumptionText.setText(customer.getStatistic().getLastConsumption());
                remindText.setText(customer.getStatistic().getRemindString());
            }

            // Builds "position：name" for each assigned worker, joined by tabs, e.g. two workers
            // give "A：x\tB：y". The trimmed result, or the placeholder when it is empty, goes into
            // the workers text.
            StringBuffer strWorker = new StringBuffer();
            for (Iterator<JsWorker> iterator = customer.getAssignWorkers().iterator(); iterator.hasNext();) {
                JsWorker ja = iterator.next();
                strWorker.append(ja.getAssignPosition().getPositionName()+"：");
                strWorker.append(ja.obtainName());
                if (iterator.hasNext()){
                    strWorker.append("\t");
                }
            }

            String assignWorkerString = strWorker.toString().trim();
            assignWorkersText.setText(TextUtils.isEmpty(assignWorkerString) ? "无" : assignWorkerString);
        }

        // The lock icon shows and the hair row is enabled when hair info exists or permission
        // 10002 is held; otherwise the icon is hidden but keeps its space, and the row ignores
        // taps.
        if (hasHairInfo || ApiManager.getInstance(getApplication()).hasPermission(10002)) {
            lockIcon.setVisibility(View.VISIBLE);
            editHairLayout.setEnabled(true);
        } else {
            lockIcon.setVisibility(View.INVISIBLE);
            editHairLayout.setEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_customer_info_detail);

        // Registered for the EditFinish event handled in onEventMainThread; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);

        applyTheme();
        MobclickAgent.onEvent(this, "clickShowCustomer");

        photoView = (SimpleDraweeView)findViewById(R.id.photo);

        titleText = (TextView) findViewById(R.id.title);
        titleText.setText("会员资料");

        backButton4 = (ImageButton) findViewById(R.id.header_left_btn);
        backButton4.setOnClickListener(this);

        editButton = (ImageButton) findViewById(R.id.header_right_btn);
        lockIcon = (ImageView)findViewById(R.id.icon_lock);
        // INVISIBLE rather than GONE keeps the header layout unchanged when the edit button is
        // withheld.
        if (!ApiManager.getInstance(getApplication()).hasPermission(10002)) {
            editButton.setVisibility(View.INVISIBLE);
        } else {
            editButton.setVisibility(View.VISIBLE);
        }
        editButton.setImageResource(R.drawable.customer_edit);
        editButton.setOnClickListener(this);

        listIndex = getIntent().getIntExtra("label", -1);

        // Depends on the coupon views found in onContentChanged; its updateCoupons call with the
        // still-empty list shows the empty-coupon view until coupons load.
        initCouponList();

        initCardList();

        String paramJson = getIntent().getStringExtra("JSON_CUSTOMER");
        // A parse failure is only printed, leaving whatever customer ApiManager already held as
        // current. The other branch needs a current record to exist.
        if (!TextUtils.isEmpty(paramJson)) {
            try {
                JsCustomer customer = (JsCustomer) new CustomerParser().parseObjectText(paramJson);
                ApiManager.getInstance(getApplication()).setCustomer(customer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ApiManager.getInstance(getApplication()).setCustomer(ApiManager.getInstance(getApplication()).getCurrentRecord().getCustomer());
        }

        final JsCustomer customer = ApiManager.getInstance(getApplication()).getCurrentCustomer();
        // The view is bound from local data first, so it is filled before the three refresh
        // actions return; each action then overwrites part of it.
        if (customer != null) {
            avatarView.setImageResource(ThemeFactory.getInstance().getDefaultAvatar(customer.getSex()));

            bindCustomer();

            runAction(new GetCustomerAction(this, customer.getId()));
            runAction(new GetCustomerTransactionsLogAction(this, customer.getId()));
            runAction(new LoadCouponsAction(customer.getId()));
        }

        // Stays canceled unless a child screen returns OK, which onActivityResult turns into
        // RESULT_OK for this screen's caller.
        setResult(RESULT_CANCELED);

        if (ApiManager.getDefault().getNoviceStep() == 4) {
            // Posting to the edit button defers the popup until the main-thread queue reaches it,
            // after setContentView and layout, so the popup has a window to attach to.
            editButton.post(new Runnable() {
                @Override
                public void run() {
                    createTipPopup();
                    tipPopup.showAtLocation((View) findViewById(R.id.scroll_view), Gravity.CENTER, 0, 0);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Highlights the edit button with an overlay and places two guide bitmaps against its
     * on-screen position. Tapping the highlighted button opens the edit screen with request 1000,
     * the same as the header button.
     */
    final void showEditGuide() {
        editButton.post(new Runnable() {
            @Override
            public void run() {
                List<NoviceBitmapConfig> list = new ArrayList<NoviceBitmapConfig>();
                list.add(new NoviceBitmapConfig(CustomerInfoDetailActivity.this, editButton, R.drawable.overlay, 0));
                int[] pos = new int[2];
                editButton.getLocationInWindow(pos);

                Bitmap guideBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.guide_customer_edit_hand);
                // The hand image sits just left of the button, a third of the way down; e.g. a
                // button at (600, 40) with height 90 and a 120-wide hand puts the hand at (480,
                // 70).
                int left1 = pos[0] - guideBitmap1.getWidth();
                int top1 = pos[1] + (editButton.getHeight() / 3);
                list.add(new NoviceBitmapConfig(guideBitmap1, left1, top1));

                Bitmap guideBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.guide_edit);
                int left2 = pos[0] - guideBitmap2.getWidth();
                // The text image sits left of the button, its top level with the button's bottom
                // edge.
                int top2 = pos[1] + editButton.getHeight();
                list.add(new NoviceBitmapConfig(guideBitmap2, left2, top2));

                TargetViewConfig targetViewConfig = new TargetViewConfig(editButton, 0, new ITargetClickLisenter() {
                    @Override
                    public void onTargetClick() {
                        MobclickAgent.onEvent(CustomerInfoDetailActivity.this, "modifyCustomerInfo");
                        Intent intent = new Intent(CustomerInfoDetailActivity.this, CustomerInfoEditActivity.class);
                        startActivityForResult(intent, 1000);
                    }
                });
                NoviceGuideUtils.showTipsForView(CustomerInfoDetailActivity.this, targetViewConfig, list);
            }
        });
    }

    PopupWindow tipPopup;

    /**
     * Builds a full-screen tip popup; a tap anywhere on it starts the edit-button guide and then
     * dismisses the popup.
     */
    final void createTipPopup() {
        View tipsView = View.inflate(this, R.layout.tip_view_edit, null);
        tipPopup = new PopupWindow(tipsView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditGuide();
                tipPopup.dismiss();
            }
        });
    }

    /**
     * Highlights the back button and places the guide image at its bottom-right corner. Tapping it
     * finishes this screen and posts AddProject for the next guide step.
     */
    private void showBackGuide() {
        backButton4.post(new Runnable() {
            @Override
            public void run() {
                List<NoviceBitmapConfig> list = new ArrayList<NoviceBitmapConfig>();
                list.add(new NoviceBitmapConfig(CustomerInfoDetailActivity.this, backButton4, R.drawable.overlay, 0));
                int[] pos = new int[2];
                backButton4.getLocationInWindow(pos);

                Bitmap guideBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_back);
                int left = pos[0] + backButton4.getWidth();
                int top = pos[1] + backButton4.getHeight();
                list.add(new NoviceBitmapConfig(guideBitmap, left, top));

                TargetViewConfig targetViewConfig = new TargetViewConfig(backButton4, 0, new ITargetClickLisenter() {
                    @Override
                    public void onTargetClick() {
                        finish();
                        EventBus.getDefault().post(new AddProject());
                    }
                });
                NoviceGuideUtils.showTipsForView(CustomerInfoDetailActivity.this, targetViewConfig, list);
            }
        });
    }

    /**
     * EventBus calls this on the main thread when an EditFinish event is posted, which starts the
     * back-button guide.
     */
    public void onEventMainThread(EditFinish event) {
        showBackGuide();
    }

    /**
     * Shows the current customer's latest transaction, or the no-transaction text when there is no
     * customer or no log yet.
     */
    final void showTransactionLog() {

        JsTransactionsLog log = null;
        if (ApiManager.getInstance(getApplication()).getCurrentCustomer() != null) {
            log = ApiManager.getInstance(getApplication()).getCurrentCustomer().getTransactionsLog();
        }

        if (log == null) {
            noTransactionText.setVisibility(View.VISIBLE);
            transactionLogLayout.setVisibility(View.GONE);
        } else {
            noTransactionText.setVisibility(View.GONE);
            transactionLogLayout.setVisibility(View.VISIBLE);
            transactionTimeText.setText(TimeUtil.formatDateTime(log.getCreate_time()));

            StringBuffer sb = new StringBuffer();
            // The event type picks the label prefix: one code for consumption, one for opening a
            // card, two for top-ups, and a fallback label for any other code.
            if (log.getEtype() == 300005) {
                sb.append("消费 ： ");
            } else if (log.getEtype() == 500001) {
                sb.append("开卡 ： ");
            } else if (log.getEtype() == 500101 || log.getEtype() == 500201) {
                sb.append("充值 ： ");
            } else {
                sb.append("未知 ： ");
            }

            // The photo appears only when a photo id is present; otherwise photoView's visibility
            // is left untouched.
            if (log.getHairstylePhoto() != null
                    && !TextUtils.isEmpty(log.getHairstylePhoto().getPhotoId())) {
                photoView.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayImage(photoView, Utils.getThumbnailUrl(log.getHairstylePhoto().getPhotoId()));
            }

            sb.append(log.getFormatDesc());
            transactionDescText.setText(sb);
        }

    }

    /**
     * Fetches the full customer with the listed field groups through compute; onSuccess casts the
     * result and hands it to onCustomerLoaded.
     */
    class GetCustomerAction extends ProgressAction {
        private String customerId;

        public GetCustomerAction(Context context, String aCustomerId) {
            this.context = context;
            customerId = aCustomerId;
        }

        @Override
        public Object compute() throws NdException {
            return loadCustomer();
        }

        @Override
        public void onSuccess(Object result) {
            onCustomerLoaded((JsCustomer) result);
        }

        public JsCustomer loadCustomer() throws NdException {
            return ApiManager.getInstance(context).getCustomer(customerId,
                    "basic,allvips,hairinfo,statistic");
        }

        /**
         * Makes the fetched customer current and puts it into the current record and, when
         * listIndex is set, into that task. Then it rebinds the page.
         */
        public void onCustomerLoaded(JsCustomer customer) {
            super.onSuccess(customer);
            ApiManager.getInstance(getApplication()).setCustomer(customer);
            // When the record already holds a customer, its due account, debt and total balance
            // are copied onto the fetched customer before it replaces the old one, so those three
            // figures survive the refresh; both customers' due objects are expected to exist.
            if(ApiManager.getInstance(getApplication()).getCurrentRecord()!=null){
                if(ApiManager.getInstance(getApplication()).getCurrentRecord().getCustomer()!=null){
                    JsCustomer oldC = ApiManager.getInstance(getApplication()).getCurrentRecord().getCustomer();
                    customer.getDue().setDueAccount(oldC.getDue().getDueAccount());
                    customer.getDue().setDueDebt(oldC.getDue().getDueDebt());
                    customer.getDue().setTotalBalance(oldC.getDue().getTotalBalance());
                }
                ApiManager.getInstance(getApplication()).getCurrentRecord().setCustomer(customer);
            }
            if (listIndex >= 0) {
                ApiManager.getInstance(getApplication()).getTaskList().get(listIndex).setCustomer(customer);
            }
            bindCustomer();
        }
    }

    /**
     * Fetches the latest transaction log with basic, combo and hairstyle-photo groups, then
     * attaches it to the current customer and shows it.
     */
    class GetCustomerTransactionsLogAction extends ProgressAction {
        private String customerId;

        public GetCustomerTransactionsLogAction(Context context, String aCustomerId) {
            this.context = context;
            customerId = aCustomerId;
        }

        @Override
        public Object compute() throws NdException {
            return loadTransactionsLog();
        }

        @Override
        public void onSuccess(Object result) {
            onTransactionsLogLoaded((JsTransactionsLog) result);
        }

        public JsTransactionsLog loadTransactionsLog() throws NdException {
            return ApiManager.getInstance(context).getCustomerTransactionsLog(
                    customerId,
                    "basic,servicecombos,productioncombos,hairstyle_photo");
        }

        public void onTransactionsLogLoaded(JsTransactionsLog result) {
            super.onSuccess(result);
            // Expects a current customer at callback time, since the log is stored on it before
            // showTransactionLog reads it back.
            ApiManager.getInstance(getApplication()).getCurrentCustomer().setTransactionsLog(result);
            showTransactionLog();
        }
    }

    /**
     * Shared coupon list. LoadCouponsAction refills it in place, updateCoupons shows it, and
     * openCouponList sends it to the coupon screen.
     */
    List<JsCoupon> coupons = new ArrayList<JsCoupon>();

    /**
     * An empty list shows the empty-coupon view; the list itself always goes to the adapter.
     */
    final void updateCoupons() {
        int count = coupons.size();
        emptyCouponView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        couponAdapter.setItems(coupons);
    }

    /**
     * Any coupon row tap, whatever its position, opens the full coupon screen, as does a tap on
     * the empty view.
     */
    private void initCouponList() {
        emptyCouponView.setOnClickListener(this);
        couponAdapter = new CouponListAdapter(this);
        couponListView.setAdapter(couponAdapter);
        couponListView.setOnItemClickListener(new LinearView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearView parent, View view, int position, long id) {
                openCouponList();
            }
        });
        updateCoupons();
    }

    /**
     * Does nothing with no current customer. It sends the customer id under "ID" and the merged
     * coupons, using request 6012, whose OK result reloads coupons.
     */
    final void openCouponList() {
        if (ApiManager.getInstance(this).getCurrentCustomer() != null) {
            Intent intent = new Intent(CustomerInfoDetailActivity.this, CouponListActivity.class);
            intent.putExtra("ID", ApiManager.getInstance(this).getCurrentCustomer().getId());
            IntentUtils.putSerializableList(intent, coupons);
            startActivityForResult(intent, 6012);
        }
    }

    class LoadCouponsAction extends ProgressAction {
        private String customerId;

        /**
         * Unlike the other two actions it sets no context; loadCoupons uses ApiManager.getDefault
         * instead.
         */
        public LoadCouponsAction(String customerId) {
            this.customerId = customerId;
        }

        @Override
        public Object compute() throws NdException {
            return loadCoupons();
        }

        @Override
        public void onSuccess(Object result) {
            onCouponsLoaded((List<JsCoupon>) result);
        }

        public void onCouponsLoaded(List<JsCoupon> result) {
            super.onSuccess(result);
            // keeps coupons of type 8 or 2; coupons of the same kind become one entry whose count is raised
            List<JsCoupon> coupons = new ArrayList<JsCoupon>();
            // Example: kinds A(type 8), A, B(type 2), C(type 5) give two entries. The first A has
            // its count raised by one for the second A, B is kept, and C is dropped. The search
            // over kept entries is linear, so each item checks every earlier merged kind.
            for (JsCoupon item : result) {
                if (item.getKind().getType() == 8
                        || item.getKind().getType() == 2) {
                    boolean mergedCoupon = false;
                    if (coupons.size() > 0) {
                        for (JsCoupon coupon : coupons) {
                            if (StringUtil.isEqual(coupon.getKind().getId(), item.getKind().getId())) {
                                coupon.setCount(coupon.getCount() + 1);
                                mergedCoupon = true;
                                break;
                            }
                        }
                    }
                    if (!mergedCoupon) {
                        coupons.add(item);
                    }
                }
            }
            // The local list shadows the field, hence the qualified name; the field is cleared and
            // refilled rather than replaced.
            CustomerInfoDetailActivity.this.coupons.clear();
            CustomerInfoDetailActivity.this.coupons.addAll(coupons);
            updateCoupons();
        }

        public List<JsCoupon> loadCoupons() throws NdException {
            return ApiManager.getDefault().getCustomerCoupons(customerId);
        }
    }

    /**
     * Only RESULT_OK is handled. Any OK child result marks this screen's result OK, triggers
     * refreshes and rebinds at once with the data already held.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);

            // Request 1000 falls through into default, so two customer refreshes are queued.
            // default handles every code except 6012, whatever its place in the switch.
            switch (requestCode) {
                case 1000:
                    if (ApiManager.getInstance(this).getCurrentCustomer() != null) {
                        GetCustomerAction getCustomerAction = new GetCustomerAction(this, ApiManager
                                .getDefault().getCurrentCustomer()
                                .getId());
                        runAction(getCustomerAction);
                    }
                    // no break: falls through to default
                default:
                    if(ApiManager.getInstance(this).getCurrentCustomer() != null) {
                        GetCustomerAction getCustomerAction = new GetCustomerAction(this, ApiManager
                                .getDefault()
                                .getCurrentCustomer().getId());
                        runAction(getCustomerAction);
                    }
                    break;
                // Only coupons reload here. The current customer is read without a null check.
                case 6012:
                    LoadCouponsAction couponAction = new LoadCouponsAction(
                            ApiManager.getDefault().getCurrentCustomer()
                                    .getId());
                    runAction(couponAction);
                    break;
            }
            bindCustomer();
        }
    }

    /**
     * While the novice step is 4 the back key does nothing; the guide's back-button target is what
     * finishes the screen then.
     */
    @Override
    public void onBackPressed() {
        if (ApiManager.getDefault().getNoviceStep() != 4) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.header_left_btn:
                finish();
                break;

            case R.id.header_right_btn:
                MobclickAgent.onEvent(this, "modifyCustomerInfo");
                Intent intent = new Intent(this, CustomerInfoEditActivity.class);
                startActivityForResult(intent, 1000);
                CountStatistics.getInstance(this).reportEvent(this, "dwcz_lsd_hyzl", "dwcz_lsd_hyzl_bj", "0", null, false);
                break;

            // With hair info, the hair web page opens with the customer id appended. Without it,
            // the edit screen opens in hair mode, but only with permission 10002; otherwise the
            // tap does nothing.
            case R.id.edit_hair_info_layout:
                if (hasHairInfo) {
                    if(ApiManager.getInstance(this).getCurrentCustomer()!=null) {
                        Utils.openWebPage(this, RequestUrl.CUSTOMER_HAIR_INFO_PAGE + ApiManager.getInstance(this).getCurrentCustomer().getId());
                    }
                    break;
                } else {
                    MobclickAgent.onEvent(this, "modifyCustomerHair");
                    Intent intentHair = new Intent(this, CustomerInfoEditActivity.class);
                    intentHair.putExtra("modifyCustomerHair", 1);
                    if (ApiManager.getInstance(getApplication()).hasPermission(10002)) {
                        startActivityForResult(intentHair, 1000);
                    }
                    break;
                }
            case R.id.layout_card_btn:
                // Opens the consumption web page for the current customer, which must be set here.
                Utils.openWebPage(this, RequestUrl.CUSTOMER_CONSUMPTION_PAGE + ApiManager.getInstance(getApplication()).getCurrentCustomer().getId());
                break;
            case R.id.empty_coupon:
                openCouponList();
                break;
        }
    }
}
