// Stand-in for the Huawei SDK (HMS), not the real library: a result code and, where the user has
// to act, the intent of the screen that resolves it.
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class Status {
    private final int statusCode;
    private final Intent resolution;

    public Status(int statusCode, Intent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode)
        throws IntentSender.SendIntentException {
        // Starts the intent directly, whereas the SDK's Status launches a PendingIntent's sender.
        activity.startActivityForResult(resolution, requestCode);
    }
}
