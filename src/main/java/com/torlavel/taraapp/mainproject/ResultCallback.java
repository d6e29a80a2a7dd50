/*
 * Gives back two strings in a single onResult call.
 */
package com.torlavel.taraapp.mainproject;

public interface ResultCallback {
    void onResult(String character, String number);
}
