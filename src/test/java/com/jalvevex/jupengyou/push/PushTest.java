/*
 * Checks under Robolectric how the app's push receiver reacts to push broadcasts and how the push
 * content screen behaves. Every broadcast goes through send, which idles the main looper so the
 * receiver has run before the assertions read the shadow notification manager and the
 * started-activity queue. A custom message must post one notification, with its title and text
 * taken from the JSON extra, on a channel that exists. An opened notification must start
 * SplashActivity, and the other actions tested must post and start nothing.
 */
package com.jalvevex.jupengyou.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.introductionpage.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push receiver's actions and the push content page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so without this idle the receiver would not
        // yet have run when the test checks its effects.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void customMessagePostsNotificationOnChannel() {
        send(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", "{\"title\":\"新品上架\",\"type\":\"promo\"}"));
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals("新品上架", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("promo", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openedStartsSplashOthersDoNothing() {
        send(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // The receiver starts the activity from a context that is not an activity, so Android
        // requires FLAG_ACTIVITY_NEW_TASK on the intent.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        send(new Intent("cn.jpush.android.intent.REGISTRATION"));
        send(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED"));
        // Naming MyReceiver as the target makes this an explicit broadcast, so it reaches the
        // receiver whatever actions its filter lists.
        send(new Intent("cn.jpush.android.intent.CONNECTION").setClass(app, MyReceiver.class));
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void contentPageShowsTitleAndBackCloses() {
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals("推送消息", ((TextView) a.findViewById(R.id.top_title_tv)).getText().toString());
        a.findViewById(R.id.top_back_iv).performClick();
        assertTrue(a.isFinishing());
    }
}
