package com.unity3d.player;

/**
 * Stand-in for the Unity engine's player, which receives the plug-in's messages to the game:
 * here each message is printed as one line on standard output.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String obj, String method, String msg) {
        // Unity would deliver msg to method on the named GameObject; this stub only prints it.
        System.out.println("UnitySendMessage " + obj + "." + method + " " + msg);
    }
}
