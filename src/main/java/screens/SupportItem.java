/*
 * Plain support-entry record; the dashboard test reads supportItems entries by title.
 */
package screens;

public final class SupportItem {
    public String id;
    public String title;
    public String answer;
}
