package com.nd.hairdressing.page.shopmanager;

/**
 * The event types are the nested classes.
 */
public class ShopManagerEventType {
    /**
     * Carries no data. Receiving it makes SuggestionBoxActivity reload from the first page.
     */
    public static class SuggestionRead{
    	public SuggestionRead(){

    	}
    }
}
