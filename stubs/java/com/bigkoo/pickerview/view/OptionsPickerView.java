// Stand-in for Android-PickerView's OptionsPickerView (library not served): up to three independent
// NumberPicker wheels showing the items' text; submit hands the chosen indexes over.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final List<?>[] items = new List<?>[3];
    private final NumberPicker[] wheels = new NumberPicker[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener,
                             String titleText, String cancelText, String submitText) {
        super(context, titleText, cancelText, submitText);
        this.listener = listener;
    }

    public void setPicker(List<T> options1) {
        setNPicker(options1, null, null);
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        items[0] = options1;
        items[1] = options2;
        items[2] = options3;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        for (int i = 0; i < 3; i++) {
            wheels[i] = null;
            if (items[i] == null || items[i].isEmpty()) continue;
            String[] texts = new String[items[i].size()];
            // The text is always String.valueOf, whereas the library shows getPickerViewText() for
            // items that implement IPickerViewData.
            for (int k = 0; k < texts.length; k++) texts[k] = String.valueOf(items[i].get(k));
            NumberPicker w = wheel(row);
            w.setMinValue(0);
            w.setMaxValue(texts.length - 1);
            w.setDisplayedValues(texts);
            w.setWrapSelectorWheel(false);
            wheels[i] = w;
        }
    }

    @Override
    protected void onSubmit() {
        if (listener == null) return;
        listener.onOptionsSelect(index(0), index(1), index(2), null);
    }

    private int index(int i) {
        return wheels[i] == null ? 0 : wheels[i].getValue();
    }
}
