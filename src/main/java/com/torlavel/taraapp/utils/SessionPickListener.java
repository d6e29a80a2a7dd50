/*
 * PlayActivity implements it, and AlertDialogBuilder shows its picker layout when its listener is
 * one.
 */
package com.torlavel.taraapp.utils;

/** Hears the session ("OPEN"/"CLOSE") chosen in the session picker. */
public interface SessionPickListener {
    void onSessionPicked(String session);
}
