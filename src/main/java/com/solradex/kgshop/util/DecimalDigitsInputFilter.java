package com.solradex.kgshop.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts only plain decimal numbers with at most the given count of digits after the point. With
 * 0 digits no decimal point is accepted. An edit that would break this is dropped.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private final String pattern;

    public DecimalDigitsInputFilter(int digitsAfterPoint) {
        if (digitsAfterPoint <= 0) {
            pattern = "[0-9]*";
        } else {
            pattern = "[0-9]*(\\.[0-9]{0," + digitsAfterPoint + "})?";
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The whole text is checked as it would read after the edit. With 2 digits, "12.3" plus
        // "4" gives "12.34" and passes, while "12.345" fails. An empty text and "12." also pass.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.matches(pattern)) {
            return null;
        }
        // Returning the replaced part cancels the edit, deletions included.
        return dest.subSequence(dstart, dend);
    }
}
