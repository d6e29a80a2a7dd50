// Stand-in for OneSignal's UserManager: the user's push subscription and the observers of user state changes.
package com.onesignal.user.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import userstate.UserStateChange;
import userstate.UserStateObserver;

public final class UserManager {
    private final PushSubscription pushSubscription = new PushSubscription();
    private final List<UserStateObserver> observers = new CopyOnWriteArrayList<>();

    public PushSubscription getPushSubscription() {
        return this.pushSubscription;
    }

    public void addObserver(UserStateObserver observer) {
        this.observers.add(observer);
    }

    // SDK side: the push service has assigned a subscription id; every observer is told.
    public void setPushSubscriptionId(String id) {
        this.pushSubscription.id = id;
        // The SDK tells user-state observers of user id changes, not of a new push subscription id
        // as here.
        UserStateChange change = new UserStateChange();
        for (UserStateObserver observer : this.observers) {
            observer.onUserStateChange(change);
        }
    }
}
