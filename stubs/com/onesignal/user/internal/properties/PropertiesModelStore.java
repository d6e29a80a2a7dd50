// Stand-in for OneSignal's PropertiesModelStore: holds the user's single properties model.
package com.onesignal.user.internal.properties;

public final class PropertiesModelStore {
    private final PropertiesModel model = new PropertiesModel();

    public PropertiesModel getModel() {
        return this.model;
    }
}
