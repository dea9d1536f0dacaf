// Stand-in for Android-PickerView's BasePickerView (library not served): a plain Dialog built in
// code with a title, a row of NumberPicker wheels and cancel / submit buttons.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {

    protected final Context context;
    protected final String titleText, cancelText, submitText;
    private Dialog dialog;

    protected BasePickerView(Context context, String titleText, String cancelText, String submitText) {
        this.context = context;
        this.titleText = titleText;
        this.cancelText = cancelText == null ? "Cancel" : cancelText;
        this.submitText = submitText == null ? "OK" : submitText;
    }

    protected abstract void addWheels(LinearLayout row);

    protected abstract void onSubmit();

    protected NumberPicker wheel(LinearLayout row) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Always opens a new Dialog, whereas the library by default attaches the picker to the
     * activity's decor view and slides it in from the bottom.
     */
    public void show() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(cancelText);
        Button submit = new Button(context);
        submit.setText(submitText);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(titleText == null ? "" : titleText);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
        buttons.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        LinearLayout row = new LinearLayout(context);
        addWheels(row);
        root.addView(row);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
        dismiss();
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
