/*
 * Shows an opened red packet with the amount drawn as digit images. initViews must run once after
 * inflation to find the two clickable images and the six digit slots. setMoneyNumber then maps
 * each digit of the amount to a drawable. Tapping either image finishes the host Activity, or,
 * when a listener is set, calls the listener instead.
 */
package com.alvabex.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：游戏红包打开后的显示view
 */
public class RedPacketOpendView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "RedPacketOpendView";

    private Context                         context;
    private boolean show;

    private View firstImage, secondImage;

    private ImageView openedBgView;

    private List<ImageView> moneyViews = new ArrayList<ImageView>();

    /**
     * Slot ids run from 6 down to 1, so list index 0 is the money_6 slot and receives the last
     * digit of the amount.
     */
    private int[] moneyViewIds = new int[] {R.id.red_packet_money_6, R.id.red_packet_money_5, R.id.red_packet_money_4,
            R.id.red_packet_money_3, R.id.red_packet_money_2, R.id.red_packet_money_1};

    /**
     * Indexed by digit value: entry d is the image for digit d, from 0 through 9.
     */
    private int[] moneyDrawables = new int[] {R.drawable.red_packet_money_0, R.drawable.red_packet_money_1,
            R.drawable.red_packet_money_2, R.drawable.red_packet_money_3, R.drawable.red_packet_money_4,
            R.drawable.red_packet_money_5, R.drawable.red_packet_money_6, R.drawable.red_packet_money_7,
            R.drawable.red_packet_money_8, R.drawable.red_packet_money_9};

    private OpenListener listener;
    public RedPacketOpendView(Context context) {
        super(context);
        this.context = context;
        // The view itself takes clicks, but onClick ignores every id except the two images, so
        // such taps are only consumed.
        setOnClickListener(this);
    }

    public RedPacketOpendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnClickListener(this);
    }

    public void initViews() {
        firstImage = findViewById(R.id.imageView1);
        secondImage = findViewById(R.id.imageView2);

        openedBgView = (ImageView)findViewById(R.id.game_red_packet_opened_bg);

        firstImage.setOnClickListener(this);
        secondImage.setOnClickListener(this);

        for (int resId : moneyViewIds) {
            ImageView iv = (ImageView)findViewById(resId);
            moneyViews.add(iv);
        }
    }

    public void release() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView1:
            case R.id.imageView2:
                if(listener == null) {
                    ((Activity)context).finish();
                } else {
                    listener.initTitleBar();
                }
                break;
            default:
                break;
        }
    }

    public interface OpenListener {
        void initTitleBar();
    }

    public void setListener(OpenListener listener) {
        this.listener = listener;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * Needs initViews to have run. Dots are dropped and digits are filled starting from the last
     * one: "12.34" becomes "1234", which puts 4 in money_6, 3 in money_5, 2 in money_4 and 1 in
     * money_3. The string must hold at most six characters after that, and any non-digit character
     * makes Integer.valueOf throw.
     */
    public void setMoneyNumber(String number) {
        number = number.replace(".","");
        int totalNumLegth = number.length();
        clearMoneyViews();
        int moneyViewIndex = 0;
        for (int i=totalNumLegth-1;i>=0;i--,moneyViewIndex++) {
            int x = Integer.valueOf(String.valueOf(number.charAt(i)));
            moneyViews.get(moneyViewIndex).setImageResource(moneyDrawables[x]);
        }
    }

    public void clearMoneyViews() {
        for (ImageView iv :moneyViews) {
            iv.setImageResource(-1);
        }
    }
}
