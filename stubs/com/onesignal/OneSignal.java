// Stand-in for the OneSignal SDK facade: one in-process SDK holding the in-app message triggers and the user.
package com.onesignal;

import com.onesignal.user.internal.UserManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OneSignal {
    private static final UserManager user = new UserManager();
    private static final InAppMessages inAppMessages = new InAppMessages();

    public static UserManager getUser() {
        return user;
    }

    public static InAppMessages getInAppMessages() {
        return inAppMessages;
    }

    // In-app message triggers, by name; a message whose trigger matches may be shown.
    public static final class InAppMessages {
        public final Map<String, String> triggers = new ConcurrentHashMap<>();

        public void addTrigger(String key, String value) {
            // Only records the trigger; nothing here evaluates messages or shows one, as the SDK
            // would.
            this.triggers.put(key, value);
        }
    }
}
