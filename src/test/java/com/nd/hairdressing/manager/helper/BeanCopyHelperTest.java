package com.nd.hairdressing.manager.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsWorker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BeanCopyHelperTest {

    @Test
    public void aListFieldDeclaredAsListIsCopiedWithItsItems() {
        // JsCustomer 的指定造型师字段声明为 List
        JsWorker worker = new JsWorker();
        worker.setId("w1");
        worker.setNickName("阿杰");
        List<JsWorker> workers = new ArrayList<JsWorker>();
        workers.add(worker);
        JsCustomer from = new JsCustomer();
        from.setName("张三");
        from.setAssignWorkers(workers);

        JsCustomer to = new JsCustomer();
        BeanCopyHelper.copyFields(from, to);

        assertEquals("张三", to.getName());
        assertEquals(1, to.getAssignWorkers().size());
        assertEquals("w1", to.getAssignWorkers().get(0).getId());
        assertEquals("阿杰", to.getAssignWorkers().get(0).getNickName());
        assertNotSame(worker, to.getAssignWorkers().get(0));
    }
}
