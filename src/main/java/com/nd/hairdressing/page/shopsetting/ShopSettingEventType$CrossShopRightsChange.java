package com.nd.hairdressing.page.shopsetting;

public class ShopSettingEventType$CrossShopRightsChange
{

    public ShopSettingEventType$CrossShopRightsChange()
    {
    }

    /**
     * Public and mutable; it stays 0 until a sender sets it.
     */
    public int crossShopRights;
}
