/*
 * Backs an expandable list whose groups are JsProductList categories and whose children are
 * JsProduct rows, and keeps the products the user has picked in productCombos, keyed by product
 * id. Each picked product is wrapped in a JsProductcombo whose service product list carries the
 * product and its quantity, and the code only ever reads index 0 of that list. Adding, the plus
 * and minus buttons and the quantity dialog each run the new quantity through checkStock before
 * applying it, then call notifyDataSetChanged so getChildView redraws the row in its picked or
 * unpicked form. Adding or removing a product posts OnProductChange on EventBus, while worker
 * choice is delegated to SaleWorkerSelectActivity and the edited combo returns through
 * onEventMainThread.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.dao.net.model.JsProductList;
import com.nd.hairdressing.dao.net.model.JsProductcombo;
import com.nd.hairdressing.dao.net.model.JsServiceProduct;
import com.nd.hairdressing.dao.net.model.JsServiceProductList;
import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.dao.net.model.JsServiceWorkerList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.shopoperation.SaleWorkerSelectActivity;
import com.nd.hairdressing.page.shopoperation.WorkEventType;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddProductAdapter extends BaseExpandableListAdapter {

    /**
     * Used for toasts, layout inflation, statistics and starting the worker selection screen.
     */
    Context context;
    /**
     * Starts as an empty array so the list shows no groups before setProductLists; getGroupCount
     * reads its length, so a replacement array must not be null.
     */
    private JsProductList[] productLists = new JsProductList[0];
    /**
     * A product counts as picked exactly when its id is a key here; removing the key turns its row
     * back into the add button.
     */
    Map<String, JsProductcombo> productCombos = new HashMap<>();

    public AddProductAdapter(Context context) {
        this.context = context;
    }

    // 库存不足时返回false；剩余库存低于最小库存时只提示，仍返回true
    private boolean checkStock(JsProduct js, long num) {
        // Example with inventory 10 and warning level 3: num 11 fails with the shortage toast, num
        // 8 leaves 2 below 3 so it warns but passes, num 5 passes silently.
        if (js.getInventorynum() < num) {
            Toast.makeText(context, "该商品库存不足，请重新输入数量！", Toast.LENGTH_SHORT).show();
        } else if ((js.getInventorynum() - num) < js.getWarningNum()) {
            Toast.makeText(context, "该商品剩余库存为" + (js.getInventorynum() - num) + "，已小于最小库存量，请及时更新库存！", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return true;
        }
        // Reached only from the shortage branch.
        return false;
    }

    protected void openSaleWorkerSelect(Context context,JsProduct product) {
        // The adapter's simple class name is passed as a tag; onEventMainThread accepts only
        // results carrying this same tag.
        SaleWorkerSelectActivity.start(context, productCombos.get(product.getId()), this.getClass().getSimpleName());
    }


    protected void showNumDialog(final Context context, final JsProductcombo productcombo) {
        final NDAlertDialog.Builder builder = new NDAlertDialog.Builder(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View currentView = layoutInflater.inflate(R.layout.nd_dialog_content_editview, null);
        builder.setView(currentView);

        View view = currentView.findViewById(R.id.nd_content_edittxt_layout);
        view.setVisibility(View.VISIBLE);
        final EditText editText = ((EditText) view.findViewById(R.id.nd_content_edittxt));
        // Prefills the field with the current quantity and puts the cursor after it.
        String text = String.valueOf(productcombo.getServiceProductList().get(0).getNum());
        editText.setText(text);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Digits-only input capped at 15 characters keeps Long.parseLong well inside the long
        // range.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        editText.setSelection(text.length());

        // 标题区
        builder.setTitle(R.string.member_enter_message);

        // 取消按钮
        DialogInterface.OnClickListener cancelAction = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        };
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), cancelAction);

        // 确定按钮
        DialogInterface.OnClickListener addAction = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String numString = editText.getEditableText().toString().trim();
                if (StringUtil.isEmpty(numString)) {
                    Toast.makeText(context, "请输入产品数量", Toast.LENGTH_LONG).show();
                } else {
                    long num = Long.parseLong(numString);
                    // Stock is checked before the zero test, so entering 0 can still raise the
                    // low-stock toast, and then the product is removed rather than stored with
                    // quantity 0.
                    if (checkStock(productcombo.getServiceProductList().get(0).getProduct(), num)) {
                        if (num <= 0) {
                            productCombos.remove(productcombo.getServiceProductList().get(0).getProduct().getId());
                            EventBus.getDefault().post(new WorkEventType.OnProductChange());
                        } else {
                            productcombo.getServiceProductList().get(0).setNum(num);
                        }
                        // Dismiss and refresh happen only for an accepted quantity; empty input or
                        // a shortage returns without dismissing.
                        dialog.dismiss();
                        notifyDataSetChanged();
                    }
                }

            }
        };
        builder.setPositiveButton(context.getResources().getString(R.string.confirm), addAction);

        builder.create().show();
    }


    /**
     * Returns early for an already picked product so its quantity is not reset to 1; unlike the
     * add button in getChildView, no worker is preset here.
     */
    public void addProduct(JsProduct product) {

        if (productCombos.get(product.getId()) != null) {
            return;
        }

        if (checkStock(product, 1)) {
            JsProductcombo productcombo = new JsProductcombo();
            JsServiceProductList pl = new JsServiceProductList();
            JsServiceProduct sproduct = new JsServiceProduct();
            sproduct.setProduct(product);
            sproduct.setNum(1);
            pl.add(sproduct);
            productcombo.setServiceProductList(pl);
            productCombos.put(product.getId(),productcombo);
            EventBus.getDefault().post(new WorkEventType.OnProductChange());
            notifyDataSetChanged();
        }
    }

    public void setProductLists(JsProductList[] productLists) {
        this.productLists = productLists;
        notifyDataSetChanged();
    }

    public JsProductList[] getProductLists() {
        return productLists;
    }

    /**
     * Order follows HashMap iteration and is unspecified; the list is new, but the combos are the
     * adapter's own objects, so editing them changes its state.
     */
    public List<JsProductcombo> getSelectedCombos(){
        List<JsProductcombo> selectedCombo=new ArrayList<>();
        Iterator<Map.Entry<String,JsProductcombo>> it = productCombos.entrySet().iterator();
        while (it.hasNext()){
            selectedCombo.add(it.next().getValue());
        }
        return selectedCombo;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when setProductLists replaces the data.
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return productLists[groupPosition].get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so each holder is
        // injected into a new view.
        convertView = View.inflate(context, R.layout.add_products_list_child, null);
        JsProduct product = productLists[groupPosition].get(childPosition);


        ChildViewHolder childViewHolder=new ChildViewHolder();
        ViewInject.inject(childViewHolder,convertView);
        childViewHolder.nameTv.setText(product.getName());
        childViewHolder.priceTv.setText(String.format("￥%s", Utils.formatMoney(product.getPrice())));

        // The map lookup decides whether the row shows quantity and worker controls or only the
        // add button.
        final JsProductcombo productCombo = productCombos.get(product.getId());
        if (productCombo != null &&
                productCombo.getServiceProductList() != null && productCombo.getServiceProductList().size() > 0) {

            final JsServiceProduct serviceProduct=productCombo.getServiceProductList().get(0);
            childViewHolder.setNumLayout.setVisibility(View.VISIBLE);
            childViewHolder.setWorkerLayout.setVisibility(View.VISIBLE);
            childViewHolder.addIv.setVisibility(View.GONE);
            childViewHolder.numTv.setText(String.valueOf(serviceProduct.getNum()));
            childViewHolder.selectWorkerTv.setText(productCombo.getWorkerStr());

            childViewHolder.increaseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Example: with quantity 5 and inventory 5, checkStock gets 6, shows the
                    // shortage toast and the quantity stays 5.
                    if (checkStock(product, serviceProduct.getNum() + 1)) {
                        serviceProduct.setNum(serviceProduct.getNum() + 1);
                        notifyDataSetChanged();
                    }

                }
            });
            childViewHolder.numTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog applies its own change on confirm; this refresh runs immediately
                    // after it opens.
                    showNumDialog(context, productCombo);
                    notifyDataSetChanged();
                }
            });
            childViewHolder.reduceIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reducing from 1 drops the product entirely and announces the change, instead
                    // of storing quantity 0.
                    if (serviceProduct.getNum() == 1) {
                        productCombos.remove(product.getId());
                        EventBus.getDefault().post(new WorkEventType.OnProductChange());
                    } else {
                        // A decrease is always allowed. When the new quantity fits the stock it
                        // still goes through checkStock, so it can raise the low-stock toast.
                        if (serviceProduct.getNum() - 1 > product.getInventorynum()
                                || checkStock(product, serviceProduct.getNum() - 1)) {
                            serviceProduct.setNum(serviceProduct.getNum() - 1);
                        }else{
                            return;
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            childViewHolder.setWorkerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records a statistics event before opening worker selection for this
                    // product's combo.
                    CountStatistics.getInstance(context).recordEvent(context, "dwcz_lsd_djxx_add", "dwcz_lsd_djxx_add_xzcp_xzjs", "0", null, false);
                    openSaleWorkerSelect(context,product);
                }
            });
        } else {
            childViewHolder.setNumLayout.setVisibility(View.GONE);
            childViewHolder.setWorkerLayout.setVisibility(View.GONE);
            childViewHolder.addIv.setVisibility(View.VISIBLE);

            childViewHolder.addIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records a statistics event for the add tap, whether or not the stock check
                    // then passes.
                    CountStatistics.getInstance(context).recordEvent(context, "dwcz_lsd_djxx_add", "dwcz_lsd_djxx_add_xzcp", "0", null, false);
                    // A new pick starts at quantity 1, so it needs at least one unit in stock.
                    if (checkStock(product, 1)) {

                        JsProductcombo combo = new JsProductcombo();
                        JsServiceProductList pl = new JsServiceProductList();
                        JsServiceProduct serviceproduct = new JsServiceProduct();
                        serviceproduct.setProduct(product);
                        serviceproduct.setNum(1);
                        pl.add(serviceproduct);
                        combo.setServiceProductList(pl);
                        // For user type "3" the logged-in worker from the oauth info is preset as
                        // the combo's only worker.
                        if ("3".equals(ApiManager.getInstance().getUserType())) {
                            JsServiceWorker worker = new JsServiceWorker();
                            worker.setWorker(ApiManager.getInstance().getOauthInfo().getWorker());
                            JsServiceWorkerList serviceworkerlist = new JsServiceWorkerList();
                            serviceworkerlist.add(worker);
                            combo.setServiceWorkerList(serviceworkerlist);
                        }
                        // The map entry is stored before the event is posted, so subscribers
                        // reading the selection see the new product.
                        productCombos.put(product.getId(), combo);
                        EventBus.getDefault().post(new WorkEventType.OnProductChange());
                        notifyDataSetChanged();

                    }

                }
            });
        }


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count is the size of the category's product list, so each child position indexes
        // that list directly.
        return productLists[groupPosition].size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return productLists[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return productLists.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        convertView = View.inflate(context, R.layout.add_products_list_group_item, null);
        JsProductList productList = productLists[groupPosition];

        TextView nameTV = (TextView) convertView.findViewById(R.id.name_tv);
        TextView numTV = (TextView) convertView.findViewById(R.id.num_tv);
        nameTV.setText(productList.getName());
        // Shows the category's product count in parentheses, for example "(12)" for twelve
        // products.
        numTV.setText(String.format("(%d)", productList.size()));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Rows are not selectable; all interaction goes through the buttons and fields wired in
        // getChildView.
        return false;
    }

    /**
     * EventBus calls methods with this name on the main thread, so the adapter can refresh views
     * directly; results tagged for any other class are ignored.
     */
    public void onEventMainThread(WorkEventType.OnSaleWorkerSelect event) {
        if (this.getClass().getSimpleName().equals(event.workerId)) {
            JsProductcombo combo = event.combo;
            // A returned quantity of 0 or less removes the product; otherwise the returned combo
            // object replaces the stored one and becomes the adapter's state.
            if (combo.getServiceProductList().get(0).getNum() <= 0) {
                productCombos.remove(combo.getServiceProductList().get(0).getProduct().getId());
            } else {
                productCombos.put(combo.getServiceProductList().get(0).getProduct().getId(), combo);
            }
            EventBus.getDefault().post(new WorkEventType.OnProductChange());
            notifyDataSetChanged();
        }
    }

    class ChildViewHolder implements UnMixable {
        @ViewComponent(id = R.id.name_tv)
        TextView nameTv;
        @ViewComponent(id = R.id.add_iv)
        ImageView addIv;
        @ViewComponent(id = R.id.reduce_iv)
        ImageView reduceIv;
        @ViewComponent(id = R.id.increase_iv)
        ImageView increaseIv;
        @ViewComponent(id = R.id.num_tv)
        TextView numTv;
        @ViewComponent(id = R.id.set_num_layout)
        View setNumLayout;
        @ViewComponent(id = R.id.select_worker_tv)
        TextView selectWorkerTv;
        @ViewComponent(id = R.id.set_worker_layout)
        View setWorkerLayout;
        @ViewComponent(id = R.id.price_tv)
        TextView priceTv;
    }
}
