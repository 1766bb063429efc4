package com.nd.hairdressing;

/**网页版设置界面是跨店还是分店设置*/
public class EventType$WebCrossShop {
    public boolean crossShop;
    /**
     * true means cross-shop settings; false means settings for a single branch.
     */
    public EventType$WebCrossShop(boolean crossShop) {
        this.crossShop = crossShop;
    }
}
