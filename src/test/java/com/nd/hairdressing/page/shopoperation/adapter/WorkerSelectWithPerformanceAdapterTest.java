package com.nd.hairdressing.page.shopoperation.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JSWorkerForPerformance;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.dao.net.model.JsWorkerList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkerSelectWithPerformanceAdapterTest {

    /** 分摊模式 1 的适配器，员工 1..count，总业绩 100 */
    private static WorkerSelectWithPerformanceAdapter splitAdapter(Activity activity, int count, List<JSWorkerForPerformance> picked) {
        JsWorkerList workers = new JsWorkerList();
        for (int i = 1; i <= count; i++) {
            JsWorker worker = new JsWorker();
            worker.setId("w" + i);
            worker.setNickName("员工" + i);
            worker.setSerialNum("00" + i);
            workers.add(worker);
        }
        WorkerSelectWithPerformanceAdapter adapter = new WorkerSelectWithPerformanceAdapter(activity, 1);
        adapter.setData(workers, picked, 100);
        return adapter;
    }

    /** 分摊模式 1：总业绩按选中人数平分，最多四人；金额框里改的数记回该员工 */
    @Test
    public void splitsTheTotalEvenlyAmongAtMostFourPickedWorkers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        List<JSWorkerForPerformance> picked = new ArrayList<JSWorkerForPerformance>();
        WorkerSelectWithPerformanceAdapter adapter = splitAdapter(activity, 5, picked);

        adapter.getView(0, null, parent).findViewById(R.id.shoporder_margin_worker_ll).performClick();
        adapter.getView(1, null, parent).findViewById(R.id.shoporder_margin_worker_ll).performClick();
        assertEquals(2, picked.size());
        assertEquals(50.0, picked.get(1).getMoney(), 0.001);

        View row = adapter.getView(0, null, parent);
        EditText money = (EditText) row.findViewById(R.id.shoporder_margin_money_et);
        assertEquals("员工1", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("50.00", money.getText().toString());
        assertEquals("第一人业绩：", ((TextView) row.findViewById(R.id.shoporder_margin_range_text_tv)).getText().toString());
        money.setText("70");
        assertEquals(70.0, picked.get(0).getMoney(), 0.001);

        for (int i = 2; i < 5; i++) {
            adapter.getView(i, null, parent).findViewById(R.id.shoporder_margin_worker_ll).performClick();
        }
        assertEquals(4, picked.size());
        assertEquals("最多选择四人", ShadowToast.getTextOfLatestToast());
        assertEquals(25.0, picked.get(0).getMoney(), 0.001);
    }

    /** 复用的行换绑给另一名员工后，金额框里改的数只记到该员工，不改上一个员工 */
    @Test
    public void aReusedRowWritesTheAmountOnlyToItsCurrentWorker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        List<JSWorkerForPerformance> picked = new ArrayList<JSWorkerForPerformance>();
        WorkerSelectWithPerformanceAdapter adapter = splitAdapter(activity, 2, picked);
        adapter.getView(0, null, parent).findViewById(R.id.shoporder_margin_worker_ll).performClick();
        adapter.getView(1, null, parent).findViewById(R.id.shoporder_margin_worker_ll).performClick();

        View row = adapter.getView(0, null, parent);
        row = adapter.getView(1, row, parent);
        ((EditText) row.findViewById(R.id.shoporder_margin_money_et)).setText("70");
        assertEquals(70.0, picked.get(1).getMoney(), 0.001);
        assertEquals(50.0, picked.get(0).getMoney(), 0.001);
    }
}
