// Stand-in for the Huawei SDK (HMS), not the real library.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
