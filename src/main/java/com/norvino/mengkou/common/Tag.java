package com.norvino.mengkou.common;

import java.io.Serializable;

/**
 * A topic or interest tag; toString() gives the name, which is what lists show and requests send.
 */
public class Tag implements Serializable {
    /**
     * Fields are package-private, so only code in this package or reflection sets id.
     */
    long id;
    String name;
    boolean selected;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return name;
    }
}
