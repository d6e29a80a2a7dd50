// Stand-in for OneSignal's UserChangedState: the event handed to UserStateObserver.
package userstate;

/**
 * This stub carries no state, unlike OneSignal's, which holds the current user state.
 */
public final class UserStateChange {
}
