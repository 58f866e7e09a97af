package com.welratec.yourong.event;

/**
 * 取消事件, posted on Arad.bus when a list row's trash button is tapped: the row's id and its type.
 */
public class CancelEvent {
    public final String id;
    public final String type;

    public CancelEvent(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
