/*
 * Builds the settings list from ten parallel title and icon resources and opens the matching
 * screen or action when an item is tapped. setupItems passes the arrays to the base list layout,
 * which uses createItemView to build each row and onItemClicked to report taps. Item identity is
 * the title string resource id in both places, so createItemView and openItem each switch on it.
 * The share item needs setShareListener to have been called first.
 */
package com.alvabex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alvabex.activity.AboutActivity;
import com.alvabex.activity.BindThirdUserActivity;
import com.alvabex.activity.FeedbackActivity;
import com.alvabex.activity.MyCollectActivity;
import com.alvabex.activity.PersonalInfoActivity;
import com.alvabex.activity.ProtocolActivity;
import com.alvabex.activity.SettingsActivity;
import com.alvabex.game.MyTreasureActivity;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.ShortcutHelper;
import com.alvabex.util.VersionChecker;
import com.alvabex.widget.IconAndTextListLayout;
import com.brividor.R;

/**
 * 类描述：设置页的view
 */
public class SettingsLayout extends IconAndTextListLayout {
    private static final String TAG = "SettingsLayout";
    private Context context;
    private SettingsActivity.OnShareAction shareListener;

    public SettingsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setupItems() {
        // The order here sets the display order and must match the icons array entry for entry.
        int[] titles = new int[] {
                R.string.personal_title,
                R.string.settings_child_title_safety,
                R.string.mycollect_title,
                R.string.game_setting_my_treasure,
                R.string.settings_child_title_feedback,
                R.string.settings_child_title_treaty,
                R.string.settings_child_title_update,
                R.string.settings_child_title_about,
                R.string.settings_child_title_share,
                R.string.settings_child_short_cut};

        int[] icons = new int[] {
                R.drawable.settings_logo_personal,
                R.drawable.settings_logo_binding,
                R.drawable.settings_logo_collect,
                R.drawable.settings_logo_treasure,
                R.drawable.settings_logo_feedback,
                R.drawable.settings_logo_protocol,
                R.drawable.settings_logo_version,
                R.drawable.settings_logo_about,
                R.drawable.settings_logo_share,
                R.drawable.settings_logo_about_short_cut};

        addItems(titles, icons);
    }

    @Override
    public View createItemView(int titleId, int iconRes) {
        String title = context.getString(titleId);
        View view = View.inflate(context, R.layout.widget_list_item_settings, null);
        TextView textView = (TextView)view.findViewById(R.id.find_item_name);
        View divider = view.findViewById(R.id.find_item_divider);
        View paddingTop = view.findViewById(R.id.find_item_paddingtop);
        // These items hide the top padding and show a divider; the rest (personal info, collection
        // and feedback) keep the inflated defaults.
        switch (titleId) {
            case R.string.settings_child_title_safety:
            case R.string.settings_child_title_treaty:
            case R.string.settings_child_title_update:
            case R.string.settings_child_title_about:
            case R.string.settings_child_title_share:
            case R.string.settings_child_short_cut:
            case R.string.game_setting_my_treasure:
                paddingTop.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
                break;
        }
        Drawable icon = context.getResources().getDrawable(iconRes);
        // setCompoundDrawables draws each drawable with its existing bounds, so bounds are set to
        // the intrinsic size first; without them the drawables would have zero size.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        Drawable arrowIcon = context.getResources().getDrawable(R.drawable.ligeance_arrow_right);
        arrowIcon.setBounds(0, 0, arrowIcon.getIntrinsicWidth(), arrowIcon.getIntrinsicHeight());
        // Puts the item icon on the left and the arrow on the right of the same text view.
        textView.setCompoundDrawables(icon, null, arrowIcon, null);
        textView.setText(title);
        return view;
    }

    @Override
    public void onItemClicked(int position) {
        // Passes the value through unchanged. openItem compares it with title string ids, so the
        // base class must report the tapped item's title id rather than its index.
        openItem(position);
    }

    /**
     * 跳转到子页面
     */
    private void openItem(int position) {
        switch (position) {
            case R.string.personal_title:
                // Opens the profile of the signed-in user, using the uid from the SDK session.
                PersonalInfoActivity.start(context, SdkContext.getInstance().session.uid);
                break;
            case R.string.settings_child_title_safety:
                BindThirdUserActivity.start(context);
                break;
            case R.string.settings_child_title_feedback:
                FeedbackActivity.start(context);
                break;
            case R.string.settings_child_title_treaty:
                ProtocolActivity.start(context);
                break;
            case R.string.settings_child_title_update:
                // Needs an Activity context for the cast, as does the shortcut case below.
                new VersionChecker((Activity)context, false).checkVersion();
                break;
            case R.string.settings_child_title_about:
                AboutActivity.start(context);
                break;
            case R.string.settings_child_title_share:
                // Throws a NullPointerException if setShareListener has not been called.
                shareListener.onShare();
                break;
            case R.string.settings_child_short_cut:
                // Creates a home-screen shortcut whose name, icon and target class come from
                // resources, with this app's package as the target package.
                ShortcutHelper.createShortcut((Activity)context,
                        context.getString(R.string.camera_short_cut_name),
                        R.drawable.camera_short_cut,
                        context.getPackageName(),
                        context.getString(R.string.camera_short_cut_class));
                break;
            case R.string.mycollect_title:
                MyCollectActivity.launch(context);
                break;
            case R.string.game_setting_my_treasure:
                MyTreasureActivity.start(context);
                break;
        }
    }

    /**
     * 设置分享监听器
     */
    public void setShareListener(SettingsActivity.OnShareAction listener) {
        shareListener = listener;
    }

}
