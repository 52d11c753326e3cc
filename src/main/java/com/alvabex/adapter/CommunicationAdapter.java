/*
 * Feeds a list widget from CommunicationMessage items, picking a row form by each message's type.
 * Type 0 rows inflate a user layout once, keep its child views in a UserHolder set as the view's
 * tag, and bindUser refills them from the message's ManorUser on every call. Type 1 rows return
 * the message value as the row view. getItemViewType and getViewTypeCount declare these two kinds,
 * so a recycled view is only handed back to a row of the same type.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alvabex.common.model.CommunicationMessage;
import com.alvabex.common.model.ManorPhoto;
import com.alvabex.common.model.ManorUser;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.alvabex.widget.ConcerPeopleView;
import com.brividor.R;

import java.util.List;

public class CommunicationAdapter extends BaseAdapter
{

    static class UserHolder extends Object
    {
        TextView           signView;
        TextView           extraView1;
        TextView           extraView2;
        ImageView          portrait;
        TextView           nameView;
        TextView           sexAge;
        TextView           ligeanceNum;

        RatingBar          starRating;
        ConcerPeopleView concernView;

    }

    static class PhotoHolder extends Object
    {
        LinearLayout photoContainer;   // 4 photos
        TextView     title;
        TextView     subtitle;
        TextView     extraText;

    }

    private LayoutInflater             inflater;
    private Context                    context;
    private List<CommunicationMessage> messages;
    
    public CommunicationAdapter(Context context, List<CommunicationMessage> messages)
    {
        super();
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return messages.size();
    }

    /**
     * An index outside 0..size-1 throws IndexOutOfBoundsException from the list; getItem and the
     * bind methods all read messages through here.
     */
    public CommunicationMessage getMessageAt(int i)
    {
        return messages.get(i);
    }

    @Override
    public long getItemId(int position)
    {

        return position;
    }

    /**
     * The list widget needs this to lie in 0..getViewTypeCount()-1, so message types other than 0
     * and 1 do not fit.
     */
    @Override
    public int getItemViewType(int position)
    {
        int type = messages.get(position).getType();
        return type;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View itemview = convertView;
        int type = messages.get(position).getType();
        if (itemview == null) {
            switch (type){
            case 0:
                itemview = inflater.inflate(R.layout.widget_list_item_ligeance_communication, parent, false);
                UserHolder uHolder = new UserHolder();
                assert itemview != null;
                uHolder.portrait = (ImageView) itemview.findViewById(R.id.maneruser_item_portrait);
                uHolder.nameView = (TextView) itemview.findViewById(R.id.maneruser_item_name);
                uHolder.sexAge = (TextView) itemview.findViewById(R.id.maneruser_item_sexage);
                uHolder.ligeanceNum = (TextView) itemview .findViewById(R.id.communication_ligeance_num);
                uHolder.starRating= (RatingBar) itemview.findViewById(R.id.communication_star_ratingbar);
                uHolder.signView=(TextView) itemview.findViewById(R.id.maneruser_item_sign);
                itemview.setTag(uHolder);
                break;
            case 1:
                break;
            }
        }

       
        switch (type){
        case 0:
            UserHolder userH = (UserHolder) itemview.getTag();
            bindUser(userH, position);
            break;
        case 1:
            // the message value is already a ready-made view
            itemview = (View) getMessageAt(position).getValue();
            break;
        }

        
        return itemview;
    }

    /**
     * The cast to ManorUser holds for type-0 messages. A null nick shows as empty text and a null
     * age shows as 0.
     */
    private void bindUser(UserHolder holder, int position)
    {
        CommunicationMessage msg = getMessageAt(position);
        ManorUser user = (ManorUser) msg.getValue();
        ImageLoader.load(UpaiyunUrls.suffixIfUpaiyunA(user.getIcon()), holder.portrait, null);
        holder.nameView.setText(user.getNick()==null?"":user.getNick());
        //年龄
        holder.sexAge.setText(""+(user.getAge()==null?0:user.getAge()));
        //性别   
        int sexBgr= (user.getSex()==null?false:(user.getSex()==1))?R.drawable.sex_female:R.drawable.sex_male;
        // Sex code 1 picks the female background; null or any other code picks the male one.
        holder.sexAge.setBackgroundResource(sexBgr);
        
        //勇士地盘数量
        holder.ligeanceNum.setText(user.getLdnum()+"地盘");
        //忠诚度星级
        holder.starRating.setMax(5);
        // parseRatio returns 1 to 5, inside the max set just above; a ratio of "0.4" gives
        // progress 3, which is three stars.
        holder.starRating.setProgress(parseRatio(user.getRatio()));
        //个性签名
        String defSign = user.getSign();
        // Null, empty or whitespace-only signs fall back to the personal_sign_null string.
        if(defSign == null || defSign.trim().isEmpty())  defSign = context.getString(R.string.personal_sign_null);
        holder.signView.setText(defSign);
        
        
       
    }

    /**
     * Maps a ratio string to a star level using the inclusive upper bounds 0.1, 0.3, 0.5, 0.8 and
     * 1.0, so "0.3" gives 2 and "0.31" gives 3. Null or empty returns 1. A value above 1.0 matches
     * no branch and keeps 1. A non-numeric string makes Float.valueOf throw NumberFormatException.
     */
    private int parseRatio(String ratio)
    {
    	int level = 1;
        if(ratio == null || ratio.equals("")) return level;
        Float fRatio = Float.valueOf(ratio);
        if(fRatio <=0.1){
        	level = 1;
        }else if(fRatio<=0.3){
        	level = 2;
        } else if(fRatio<=0.5){
        	level = 3;
        } else if(fRatio<=0.8){
        	level = 4;
        } else if(fRatio<=1.0){
        	level = 5;
        }
    	
    	return level;
    }

    /**
     * Loads the first four photos of the message's list into the first four children of
     * photoContainer, which must be ImageViews; a list shorter than four makes get(i) throw.
     */
    private void bindPhotos(PhotoHolder holder, int position)
    {
        CommunicationMessage msg = getMessageAt(position);
        List<ManorPhoto> photos = (List<ManorPhoto>) msg.getValue();

        //暂且设定photoContainer一行只能放4张照片
        for (int i = 0; i < 4; i++) {
            ImageView icon = (ImageView) holder.photoContainer.getChildAt(i);
            ImageLoader.load(UpaiyunUrls.appendSuffixC(photos.get(i).getUrl()), icon, null);

        }

    }

	@Override
	public Object getItem(int position) {
		return getMessageAt(position);
	}

   

}
