package com.jalvevex.jupengyou.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast; the duration is Toast.LENGTH_SHORT unless given (1 is Toast.LENGTH_LONG).
 */
public class ToastUtil {

    public static void DisplayToast(Context context, String text) {
        DisplayToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void DisplayToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
