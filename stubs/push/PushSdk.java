// Stand-in for the OneSignal SDK facade: one in-process SDK holding the in-app message triggers and the user.
package push;

import com.onesignal.user.internal.UserManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PushSdk {
    private static final PushSdk sdk = new PushSdk();
    private static final UserManager user = new UserManager();
    public final InAppMessages inAppMessages = new InAppMessages();

    public static PushSdk getSdk() {
        return sdk;
    }

    public static UserManager getUser() {
        return user;
    }

    public InAppMessages getInAppMessages() {
        return this.inAppMessages;
    }

    // In-app message triggers, by name; a message whose trigger matches may be shown.
    public static final class InAppMessages {
        public final Map<String, String> triggers = new ConcurrentHashMap<>();

        public void addTrigger(String key, String value) {
            this.triggers.put(key, value);
        }
    }
}
