package com.nd.hairdressing;

/**删除日常支出事件*/
public class EventType$OnDeleteDailyExpense {}
