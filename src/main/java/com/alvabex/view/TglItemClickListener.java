/*
 * On a tap in the group list, reads the tapped PhotoTgl and starts a TglPhotosTask for its gid,
 * passing the view's loader along.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.common.model.PhotoTgl;
import com.alvabex.task.TglPhotosTask;

class TglItemClickListener implements AdapterView.OnItemClickListener {

    final TglDetailView view;

    TglItemClickListener(TglDetailView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        PhotoTgl photoTgl = (PhotoTgl) parent
                .getItemAtPosition(position);

        new TglPhotosTask(photoTgl.getGid(), this.view.loader).start();
    }
}
