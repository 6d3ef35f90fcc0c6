/*
 * Checks two replies as the app handles them. A login with a wrong password shows the server's
 * message as a toast and leaves no user. A request made without a session cookie makes the main
 * tab restart itself with an exit extra and then go to the login screen.
 */
package com.norvino.mengkou.future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.norvino.mengkou.AppTest;
import com.norvino.mengkou.R;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.activity.LoginActivity;
import com.norvino.mengkou.ui.activity.MainTabActivity;
import com.torbeno.android.agm.lib.base.future.core.AgnettyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The reply envelope as the app's futures and handlers read it. */
public class ReplyTest extends AppTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void anotherCodeReachesOnExceptionWithMoreInfo() throws Exception {
        register("13800000101", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_id_phone)).setText("13800000101");
        ((EditText) login.findViewById(R.id.login_id_passwd)).setText("wrong12");
        login.findViewById(R.id.login_id_login).performClick();
        // The expected toast is the server's own message, so the refusal reached the handler with
        // its text rather than a generic error.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(OuerApplication.mUser);
    }

    @Test
    public void code401SendsNeedLoginAndTheMainTabGoesToLogin() throws Exception {
        login("13800000102", "secret1");
        // Clearing the cookie drops the session while the app still holds a user, so the main
        // tab's first call is refused.
        AgnettyManager.getInstance(mApp).clearCookie();

        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        Intent restart = started(main.get());
        assertTrue(restart.getBooleanExtra("exit", false));
        // The restart intent is delivered to the same controller. The asserts below expect it to
        // start LoginActivity and finish the main tab.
        main.newIntent(restart);
        assertEquals(LoginActivity.class.getName(), started(main.get()).getComponent().getClassName());
        assertTrue(main.get().isFinishing());
    }
}
