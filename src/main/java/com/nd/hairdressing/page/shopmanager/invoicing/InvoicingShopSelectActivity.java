package com.nd.hairdressing.page.shopmanager.invoicing;

import com.nd.hairdressing.page.BaseFragmentActivity;

/**
 * 门店选择
 */
public class InvoicingShopSelectActivity extends BaseFragmentActivity {
}
