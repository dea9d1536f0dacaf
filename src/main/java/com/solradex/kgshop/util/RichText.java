/*
 * A TextView whose setRichText parses an HTML string into styled text and makes its links
 * tappable. The constructors only pass through, so the view can be built in code or inflated from
 * layout XML.
 */
package com.solradex.kgshop.util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that shows HTML text, such as notices from the server, with working links.
 */
public class RichText extends AppCompatTextView {

    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null shows nothing.
     */
    public void setRichText(String text) {
        if (text == null) {
            setText("");
            return;
        }
        // The overload that takes a flag exists only from API 24; older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            setText(Html.fromHtml(text));
        }
        // Without LinkMovementMethod the link spans are drawn, but tapping them does nothing.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
