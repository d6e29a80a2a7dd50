/*
 * sign is stateless and builds a new Mac on every call, so concurrent callers share nothing. The
 * server must compute the same value over the same nonce and body string.
 */
package com.torlavel.taraapp.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Signs a request: lowercase hex HMAC-SHA256 of nonce + body, keyed by setting tara.api.secret. */
public final class RequestSigner {
    public static String sign(String nonce, String body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The key is read from the system property on each call, and a built-in default is
            // used when the property is unset.
            mac.init(new SecretKeySpec(System.getProperty("tara.api.secret", "tara567").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal((nonce + body).getBytes(StandardCharsets.UTF_8))) {
                // %02x pads each byte to two hex digits and formats negative bytes as unsigned, so
                // the 32-byte HMAC always gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // A failure to get or initialize the Mac is rethrown unchecked, so callers need no
            // catch.
            throw new IllegalStateException(e);
        }
    }
}
