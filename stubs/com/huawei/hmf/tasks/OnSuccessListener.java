// Stand-in for the Huawei SDK (HMS), not the real library.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
