/*
 * Load callback that, on success, passes the response list stored under KEY_LIST together with the
 * users captured at construction to the view's applyStatistics, then refreshes the view's adapter.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.IntentKeys;

import java.util.List;
import java.util.Map;

class FindSplendidnessLoadCallback extends TouristAwareCallback {
    final FindSplendidnessView splendidnessView;
    final List users;
    
    FindSplendidnessLoadCallback(final FindSplendidnessView view, Context context, final List l) {
        super(context);
        splendidnessView = view;
        users = l;
    }
    
    @Override
    public void onSuccess(Map<String,Object> param) {
        List result = (List) param.get(IntentKeys.ResponseKeys.KEY_LIST);
        // A null or empty result leaves both the users and the adapter untouched.
        if (result != null && result.size() != 0) {
            splendidnessView.applyStatistics(result, users);
            splendidnessView.adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Errors are ignored and the current list stays as shown.
     */
    @Override
    public void onError(RespError error) {
        
    }
}
