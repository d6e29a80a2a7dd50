// Stand-in for OneSignal's device language provider: the language of the device's default locale.
package app.language;

import java.util.Locale;

/**
 * Returns the bare language code, whereas OneSignal's provider maps old codes such as iw and adds
 * the country for Chinese.
 */
public final class DeviceLanguageProvider {
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
