/*
 * Resolves an incoming notification type string to the processor that handles it. The static
 * initializer fills the table once, with one shared instance per key, and getProcessor only looks
 * the type up. A type that is not registered yields null, so callers must check the result before
 * calling process.
 */
package com.nd.hairdressing.dao.im;

import java.util.HashMap;

public final class NotifyProcessFactory {
    private static HashMap<String, INotifyProcessor> sProcessors = new HashMap<String, INotifyProcessor>();
    
    static {
        sProcessors.put("hair_transaction_join", new NotifyHairTransactionJoin());
        sProcessors.put("hair_salon_setting_change", new NotifyHairSalonSettingChange());
        sProcessors.put("hair_brand_setting_change", new NotifyHairBrandSettingChange());
        sProcessors.put("worker_permission_change", new NotifyPermissionChange());
        sProcessors.put("customer_coming", new NotifyCustomerComing());
        sProcessors.put("customer_leaving", new NotifyCustomerLeaving());
        sProcessors.put("reservation_gen", new NotifyNewReservation());
        sProcessors.put("transaction_feedback", new NotifyNewComment());
        sProcessors.put("transaction_from_reservation", new NotifyTransactionFromReservation());
        sProcessors.put("activity_transaction", new NotifyTransactionFromActivity());
        // Both brand upgrade directions map to the same processor class, and each key gets its own
        // instance.
        sProcessors.put("brand_upgrade_up", new NotifyVersionChangeChange());
        sProcessors.put("brand_upgrade_down", new NotifyVersionChangeChange());
        sProcessors.put("config_reload", new NotifySystemConfigChangeActivity());
    }
    public static INotifyProcessor getProcessor(String type) {
        return sProcessors.get(type);
    }
}
