/*
 * Adapts OkHttp's callback to a ResponseCallback listener and makes every listener call on the
 * main thread. Transport failures are turned into an OkHttpException whose code depends on
 * connectivity and on the exception type. A response is read in full on the calling thread, then
 * posted to handleResponse. There a busy status code, an empty body, raw bytes when no class is
 * set, or a deserialized protobuf message checked through its getRet value decides between
 * onSuccess and onFailure. The listener and the target class are taken from a ResposeDataHandle at
 * construction.
 */
package com.norlelor.okhttp.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norlelor.okhttp.R;
import com.norlelor.protobuf.parser.pb.ParserHelper;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * T is the protobuf message type named by mClass; when mClass is null the listener receives the
 * raw byte array instead.
 */
public class CommonPbCallback<T> implements Callback {
    /**
     * Compared against the HTTP status code, not against the message's ret field, and reused as
     * the exception code.
     */
    public static final int CODE_BUSY = 9999;
    protected final String NETWORK_BUSY = "频繁请求";
    protected final String NETWORK_MSG = "请求失败";
    protected final String PB_MSG = "解析失败";
    /**
     * Bound to the main looper, so both onFailure and handleResponse run their listener calls on
     * the UI thread.
     */
    private Handler mDeliveryHandler;
    private ResponseCallback mListener;
    private Class<T> mClass;
    /**
     * Local negative codes carried in OkHttpException; server ret values are passed through as
     * they are, so the two can overlap.
     */
    protected final int JSON_ERROR = -2;
    protected final int NETWORK_ERROR = -1;
    protected final int OTHER_ERROR = -3;
    protected final int TIMEOUT_ERROR = -4;

    public CommonPbCallback(ResposeDataHandle handle) {
        this.mListener = handle.mListener;
        this.mClass = handle.mClass;
        this.mDeliveryHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, final IOException ex) {
        Log.e("GalaLogManager-Okhttp", "网络请求失败=" + ex.getMessage());
        // Connectivity is checked first, at delivery time, so an offline device gets NETWORK_ERROR
        // even for a timeout; for example, a SocketTimeoutException while offline yields the
        // network-error string, not TIMEOUT_ERROR.
        this.mDeliveryHandler.post(new Runnable() {
            @Override public void run() {
                if (!HttpsUtils.isConnected(GalaContext.applicationContext)) {
                    mListener.onFailure(new OkHttpException(
                        NETWORK_ERROR, GalaContext.applicationContext
                        .getResources().getString(R.string.gala_network_error)));
                } else if (ex instanceof SocketTimeoutException) {
                    mListener.onFailure(new OkHttpException(
                        TIMEOUT_ERROR, GalaContext.applicationContext
                        .getResources().getString(R.string.gala_network_timeout)));
                } else if (ex instanceof ConnectException) {
                    mListener.onFailure(new OkHttpException(
                        OTHER_ERROR, GalaContext.applicationContext
                        .getResources().getString(R.string.gala_network_failed)));
                } else {
                    // Any other IOException keeps NETWORK_ERROR but uses the exception's own
                    // message, which can be null.
                    mListener.onFailure(new OkHttpException(
                        NETWORK_ERROR, ex.getMessage()));
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Reading the whole body here keeps network I/O off the main thread; only the bytes,
        // status and URL are handed to the posted runnable.
        final byte[] result = response.body().bytes();
        final int code = response.code();
        final String requesturl = "" + call.request().url();
        this.mDeliveryHandler.post(new Runnable() {
            @Override public void run() {
                handleResponse(result, code, requesturl);
            }
        });
    }

    private void handleResponse(byte[] result, int code, String requesturl) {
        // Checked before the body length, so a busy status is reported even when a body came back.
        if (code == CODE_BUSY) {
            // Without an activity context the English fallback text is used instead of the string
            // resource.
            if (GalaContext.mainActivityContext != null) {
                this.mListener.onFailure(new OkHttpException(CODE_BUSY,
                    GalaContext.mainActivityContext.getString(R.string.gala_network_frequent)));
            } else {
                this.mListener.onFailure(new OkHttpException(CODE_BUSY, "Frequent Requests"));
            }
            return;
        }
        if (result.length <= 0) {
            this.mListener.onFailure(new OkHttpException(this.NETWORK_ERROR, this.NETWORK_MSG));
            return;
        }
        try {
            if (this.mClass == null) {
                this.mListener.onSuccess(result);
                return;
            }
            // If deserialize or the reflective call throws, ret stays -999 and obj may stay null,
            // and both lead to the failure branch below.
            int ret = -999;//排除返回值为0的情况
            Object obj = null;
            try {
                obj = new ParserHelper(mClass).deserialize(result);
                // mClass must declare a public no-argument getRet whose result unboxes to int; a
                // missing method or a null return is caught just below.
                Method method = mClass.getMethod("getRet");
                ret = (int) method.invoke(obj);
                GalaLogManager.LogD("网络回包：" + obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With && binding tighter this reads (ret is neither 0 nor -1) or obj is null; so ret
            // 0 or -1 succeeds, while ret 5 fails with code 5 and message "5", and a parsed object
            // whose getRet threw fails with -999.
            if (ret != 0 && ret != -1 || obj == null) {
                this.mListener.onFailure(new OkHttpException(ret, "" + ret));
                Log.w("GalaLogManager-Okhttp",
                    "onResponse处理失败" + "\nurl:" + requesturl + "\n返回码：" + ret);
            } else {
                this.mListener.onSuccess(obj);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.mListener.onFailure(new OkHttpException(this.OTHER_ERROR, ex.getMessage()));
            Log.e("GalaLogManager-Okhttp", "onResponse处理失败=" + ex.getMessage());
        }
    }
}
