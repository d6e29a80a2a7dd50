/*
 * Plain holder pairing a video's descriptive content with its link text.
 */
package models;

public final class VideoItem {
    public String content;
    public String link;
}
