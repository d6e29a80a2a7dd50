/*
 * Static helpers the screens use to start a signed request body, make the request nonce, read
 * trimmed EditText values and fill GameBid entries. Many methods are one-line aliases that forward
 * to one implementation. Changing behavior therefore means editing createParams, generateNonce,
 * trimmedText, textEquals, textToInt, appendPreference, appendPreferenceAndSetError, addPoint or
 * applyPoint.
 */
package util;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.torlavel.taraapp.mainproject.GameBid;

import java.util.List;

import request.RequestParams;

/** Request building and bid-entry helpers shared by the screens. */
public final class BidInputUtils {
    /**
     * Every screen starts its body here, so the given pair is always the first key of the signed
     * JSON text.
     */
    public static RequestParams createParams(String key, String value) {
        RequestParams params = new RequestParams();
        params.put(key, value);
        return params;
    }

    public static RequestParams newParams(String key, String value) { return createParams(key, value); }

    public static RequestParams paramsOf(String key, String value) { return createParams(key, value); }

    /** The request nonce: the current time divided by divisor (1000 = seconds). */
    public static String generateNonce(long divisor) {
        // Integer division drops the remainder, e.g. 1700000000123 ms with divisor 1000 gives
        // "1700000000"; divisor 0 throws ArithmeticException.
        return String.valueOf(System.currentTimeMillis() / divisor);
    }

    public static String timestamp(long divisor) { return generateNonce(divisor); }

    public static String getTimestamp(long divisor) { return generateNonce(divisor); }

    public static String generateKey(long divisor) { return generateNonce(divisor); }

    public static String generateToken(long divisor) { return generateNonce(divisor); }

    public static String trimmedText(EditText editText) {
        // String.valueOf turns a null Editable into "null" rather than failing.
        return String.valueOf(editText.getText()).trim();
    }

    public static String textOf(EditText editText) { return trimmedText(editText); }

    public static boolean textEquals(EditText editText, String text) {
        return trimmedText(editText).equals(text);
    }

    public static boolean inputEquals(EditText editText, String text) { return textEquals(editText, text); }

    public static boolean fieldEquals(EditText editText, String text) { return textEquals(editText, text); }

    public static boolean textMatches(EditText editText, String text) { return textEquals(editText, text); }

    public static boolean matchesText(EditText editText, String text) { return textEquals(editText, text); }

    public static int textLength(EditText editText) {
        return trimmedText(editText).length();
    }

    public static int textToInt(EditText editText) {
        // Throws NumberFormatException for empty, non-numeric or too-large text, e.g. "" or "12a".
        return Integer.parseInt(trimmedText(editText));
    }

    public static int intValue(EditText editText) { return textToInt(editText); }

    public static void appendPreference(SharedPreferences prefs, String key, String def, StringBuilder builder, String suffix) {
        // Appends the stored value, or def when the key is absent, then suffix; the builder is
        // changed in place.
        builder.append(prefs.getString(key, def)).append(suffix);
    }

    public static void appendPref(SharedPreferences prefs, String key, String def, StringBuilder builder, String suffix) {
        appendPreference(prefs, key, def, builder, suffix);
    }

    public static void appendPreferenceAndSetError(SharedPreferences prefs, String key, String def, StringBuilder builder, EditText editText) {
        // The error text is everything already in builder plus the pref, e.g. "Min " and "10" show
        // "Min 10".
        editText.setError(builder.append(prefs.getString(key, def)).toString());
    }

    public static void appendPrefAndShowError(SharedPreferences prefs, String key, String def, StringBuilder builder, EditText editText) {
        appendPreferenceAndSetError(prefs, key, def, builder, editText);
    }

    public static void addBid(GameBid bid, String gameName, String session, List<GameBid> bids, GameBid added) {
        // The name and session go on bid, while added is what joins the list; the two need not be
        // the same object.
        bid.setGamename(gameName);
        bid.setSession(session);
        bids.add(added);
    }

    public static void addPoint(EditText points, int current, GameBid bid) {
        // Stores the sum as text, e.g. current 50 and field "25" give point "75".
        bid.setPoint(String.valueOf(current + textToInt(points)));
    }

    public static void addToBidPoint(EditText points, int current, GameBid bid) { addPoint(points, current, bid); }

    public static void applyPoint(EditText points, GameBid bid) {
        bid.setPoint(trimmedText(points));
    }

    public static void setBidPoint(EditText points, GameBid bid) { applyPoint(points, bid); }

    public static GameBid newBid(String digit) {
        GameBid bid = new GameBid();
        bid.setDigit(digit);
        return bid;
    }
}
