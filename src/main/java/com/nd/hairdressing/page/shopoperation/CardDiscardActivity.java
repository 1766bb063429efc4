/*
 * Screen that either moves a membership card's balance to another card, discarding the source, or
 * upgrades the card to another type. The source card comes from the intent. Two child screens pick
 * the target card (request 5008) or target type (request 128) and report back through
 * onActivityResult. The title-bar OK button validates the form and starts MigrateCardTask or
 * UpgradeCardTask. Which views are visible follows from the selected mode and hasBalance.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.Utils;

import java.io.Serializable;

/**
 * 销卡
 */
public class CardDiscardActivity extends PingHeadFragmentActivity {

    /**
     * Source card from the "VALUE" extra; loadCardFromIntent ensures it is non-null, and both
     * tasks read its id when reporting back.
     */
    JsCard card;
    /**
     * Card chosen to receive the balance. It is null until one is picked, which submitCardDiscard
     * rejects in transfer mode when the source has a balance.
     */
    JsCard transportCard;
    /**
     * Target type chosen in upgrade mode; it is null until picked, and UpgradeCardTask reads its
     * name for the result.
     */
    JsCardType upgradeCardType;

    /**
     * True when the source balance is above zero; it decides the warning text and whether the
     * transfer form is shown.
     */
    private boolean hasBalance;

    CardDiscardActivity$ViewHolder viewHolder = new CardDiscardActivity$ViewHolder(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the card must be loaded before initViews reads its account. Listeners are
        // bound last, so the initial setChecked in initViews does not fire the radio listener.
        super.onCreate(savedInstanceState);
        initRadioButtons();
        loadCardFromIntent();
        initViews();
        bindListeners();
    }

    private void initRadioButtons() {
        RadioButton rb1 = (RadioButton) findViewById(R.id.typeTransferRb);
        rb1.setButtonDrawable(ThemeFactory.getCurrentTheme().getRadioButtonDrawable());
        RadioButton rb2 = (RadioButton) findViewById(R.id.typeUpgradeRb);
        rb2.setButtonDrawable(ThemeFactory.getCurrentTheme().getRadioButtonDrawable());
    }

    /**
     * Stores only the chosen target card; onRestoreExtras reads it back under the same key and
     * redraws its summary through setCard.
     */
    @Override
    protected void onSaveExtras(Bundle outState) {
        outState.putSerializable("CardDiscardActivity:transportCard", this.transportCard);
        super.onSaveExtras(outState);
    }

    @Override
    protected void onRestoreExtras(Bundle savedInstanceState) {
        transportCard = (JsCard) savedInstanceState.getSerializable("CardDiscardActivity:transportCard");
        if (transportCard != null) {
            setCard(transportCard);
        }
        super.onRestoreExtras(savedInstanceState);
    }

    /**
     * Does nothing on null input. Otherwise it stores the card and fills the picker row and the
     * target summary; the debt line appears only when the card's debt total is above zero.
     */
    private void setCard(JsCard ca) {
        if (ca != null) {
            this.transportCard = ca;
            viewHolder.transportCardTv.setText(this.transportCard.getKind().getKindName() + "  " + this.transportCard.getSerialNum());
            viewHolder.toCardLl.setVisibility(transportCard == null ? View.GONE : View.VISIBLE);
            if (this.transportCard != null) {
                viewHolder.toCardNumberTv.setText(this.transportCard.getSerialNum());
                viewHolder.toCardTypeTv.setText(this.transportCard.getKind().getKindName());
                viewHolder.toCardBalanceTv.setText(this.transportCard.getAccountWithColor());
                if (this.transportCard.getDebtTotal() > 0) {
                    viewHolder.debtToTv.setText(this.transportCard.getDueStr());
                    viewHolder.debtToTv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.debtToTv.setVisibility(View.GONE);
                }
                viewHolder.giveToTv.setText(getString(R.string.discard_give, Utils.formatMoney(this.transportCard.getAccount().getGiven())));
                viewHolder.toCardCustomerNameTv.setText(this.transportCard.getOwner().getOwnerName());
                viewHolder.toCardCustomerTelTv.setText(this.transportCard.getOwner().getOwnerMobile());
            }
        }
    }

    private void setUpgradeCardType(JsCardType actype) {
        if (actype != null) {
            this.upgradeCardType = actype;
            viewHolder.upgradeCardTv.setText(this.upgradeCardType.getName());
        }
    }

    /**
     * A missing extra, or one of another type, leaves card null and throws, so the screen cannot
     * run without a source card.
     */
    private void loadCardFromIntent() {
        Intent intent = getIntent();
        Serializable sCard = intent.getSerializableExtra("VALUE");
        if (sCard instanceof JsCard) {
            this.card = (JsCard) sCard;
        }
        if (this.card == null) {
            throw new RuntimeException(" CardDiscardActivity need a param， its type  must be JsCard ");
        }
    }

    private void bindListeners() {
        // Both picker rows use the activity itself as click listener; onOtherClick switches on
        // their ids.
        viewHolder.transportCardLl.setOnClickListener(this);
        viewHolder.upgradeCardLl.setOnClickListener(this);
        viewHolder.operationTypeRg.setOnCheckedChangeListener(new CardDiscardActivity$1(this));
    }

    private void initViews() {
        super.setTitleText("转卡/升级");
        this.setRightButtonImage(R.drawable.title_btn_ok);

        JsCard ca = card;
        // Computed before updateMessage and updateOperationVisibility, which both read it; a
        // balance of exactly 0 counts as none.
        this.hasBalance = ca.getAccount().getAccountBanlance() > 0;
        this.updateMessage();
        // The radio listener is not bound yet, so the visibility update is called explicitly
        // below.
        viewHolder.typeTransferRb.setChecked(true);
        viewHolder.upgradeCardLl.setVisibility(View.GONE);
        // 如果卡设置了没有密码。不需要输入密码验证

        boolean hasPassword = !ca.getAccount().getAccountDisablePayPassword();
        viewHolder.passwordLl.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
        viewHolder.memoFieldTwsv.setIsNeceField(false);
        updateOperationVisibility();
        fillCardInfo();
    }

    /**
     * Package-private so the radio listener can call it. In transfer mode with no balance, only
     * the warning message stays visible. With a balance, the amount, target picker and memo rows
     * show, and the target summary shows once a card is chosen. Upgrade mode shows the type picker
     * and amount rows and hides the transfer-only rows.
     */
    final void updateOperationVisibility() {
        // type layout appearance control
        // 如果顾客卡有余额 ，显示转卡填写页面 ,没有余额将显示卡片销户的提示信息

        boolean isTransfer = viewHolder.typeTransferRb.isChecked();
        if (isTransfer) {
            viewHolder.upgradeCardLl.setVisibility(View.GONE);
            viewHolder.transportBalanceLl.setVisibility(hasBalance ? View.VISIBLE : View.GONE);
            viewHolder.transportCardLl.setVisibility(hasBalance ? View.VISIBLE : View.GONE);
            viewHolder.msgTv.setVisibility(View.VISIBLE);
            viewHolder.transportMsgLl.setVisibility(hasBalance ? View.VISIBLE : View.GONE);
            viewHolder.memoLl.setVisibility(hasBalance ? View.VISIBLE : View.GONE);
            viewHolder.toCardLl.setVisibility(hasBalance && this.transportCard != null ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.upgradeCardLl.setVisibility(View.VISIBLE);
            viewHolder.transportBalanceLl.setVisibility(View.VISIBLE);
            viewHolder.transportMsgLl.setVisibility(View.VISIBLE);
            viewHolder.transportCardLl.setVisibility(View.GONE);
            viewHolder.msgTv.setVisibility(View.GONE);
            viewHolder.memoLl.setVisibility(View.GONE);
            viewHolder.toCardLl.setVisibility(View.GONE);
        }
    }

    private void updateMessage() {
        viewHolder.msgTv
                .setText(hasBalance
                        ? "\u6ce8\u610f\uff0c\u8f6c\u5361\u4e4b\u540e\u8be5\u5361\u4f59\u989d\u6e05\u96f6\uff0c\u8be5\u5361\u5c06\u4f5c\u5e9f\uff0c\u65e0\u6cd5\u518d\u4f7f\u7528\uff01"
                        : "\u6ce8\u610f\uff0c\u5f53\u524d\u4f1a\u5458\u5361\u4f59\u989d\u4e3a0\uff0c\u5982\u679c\u7ee7\u7eed\u8f6c\u5361\u64cd\u4f5c\uff0c\u5219\u5c06\u9500\u6bc1\u8be5\u5361\uff01");
    }

    private void fillCardInfo() {
        JsCard ca = card;
        viewHolder.numberTv.setText(ca.getSerialNum());
        viewHolder.typeTv.setText(ca.getKind().getKindName());
        viewHolder.balanceTv.setText(ca.getAccountWithColor());

        viewHolder.giveFromTv.setText(getString(R.string.discard_give, Utils.formatMoney(card.getAccount().getGiven())));

        viewHolder.customerNameTv.setText(ca.getOwner().getOwnerName());
        viewHolder.customerTelTv.setText(ca.getOwner().getOwnerMobile());

        // The amount box starts with a formatted card-money and gift-money summary, not a bare
        // number.
        viewHolder.transportBalanceEt.setText(String.format("卡金￥%s，赠送金￥%s", Utils.formatMoney(ca.getAccount().getAccountBanlance()),
                Utils.formatMoney(ca.getAccount().getGiven())));
        // Added after the text is set, so the initial summary does not trigger the memo check.
        viewHolder.transportBalanceEt.addTextChangedListener(new CardDiscardActivity$2(this));
    }

    /**
     * 转卡
     */
    private void submitCardDiscard() {
        // Checks run in this order and stop at the first failure with a toast. First the password,
        // when the card needs one. Then, in transfer mode with a balance, a target card different
        // from the source. Then, in upgrade mode, a chosen type.
        JsCard ca = card;
        String password = null;
        if (!ca.getAccount().getAccountDisablePayPassword()) {
            password = viewHolder.passwordEt.getText().toString().trim();
            if (StringUtil.isEmpty(password)) {
                Toast.makeText(CardDiscardActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
                viewHolder.passwordEt.requestFocus();
                return;
            }
        }

        // The memo stays null unless a balance is being moved to a valid target.
        String memo = null;
        if (this.hasBalance && viewHolder.typeTransferRb.isChecked()) {
            if (this.transportCard == null) {
                Toast.makeText(this, "请选择要转入的会员卡", Toast.LENGTH_LONG).show();
                return;
            } else if (StringUtil.isEqual(ca.getId(), this.transportCard.getId())) {
                Toast.makeText(this, "不能转卡给同一张卡", Toast.LENGTH_LONG).show();
                return;
            } else {
                memo = viewHolder.memoEt.getText().toString().trim();
            }
        }
        // The operator id comes from the current task's basic info, or stays empty when ApiManager
        // has no task.
        String operatorId = "";
        JsTask jsTask = ApiManager.getInstance(CardDiscardActivity.this).getTask();
        if (jsTask != null)
            operatorId = jsTask.getBasic().getId();

        if (viewHolder.typeTransferRb.isChecked()) {
            // A transfer sends the full balance and gift amount as both the source and target
            // values. With no target card, which happens only when there is no balance, the target
            // id is sent as an empty string.
            new CardDiscardActivity$MigrateCardTask(this, this, ca.getId(), ca.getAccount().getAccountBanlance(), password, true,
                    this.transportCard == null ? "" : this.transportCard.getId(), ca.getAccount().getAccountBanlance(), operatorId, memo,
                    ca.getAccount().getGiven(), ca.getAccount().getGiven()).execute();
        } else {//升级
            // Checked only after the password, so a missing password is reported first.
            if (upgradeCardType == null) {
                Toast.makeText(this, "请选择升级卡类型", Toast.LENGTH_SHORT).show();
                return;
            }
            // The arguments must stay in this order, because UpgradeCardTask casts them as card
            // id, password and type id.
            new CardDiscardActivity$UpgradeCardTask(this, this).execute(ca.getId(), password,
                    upgradeCardType.getId());
        }
    }


    @Override
    public void onOtherClick(int id) {
        // btn_title_bar_right is the OK image set in initViews; pressing it records the
        // clickMoveCard event before submitting.
        switch (id) {
            case R.id.upgradeCardLl:
                openUpgradeCardList();
                break;
            case R.id.transportCardLl:

                openCardList();
                break;
            case R.id.btn_title_bar_right:
                MobclickAgent.onEvent(this, "clickMoveCard");
                submitCardDiscard();
                break;
            default:
                break;
        }
    }

    private void openCardList() {
        Intent intent = new Intent(CardDiscardActivity.this, CardListActivity.class);
        // onActivityResult matches request code 5008 and expects the chosen JsCard in the "CARD"
        // extra.
        intent.putExtra("CARDTYPE", 5);
        startActivityForResult(intent, 5008);
    }

    private void openUpgradeCardList() {
        // onActivityResult matches request code 128; CardForUpgradeActivity returns the chosen
        // JsCardType under "CARD".
        Intent intent = new Intent(CardDiscardActivity.this, CardForUpgradeActivity.class);
        startActivityForResult(intent, 128);
    }

    @Override
    public UnMixable getViewInjectTarget() {
        return viewHolder;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_discard;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without RESULT_OK, such as the type list's back button, which returns 0,
        // leaves the current choices unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 5008:
                // This local shadows the field, so this.card below is the source card.
                JsCard card = (JsCard) data.getSerializableExtra("CARD");
                // Picking the source card itself is refused with a toast, and the previous target
                // stays.
                if (StringUtil.isEqual(card.getId(), this.card.getId())) {
                    Toast.makeText(CardDiscardActivity.this, "要转入的卡不能和要销毁的卡相同，请选择其他卡", Toast.LENGTH_LONG).show();
                    return;
                }
                setCard(card);
                break;
            case 128://升级卡
                JsCardType actype = (JsCardType) data.getSerializableExtra("CARD");
                // Compared with the source card's current kind id; choosing the same type is
                // refused, and the earlier choice stays.
                if (actype.getId().equals(this.card.getKind().getKindID())) {
                    Toast.makeText(CardDiscardActivity.this, "目标卡类型不能与原类型相同，请选择其他卡类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                setUpgradeCardType(actype);
                break;
            default:
                break;
        }
    }
}
