// Stand-in for OneSignal's push subscription: its id is null until the push service assigns one.
package com.onesignal.user.internal;

public final class PushSubscription {
    volatile String id;

    public String getId() {
        return this.id;
    }
}
