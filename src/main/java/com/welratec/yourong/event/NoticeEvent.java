package com.welratec.yourong.event;

/**
 * 通知事件. HomeFragment subscribes to it; it carries nothing.
 */
public class NoticeEvent {
}
