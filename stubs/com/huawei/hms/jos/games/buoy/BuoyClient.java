// Stand-in for the Huawei SDK (HMS), not the real library: remembers whether the buoy shows.
package com.huawei.hms.jos.games.buoy;

public class BuoyClient {
    private boolean showing;

    public void showFloatWindow() {
        showing = true;
    }

    public void hideFloatWindow() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
