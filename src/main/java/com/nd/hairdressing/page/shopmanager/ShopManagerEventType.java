package com.nd.hairdressing.page.shopmanager;

/**
 * Has no members. The event types are the ShopManagerEventType$ classes.
 */
public class ShopManagerEventType {

}
