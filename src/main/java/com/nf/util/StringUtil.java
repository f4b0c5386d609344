/*
 * Provides a null-or-empty string test and a deprecated pass-through to NFBundle.PutBundle.
 */
package com.nf.util;

import android.os.Bundle;

public class StringUtil {
    public static boolean isStringEmpty(String s ){

        // Null counts as empty, so callers need no separate null check.
        return  s == null || s.isEmpty();
    }


    @Deprecated
    /**
     * 从 NFBundle 这个方法，只是起到管道的作用
     * */
    public static  void PutBundle(String k, String v, Bundle b){
        if(b!=null){
            NFBundle.PutBundle(k,v,b);
        }
    }


}
