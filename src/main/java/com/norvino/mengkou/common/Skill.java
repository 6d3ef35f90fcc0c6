package com.norvino.mengkou.common;

import java.io.Serializable;

/**
 * A skill a user can own; id is numeric text.
 */
public class Skill implements Serializable {
    /**
     * The id is numeric text kept as a String. Fields are package-private with no setters, so only
     * code in this package or reflection fills them.
     */
    String id;
    String name;
    int userNum;
    boolean owned;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUserNum() {
        return userNum;
    }

    public boolean isOwned() {
        return owned;
    }

    /**
     * Owned is the only field with a setter, so it is the one value changed locally after loading.
     */
    public void setOwned(boolean owned) {
        this.owned = owned;
    }
}
