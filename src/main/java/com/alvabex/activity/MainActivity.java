/*
 * Runs the app's main screen. It has a bottom bar of five tabs that swap fragments into the
 * R.id.main container, and a title bar whose centre, left and right slots fragments can fill.
 * Three overlays (publish mode, find-ligeance and index number) are closed by the back key before
 * anything else. onCreate either finishes at once, hands a first-time user to the guide, or
 * inflates the layout. The overridden setContentView then either starts the login check, whose
 * onCheckFinished later calls initBottomBar, or builds the bottom bar immediately. currentFragment
 * tracks whatever replaceFragment last committed. pushReceiver and firstLoginReceiver are
 * registered with LocalBroadcastManager and released in onDestroy.
 */
package com.alvabex.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvabex.Popup.DialogManager;
import com.alvabex.fragment.BaseFragment;
import com.alvabex.fragment.FindFragment;
import com.alvabex.fragment.FriendFragment;
import com.alvabex.fragment.HomepageFragment;
import com.alvabex.fragment.LigeanceFragment;
import com.alvabex.fragment.NewFindFragment;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.ActivityTracker;
import com.alvabex.util.AppLog;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.ChannelLoader;
import com.alvabex.util.DateUtils;
import com.alvabex.util.GeoSearcher;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.InformHandler;
import com.alvabex.util.LabelLoader;
import com.alvabex.util.ShortcutHelper;
import com.alvabex.util.VersionChecker;
import com.alvabex.view.CommunicationFindLigeanceView;
import com.alvabex.view.CommunicationIndexNumView;
import com.alvabex.view.GameRuleLayout;
import com.alvabex.view.IconTextButton;
import com.alvabex.view.PublishModeLayout;
import com.alvabex.view.WaittingLoginCheckView;
import com.brividor.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

/**
 * 主界面
 */
public class MainActivity extends FragmentActivity implements CommunicationFindLigeanceView.FindLigeanceCallback,
        WaittingLoginCheckView.LoginCheckListener {
    private static final int TAB_FIRST = 0;
    private static final int TAB_SECOND = 1;
    private static final int TAB_THIRD = 2;
    private static final String logTag = "MainActivity";
    /**
     * Intent extra key read in setContentView; a launch without it defaults to true, so the login
     * check runs.
     */
    private static final String checkLoginExtra = "checkLogin";

    /**
     * The activity is started with FLAG_ACTIVITY_CLEAR_TOP before ActivityTracker.finishAll is
     * called. That clears activities above an existing instance in the task, then asks the tracker
     * to finish the activities it holds.
     */
    public static void startWithLoginCheck(Context context, boolean checkLogin) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra(checkLoginExtra, checkLogin);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ActivityTracker.finishAll();
    }
    
    //////////////////////////////////////
    //base data
    //////////////////////////////////////
    private ImageView homepageIcon;
    /**
     * Set only by replaceFragment, so it stays null until initBottomBar first shows a fragment;
     * onBackPressed treats null as no fragment to consult.
     */
    private BaseFragment currentFragment;

    /////////////////////////////////////////
    //titleBar与 内容区域
    ////////////////////////////////////////
    private View titleBar;    //标题栏
    private TextView titleTextView;// 在标题中居中的TextView
    
    private ViewGroup leftContainer;//左侧按钮区域
    private ViewGroup rightContainer;//右侧按钮区域
    private ViewGroup titleContainer;//中间标题.

    /**
     * Both buttons are inflated in initTitleBar and report clicks to the single shared
     * tabClickListener.
     */
    IconTextButton leftButton;
    IconTextButton rightButton;
    
    
    //////////////////////////////////////
    //底部栏与浮层
    /////////////////////////////////////
    private View bottomBar;//底部标签.
    private PublishModeLayout publishModeLayout;//发布足迹的浮层
    private CommunicationFindLigeanceView findLigeanceView;
    private CommunicationIndexNumView indexNumView;
    
    InformHandler informHandler;
    GameRuleLayout gameRuleLayout;//游戏规则 
    /**
     * Stays null if onCreate finishes before registerLoginReceiver, which is why
     * unregisterLoginReceiver checks for null.
     */
    FirstLoginReceiver firstLoginReceiver;//首次登录的消息广播
 
    private FindFragment findFragment;
    private LinearLayout findTab; 
    private TextView findTabText;
    private ImageView findTabIcon;
    
    LigeanceFragment ligeanceFragment;
    private RelativeLayout nearbyTab;
    private TextView nearbyTabText;
    private ImageView nearbyTabIcon;
    private ImageView nearbyRedPoint;//小红点

    private NewFindFragment newFindFragment; 
    private LinearLayout newFindTab;
    private TextView newFindTabText;
    private ImageView newFindTabIcon;

    FriendFragment friendFragment; //朋友的界面  
    private RelativeLayout friendTab;
    private TextView friendTabText;
    private ImageView friendTabIcon;
    private ImageView messageRedPoint;//消息小红点
    private HomepageFragment homepageFragment; //个人的界面  .
    private LinearLayout homepageTab;
    private TextView homepageTabText;
 
    ///////////////////////////////////
    //标题栏按钮的点击处理
    ///////////////////////////////////
    private View.OnClickListener tabClickListener = new MainClickListener(this);
     
    //////////////////////////////////////
    //推消息
    //////////////////////////////////////
	public BroadcastReceiver pushReceiver = new MessageBroadcastReceiver(this);
	
    //////////////////////////////////////
    //退出管理
    //////////////////////////////////////
    boolean canExit = false; // 返回键按下,是否需要退出程序.....
    /**
     * onBackPressed sends message 1 here whenever canExit is false. This class never sets canExit
     * itself, so this handler's code decides when a later press really exits.
     */
    private Handler backPressHandler = new ExitHandler(this);
    
    ////////////////////////////////////////
    //初始化的帮助类
    ////////////////////////////////////////
    Handler initHandler = new UnreadHandler(this);

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // finish() on this path skips setContentView, so no views or receivers are set up.
        // onDestroy still runs, and the null check in unregisterLoginReceiver covers the missing
        // login receiver.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 被带到前台时已有实例，直接结束
            finish();
        } else {
            AppPreferences appPrefs = new AppPreferences(this);

            // The shortcut is created once; clearing the flag right after makes later launches
            // skip it.
            if (appPrefs.isFirstCreateShortCut()) {
                ShortcutHelper.createShortcut(this, getString(R.string.camera_short_cut_name), R.drawable.camera_short_cut, getPackageName(),
                        getString(R.string.camera_short_cut_class));
                appPrefs.setFirstCreateShortCut(false);
            }

            // This branch also finishes without setContentView, and the first-start flag is not
            // cleared here.
            if (appPrefs.isFirstStartApp()) {
                // 第一次启动程序
                GuideActivity.start(this);
                finish();
            } else {
                // setContentView is overridden below, so this single call also starts the login
                // check or bottom bar, the title bar, the label and channel requests, and the push
                // receiver registration.
                setContentView(R.layout.activity_layout_main);
                
                // Pairs with ActivityTracker.remove in onDestroy, so this instance is among the
                // activities that finishAll acts on while it lives.
                ActivityTracker.add(this);
                registerLoginReceiver();

                // Turns off Umeng's automatic per-activity tracking; the
                // MobclickAgent.onResume/onPause calls below record usage time instead.
                MobclickAgent.openActivityDurationTrack(false);

                new VersionChecker(this,true).checkVersionQuietly();
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // getBooleanExtra falls back to true, so only callers that pass false through
        // startWithLoginCheck skip the check.
        Boolean checkLogin = getIntent().getBooleanExtra(checkLoginExtra, true);
        WaittingLoginCheckView loginCheckView =  (WaittingLoginCheckView) findViewById(R.id.main_checklogin);
        if(checkLogin) {
            // This activity is passed as the LoginCheckListener. The bottom bar is built later in
            // onCheckFinished, so until then its tab views and red points are still null.
            loginCheckView.startCheck(this);
        } else {
            loginCheckView.setVisibility(View.GONE);
            initBottomBar();
        }
        // Runs after the login branch. The null checks in setTitleView and setTitleBarVisible keep
        // title updates harmless if they come in before these containers exist.
        initTitleBar();

        bottomBar = findViewById(R.id.main_buttom_bar);

        new LabelLoader(this).requestLabelVersion();
        new ChannelLoader(this, null).requestChannelVersion();

        publishModeLayout = (PublishModeLayout) findViewById(R.id.main_publishmode_layout);
        findLigeanceView = (CommunicationFindLigeanceView) findViewById(R.id.main_find_new_ligeance_layout);
        findLigeanceView.setCallBack(this);
        indexNumView = (CommunicationIndexNumView)findViewById(R.id.main_communication_index_layout);
        indexNumView.bindClick();

        Log.e(logTag, "注册消息通知广播......");
        // Unregistering first means a repeated setContentView call cannot leave pushReceiver
        // registered twice, which would deliver each push message twice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("android.intent.action.PUSH_MESSAGE"));   
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Activity.setTitle(int) resolves the string and calls this method, so
        // setTitle(R.string.homepage_name) also ends up here. Either way, titleTextView becomes
        // the whole centre title view.
        titleTextView.setText(title);
        setTitleView(titleTextView);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The cast assumes every fragment attached to this activity is a BaseFragment; any other
        // fragment type throws ClassCastException here.
        updateTitleFromFragment((BaseFragment)fragment);
    }

    public void updateTitleFromFragment(BaseFragment fragment) {
        setTitleView(fragment.getHeaderView());
        // The title bar is shown only while the attached fragment's canGoBack returns true, and is
        // hidden (GONE) otherwise.
        setTitleBarVisible(fragment.canGoBack());
    }

    public void setTitleView(View v){
        if (titleContainer!=null){
            titleContainer.removeAllViews();
            // The container is always emptied first, so passing null leaves the centre of the
            // title bar blank.
            if (v != null) titleContainer.addView(v);
        }
    }

    public View getCurrentTitleView() {
        // Returns the first child of the title container, or null when it is empty; initTitleBar
        // must have run first.
        return titleContainer.getChildCount() > 0 ? titleContainer.getChildAt(0) : null;
    }

    private void initTitleBar(){
        titleBar = findViewById(R.id.main_titlebar);
        titleTextView = (TextView) findViewById(R.id.titleText);
        
        //左上角和右上角的按钮
        leftButton = new IconTextButton(this, R.layout.action_btn_left);
        rightButton = new IconTextButton(this, R.layout.action_btn_right);

        leftButton.setOnClickListener(tabClickListener);
        rightButton.setOnClickListener(tabClickListener);

        leftContainer = (ViewGroup)findViewById(R.id.left_view);
        rightContainer = (ViewGroup)findViewById(R.id.right_view);
        titleContainer = (ViewGroup) findViewById(R.id.title_view);

        leftContainer.addView(leftButton);
        rightContainer.addView(rightButton);
    }
    
    

    public void setTitleBarVisible(boolean isVisible){
        if (titleBar == null)
            return;
        if (isVisible)
            titleBar.setVisibility(View.VISIBLE);
        else
            titleBar.setVisibility(View.GONE);
    }


    public void setBottomBarVisible(boolean isVisible){
        if (isVisible)
            bottomBar.setVisibility(View.VISIBLE);
        else
            bottomBar.setVisibility(View.GONE);
    }

    public void setLeftViewVisible(boolean visible){
        leftContainer.setVisibility(visible?View.VISIBLE: View.GONE);
    }

    public void setRightViewVisible(boolean visible){
        rightContainer.setVisibility(visible? View.VISIBLE: View.GONE);
    }

    public void setLeftText(String text){
        leftButton.setText(text);
    }

    public void setRightText(String text){
        rightButton.setText(text);
    }

    public void setLeftIcon(int iconRes){
        leftButton.setIcon(iconRes);
    }

    public void setRightIcon(int resource) {
        rightButton.setIcon(resource);
    }

    public View getRightView(){
        return rightContainer;
    }

    public void refreshFragment() {
        // Forwards to the current fragment's onSearchClick, so it needs initBottomBar to have set
        // currentFragment.
        currentFragment.onSearchClick();
    }

    public void reloadFragment() {
        // Forwards to the current fragment's onMenuClick, with the same need for a non-null
        // currentFragment.
        currentFragment.onMenuClick();
    }
    
    //初始化底部的Bar信息
    private void initBottomBar() {
        findTab = (LinearLayout) findViewById(R.id.main_buttom_bar_find);
        findTabIcon = (ImageView) findViewById(R.id.main_buttom_bar_find_iv);
        findTabText = (TextView) findViewById(R.id.main_buttom_bar_find_tv);

        nearbyTab = (RelativeLayout) findViewById(R.id.main_buttom_bar_nearby);
        nearbyTabIcon = (ImageView) findViewById(R.id.main_buttom_bar_nearby_iv);
        nearbyTabText = (TextView) findViewById(R.id.main_buttom_bar_nearby_tv);
        nearbyRedPoint = (ImageView) findViewById(R.id.nearby_red_point_iv);
        
        friendTab = (RelativeLayout) findViewById(R.id.main_buttom_bar_friend);
        friendTabIcon = (ImageView) findViewById(R.id.main_buttom_bar_friend_iv);
        friendTabText = (TextView) findViewById(R.id.main_buttom_bar_friend_tv); 
        messageRedPoint=(ImageView)findViewById(R.id.message_red_point_iv);
        
        homepageTab = (LinearLayout) findViewById(R.id.main_buttom_bar_homepage);
        homepageIcon = (ImageView) findViewById(R.id.main_buttom_bar_homepage_iv);
        homepageTabText = (TextView) findViewById(R.id.main_buttom_bar_homepage_tv);
        
        newFindTab = (LinearLayout) findViewById(R.id.main_buttom_bar_new_find);
        newFindTabText = (TextView) findViewById(R.id.main_buttom_bar_new_find_tv);
        newFindTabIcon = (ImageView) findViewById(R.id.main_buttom_bar_new_find_iv);
        
        // The fragment is reused if it already exists, so switching back to this tab keeps the
        // same instance.
        if (ligeanceFragment == null) {
            ligeanceFragment = new LigeanceFragment();
        }

        // The ligeance fragment is the starting screen. Marking the nearby tab selected also
        // disables it, so tapping it again triggers nothing.
        replaceFragment(ligeanceFragment);
        updateBottomBarState(nearbyTab.getId());

        // Comes after the tab lookups because showGameRule attaches its layer through findTab's
        // parents.
        showGameRuleIfNeeded();
        // Message 1 is posted to the UnreadHandler instead of handled inline, so its work runs
        // after initBottomBar returns.
        initHandler.sendEmptyMessage(1);
        checkForUpdate();
    }

    //底部的5个tab.
    public void bottomBarOnClick(View v) {
        // This local shadows the field. The field changes only when replaceFragment runs at the
        // end, so removeCurrentFragment still sees the previous fragment.
        BaseFragment currentFragment = null;
        switch (v.getId()) {
            case R.id.main_buttom_bar_nearby: //点击了附近的按钮
                if (ligeanceFragment == null) {
                    ligeanceFragment = new LigeanceFragment();
                }
                currentFragment = ligeanceFragment;
                // Opening the nearby tab clears its red point. setMessageRedPointVisible does the
                // same for the friend tab below.
                setNearbyRedPointVisible(false);//把nearby的小红点隐藏....
                break;
            case R.id.main_buttom_bar_find:  //查找Fragment.
                if (findFragment==null){
                    findFragment = new FindFragment();
                }
                currentFragment = findFragment;
                break;
            case R.id.main_buttom_bar_new_find:
                if(newFindFragment==null){
                    newFindFragment=new NewFindFragment();
                }
                currentFragment = newFindFragment;
                break;
            case R.id.main_buttom_bar_friend:
                // A tourist only gets the login dialog; the early return leaves the tab highlight
                // and the shown fragment unchanged.
                if (SdkContext.getInstance().session.isTourist) {
                    DialogManager.getInstance(this).showTouristLoginDialog(this);
                    return;
                }
                if (friendFragment==null){
                    friendFragment = new FriendFragment();
                }
                currentFragment = friendFragment;
                setMessageRedPointVisible(false);
                
                break;
            case R.id.main_buttom_bar_homepage: // 点击了个人按钮
                if (SdkContext.getInstance().session.isTourist) {
                    DialogManager.getInstance(this).showTouristLoginDialog(this);
                    return;
                }
                if (homepageFragment==null){
                    homepageFragment = new HomepageFragment();
                }
                currentFragment = homepageFragment;
                // setTitle places titleTextView in the title container, and the same view is then
                // given to the homepage fragment as its header view.
                setTitle(R.string.homepage_name);
                homepageFragment.setHeaderView(titleTextView);
                break;
            default:

                break;
        }

        // The clicked view's id picks which tab is drawn as selected and disabled. An id with no
        // matching case changes no tab.
        updateBottomBarState(v.getId());

        // The previous fragment is removed in its own transaction before the replace. Both
        // transactions are queued and run in commit order.
        removeCurrentFragment();
        replaceFragment(currentFragment);
    }
    
    //发布足迹，游客需先登录
    public void showPublishModeIfLoggedIn()
    {
    	// Tourists get the login dialog in place of the publish layer; onAction routes through
    	// this same check.
    	if (SdkContext.getInstance().session.isTourist) {
            DialogManager.getInstance(this).showTouristLoginDialog(this);
        } else {
        	showPublishMode();
        }
    }
    
    /**
     * 移除之前的Fragment
     */
    private void removeCurrentFragment() {
        if (currentFragment!=null){
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Tab switches are never put on the back stack, so the back key does not undo them;
            // onBackPressed handles back navigation itself.
            fragmentTransaction.disallowAddToBackStack();
            fragmentTransaction.remove(currentFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * 替换当前显示的Fragment
     * @param fragment
     */
    public void replaceFragment(BaseFragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction(); 
        
        fragmentTransaction.disallowAddToBackStack();
        // commit() is asynchronous, so currentFragment below is updated before the fragment is
        // actually attached. onAttachFragment later refreshes the title from it.
        fragmentTransaction.replace(R.id.main, fragment);
        fragmentTransaction.commit();

        currentFragment = fragment;
    }

    //更新底部bar的状态
    private void updateBottomBarState(int id) {
        // Every case restyles all five tabs. The chosen tab gets its "_on" drawable and the
        // highlight colour and is disabled; the other four get the plain drawable and gray text
        // and stay enabled. For example, the nearby id gives nearbyTab main_buttom_bar_ligeance_on
        // and leaves findTab gray.
        switch (id) {
            case R.id.main_buttom_bar_find: 
                setTabState(findTab, false, findTabIcon, findTabText, R.drawable.main_buttom_bar_first_on, R.color.ligeance_dynamic_underline_select, R.color.navigator_underline_select);
                setTabState(nearbyTab, true, nearbyTabIcon, nearbyTabText, R.drawable.main_buttom_bar_ligeance, R.color.brividor_text_color_gray, R.color.navigator_background);
                setTabState(friendTab, true, friendTabIcon, friendTabText, R.drawable.main_buttom_bar_friend, R.color.brividor_text_color_gray, R.color.navigator_background);
                setTabState(homepageTab, true, homepageIcon, homepageTabText, R.drawable.main_buttom_bar_homepage, R.color.brividor_text_color_gray, R.color.navigator_background);
                setTabState(newFindTab, true, newFindTabIcon, newFindTabText, R.drawable.main_buttom_bar_find, R.color.brividor_text_color_gray, R.color.navigator_background);
                break;
            case R.id.main_buttom_bar_new_find: 
                setTabState(findTab, true, findTabIcon, findTabText, R.drawable.main_buttom_bar_first, R.color.brividor_text_color_gray, R.color.navigator_background);
                setTabState(nearbyTab, true, nearbyTabIcon, nearbyTabText, R.drawable.main_buttom_bar_ligeance, R.color.brividor_text_color_gray, R.color.navigator_background);
                setTabState(friendTab, true, friendTabIcon, friendTabText, R.drawable.main_buttom_bar_friend, R.color.brividor_text_color_gray, R.color.navigator_background);
                setTabState(homepageTab, true, homepageIcon, homepageTabText, R.drawable.main_buttom_bar_homepage, R.color.brividor_text_color_gray, R.color.navigator_background);
                setTabState(newFindTab, false, newFindTabIcon, newFindTabText, R.drawable.main_buttom_bar_find_on, R.color.ligeance_dynamic_underline_select, R.color.navigator_underline_select);
                break;
            case R.id.main_buttom_bar_nearby:
                setTabState(findTab, true, findTabIcon, findTabText, R.drawable.main_buttom_bar_first, R.color.brividor_text_color_gray, R.color.navigator_background);
                setTabState(nearbyTab, false, nearbyTabIcon, nearbyTabText, R.drawable.main_buttom_bar_ligeance_on, R.color.ligeance_dynamic_underline_select, R.color.navigator_underline_select);
                setTabState(friendTab, true, friendTabIcon, friendTabText, R.drawable.main_buttom_bar_friend, R.color.brividor_text_color_gray, R.color.navigator_background);
                setTabState(homepageTab, true, homepageIcon, homepageTabText, R.drawable.main_buttom_bar_homepage, R.color.brividor_text_color_gray, R.color.navigator_background);
                setTabState(newFindTab, true, newFindTabIcon, newFindTabText, R.drawable.main_buttom_bar_find, R.color.brividor_text_color_gray, R.color.navigator_background);
                break;
            case R.id.main_buttom_bar_friend:
                setTabState(findTab, true, findTabIcon, findTabText, R.drawable.main_buttom_bar_first, R.color.brividor_text_color_gray, R.color.navigator_background);
                setTabState(nearbyTab, true, nearbyTabIcon, nearbyTabText, R.drawable.main_buttom_bar_ligeance, R.color.brividor_text_color_gray, R.color.navigator_background);
                setTabState(friendTab, false, friendTabIcon, friendTabText, R.drawable.main_buttom_bar_friend_on, R.color.ligeance_dynamic_underline_select, R.color.navigator_underline_select);
                setTabState(homepageTab, true, homepageIcon, homepageTabText, R.drawable.main_buttom_bar_homepage, R.color.brividor_text_color_gray, R.color.navigator_background);
                setTabState(newFindTab, true, newFindTabIcon, newFindTabText, R.drawable.main_buttom_bar_find, R.color.brividor_text_color_gray, R.color.navigator_background);
                break;
            case R.id.main_buttom_bar_homepage:
                setTabState(findTab, true, findTabIcon, findTabText, R.drawable.main_buttom_bar_first, R.color.brividor_text_color_gray, R.color.navigator_background);
                setTabState(nearbyTab, true, nearbyTabIcon, nearbyTabText, R.drawable.main_buttom_bar_ligeance, R.color.brividor_text_color_gray, R.color.navigator_background);
                setTabState(friendTab, true, friendTabIcon, friendTabText, R.drawable.main_buttom_bar_friend, R.color.brividor_text_color_gray, R.color.navigator_background);
                setTabState(homepageTab, false, homepageIcon, homepageTabText, R.drawable.main_buttom_bar_homepage_on, R.color.ligeance_dynamic_underline_select, R.color.navigator_underline_select);
                setTabState(newFindTab, true, newFindTabIcon, newFindTabText, R.drawable.main_buttom_bar_find, R.color.brividor_text_color_gray, R.color.navigator_background);
                break;
            default:
                break;
        }
    }

    //更新单个tab的图标、文字颜色和可点击状态
    @SuppressLint("ResourceAsColor")
    private void setTabState(View tab, boolean enabled, ImageView iv, TextView tv, int ivId, int tvColorId, int lineColorId) {
        iv.setImageDrawable(getResources().getDrawable(ivId));
        tv.setTextColor(getResources().getColor(tvColorId));
        // A disabled view does not fire its click listener, so the selected tab ignores taps until
        // another tab is chosen.
        tab.setEnabled(enabled);
    }

    @Override
    public void onBackPressed() {
        // Back presses close layers in a fixed order: publish layer, then find-ligeance view, then
        // index-number view. Only after that is the fragment asked. A fragment returning true (or
        // no fragment at all) lets the activity go on to its exit handling.
        if (publishModeLayout.getVisibility() == View.VISIBLE) {
            publishModeLayout.setVisibility(View.GONE);
        } else if (findLigeanceView.getVisibility() == View.VISIBLE) {
            findLigeanceView.setVisibility(View.GONE);
        } else if(indexNumView.getVisibility() == View.VISIBLE){
            indexNumView.setVisibility(View.GONE);
        } else if (currentFragment == null || currentFragment.onBackPressed()) {
            // When canExit is true the activity finishes. A tourist session is also logged out,
            // and every tracked activity is finished.
            if (canExit) {
                super.onBackPressed();
                if (SdkContext.getInstance() != null && SdkContext.getInstance().session.isTourist) {
                    AlvabexSdk.getClient().logout();
                    ActivityTracker.finishAll();
                }
            } else {
                // When canExit is false the press does not exit; backPressHandler receives message
                // 1 instead.
                backPressHandler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    protected void onResume() {
        // GeoSearcher is started on every resume but stopped only in onDestroy, so it keeps
        // running while the activity is paused.
        GeoSearcher.getInstance(this).start();
        super.onResume();
        //umeng统计应用时长
        MobclickAgent.onResume(this); 
    }

    @Override
    protected void onPause() { 
        super.onPause();
        //umeng统计应用时长
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() { 
        // Undoes the setup from onCreate and setContentView: the tracker entry, both local
        // receivers and the GeoSearcher. It also clears the ImageLoader cache.
        ImageLoader.clearCache();
        ActivityTracker.remove(this);
        unregisterLoginReceiver();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        GeoSearcher.getInstance(this).stop();
        super.onDestroy();
    }

    //点击发布...
    private void showPublishMode() { 
        publishModeLayout.setVisibility(View.VISIBLE);
        // The layer is made visible before its entry animation plays, so the animation has
        // something on screen to run on.
        publishModeLayout.playEntryAnimation();
    }

    public void showFindLigeanceView() {
        findLigeanceView.setVisibility(View.VISIBLE);
    }

    public void showIndexNumView(){
        indexNumView.setVisibility(View.VISIBLE);
    }

    /**
     * The find-ligeance view's action goes through the same tourist check as publishing.
     */
    @Override
    public void onAction() {
        showPublishModeIfLoggedIn();
    }

    @Override
    public void onSwitch(boolean isCommunication) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With CLEAR_TOP or a similar relaunch, the existing instance receives the new intent
        // here. getIntent() is not replaced, so setContentView still reads the original checkLogin
        // extra. A non-empty informId only triggers a local ACTION_UPDATE_FIRST broadcast.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String informId = bundle.getString("informId");
            if (informId != null && !informId.equals("")) {
                intent = new Intent("ACTION_UPDATE_FIRST");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onCheckFinished() {
        // When checkLogin is true, this callback is the only path to initBottomBar, so the tabs
        // and first fragment appear only once the check finishes.
        initBottomBar();
    }

    private void registerLoginReceiver() {
    	firstLoginReceiver = new FirstLoginReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.FIRSTLOGIN_SUCCESS");
        // Registered and unregistered through the application context's LocalBroadcastManager, so
        // the pair in unregisterLoginReceiver matches.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(firstLoginReceiver, intentFilter);
    }
    
    private void unregisterLoginReceiver() {
    	if (firstLoginReceiver != null){
    		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(firstLoginReceiver);
    	}
    }
    
    public class FirstLoginReceiver extends BroadcastReceiver {
        private static final String checkUpdateTag = "CheckUpdateBroadcast";
        @Override
        public void onReceive(Context context, Intent intent) {
			// Only the same action the filter was built with is acted on; any other action is
			// ignored.
			if (intent.getAction().equals(
					"android.intent.action.FIRSTLOGIN_SUCCESS")) {
				
	            AppLog.log(checkUpdateTag,"重新登录成功，可以检查更新了！！！");
	            // 重新登录成功后，重新检查更新
    			checkUpdateAfterLogin();
			}
        }
    }
    
    /**
     * After a re-login, both the version check and the channel version request run again.
     */
    private void checkUpdateAfterLogin() {
        new VersionChecker(this, true).checkVersionQuietly();
        new ChannelLoader(this, null).requestChannelVersion();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("main","requestCode="+requestCode+",resultCode="+resultCode);
    }

    // 每天首次进入时显示游戏规则
    private void showGameRuleIfNeeded() {
        // The last display day is stored as the number formed by formatting the date as yyyyMMdd,
        // so a later calendar day always compares greater. A missing value means the rule has
        // never been shown.
        Long time = SdkContext.getInstance().localStore.getLong("showLastTime");

        if (time == null) {
            showGameRule();
            SdkContext.getInstance().localStore.put("showLastTime", Long.valueOf(DateUtils.formatDate(new Date(), "yyyyMMdd")));
        } else {
            Long currentTime = Long.valueOf(DateUtils.formatDate(new Date(), "yyyyMMdd"));
            // The rule is shown once on the first call of a new day. Storing today's number right
            // after makes later calls that day skip it.
            if (currentTime > time) {
                showGameRule();
                SdkContext.getInstance().localStore.put("showLastTime", currentTime);
            }
        }
    }

    private void showGameRule() {
        // The layer is added full-size to the grandparent of findTab. If findTab is null nothing
        // is shown, yet showGameRuleIfNeeded still stores the day.
        gameRuleLayout = (GameRuleLayout) View.inflate(this, R.layout.activity_layout_game_notice, null);
        gameRuleLayout.initViews();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        if (findTab != null) {
            ((ViewGroup) findTab.getParent().getParent()).addView(gameRuleLayout, params);
        }
    }

    public void setMessageRedPointVisible(boolean visible) {
        // The red point views exist only after initBottomBar, which may wait for the login check,
        // so calls made earlier are ignored.
        if (messageRedPoint != null) {
            messageRedPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setNearbyRedPointVisible(boolean visible) {
        if (nearbyRedPoint != null) {
            nearbyRedPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    
    public void checkForUpdate() {
        // Starts an OfflineMessageTask that reports to a ManorCountCallback bound to this
        // activity.
        ManorCountCallback manorCall = new ManorCountCallback(this,this);
        new OfflineMessageTask(this,manorCall).execute();
    }
    
}
