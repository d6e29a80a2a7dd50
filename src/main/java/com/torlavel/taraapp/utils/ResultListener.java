/*
 * AlertDialogBuilder calls all three methods in turn on OK, so an implementer overriding more than
 * one hears the same status more than once.
 */
package com.torlavel.taraapp.utils;

/** Hears the status of a message dialog's OK; implementers override the one name they use. */
public interface ResultListener {
    default void onResult(String status) {
    }

    default void handleSubmit(String status) {
    }

    default void onStatusTrue(String status) {
    }
}
