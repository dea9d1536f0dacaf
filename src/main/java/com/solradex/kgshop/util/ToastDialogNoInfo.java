/*
 * A centered dialog with a title, a message, one or two buttons and an optional barcode. Five
 * constructors fill overlapping subsets of the fields, and whatever a constructor omits keeps its
 * default: leftcontent, listener and ivContentString stay null, while show and isDismiss stay
 * true. onCreate turns these fields into view state. A missing left label hides the left button
 * and v_line, show toggles the message, and a non-empty ivContentString reveals the barcode row
 * and schedules showBitmap. isDismiss controls whether button presses and layout taps close the
 * dialog.
 */
package com.solradex.kgshop.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solradex.kgshop.R;

public class ToastDialogNoInfo extends Dialog {

    private Context context;
    private LeftListener listener;
    private String content;
    /**
     * When false, the message view is hidden. Only the constructor with a boolean right after
     * content sets this.
     */
    private boolean show = true;

    /**
     * Text shown in tv_iv_content_string and passed to the barcode builder. Only the constructor
     * taking it between title and content sets it.
     */
    private String ivContentString;
    private String leftcontent;
    /**
     * When false, no button press or layout tap closes the dialog, which leaves closing to the
     * caller, for example from inside a listener.
     */
    private boolean isDismiss = true;
    private String title;
    private String rightcontent;
    private RightListener listener2;

    private ConstraintLayout mydialog_lay;
    private TextView btn_ok;
    private TextView tv_content;
    private TextView tv_iv_content_string;
    private TextView tv_title;
    private TextView btn_quxiao;
    private View v_line;
    private ImageView iv_content;

    public ToastDialogNoInfo(Context context, String title, String content, String leftcontent, String rightcontent, LeftListener listener, RightListener listener2) {
        super(context, R.style.mydialog2);
        this.context = context;
        this.leftcontent = leftcontent;
        this.title = title;
        this.content = content;
        this.rightcontent = rightcontent;
        this.listener = listener;
        this.listener2 = listener2;
    }

    public ToastDialogNoInfo(Context context, String title, String ivContentString, String content, String leftcontent, String rightcontent, LeftListener listener, RightListener listener2) {
        super(context, R.style.mydialog2);
        this.context = context;
        this.leftcontent = leftcontent;
        this.title = title;
        this.ivContentString = ivContentString;
        this.content = content;
        this.rightcontent = rightcontent;
        this.listener = listener;
        this.listener2 = listener2;
    }

    public ToastDialogNoInfo(Context context, String title, String content, String leftcontent, String rightcontent, LeftListener listener, RightListener listener2, boolean isDismiss) {
        super(context, R.style.mydialog2);
        this.context = context;
        this.leftcontent = leftcontent;
        this.title = title;
        this.content = content;
        this.rightcontent = rightcontent;
        this.listener = listener;
        this.listener2 = listener2;
        this.isDismiss = isDismiss;
    }

    /**
     * @param content       内容
     * @param rightcontent  按钮
     */
    public ToastDialogNoInfo(Context context, String title, String content, String rightcontent, RightListener listener2) {
        // leftcontent stays null, so onCreate hides the left button and v_line, which gives a
        // single-button dialog.
        super(context, R.style.mydialog2);
        this.context = context;
        this.rightcontent = rightcontent;
        this.title = title;
        this.content = content;
        this.listener2 = listener2;
    }

    /**
     * @param show          是否显示内容
     * @param leftcontent   按钮1
     * @param rightcontent  按钮2
     */
    public ToastDialogNoInfo(Context context, String title, String content, boolean show, String leftcontent, String rightcontent, LeftListener listener, RightListener listener2) {
        super(context, R.style.mydialog2);
        this.context = context;
        this.leftcontent = leftcontent;
        this.title = title;
        this.content = content;
        this.rightcontent = rightcontent;
        this.listener = listener;
        this.listener2 = listener2;
        this.show = show;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mydialog_noinfo);
        // Sizes the window to its content and centers it on screen.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        btn_ok = this.findViewById(R.id.btn_ok);
        tv_content = this.findViewById(R.id.tv_content);
        tv_title = this.findViewById(R.id.tv_title);
        mydialog_lay = this.findViewById(R.id.mydialog_lay_top);
        tv_iv_content_string = this.findViewById(R.id.tv_iv_content_string);
        iv_content = this.findViewById(R.id.iv_content);

        // title is dereferenced here, so every constructor needs a non-null title; an empty title
        // hides the view.
        if (title.equals("")) {
            tv_title.setVisibility(View.GONE);
        } else tv_title.setText(title);

        tv_content.setText(content);
        btn_ok.setText(rightcontent);
        v_line = findViewById(R.id.v_line);
        btn_quxiao = this.findViewById(R.id.btn_quxiao);
        // A null or empty left label hides both the left button and v_line; any other label shows
        // them.
        if (leftcontent == null || leftcontent.equals("")) {
            btn_quxiao.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        } else {
            btn_quxiao.setText(leftcontent);
            btn_quxiao.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called only when EmptyUtils.isNotEmpty accepts it; it runs
                // before any dismiss.
                if(EmptyUtils.isNotEmpty(listener2)){
                    listener2.onClick2(v);
                }
                // After the listener, the dialog closes only when isDismiss is true; otherwise it
                // stays open.
                if (isDismiss)
                    dismiss();
            }
        });

        btn_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(EmptyUtils.isNotEmpty(listener)){
                    listener.onClick1(v);
                }
                if (isDismiss)
                    dismiss();
            }
        });
        // A tap on the layout follows the same isDismiss rule and calls no listener.
        mydialog_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDismiss)
                    dismiss();
            }
        });
        if (show) {
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setVisibility(View.GONE);
        }
        // Null and "" both leave the barcode row hidden, so showBitmap is never scheduled for
        // them.
        if (ivContentString != null && !ivContentString.isEmpty()) {
            tv_iv_content_string.setVisibility(View.VISIBLE);
            tv_iv_content_string.setText(ivContentString);
            iv_content.setVisibility(View.VISIBLE);
            // The 200 ms delay gives iv_content time to be laid out. Before layout, getWidth
            // returns 0, and that would be passed as the barcode width.
            iv_content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showBitmap();
                }
            }, 200);
        }
    }

    /**
     * Builds the barcode from ivContentString, passing iv_content's current width and a height of
     * 200.
     */
    public void showBitmap() {
        Bitmap bitmap;
        try {
            bitmap = QRAndBarCodeUtil.creatBarcode(ivContentString, iv_content.getWidth(), 200);
            iv_content.setImageBitmap(bitmap);
        } catch (RuntimeException e) {
            tv_iv_content_string.setTextColor(context.getColor(R.color.b11));
            ToastUtil.showToastLong(R.string.product_code_recognition_error);
        }
    }

    public interface LeftListener {
        public void onClick1(View view);
    }

    public interface RightListener {
        public void onClick2(View view);
    }

}
