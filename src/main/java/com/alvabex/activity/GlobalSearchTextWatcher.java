/*
 * Runs a global search as the user types. Any non-empty text searches with 1 as the second
 * argument and hides the more section. Clearing the field hides the results and the no-result view
 * and shows the more section again.
 */
package com.alvabex.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class GlobalSearchTextWatcher implements TextWatcher{

	final GlobalSearchActivity activity;

	GlobalSearchTextWatcher(GlobalSearchActivity activity){
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable text) {


	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {


	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before,
			int count) {
		if(text.length() > 0){
			// Each change starts a new search, and this branch does not touch resultList or
			// noResultView.
			activity.searchManager.search(text.toString(), 1);
			activity.moreLayout.setVisibility(View.GONE);
		}else{
			activity.resultList.setVisibility(View.GONE);
			activity.moreLayout.setVisibility(View.VISIBLE);
			activity.noResultView.setVisibility(View.GONE);
		}
	}

}
