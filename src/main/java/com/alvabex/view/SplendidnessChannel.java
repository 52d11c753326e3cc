/*
 * Horizontal strip of channel tabs. init stores the listener, finds the container and loads
 * channels. A cached list from preferences is parsed and turned into one tab per channel, with the
 * channel whose id is "0" selected. With nothing cached, the list is requested over the network
 * through a loader and callback. Each tab's click listener gets this view and the tab's index, and
 * selectChannel highlights a tab by that index.
 */
package com.alvabex.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvabex.common.model.Channel;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.ChannelLoader;
import com.alvabex.util.ScreenMetrics;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：精彩界面的频道布局
 */
public class SplendidnessChannel extends HorizontalScrollView {
    private static final int COLUMNS = 5;
    private LinearLayout channelContainer;
    private Context context;
    private List<Channel> channels;
    private int itemWidth;
    ChannelSelectListener listener;

    public interface ChannelSelectListener {
        void onChannelSelected(String channelId);
    }

    public SplendidnessChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ScreenMetrics sm = new ScreenMetrics(this.context);
        // Each tab gets a fifth of the content width, so five fit on screen and any more scroll.
        itemWidth = sm.getContentWidth() / COLUMNS;
    }

    public void init(ChannelSelectListener listener) {
        this.listener = listener;
        channelContainer = (LinearLayout)findViewById(R.id.splendidness_channel);
        loadChannels();
    }

    /**
     * init must have set channelContainer first. In the cached branch existing tabs are removed
     * before new ones are added, so reload rebuilds the strip rather than appending to it.
     */
    final void loadChannels() {
        channels = new ArrayList<>();

        AppPreferences appPreferences = new AppPreferences(context);
        String str = appPreferences.getChannelContent();
        if (str != null) {
            channels = parseChannels(str);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(100,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            channelContainer.removeAllViews();
            for (Channel p : channels) {
                addChannelView(p, lp);
            }
            int size = channels.size();
            for (int i = 0; i < size; i++) {
                if (channels.get(i).getId().equals("0")) {
                    // If no channel has id "0", no tab is highlighted.
                    selectChannel(i);
                    break;
                }
            }
        } else {
            getChannelDataByNet();
        }

    }

    public boolean hasChannels() {
        return channelContainer.getChildCount() > 0;
    }

    public void reload() {
        loadChannels();
    }


    /**
     * Expects comma-separated id:name pairs: "0:Picks,7:Music" gives ids "0" and "7". An entry
     * without a colon makes valueSet[1] throw, and text after a second colon is dropped.
     */
    private ArrayList<Channel> parseChannels(String channelStr) {
        ArrayList<Channel> channels = new ArrayList<Channel>();
        String[] tmpContent = channelStr.split(",");
        for (String content : tmpContent) {
            String[] valueSet = content.split(":");
            Channel channel = new Channel();
            channel.setId(valueSet[0]);
            channel.setName(valueSet[1]);
            channels.add(channel);
        }
        return channels;
    }

    private void addChannelView(Channel channel, LinearLayout.LayoutParams lp) {
        int resId = R.layout.widget_list_header_splendidness_item;
        // Channel "0" uses its own item layout; in either layout the first child must be the
        // TextView.
        if (channel.getId().equals("0")) {
            resId = R.layout.widget_list_header_splendidness_handpck_item;
        }
        ViewGroup group = (ViewGroup) View.inflate(context, resId, null);
        TextView textView = (TextView)group.getChildAt(0);
        textView.setWidth(itemWidth);

        textView.setText(channel.getName());
        group.setTag(channel.getId());
        // Read before addView, so it equals this tab's index in the container, which follows the
        // order of the channels list.
        int position = channelContainer.getChildCount();
        group.setOnClickListener(new ChannelClickListener(this, position));
        channelContainer.addView(group);
    }

    Handler handler = new ChannelHandler(this);

    /**
     * 选中某一频道
     */
    void selectChannel(int position) {
        // The chosen tab is recoloured and disabled so it cannot be clicked again; every other tab
        // is reset to the normal colour and enabled.
        int viewCount = channelContainer.getChildCount();
        for (int i = 0; i < viewCount; i++) {
            ViewGroup channelText = (ViewGroup) channelContainer.getChildAt(i);
            TextView textView = (TextView)channelText.getChildAt(0);
            if (i == position) {
                textView.setTextColor(context.getResources().getColor(R.color.brividor_text_color_green_new));
                channelText.setEnabled(false);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.brividor_text_color));
                channelText.setEnabled(true);
            }
        }
    }

    /**
     * 从网络获取频道列表
     */
    private void getChannelDataByNet() {
        ChannelCallback callback = new ChannelCallback(this);
        ChannelLoader loader = new ChannelLoader(context, callback);
        loader.requestChannelData();
    }

    /**
     * 添加旋转动画
     */
    private void spin(View view) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "rotation",
                0, 360);
        // Turns the view a full circle every 2 seconds and repeats Integer.MAX_VALUE times, which
        // in practice does not stop.
        animator1.setDuration(2000).setRepeatCount(Integer.MAX_VALUE);
        animator1.start();
    }

}
