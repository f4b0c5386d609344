package com.richox.base;

/** Stand-in for the RichOX SDK's result callback: every call answers through exactly one of these. */
public interface CommonCallback<T> {
    void onSuccess(T response);

    void onFailed(int code, String msg);
}
