/*
 * Binds the product combo rows of a task: each row shows the first service product's name, its
 * price with quantity, and a read-only grid of the combo's workers. It plugs into AbstractAdapter
 * through the layout id, holder factory and binding overrides.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.dao.net.model.JsProductcombo;
import com.nd.hairdressing.dao.net.model.JsServiceWorkerList;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.util.Utils;

public class TaskProductcomboAdapter extends AbstractAdapter {
    private boolean enabled = true;

    public TaskProductcomboAdapter(Context context, boolean enabled) {
        super(context);
        this.enabled = enabled;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_productcombo;
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object entity, int position) {
        // Entities must be JsProductcombo and holders the type returned by createItemHolder, or
        // these casts throw.
        bindCombo((TaskProdctItemHolder) holder, (JsProductcombo)
                entity, position);
    }

    protected TaskProdctItemHolder createItemHolder() {
        return new TaskProdctItemHolder();
    }

    public void bindCombo(final TaskProdctItemHolder holder, JsProductcombo productcombo, int position) {

        // Needs at least one service product; only the first is shown.
        JsProduct Product = productcombo.getServiceProductList()
                .get(0).getProduct();
        holder.nameTv.setText(Product.getName());
        // E.g. if formatMoney returns "30.00" and the quantity is 2, the text is "￥ 30.00x2".
        holder.priceTv.setText("￥ "
                + Utils.formatMoney(productcombo.getServiceProductList()
                .get(0).getProduct().getPrice())
                + "x" + productcombo.getServiceProductList().get(0).getNum());

        JsServiceWorkerList works = productcombo.getServiceWorkerList();

        // A new worker adapter is built on every bind, and the grid is made non-interactive so the
        // row only displays its workers.
        TaskProductWorkerAdapter workerAdapter = new TaskProductWorkerAdapter(context);
        workerAdapter.setWorkers(works);
        holder.workerSgv.setAdapter(workerAdapter);
        holder.workerSgv.setEnabled(false);
        holder.workerSgv.setClickable(false);
    }

    /**
     * Delegates to createItemHolder, so the holder type always matches the cast in bindViewHolder.
     */
    @Override
    protected UnMixable createHolder() {
        return createItemHolder();
    }
}
