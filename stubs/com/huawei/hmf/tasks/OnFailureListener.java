// Stand-in for the Huawei SDK (HMS), not the real library.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
