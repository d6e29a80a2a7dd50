// Stand-in for Glide Util's hex encoding tables: a shared 64-char buffer (one SHA-256 digest) and the hex digits.
package common;

public final class HexEncoder {
    public static final char[] buffer = new char[64];
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();
}
