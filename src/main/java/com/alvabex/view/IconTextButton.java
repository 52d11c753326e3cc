/*
 * Title-bar button that shows either a text label or an icon, inflated from a layout chosen by the
 * caller that must contain views with ids btn_text and btn_icon. Text setters hide the icon and
 * drawable setters hide the text, but setIcon with a resource id also shows a caption when that id
 * is listed in ICON_WORDS. setEnabled marks the enabled state by changing the text colour and the
 * icon's opacity.
 */
package com.alvabex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brividor.R;

public class IconTextButton extends FrameLayout {
	
	private TextView textView;
	private ImageView iconView;
	private Context context;

	/** 标题栏图标按钮旁的文字：每个图标和说明它的字 */
	private static final int[][] ICON_WORDS = {
			{ R.drawable.btn_back, R.string.action_back }, { R.drawable.arrow_left, R.string.action_back },
			{ R.drawable.home_page_left_back, R.string.action_back }, { R.drawable.btn_setting, R.string.settings_title },
			{ R.drawable.home_left_setting, R.string.settings_title }, { R.drawable.btn_upload, R.string.action_release },
			{ R.drawable.global_camera_right_img, R.string.action_release },
			{ R.drawable.global_searh_left_img, R.string.global_search },
			{ R.drawable.homepage_map_share, R.string.action_share }, { R.drawable.title_bar_more, R.string.action_checkmore },
			{ R.drawable.title_bar_personalinfo, R.string.personal_title },
			{ R.drawable.concern_ligeance_add, R.string.hot_detail_add_concern },
			{ R.drawable.concern_ligeance_cancel, R.string.hot_detail_remove_concern },
			{ R.drawable.friend_select_selector, R.string.personal_sex } };
	
	public IconTextButton(Context context, int layoutId) {
		super(context);
		this.context = context;
		// Inflating with this as root attaches the layout's views under this FrameLayout, so the
		// findViewById calls below can find them.
		inflate(context, layoutId, this);
		textView = (TextView) findViewById(R.id.btn_text);
		iconView = (ImageView) findViewById(R.id.btn_icon);
	}
	
	public void setText(String text) {
		textView.setText(text);
		textView.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.GONE);
	}
	
	public void setText(int textID) {
		textView.setText(textID);
		textView.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.GONE);
	}
	
	public void setIcon(Drawable icon) {
		iconView.setImageDrawable(icon);
		iconView.setVisibility(View.VISIBLE);
		textView.setVisibility(View.GONE);
	}
	
	public void setIcon(int id) {
		iconView.setImageResource(id);
		iconView.setVisibility(View.VISIBLE);
		textView.setVisibility(View.GONE);
		// The whole table is scanned without stopping. For example, setIcon(R.drawable.btn_back)
		// shows the icon with the action_back caption, while an id not in the table leaves the
		// text hidden with its earlier content kept.
		for (int[] iconWord : ICON_WORDS) {
			if (iconWord[0] == id) {
				textView.setText(iconWord[1]);
				textView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		if (enable) {
			textView.setTextColor(context.getResources().getColor(R.color.navigator_text_select));
			// Alpha 255 is fully opaque and 128 is about half, which dims the icon while disabled.
			iconView.setAlpha(255);
		} else {
			textView.setTextColor(context.getResources().getColor(R.color.navigator_text_normal));
			iconView.setAlpha(128);
		}
	}
		
	@Override
	public void setOnClickListener(OnClickListener listener) {
		super.setOnClickListener(listener);
	}
}
