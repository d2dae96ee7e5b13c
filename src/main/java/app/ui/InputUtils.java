package app.ui;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.workout2.WorkoutUtils;

/**
 * Small helpers for the input fields and for the text form of an exported workout.
 */
public final class InputUtils {

    /**
     * On focus loss an empty field gets defaultValue back.
     */
    public static void attachFocusListener(final EditText editText, final String defaultValue) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && editText.getText().toString().trim().isEmpty()) {
                    editText.setText(defaultValue);
                }
            }
        });
    }

    /**
     * On focus loss a field that is not a number gets defaultValue; a comma becomes a dot, and
     * without decimals the value is cut to a whole number.
     */
    public static void attachNumericFocusListener(final EditText editText, final String defaultValue, final boolean decimals) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) return;
                String text = editText.getText().toString().trim().replace(",", ".");
                if (!isNumeric(text)) {
                    editText.setText(defaultValue);
                } else if (!decimals) {
                    editText.setText(WorkoutUtils.toIntegerString(text));
                } else if (!text.equals(editText.getText().toString())) {
                    editText.setText(text);
                }
            }
        });
    }

    /**
     * The check number of an exported workout: how many digits the text holds.
     */
    public static int countDigits(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) count++;
        }
        return count;
    }

    /**
     * The shared form of an exported workout: the UTF-8 bytes in Base64, so the separators of the
     * format ("*****", "##########", "@@", ";;"...) cannot clash with the text around it.
     */
    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    /**
     * Reads back what encrypt wrote (line breaks and spaces around it are ignored); null when the
     * text is not Base64.
     */
    public static String decrypt(String text) {
        try {
            return new String(Base64.decode(text.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A plain decimal number such as "12", "-3", "12.5" or ".5"; no exponent, no comma.
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("-?(\\d+\\.?\\d*|\\.\\d+)");
    }

    public static void showKeyboard(View view, Context context) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Adds (up) or removes step seconds to the "mm:ss" (or plain seconds) time of the field and
     * returns the new time as "mm:ss", never below "00:00".
     */
    public static String adjustTime(boolean up, EditText editText, int step) {
        String[] parts = editText.getText().toString().trim().split(":");
        int seconds = 0;
        try {
            for (String part : parts) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        seconds = Math.max(0, up ? seconds + step : seconds - step);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
