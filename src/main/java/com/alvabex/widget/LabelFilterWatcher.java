/*
 * Switches LabelListView between its history list and its filter list as the input text changes.
 * Every change with non-empty text runs the filter adapter again.
 */
package com.alvabex.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 
 * TextWatcher to show filter label result on LabelListView. 
 * 
 */
class LabelFilterWatcher implements TextWatcher {
    
    final LabelListView owner;
    
    LabelFilterWatcher(LabelListView owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean needFilter = s.length() > 0;
        if (needFilter) {
            // Visibility changes only when the view is not already in filter mode, so further
            // keystrokes just filter again.
            if (owner.filterList.getVisibility() != View.VISIBLE || owner.historyList.getVisibility() != View.GONE) {
                owner.historyList.setVisibility(View.GONE);
                owner.filterList.setVisibility(View.VISIBLE);
            }
            owner.filterAdapter.startFilter(s);
        }else {
            // Empty text, for example after showLabels clears the input, brings back the history
            // list.
            if (owner.filterList.getVisibility() != View.GONE || owner.historyList.getVisibility() != View.VISIBLE) {
                owner.historyList.setVisibility(View.VISIBLE);
                owner.filterList.setVisibility(View.GONE);
            }
        }
    }

}
