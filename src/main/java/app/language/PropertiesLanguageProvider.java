/*
 * Reads and writes the language kept in the properties model store, using a device-supplied
 * language only when the stored one is null. Both methods go through the store's current model on
 * every call rather than caching it.
 */
package app.language;

import com.onesignal.user.internal.properties.PropertiesModelStore;

import kotlin.jvm.internal.Intrinsics;

import language.LanguageContext;

public final class PropertiesLanguageProvider implements LanguageContext {
    private final PropertiesModelStore _propertiesModelStore;
    private DeviceLanguageProvider deviceLanguageProvider;

    public PropertiesLanguageProvider(PropertiesModelStore _propertiesModelStore) {
      // Fails fast on a null store, since both methods dereference it.
      Intrinsics.checkNotNullParameter(_propertiesModelStore, "_propertiesModelStore");
        this._propertiesModelStore = _propertiesModelStore;
        this.deviceLanguageProvider = new DeviceLanguageProvider();
    }

    @Override
    public String getLanguage() {
        // Read afresh on each call, so a value written through setLanguage wins over the device
        // language from then on.
        String language = this._propertiesModelStore.getModel().getLanguage();
        // Fall back to the device language when no language is stored
        if (language == null) {
            language = this.deviceLanguageProvider.getLanguage();
        }

        return language;
    }

    @Override
    public void setLanguage(String value) {
      // Null is rejected before reaching the model.
      Intrinsics.checkNotNullParameter(value, "value");
        this._propertiesModelStore.getModel().setLanguage(value);
    }
}
