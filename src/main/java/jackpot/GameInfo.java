/*
 * Serializable holder of a game's identity, passed between screens as an intent extra.
 */
package jackpot;

import java.io.Serializable;

/** A jackpot or starline game (extra "kingjackpotobject"): title/game_id on JackpotDataScreen, name/id on the play screens. */
public final class GameInfo implements Serializable {
    public String id;
    public String name;
    public String title;
    public String game_id;
}
