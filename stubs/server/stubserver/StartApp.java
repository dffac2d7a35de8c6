package stubserver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test of its own): starts the stand-in server, launches the
 * manifest's launcher activity in Robolectric, waits for its config reply and prints what it shows,
 * then does the same for the screen that it starts. With -Dstart.config=web the config service
 * answers a web config, else an empty body.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final String WEB = "{\"url\":\"" + ShopServer.BASE + "web/home.html\",\"payment\":\""
            + ShopServer.BASE + "web/payment.html\",\"promotion\":\"" + ShopServer.BASE + "web/promotion.html\"}";

    @Test
    public void start() {
        ShopServer server = ShopServer.start("web".equals(System.getProperty("start.config")) ? WEB : "");
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity splash = Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            print(splash);
            // the splash moves on 2 s after an empty config reply
            Host.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                return shadowOf(app).peekNextStartedActivity() != null;
            }, 5000);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                System.out.println("no next screen (config service not reached)");
                return;
            }
            Activity screen = Host.launch(next);
            Host.idleUntil(() -> false, 1000);
            print(screen);
        } finally {
            server.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        for (String text : Host.texts(activity)) {
            System.out.println("   " + text);
        }
    }
}
