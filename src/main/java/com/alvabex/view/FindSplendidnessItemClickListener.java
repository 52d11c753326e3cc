/*
 * Item-click listener for the FindSplendidnessView list; onItemClick is empty, so tapping a row
 * does nothing.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

class FindSplendidnessItemClickListener implements AdapterView.OnItemClickListener {
    final FindSplendidnessView splendidnessView;
    
    FindSplendidnessItemClickListener(FindSplendidnessView view) {
        splendidnessView = view;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
    }
}
