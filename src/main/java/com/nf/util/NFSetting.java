/*
 * Stores and reads string and int values in a single private SharedPreferences file named "myData"
 * through static helpers; every write is committed asynchronously with apply.
 */
package com.nf.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class NFSetting {


    /**
     * Opened from the first context given and cached; later context arguments are ignored.
     */
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences getSharedPreferences(Context context){
        if(mSharedPreferences==null){
            mSharedPreferences = context.getSharedPreferences("myData", Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    /**
     * All entries go through one editor, so the whole map is written by a single apply.
     */
    public static void setMap(Context context,Map<String,String>map){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        for(Map.Entry<String, String> entry: map.entrySet()) {
            editor.putString(entry.getKey(),entry.getValue());
        }
        editor.apply();
    }

    public static void setString(Context context, String key,String value){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString (key , value);
        editor.apply();
    }

    public static void setInt(Context context, String key,int value){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt (key , value);
        editor.apply();
    }

    public static String getString(Context context, String key){
        SharedPreferences read = getSharedPreferences(context);
        // A missing key reads as "0", not null or empty.
        return  read.getString (key , "0");
    }

    public static int getInt(Context context, String key){
        SharedPreferences read = getSharedPreferences(context);
        // A missing key reads as 0, which cannot be told apart from a stored 0.
        return  read.getInt (key , 0);
    }

}
