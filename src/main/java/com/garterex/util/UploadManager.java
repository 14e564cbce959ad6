/*
 * Queues file uploads on one shared instance whose single worker thread sends them one at a time,
 * in the order they were called. Each file is streamed as a fixed-length POST body. A pending
 * count goes up with each call and down as each upload ends, and on success it is passed to the
 * listener as the number still unfinished.
 */
package com.garterex.util;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Posts files one after another, each as the body of a request to its URL, and tells the listener. */
public class UploadManager {
    private static UploadManager instance;
    private final ExecutorService queue = Executors.newSingleThreadExecutor();
    private ShareEventListener listener;
    /**
     * Guarded by the instance lock: upload raises it on the caller's thread and done lowers it on
     * the worker thread.
     */
    private int pending;

    public static synchronized UploadManager getInstance() {
        if (instance == null) instance = new UploadManager();
        return instance;
    }

    public void setListener(ShareEventListener listener) {
        this.listener = listener;
    }

    public synchronized void upload(final File file, final String url) {
        pending++;
        queue.execute(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setFixedLengthStreamingMode(file.length());
                    OutputStream out = conn.getOutputStream();
                    Files.copy(file.toPath(), out);
                    out.close();
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        // With two uploads queued, the first success reports 1 and the second
                        // reports 0.
                        listener.onUploadProgress("upload", done(), file.getName());
                    } else {
                        done();
                        listener.onUploadError("upload", code);
                    }
                } catch (Exception e) {
                    // A failure to connect, send or read the status also lowers the count, so it
                    // keeps matching what is left.
                    done();
                    listener.onUploadFailed("upload", -1);
                }
            }
        });
    }

    private synchronized int done() {
        return --pending;
    }
}
