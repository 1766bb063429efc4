package com.nd.hairdressing;

/**修改用户头像事件*/
public class EventType$ChangePhoto {}
