/*
 * Robolectric tests for CommonPbCallback that run real OkHttp calls against a MockWebServer and
 * record what reaches the ResponseCallback. Each request queues one canned response and wraps the
 * listener and target class in a ResposeDataHandle. It then spins the main looper until success or
 * failure is set. The cases cover parsing into a reply class, raw bytes with no class, failure
 * codes taken from the reply or from network errors, and the busy status, whose text depends on
 * whether an activity context exists.
 */
package com.norlelor.okhttp.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.rendario.basketball.huawei.GameStart;
import com.rendario.galabasesdk.utils.macro.GalaContext;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonPbCallbackTest {

    /** The caller's reply message: its body is the text of its ret. */
    public static class Reply {
        private final int ret;

        private Reply(int ret) {
            this.ret = ret;
        }

        /**
         * Reads the body as a decimal integer, so a body that is not a number makes parseFrom
         * throw; the tests expect that to surface as code -999.
         */
        public static Reply parseFrom(byte[] data) {
            return new Reply(Integer.parseInt(new String(data, StandardCharsets.UTF_8)));
        }

        public int getRet() {
            return ret;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * The 300 ms read timeout makes the NO_RESPONSE case time out quickly. The field is not final
     * because the busy test swaps in a client with an interceptor.
     */
    private OkHttpClient client = new OkHttpClient.Builder().readTimeout(300, TimeUnit.MILLISECONDS).build();
    /**
     * The callback thread writes these fields and the test reads them after idleUntil; JUnit
     * builds a new instance for each test.
     */
    private Object success;
    private OkHttpException failure;
    private boolean onMainThread;

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Waits at most about 5 s; if neither callback fires by then, the assertions that follow see
     * null.
     */
    private void request(Class<?> clazz, MockResponse response) throws Exception {
        server.enqueue(response);
        client.newCall(new Request.Builder().url(server.url("/")).build())
            .enqueue(new CommonPbCallback<>(new ResposeDataHandle(new ResponseCallback() {
                @Override public void onSuccess(Object responseObj) {
                    success = responseObj;
                    // Records whether delivery happened on the main looper, which the first test
                    // asserts.
                    onMainThread = Looper.myLooper() == Looper.getMainLooper();
                }

                @Override public void onFailure(OkHttpException exception) {
                    failure = exception;
                }
            }, clazz)));
        // OkHttp answers on its own thread and the callback posts to the main looper; that post
        // only runs when the Robolectric looper is idled, which idleUntil does.
        GameStart.idleUntil(() -> success != null || failure != null);
    }

    private void assertFailure(int code, String message) {
        assertEquals(code, failure.getCode());
        assertEquals(message, failure.getMessage());
        // Cleared so that the next request's idleUntil waits for a new failure instead of
        // returning at once on the old one.
        failure = null;
    }

    @Test
    public void replyWithRetZeroReachesOnSuccessOnTheMainThread() throws Exception {
        request(Reply.class, new MockResponse().setBody("0"));
        // A ret of 0 counts as success; the next test shows a ret of 5 failing with code 5.
        assertEquals(0, ((Reply) success).getRet());
        assertTrue(onMainThread);
    }

    @Test
    public void repliesThatFailGiveTheirCode() throws Exception {
        request(Reply.class, new MockResponse().setBody("5"));
        // A nonzero ret becomes the failure code, and the message is that code as text.
        assertFailure(5, "5");
        request(Reply.class, new MockResponse().setBody("not a reply"));
        // A body that cannot be parsed maps to code -999 with the message "-999".
        assertFailure(-999, "-999");
        request(Reply.class, new MockResponse());
        // An empty body would also fail to parse, yet it gives -1, so it is rejected before
        // parsing is tried.
        assertFailure(-1, "请求失败");
    }

    @Test
    public void withoutAClassTheRawBytesArriveUnparsed() throws Exception {
        request(null, new MockResponse().setBody("5"));
        // Parsing the body "5" would give a failing ret; with no class it arrives as bytes, so no
        // ret check runs.
        assertArrayEquals("5".getBytes(StandardCharsets.UTF_8), (byte[]) success);
    }

    @Test
    public void busyStatusFailsWithTheFrequentText() throws Exception {
        // The interceptor answers every call itself with status CODE_BUSY, so the mock server is
        // never contacted and its queued response goes unused.
        client = client.newBuilder().addInterceptor(chain -> new Response.Builder().request(chain.request())
            .protocol(Protocol.HTTP_1_1).code(CommonPbCallback.CODE_BUSY).message("busy")
            .body(ResponseBody.create(null, "0")).build()).build();
        // With no activity context the busy message falls back to fixed English text; with a
        // context it comes from a string resource.
        GalaContext.mainActivityContext = null;
        request(Reply.class, new MockResponse());
        // The busy status maps to code 9999.
        assertFailure(9999, "Frequent Requests");
        GalaContext.mainActivityContext = app;
        request(Reply.class, new MockResponse());
        assertFailure(9999, app.getString(com.norlelor.okhttp.R.string.gala_network_frequent));
    }

    @Test
    public void networkFailuresGiveTheirCodeAndText() throws Exception {
        // NO_RESPONSE keeps the connection open without replying, so the 300 ms read timeout fires
        // and gives code -4.
        request(Reply.class, new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        assertFailure(-4, app.getString(com.norlelor.okhttp.R.string.gala_network_timeout));
        // After shutdown the connection attempt fails, which gives code -3.
        server.shutdown();
        request(Reply.class, new MockResponse());
        assertFailure(-3, app.getString(com.norlelor.okhttp.R.string.gala_network_failed));

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is -1 even though the server is also down, so the
        // connectivity check outranks the connection failure.
        shadowOf(manager).setActiveNetworkInfo(null);
        request(Reply.class, new MockResponse());
        assertFailure(-1, app.getString(com.norlelor.okhttp.R.string.gala_network_error));
    }
}
