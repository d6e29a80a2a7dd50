// Stand-in for OneSignal's PropertiesModel: the user's properties (language; null until set).
package com.onesignal.user.internal.properties;

public final class PropertiesModel {
    private volatile String language;

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
