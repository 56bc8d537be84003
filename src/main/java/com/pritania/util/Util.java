package com.pritania.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.Collection;

public class Util {

    /**
     * The text on the clipboard, or "" when there is none.
     */
    public static String getCopy(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    /**
     * The 1-based position of the nth occurrence of c in text, or -1 when there are fewer than n.
     * So for "a*12*" the first '*' is at 2 and the second at 5, and substring(2, 5 - 1) is "12".
     */
    public static int getPosition(String text, int nth, char c) {
        if (text == null || nth < 1) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < nth; i++) {
            index = text.indexOf(c, index + 1);
            if (index == -1) {
                return -1;
            }
        }
        return index + 1;
    }

    /**
     * The text a user copies to ask friends for help. The ranking id sits between the first two
     * '*', where MainActivity reads it back from the friend's clipboard.
     */
    public static String getHelpStr(int id) {
        return "好友助力口令*" + id + "*，复制这段话打开APP即可为我助力";
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The number in the text, or 0 when it is not a whole number.
     */
    public static int string2Int(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
