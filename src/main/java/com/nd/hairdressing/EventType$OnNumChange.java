package com.nd.hairdressing;

/**修改日常支出事件*/
public class EventType$OnNumChange {}
