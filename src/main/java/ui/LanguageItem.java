/*
 * Plain language record: English name, name in its own script, and id.
 */
package ui;

public final class LanguageItem {
    public String englishName;
    public String originalName;
    public String id;
}
