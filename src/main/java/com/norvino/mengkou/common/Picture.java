package com.norvino.mengkou.common;

import java.io.File;

/**
 * A picture picked for a post: a captured file, or a bundled drawable (the add button).
 */
public class Picture {
    File file;
    /**
     * Used when file is null, e.g. for the add button; 0 means no resource.
     */
    int resourceId;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
