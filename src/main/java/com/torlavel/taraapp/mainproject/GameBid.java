/*
 * Holds the fields of one bid (ids, digit, pana, session, game name and type, points), each read
 * and written only through its getter and setter pair. @Keep stops code shrinkers from removing or
 * renaming the class, so these names survive in release builds.
 */
package com.torlavel.taraapp.mainproject;

import androidx.annotation.Keep;

@Keep
public class GameBid {

    String gameId;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    String _id;

    String digit;

    /**
     * The only field with a default: digitpana reads as an empty string until set, while every
     * other field reads null.
     */
    String digitpana = "";

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    String session;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getDigit() {
        return this.digit;
    }

    public void setDigit(String digit) {
        this.digit = digit;
    }



    public String getDigitpana() {
        return digitpana;
    }

    public void setDigitpana(String digitpana) {
        this.digitpana = digitpana;
    }

    public String getGamename() {
        return this.gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGmetype() {
        return this.gmetype;
    }

    public void setGmetype(String gmetype) {
        this.gmetype = gmetype;
    }

    public String getPana() {
        return this.pana;
    }

    public void setPana(String pana) {
        this.pana = pana;
    }

    public String getPoint() {
        return this.point;
    }

    public void setPoint(String point) {
        this.point = point;
    }


    String gamename;

    String gmetype;

    String pana;


    String point;

}
