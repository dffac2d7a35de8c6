package com.jalvevex.jupengyou.bean;

import java.io.Serializable;

/**
 * One chosen attribute label: the row's id and the chosen name (empty while unchosen).
 */
public class LableBean implements Serializable {
    private String id;
    private String name;

    public LableBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return id + ":" + name;
    }
}
