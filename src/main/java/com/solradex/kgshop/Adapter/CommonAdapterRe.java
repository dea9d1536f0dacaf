/*
 * Binds a list of review items to rows showing the reviewer's avatar and nickname, a date from a
 * seconds timestamp, the score as text and as stars, the first reviewed product with a product
 * count, the amount, the review text and a horizontal strip of review photos. Each row also
 * carries an inline merchant reply form: the reply button opens it, confirming non-empty text
 * shows that reply in place and hands position, comment id and text to the registered listener,
 * and cancel closes it. Tapping a strip photo opens a dialog showing that photo.
 * setOnItemClickListener must be called before any reply is confirmed, because confirm calls the
 * listener without a check.
 */
package com.solradex.kgshop.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.util.CollectionUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.solradex.kgshop.Bean.MyCommentRe;
import com.solradex.kgshop.R;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommonAdapterRe extends RecyclerView.Adapter<CommonAdapterRe.commonAdapterViewHolder> {
    /**
     * 数据源
     */
    private ArrayList<MyCommentRe.DataBean.ItemsBean> mList = new ArrayList<>();

    /**
     * Used for Glide loads, string resources and the preview dialog, so it must be an
     * Activity-scoped context for the dialog to show.
     */
    private Context context;
    /**
     * Replaced by each preview call, so it only ever refers to the most recently opened dialog.
     */
    private Dialog dialog;
    private myOnItemClickListener onItemClickListener;
    /**
     * This field and lnSjPath are reassigned by externalPicturePreview to the views of the latest
     * dialog.
     */
    public ImageView imgViewk;
    public LinearLayout lnSjPath;

    /**
     * Keeps the caller's list reference, so later changes to that list show up after a notify
     * call; a null list yields zero rows.
     */
    public CommonAdapterRe(ArrayList<MyCommentRe.DataBean.ItemsBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public commonAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_appraise_layout, viewGroup, false);
        return new commonAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(commonAdapterViewHolder holder, final int position) {
        final MyCommentRe.DataBean.ItemsBean mItemsBean = mList.get(position);
        // A null member or a failed load lands in the catch and is only printed, so the rest of
        // the row still binds.
        try {
            if (!TextUtils.isEmpty(mItemsBean.getMember().getFace()))
                Glide.with(context).load(Uri.parse(mItemsBean.getMember().getFace())).into(holder.shopIcon);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null member shows an empty nickname instead of failing.
        holder.shopNameText.setText(mItemsBean.getMember() != null ? mItemsBean.getMember().getNickname() : "");
        holder.dateText.setText(stampToDate(mItemsBean.getDateline()));
        // A score without a decimal point gets ".0" appended: "4" shows as "4.0", while "4.5" is
        // shown unchanged.
        if (mItemsBean.getScore().indexOf(".") != -1)
            holder.appraiseValueText.setText(mItemsBean.getScore());
        else {
            holder.appraiseValueText.setText(mItemsBean.getScore() + ".0");
        }

        // The first product supplies the photo and the name; with an empty product list these
        // views keep whatever they last showed.
        if (!CollectionUtils.isEmpty(mItemsBean.getProduct_list())) {
            Glide.with(context)
                    .load(mItemsBean.getProduct_list().get(0).getPhoto())
                    .into(holder.goodsIcon);

            holder.goodsNameText.setText(mItemsBean.getProduct_list().get(0).getProduct_name());
            // With more than one product, R.string.deng goes before the count: three products give
            // deng + "3" + pinglunshangpinhuizong.
            if (mItemsBean.getProduct_list().size() > 1) {
                holder.goodsCountText.setText(
                        context.getResources().getString(R.string.deng) +
                                String.valueOf(mItemsBean.getProduct_list().size()) + context.getString(R.string.pinglunshangpinhuizong));
            } else {
                holder.goodsCountText.setText(String.valueOf(mItemsBean.getProduct_list().size()) + context.getString(R.string.pinglunshangpinhuizong));
            }
        }


        // Currency is joined directly to the amount with no separator.
        holder.moneyText.setText(mItemsBean.getCurrency() + mItemsBean.getAmount());
        holder.appraiseText.setText(mItemsBean.getContent());
        // The score string is parsed again for the stars, so a non-numeric score throws
        // NumberFormatException here.
        holder.starIcon.setRating(Float.parseFloat(mItemsBean.getScore()));
        holder.imageLayout.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // With no photos the strip's adapter is cleared, so a recycled row shows no old photos.
        if (!CollectionUtils.isEmpty(mItemsBean.getPhoto_list())) {
            // A fresh adapter is built on every bind over this review's photo URLs; convert loads
            // each URL into iv_img and wires its tap.
            CommonAdapter adapter = new CommonAdapter<String>(context, R.layout.ui_mycommnent_listitem, mItemsBean.getPhoto_list()) {
                @Override
                protected void convert(ViewHolder holder, final String item, final int i) {
                    Glide.with(context).load(item).into((ImageView) holder.getView(R.id.iv_img));
                    holder.setOnClickListener(R.id.iv_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            List<LocalMedia> picList = new ArrayList<>();
                            for (int j = 0; j < mItemsBean.getPhoto_list().size(); j++) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(item);
                                picList.add(localMedia);

                            }
                            // The index within the strip lets the dialog load the same entry from
                            // the review's photo list.
                            externalPicturePreview(i, picList, mItemsBean);
                        }
                    });
                }


                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }
            };
            holder.imageLayout.setAdapter(adapter);
            // Turning off nested scrolling keeps the horizontal strip from taking part in the
            // outer list's scrolling.
            holder.imageLayout.setNestedScrollingEnabled(false);
        } else {
            holder.imageLayout.setAdapter(null);
        }
        //是否显示商家回复
        if (mItemsBean.getReply_time().equals("0")) {
            holder.applyText.setVisibility(View.GONE);
            holder.buttonReplay.setVisibility(View.VISIBLE);
            holder.lnSjReply.setVisibility(View.GONE);

        } else {
            holder.applyText.setVisibility(View.VISIBLE);
            holder.buttonReplay.setVisibility(View.GONE);
            holder.lnSjReply.setVisibility(View.GONE);
            holder.applyText.setText("商家回复: " + mItemsBean.getReply());
        }
        //订单评论回复按钮
        holder.buttonReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.buttonReplay.setVisibility(View.GONE);
                holder.lnSjReply.setVisibility(View.VISIBLE);

            }
        });
        //订单评论回复确定
        holder.tvSjReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast and leaves the form open; non-empty text is shown
                // as the reply at once, before the listener is told.
                if (!TextUtils.isEmpty(holder.etReplyContent.getText().toString())) {
                    holder.applyText.setVisibility(View.VISIBLE);
                    holder.buttonReplay.setVisibility(View.GONE);
                    holder.lnSjReply.setVisibility(View.GONE);
                    holder.applyText.setText("商家回复: " + holder.etReplyContent.getText().toString());
                    String replyContent = holder.etReplyContent.getText().toString();
                    onItemClickListener.setReplyItem(position, mItemsBean.getComment_id(), replyContent);
                } else {
                    ToastUtil.showToastShort("请输入商家回复内容");
                }
            }
        });
        //订单评论回复取消
        holder.tvReplyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restores the button but leaves any typed text in the field.
                holder.buttonReplay.setVisibility(View.VISIBLE);
                holder.lnSjReply.setVisibility(View.GONE);
            }
        });
        holder.etReplyContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The hint is cleared on focus and not put back when focus is lost.
                    holder.etReplyContent.setHint("");//获得焦点时清空提示文字
                }
            }
        });

        // Keeps the reply at most 300 characters and shows how many remain, e.g. 12 typed
        // characters show "288/300".
        holder.etReplyContent.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;// 记录输入的内容
            private int num = 300;//EditText最多容纳多数字符
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;//实时记录已经输入的内容
            }

            @Override
            public void afterTextChanged(Editable s) {
                int i = num - s.length();
                holder.tvReplyNum.setText(i + "/300");
                selectionStart = holder.etReplyContent.getSelectionStart();
                selectionEnd = holder.etReplyContent.getSelectionEnd();
                // Over the limit, the character before the cursor is removed: typing a 301st
                // character with the cursor at 301 deletes range 300–301. setText then runs this
                // watcher again, which returns early now that the length is 300.
                if (wordNum.length() <= num)
                    return;
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart - 1;
                holder.etReplyContent.setText(s);
                holder.etReplyContent.setSelection(tempSelection);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up every row view once when the row is inflated, so binds reuse the stored references.
     */
    public class commonAdapterViewHolder extends RecyclerView.ViewHolder {
        private ImageView shopIcon;
        private TextView shopNameText;
        private TextView goodsNameText;
        private TextView appraiseValueText;
        private ImageView goodsIcon;
        private TextView goodsCountText;
        private TextView moneyText;
        private TextView appraiseText;
        private RecyclerView imageLayout;
        private TextView applyText;
        TextView buttonReplay;
        private TextView dateText;
        private RatingBar starIcon;
        private LinearLayout lnSjReply;
        private EditText etReplyContent;
        private TextView tvSjReply;
        private TextView tvReplyCancel;
        private TextView tvReplyNum;

        public commonAdapterViewHolder(View itemView) {
            super(itemView);
            shopIcon = itemView.findViewById(R.id.shop_icon);
            shopNameText = itemView.findViewById(R.id.shop_name_text);
            goodsNameText = itemView.findViewById(R.id.goods_name_text);
            appraiseValueText = itemView.findViewById(R.id.appraise_value_text);
            goodsIcon = itemView.findViewById(R.id.goods_icon);
            goodsCountText = itemView.findViewById(R.id.goods_count_text);
            moneyText = itemView.findViewById(R.id.money_text);
            appraiseText = itemView.findViewById(R.id.appraise_text);
            imageLayout = itemView.findViewById(R.id.image_layout);
            applyText = itemView.findViewById(R.id.apply_text);
            buttonReplay = itemView.findViewById(R.id.button_replay);
            lnSjReply = itemView.findViewById(R.id.ln_sj_reply);
            etReplyContent = itemView.findViewById(R.id.et_reply_content);
            tvSjReply = itemView.findViewById(R.id.tv_sj_reply);
            tvReplyCancel = itemView.findViewById(R.id.tv_reply_cancel);
            tvReplyNum = itemView.findViewById(R.id.tv_reply_num);
            dateText = itemView.findViewById(R.id.date_text);
            starIcon = itemView.findViewById(R.id.star_icon);
        }

    }

    // 秒级时间戳转换
    public static String stampToDate(String time) {
        // Parses a string of seconds, converts it to milliseconds and formats it in the device's
        // default time zone. For example, "60" becomes 60000 ms, which is "1970-01-01 00:01:00" in
        // UTC. A non-numeric string throws NumberFormatException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String res;
        long lt = new Long(time);
        // lt is a long, so the multiplication is done in long arithmetic.
        long number = lt * 1000l; //秒转毫秒
        Date date = new Date(number); //new一个日期对象
        res = simpleDateFormat.format(date);
        return res;
    }

    //弹窗预览图片
    public void externalPicturePreview(final int position, List<LocalMedia> medias, final MyCommentRe.DataBean.ItemsBean mItemsBean) {
        // Each call inflates a new layout and builds a new dialog; no parent is passed because the
        // dialog supplies the window.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_img, null);
        dialog = new Dialog(context, R.style.mydialog2);
        dialog.setContentView(view);
        imgViewk = view.findViewById(R.id.dialog_img);
        lnSjPath = view.findViewById(R.id.ln_sj_path);
        String photo = mItemsBean.getPhoto_list().get(position);
        // The photo is taken by position from the review's own photo list, so the position must be
        // within that list.
        Glide.with(context).load(Uri.parse(mItemsBean.getPhoto_list().get(position))).into(imgViewk);
        dialog.show();
        // Tapping the ln_sj_path area closes the dialog.
        lnSjPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Supplies the callback that receives confirmed replies.
     */
    public void setOnItemClickListener(myOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
