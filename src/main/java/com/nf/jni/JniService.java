package com.nf.jni;

import com.unity3d.player.UnityPlayer;

public class JniService {
    /**
     * Sends msg to method of the Unity game object obj; a null msg goes as "".
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        UnityPlayer.UnitySendMessage(obj, method, msg == null ? "" : msg);
    }
}
