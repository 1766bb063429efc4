package com.nd.hairdressing;

/**分类排序*/
public class EventType$OnServiceKindOrder {}
