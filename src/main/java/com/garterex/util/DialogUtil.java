package com.garterex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.widget.Toast;

import com.garterex.R;

import java.security.MessageDigest;

public class DialogUtil {

    /** A dialog with the message and the title (none when empty). */
    public static void show(Context context, int messageId, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(messageId)
                .setPositiveButton(R.string.sure, null);
        if (title != null && title.length() > 0) builder.setTitle(title);
        builder.show();
    }

    /** A short message, after the given prefix. */
    public static void showMessage(Context context, int messageId, String prefix) {
        Toast.makeText(context, prefix + context.getString(messageId), Toast.LENGTH_SHORT).show();
    }

    /** Whether a view's local visible rect shows any of it inside the container's global rect. */
    public static boolean isRectVisible(Rect local, Rect container) {
        return local.width() > 0 && local.height() > 0 && local.top < container.height();
    }

    /** The MD5 of text as 32 lower-case hex digits. */
    public static String getSignature(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
