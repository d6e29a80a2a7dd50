/*
 * Plain holder of three strings, all null until set.
 */
package com.torlavel.taraapp.mainproject;

public final class PlayRecord {
    public String date;
    public String name;
    public String value;
}
