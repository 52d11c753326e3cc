/*
 * Shows the red-packet screen: a falling-gold animation, a rule panel, and either a dig button
 * that shares to WeChat Moments or an open button that asks the server to open the packet named by
 * the "incomeid" argument. Which pair of controls shows is chosen once, from the status set before
 * the view is built. RedPacketStatusCallback can later switch to the open pair after the share
 * layout reports its dismissal. Server replies arrive through two callbacks created in
 * onCreateView, which write back into this fragment's views and formatter. The gold animation is a
 * Handler loop that redraws every 100 ms until the view is destroyed.
 */
package com.alvabex.game;

import android.app.Fragment;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.OpenStateUpdater;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.task.TreasureUpdater;
import com.alvabex.util.ShareUtils;
import com.alvabex.view.GoldView;
import com.alvabex.view.RedPacketOpendView;
import com.alvabex.view.ShareLayout;
import com.brividor.R;
import com.brividor.wxapi.WXShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;

public class FindRedPacketFragment extends Fragment implements View.OnClickListener,
        ShareLayout.DismissListener {

    private static final String TAG = "FindRedPacketFragment";
    /** 红包滚动金币主界面 **/
    private Button openRedPacketButton;
    private Button digTreasureButton;
    private ImageView digImage;
    private ImageView tryImage;
    private ImageView closeImage;
    private ImageView bgImage;
    /**
     * Null or any value other than 1 selects the dig controls, and 1 selects the open controls. It
     * is read only while the view is created, so setRedPacketStatus must be called before
     * onCreateView to have an effect.
     */
    private Integer redPacketStatus;
    private TextView shareRuleText;
    private String incomeId;
    RedPacketOpendView openedRedPacketView;
    TextView openedText;
    /**
     * The pattern "###0.00" always prints two decimals and no grouping, so 1234.5 becomes
     * "1234.50".
     */
    DecimalFormat moneyFormat = new DecimalFormat("###0.00");
    GoldView goldView = null;
    /**
     * Created with the fragment, so its messages run on the looper of the thread that constructed
     * the fragment.
     */
    private GoldViewRefreshHandler refreshHandler = new GoldViewRefreshHandler();
    private View contentView;

    /** 活动规则 **/
    private View shareRuleContentView;
    private View ruleContentLayout;
    private TextView ruleContentText;

    /**
     * Both are built in onCreateView with the hosting activity as context, so they exist only once
     * the view has been created.
     */
    TouristAwareCallback openCallback;
    TouristAwareCallback statusCallback;

    public interface RedPacketActionListener {
        void onConfirm();
        void onCancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Both callbacks hold this fragment and write into its views, so they must exist before
        // any click or dismissal can start a request.
        openCallback = new OpenRedPacketCallback(this, getActivity());
        statusCallback = new RedPacketStatusCallback(this, getActivity());
        View contentView = inflater.inflate(
                R.layout.activity_layout_game_find_red_packet_fragment, container,
                false);
        digTreasureButton = (Button) contentView
                .findViewById(R.id.game_dig_treasure);
        digTreasureButton.setOnClickListener(this);
        openRedPacketButton = (Button) contentView
                .findViewById(R.id.game_open_red_packet);
        openRedPacketButton.setOnClickListener(this);

        // 活动规则
        shareRuleText = (TextView) contentView
                .findViewById(R.id.game_share_rule);
        shareRuleText.setOnClickListener(this);
        shareRuleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        digImage = (ImageView) contentView.findViewById(R.id.game_head_dig_img);
        tryImage = (ImageView) contentView.findViewById(R.id.game_head_try_img);

        // 活动规则
        ruleContentLayout = contentView
                .findViewById(R.id.include_game_rule_content_layout);
        ruleContentLayout.setOnClickListener(this);
        ruleContentText = (TextView) contentView
                .findViewById(R.id.game_rule_content_7_1);
        // Colours two ranges of the rule string, characters 0 to 3 and 31 to 39, as traced in
        // buildRuleText.
        ruleContentText.setText(buildRuleText(R.string.game_rule_content_7_1, 0, 4));

        contentView.findViewById(R.id.game_rule_skip).setOnClickListener(this);
        contentView.findViewById(R.id.game_rule_close).setOnClickListener(this);
        contentView.findViewById(R.id.game_share_rule_content);

        openedRedPacketView = (RedPacketOpendView) contentView
                .findViewById(R.id.include_game_open_red_packet_layout);
        openedRedPacketView.initViews();
        openedText = (TextView) contentView
                .findViewById(R.id.game_red_packet_opend_text);

        // Reads redPacketStatus, so the status must already be set; every view this touches has
        // been bound above.
        updateViewsByStatus();
        closeImage = (ImageView) contentView
                .findViewById(R.id.open_redpacket_right_close_imageView);
        bgImage = (ImageView) contentView
                .findViewById(R.id.open_redpacket_right_bg_imageView);
        closeImage.setOnClickListener(this);
        bgImage.setOnClickListener(this);

        // Starts the gold animation at once; the refresh loop it schedules stops only in
        // onDestroyView.
        setupGoldView(contentView);
        return contentView;
    }

    private void setupGoldView(View contentView) {
        goldView = (GoldView) contentView.findViewById(R.id.game_treasure_gold);
        goldView.loadBitmap();
        // The full display size, height first and then width, is handed to the gold view as its
        // bounds.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        goldView.setBounds(displayMetrics.heightPixels,
                displayMetrics.widthPixels);
        startGoldAnimation();
    }

    /**
     * 金币动画
     */
    public void startGoldAnimation() {
        // Resets the pieces, then schedules the first redraw with no delay; after that the handler
        // redraws every 100 ms.
        goldView.initPieces();
        refreshHandler.scheduleRefresh(0);
    }

    private void updateViewsByStatus() {
        // A null status falls through to the else branch and shows the dig controls.
        if (redPacketStatus != null && 1 == redPacketStatus.intValue()) {
            setOpenButtonVisible(true);
            setTryImageVisible(true);
            setDigButtonVisible(false);
            setDigImageVisible(false);
        } else {
            setOpenButtonVisible(false);
            setTryImageVisible(false);
            setDigButtonVisible(true);
            setDigImageVisible(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_redpacket_right_bg_imageView:
            case R.id.open_redpacket_right_close_imageView:
                // Tapping either the background or the close image finishes the whole hosting
                // activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.game_share_rule:
                ruleContentLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.game_rule_close:
                ruleContentLayout.setVisibility(View.GONE);
                break;
            // Skip and close both only hide the rule panel.
            case R.id.game_rule_skip:
                ruleContentLayout.setVisibility(View.GONE);
                break;
            case R.id.game_dig_treasure:
                // Dig posts a share to WeChat Moments; the follow-up status check runs later, in
                // onDismiss.
                shareRedPacket();
                break;
            case R.id.game_share_wx_layout:
                WXShareHelper.getInstance(getActivity()).shareText(false);
                break;
            case R.id.game_share_wxc_layout:
                WXShareHelper.getInstance(getActivity()).shareText(true);
                break;
            case R.id.game_open_red_packet:
                Bundle args = getArguments();
                // Only an arguments bundle with at least one entry starts the request. The
                // "incomeid" value is sent as read, and openCallback handles the reply.
                if (!args.isEmpty()) {
                    incomeId = args.getString("incomeid");
                    TreasureUpdater updater = new TreasureUpdater(getActivity(),
                            incomeId, openCallback);
                    updater.updateTreasure();
                }
                break;
        }
    }

    public void setOpenButtonVisible(boolean visible) {
        openRedPacketButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDigButtonVisible(boolean visible) {
        digTreasureButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDigImageVisible(boolean visible) {
        digImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTryImageVisible(boolean visible) {
        tryImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // 分享红包
    private void shareRedPacket() {
        ShareUtils shareUtils = new ShareUtils(getActivity());
        // Passes this fragment, which implements ShareLayout.DismissListener, as the share
        // callback.
        shareUtils.setShareCallback(this);
        ShareUtils.ShareParams shareParams = new ShareUtils.ShareParams();
        shareParams.shareContent = "拍照发图你不会？每天前1000名用户必得现金奖！金额范围1~3888元！快来抢钱吧！";
        shareParams.imageType = 2;
        shareParams.imageData = "2130837681";
        shareParams.targetUrl = com.alvabex.util.ShareUtils.getPageUrl("hdgz");
        shareUtils.postShare(SHARE_MEDIA.WEIXIN_CIRCLE, shareParams);
    }

    public View getRuleContentLayout() {
        return ruleContentLayout;
    }

    public void setRedPacketStatus(Integer redPacketStatus) {
        this.redPacketStatus = redPacketStatus;
    }

    @Override
    public void onDismiss() {
        // After the share layout closes, asks the server for the open state of the same
        // "incomeid". statusCallback may then switch the screen to the open controls.
        Bundle args = getArguments();
        if (!args.isEmpty()) {
            incomeId = args.getString("incomeid");
            new OpenStateUpdater(getActivity(), incomeId, statusCallback)
                    .start();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the pending redraw so the loop stops and goldView is not invalidated after the
        // view is gone.
        refreshHandler.removeMessages(0);
        super.onDestroyView();
    }

    class GoldViewRefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Each tick redraws the gold view and queues the next tick 100 ms later, so the loop
            // keeps itself running.
            goldView.invalidate();
            scheduleRefresh(100);
        }

        public void scheduleRefresh(long delayTimeInMs) {
            // Removing message 0 first keeps at most one tick pending, so calling
            // startGoldAnimation again does not double the redraw rate.
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayTimeInMs);
        }
    }

    void showNetworkError(RespError error) {
        // Only error codes "1003" and "1004" show a toast; any other code is silent here.
        if (error.code.equals("1004") || error.code.equals("1003")) {
            Toast.makeText(getActivity(), "亲，你的网络不给力！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the resource string with two foreground-colour spans in the rule skip colour,
     * covering [begin, end) and [begin + 31, end + 36). With begin 0 and end 4, as used in
     * onCreateView, these are characters 0 to 3 and 31 to 39. The string must be at least end + 36
     * characters long, or setSpan throws.
     */
    public SpannableStringBuilder buildRuleText(int resourceId, int begin, int end ) {
        String ruleText = getActivity().getResources().getString(resourceId);
        SpannableStringBuilder builder = new SpannableStringBuilder(ruleText);
        builder.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.game_rule_skip_color)),
                begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.game_rule_skip_color)),
                begin + 31, end + 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
