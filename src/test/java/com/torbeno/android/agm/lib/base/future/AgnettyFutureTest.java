/*
 * Runs HttpFuture and LocalFuture requests against a local HttpServer on a free loopback port, and
 * records each listener callback by name so a test can check their order as a list. The looper is
 * paused, so callbacks posted to the main looper run only when a test idles it. await therefore
 * alternates short sleeps, which let worker threads progress, with idling, until a final event
 * arrives or time runs out. setUp gives each test a fresh server whose /fail route answers 500,
 * and tearDown stops it.
 */
package com.torbeno.android.agm.lib.base.future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torbeno.android.agm.lib.base.bean.BaseRequest;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFutureListener;
import com.torbeno.android.agm.lib.base.future.core.AgnettyHandler;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.future.http.HttpEvent;
import com.torbeno.android.agm.lib.base.future.http.HttpFuture;
import com.torbeno.android.agm.lib.base.future.local.LocalFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AgnettyFutureTest {

    /**
     * The builders take this handler by class. It reads the event's data as a UTF-8 byte array and
     * completes the future with the decoded string.
     */
    public static class EchoHandler extends AgnettyHandler<HttpEvent> {
        public EchoHandler(Context context) {
            super(context);
        }

        @Override
        public void onHandle(HttpEvent event) throws Exception {
            event.getFuture().commitComplete(new String((byte[]) event.getData(), "UTF-8"));
        }
    }

    /**
     * Keeps callback names in arrival order, so a test compares the whole sequence at once, for
     * example "[start, exception]".
     */
    private static class Recorder extends AgnettyFutureListener {
        final List<String> mEvents = new ArrayList<String>();
        Object mAttach;
        Exception mException;

        @Override
        public void onStart(AgnettyResult result) {
            mEvents.add("start");
        }

        @Override
        public void onComplete(AgnettyResult result) {
            mEvents.add("complete");
            mAttach = result.getAttach();
        }

        @Override
        public void onException(AgnettyResult result) {
            mEvents.add("exception");
            mException = result.getException();
        }

        @Override
        public void onNetUnavaiable(AgnettyResult result) {
            mEvents.add("net");
        }

        /**
         * A lone "start" does not count as final, so await keeps polling after it. Any one of
         * complete, exception or net ends the wait.
         */
        boolean done() {
            return mEvents.contains("complete") || mEvents.contains("exception") || mEvents.contains("net");
        }
    }

    private HttpServer mServer;
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        // Port 0 lets the OS pick a free port, which url() reads back, so parallel runs never
        // clash on a fixed port. A backlog of 0 means the system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/fail", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                reply(ex, 500, "boom");
            }
        });
        mServer.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        mServer.stop(0);
    }

    private static void reply(HttpExchange ex, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes("UTF-8");
        // The length is the UTF-8 byte count, not the character count, so a multibyte body is not
        // truncated.
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
    }

    /**
     * A timeout does not fail here; it shows up later because the event list then lacks a final
     * entry and the assertions on it fail.
     */
    private static void await(Recorder recorder, long timeout) throws InterruptedException {
        long end = System.currentTimeMillis() + timeout;
        while (!recorder.done() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Blocks for up to 5 s. The path doubles as the future's tag.
     */
    private Recorder post(String path, BaseRequest req) throws InterruptedException {
        Recorder recorder = new Recorder();
        new HttpFuture.Builder(mContext, "POST").setUrl(url(path)).setTag(path)
                .setHandler(EchoHandler.class).setData(req).setListener(recorder).execute();
        await(recorder, 5000);
        return recorder;
    }

    @Test
    public void errorStatusAndRefusedConnectionReachOnException() throws Exception {
        Recorder status = post("/fail", new BaseRequest());
        assertEquals("[start, exception]", status.mEvents.toString());
        // A 500 status reaches onException, not onComplete, with the status code in the message.
        assertTrue(status.mException.getMessage().contains("500"));

        // Binding to port 0 and closing at once yields a port that nothing listens on, so the
        // request is refused and gives a ConnectException.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        Recorder refused = new Recorder();
        new HttpFuture.Builder(mContext, "POST").setUrl("http://127.0.0.1:" + port + "/x")
                .setHandler(EchoHandler.class).setData(new BaseRequest()).setListener(refused).execute();
        await(refused, 5000);
        assertEquals("[start, exception]", refused.mEvents.toString());
        assertTrue(refused.mException instanceof java.net.ConnectException);
    }

    @Test
    public void delayedLocalTaskCompletesAfterItsDelay() throws Exception {
        Recorder recorder = new Recorder();
        new LocalFuture.Builder(mContext).setDelay(300).setData("done").setListener(recorder).execute();
        Thread.sleep(100);
        // The clock advances 299 ms against a 300 ms delay, so not even "start" is delivered. The
        // next 1 ms brings the total to 300 and releases the callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(299));
        assertTrue(recorder.mEvents.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1));
        await(recorder, 3000);
        assertEquals("done", recorder.mAttach);

        // This recorder logs "tick" in place of "complete", so done() never turns true. The test
        // therefore sleeps and idles once instead of calling await.
        Recorder ticks = new Recorder() {
            @Override
            public void onComplete(AgnettyResult result) {
                mEvents.add("tick");
            }
        };
        new LocalFuture.Builder(mContext).setSchedule(0, 30, 3).setListener(ticks).execute();
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        // One start and exactly three completions are expected from the schedule.
        assertEquals("[start, tick, tick, tick]", ticks.mEvents.toString());
    }

    @Test
    public void cancelledFutureDeliversNothing() throws Exception {
        Recorder local = new Recorder();
        AgnettyFuture future = new LocalFuture.Builder(mContext).setDelay(100).setListener(local).execute();
        // Both futures are cancelled before the looper is ever idled. Even the 500 reply from
        // /fail and the elapsed 100 ms delay must then deliver no callback at all.
        future.cancel();

        Recorder http = new Recorder();
        AgnettyFuture request = new HttpFuture.Builder(mContext, "POST").setUrl(url("/fail"))
                .setHandler(EchoHandler.class).setData(new BaseRequest()).setListener(http).execute();
        request.cancel();

        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(local.mEvents.isEmpty());
        assertTrue(http.mEvents.isEmpty());
    }
}
