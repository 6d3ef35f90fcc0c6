/*
 * Drives a phone user from the splash screen through login to the home tab and checks that the
 * server's recommended title appears there. It then clears the in-memory user, reruns the
 * application's onCreate and checks that a new splash goes straight to MainTabActivity.
 */
package com.norvino.mengkou;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.activity.LoginActivity;
import com.norvino.mengkou.ui.activity.MainTabActivity;
import com.norvino.mengkou.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void phoneLoginReachesHomeAndTheNextStartLogsInByItself() throws Exception {
        register("13800000001", "secret1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time let the splash's delayed start fire before started waits
        // for it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = started(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.login_id_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_id_passwd)).setText("secret1");
        login.findViewById(R.id.login_id_login).performClick();
        // started waits until the login call has finished and the login screen has started its
        // next activity, and that intent builds the main tab.
        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, started(login)).setup().get();
        // The expected title is read from the same server the app calls, so the check does not
        // depend on fixed data.
        final String title = new JsonParser().parse(post("/goods/recommend")).getAsJsonObject()
                .getAsJsonObject("data").get("title").getAsString();
        waitFor(() -> title.equals(((TextView) main.findViewById(R.id.home_id_recommend_title)).getText().toString()));

        // the next start: the application reads the stored user back
        OuerApplication.mUser = null;
        // mUser was cleared above, so a start to MainTabActivity below can only come from onCreate
        // reading the stored user back.
        RuntimeEnvironment.getApplication().onCreate();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainTabActivity.class.getName(), started(splash).getComponent().getClassName());
    }
}
