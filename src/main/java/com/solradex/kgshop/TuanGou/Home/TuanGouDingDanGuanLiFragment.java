/*
 * Hosts the group-buy order screen: two TuanGouOrderListFragment pages in a ViewPager under a
 * sliding tab strip, plus two tab buttons whose indicator images follow the current page.
 * ButterKnife fills stl and viewpager before initView wires the pager, so that order matters. A
 * Handler-driven loop repeats every 20 seconds from onCreateView until onDestroy; each run calls
 * getData and posts "ShopInfo" to the EventBus, and TgShopManageFragment answers by refetching its
 * shop figures. Page changes post "order" or "spend" on the bus, and playVoiceShort plays a sound
 * from the app assets.
 */
package com.solradex.kgshop.TuanGou.Home;

import android.app.KeyguardManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.solradex.kgshop.Adapter.AdapterFragment;
import com.solradex.kgshop.Base.BaseFragment;
import com.solradex.kgshop.Bean.Voice;
import com.solradex.kgshop.R;
import com.solradex.kgshop.util.EmptyUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TuanGouDingDanGuanLiFragment extends BaseFragment {
    View view;
    SlidingTabLayout stl;
    ViewPager viewpager;
    /**
     * Only read for the log line in msgAction.
     */
    private boolean isContint = true;
    private LinearLayout llChushou;
    private ImageView ivChushou;
    private LinearLayout llHexiao;
    private ImageView ivHexiao;
    private TextView tvGoWaimai;
    /**
     * Replaced by a new player on each playVoiceShort call.
     */
    private MediaPlayer mediaPlayer;
    private KeyguardManager km;
    private KeyguardManager.KeyguardLock kl;
    private PowerManager.WakeLock wl;
    private PowerManager pm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tuangoudingdanguanli, container, false);
        // This must come before initView, which uses stl and viewpager straight away.
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        getData();
        // Removing any pending run first means a recreated view does not start a second loop
        // beside the old one.
        msgHandler.removeCallbacks(msgAction);
        msgHandler.postDelayed(msgAction, 20 * 1000);

        return view;
    }

    /**
     * 每20秒检查新订单并刷新店铺信息
     */
    private Runnable msgAction = new Runnable() {
        public void run() {
            Log.e("检查新订单", "run: " + isContint);

            // Message 0 goes to msgHandler, which calls getData. The runnable then reposts itself
            // 20,000 ms later, so runs continue until removeCallbacks in onDestroy.
            msgHandler.sendEmptyMessage(0);
            msgHandler.postDelayed(msgAction, 20 * 1000);
            EventBus.getDefault().post("ShopInfo");


        }
    };

    /**
     * Every message is handled the same way, whatever its what value.
     */
    private Handler msgHandler = new Handler() {
        public void handleMessage(Message msg) {
            getData();
        }
    };

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This stops the 20-second loop. It runs in onDestroy, not onDestroyView.
        msgHandler.removeCallbacks(msgAction);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void getData() {

    }





    /**
     * path is relative to the app's assets folder.
     */
    public void playVoiceShort(String path) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is stopped and released only when it still reports that it is
                // playing.
                if (mp != null && mp.isPlaying()) {
                    mp.stop();
                    mp.release();

                }

            }
        });
        if (EmptyUtils.isNotEmpty(mediaPlayer)) {
            try {
                AssetManager am = getActivity().getAssets();
                // openFd gives a descriptor into the packaged asset, so the start offset and
                // length select just that asset's bytes.
                AssetFileDescriptor afd = am.openFd(path);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());

                // prepare blocks until the player is ready and can throw the IOException handled
                // below.
                mediaPlayer.prepare();
                // 注册一个监听器
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        if (!mp.isPlaying())
                            mp.start();
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning false means the completion listener is called after an error.
                        return false;
                    }
                });
            } catch (IOException e) {
                // An IOException from openFd, setDataSource or prepare is printed, and nothing is
                // played.
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Voice msg) {
    }

    public void initView() {
        llChushou = view.findViewById(R.id.ll_chushou);
        ivChushou = view.findViewById(R.id.iv_chushou);
        llHexiao = view.findViewById(R.id.ll_hexiao);
        ivHexiao = view.findViewById(R.id.iv_hexiao);

        // Each tab button shows its own indicator, hides the other and moves the pager to its
        // page, with 0 for chushou and 1 for hexiao.
        llChushou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivChushou.setVisibility(View.VISIBLE);
                ivHexiao.setVisibility(View.INVISIBLE);
                viewpager.setCurrentItem(0);
            }
        });
        llHexiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivChushou.setVisibility(View.INVISIBLE);
                ivHexiao.setVisibility(View.VISIBLE);
                viewpager.setCurrentItem(1);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("", "onPageScrolled: ");
                // During a drag, position is the leftmost visible page. Dragging from page 0
                // toward page 1 keeps position at 0, so the chushou indicator stays until page 1
                // is reached.
                if (position == 0) {
                    ivChushou.setVisibility(View.VISIBLE);
                    ivHexiao.setVisibility(View.INVISIBLE);
                } else {
                    ivChushou.setVisibility(View.INVISIBLE);
                    ivHexiao.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("", "onPageSelected: ");

                // Page 0 posts "order" and page 1 posts "spend" to bus subscribers. With two
                // pages, no other position occurs.
                switch (position) {
                    case 0:
                        EventBus.getDefault().post("order");

                        break;

                    case 1:
                        EventBus.getDefault().post("spend");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("", "onPageScrollStateChanged: " + String.valueOf(state));

            }
        });

        tvGoWaimai=view.findViewById(R.id.tv_go_waimai);
        tvGoWaimai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWaiMai();
            }
        });

        // The titles must match the page order used by the buttons: chushou at index 0 and hexiao
        // at index 1.
        String[] strArray = {getString(R.string.chushou), getString(R.string.hexiao)};
        List<Fragment> mFragments = new ArrayList<Fragment>();
        // Two instances of the same list fragment are built here, with no arguments passed to
        // either.
        for (int i = 0; i < 2; i++) {
            TuanGouOrderListFragment fragment = new TuanGouOrderListFragment();
            mFragments.add(fragment);
            Log.e("mFragments", "initView: " + i);
        }
        FragmentManager fm = getChildFragmentManager();
        AdapterFragment adapter = new AdapterFragment(fm, mFragments);
        viewpager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setScrollContainer(false);
        viewpager.setCurrentItem(0);
        // This is called after the adapter is set, and the two titles must line up with the two
        // pages.
        stl.setViewPager(viewpager, strArray);

    }

}
