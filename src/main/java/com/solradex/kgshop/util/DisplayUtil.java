package com.solradex.kgshop.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Input limits for edit fields. Filters are added to those the field already has.
 */
public class DisplayUtil {
    /**
     * Characters refused by noSpecial: they would break request bodies that are built by pasting
     * text into JSON, or are markup.
     */
    private static final String SPECIAL = "\"\\'`<>{}[]|^~";

    private static final InputFilter SPECIAL_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Dropping every surrogate char removes emoji and all other characters beyond the
                // basic plane, both halves at once, so no lone half is left.
                if (SPECIAL.indexOf(c) >= 0 || Character.isSurrogate(c)) {
                    changed = true;
                } else {
                    kept.append(c);
                }
            }
            // null keeps the input as typed, with its spans. A String is returned only when
            // something was removed.
            return changed ? kept.toString() : null;
        }
    };

    /**
     * No special characters or emoji, and at most maxLength characters.
     */
    public static void noSpecial(EditText editText, int maxLength) {
        // The special-character filter runs before the length filter, so the length counts only
        // the characters that are kept.
        addFilters(editText, SPECIAL_FILTER, new InputFilter.LengthFilter(maxLength));
    }

    public static void noSpecial20(EditText editText) {
        noSpecial(editText, 20);
    }

    /**
     * A money amount: digits with at most two decimals.
     */
    public static void setMoney(EditText editText) {
        addFilters(editText, new DecimalDigitsInputFilter(2));
    }

    private static void addFilters(EditText editText, InputFilter... added) {
        InputFilter[] old = editText.getFilters();
        // New filters go after the existing ones, which keep applying. Calling this twice adds the
        // filters twice.
        InputFilter[] filters = new InputFilter[old.length + added.length];
        System.arraycopy(old, 0, filters, 0, old.length);
        System.arraycopy(added, 0, filters, old.length, added.length);
        editText.setFilters(filters);
    }
}
