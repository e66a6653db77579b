package com.melsato.pmb.validations;

import android.util.Patterns;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Each check reads the field's trimmed text. It returns true when the text is valid; otherwise it
 * shows the message as the field's error and returns false.
 */
public class Validation {

    /** Indian mobile number: 10 digits. */
    private static final Pattern PHONE = Pattern.compile("\\d{10}");

    /** State code, PAN, entity number, "Z", check character. */
    private static final Pattern GSTIN = Pattern.compile("\\d{2}[A-Z]{5}\\d{4}[A-Z][1-9A-Z]Z[0-9A-Z]");

    private static final Pattern PAN = Pattern.compile("[A-Z]{5}\\d{4}[A-Z]");

    public static boolean isBlankField(EditText editText, String message) {
        return check(editText, message, text(editText).length() > 0);
    }

    public static boolean isPhoneValidation(EditText editText, String message) {
        return check(editText, message, PHONE.matcher(text(editText)).matches());
    }

    public static boolean isEmailValidation(EditText editText, String message) {
        return check(editText, message, Patterns.EMAIL_ADDRESS.matcher(text(editText)).matches());
    }

    public static boolean isGSTINValidation(EditText editText, String message) {
        return check(editText, message, GSTIN.matcher(text(editText)).matches());
    }

    public static boolean isPANValidation(EditText editText, String message) {
        return check(editText, message, PAN.matcher(text(editText)).matches());
    }

    private static String text(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    private static boolean check(EditText editText, String message, boolean valid) {
        if (valid) {
            editText.setError(null);
        } else {
            editText.requestFocus();
            editText.setError(message);
        }
        return valid;
    }
}
