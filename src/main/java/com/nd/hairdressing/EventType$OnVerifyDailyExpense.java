package com.nd.hairdressing;

/**认证日常支出事件*/
public class EventType$OnVerifyDailyExpense {}
