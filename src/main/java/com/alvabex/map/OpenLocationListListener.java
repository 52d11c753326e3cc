/*
 * On click, opens the location list for the find-location screen's current coordinates and waits
 * for a result.
 */
package com.alvabex.map;

import android.content.Intent;
import android.view.View;

class OpenLocationListListener implements android.view.View.OnClickListener
{

    final FindLocationActivity activity;

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, FindLocationListActivity.class);
        intent.putExtra("latitude", activity.location.latitude);
        intent.putExtra("longitude", activity.location.longitude);
        // Request code 0; the chosen entry comes back through FindLocationActivity's
        // activity-result callback.
        activity.startActivityForResult(intent, 0);
    }

    OpenLocationListListener(FindLocationActivity findlocationactivity)
    {
        activity = findlocationactivity;
    }
}
