package com.garterex.adapter;

/** A newer version of the app offered by the backend. */
public class UpdateInfo {
    private final String version;
    private final String url;
    private final String message;

    public UpdateInfo(String version, String url, String message) {
        this.version = version;
        this.url = url;
        this.message = message;
    }

    public String getVersion() { return version; }
    public String getUrl() { return url; }
    public String getMessage() { return message; }
}
