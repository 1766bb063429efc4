package com.nd.hairdressing.page.shopsetting;

/**
 * Has no members; the event data lives in the $-named classes.
 */
public class ShopSettingEventType
{
}
