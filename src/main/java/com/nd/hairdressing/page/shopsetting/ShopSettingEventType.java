package com.nd.hairdressing.page.shopsetting;

/**
 * The event data lives in the nested classes.
 */
public class ShopSettingEventType
{
    public static class CrossShopRightsChange
    {

        public CrossShopRightsChange()
        {
        }

        /**
         * Public and mutable; it stays 0 until a sender sets it.
         */
        public int crossShopRights;
    }
}
