/*
 * Two-tab pager for picking local photos: one tab lists photos from the app's own photo directory,
 * the other lists media store camera photos. setPhotoSource stores the photo set, the path list
 * and the pick listener, then loads the first tab at once. The system tab's geotagged photos load
 * the first time that page is selected, only when the pager was built with needLoad true. They use
 * the stored source values.
 */
package com.alvabex.view.localphoto;

import android.content.Context;
import android.view.View;

import com.alvabex.common.model.PhotoSet;
import com.alvabex.view.myConcern.TabPager;
import com.brividor.R;

import java.util.ArrayList;

public class LocalPhotoTabs extends TabPager {

    private LocalPhotoBrividorView brividorView;

    private LocalPhotoSystemView systemView;
    private PhotoSet photoSet;
    private ArrayList<String> paths;
    private PhotoPickListener pickListener;

    public LocalPhotoTabs(Context context, View root, boolean needLoad) {
        super(context, root, null, needLoad);
    }

    @Override
    public void setupTabs(Context context) {
        // addTab inflates the layout and this line casts it, so each layout's root must be the
        // matching view class.
        brividorView = (LocalPhotoBrividorView) addTab(context, context.getString(R.string.localphoto_brividor),
                R.layout.localphoto_tab_brividor);
        brividorView.setVisibility(View.VISIBLE);
        systemView = (LocalPhotoSystemView) addTab(context, context.getString(R.string.localphoto_system),
                R.layout.localphoto_tab_system);
        systemView.setVisibility(View.VISIBLE);

        // Tabs must be added before the base setup, which builds the pager over the titles and
        // pages collected so far and selects page 0.
        super.setupTabs(context);
    }

    public void setPhotoSource(PhotoSet photoSet, ArrayList<String> paths, PhotoPickListener listener) {
        this.photoSet = photoSet;
        this.paths = paths;
        this.pickListener = listener;
        // Once photos are shown, later calls only replace the stored values that a later system
        // tab load will use.
        if (!brividorView.initTitleBar()) {
            brividorView.showPhotos(photoSet, paths, listener);
        }
    }

    @Override
    public void onPageSelected(View view, int position, boolean justClick) {
        // autoLoad holds the needLoad flag passed to the constructor.
        if (autoLoad) {
            if (systemView == view) {
                if (!systemView.initTitleBar()) {
                    systemView.showGeotagged(photoSet, paths, pickListener);
                }
            }
        }
    }

    public interface PhotoPickListener {
        public void onPhotoPicked(int pos);
    }
}
