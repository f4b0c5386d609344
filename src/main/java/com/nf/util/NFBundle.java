/*
 * Wraps an Android Bundle together with an event name and reuses these wrappers through a static
 * pool of at most 20. Create takes a pooled object when one is available, or builds a new one, and
 * always attaches a fresh Bundle. recycle clears the object and returns it to the pool if there is
 * room. PutBundle stores each value with a type chosen by the key's suffix.
 */
package com.nf.util;

import android.os.Bundle;

import com.nf.notification.NFNotification;

import java.util.ArrayList;
import java.util.List;

public class NFBundle
{
    /**
     * mListCount is a compile-time constant, so it is already 20 here despite being declared
     * below.
     */
    private static final List<NFBundle> mBundlePool = new ArrayList<>(NFBundle.mListCount);
    public String mEventName;
    private Bundle mParams;
    public boolean isAutoRecycling = false;
    final static int mListCount=20;

    private NFBundle(){
        this.mEventName = "";
    }


    public static NFBundle Create(){
        NFBundle ret = null;
        try{

            synchronized (mBundlePool){
                // Takes the first pooled object; an exception is reported on the bus and a new
                // object is built instead.
                if(mBundlePool.size()>0){
                    ret = mBundlePool.get(0);
                    mBundlePool.remove(ret);
                }
            }
        }
        catch (Exception e){
            NFNotification.Push("Firebase_Data_Log","LogException",e);
        }


        if(ret == null){
            ret = new NFBundle();
        }
        // A fresh Bundle every time means a reused wrapper carries no old parameters.
        ret.mParams = new Bundle();
        return ret;
    }

    public static NFBundle Create(String key, String value){
        return Create(key,value,false);
    }
    public static NFBundle CreateAuto(String key, String value){
        return Create(key,value,true);
    }

    public static NFBundle Create(String key, String value,boolean auto){
        NFBundle b=Create();
        // The flag is only stored here and cleared by recycle; callers decide what it means.
        b.isAutoRecycling=auto;
        b.mParams.putString(key,value);
        return b;
    }

    public Bundle bundle(){
        return mParams;
    }

    public String toString(){
        return mEventName+";bundle="+mParams.toString();
    }

    /**
     * After recycle the Bundle is null; calling bundle or putBundle on this object is unsafe until
     * Create hands it out again. The pool is guarded by the same lock as in Create.
     */
    public void recycle(){
        isAutoRecycling = false;
        mEventName  = "";

        synchronized (mBundlePool){
            // When the pool is full, the object is not added, keeps its Bundle and is simply left
            // for garbage collection.
            if(mBundlePool.size() < mListCount){
                mParams = null;
                mBundlePool.add(this);
            }
        }
    }

    public static void Recycle(NFBundle b){

        if(b!=null)b.recycle();
    }

    public void putBundle(String k, String v){
        PutBundle(k,v,mParams);
    }

    /**
     * The suffix is stripped and decides the stored type: "score_int" with "7" calls
     * putInt("score", 7). Unparsable numbers throw NumberFormatException, and "_bool" stores true
     * only for "true", ignoring case. Keys without a known suffix are stored as strings under the
     * full key.
     */
    public static  void PutBundle(String k, String v, Bundle b){
        if(b!=null){
            int l=k.length();
            if(k.endsWith("_int")){
                l-=4;
                b.putInt(k.substring(0, l), Integer.parseInt(v));
           }
            else if(k.endsWith("_long")){
                l-=5;
                b.putLong(k.substring(0,l),Long.parseLong(v));
            }
            else if(k.endsWith("_double")){
                l -= 7;
                b.putDouble(k.substring(0, l), Double.parseDouble(v));
            }
            else if(k.endsWith("_bool")){
                l -= 5;
                b.putBoolean(k.substring(0, l), Boolean.parseBoolean(v));
            }
            else{
                b.putString(k,v);
            }


        }
    }
}
