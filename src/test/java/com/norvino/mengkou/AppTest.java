package com.norvino.mengkou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.data.bean.req.LoginReq;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.repositoty.RestClient;
import com.norvino.mengkou.system.global.OuerApplication;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.torbeno.android.agm.lib.base.future.core.AgnettyManager;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilMD5;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import apistub.ApiServer;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Base of the app's tests: one API stand-in for the JVM on a free port, its address in the api.url
 * property before the app's classes load (TestOuerApplication asks for it first), users made through
 * its HTTP API and logged in through the app, and waits that run the main looper until the app
 * reaches a state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Shared by all test classes in the JVM and started once, on the first call to api().
     */
    private static ApiServer sServer;

    /** ButterKnife's click debounce is static: a test that ended before its re-enable ran must not block the next. */
    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * The futures' thread pool and the old client's calls outlive a test: lets what is running or due
     * finish and reach the main looper within this test, and drops what is scheduled for later, so no
     * reply lands in the next test.
     */
    @After
    public void finishFutures() throws Exception {
        // Order matters: wait for running and due work, drop what is left for later, then idle so
        // replies already posted reach their listeners now.
        waitFor(AppTest::quiet);
        // Once quiet() holds, only tasks delayed into the future remain here; left in place they
        // would fire during a later test.
        executor().getQueue().clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static synchronized ApiServer api() {
        if (sServer == null) {
            try {
                // Port 0 lets the system pick a free port.
                sServer = ApiServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Set only after the start, so the property carries the real port; the app's classes
            // must not have read api.url before this.
            System.setProperty("api.url", sServer.url());
        }
        return sServer;
    }

    /** Registers the phone with the password (sent as the app sends it, MD5) through the stand-in. */
    public static void register(String phone, String password) throws Exception {
        post("/register/send-sms-code", "mobile", phone);
        String code = api().smsCode(phone);
        post("/register/create", "mobile", phone, "smsCode", code, "pwd", UtilMD5.getStringMD5(password));
    }

    /** Registers the phone and logs it in through the app's own login (LoginHandler keeps the user). */
    public static User login(String phone, String password) throws Exception {
        register(phone, password);
        LoginReq req = new LoginReq();
        req.setType(1);
        req.setPhone(phone);
        req.setPassWord(UtilMD5.getStringMD5(password));
        // A one-element array, so the anonymous listener can hand back the result this thread
        // waits for.
        final AgnettyResult[] result = new AgnettyResult[1];
        OuerApplication.mOuerFuture.login(req, new OuerFutureListener(RuntimeEnvironment.getApplication()) {
            @Override
            public void onComplete(AgnettyResult r) {
                result[0] = r;
            }
        });
        // The listener is called on the main looper, so the wait must keep idling it.
        waitFor(() -> result[0] != null);
        return (User) result[0].getAttach();
    }

    /** Posts a form to the stand-in and returns its reply; a reply other than 200 fails. */
    public static String post(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // Keys and values alternate. An odd count throws on the last key. Only values are
        // URL-encoded.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(api().url() + path).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        // For 400 and above the body comes through the error stream, because getInputStream would
        // throw.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at the end; with a 4096-byte buffer it never returns 0 while data
        // remains.
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        in.close();
        String reply = body.toString("UTF-8");
        if (!reply.contains("\"errorCode\":200")) {
            throw new IllegalStateException(path + ": " + reply);
        }
        return reply;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // A null result counts as false.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Leaves real time for the pool's threads and HTTP calls to progress between idles.
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper clock until the app's calls are done and the activity has started another;
     * returns the newest intent it started.
     */
    public static Intent started(final Activity activity) throws Exception {
        waitFor(() -> {
            // Also advances the looper clock, so delayed messages fire, not only those due now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return quiet() && shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ScheduledThreadPoolExecutor executor() {
        return (ScheduledThreadPoolExecutor) AgnettyManager.getInstance(RuntimeEnvironment.getApplication()).getExecutor();
    }

    /** No future is running or due, and the old client has no call open. */
    protected static boolean quiet() {
        // Before the client exists there are no calls to wait for.
        RestClient rest = ReflectionHelpers.getStaticField(RestClient.class, "mRestClient");
        Dispatcher calls = rest == null ? null
                : ((OkHttpClient) ReflectionHelpers.getField(rest, "mHttpClient")).getDispatcher();
        return executor().getActiveCount() == 0 && executor().getQueue().stream()
                .noneMatch(task -> ((Delayed) task).getDelay(TimeUnit.MILLISECONDS) <= 0)
                && (calls == null || calls.getRunningCallCount() + calls.getQueuedCallCount() == 0);
    }
}
