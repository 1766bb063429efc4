package com.nd.hairdressing;

/**增加日常支出事件*/
public class EventType$OnAddDailyExpense {}
