/*
 * Runs the plug-in inside a Robolectric activity and feeds it commands read from standard input.
 * run initializes the managers in a fixed order and subscribes to Firebase_onEvent, then loops: it
 * echoes each line, dispatches on the first word, and calls runDue so that main-looper work and
 * any new permission request settle before the next line. runDue grants each request once, tracked
 * by mAnswered, and forwards the result to ModooplayManager. call and arguments use reflection to
 * pick a public method whose parameters the remaining words can fill.
 */
package com.nf.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.nf.ad.AdInfo;
import com.nf.ad.AdListener;
import com.nf.applovin.max.MaxService;
import com.nf.event.NFEvent;
import com.nf.modooplay.oversea.ModooplayManager;
import com.nf.notification.NFNotification;
import com.nf.talkingdata.TalkingDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

/**
 * Does the Unity game's part, and no more: sets the plug-in up as the game does at start, then
 * sends each line of standard input and prints what comes back. Lines:
 * "event text" pushes text on that NFNotification event; "showRewardAd place", "showNativeAd
 * place", "closeNativeAd" call MaxService; "call class method args" calls a method as Unity's
 * JNI does (Context arguments get the activity; an instance method goes to getInstance());
 * "wait seconds" lets that much game time pass.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /**
     * The request already answered. runDue compares by identity because getLastRequestedPermission
     * keeps returning the same request until a new one is made.
     */
    private ShadowActivity.PermissionsRequest mAnswered;

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to standard out, so plug-in logs appear between the echoed
        // commands.
        ShadowLog.stream = System.out;
        // setup() takes the activity through create, start and resume, so the content view exists
        // for initActivity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ModooplayManager.getInstance().setApplication(activity.getApplication(), new String[]{Manifest.permission.READ_PHONE_STATE});
        ModooplayManager.getInstance().initActivity(activity, (ViewGroup) activity.findViewById(android.R.id.content));
        TalkingDataManager.getInstance().initApplication(activity);
        // The listener prints each AdInfo during the callback, because AdInfo objects are pooled
        // and may be cleared once it returns.
        MaxService.getInstance().init(activity, "reward-unit", "native-unit", new AdListener() {
            @Override
            public void AdStatusListen(AdInfo adInfo) {
                print("AdStatusListen", adInfo);
            }

            @Override
            public void OnVideoAdReward(AdInfo adInfo) {
                print("OnVideoAdReward", adInfo);
            }
        });
        // onFirebaseEvent is package-private, but Subscribe still finds it and makes it
        // accessible. It replaces any earlier Firebase_onEvent subscriber.
        NFNotification.Subscribe("Firebase_onEvent", this, "onFirebaseEvent");
        runDue(activity);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Splits at the first space only: "Firebase_onEvent a b" gives the event
            // Firebase_onEvent and the text "a b".
            String[] words = line.split(" ", 2);
            String text = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case "showRewardAd":
                    MaxService.getInstance().showRewardAd(text);
                    break;
                case "showNativeAd":
                    MaxService.getInstance().showNativeAd(text);
                    break;
                case "closeNativeAd":
                    MaxService.getInstance().closeNativeAd();
                    break;
                case "wait":
                    // "wait 1.5" advances the virtual clock by 1500 ms and runs the tasks falling
                    // due in that span, such as back-off reloads. A missing or non-numeric value
                    // throws NumberFormatException and ends the run.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(text) * 1000)));
                    break;
                case "call":
                    call(activity, text.split(" "));
                    break;
                default:
                    // Any other first word is taken as an event name, pushed with type "". An
                    // event with no subscriber returns null and prints nothing.
                    printReturn(NFNotification.Push(words[0], "", text));
            }
            runDue(activity);
        }
    }

    void onFirebaseEvent(NFEvent event) {
        // For AdBaseSource analytics the type is "LogEvent", and the objects are the event name
        // followed by the params bundle.
        System.out.println("Firebase_onEvent " + event.mType + " " + Arrays.toString(event.mObjects));
    }

    private static void print(String name, AdInfo info) {
        System.out.println(name + " type=" + info.mType + " status=" + info.mStatus + " unit=" + info.adUnitId
                + " place=" + info.mPlaceId + " ecpm=" + info.ecpm + " error=" + info.mErrorMessage);
    }

    private static void printReturn(Object value) {
        if (value != null) {
            System.out.println("returned " + value);
        }
    }

    /**
     * Runs what the main looper has due, and answers a new permission request as a user who
     * allows it, forwarding the result as the game's activity does.
     */
    private void runDue(Activity activity) {
        // idle runs only the tasks due now; delayed ones wait for a "wait" command.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != mAnswered) {
            mAnswered = request;
            System.out.println("permission request " + request.requestCode + " " + Arrays.toString(request.requestedPermissions) + ": allowed");
            // Grants on the shadow application first, so permission checks made while handling the
            // result already see the permissions granted.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            ModooplayManager.getInstance().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * words: class, method, then the arguments that are not a Context.
     */
    private static void call(Activity activity, String[] words) throws Exception {
        // getMethods lists public methods only, inherited ones included. An unknown class name
        // throws ClassNotFoundException and ends the run.
        Class<?> target = Class.forName(words[0]);
        for (Method method : target.getMethods()) {
            // Methods with the name are tried in getMethods order, and the first whose parameters
            // the words fill is invoked. With two fitting overloads, which one runs is not fixed.
            Object[] args = method.getName().equals(words[1]) ? arguments(activity, method.getParameterTypes(), words) : null;
            if (args != null) {
                // An instance method needs a public getInstance callable without a receiver; its
                // result becomes the receiver.
                Object instance = Modifier.isStatic(method.getModifiers()) ? null : target.getMethod("getInstance").invoke(null);
                printReturn(method.invoke(instance, args));
                return;
            }
        }
        System.out.println("no method " + words[1] + " of " + words[0] + " takes " + (words.length - 2) + " arguments");
    }

    private static Object[] arguments(Activity activity, Class<?>[] types, String[] words) {
        // Parameters fill left to right. Any type the activity is an instance of, Context and
        // Object included, gets the activity without using a word. Example: (Context, int, String)
        // with words [cls, m, "3", "x"] gives [activity, 3, "x"], and next ends at 4, so the
        // method matches.
        Object[] args = new Object[types.length];
        int next = 2;
        for (int i = 0; i < types.length; i++) {
            if (types[i].isInstance(activity)) {
                args[i] = activity;
            } else if (next >= words.length) {
                return null;
            } else {
                String word = words[next++];
                if (types[i] == int.class) {
                    // A non-numeric word throws NumberFormatException here rather than rejecting
                    // the method.
                    args[i] = Integer.parseInt(word);
                } else if (types[i] == long.class) {
                    args[i] = Long.parseLong(word);
                } else if (types[i] == float.class) {
                    args[i] = Float.parseFloat(word);
                } else if (types[i] == String.class) {
                    args[i] = word;
                } else {
                    // Any other parameter type, such as boolean, double or an array, rejects the
                    // method.
                    return null;
                }
            }
        }
        // Leftover words also reject the method.
        return next == words.length ? args : null;
    }
}
