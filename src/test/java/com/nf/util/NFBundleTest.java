/*
 * Tests three helpers of the util package under Robolectric, which lets Android's Bundle and
 * Activity run on the JVM. The NFBundle test checks that a recycled object comes back from Create
 * with its fields reset. The PutBundle test checks that a key suffix chooses the value type and is
 * dropped from the stored key. The NFSetting test checks stored strings, ints and map entries, and
 * that keys never set read back as zero. Only the first test uses NFBundle's static pool, and its
 * order of Create, Recycle and Create is what it checks.
 */
package com.nf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NFBundleTest {
    @Test
    public void recycledBundlesAreHandedOutAgainEmpty() {
        // Calls Create mListCount times before the Recycle below, so the assertions can expect the
        // next Create to return the recycled object itself.
        for (int i = 0; i < NFBundle.mListCount; i++) {
            NFBundle.Create();
        }
        NFBundle bundle = NFBundle.CreateAuto("level", "3");
        assertTrue(bundle.isAutoRecycling);
        assertEquals("3", bundle.bundle().getString("level"));
        // Sets an event name so the test can see that it comes back as an empty string after
        // recycling.
        bundle.mEventName = "level_up";
        NFBundle.Recycle(bundle);

        NFBundle again = NFBundle.Create();
        assertSame(bundle, again);
        assertFalse(again.isAutoRecycling);
        assertEquals("", again.mEventName);
        assertTrue(again.bundle().isEmpty());
    }

    @Test
    public void putBundleTypesValuesByKeySuffix() {
        Bundle bundle = new Bundle();
        // A suffix such as _int chooses how the value is parsed and is dropped from the stored
        // key, so score_int is read back with getInt("score").
        NFBundle.PutBundle("score_int", "5", bundle);
        // 9000000000 is above the int maximum of 2147483647, so this value is passed with the
        // _long suffix.
        NFBundle.PutBundle("time_long", "9000000000", bundle);
        NFBundle.PutBundle("rate_double", "0.5", bundle);
        NFBundle.PutBundle("vip_bool", "true", bundle);
        NFBundle.PutBundle("name", "Lily", bundle);
        StringUtil.PutBundle("lives_int", "3", bundle);
        assertEquals(5, bundle.getInt("score"));
        assertEquals(9000000000L, bundle.getLong("time"));
        assertEquals(0.5, bundle.getDouble("rate"), 0);
        assertTrue(bundle.getBoolean("vip"));
        assertEquals("Lily", bundle.getString("name"));
        assertEquals(3, bundle.getInt("lives"));
        // Six puts give six keys, so no entry is also kept under its suffixed name.
        assertEquals(6, bundle.size());
        assertThrows(NumberFormatException.class, () -> NFBundle.PutBundle("coins_int", "many", bundle));
        assertTrue(StringUtil.isStringEmpty(""));
        assertFalse(StringUtil.isStringEmpty("a"));
    }

    @Test
    public void settingsAreStoredAndMissingOnesReadAsZero() {
        // Robolectric builds and starts a real Activity, which is passed to each NFSetting call.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NFSetting.setString(activity, "name", "Lily");
        NFSetting.setInt(activity, "level", 7);
        Map<String, String> map = new HashMap<>();
        map.put("coins", "120");
        NFSetting.setMap(activity, map);
        assertEquals("Lily", NFSetting.getString(activity, "name"));
        assertEquals(7, NFSetting.getInt(activity, "level"));
        assertEquals("120", NFSetting.getString(activity, "coins"));
        // A key that was never stored reads back as "0" from getString and as 0 from getInt, not
        // as null or an exception.
        assertEquals("0", NFSetting.getString(activity, "never_set"));
        assertEquals(0, NFSetting.getInt(activity, "never_set"));
    }
}
