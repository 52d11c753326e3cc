/*
 * Wraps a PopupWindow holding a ListView of the given strings, dropped down below an anchor view.
 * Item taps go to the caller's listener. Nothing here closes the popup on a pick, so the caller
 * has to call dismiss.
 */
package com.alvabex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brividor.R;

public class FriendPopupMenu {
	
	private PopupWindow popup;
	private Context context;

    public FriendPopupMenu(Context context, String[] keys, AdapterView.OnItemClickListener onItemClickListener, PopupWindow.OnDismissListener onDismissListener) {
    	this.context = context;
	    // Inflated without a parent, because the PopupWindow becomes its container.
	    RelativeLayout menuLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.widget_layout_friend_pop, null);
        ListView listView = (ListView) menuLayout.findViewById(R.id.listview_popup);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.widget_list_item_friend_popup, keys));
        listView.setOnItemClickListener(onItemClickListener);

        popup = new PopupWindow(menuLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        // Being focusable lets the popup take the back key, and with outside touches enabled a tap
        // outside it closes it.
        popup.setFocusable(true);
        if(onDismissListener != null) {
        	popup.setOnDismissListener(onDismissListener);
        }
        
        // On older platform versions a PopupWindow needs a background drawable before outside
        // touches can dismiss it.
        popup.setBackgroundDrawable(context.getResources().getDrawable(R.color.touming));
    }

    public void show(View anchor) {
    	popup.showAsDropDown(anchor, 0, 0);
    }
    
    public boolean isShowing() {
    	return popup.isShowing();
    }
    
    public void dismiss() {
    	if(popup != null) {
    		popup.dismiss();
    	}
    	
    }
    
    public interface OnPopupItemListener {
    	public void onItemSelected(int pos);
    }
}
