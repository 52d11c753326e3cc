/*
 * Base for main-page fragments whose content view is built once and kept for the fragment's life.
 * onAttach creates it through the two subclass hooks only when none exists yet, and onCreateView
 * returns that same view after clearing any old parent. Title, button and visibility setters are
 * empty hooks for subclasses to override. The only state is contentView and currentView.
 */
package com.alvabex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 主页面各分页基类
 */
public abstract class NewBaseFragment extends Fragment {

    protected View contentView;
    private View currentView;

    @Override
    public void onAttach(Activity activity) {
        // Built here rather than in onCreateView so that both hooks run once even if the fragment
        // is attached again; createContentView runs first and initViews receives its result.
        if (contentView == null) {
            contentView = createContentView(activity.getLayoutInflater());
            initViews(activity, contentView);
        }
        super.onAttach(activity);
    }

    protected abstract View createContentView(LayoutInflater inflater);

    protected abstract void initViews(Activity activity, View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still sit in its old container, and adding a view that already has a
        // parent throws, so all of that parent's children are removed first.
        ViewGroup parentView = (ViewGroup) contentView.getParent();
        if (parentView != null) {
            parentView.removeAllViewsInLayout();
        }
        return contentView;
    }

    // 以下为空实现，子类按需重载
    public void setTitleText(CharSequence title) {
    }

    public void setTitleResId(int resid) {
    }
    
    /**
     * Null is ignored, so the last non-null view stays current.
     */
    public void setCurrentView(View newView) {
        if (newView != null) {
            currentView = newView;
        }
    }
    public View getCurrentView() {
        return currentView;
    }

    public void setRightButtonVisible(boolean enabled) {
    }

    public void onRightAction() {
    }
    
    public void setCameraVisible(boolean enabled) {
    }

    public void setLeftButtonVisible(boolean enabled) {
    }
    
    public boolean isBackEnabled() {
        return true;
    }
    public void setRightButtonEnabled(boolean enabled) {
    }

    public void setSearchVisible(boolean enabled){
    }

    public void setSubtitleText(String text){
    }

    public void setHintText(String text){
    } 

    public void setLeftButtonResId(int resId){
    }

    public void setRightButtonResId(int resId) {
    }

    public void onShow() {
    }

    public void onHide() {
    }
    public boolean canGoBack() {
        return true;
    }
}
