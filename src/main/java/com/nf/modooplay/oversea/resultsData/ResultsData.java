package com.nf.modooplay.oversea.resultsData;

import com.alibaba.fastjson.JSON;

// The answer sent back to Unity; subclasses add the values of one kind of call.
public class ResultsData {
    public String callBackName;
    public boolean success;
    public int code;
    public String msg;

    public ResultsData(String callBackName, boolean success, int code, String msg) {
        this.callBackName = callBackName;
        this.success = success;
        this.code = code;
        this.msg = msg;
    }

    /**
     * fastjson leaves null fields out by default. Using "" keeps the key in Unity's JSON.
     */
    static String str(String s) {
        return s == null ? "" : s;
    }

    @Override
    public String toString() {
        // Serialises the public fields of the runtime subclass too.
        return JSON.toJSONString(this);
    }
}
