// Stand-in for R8-outlined helpers: string concatenation and a null check.
package com.google.android.material.datepicker;

import java.util.Objects;

public final class f_2 {
    public static String o(String first, String second) {
        return first + second;
    }

    public static String d(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static void m(Object value) {
        Objects.requireNonNull(value);
    }
}
