/*
 * A two-button confirmation dialog. Its title, message and button labels are passed to the
 * constructor and applied to the views in onCreate. The right button calls RightListener and the
 * left button calls LeftListener, and each then dismisses the dialog; a tap on the outer layout
 * also dismisses without calling either listener. showClose decides whether the close icons
 * appear, with "0" hiding them. Listeners may be null, but title may not, because onCreate calls
 * equals on it.
 */
package com.solradex.kgshop.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.kgshop.R;

/**
 * 自定义dialog
 */
public class ToastDialog extends Dialog {


    private Context context;
    private LeftListener listener;

    private String content;
    private String leftcontent;
    private String title;
    private String rightcontent;
    private RightListener listener2;

    private LinearLayout mydialog_lay;
    private TextView btn_ok, tv_content, tv_title, btn_quxiao;

    ImageView iv_close;
    ImageView img_dialog_close;
    /**
     * Any value other than "0" shows both close icons; the seven-argument constructor leaves it at
     * "0".
     */
    String showClose = "0";

    /**
     * @param content   内容
     * @param leftcontent   按钮1
     * @param rightcontent  按钮2
     */
    public ToastDialog(Context context, String title, String content, String leftcontent, String rightcontent, LeftListener listener, RightListener listener2) {
        super(context, R.style.mydialog2);
        this.context = context;
        this.leftcontent = leftcontent;
        this.content = content;
        this.title = title;
        this.rightcontent = rightcontent;
        this.listener = listener;
        this.listener2 = listener2;
    }

    public ToastDialog(Context context, String showClose, String title, String content, String leftcontent, String rightcontent, LeftListener listener, RightListener listener2) {
        super(context, R.style.mydialog2);
        this.context = context;
        this.leftcontent = leftcontent;
        this.content = content;
        this.title = title;
        this.rightcontent = rightcontent;
        this.listener = listener;
        this.listener2 = listener2;
        this.showClose = showClose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mydialog);
        mydialog_lay = this.findViewById(R.id.mydialog_lay_top);

        WindowManager m = getWindow().getWindowManager();
        int width = m.getDefaultDisplay().getWidth();

        ViewGroup.LayoutParams lp = mydialog_lay.getLayoutParams();
        // Sets the body to width / 2.5 * 2.0, which is 80% of the screen width: on a 1080-pixel
        // display, 432 * 2 = 864.
        lp.width = (int) (width / 2.5 * 2.0);
        mydialog_lay.setLayoutParams(lp);
        mydialog_lay.setGravity(Gravity.CENTER);

        btn_ok = this.findViewById(R.id.btn_ok);
        tv_title = this.findViewById(R.id.tv_title);
        tv_content = this.findViewById(R.id.tv_content);

        iv_close = findViewById(R.id.iv_close);
        img_dialog_close = findViewById(R.id.img_dialog_close);

        if (showClose.equals("0")) {
            iv_close.setVisibility(View.GONE);
            img_dialog_close.setVisibility(View.GONE);
        } else {
            iv_close.setVisibility(View.VISIBLE);
            img_dialog_close.setVisibility(View.VISIBLE);
            // Tapping the visible close icon dismisses the dialog without calling either listener.
            iv_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ToastDialog.this.dismiss();
                }
            });
        }

        tv_content.setText(content);
        // An empty title hides the title view. A null title would throw here.
        if (title.equals("")) {
            tv_title.setVisibility(View.GONE);
        } else tv_title.setText(title);

        btn_ok.setText(rightcontent);

        btn_quxiao = this.findViewById(R.id.btn_quxiao);
        btn_quxiao.setText(leftcontent);

        // The listener runs before dismiss, so it executes while the dialog is still showing.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    listener2.onClick2(v);
                }
                ToastDialog.this.dismiss();
            }
        });

        btn_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick1(v);
                }
                ToastDialog.this.dismiss();

            }
        });
        // A tap on the body layout itself closes the dialog without notifying either listener.
        mydialog_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastDialog.this.dismiss();
            }
        });

    }

    /**
     * Callback for the left button, btn_quxiao, invoked just before the dialog closes.
     */
    public interface LeftListener {
        public void onClick1(View view);
    }

    /**
     * Callback for the right button, btn_ok, invoked just before the dialog closes.
     */
    public interface RightListener {
        public void onClick2(View view);
    }


}
