/*
 * Shows a bottom sheet with save and cancel actions, built as a Dialog on a statically held
 * context. Construction only stores that context, and show() builds the window, inflates the
 * layout and then calls init() to wire the buttons. Save dismisses the sheet and posts a
 * saveImageEventbus on the default EventBus, while cancel only dismisses it. Every field is
 * static, so all callers share the latest dialog and context.
 */
package com.jalvevex.jupengyou.activity.web.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.web.EventBus.saveImageEventbus;

import de.greenrobot.event.EventBus;

public class SaveImageDialog extends Activity {

    public static Context context;
    public static View dialogView;
    static Dialog dialog;
    static TextView saveimage, cencel;

    /**
     * Only fills the static context that show() reads, so an instance must be created before
     * show(); a later instance replaces the context for every caller.
     */
    public SaveImageDialog(Context context) {
        this.context = context;
    }

    public static void show() {
        dialog = new Dialog(context,
                R.style.Theme_Light_Dialog);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_saveimage, null);

        // Bottom gravity plus MATCH_PARENT width and WRAP_CONTENT height make a full-width sheet
        // pinned to the screen bottom, as tall as its layout.
        Window window = dialog.getWindow();
        //設置顯示位置
        window.setGravity(Gravity.BOTTOM);
        //設置顯示動畫
        window.setWindowAnimations(R.style.dialogStyle);
        //清除內部白邊
        window.getDecorView().setPadding(0, 0, 0, 0);
        //設置剛渲染時的寬度和高度
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(dialogView);
        dialog.show();
        // init() looks up the buttons inside dialogView, so it must come after the inflate above;
        // each show() inflates a fresh view and rewires it.
        init();
    }

    public static void init() {
        saveimage = (TextView) dialogView.findViewById(R.id.dialog_saveimage_save);
        saveimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries no data, and its type alone signals the save request to
                // subscribers.
                dialog.dismiss();
                saveImageEventbus save = new saveImageEventbus();
                EventBus.getDefault().post(save);
            }
        });


        cencel = (TextView) dialogView.findViewById(R.id.dialog_saveimage_cencel);
        cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

}
