package com.richox.base;

/** Stand-in for the RichOX SDK's init callback. */
public interface InitCallback {
    void onSuccess();

    void onFailed(int code, String msg);
}
