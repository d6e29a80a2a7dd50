/*
 * Holds one mutable Activity reference in a public field for sharing.
 */
package models;

import android.app.Activity;

public final class ActivityHolder {
    public Activity activity;
}
