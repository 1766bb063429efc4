package com.nd.hairdressing.page.shopmanager.invoicing;

import com.nd.hairdressing.page.BaseFragmentActivity;

/**
 * 盘点
 */
public class InvoicingStockManageActivity extends BaseFragmentActivity {

}
