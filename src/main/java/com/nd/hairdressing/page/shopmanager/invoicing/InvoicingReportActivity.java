/*
 * Declares a report activity with no behaviour beyond its base class.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import com.nd.hairdressing.page.BaseFragmentActivity;

public class InvoicingReportActivity extends BaseFragmentActivity {

}
