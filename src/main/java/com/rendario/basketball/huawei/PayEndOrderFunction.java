/*
 * call appends the game's purchase data strings to purchaseDatas and schedules a TimerTask that
 * posts message 0 to mHandler every 300 ms. Each handled message passes the entry at index to
 * IAPSupport.ConsumeOwnedPurchase. When index reaches the end of the list, the handler cancels the
 * timer and clears the queue.
 */
package com.rendario.basketball.huawei;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

//接收传入的购买数据，定时逐个消耗
public class PayEndOrderFunction implements GalaSdkIFunction {

    public Object call(String params, Activity activity) {
        _activity = activity;

        try {
            if (timer == null) {
                timer = new Timer();
            }

            if (purchaseDatas == null) {
                purchaseDatas = new ArrayList<>();
            }
			
			JSONObject json = new JSONObject(params);
            // Entries are joined by the literal token {#}, so "a{#}b" yields ["a", "b"]; a string
            // without the token yields one entry.
            String[] transIds = json.getString("transIds").split("\\{#\\}");
			
            // New entries are appended, so a call made while earlier entries are still being
            // consumed extends the same queue.
            purchaseDatas.addAll(Arrays.asList(transIds));
            if (purchaseDatas != null && purchaseDatas.size() > 0) {
                // The task runs on the Timer's own thread with no initial delay, so it only posts
                // a message and leaves the consuming to the handler.
                timer.schedule(new TimerTask() {
                    public void run() {

                        Message message = new Message();
                        message.what = 0;
                        mHandler.sendMessage(message);
                    }

                }, 0, 300);
            }

        } catch (Exception e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }

        return "";
    }

    private Activity _activity;

    private Timer timer;

    private List<String> purchaseDatas;
    private int index = 0;

    // 每次消息消耗一笔，全部消耗完后停止定时器
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                try {
                    if (purchaseDatas != null && index < purchaseDatas.size()) {
                        String purchaseData = purchaseDatas.get(index);
                        IAPSupport.ConsumeOwnedPurchase(_activity, purchaseData);
                        index++;
                    } else {
                        // The reset happens on the first tick after the last entry; purchaseDatas
                        // becomes null, so the next call allocates a new list.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        index = 0;
                        purchaseDatas = null;
                    }
                } catch (Exception e) {
                    GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
                }
            }
        }
    };

}
