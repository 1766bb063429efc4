package com.nd.hairdressing.page.shopmanager;

/**
 * Carries no data. Receiving it makes SuggestionBoxActivity reload from the first page.
 */
public class ShopManagerEventType$SuggestionRead{
	public ShopManagerEventType$SuggestionRead(){
		
	}
}
