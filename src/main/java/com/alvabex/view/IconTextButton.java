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
	
	public IconTextButton(Context context, int layoutId) {
		super(context);
		this.context = context;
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
	}
	
	@Override
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		if (enable) {
			textView.setTextColor(context.getResources().getColor(R.color.navigator_text_select));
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
