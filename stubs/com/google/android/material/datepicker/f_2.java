// Stand-in for R8-outlined helpers: string concatenation.
package com.google.android.material.datepicker;

public final class f_2 {
    public static String o(String first, String second) {
        return first + second;
    }

    public static String d(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
