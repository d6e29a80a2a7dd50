/*
 * Click handler for the rest of GmesActivity's buttons. kind indexes TILES, and the tile number
 * goes to PlayActivity.playTile, except for kind 10, which goes back. The 0 stored at index 10 is
 * therefore never used as a tile.
 */
package com.torlavel.taraapp.mainproject;

import android.view.View;

/**
 * GmesActivity's back button (kind 10) and game tiles (every other kind 0-29), each tile opening
 * PlayActivity for its game type. As the record of DispatchHolder.saveInTransaction it is a
 * WorkManager Preference row (key, value).
 */
public final class WorkSpecRecord implements View.OnClickListener {
    /** The tile number of each kind (kind 10 is the back button). */
    private static final int[] TILES = {7, 8, 9, 10, 25, 26, 27, 28, 29, 30, 0, 11, 12, 13, 14, 15, 31, 32, 33, 34, 16, 1, 17, 18, 19, 35, 36, 20, 21, 22};
    public final GmesActivity activity;
    public final int kind;
    public String key;
    public Long value;

    public WorkSpecRecord(GmesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // kind must be 0-29. For example, kind 4 gives tile 25, which is game type 7 in CLOSE, and
        // kind 21 gives tile 1, which is type 1 in OPEN.
        switch (this.kind) {
            case 10:
                activity.onBackPressed();
                return;
            default:
                PlayActivity.playTile(activity, TILES[kind]);
        }
    }
}
