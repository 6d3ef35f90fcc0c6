/*
 * Starts one activity under Robolectric and prints the visible texts of its window. It then
 * follows at most two started activities: the one the first screen starts after three seconds of
 * looper time, and the one a login starts when a phone property is set and the screen has the
 * login field. Before each check for a started intent, settle runs the main looper. next builds
 * the started intent's activity and prints it. When a login starts nothing, the latest toast text
 * is printed instead.
 */
package com.norvino.mengkou;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvino.mengkou.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The README's start command (surefire runs it only when named): starts the program from
 * SplashActivity (or the activity that -Dactivity=.. names, as Android starts it) with the API
 * stand-in and prints the visible texts of each screen it reaches.
 * -Dphone=.. -Dpassword=.. log in on a login screen (-Dregister=true registers the phone first,
 * in-process stand-in only); -Dapi.url=.. uses a running stand-in.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", SplashActivity.class.getName());
        // setup() runs create, start and resume, so the screen's views exist before print walks
        // them.
        Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        print(screen);
        // Three seconds of looper time let a delayed start, such as a splash timer, post its
        // intent before the check below.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        if (shadowOf(screen).peekNextStartedActivity() != null) {
            screen = next(screen);
        }
        String phone = System.getProperty("phone");
        // The login block runs only when the screen reached has the phone field; on any other
        // screen the phone property is ignored.
        if (phone != null && screen.findViewById(R.id.login_id_phone) != null) {
            // Boolean.getBoolean reads the system property named register and is true only when it
            // equals "true", ignoring case.
            if (Boolean.getBoolean("register")) {
                register(phone, System.getProperty("password"));
            }
            ((EditText) screen.findViewById(R.id.login_id_phone)).setText(phone);
            ((EditText) screen.findViewById(R.id.login_id_passwd)).setText(System.getProperty("password"));
            screen.findViewById(R.id.login_id_login).performClick();
            settle();
            if (shadowOf(screen).peekNextStartedActivity() != null) {
                screen = next(screen);
            } else {
                System.out.println("提示: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static Activity next(Activity activity) throws Exception {
        Intent intent = started(activity);
        Activity next = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        print(next);
        return next;
    }

    /**
     * This is twenty rounds of 100 ms looper time with a 50 ms real sleep in each. That gives
     * about two seconds of looper time and one of wall time for background futures to post their
     * results to the main thread.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void print(Activity activity) {
        System.out.println("==== " + activity.getClass().getSimpleName() + " ====");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An EditText prints in brackets, showing its hint when it is empty. It is tested before
        // TextView because EditText extends TextView and would otherwise take the plain-text
        // branch.
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println("[" + (edit.length() > 0 ? edit.getText() : edit.getHint()) + "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
