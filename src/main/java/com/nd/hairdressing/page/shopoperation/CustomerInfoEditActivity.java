/*
 * Edits one customer's profile, hair attributes, avatar and cards on a single screen, and writes
 * the changes back through ApiManager. onCreate fills the form from ApiManager's current customer
 * via loadCustomer. Taps open small dialogs, context menus or other activities, and each accepted
 * change updates a label and sets the shared updated flag. Saving copies the labels and the chosen
 * hair ids into the customer and runs UpdateCustomerTask. Card changes and deletions call the API
 * at once, then GetCustomerTask refetches the customer, makes it current and reloads the form; the
 * updated flag decides whether leaving saves, asks or just finishes.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.Constants;
import com.nd.hairdressing.EventType;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.Requester4Img;
import com.nd.hairdressing.dao.net.WifiBackGroundRequester;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsOccupationType;
import com.nd.hairdressing.dao.net.model.JsTransactionCanceledResult;
import com.nd.hairdressing.dao.net.model.JsWaterbrandList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.ActivityProgressTask;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.CustomerDetailCardListAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.StartForResults;
import com.nd.hairdressing.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.view.SimpleListView;
import com.nd.hairdressing.view.SwipeLayout;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 顾客信息编辑Activity
 */
@SuppressWarnings("deprecation")
public class CustomerInfoEditActivity extends BaseFragmentActivity {

    /**
     * The customer being edited. loadCustomer takes it from ApiManager's current customer,
     * saveCustomer writes the form into this same object before sending it, and the card actions
     * use its id.
     */
    JsCustomer customer;

    /**
     * Unsaved-changes flag. Dialog saves, context-menu picks, occupation results, avatar uploads
     * and card changes set it, and a successful UpdateCustomerTask clears it. The title buttons
     * and the back key read it to choose between saving, asking and finishing.
     */
    boolean updated = false;

    /**
     * Photo picked from the camera or the album, kept in the saved state so its thumbnail can be
     * shown again when the activity is recreated.
     */
    private StartForResults.PickData picData;

    /**
     * True only when the intent extra modifyCustomerHair is 1. It scrolls the form toward the hair
     * section on open and makes a successful save finish the screen.
     */
    private boolean modifyHair;

    /**
     * Set when the occupation picker returns a result; only then does a successful save copy the
     * server's occupations into ApiManager's current customer.
     */
    private boolean occupationChanged = false;

    /**
     * Working list of occupations. loadCustomer refills it from the customer, the picker result
     * replaces its contents, and saveCustomer hands this list to the customer.
     */
    private ArrayList<JsOccupationType> occupations = new ArrayList<JsOccupationType>();

    /**
     * Guide popup shown during guide step 4, kept so onDestroy can dismiss it.
     */
    private PopupWindow hintPopup;

    /**
     * Holds the customer's stored id, set by loadCustomer, or the id picked from the context menu
     * in this session. saveCustomer writes it only when the matching label is non-blank. The same
     * holds for the other hair id fields below.
     */
    private String faceShapeId;

    private String hairLengthId;

    private String hairThickId;

    private String hairQualityId;

    private String hairDamageId;

    private String hairStiffId;

    private String hairStrongId;

    private String scalpQualityId;

    /**
     * Holds the screen's views; its annotated fields are used only after ViewInject.inject runs in
     * onCreate.
     */
    ViewHolder viewHolder = new ViewHolder();

    /**
     * The order of the steps below matters: the views must be injected before the theme and the
     * listeners touch them, and the intent extras must be read before modifyHair is checked. The
     * guide hint is shown only in guide step 4.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets card taps arrive in onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // 设置布局
        setContentView(R.layout.activity_customerinfo_edit);
        // 为各组件赋值
        ViewInject.inject(viewHolder, this);
        // 设置主题
        applyTheme();
        // 绑定监听事件
        bindListeners();
        // 读取Intent参数
        readIntentExtras();
        // 加载顾客信息
        loadCustomer();
        // 聚焦于理发
        if (modifyHair) {
            // 200ms后滚动
            scrollToFields(viewHolder.scrollView, viewHolder.nameTv, viewHolder.hairLengthView);
        }
        // 引导模式下，渲染引导文字
        if (ApiManager.getInstance().getNoviceStatus2() == 4) {
            postInitialHint();
        }
    }

    /**
     * View.post defers the hint to a later pass of the main thread, after onCreate has returned
     * and the right title button is attached to the window, because the popup is anchored to that
     * button.
     */
    private void postInitialHint() {
        viewHolder.rightIbtn.post(new Runnable() {
            @Override
            public void run() {
                // The hint is shifted 60 pixels to the left of the right title button.
                setInitialHint(R.layout.guide_customerinfo_hint_edit, viewHolder.rightIbtn, 1, 2, 4,
                        60, SwipeLayout.HINT_LEFT_TOP);
            }
        });
    }

    /**
     * 引导提示：把 layoutId 的提示弹在 anchor 下方、向左偏 offset；index/count/step 是第几条、共几条、
     * 第几步引导，hintPosition 为 SwipeLayout.HINT_*（这里只有 HINT_LEFT_TOP 一种）。
     */
    private void setInitialHint(int layoutId, View anchor, int index, int count, int step, int offset,
            int hintPosition) {
        // The hint layout is inflated without a parent, and the popup then sizes it with
        // WRAP_CONTENT in both directions.
        View hintView = getLayoutInflater().inflate(layoutId, null);
        hintPopup = new PopupWindow(hintView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        hintPopup.setOutsideTouchable(true);
        hintPopup.showAsDropDown(anchor, -offset, 0);
    }

    @Override
    public void onBackPressed() {
        // During guide step 4 (getNoviceStatus2() == 4) the back press is swallowed and the screen
        // stays open; at any other step the default handling runs.
        if (ApiManager.getInstance().getNoviceStatus2() != 4) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The popup was shown against a view of this activity's window, so it is dismissed before
        // the activity goes away.
        if (hintPopup != null) {
            hintPopup.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Each hair menu adds one item per list entry, all with the same item id, Menu.FIRST plus
        // a fixed step, and with the entry's index as the order. Menu.FIRST is 1, so face shape
        // items get id 2 and scalp quality items id 9. onContextItemSelected switches on that id
        // and uses the order to index the same list; the avatar menu uses ids 10, 11 and 12.
        switch (v.getId()) {
            case R.id.cell_customerinfo_avatar:
                menu.setHeaderTitle("选择图片");
                menu.add(0, 11, 0, "拍照");
                menu.add(0, 10, 0, "本地相册");
                menu.add(0, 12, 0, "取消");
                break;
            // 面型
            case R.id.cell_customerinfo_face_shapes:
                menu.setHeaderTitle("请选择脸型");
                JsWaterbrandList faceShapes = ApiManager.getInstance(this).getFaceShapeList();
                for (int i = 0; i < faceShapes.size(); ++i) {
                    // Example: with three face shapes, three items all get id 2, with orders 0, 1
                    // and 2.
                    menu.add(Menu.NONE, Menu.FIRST + 1, i, faceShapes.get(i).getName());
                }
                break;
            // 发长
            case R.id.cell_customerinfo_hair_lengths:
                menu.setHeaderTitle("请选择发长");
                JsWaterbrandList hairLengths = ApiManager.getInstance(this).getHairLengthList();
                for (int i = 0; i < hairLengths.size(); ++i) {
                    menu.add(Menu.NONE, Menu.FIRST + 2, i, hairLengths.get(i).getName());
                }
                break;
            // 发量
            case R.id.cell_customerinfo_hair_thicks:
                menu.setHeaderTitle("请选择发量");
                JsWaterbrandList hairThicks = ApiManager.getInstance(this).getHairThickList();
                for (int i = 0; i < hairThicks.size(); ++i) {
                    menu.add(Menu.NONE, Menu.FIRST + 3, i, hairThicks.get(i).getName());
                }
                break;
            // 发质
            case R.id.cell_customerinfo_hair_qualities:
                menu.setHeaderTitle("请选择发质");
                JsWaterbrandList hairQuality = ApiManager.getInstance(this).getHairQualityList();
                for (int i = 0; i < hairQuality.size(); ++i) {
                    menu.add(Menu.NONE, Menu.FIRST + 4, i, hairQuality.get(i).getName());
                }
                break;
            // 发况
            case R.id.cell_customerinfo_hair_damages:
                menu.setHeaderTitle("请选择发况");
                JsWaterbrandList hairDamage = ApiManager.getInstance(this).getHairDamageList();
                for (int i = 0; i < hairDamage.size(); ++i) {
                    menu.add(Menu.NONE, Menu.FIRST + 5, i, hairDamage.get(i).getName());
                }
                break;
            // 硬度
            case R.id.cell_customerinfo_hair_stiffs:
                menu.setHeaderTitle("请选择硬度");
                JsWaterbrandList hairStiff = ApiManager.getInstance(this).getHairStiffList();
                for (int i = 0; i < hairStiff.size(); ++i) {
                    menu.add(Menu.NONE, Menu.FIRST + 6, i, hairStiff.get(i).getName());
                }
                break;
            // 粗细
            case R.id.cell_customerinfo_hair_strongs:
                menu.setHeaderTitle("请选择粗细");
                JsWaterbrandList hairStrong = ApiManager.getInstance(this).getHairStrongList();
                for (int i = 0; i < hairStrong.size(); ++i) {
                    menu.add(Menu.NONE, Menu.FIRST + 7, i, hairStrong.get(i).getName());
                }
                break;
            // 头皮质量
            case R.id.cell_customerinfo_scalp_qualities:
                menu.setHeaderTitle("请选择头皮质量");
                JsWaterbrandList scalpQuality = ApiManager.getInstance(this).getScalpQualityList();
                for (int i = 0; i < scalpQuality.size(); ++i) {
                    menu.add(Menu.NONE, Menu.FIRST + 8, i, scalpQuality.get(i).getName());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将顾客资料保存到Bundle中
     */
    @Override
    protected void onSaveExtras(Bundle outState) {
        // The customer, the picked photo and the unsaved flag are stored under keys that
        // onRestoreExtras reads back.
        outState.putSerializable("CustomerInfoEditActivity:mCustomer", customer);
        outState.putSerializable("CustomerInfoEditActivity:picData", picData);
        outState.putBoolean("CustomerInfoEditActivity:isUpdated", updated);
        super.onSaveExtras(outState);
    }

    /**
     * 从Bundle中恢复顾客资料
     */
    @Override
    protected void onRestoreExtras(Bundle savedInstanceState) {
        // A restored customer triggers loadCustomer, which fills the form from ApiManager's
        // current customer rather than from this restored object.
        customer = (JsCustomer)savedInstanceState.getSerializable("CustomerInfoEditActivity:mCustomer");
        if (customer != null) {
            loadCustomer();
        }
        picData = (StartForResults.PickData)savedInstanceState.getSerializable("CustomerInfoEditActivity:picData");
        if (picData != null) {
            // A restored photo replaces the loaded avatar with its 100-pixel thumbnail.
            viewHolder.avatarIv.setImageBitmap(Utils.toAvatarBitmap(picData.getThumbBitmap(100)));
        }
        // The saved flag wins; the current value is used only when the key is absent.
        updated = savedInstanceState.getBoolean("CustomerInfoEditActivity:isUpdated", updated);
        super.onRestoreExtras(savedInstanceState);
    }

    /**
     * 200ms后滚动到理发部分
     */
    public void scrollToFields(final View target, final View field, final View otherField) {
        // The Handler is created on the main thread, so the runnable runs there after 200 ms and
        // reads the view bottoms at that moment. The target is scrolled by the sum of both fields'
        // bottoms; for example, bottoms of 120 and 900 pixels scroll it down by 1020.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                for (View view : new View[] {
                        field, otherField
                }) {
                    target.scrollBy(0, view.getBottom());
                }
            }
        }, 200);
    }

    /**
     * 读取Intent参数
     */
    public void readIntentExtras() {
        // A missing extra yields -1, so modifyHair is false unless the caller passed exactly 1.
        modifyHair = getIntent().getIntExtra("modifyCustomerHair", -1) == 1;
    }

    /**
     * 读取顾客信息到view中
     */
    private void loadCustomer() {
        // The form is filled only when ApiManager holds a current customer, and the customer field
        // is then taken from it. Occupations replace the list, and the card list is
        // rebuilt.
        if (ApiManager.getInstance(getApplication()).getCurrentCustomer() != null) {
            customer = ApiManager.getInstance(getApplication()).getCurrentCustomer();
            viewHolder.nameTv.setText(customer.getName());
            viewHolder.genderTv.setText(Utils.getSexName(customer.getSex()));
            viewHolder.mobileTv.setText(customer.getMobile());
            viewHolder.birthdayTv.setText(customer.getBirthday());
            viewHolder.occupationTv.setText(customer.getOccupationString());
            ImageLoaderUtils.displayImage(viewHolder.avatarIv, Utils.getFullImageUrl(customer.getAvatar()),
                    ThemeFactory.getInstance().getDefaultAvatar(customer.getSex()));
            // 备注信息设置
            viewHolder.remarkTv.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });
            viewHolder.remarkTv.setText(customer.getDesc());
            // Each label shows the name that the matching ApiManager list gives for the stored id.
            viewHolder.faceShapeTv.setText(ApiManager.getInstance(this).getFaceShapeList().getNameByID(
                    customer.getHairInfo().getFaceShape()));
            viewHolder.hairLengthTv.setText(ApiManager.getInstance(this).getHairLengthList().getNameByID(
                    customer.getHairInfo().getHairLength()));
            viewHolder.hairThickTv.setText(ApiManager.getInstance(this).getHairThickList().getNameByID(
                    customer.getHairInfo().getHairThick()));
            viewHolder.hairQualityTv.setText(ApiManager.getInstance(this).getHairQualityList().getNameByID(
                    customer.getHairInfo().getHairQuality()));
            viewHolder.hairDamageTv.setText(ApiManager.getInstance(this).getHairDamageList().getNameByID(
                    customer.getHairInfo().getHairDamage()));
            viewHolder.hairStiffTv.setText(ApiManager.getInstance(this).getHairStiffList().getNameByID(
                    customer.getHairInfo().getHairStiff()));
            viewHolder.hairStrongTv.setText(ApiManager.getInstance(this).getHairStrongList().getNameByID(
                    customer.getHairInfo().getHairStrong()));
            viewHolder.scalpQualityTv.setText(ApiManager.getInstance(this).getScalpQualityList().getNameByID(
                    customer.getHairInfo().getScalpQuality()));
            faceShapeId = customer.getHairInfo().getFaceShape();
            hairLengthId = customer.getHairInfo().getHairLength();
            hairThickId = customer.getHairInfo().getHairThick();
            hairQualityId = customer.getHairInfo().getHairQuality();
            hairDamageId = customer.getHairInfo().getHairDamage();
            hairStiffId = customer.getHairInfo().getHairStiff();
            hairStrongId = customer.getHairInfo().getHairStrong();
            scalpQualityId = customer.getHairInfo().getScalpQuality();
            // Clearing first keeps the list from growing when loadCustomer runs again after a
            // refetch or a restore.
            occupations.clear();
            if (customer.getOccupation() != null) {
                occupations.addAll(customer.getOccupation());
            }
            // The card list is rebuilt from the customer just loaded.
            refreshCards();
        }
    }

    final void saveCustomer() {

        // Nothing is saved while the name label is blank after trimming; a toast asks for a name
        // instead.
        if (!TextUtils.isEmpty(viewHolder.nameTv.getText().toString().trim())) {
            customer.setName(viewHolder.nameTv.getText().toString());
            // The gender label maps to the stored code: 男 gives 1, 女 gives 2 and anything else
            // gives 0.
            if (viewHolder.genderTv.getText().equals("男")) {
                customer.setSex(1);
            } else if (viewHolder.genderTv.getText().equals("女")) {
                customer.setSex(2);
            } else {
                customer.setSex(0);
            }
            customer.setMobile(viewHolder.mobileTv.getText().toString());
            customer.setBirthday(viewHolder.birthdayTv.getText().toString());
            customer.setDesc(viewHolder.remarkTv.getText().toString());
            // The working occupations list is passed to the customer as it stands, including when
            // it is empty.
            customer.setOccupation(occupations);
            if (!TextUtils.isEmpty(viewHolder.faceShapeTv.getText().toString().trim())) {
                customer.getHairInfo().setFaceShape(faceShapeId);
            }
            if (!TextUtils.isEmpty(viewHolder.hairLengthTv.getText().toString().trim())) {
                customer.getHairInfo().setHairLength(hairLengthId);
            }
            if (!TextUtils.isEmpty(viewHolder.hairThickTv.getText().toString().trim())) {
                customer.getHairInfo().setHairThick(hairThickId);
            }
            if (!TextUtils.isEmpty(viewHolder.hairQualityTv.getText().toString().trim())) {
                customer.getHairInfo().setHairQuality(hairQualityId);
            }
            if (!TextUtils.isEmpty(viewHolder.hairDamageTv.getText().toString().trim())) {
                customer.getHairInfo().setHairDamage(hairDamageId);
            }
            if (!TextUtils.isEmpty(viewHolder.hairStiffTv.getText().toString().trim())) {
                customer.getHairInfo().setHairStiff(hairStiffId);
            }
            if (!TextUtils.isEmpty(viewHolder.hairStrongTv.getText().toString().trim())) {
                customer.getHairInfo().setHairStrong(hairStrongId);
            }
            if (!TextUtils.isEmpty(viewHolder.scalpQualityTv.getText().toString().trim())) {
                customer.getHairInfo().setScalpQuality(scalpQualityId);
            }
            // The update runs in the background; its result handler clears the unsaved flag and
            // may finish the screen.
            new UpdateCustomerTask(this, this, R.string.message_please_wait)
                    .execute(customer);
        } else {
            Toast.makeText(this, "请输入会员姓名", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Joins the occupation names with the separator '、 ' and puts none after the last name. For
     * names A, B and C it yields 'A、 B、 C', and an empty list yields an empty string.
     */
    public String joinOccupationNames() {
        StringBuffer buffer = new StringBuffer();
        if (occupations != null) {
            for (int i = 0; i < occupations.size(); ++i) {
                buffer.append(occupations.get(i).getName());
                if (i < occupations.size() - 1) {
                    buffer.append("、 ");
                }
            }
        }
        return buffer.toString();
    }

    @Override
    public void onClick(View v) {
        // The name, gender, phone, birthday and remark rows pass dialog types 5, 3, 7, 4 and 6 to
        // showEditDialog, together with the current label text. The hair and avatar rows open
        // their context menus directly.
        switch (v.getId()) {
            // 头像
            case R.id.cell_customerinfo_avatar:
                openContextMenu(viewHolder.avatarView);
                break;
            // 姓名
            case R.id.ll_edit_dialog_name:
                showEditDialog(5,
                        viewHolder.nameTv.getText().toString());
                break;
            // 性别
            case R.id.ll_edit_dialog_gender:
                showEditDialog(3,
                        viewHolder.genderTv.getText().toString());
                break;
            // 电话
            case R.id.ll_edit_dialog_phone:
                showEditDialog(7,
                        viewHolder.mobileTv.getText().toString());
                break;
            // 生日
            case R.id.ll_edit_dialog_birthday:
                showEditDialog(4,
                        viewHolder.birthdayTv.getText().toString());
                break;
            // 职业
            case R.id.cell_customerinfo_occupation:
                // The current occupations go out under VALUE with request code 101, and
                // onActivityResult reads the chosen list back under the same key.
                Intent it = new Intent(this, OccupationSelectActivity.class);
                it.putExtra("VALUE", occupations);
                startActivityForResult(it, 101);
                break;
            // 备注
            case R.id.ll_edit_dialog_desc:
                showEditDialog(6,
                        viewHolder.remarkTv.getText().toString());
                break;
            // 脸型
            case R.id.cell_customerinfo_face_shapes:
                openContextMenu(viewHolder.faceShapeView);
                break;
            // 发长
            case R.id.cell_customerinfo_hair_lengths:
                openContextMenu(viewHolder.hairLengthView);
                break;
            // 发量
            case R.id.cell_customerinfo_hair_thicks:
                openContextMenu(viewHolder.hairThickView);
                break;
            // 发质
            case R.id.cell_customerinfo_hair_qualities:
                openContextMenu(viewHolder.hairQualityView);
                break;
            // 发况
            case R.id.cell_customerinfo_hair_damages:
                openContextMenu(viewHolder.hairDamageView);
                break;
            // 硬度
            case R.id.cell_customerinfo_hair_stiffs:
                openContextMenu(viewHolder.hairStiffView);
                break;
            // 粗细
            case R.id.cell_customerinfo_hair_strongs:
                openContextMenu(viewHolder.hairStrongView);
                break;
            // 头皮质量
            case R.id.cell_customerinfo_scalp_qualities:
                openContextMenu(viewHolder.scalpQualityView);
                break;
            // 保存
            case R.id.ibtn_titlebar_right:
                // The right title button saves only when there is a customer with unsaved edits;
                // otherwise it just closes the screen.
                if (customer != null && updated) {
                    saveCustomer();
                } else {
                    finish();
                }
                break;
            case R.id.ibtn_titlebar_left:
                // The left title button asks before leaving when there are unsaved edits.
                if (customer != null && updated) {
                    showSaveConfirm(CustomerInfoEditActivity.this);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each CardItemClick event. It builds the list of
     * actions the current user may take on the tapped card and shows them in a list dialog; when
     * no action is allowed, no dialog appears.
     */
    public void onEventMainThread(final EventType.CardItemClick event) {
        final JsCard card = event.card;
        final ArrayList<String> markedWords = new ArrayList<String>();
        // For kind types 3 and 7, changing the number needs permission 90012, and deleting needs
        // 90014 with a debt total of at most 0. For other kinds, changing the number needs only
        // 90012, while transfer/upgrade (90010) and deletion (90014) also require a non-negative
        // balance and no debt.
        if (card.getKind().getKindType() == 3 || card.getKind().getKindType() == 7) {
            if (ApiManager.getInstance(CustomerInfoEditActivity.this).hasPermission(90012)) {
                markedWords.add("换卡");
            }
            if (ApiManager.getInstance(CustomerInfoEditActivity.this).hasPermission(90014)
                    && card.getDebtTotal() <= 0) {
                markedWords.add("删除");
            }
        } else {
            if (ApiManager.getInstance(CustomerInfoEditActivity.this)
                    .hasPermission(90012)) {
                markedWords.add("换卡");
            }
            if (card.getAccount().getAccountBanlance() >= 0 && card.getDebtTotal() <= 0) {
                if (ApiManager.getInstance(CustomerInfoEditActivity.this)
                        .hasPermission(90010)) {
                    markedWords.add("转卡/升级");
                }
                if (ApiManager.getInstance(CustomerInfoEditActivity.this).hasPermission(90014)) {
                    markedWords.add("删除");
                }
            }
        }
        // Example: a card of another kind with balance -5, for a user with permission 90012, gets
        // only 换卡, so the dialog holds one item.
        if (markedWords.size() != 0) {
            final String[] items = new String[markedWords.size()];
            markedWords.toArray(items);
            NDAlertDialog.Builder builder = new NDAlertDialog.Builder(CustomerInfoEditActivity.this);
            builder.setListStyle(true);
            builder.setCanceledOnTouchOutside(true);
            builder.setItems(
                    items,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The chosen action is matched by its label text, so these strings
                            // must stay identical to the ones added above.
                            if (items[which].equals("换卡")) {
                                showChangeCardDialog(card);
                            }
                            if (items[which].equals("删除")) {
                                confirmDeleteCard(card);
                            }
                            if (items[which].equals("转卡/升级")) {
                                // 转卡/升级由 CardDiscardActivity 完成，卡放在 "VALUE" 里
                                Intent i = new Intent(CustomerInfoEditActivity.this, CardDiscardActivity.class);
                                i.putExtra("VALUE", card);
                                // With request code 60071, onActivityResult refetches the customer
                                // when CardDiscardActivity returns RESULT_OK.
                                startActivityForResult(i, 60071);
                            }
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Shows the change-card dialog with an input for the new serial number, whose hint is the old
     * one. The dialog is not cancelable, so only its buttons close it. The confirm button passes
     * the raw input and the dialog to changeCardNumber.
     */
    private void showChangeCardDialog(final JsCard card) {
        View cardChangeView = getLayoutInflater().inflate(R.layout.dialog_card_change,
                null);
        final CardChangeViewBinder binder = new CardChangeViewBinder();
        ViewInject.inject(binder, cardChangeView);
        binder.bindData(card, 0);
        cardChangeView.setTag(binder);
        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this).setTitle("换卡").setView(cardChangeView)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        changeCardNumber(dialog, card, binder.serialNumberEt.getText().toString());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false);
        builder.show();
    }

    private void confirmDeleteCard(final JsCard card) {
        // The card is deleted only after this confirmation; dismissing the dialog does nothing.
        new NDAlertDialog.Builder(this).setTitle("确定要删除会员卡吗？")
                .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCard(card);
                    }
                }).create().show();
    }

    /**
     * Deletes the card for the current customer through ApiManager. On success, the handler marks
     * the screen as changed and refetches the customer.
     */
    private void deleteCard(JsCard card) {
        ApiManager.getInstance(CustomerInfoEditActivity.this).deleteCard(card.getId(),
                customer.getId(),
                new WifiBackGroundRequester<JsTransactionCanceledResult>(this) {

                    @Override
                    public void taskSuccess(JsTransactionCanceledResult result, Bundle bundle) {
                        // A deleted card counts as an edit, so leaving the screen asks to save.
                        // The customer is fetched again so the card leaves the list.
                        updated = true;
                        new GetCustomerTask(CustomerInfoEditActivity.this, CustomerInfoEditActivity.this,
                                R.string.message_please_wait).execute(customer.getId());
                    }


                    @Override
                    public boolean addBackgroundTaskToRequestManager(Integer taskId, Bundle bundle) {
                        return false;
                    }
                });
    }

    private void changeCardNumber(final DialogInterface dialog, final JsCard card,
            final String serialNumber) {
        // An empty input, or a number equal to the old one ignoring case, only shows a toast.
        // Otherwise a second confirmation opens and the change dialog is dismissed at once;
        // confirming calls updateCard.
        if (StringUtil.isEmpty(serialNumber)) {
            Toast.makeText(CustomerInfoEditActivity.this, "请输入新的卡号", Toast.LENGTH_LONG).show();
        } else if (serialNumber.equalsIgnoreCase(card.getSerialNum())) {
            Toast.makeText(CustomerInfoEditActivity.this, "新旧卡号相同,请输入新卡号", Toast.LENGTH_LONG)
                    .show();
        } else {
            new NDAlertDialog.Builder(CustomerInfoEditActivity.this).setTitle("确定要换卡号吗？")
                    .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface confirmDialog, int which) {
                            updateCard(card, serialNumber, dialog);
                        }
                    }).create().show();
            dialog.dismiss();
        }
    }

    /**
     * Sends the new serial number for the card. On success it sets the unsaved flag, starts a
     * refetch of the customer, closes the dialog it was given and rebuilds the card list from the
     * customer it holds now. The list is built once more when the refetch finishes and
     * loadCustomer runs.
     */
    private void updateCard(JsCard card, final String serialNumber, final DialogInterface dialog) {
        ApiManager.getInstance(CustomerInfoEditActivity.this).updateCardSerialNumber(card.getId(),
                customer.getId(), serialNumber,
                new WifiBackGroundRequester<JsTransactionCanceledResult>(CustomerInfoEditActivity.this) {

                    @Override
                    public void taskSuccess(JsTransactionCanceledResult result, Bundle bundle) {
                        updated = true;
                        new GetCustomerTask(CustomerInfoEditActivity.this, CustomerInfoEditActivity.this,
                                R.string.message_please_wait).execute(customer.getId());
                        dialog.dismiss();
                        refreshCards();
                        Toast.makeText(CustomerInfoEditActivity.this, "换卡成功", Toast.LENGTH_LONG).show();
                    }


                    @Override
                    public boolean addBackgroundTaskToRequestManager(Integer taskId, Bundle bundle) {
                        return false;
                    }
                });
    }

    /**
     * Shows the section of dialog_edittext chosen by dialogType inside an NDAlertDialog. The
     * section helpers set the title and the save button on the shared builder, and this method
     * adds the cancel button and shows the dialog. The cases on view ids open the matching context
     * menu instead; a type that matches no case returns before any dialog is created.
     */
    public void showEditDialog(int dialogType, String nString) {
        // define dialog builder
        final NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
        View view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_edittext, null);
        builder.setView(view);

        switch (dialogType) {
            // 顾客头像、脸型、发质、发长、发量
            case R.id.cell_customerinfo_avatar:
                openContextMenu(viewHolder.avatarView);
                break;
            case 5:
                showNameDialog(builder, view, nString);
                break;
            case 3:
                showGenderDialog(builder, view, nString);
                break;
            case 4:
                showBirthdayDialog(builder, view, nString);
                break;
            case 6:
                showRemarkDialog(builder, view, nString);
                break;
            case 7:
                showMobileDialog(builder, view, nString);
                break;
            case R.id.cell_customerinfo_face_shapes:
                openContextMenu(viewHolder.faceShapeView);
                break;
            case R.id.cell_customerinfo_hair_lengths:
                openContextMenu(viewHolder.hairLengthView);
                break;
            case R.id.cell_customerinfo_hair_thicks:
                openContextMenu(viewHolder.hairThickView);
                break;
            case R.id.cell_customerinfo_hair_qualities:
                openContextMenu(viewHolder.hairQualityView);
                break;
            case R.id.cell_customerinfo_hair_damages:
                openContextMenu(viewHolder.hairDamageView);
                break;
            case R.id.cell_customerinfo_hair_stiffs:
                openContextMenu(viewHolder.hairStiffView);
                break;
            case R.id.cell_customerinfo_hair_strongs:
                openContextMenu(viewHolder.hairStrongView);
                break;
            case R.id.cell_customerinfo_scalp_qualities:
                openContextMenu(viewHolder.scalpQualityView);
                break;
            default:
                return;
        }

        builder.setNegativeButton(getResources().getString(R.string.dialog_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Colors the title bar with the current theme's background.
     */
    private void applyTheme() {
        View titleBar = findViewById(R.id.layout_titlebar);
        titleBar.setBackgroundResource(ThemeFactory.getInstance().getTitleBarBackground());
    }

    /**
     * Sets the title and wires every row to onClick. The hair rows and the avatar row are also
     * registered for context menus, so openContextMenu in onClick can show the menus built in
     * onCreateContextMenu. The hair, card and remark sections are hidden when the shop settings
     * give 0 for their show flag, and shown otherwise.
     */
    private void bindListeners() {
        // 标题
        viewHolder.titleTv.setText("编辑会员资料");
        viewHolder.leftIbtn.setOnClickListener(this);
        viewHolder.rightIbtn.setOnClickListener(this);
        viewHolder.rightIbtn.setVisibility(View.VISIBLE);
        // 信息
        viewHolder.nameView.setOnClickListener(this);
        viewHolder.mobileView.setOnClickListener(this);
        viewHolder.genderView.setOnClickListener(this);
        viewHolder.birthdayView.setOnClickListener(this);
        viewHolder.occupationView.setOnClickListener(this);
        viewHolder.remarkView.setOnClickListener(this);
        // 理发信息
        viewHolder.faceShapeView.setOnClickListener(this);
        registerForContextMenu(viewHolder.faceShapeView);
        viewHolder.hairLengthView.setOnClickListener(this);
        registerForContextMenu(viewHolder.hairLengthView);
        viewHolder.hairThickView.setOnClickListener(this);
        registerForContextMenu(viewHolder.hairThickView);
        viewHolder.hairDamageView.setOnClickListener(this);
        registerForContextMenu(viewHolder.hairDamageView);
        viewHolder.hairQualityView.setOnClickListener(this);
        registerForContextMenu(viewHolder.hairQualityView);
        viewHolder.hairStiffView.setOnClickListener(this);
        registerForContextMenu(viewHolder.hairStiffView);
        viewHolder.hairStrongView.setOnClickListener(this);
        registerForContextMenu(viewHolder.hairStrongView);
        viewHolder.scalpQualityView.setOnClickListener(this);
        registerForContextMenu(viewHolder.scalpQualityView);

        if (ApiManager.getSetting().getCustomer().getShow().getHairInfo() == 0) {
            findViewById(R.id.layer_involve_hair_info).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layer_involve_hair_info).setVisibility(View.VISIBLE);
        }
        if (ApiManager.getSetting().getCustomer().getShow().getVipCard() == 0) {
            findViewById(R.id.layer_involve_card).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layer_involve_card).setVisibility(View.VISIBLE);
        }
        if (ApiManager.getSetting().getCustomer().getShow().getDesc() == 0) {
            findViewById(R.id.layer_involve_desc).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layer_involve_desc).setVisibility(View.VISIBLE);
        }

        viewHolder.avatarView.setOnClickListener(this);
        registerForContextMenu(viewHolder.avatarView);
    }

    /**
     * 未保存时的确认对话框
     */
    private void showSaveConfirm(final Context activity) {
        // Yes starts the save and clears the flag at once, before the update has finished; No
        // leaves without saving.
        Dialog dialog = new NDAlertDialog.Builder(activity)
                .setTitle("未保存，确定要保存吗?").setPositiveButton(getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveCustomer();
                        updated = false;
                    }
                }).setNegativeButton(getString(R.string.dialog_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();
        dialog.show();
    }

    /**
     * 姓名对话框
     */
    private void showNameDialog(final NDAlertDialog.Builder builder, View view, String name) {
        // The name, mobile and remark dialogs share the layout_add_name section and its EditText.
        // Each one makes that section visible and sets it up differently.
        View dialogTextView = view.findViewById(R.id.layout_add_name);
        dialogTextView.setVisibility(View.VISIBLE);
        final EditText editName = (EditText)dialogTextView.findViewById(R.id.et_dialog_name);
        editName.setText(name);
        // Names are capped at 32 characters while typing, and the saved text is trimmed.
        editName.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(32)
        });
        builder.setTitle(R.string.dialog_customer_name);
        builder.setPositiveButton(getResources().getString(R.string.dialog_save),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewHolder.nameTv.setText(editName.getText().toString().trim());
                        // Saving marks the screen as changed even when the text is the same.
                        updated = true;
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 性别对话框
     */
    private void showGenderDialog(final NDAlertDialog.Builder builder, View view, String gender) {

        View dialogTextView = view.findViewById(R.id.layout_add_gender);
        dialogTextView.setVisibility(View.VISIBLE);
        final RadioGroup groupGender = (RadioGroup)dialogTextView
                .findViewById(R.id.rg_dialog_gender);
        final RadioButton male = (RadioButton)dialogTextView.findViewById(R.id.rb_male);
        male.setButtonDrawable(ThemeFactory.getInstance().getRadioButtonDrawable());
        final RadioButton female = (RadioButton)dialogTextView.findViewById(R.id.rb_female);
        female.setButtonDrawable(ThemeFactory.getInstance().getRadioButtonDrawable());
        // The current label preselects a radio button; any other label leaves both unchecked.
        if (gender.equals("男")) {
            male.setChecked(true);
        }
        if (gender.equals("女")) {
            female.setChecked(true);
        }
        builder.setTitle(R.string.dialog_customer_gender);
        builder.setPositiveButton(getResources().getString(R.string.dialog_save),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With neither button checked the label is kept, yet the unsaved flag is
                        // still set.
                        if (groupGender.getCheckedRadioButtonId() == R.id.rb_male) {
                            viewHolder.genderTv.setText("男");
                        } else if (groupGender.getCheckedRadioButtonId() == R.id.rb_female) {
                            viewHolder.genderTv.setText("女");
                        }
                        updated = true;
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 电话对话框
     */
    private void showMobileDialog(final NDAlertDialog.Builder builder, View view, String phone) {
        View dialogTextView = view.findViewById(R.id.layout_add_name);
        dialogTextView.setVisibility(View.VISIBLE);
        final EditText editMobile = (EditText)dialogTextView.findViewById(R.id.et_dialog_name);
        // A DigitsKeyListener with default settings accepts digits only, so no sign or decimal
        // point can be typed.
        editMobile.setKeyListener(new DigitsKeyListener());
        // The existing number is filled in only when there is one.
        if (phone != null && phone.length() > 0) {
            editMobile.setText(phone);
        }
        builder.setTitle(getResources().getString(R.string.dialog_customer_mobile));
        builder.setPositiveButton(getResources().getString(R.string.dialog_save),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewHolder.mobileTv.setText(editMobile.getText().toString().trim());
                        updated = true;
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 备注对话框
     */
    private void showRemarkDialog(final NDAlertDialog.Builder builder, View view, String remark) {
        View dialogTextView = view.findViewById(R.id.layout_add_name);
        dialogTextView.setVisibility(View.VISIBLE);
        final EditText editRemark = (EditText)dialogTextView.findViewById(R.id.et_dialog_name);
        // Remarks are multi-line, start at the top of the box and are capped at 1000 characters;
        // the saved text is trimmed.
        editRemark.setGravity(Gravity.TOP);
        if (remark != null && remark.length() > 0) {
            editRemark.setText(remark);
        }
        editRemark.setSingleLine(false);
        editRemark.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(1000)
        });
        builder.setTitle(R.string.dialog_customer_remark);
        builder.setPositiveButton(getResources().getString(R.string.dialog_save),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewHolder.remarkTv.setText(editRemark.getText().toString().trim());
                        updated = true;
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 生日对话框
     */
    private void showBirthdayDialog(final NDAlertDialog.Builder builder, View view, String birthDay) {
        final View dialogTextView = view.findViewById(R.id.layout_birthday);
        dialogTextView.setVisibility(View.VISIBLE);
        DatePicker datePicker = (DatePicker)dialogTextView.findViewById(R.id.dp_birthday);
        // The picker starts at today's date unless the label holds a date in year-month-day form.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        try {
            if (birthDay != null && birthDay.length() > 0) {
                // Example: '1990-05-07' sets year 1990, month 4 (Calendar months count from 0) and
                // day 7. Text that does not split into exactly three parts keeps today's date.
                String[] date = birthDay.split("-");
                if (date.length == 3) {
                    mYear = Integer.valueOf(date[0]);
                    mMonth = Integer.valueOf(date[1]) - 1;
                    mDay = Integer.valueOf(date[2]);
                }
            }
        } catch (Exception e) {
            // A non-numeric part throws NumberFormatException, which is only logged. Parts parsed
            // before it are kept, so '1990-xx-07' opens at 1990 with today's month and day.
            LogUtil.d(e.getMessage());
        }
        // The change listener does nothing; the chosen date is read from the picker when Save is
        // pressed.
        datePicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
            }
        });
        builder.setTitle(R.string.dialog_customer_birthday);
        builder.setPositiveButton(getResources().getString(R.string.dialog_save),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker dataPicker = (DatePicker)dialogTextView
                                .findViewById(R.id.dp_birthday);

                        // The label is built as year-month-day, with the month shifted back to
                        // count from 1 and no zero padding. A picker at year 1990, month 4, day 7
                        // gives '1990-5-7'.
                        StringBuffer sEatTime = new StringBuffer();
                        sEatTime.append(dataPicker.getYear());
                        sEatTime.append("-");
                        sEatTime.append(dataPicker.getMonth() + 1);
                        sEatTime.append("-");
                        sEatTime.append(dataPicker.getDayOfMonth());
                        viewHolder.birthdayTv.setText(sEatTime.toString());
                        updated = true;
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 上传顾客头像
     */
    public class UploadImageTask extends ActivityProgressTask<String, Integer, String> {

        public UploadImageTask(BaseFragmentActivity activity, Context context, int messageId) {
            super(activity, context, messageId);
        }

        /**
         * Uploads the image file whose path is params[0] under the customer upload event, and
         * returns the URL of the uploaded image.
         */
        @Override
        protected String doInBackground(String... params) {
            String url = null;
            try {
                // Runs off the main thread. Any exception becomes one of the error constants, so
                // _onPostExecute always receives an error constant or a URL.
                url = Requester4Img.uploadImageToURL(Constants.UPLOAD_IMAGE_EVENT_CUSTOMER,
                        params[0]);
            } catch (Exception e) {
                String message = e.getMessage();
                url = message != null && (message.equals(Constants.ERROR_NO_NETWORK)
                        || message.equals(Constants.ERROR_TIMEOUT) || message.equals(Constants.ERROR_AUTO_LOGIN))
                        ? message : Constants.ERROR_PROCESS;
            }

            return url;
        }

        @Override
        public void _onPostExecute(String result) {
            // A failed upload returns an error constant instead of a URL. Any string that
            // equals none of these error constants is treated as the uploaded image URL and stored
            // as the avatar.
            if (result.equals(Constants.ERROR_NO_NETWORK) || result.equals(Constants.ERROR_TIMEOUT)
                    || result.equals(Constants.ERROR_AUTO_LOGIN)) {
                // Network, timeout and auto-login errors show their message as a toast;
                // ERROR_PROCESS is also logged.
                Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
            } else if (result.equals(Constants.ERROR_PROCESS)) {
                Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                LogUtil.d(result);
            } else {
                // A successful upload changes the avatar only on the customer in memory and marks
                // the screen as changed, so the new avatar is sent with the next save.
                updated = true;
                customer.setAvatar(result);
                ImageLoaderUtils.displayImage(viewHolder.avatarIv, Utils.getFullImageUrl(result),
                        ThemeFactory.getInstance().getDefaultAvatar(customer.getSex()));
            }
        }

        @Override
        public void _onCancelled(String result) {
        }

        @Override
        public boolean isBackgroundReuqest() {
            return false;
        }
    }

    /**
     * 更新顾客信息
     */
    public class UpdateCustomerTask extends ActivityProgressTask<JsCustomer, Integer, JsCustomer> {

        public UpdateCustomerTask(BaseFragmentActivity activity, Context context, int messageId) {
            super(activity, context, messageId);
        }

        @Override
        protected JsCustomer doInBackground(JsCustomer... params) {

            try {
                // The customer is updated first, and the hair info is then saved under the id that
                // the server returned. A failure in either step returns null.
                JsCustomer result = mApi.updateCustomer(params[0]);
                // 理发信息另存
                mApi.saveHairInfo(result.getId(), result.getHairInfo());
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void _onPostExecute(JsCustomer result) {
            // A null result means the update or the hair save failed. The unsaved flag stays set,
            // so leaving still asks.
            if (result == null) {
                Toast.makeText(mContext, "" + Constants.ERROR_PROCESS, Toast.LENGTH_SHORT).show();
                return;
            }
            updated = false;
            // Occupations are pushed into ApiManager's current customer only when the picker was
            // used in this session.
            if (occupationChanged) {
                ApiManager.getInstance(CustomerInfoEditActivity.this).updateCurrentCustomerOccupations(
                        result.getOccupation());
            }
            // RESULT_OK tells the caller that the customer changed. The screen finishes after a
            // save that was opened for hair editing or made during guide step 4; otherwise it
            // stays open with a toast.
            setResult(RESULT_OK);
            if (modifyHair) {
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(CustomerInfoEditActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
            }
            if (ApiManager.getInstance().getNoviceStatus2() == 4) {
                finish();
                setResult(RESULT_OK);
            }
        }

        @Override
        public void _onCancelled(JsCustomer result) {
        }

        @Override
        public boolean isBackgroundReuqest() {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.log("onKeyDown" + event.getRepeatCount());
        // The back key takes the same path as the left title button: it asks to save when there
        // are unsaved edits and finishes otherwise. Outside guide step 4 the key is consumed here
        // before the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && ApiManager.getInstance().getNoviceStatus2() != 4) {
            if (customer != null && updated) {
                showSaveConfirm(CustomerInfoEditActivity.this);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 取回顾客信息
     */
    public class GetCustomerTask extends ActivityProgressTask<String, Integer, JsCustomer> {

        /**
         * Fetches the customer whose id is params[0], asking for the basic, allvips, hairinfo and
         * statistic parts. Any exception is logged and gives null, which leads to the process
         * error toast.
         */
        protected GetCustomerTask(CustomerInfoEditActivity activity, Context context,
                int dialogMessageResId) {
            super(activity, context, dialogMessageResId);
        }

        @Override
        protected JsCustomer doInBackground(String... params) {

            JsCustomer result = null;
            try {
                result = mApi.getCustomer(params[0], "basic,allvips,hairinfo,statistic");
            } catch (Exception e) {
                LogUtil.log(e.getMessage());
            }
            return result;
        }

        @Override
        public void _onPostExecute(JsCustomer result) {
            if (result != null) {
                // loadCustomer reads from ApiManager's current customer, so the fetched one is
                // made current first.
                ApiManager.getInstance(getApplication()).setCustomer(result);
                loadCustomer();
            } else {
                Toast.makeText(mContext, "" + Constants.ERROR_PROCESS, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void _onCancelled(JsCustomer result) {
        }

        @Override
        public boolean isBackgroundReuqest() {
            return false;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled pick leaves everything as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 111:
                case 222:
                    // Request codes 111 and 222 go to StartForResults.handleResult. When that
                    // gives a photo with a thumbnail, the 100-pixel thumbnail is shown at once and
                    // the local file is uploaded; the avatar URL changes only when the upload
                    // finishes.
                    picData = StartForResults.handleResult(this, requestCode, resultCode, data);
                    if (picData != null && picData.getThumbBitmap(100) != null) {
                        viewHolder.avatarIv
                                .setImageBitmap(Utils.toAvatarBitmap(picData.getThumbBitmap(100)));

                        new UploadImageTask(CustomerInfoEditActivity.this,
                                CustomerInfoEditActivity.this, R.string.message_please_wait)
                                .execute(picData.localPath);
                    }
                    break;
                case 101:
                    // The picker's list replaces the working list under the same VALUE key it was
                    // sent with, and the label is rebuilt with joinOccupationNames.
                    occupations.clear();
                    occupations.addAll((ArrayList<JsOccupationType>)data
                            .getSerializableExtra("VALUE"));
                    if (occupations != null) {
                        occupationChanged = true;
                        updated = true;
                        viewHolder.occupationTv.setText(joinOccupationNames());
                    }
                    break;
                case 60071:
                    // After CardDiscardActivity succeeds, the customer is fetched again so the
                    // card list shows the new state, and RESULT_OK is passed on to this screen's
                    // caller.
                    GetCustomerTask task = new GetCustomerTask(CustomerInfoEditActivity.this,
                            CustomerInfoEditActivity.this, R.string.message_please_wait);
                    task.execute(customer.getId());
                    setResult(RESULT_OK);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id selects the menu, as set in onCreateContextMenu, and the order is the index
        // into the matching ApiManager list. Example: picking the second hair length gives id 3
        // and order 1, so hairLengthId becomes the id of getHairLengthList().get(1).
        int groupId = item.getItemId();
        int id = item.getOrder();
        // Every choice except cancel (12) marks the screen as changed, including the camera and
        // album items before any photo is picked.
        if (groupId != 12) {
            updated = true;
        }
        switch (groupId) {
            case 10:
                // The album and camera results come back in onActivityResult.
                StartForResults.pickFromAlbum(this);

                break;
            case 11:
                StartForResults.takePhoto(this);

                break;
            case 2:
                viewHolder.faceShapeTv.setText(item.getTitle());
                faceShapeId = ApiManager.getInstance(this).getFaceShapeList().get(id).getId();
                break;
            case 3:
                viewHolder.hairLengthTv.setText(item.getTitle());
                hairLengthId = ApiManager.getInstance(this).getHairLengthList().get(id).getId();
                break;
            case 4:
                viewHolder.hairThickTv.setText(item.getTitle());
                hairThickId = ApiManager.getInstance(this).getHairThickList().get(id).getId();
                break;
            case 5:
                viewHolder.hairQualityTv.setText(item.getTitle());
                hairQualityId = ApiManager.getInstance(this).getHairQualityList().get(id).getId();
                break;
            case 6:
                viewHolder.hairDamageTv.setText(item.getTitle());
                hairDamageId = ApiManager.getInstance(this).getHairDamageList().get(id).getId();
                break;
            case 7:
                viewHolder.hairStiffTv.setText(item.getTitle());
                hairStiffId = ApiManager.getInstance(this).getHairStiffList().get(id).getId();
                break;
            case 8:
                viewHolder.hairStrongTv.setText(item.getTitle());
                hairStrongId = ApiManager.getInstance(this).getHairStrongList().get(id).getId();
                break;
            case 9:
                viewHolder.scalpQualityTv.setText(item.getTitle());
                scalpQualityId = ApiManager.getInstance(this).getScalpQualityList().get(id).getId();
                break;
            default:
                break;
        }

        return super.onContextItemSelected(item);
    }

    public class ViewHolder implements UnMixable {

        // 标题
        @ViewComponent(R.id.tv_titlebar)
        public TextView titleTv;

        @ViewComponent(R.id.ibtn_titlebar_left)
        public ImageButton leftIbtn;

        @ViewComponent(R.id.ibtn_titlebar_right)
        public ImageButton rightIbtn;

        @ViewComponent(R.id.ll_customerinfo_scroll)
        public ScrollView scrollView;

        @ViewComponent(R.id.cell_customerinfo_avatar)
        public View avatarView;

        @ViewComponent(R.id.civ_information_header)
        public SimpleDraweeView avatarIv;

        @ViewComponent(R.id.ll_edit_dialog_name)
        public LinearLayout nameView;

        @ViewComponent(R.id.tv_dialog_name)
        public TextView nameTv;

        @ViewComponent(R.id.tv_dialog_phone)
        public TextView mobileTv;

        @ViewComponent(R.id.ll_edit_dialog_phone)
        public LinearLayout mobileView;

        @ViewComponent(R.id.ll_edit_dialog_gender)
        public LinearLayout genderView;

        @ViewComponent(R.id.tv_dialog_gender)
        public TextView genderTv;

        @ViewComponent(R.id.ll_edit_dialog_birthday)
        public LinearLayout birthdayView;

        @ViewComponent(R.id.tv_dialog_birthday)
        public TextView birthdayTv;

        @ViewComponent(R.id.cell_customerinfo_occupation)
        public LinearLayout occupationView;

        @ViewComponent(R.id.tv_edittext_occupation)
        public TextView occupationTv;

        /**
         * Shown only while the customer has at least one card with status 1; refreshCards toggles
         * it.
         */
        @ViewComponent(R.id.layout_cardinfo_tip)
        public TextView cardTipView;

        @ViewComponent(R.id.tv_edittext_desc)
        public TextView remarkTv;

        @ViewComponent(R.id.ll_edit_dialog_desc)
        public LinearLayout remarkView;

        // 理发信息
        @ViewComponent(R.id.cell_customerinfo_face_shapes)
        public LinearLayout faceShapeView;

        @ViewComponent(R.id.tv_edittext_face_shapes)
        public TextView faceShapeTv;

        @ViewComponent(R.id.cell_customerinfo_hair_lengths)
        public LinearLayout hairLengthView;

        @ViewComponent(R.id.tv_edittext_hair_lengths)
        public TextView hairLengthTv;

        @ViewComponent(R.id.cell_customerinfo_hair_thicks)
        public LinearLayout hairThickView;

        @ViewComponent(R.id.tv_edittext_hair_thicks)
        public TextView hairThickTv;

        @ViewComponent(R.id.cell_customerinfo_hair_damages)
        public LinearLayout hairDamageView;

        @ViewComponent(R.id.tv_edittext_hair_damages)
        public TextView hairDamageTv;

        @ViewComponent(R.id.cell_customerinfo_hair_stiffs)
        public LinearLayout hairStiffView;

        @ViewComponent(R.id.tv_edittext_hair_stiffs)
        public TextView hairStiffTv;

        @ViewComponent(R.id.cell_customerinfo_hair_strongs)
        public LinearLayout hairStrongView;

        @ViewComponent(R.id.tv_edittext_hair_strongs)
        public TextView hairStrongTv;

        @ViewComponent(R.id.cell_customerinfo_hair_qualities)
        public LinearLayout hairQualityView;

        @ViewComponent(R.id.tv_edittext_hair_qualities)
        public TextView hairQualityTv;

        @ViewComponent(R.id.cell_customerinfo_scalp_qualities)
        public LinearLayout scalpQualityView;

        @ViewComponent(R.id.tv_edittext_scalp_qualities)
        public TextView scalpQualityTv;

        /**
         * Lists the customer's cards with status 1; refreshCards gives it a new adapter on each
         * call.
         */
        @ViewComponent(R.id.slv_customer_cards)
        public SimpleListView cardSlv;
    }

    /**
     * 换卡对话框的视图
     */
    public class CardChangeViewBinder implements UnMixable {

        /**
         * Input for the new serial number, read by the confirm button of the change-card dialog.
         */
        @ViewComponent(R.id.et_card_serial_number)
        public EditText serialNumberEt;

        public void bindData(JsCard card, int position) {
            // 以旧卡号作为输入提示
            serialNumberEt.setHint(card.getSerialNum());
        }
    }

    /**
     * 刷新顾客卡信息
     */
    final void refreshCards() {
        // 初始化卡列表
        List<JsCard> cardList = new ArrayList<JsCard>();

        // 添加储值卡
        if (customer.getStoreCardList() != null) {
            // Cards from the stored-value, count and treatment lists are merged in that order, and
            // null lists are skipped. customer must be set before this runs.
            cardList.addAll(customer.getStoreCardList());
        }

        // 添加计次卡
        if (customer.getNumCardList() != null) {
            cardList.addAll(customer.getNumCardList());
        }

        // 添加疗程卡
        if (customer.getTreatmentCardList() != null) {
            cardList.addAll(customer.getTreatmentCardList());
        }

        List<JsCard> newCardList = new ArrayList<JsCard>();

        // Only cards with status 1 are kept. Example: three stored-value cards with statuses 1, 0
        // and 1 give a list of two.
        for (JsCard card : cardList) {
            if (card.getStatus() == 1) {
                newCardList.add(card);
            }
        }

        // 设置上部提醒文字
        int cardNum = newCardList.size();
        // The tip and the list are both hidden when no card is left.
        if (cardNum > 0) {
            viewHolder.cardTipView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cardTipView.setVisibility(View.GONE);
        }

        // 设置listview adapter
        if (cardNum > 0) {
            viewHolder.cardSlv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cardSlv.setVisibility(View.GONE);
        }
        // A new adapter is created on each refresh instead of updating the old one.
        CustomerDetailCardListAdapter cardAdapter = new CustomerDetailCardListAdapter(this);
        viewHolder.cardSlv.setAdapter(cardAdapter);

        cardAdapter.setItems(newCardList);// 绑定card列表数据
    }
}
