/*
 * Click listener that makes a tap act like the system Back key on the location-list screen.
 */
package com.alvabex.map;

import android.view.View;

class BackClickListener
    implements android.view.View.OnClickListener
{

    final FindLocationListActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }

    BackClickListener(FindLocationListActivity findlocationlistactivity)
    {
        activity = findlocationlistactivity;
    }
}
