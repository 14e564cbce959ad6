package com.garterex;

import java.util.Collections;

/** The running upload, which takes the paths picked while it runs. */
class FileUploader {
    private final DesktopActivity activity;

    FileUploader(DesktopActivity activity) {
        this.activity = activity;
    }

    void addFile(String path) {
        activity.uploadFiles(Collections.singletonList(path));
    }
}
