/*
 * Holds no members; its public constructor only delegates to the private one.
 */
package app.language;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LanguageHelper {
    private LanguageHelper() {}

    public LanguageHelper(DefaultConstructorMarker constructorMarker) {
        this();
    }
}
