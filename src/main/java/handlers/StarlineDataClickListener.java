/*
 * Opens the starline play screen for one game. Each icon's listener carries its position, so the
 * click maps to a game-type code.
 */
package handlers;

import android.view.View;

import com.torlavel.taraapp.mainproject.PlayActivity;
import com.torlavel.taraapp.starline.StarlineDataScreen;
import com.torlavel.taraapp.starline.StarlinePlayActivity;

/**
 * StarlineDataScreen's eight game icons: single digit, single pana, double pana, triple pana,
 * SP DP TP, odd even, SP motor, DP motor.
 */
public final class StarlineDataClickListener implements View.OnClickListener {
    /**
     * Indexed by the icon's position 0 to 7; position 4, for example, sends type 8. An index
     * outside that range throws.
     */
    private static final String[] GAME_TYPES = {"1", "3", "4", "5", "8", "9", "10", "11"};
    public final StarlineDataScreen activity;
    public final StarlineObject game;
    public final int index;

    public StarlineDataClickListener(StarlineDataScreen activity, StarlineObject game, int index) {
        this.activity = activity;
        this.game = game;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        PlayActivity.play(activity, StarlinePlayActivity.class, game.gameId, game.gameName, GAME_TYPES[index], null);
    }
}
