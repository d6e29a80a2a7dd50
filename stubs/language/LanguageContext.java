// Stand-in for OneSignal's ILanguageContext: the language the user is reported under.
package language;

public interface LanguageContext {
    String getLanguage();

    void setLanguage(String value);
}
