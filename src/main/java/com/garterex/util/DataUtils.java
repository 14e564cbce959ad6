package com.garterex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public class DataUtils {

    public static boolean containsKey(String key, Iterator keys) {
        while (keys.hasNext()) {
            if (key.equals(keys.next())) return true;
        }
        return false;
    }

    /** The body of a GET of url as UTF-8 text; an HTTP error status throws. */
    public static String get(String url) throws IOException {
        return new String(getBytes(url), "UTF-8");
    }

    /** The body of a GET of url; an HTTP error status throws. */
    public static byte[] getBytes(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
