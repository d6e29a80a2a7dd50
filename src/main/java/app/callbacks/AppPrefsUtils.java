/*
 * Reads and writes the app's string preferences, keeps the payment gateway settings of the session
 * in static fields, and computes the jodi families.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;

/** The app's preferences (file TARA567APP) and the payment gateway settings of the session. */
public final class AppPrefsUtils {
    /**
     * These gateway fields are null until some code assigns them.
     */
    public static String razorpayGatewayKey;
    public static String razorpayGatewayApi;
    public static String razorpaySuccessUrl;
    public static String imbGatewayKey;
    public static String imbSuccessUrl;
    public static String gatewayUrl = System.getProperty("tara.gateway.url", "http://localhost:8080/gateway/pay");
    /** Suffix of the bid-summary title: the market date. */
    public static String titleSuffix = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());

    public static SharedPreferences getPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences("TARA567APP", 0);
    }

    public static String getString(Context context, String key) {
        // A missing key gives an empty string, never null.
        return getPrefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply writes in the background, so the call returns before the value reaches disk, but
        // later reads see the new value at once.
        getPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * The jodi families: digits d and d+5 are one class, and each family holds every jodi whose two
     * digits fall in the same two classes (e.g. 12 17 21 26 62 67 71 76).
     */
    public static ArrayList<String[]> getDigitGroups() {
        ArrayList<String[]> groups = new ArrayList<>();
        // first and second run over classes 0 to 4 with second >= first, giving 15 families. The
        // 10 families with two classes hold 8 jodis each and the 5 with one class (for example 00
        // 05 50 55) hold 4 each, 100 jodis in all.
        for (int first = 0; first < 5; first++) {
            for (int second = first; second < 5; second++) {
                // The LinkedHashSet drops repeats and keeps insertion order, so the 1/2 family
                // lists 12 21 17 71 62 26 67 76.
                LinkedHashSet<String> group = new LinkedHashSet<>();
                for (int a : new int[]{first, first + 5}) {
                    for (int b : new int[]{second, second + 5}) {
                        group.add("" + a + b);
                        group.add("" + b + a);
                    }
                }
                groups.add(group.toArray(new String[0]));
            }
        }
        return groups;
    }
}
