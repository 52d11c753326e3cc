/*
 * One photo placed on the map: its ids, image url, title and position, with the position held as a
 * LatLng.
 */
package com.alvabex.map;

import com.baidu.mapapi.model.LatLng;
import com.alvabex.util.UpaiyunUrls;

public class MapItem {
	public long id;
	public long index;
	public String url;
	public String title;
	/**
	 * Can be replaced through setLatLng after construction, so getLatitude and getLongitude return
	 * the latest value; the no-argument constructor leaves it null until set.
	 */
	LatLng latLng;
	
	public MapItem( long id,long index,String url,String title , double lat,double lng ){
	    this.id = id;
	    this.index = index;
		this.url = url;
		this.title = title;
		latLng  = new LatLng(lat, lng);
	}
	
	public MapItem(){
	}

	public LatLng getLatLng() {
    	return latLng ;
    }
	
	public void setLatLng( LatLng latlng ){
		latLng = latlng;
	}
	
    /*获取维度数据*/
    public double getLatitude() {
    	return latLng.latitude ;
    }
    
    /*获取经度数据*/
    public double getLongitude(){
    	return latLng.longitude ;
    }
    
    public String getUrl(){
    	return url;
    }
    
    /**
     * Passes the url through UpaiyunUrls.appendSuffixB, while getUrl returns it unchanged.
     */
    public String getFileUrl(){
        return UpaiyunUrls.appendSuffixB( url );
    }
}
