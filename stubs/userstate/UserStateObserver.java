// Stand-in for OneSignal's IUserStateObserver: told when the user state changes.
package userstate;

public interface UserStateObserver {
    void onUserStateChange(UserStateChange change);
}
