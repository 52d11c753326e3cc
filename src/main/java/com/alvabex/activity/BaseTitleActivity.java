/*
 * Base activity that puts a title bar with a title area and a left and a right slot above the
 * content. It registers itself with ActivityTracker while it lives and reports pause and resume to
 * the Umeng analytics agent. Either setContentView overload finds the bar's containers, builds the
 * two IconTextButton instances, places them, then calls the afterSetContentView hook. Clicks on
 * both buttons go through one TitleBarClickListener, which calls onBackClicked or onRightClicked.
 * The protected bar setters use the containers and buttons assigned in initTitleBar, so they work
 * only after setContentView has run.
 */
package com.alvabex.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.alvabex.util.ActivityTracker;
import com.alvabex.view.IconTextButton;
import com.brividor.R;
import com.umeng.analytics.MobclickAgent;

public class BaseTitleActivity extends Activity {

    /**
     * These four containers stay null until initTitleBar looks them up.
     */
    private TextView titleView;
    private ViewGroup leftView;
    private ViewGroup rightView;
    private ViewGroup titleContainer;

    /**
     * These are package-private so TitleBarClickListener can tell which button was clicked by
     * comparing references.
     */
    IconTextButton leftButton;
    IconTextButton rightButton;

    /**
     * One listener serves both buttons and is created with the field initializers, before onCreate
     * runs.
     */
    private View.OnClickListener clickListener = new TitleBarClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered here and removed in onDestroy, so ActivityTracker.finishAll
        // can reach every live screen built on this class.
        ActivityTracker.add(this);
    }

    @Override
    public void setContentView(View view) {
        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of super.setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.setContentView(view);
        // This inflates action_bar into the custom title area, which is where initTitleBar looks
        // for titleText and the three slots.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.action_bar);
        initTitleBar();
        afterSetContentView();
    }

    @Override
    public void setContentView(int layoutResID) {
        // This overload requests no custom title, so initTitleBar finds its ids only if they are
        // present in the window, for example in the given layout.
        super.setContentView(layoutResID);
        initTitleBar();
        afterSetContentView();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleView is assigned only in initTitleBar, so a call that comes before setContentView
        // has no view to write to.
        titleView.setText(title);
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.remove(this);
        super.onDestroy();
    }

    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.titleText);
        leftView = (ViewGroup) findViewById(R.id.left_view);
        rightView = (ViewGroup) findViewById(R.id.right_view);
        titleContainer = (ViewGroup) findViewById(R.id.title_view);

        // New buttons are made on each call, so a second setContentView drops any text, icon or
        // enabled state set on the old ones.
        leftButton = new IconTextButton(this, R.layout.action_btn_left);
        rightButton = new IconTextButton(this, R.layout.action_btn_right);

        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);

        setLeftView(leftButton);
        setRightView(rightButton);
    }

    /**
     * This hook runs once the bar is built, so subclasses can configure it here; the default does
     * nothing.
     */
    protected void afterSetContentView() {
    }

    protected void setTitleView(View view) {
        // The container is cleared first so it always holds just the one given view; the same
        // pattern is used for the left and right slots.
        titleContainer.removeAllViews();
        titleContainer.addView(view);
    }

    protected void setLeftView(View view) {
        leftView.removeAllViews();
        leftView.addView(view);
    }

    protected void setRightView(View view) {
        rightView.removeAllViews();
        rightView.addView(view);
    }
    
    protected void setTitleVisible(boolean visible) {
        // GONE is used instead of INVISIBLE so a hidden area also gives up its space in the bar.
        titleContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setLeftVisible(boolean visible) {
        leftView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setRightVisible(boolean visible) {
        rightView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setLeftText(String text) {
        leftButton.setText(text);
    }

    protected void setLeftText(int resId) {
        leftButton.setText(resId);
    }

    protected void setRightText(String text) {
        rightButton.setText(text);
    }

    protected void setRightText(int resId) {
        rightButton.setText(resId);
    }

    protected void setLeftIcon(Drawable icon) {
        leftButton.setIcon(icon);
    }

    protected void setLeftIcon(int resId) {
        leftButton.setIcon(resId);
    }

    protected void setRightIcon(Drawable icon) {
        rightButton.setIcon(icon);
    }

    protected void setRightIcon(int resId) {
        rightButton.setIcon(resId);
    }

    protected void setLeftEnabled(boolean enabled) {
        leftButton.setEnabled(enabled);
    }
    
    public void setRightEnabled(boolean enabled) {
        rightButton.setEnabled(enabled);
    }
    
    /**
     * This returns the slot container, not the button inside it.
     */
    protected View getLeftView() {
        return leftView;
    }
    
    protected View getRightView() {
        return rightView;
    }

    /**
     * By default the left button behaves like the system back key.
     */
    protected void onBackClicked() {
        onBackPressed();
    }

    /**
     * This does nothing unless a subclass overrides it.
     */
    protected void onRightClicked() {

    }

    /**
     * The back icon is set and the left button is put back into its slot, in case setLeftView had
     * replaced it; the flag only decides whether the slot is shown.
     */
    protected void setBackButton(boolean action) {
        leftButton.setIcon(R.drawable.btn_back);
        setLeftView(leftButton);
        setLeftVisible(action);
    }
    
    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
    
    protected void showToast(int msgResId) {
        Toast.makeText(this, msgResId, Toast.LENGTH_LONG).show();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session tracking is paired with the onResume call below.
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
