package com.rendario.galabasesdk.base;

import android.app.Application;

/**
 * Base of the channel's application.
 */
public class GalaBaseApplication extends Application {
}
