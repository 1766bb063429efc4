/*
 * Shows one supplier's name, address and two contacts, with buttons to text or call either contact
 * after a confirm dialog. The supplier comes from the "data" extra, or, when a "supplier_id" extra
 * is non-empty, is fetched by loadAction and then bound. EventBus keeps the screen current:
 * SupplierEdit rebinds with the edited supplier, and SupplierDelete closes the screen. The
 * title-bar right button opens the editor and is hidden when hasPermission2(80019) is false.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JSSupplier;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.DialogUtils;

import de.greenrobot.event.EventBus;

public class InvoicingSupplierDetailActivity extends BaseFragmentActivity {
    private ViewHolder viewHolder = new ViewHolder(this);
    /**
     * When non-empty, initViews loads the supplier by this id instead of binding the one passed in
     * the intent.
     */
    String supplierId;
    JSSupplier supplier;

    public static void start(Context context, JSSupplier supplier) {
        Intent intent = new Intent(context, InvoicingSupplierDetailActivity.class);
        intent.putExtra("data", supplier);
        context.startActivity(intent);
    }

    private void applyTheme() {
        findViewById(R.id.root_ll).setBackgroundResource(ThemeFactory.getTheme().getBackgroundResId());
    }

    /**
     * Runs before initViews, which chooses between loading and binding based on supplierId.
     */
    private void readIntent() {
        Intent intent = getIntent();
        supplierId = intent.getStringExtra("supplier_id");
        supplier = (JSSupplier) intent.getSerializableExtra("data");
    }

    private void initViews() {
        setTitleText("供应商详情");
        setRightButtonImage(R.drawable.ic_product_edit);

        ViewInject.inject(viewHolder, this);
        viewHolder.msg1Ibtn.setOnClickListener(this);
        viewHolder.phone1Ibtn.setOnClickListener(this);
        viewHolder.msg2Ibtn.setOnClickListener(this);
        viewHolder.phone2Ibtn.setOnClickListener(this);

        // A null or empty id binds the passed supplier right away. Otherwise a successful load
        // replaces whatever supplier came in the intent.
        if(!TextUtils.isEmpty(supplierId)) {
            runAction(loadAction);
        } else {
            bindSupplier();
        }

        // Only the edit button is hidden; the contact buttons stay active whatever the permission
        // result.
        if(!ApiManager.getDefaultInstance().hasPermission2(80019)) {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * onLoaded stores the result in the activity's field before binding, so later taps and the
     * editor use the loaded supplier.
     */
    ProgressAction<JSSupplier> loadAction = new ProgressAction<JSSupplier>() {
        @Override
        public JSSupplier compute() throws NdException {
            return loadSupplier();
        }

        @Override
        public void onSuccess(JSSupplier jsSupplier) {
            onLoaded(jsSupplier);
        }

        public void onLoaded(JSSupplier supplier) {
            InvoicingSupplierDetailActivity.this.supplier = supplier;
            InvoicingSupplierDetailActivity.this.bindSupplier();
        }

        public JSSupplier loadSupplier() throws NdException {
            return ManagerFactory.getInvoicingManager().getSupplier(supplierId);
        }
    };

    /**
     * The %s slot receives the HTML-escaped address, which Html.fromHtml then parses as markup.
     * Characters like < or & in it are shown as typed, and a null address renders as empty.
     */
    String addressTemplate = "<html><body style= \"word-break: break-all; word-wrap: break-word;\">%s</body></html>";

    /**
     * With a null supplier nothing is set, so the views keep their current text. Name and contact
     * fields are set as plain text; only the address goes through the HTML template.
     */
    final void bindSupplier() {
        if(supplier != null) {
            viewHolder.nameTv.setText(supplier.getName());
            viewHolder.addressTv.setText(Html.fromHtml(String.format(addressTemplate,
                    TextUtils.htmlEncode(supplier.getAddress() == null ? "" : supplier.getAddress()))));
            viewHolder.contact1Tv.setText(supplier.getContactName1());
            viewHolder.phone1Tv.setText(supplier.getContactTel1());
            viewHolder.contact2Tv.setText(supplier.getContactName2());
            viewHolder.phone2Tv.setText(supplier.getContactTel2());
        }
    }

    /**
     * Each contact button acts only when its number is non-empty, and the SMS or call intent is
     * built inside the dialog's confirm listener. For example, a number 12345 gives "smsto:12345"
     * for text or "tel:12345" for a call. The listener reads supplier when it is tapped, so a
     * SupplierEdit arriving while the dialog is open changes the number used.
     */
    @Override
    protected void onOtherClick(int id) {
        switch (id) {
            case R.id.btn_title_bar_right:
                InvoicingSupplierEditActivity.start(this, supplier);
                break;
            case R.id.msg1_ibtn:
                if(!StringUtil.isEmpty(supplier.getContactTel1())
                        ) {
                    DialogUtils.showConfirmDialog(this, "是否送到短信到" + supplier.getContactTel1(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + supplier.getContactTel1()));
                            startActivity(intent);
                        }
                    });
                }
                break;
            case R.id.phone1_ibtn:
                if(!StringUtil.isEmpty(supplier.getContactTel1())
                        ) {
                    DialogUtils.showConfirmDialog(this, "拨打" + supplier.getContactTel1(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + supplier.getContactTel1()));
                            startActivity(intent);
                        }
                    });
                }
                break;
            case R.id.msg2_ibtn:

                if(!StringUtil.isEmpty(supplier.getContactTel2())
                        ) {
                    DialogUtils.showConfirmDialog(this, "是否送到短信到" + supplier.getContactTel2(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + supplier.getContactTel2()));
                            startActivity(intent);
                        }
                    });
                }
                break;
            case R.id.phone2_ibtn:
                if(!StringUtil.isEmpty(supplier.getContactTel2())
                        ) {
                    DialogUtils.showConfirmDialog(this, "拨打" + supplier.getContactTel2(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + supplier.getContactTel2()));
                            startActivity(intent);
                        }
                    });
                }
                break;
        }
        // Every id, including the ones handled above, is passed on to the base class afterwards.
        super.onOtherClick(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so edit and delete events are received
        // for the activity's whole life.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_invoicing_supplier_detail);
        applyTheme();
        readIntent();
        initViews();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Closes this screen when a supplier delete event arrives.
     */
    public void onEventMainThread(ShopEventType.SupplierDelete event) {
        finish();
    }

    /**
     * Takes the supplier carried by the event and redraws all fields from it, replacing the one
     * loaded or passed in.
     */
    public void onEventMainThread(ShopEventType.SupplierEdit event) {
        supplier = event.supplier;
        bindSupplier();
    }

    /**
     * Fields are null until ViewInject fills them in initViews, so bindSupplier and the click
     * handlers depend on that call having run.
     */
    class ViewHolder implements UnMixable {
        final InvoicingSupplierDetailActivity activity;

        @ViewComponent(id = R.id.name_tv)
        TextView nameTv;
        @ViewComponent(id = R.id.address_tv)
        TextView addressTv;

        @ViewComponent(id = R.id.contact1_tv)
        TextView contact1Tv;
        @ViewComponent(id = R.id.phone1_tv)
        TextView phone1Tv;
        @ViewComponent(id = R.id.msg1_ibtn)
        ImageButton msg1Ibtn;
        @ViewComponent(id = R.id.phone1_ibtn)
        ImageButton phone1Ibtn;
        @ViewComponent(id = R.id.contact1_view)
        View contact1View;

        @ViewComponent(id = R.id.contact2_tv)
        TextView contact2Tv;
        @ViewComponent(id = R.id.phone2_tv)
        TextView phone2Tv;
        @ViewComponent(id = R.id.msg2_ibtn)
        ImageButton msg2Ibtn;
        @ViewComponent(id = R.id.phone2_ibtn)
        ImageButton phone2Ibtn;
        @ViewComponent(id = R.id.contact2_view)
        View contact2View;

        ViewHolder(InvoicingSupplierDetailActivity activity) {
            this.activity = activity;
        }
    }
}
