/*
 * Renders GPSPhoto items into the find grid item layout. getView inflates a row only when none is
 * recycled and caches its fourteen child views in a PhotoItemHolder tag. bindPhoto then fills the
 * location, author, time, image, distance, description, and comment and praise counts for the
 * position. Click handling is split between PhotoDetailClickListener for the ccp layout and
 * NoOpClickListener for the avatar. Both listeners are given this adapter, and the detail listener
 * uses its context field.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.alvabex.view.HeightAutomationImageView;
import com.brividor.R;

import java.util.Date;
import java.util.List;

public class GpsPhotoAdapter2 extends BaseAdapter {

    static class PhotoItemHolder extends Object
    {
        TextView locView; 
        TextView timeView;
        TextView concernNumView;
        TextView authorView;
        HeightAutomationImageView photoView;
        ProgressBar progressBar;
        TextView distanceView;
        ImageView avatar;
        TextView inscriptionView;
        LinearLayout ccpLayout;
        TextView commentNumView;
        TextView praiseNumView;
        ImageView commentIcon;
        ImageView praiseIcon;
        
    }


    /**
     * Package-private rather than private because PhotoDetailClickListener reads adapter.context
     * for its toast and dialog.
     */
    Context context;
    private LayoutInflater inflater;
    private List<GPSPhoto> photos;
    
    
    public GpsPhotoAdapter2(Context context, List<GPSPhoto> photos)
    {
        super();
        this.context = context;
        this.photos = photos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return photos.size();
    }

    @Override
    public Object getItem(int position)
    {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View itemView = convertView;
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.widget_grid_item_find, parent, false);
            PhotoItemHolder holder = new PhotoItemHolder();
            
            assert itemView != null;
            
            holder.timeView = (TextView) itemView.findViewById(R.id.alvabex_detail_time);
            holder.locView = (TextView) itemView.findViewById(R.id.alvabex_detail_name);
            holder.concernNumView = (TextView) itemView.findViewById(R.id.alvabex_detail_concern_num);
            holder.authorView = (TextView) itemView.findViewById(R.id.alvabex_detail_author);
            holder.photoView = (HeightAutomationImageView) itemView.findViewById(R.id.alvabex_detail_photo);
            holder.progressBar = (ProgressBar) itemView.findViewById(R.id.alvabex_detail_progress);
            holder.distanceView = (TextView) itemView.findViewById(R.id.alvabex_detail_distance);
            holder.avatar = (ImageView) itemView.findViewById(R.id.alvabex_detail_portrait);
            holder.inscriptionView = (TextView) itemView.findViewById(R.id.alvabex_detail_inscription);
            holder.ccpLayout = (LinearLayout) itemView.findViewById(R.id.alvabex_detail_ccp);
            holder.commentNumView = (TextView) itemView.findViewById(R.id.alvabex_detail_comment_num);
            holder.praiseNumView = (TextView) itemView.findViewById(R.id.alvabex_detail_praise_num);
            
            holder.commentIcon = (ImageView) itemView.findViewById(R.id.alvabex_detail_comment);
            holder.praiseIcon = (ImageView) itemView.findViewById(R.id.alvabex_detail_praise);
            
            itemView.setTag(holder);
        }
        
        PhotoItemHolder holder = (PhotoItemHolder)itemView.getTag();
        bindPhoto(holder, position);
        
        return itemView;
    }

    /**
     * Time, description and counts fall back to empty text when null, so a recycled row never
     * keeps the previous photo's values in those views.
     */
    private void bindPhoto(PhotoItemHolder holder, int position)
    {
        GPSPhoto photo = (GPSPhoto) getItem(position);
        
        bindLocation(holder, photo);
        bindAuthor(holder, photo);
        
        Date ctime = photo.getCtime();
        if(ctime!=null){
        	// Date.toGMTString formats the creation time in GMT rather than the device's time
        	// zone.
        	holder.timeView.setText(ctime.toGMTString());
        } else {
        	holder.timeView.setText("");
        }
                
        // The image URL goes through UpaiyunUrls.appendSuffixD, and this row's progress bar is
        // passed to ImageLoader.load along with the image view.
        ImageLoader.load(UpaiyunUrls.appendSuffixD(photo.getUrl()),
                holder.photoView, holder.progressBar);
        
        // fixed distance text
        String fromYou = context.getString(R.string.photodetail_distance_stemp);
        // Every row shows the same distance: the photodetail_distance_stemp string followed by
        // "0.01KM". No value is taken from the photo.
        String distance = fromYou +"0.01KM";
        holder.distanceView.setText(distance);
        
        String desc = photo.getDesc();
        if(desc!=null){
        	holder.inscriptionView.setText(desc);
        } else {
        	holder.inscriptionView.setText("");
        }
        
        // A new listener is made on each bind, so a click always refers to the photo now at this
        // position, even after the row view is recycled.
        holder.ccpLayout.setOnClickListener(new PhotoDetailClickListener(this, photo));
        
        // 评论和赞数量
        Integer commentNum = photo.ctotal;
        // ctotal and ptotal are read as fields, not through getters; a null count shows empty
        // text, while 0 shows "0".
        if(commentNum!=null){
        	holder.commentNumView.setText( ""+commentNum);
        } else {
        	holder.commentNumView.setText("");
        }
        
        Integer praiseNum = photo.ptotal;
        if(praiseNum!=null){
        	holder.praiseNumView.setText( ""+praiseNum);
        } else {
        	holder.praiseNumView.setText("");
        }
     
    }

    /**
     * Sets the location text and gives the avatar a click listener whose handler does nothing.
     */
    private void bindLocation(PhotoItemHolder holder, GPSPhoto photo)
    {
        //加载地理位置信息
    	holder.locView.setText(photo.getLoc());
    	
    	//加载头像，暂时给删除
    	holder.avatar.setOnClickListener(new NoOpClickListener(this));
    	
    }

    /**
     * The author line is the photo's uname followed by the find_revisit_item_author string; a null
     * uname prints as "null" through string concatenation.
     */
    private void bindAuthor(PhotoItemHolder holder, GPSPhoto photo)
    {
        String appendAuthor = context.getString(R.string.find_revisit_item_author);
        
        String authorStr =  photo.getUname() + appendAuthor;
        holder.authorView.setText(authorStr); 
    }


    
}
