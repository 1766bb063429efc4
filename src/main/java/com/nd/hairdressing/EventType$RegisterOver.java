package com.nd.hairdressing;

/**注册成功事件*/
public class EventType$RegisterOver {}
