/*
 * Item-click listener that keeps the owning FindTglView, but onItemClick is empty, so selecting a
 * row does nothing.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

class FindTglItemClickListener implements AdapterView.OnItemClickListener {
    final FindTglView tglView;
    
    FindTglItemClickListener(final FindTglView view) {
        tglView = view;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int pos, long id) {
    }
}
