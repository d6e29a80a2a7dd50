/*
 * Plain market record; Serializable lets it travel whole inside an Intent extra.
 */
package models;

import java.io.Serializable;

/** A main market handed to GmesActivity (extra "mDatagm"). */
public final class GameData implements Serializable {
    public String title;
    public String gameId;
    public String gameName;
}
