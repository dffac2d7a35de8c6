/*
 * Handles push broadcasts. A custom message becomes a system notification built from its JSON
 * extra, a notification tap starts SplashActivity in a new task, and every other action is only
 * logged. Before dispatching, onReceive parses the OS release's major version into phone_verson
 * and stores the context in a field, and ShowMessage and OpenApp read those fields. On major
 * version 8 or above, ShowMessage first creates a high-importance channel and attaches the
 * notification to it.
 */
package com.jalvevex.jupengyou.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.introductionpage.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * These fields persist between calls, and onReceive rewrites the version, tag, context and id
     * on every broadcast.
     */
    NotificationManager mNotificationManager;
    Notification notification;
    Context context;
    int notifyID = 0;
    /**
     * The major version comes from VERSION.RELEASE. For example, "8.1.0" gives 8 and "10" gives
     * 10.
     */
    int phone_verson = 0;//系统主版本号
    String tag_name = "";
    @Override
    @TargetApi(Build.VERSION_CODES.O)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onReceive(Context context, Intent intent) {
        String release = android.os.Build.VERSION.RELEASE;
        // Takes the text before the first dot, or the whole string when there is none.
        // Integer.parseInt throws NumberFormatException if that text is not a plain integer.
        int dot = release.indexOf('.');
        phone_verson = Integer.parseInt(dot < 0 ? release : release.substring(0, dot));
        tag_name = "featheryi.purchase";
        this.context=context;
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationManagerCompat.from(context).areNotificationsEnabled();

        // The cast keeps the low 32 bits of the millisecond clock, so the id can be negative.
        notifyID = (int) System.currentTimeMillis();//这里的notifyID不能相同，每一条通知都会有一个唯一的标识，
        // 如果 tag 和 notifyID 都相同的话，通知栏只会出现最后收到的一条通知
        Log.d("JiguangReceiver", "onReceive - " + intent.getAction());
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.d("JiguangReceiver", "JPush用户注册成功 " + "REGISTRATION_ID = " + "cn.jpush.android.intent.REGISTRATION");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d("JiguangReceiver", "接受到推送下来的通知");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d("JiguangReceiver", "接受到推送下来的自定义消息");
            // ShowMessage uses the context passed here, while OpenApp reads the field set above.
            ShowMessage(context,intent);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d("JiguangReceiver", "用户点击打开了通知");
            OpenApp();

        } else {
            Log.d("JiguangReceiver", "Unhandled");
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void ShowMessage(Context context,Intent intent) {

        Bundle bundle = intent.getExtras();
        // The extra is parsed as a JSON object. On JSONException the stack trace is printed, and
        // title and msg keep whatever was read before the failure, or their empty defaults.
        String str_content = bundle.getString("cn.jpush.android.EXTRA");
        String msg = "";
        String title = "";
        try {
            JSONObject object = new JSONObject(str_content);
            // msg takes the "type" value, which becomes the notification's text, while "title"
            // becomes its title.
            msg = object.getString("type");
            title = object.getString("title");
            Log.d("JiguangReceiver", "type = " + msg);
            Log.d("JiguangReceiver", "title = " + title);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mNotificationManager = ( NotificationManager )
                context.getSystemService(Context.NOTIFICATION_SERVICE);
                /*
                Notification.Builder()
                setSmallIcon 必须加这一个参数，没有这个参数notification不会显示
                 */
                if(phone_verson >= 8){
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    String notify_channel = "phone_verson8.0up";
                    NotificationChannel mChannel = new NotificationChannel(notify_channel, tag_name, importance);
                    // Configure the notification channel.
                    mChannel.enableLights(true);
                    mChannel.enableVibration(true);
                    mNotificationManager.createNotificationChannel(mChannel);
                    notification = new Notification.Builder(context.getApplicationContext())
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(title)
                            .setContentText(msg)
                            .setChannelId(notify_channel)
                            .build();
                    // A later notify with the same tag and id pair replaces the notification
                    // already shown.
                    mNotificationManager.notify(tag_name,notifyID,notification);
                }else if(phone_verson >= 6){
                    notification = new Notification.Builder(context.getApplicationContext())
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(title)
                            .setContentText(msg)
                            .build();
                    mNotificationManager.notify(tag_name,notifyID,notification);
                }else{
                    notification = new Notification.Builder(context.getApplicationContext())
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(title)
                            .setContentText(msg)
                            .build();
                    mNotificationManager.notify(tag_name,notifyID,notification);
                }
    }

    /**
     * Uses the context stored by onReceive. FLAG_ACTIVITY_NEW_TASK is required because a
     * receiver's context is not an Activity.
     */
    public void OpenApp(){
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
