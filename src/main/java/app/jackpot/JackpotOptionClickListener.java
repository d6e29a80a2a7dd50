/*
 * Starts the jackpot play screen for one of four options. It maps the option index to a game type
 * code and hands that, with the game's id and title, to PlayActivity.play.
 */
package app.jackpot;

import android.view.View;

import com.torlavel.taraapp.kingjackpot.JackpotDataScreen;
import com.torlavel.taraapp.kingjackpot.KingJackpotPlayActivity;
import com.torlavel.taraapp.mainproject.PlayActivity;

import jackpot.GameInfo;

/** JackpotDataScreen's four options: jodi (0), red bracket (1), group jodi (2), digit based jodi (3). */
public final class JackpotOptionClickListener implements View.OnClickListener {
    /**
     * Indexed by option, so option 1 sends "7". The option must be 0 to 3, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] GAME_TYPES = {"2", "7", "12", "13"};
    public final JackpotDataScreen activity;
    public final GameInfo game;
    public final int option;

    public JackpotOptionClickListener(JackpotDataScreen activity, GameInfo game, int option) {
        this.activity = activity;
        this.game = game;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        PlayActivity.play(activity, KingJackpotPlayActivity.class, game.game_id, game.title, GAME_TYPES[option], null);
    }
}
