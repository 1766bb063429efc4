package com.nd.hairdressing;

/**登录成功事件*/
public class EventType$Login {}
