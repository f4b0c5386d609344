package we.studio.embed;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the EmbedSDK reporting service: each report logs its name and values under
 * "EmbedSDK".
 */
public class EmbedSDK {
    static final String TAG = "EmbedSDK";

    private static void report(String name, Object... values) {
        StringBuilder line = new StringBuilder(name);
        for (Object value : values) {
            line.append(' ').append(value);
        }
        Log.d(TAG, line.toString());
    }

    public static void reportGameMatch(Context context) {
        report("reportGameMatch");
    }

    public static void reportStartPlay(Context context, String itemId) {
        report("reportStartPlay", itemId);
    }

    public static void reportEndPlay(Context context, String itemId, String result, int timeS) {
        report("reportEndPlay", itemId, result, timeS);
    }

    public static void reportAdSceneShow(Context context, String sceneId) {
        report("reportAdSceneShow", sceneId);
    }

    public static void reportAdRewardClick(Context context, String sceneId) {
        report("reportAdRewardClick", sceneId);
    }

    public static void reportResourceRequired(Context context, String resourceType, double amount, String source) {
        report("reportResourceRequired", resourceType, amount, source);
    }

    public static void reportResourceUsed(Context context, String resourceType, double amount) {
        report("reportResourceUsed", resourceType, amount);
    }

    public static void reportWithDraw(Context context, String itemId, double amount) {
        report("reportWithDraw", itemId, amount);
    }

    public static void reportWithDrawFail(Context context, String itemId, double amount, String type, String description) {
        report("reportWithDrawFail", itemId, amount, type, description);
    }

    public static void reportPayment(Context context, String transactionId, String paymentType, String currencyType, String currencyAmount) {
        report("reportPayment", transactionId, paymentType, currencyType, currencyAmount);
    }

    public static void reportCustomEvent(Context context, String eventName, Map<String, String> values) {
        report("reportCustomEvent", eventName, values);
    }
}
