package com.nf.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class NFSetting {


    private static SharedPreferences mRead;
    /**
     * Cached from the first context; every method shares the "myData" file.
     */
    private static SharedPreferences getSharedPreferences(Context context){
        if(mRead==null){
            mRead = context.getSharedPreferences("myData", Context.MODE_PRIVATE);
        }
        return mRead;
    }

    public static void setMap(Context context,Map<String,String>map){
        SharedPreferences.Editor mEditor = getSharedPreferences(context).edit();
        for(Map.Entry<String, String> entry: map.entrySet()) {
            mEditor.putString(entry.getKey(),entry.getValue());
        }
        // apply writes asynchronously, so a crash right after may lose the change.
        mEditor.apply();
    }

    public static void setString(Context context, String key,String value){
        SharedPreferences.Editor mEditor = getSharedPreferences(context).edit();
        mEditor.putString (key , value);
        mEditor.apply();
    }

    public static void setInt(Context context, String key,int value){
        SharedPreferences.Editor mEditor = getSharedPreferences(context).edit();
        mEditor.putInt (key , value);
        mEditor.apply();
    }

    public static String getString(Context context, String key){
        SharedPreferences read = getSharedPreferences(context);
        // Missing keys read as the string "0", not null.
        return  read.getString (key , "0");
    }

    public static int getInt(Context context, String key){
        SharedPreferences read = getSharedPreferences(context);
        return  read.getInt (key , 0);
    }

}
