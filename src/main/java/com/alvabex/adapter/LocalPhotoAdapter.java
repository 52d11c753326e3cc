/*
 * Shows local photos in a grid and marks those already chosen, either in the shared selectedPaths
 * list or in the PhotoSet's list. Each bind attaches a PhotoSelectListener that receives this
 * adapter and the row position. The adapter holds the caller's list and set rather than copies of
 * them, so it reflects them as they change.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.util.ImageLoader;
import com.alvabex.view.localphoto.LocalPhotoTabs;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

public class LocalPhotoAdapter extends BaseAdapter{
	Context context;
	private List<GPSPhoto> photos;
	private LayoutInflater inflater;
	/**
	 * Paths the caller treats as selected; getView compares each photo's url against them.
	 */
	ArrayList<String> selectedPaths;
	LocalPhotoTabs.PhotoPickListener callback;
	PhotoSet photoSet;
	
	public LocalPhotoAdapter(Context context, List<GPSPhoto> photos, PhotoSet set, 
			ArrayList<String> selectedPaths, LocalPhotoTabs.PhotoPickListener callback) {
        this.context = context;
        this.photos = photos;
        this.photoSet = set;
        this.selectedPaths = selectedPaths;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return photos.size();
    }

    public Object getItem(int position) {
        return getPhoto(position);
    }

    public GPSPhoto getPhoto(int i) {
        return photos.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View view, ViewGroup parent) {
    	LocalPhotoHolder holder = null;

        if(view == null) {
        	view = inflater.inflate(R.layout.publish_local_photo_item, parent, false);
        	holder = new LocalPhotoHolder();

            assert view != null;
            holder.image = (ImageView) view.findViewById(R.id.photoView);
            holder.selectedMark = view.findViewById(R.id.selectedView);

            view.setTag(holder);
        }
        else {
            holder = (LocalPhotoHolder) view.getTag();
        }

        GPSPhoto photo = getPhoto(position);
        // The mark is first set from selectedPaths.
        if(selectedPaths.contains(photo.getUrl())){
        	holder.selectedMark.setVisibility(View.VISIBLE);
        }
        else{
        	holder.selectedMark.setVisibility(View.GONE);
        }
        
        // The PhotoSet can also turn the mark on. It is hidden again only when the path is not in
        // selectedPaths either, so membership in either collection shows the mark.
        if(this.containsUrl(this.photoSet.getList(), photo.getUrl()) == true){
        	holder.selectedMark.setVisibility(View.VISIBLE);
        }
        else if(!selectedPaths.contains(photo.getUrl())){
        	holder.selectedMark.setVisibility(View.GONE);
        }
        
        ImageLoader.displayImage("file://" + photo.getUrl(), holder.image, (ProgressBar) null);

        // A fresh listener is set on every bind, because a recycled view must report its current
        // position and not the one it was first created for.
        view.setOnClickListener(new PhotoSelectListener(this, position));

        return view;
    }
    
    /**
     * Linear scan that stops at the first photo whose url equals the given url.
     */
    final boolean containsUrl(List<GPSPhoto> photos, String url){
    	boolean contains = false;
    	for(GPSPhoto photo : photos){
    		if(photo.getUrl().equals(url)){
    			contains = true;
    			break;
    		}
    	}
    	
    	return contains;
    }

    class LocalPhotoHolder{
    	public ImageView image;
    	public View selectedMark;
    }
}
