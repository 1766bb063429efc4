package com.nd.hairdressing;

/**商品分类排序事件*/
public class EventType$OnProductKindOrder {}
