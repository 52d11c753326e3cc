/*
 * Shows the unwithdrawn treasures in a list whose header and footer carry money totals.
 * afterSetContentView builds the list and adapter, prepares a detached red packet view and starts
 * a TreasureSyncer; tapping a treasure stores its index and starts a TreasureUpdater. initTitleBar
 * closes the red packet view, moves the chosen entry to withdrawnTreasures with treasureValue as
 * its value, adds that value to the footer's not-withdrawn total and refreshes the adapter. The
 * back key runs the same step while the view is shown, and server replies come back through the
 * callback fields, each built with this activity.
 */
package com.alvabex.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvabex.Popup.DialogManager;
import com.alvabex.activity.BaseTitleActivity;
import com.alvabex.adapter.TreasureAdapter;
import com.alvabex.common.model.TreasureInfo;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.task.TreasureSyncer;
import com.alvabex.task.TreasureUpdater;
import com.alvabex.view.RedPacketOpendView;
import com.brividor.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyTreasureActivity extends BaseTitleActivity implements TreasureAdapter.TreasureClickCallback,
        RedPacketOpendView.OpenListener {

    private static final String TAG = "MyTreasureActivity";

    /**
     * Backs the adapter; initTitleBar removes an entry from here by selectedIndex.
     */
    ArrayList<TreasureInfo> unwithdrawnTreasures = new ArrayList<TreasureInfo>();

    ArrayList<TreasureInfo> withdrawnTreasures = new ArrayList<TreasureInfo>();

    RedPacketOpendView redPacketView;

    View titleBar;

    private View footerLayout;

    /**
     * Read in initTitleBar both as the moved entry's value and as the amount added to the footer
     * total.
     */
    float treasureValue;

    TextView withdrawnText;

    TextView notWithdrawText;

    TextView withdrawText;

    TreasureAdapter treasureAdapter;

    private ListView treasureList;

    ViewGroup.LayoutParams redPacketLayoutParams;

    /**
     * At least one integer digit and exactly two decimals, e.g. 15.7 formats as "15.70".
     */
    DecimalFormat moneyFormat = new DecimalFormat("###0.00");

    /**
     * Set by onTreasureClick before the update starts, then read by initTitleBar to pick the entry
     * to move.
     */
    private int selectedIndex;

    public static void start(final Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyTreasureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_my_treasure);
        setLeftVisible(true);
        setTitle(R.string.game_setting_my_treasure);
    }

    @Override
    public void afterSetContentView() {
        super.afterSetContentView();

        treasureList = (ListView) this.findViewById(R.id.game_treasures_list);
        // Header and footer are added before setAdapter, and they supply the text views the money
        // totals are written to.
        treasureList.addHeaderView(createListHeader());
        treasureList.addFooterView(createListFooter());

        treasureAdapter = new TreasureAdapter(this, unwithdrawnTreasures, this);
        treasureList.setAdapter(treasureAdapter);

        titleBar = this.findViewById(R.id.main_titlebar);

        // Inflated without a parent and configured once; initTitleBar detaches it from the title
        // bar's parent when it closes.
        redPacketView = (RedPacketOpendView) View
                .inflate(this, R.layout.activity_layout_game_open_red_packet_fragment, null);
        redPacketView.initViews();
        redPacketView.setListener(this);
        redPacketLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        
        TreasureSyncer syncer = new TreasureSyncer(this, treasureLoadCallback);
        syncer.syncTreasure();
    }

    private View createListHeader() {
        View header = View.inflate(this, R.layout.widget_list_header_mytreasure, null);
        this.withdrawnText = (TextView) header.findViewById(R.id.my_money_already_withdraws);
        return header;
    }

    private View createListFooter() {
        View footer = View.inflate(this, R.layout.widget_list_footer_mytreasure, null);
        this.notWithdrawText = (TextView) footer.findViewById(R.id.my_treasure_money_not_withdraw);
        this.withdrawText = (TextView) footer.findViewById(R.id.my_treasure_money_withdraw);
        this.footerLayout = footer.findViewById(R.id.my_treasure_footer_layout);
        this.footerLayout.setOnClickListener(new RedPacketListClickListener(this));
        
        footer.findViewById(R.id.my_treasure_request_with_draw).setOnClickListener(new WithdrawClickListener(this));
        return footer;
    }

    @Override
    public void onTreasureClick(String treasureId, int index) {
        // The index is stored before the request starts, so it is in place whenever
        // openRedPacketCallback answers.
        TreasureUpdater updater = new TreasureUpdater(this, treasureId, openRedPacketCallback);
        this.selectedIndex = index;
        updater.updateTreasure();
    }

    @Override
    public void initTitleBar() {

        ((ViewGroup) titleBar.getParent()).removeView(redPacketView);
        redPacketView.setShow(false);

        // remove shifts later entries down, so selectedIndex must still point at the opened
        // treasure when this runs; an out-of-range index throws.
        TreasureInfo opendTreasure = this.unwithdrawnTreasures.remove(selectedIndex);
        opendTreasure.setValue(treasureValue);
        withdrawnTreasures.add(opendTreasure);
        // The footer text must be a number followed by "元": e.g. "12.50元" with treasureValue 3.2
        // becomes 15.7 and is written back as "15.70元"; any other text throws
        // NumberFormatException.
        float notWithDrawMoney = Float.valueOf(notWithdrawText.getText().toString().replace("元", ""));
        notWithDrawMoney += treasureValue;
        notWithdrawText.setText(moneyFormat.format(notWithDrawMoney) + "元");

        treasureAdapter.setTreasures(unwithdrawnTreasures);
    }

    /**
     * Field initializers run in declaration order during construction, so these callbacks exist
     * before onCreate and before any request uses them.
     */
    TouristAwareCallback treasureLoadCallback = new TreasureListCallback(this, this);

    TouristAwareCallback openRedPacketCallback = new OpenRedPacketResultCallback(this, this);

    TouristAwareCallback withdrawRequestCallback = new WithdrawResultCallback(this, this);

    MobileBindListener withdrawCallback = new BindWeixinCheckCallback(this);

    final void showWithdrawResult(boolean result) {
        final String tips = result ? "提现申请成功！" : "提现申请失败！";
        DialogManager dialogManager = DialogManager.getInstance(MyTreasureActivity.this);
        dialogManager.showMessageDialog(this, tips);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press while the red packet view is showing closes it through initTitleBar
        // and is consumed; otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && redPacketView != null
                && redPacketView.isShow()) {
            initTitleBar();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
