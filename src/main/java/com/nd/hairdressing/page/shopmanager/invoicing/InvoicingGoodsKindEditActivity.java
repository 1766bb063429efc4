package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.DialogInterface;
import android.os.Bundle;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.nd.hairdressing.EventType;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JsProductKind;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.adapter.InvoicingGoodsTypeOrderAdapter;
import com.nd.hairdressing.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 编辑商品类别：传入当前类别(PARAM_EDIT_LIST)，拖动排序、点名称改名、删除；
 * 改名、删除即时提交，右上角保存顺序。完成后发出 OnProductKindModify / OnProductKindDelete / OnProductKindOrder。
 */
public class InvoicingGoodsKindEditActivity extends BaseFragmentActivity {
    private InvoicingGoodsTypeOrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoicing_goods_kind_edit_activity);
        setTitleRes(R.string.invoicing_goods_kind_edit_title);
        setRightButtonImage(R.drawable.title_done);

        DragSortListView listView = (DragSortListView) findViewById(R.id.kind_dslv);
        adapter = new InvoicingGoodsTypeOrderAdapter(this, listView);
        List<JsProductKind> kinds = new ArrayList<JsProductKind>();
        Object[] array = (Object[]) getIntent().getSerializableExtra("PARAM_EDIT_LIST");
        if (array != null) {
            for (Object kind : array) {
                kinds.add((JsProductKind) kind);
            }
        }
        adapter.setItems(kinds);
        listView.setAdapter(adapter);
        // 拖动行右侧的排序图标调整顺序
        DragSortController controller = new DragSortController(listView);
        controller.setDragHandleId(R.id.item_invoicing_goods_order_order);
        listView.setFloatViewManager(controller);
        listView.setOnTouchListener(controller);
        listView.setDragEnabled(true);
        listView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                adapter.moveItem(from, to);
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 点名称：oldKind 为类别编号，newKind 为当前名称
     */
    public void onEventMainThread(final EventType.ModifyProductKind event) {
        DialogUtils.showEditDialog(this, "修改类别名称", event.newKind, new DialogUtils.EditDialogClick() {
            @Override
            public void onTextConfirmed(String text) {
                runAction(new KindAction(event.oldKind, text.trim()));
            }
        }, "请输入产品类别名称", false);
    }

    public void onEventMainThread(final EventType.DeleteProductKind event) {
        DialogUtils.showConfirmDialog(this, "确定删除该类别吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                runAction(new KindAction(event.kind, null));
            }
        });
    }

    @Override
    protected void onOtherClick(int viewId) {
        if (viewId == R.id.btn_title_bar_right) {
            runAction(new OrderAction());
        }
    }

    /**
     * 改名(name 非空)或删除(name 为 null)一个类别
     */
    class KindAction extends ProgressAction<Action.Result> {
        private String kindId;
        private String name;

        KindAction(String kindId, String name) {
            this.kindId = kindId;
            this.name = name;
        }

        @Override
        public Action.Result compute() throws NdException {
            if (name != null) {
                ApiManager.getInstance(InvoicingGoodsKindEditActivity.this).updateProductKind(kindId, name);
            } else {
                ApiManager.getInstance(InvoicingGoodsKindEditActivity.this).deleteProductKind(kindId);
            }
            return Action.Result.SUCCESS;
        }

        @Override
        public void onSuccess(Action.Result value) {
            if (name != null) {
                adapter.renameKind(kindId, name);
                EventBus.getDefault().post(new EventType.OnProductKindModify(kindId, name));
            } else {
                adapter.removeKind(kindId);
                EventBus.getDefault().post(new EventType.OnProductKindDelete(kindId));
            }
        }
    }

    /**
     * 按当前顺序提交类别编号
     */
    class OrderAction extends ProgressAction<Action.Result> {
        @Override
        public Action.Result compute() throws NdException {
            List<String> ids = new ArrayList<String>();
            for (JsProductKind kind : adapter.getItems()) {
                ids.add(kind.getId());
            }
            ApiManager.getInstance(InvoicingGoodsKindEditActivity.this).submitProductKindList(ids);
            return Action.Result.SUCCESS;
        }

        @Override
        public void onSuccess(Action.Result value) {
            EventBus.getDefault().post(new EventType.OnProductKindOrder());
            setResult(RESULT_OK);
            finish();
        }
    }
}
