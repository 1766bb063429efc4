package com.nd.hairdressing;

/**网页版支付成功事件*/
public class EventType$PayOver {}
