/*
 * Checks NFNotification's name-based dispatch: Push finds the method subscribed by name on a
 * handler object, passes it an NFEvent and returns its result. Push returns null when nothing is
 * subscribed, after Unsubscribe, and when the handler throws.
 */
package com.nf.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nf.event.NFEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NFNotificationTest {
    static class Handler {
        /**
         * The handler method is private, yet Subscribe still reaches it by name.
         */
        private String answer(NFEvent event) {
            return event.mType + ":" + event.getString();
        }

        void fail(NFEvent event) {
            throw new IllegalStateException("handler failed");
        }
    }

    @Test
    public void pushReachesTheSubscriberAndReturnsItsAnswer() {
        Handler handler = new Handler();
        assertNull(NFNotification.Push("test_answer", "type", "hello"));
        NFNotification.Subscribe("test_answer", handler, "answer");
        assertEquals("type:hello", NFNotification.Push("test_answer", "type", "hello"));
        // With no payload argument, getString gives null, which prints as "null".
        assertEquals("type:null", NFNotification.Push("test_answer", "type"));

        NFNotification.Subscribe("test_fail", handler, "fail");
        // The handler's exception does not reach the caller; Push returns null.
        assertNull(NFNotification.Push("test_fail", "type", "hello"));

        NFNotification.Unsubscribe("test_answer");
        assertNull(NFNotification.Push("test_answer", "type", "hello"));
    }
}
