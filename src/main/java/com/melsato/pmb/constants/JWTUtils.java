package com.melsato.pmb.constants;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class JWTUtils {

    /**
     * Gives the payload of a JWT ("header.payload.signature") as JSON text, Base64URL-decoded.
     * The signature is not checked. A token without a payload part gives "{}".
     */
    public static String decoded(String token) {
        if (token == null) {
            return "{}";
        }
        String[] parts = token.split("\\.");
        if (parts.length < 2) {
            return "{}";
        }
        byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return new String(payload, StandardCharsets.UTF_8);
    }
}
