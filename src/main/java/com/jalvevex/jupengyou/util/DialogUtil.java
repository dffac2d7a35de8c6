/*
 * Shows alert dialogs for success, failure, certification results and a service phone number.
 * Every dialog except the dial dialog goes through showMessage. showMessage builds a dialog with
 * only an OK button. When an action is given, it posts an EventBean with that action and the
 * message on EventBus once the dialog is dismissed. The forms without an action pass null, so they
 * post nothing.
 */
package com.jalvevex.jupengyou.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.jalvevex.jupengyou.bean.EventBean;

import de.greenrobot.event.EventBus;

/**
 * Message dialogs. The forms with an action post new EventBean(action, message) on EventBus when
 * the dialog goes away, e.g. RechargeActivity closes on "EVENT_PAY_SUCCESS".
 */
public class DialogUtil {

    public static void showSuccessDialog(Context context, String message) {
        // A null action means no dismiss listener is attached, so closing this dialog posts no
        // event.
        showSuccessDialog(context, message, null);
    }

    public static void showSuccessDialog(Context context, String message, String action) {
        showMessage(context, "成功", message, action);
    }

    public static void showFailureDialog(Context context, String message) {
        showFailureDialog(context, message, null);
    }

    public static void showFailureDialog(Context context, String message, String action) {
        showMessage(context, "失败", message, action);
    }

    /**
     * The certification was refused: shows the reason.
     */
    public static void showCertificationDialog(Context context, String reason) {
        // Passes no action, so closing this dialog posts nothing; showCertificationSuccessDialog
        // does the same.
        showMessage(context, "认证未通过", reason, null);
    }

    /**
     * The certification is pending or passed: shows the reason.
     */
    public static void showCertificationSuccessDialog(Context context, String reason) {
        showMessage(context, "实名认证", reason, null);
    }

    /**
     * Shows the phone number; the call button opens the dialer with it.
     */
    public static void showDialDialog(final Context context, final String phone) {
        // Has no action, so it posts nothing. The negative button has a null listener, so pressing
        // it just closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("客服电话")
                .setMessage(phone)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call, so it needs no call permission.
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void showMessage(Context context, String title, final String message, final String action) {
        // Uses create() rather than show() so the dismiss listener can be attached before the
        // dialog appears.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .create();
        if (action != null) {
            // Dismissal covers every way the dialog closes, including cancelling as well as
            // pressing OK, so the event does not mean OK was pressed.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // action and message are final so the listener can capture them; subscribers
                    // get the same text the dialog showed.
                    EventBus.getDefault().post(new EventBean(action, message));
                }
            });
        }
        dialog.show();
    }
}
