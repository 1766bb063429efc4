package com.nd.hairdressing;

/**
 * There is no constructor. Both fields start at null and 0.0 until the sender assigns them.
 */
public class EventType$ChangeCardPrice {
    public String cardName;
    public double cardPrice;
}
