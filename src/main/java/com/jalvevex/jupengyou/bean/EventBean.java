package com.jalvevex.jupengyou.bean;

/**
 * An EventBus message: the action names what happened, msg carries its text.
 */
public class EventBean {
    private String action;
    private String msg;

    public EventBean(String action, String msg) {
        this.action = action;
        this.msg = msg;
    }

    public String getAction() {
        return action;
    }

    public String getMsg() {
        return msg;
    }
}
