/*
 * Hands out one lazily created instance per manager interface, building it from the matching impl
 * class on the first request and keeping it in a static field for every later call. Each getter
 * checks only its own field, so the getters can be called in any order and no manager exists until
 * first asked for.
 */
package com.nd.hairdressing.manager;

import com.nd.hairdressing.manager.impl.BusinessManager;
import com.nd.hairdressing.manager.impl.CommonManager;
import com.nd.hairdressing.manager.impl.InvoicingManager;
import com.nd.hairdressing.manager.impl.ShopManager;
import com.nd.hairdressing.manager.impl.TaskManager;

public final class ManagerFactory {
    /**
     * Each field stays null until its getter first runs.
     */
    private static IInvoicingManager invoicingManager = null;
    private static ICommonManager commonManager = null;
    private static ITaskManager taskManager = null;
    private static IBusinessManager businessManager = null;
    private static IShopManager shopManager = null;

    /**
     * 获取进销存的业务管理类
     *
     * @return
     */
    public static IInvoicingManager getInvoicingManager() {
        if (invoicingManager == null) {
            invoicingManager = new InvoicingManager();
        }
        // Later calls return this same object, so any state it holds is shared by all callers.
        return invoicingManager;
    }

    /**
     * @return the commonManager
     */
    public static ICommonManager getCommonManager() {
        if (commonManager == null) {
            commonManager = new CommonManager();
        }

        return commonManager;
    }

    /**
     * @return the taskManager
     */
    public static ITaskManager getTaskManager() {
        if (taskManager == null) {
            taskManager = new TaskManager();
        }

        return taskManager;
    }
    
    /**
	 * @return the shopManager
	 */
	public static IShopManager getShopManager() {
		if (shopManager == null) {
			shopManager = new ShopManager();
		}

		return shopManager;
	}
	
	/**
	 * Same lazy pattern as the other getters.
	 */
	public static  IBusinessManager getBusinessManager() {
		if (businessManager == null) {
			businessManager = new BusinessManager();
		}

		return businessManager;
	}

}
