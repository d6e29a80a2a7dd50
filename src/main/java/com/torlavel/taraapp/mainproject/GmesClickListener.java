/*
 * Click handler for the first seven game tiles of GmesActivity. Each instance keeps its kind, and
 * a click maps that kind through TILES to a tile number that PlayActivity.playTile turns into a
 * game type and session.
 */
package com.torlavel.taraapp.mainproject;

import android.view.View;

/** Game tiles of GmesActivity (kinds 0-6); each opens PlayActivity for its tile's game type. */
public final class GmesClickListener implements View.OnClickListener {
    /** The tile number of each kind. */
    private static final int[] TILES = {2, 23, 24, 3, 4, 5, 6};
    public final GmesActivity activity;
    public final int kind;

    public GmesClickListener(GmesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // kind must be 0-6, the length of TILES. For example, kind 0 gives tile 2, which playTile
        // turns into game type 2 in OPEN, and kind 1 gives tile 23, which becomes type 5 in CLOSE.
        PlayActivity.playTile(activity, TILES[kind]);
    }
}
