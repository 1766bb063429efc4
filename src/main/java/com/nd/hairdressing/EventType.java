package com.nd.hairdressing;

/**
 * 通知-事件类型
 */
public class EventType {
}
