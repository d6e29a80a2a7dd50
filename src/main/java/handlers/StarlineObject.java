/*
 * Serializable pair of a game's name and id, passed between screens as an intent extra.
 */
package handlers;

import java.io.Serializable;

/** A starline game handed to StarlineDataScreen (extra "stralineobject"). */
public final class StarlineObject implements Serializable {
    public String gameName;
    public String gameId;
}
