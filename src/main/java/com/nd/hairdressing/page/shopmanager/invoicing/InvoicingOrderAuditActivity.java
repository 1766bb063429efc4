/*
 * Declares an activity that adds nothing to BaseFragmentActivity.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import com.nd.hairdressing.page.BaseFragmentActivity;

public class InvoicingOrderAuditActivity
    extends BaseFragmentActivity {
}
