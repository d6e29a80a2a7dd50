/*
 * Plain holder pairing one notice's title with its message text.
 */
package models;

public final class NoticeItem {
    public String message;
    public String title;
}
