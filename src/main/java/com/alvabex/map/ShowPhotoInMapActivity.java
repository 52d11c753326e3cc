/*
 * Shows a user's geotagged photos as map markers, either from a photo set passed in the intent or,
 * when there is none, from a page that MyLigeancesPageTask loads for the uid. Both paths turn
 * photos into MapItems numbered from 0, convert their coordinates through GeoSearcher and add them
 * to the map view. The map calls onMapReady for framing and onMarkerTap for opening photos. The
 * share button appears only for the owner; it takes a map snapshot, and PhotoSnapshotCallback
 * stores the saved path in snapshotPath for initTitleBar's share parameters.
 */
package com.alvabex.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.alvabex.Popup.LoadingDialog;
import com.alvabex.activity.BaseTitleActivity;
import com.alvabex.activity.PhotoActivity;
import com.alvabex.activity.PhotoListActivity;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.MapGeo;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.MyLigeancesPageTask;
import com.alvabex.util.GeoSearcher;
import com.alvabex.util.ShareUtils;
import com.alvabex.view.ShareLayout;
import com.brividor.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowPhotoInMapActivity extends BaseTitleActivity implements MyLigeancesPageTask.MyLigeancesPageListener ,AlvaBexMapView.MapCallback ,ShareLayout.ShareDataProvider {
    private static final String UID_EXTRA = "uid";
    private static final String PHOTO_SET_EXTRA = "photoSet";
    
    private String uid;
    private AlvaBexMapView mapView;
    private ShareUtils shareHelper;
    /**
     * True when the photos came from the intent; onMapReady frames the map only then, because the
     * task path frames it in onMyLigeancesPage.
     */
    private boolean hasPhotoSet = false;
    private ArrayList<GPSPhoto> photos = new ArrayList<GPSPhoto>();
    private List<MapItem> mapItems = new ArrayList<MapItem>();
    /**
     * Package-visible so that PhotoSnapshotCallback can set snapshotPath and reveal this layout.
     */
    ShareLayout shareLayout;
    String snapshotPath;
    
    public static void startWithUid(Context cxt,String uid){
        if( uid == null ){
            return;
        }
        Intent intent  = new Intent(cxt, ShowPhotoInMapActivity.class);
        // With SINGLE_TOP, a copy of this screen already on top is reused instead of another being
        // stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(UID_EXTRA, uid);
        cxt.startActivity(intent);
    }
    
    public static void startWithPhotoSet(Context cxt,PhotoSet photoSet){
        if( photoSet == null ){
            return;
        }
        String uid = photoSet.getUid();
        List<GPSPhoto> photos = photoSet.getList();
        // A set with no uid or no photos opens nothing.
        if( uid == null || photoSet.getList().size() == 0 ){
            return;
        }
        Intent intent  = new Intent(cxt, ShowPhotoInMapActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(UID_EXTRA, uid);
        // The list travels as a Serializable ArrayList and is read back in onCreate.
        intent.putExtra(PHOTO_SET_EXTRA, (ArrayList)photos);
        cxt.startActivity(intent);
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		uid = getIntent().getStringExtra(UID_EXTRA);
		setContentView( R.layout.activity_layout_photo_map );
		mapView = (AlvaBexMapView)findViewById(R.id.alvaBexMapView);
        mapView.setOnMapCallback(this);
        shareHelper  = new ShareUtils( this );
        shareLayout = (ShareLayout) findViewById(R.id.photo_map_share_layout);
        shareLayout.init(shareHelper, this);
        
        setBackButton(true);
        // Only the signed-in user's own map gets the share icon; on other users' maps the right
        // button is disabled.
        if (SdkContext.getInstance().session.uid.equals(uid)) {
            setRightIcon(R.drawable.homepage_map_share);
        }
        else{
            setRightEnabled(false);
        }
        setTitle(R.string.foot_title);
        
        Serializable photos = getIntent().getSerializableExtra(PHOTO_SET_EXTRA);
        if( photos != null ){
            hasPhotoSet = true;
            this.photos.clear();
            // The extra's list replaces the field, so the clear before it empties only the initial
            // empty list.
            this.photos = (ArrayList<GPSPhoto>)photos;
            showPhotosOnMap();
        }else{
            // Without a photo set, the items arrive later in onMyLigeancesPage.
            MyLigeancesPageTask task = new MyLigeancesPageTask( this,this, uid);
            task.start();
        }
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.zoom, R.anim.zoomout);
	}
    
    @Override
    protected void onRightClicked(){
        // The dialog stays up until PhotoSnapshotCallback dismisses it, whether saving succeeded
        // or failed.
        LoadingDialog dlg = new LoadingDialog(this);
        dlg.showCentered( getWindowManager());
        mapView.takeSnapshot( new PhotoSnapshotCallback(this, dlg) );
    }

    @Override
    public void onMapReady() {
        setRightVisible(true);
        if (hasPhotoSet) {
            // A single item is centered and clustered; two or more are zoomed to fit them all.
            if( mapItems.size() ==  1 ){
            	double latitude = mapItems.get(0).getLatitude();
            	double longitude = mapItems.get(0).getLongitude();
            	mapView.centerAndCluster(new LatLng( latitude,longitude) );
            }else{
            	mapView.zoomToFit();
            }
            
            mapView.showSmallMarkers();
        }
	}

    @Override
    public boolean onMarkerTap(BaiduMap map, Marker marker,MapItemGroup group  ) {
    	// One photo opens the viewer directly, starting from the marker's screen point; a larger
    	// group opens the photo list with every url and id, head first.
    	if( group.size() == 1 ){
    		Point p = 	map.getProjection().toScreenLocation(marker.getPosition());
    		PhotoActivity.start( ShowPhotoInMapActivity.this , group.getAllUrls() , 0,0,0, p.x,p.y);
    	}else{
    		PhotoListActivity.start(ShowPhotoInMapActivity.this, group.getUrls(), group.getIds() );	
    	}
    	
        return true;
    }
	@Override
	public void onMyLigeancesPage(boolean result, List<MapGeo> list) {
		// A null list adds nothing; the result flag itself is not checked.
		if( list == null ){
		   return;
		}
		
		int idx = 0;
		for( MapGeo item : list ){
			// The position in the page becomes both id and index; the raw lat/lon given here is
			// replaced just below by GeoSearcher's conversion, which takes the coordinate type
			// into account.
			MapItem mapItem = new MapItem( idx,idx,item.getUrl(), "" , item.getLat(), item.getLon());
			Geo geo = new Geo();
			geo.setCoortype( item.getCoortype() );
			geo.setLat( item.getLat() );
			geo.setLon( item.getLon() );
		    mapItem.setLatLng( GeoSearcher.getInstance(this).toLatLng(geo));
		    mapItems.add( mapItem );
		    idx++;
		}
		mapView.addLocations(mapItems.toArray(new MapItem[0]));
		mapView.zoomToFit();
		mapView.showSmallMarkers();
	}
	@Override
	public ShareUtils.ShareParams initTitleBar() {
		ShareUtils.ShareParams params = new ShareUtils.ShareParams();
		// Shares the saved snapshot image; snapshotPath stays null until a snapshot has been
		// saved.
		params.imageType = 1;
		params.imageData = snapshotPath;
		return params;
	}

    public void showPhotosOnMap(){
	   int idx = 0;
	   for (GPSPhoto photo : this.photos) {
		   Geo geo = photo.getGeo();
		// Photos without a Geo are skipped, and idx counts only placed photos: for A (no geo), B
		// and C, B gets id 0 and C gets id 1.
		if(geo != null ){
    		MapItem item = new MapItem( idx, idx, photo.getUrl(), "", 
                                geo.getLat(), geo.getLon());
            item.setLatLng( GeoSearcher.getInstance(this).toLatLng( geo ));    
    		mapItems.add( item );
    		idx++;
        }
	   }
	   // Only adds the markers; framing waits for onMapReady.
	   mapView.addLocations( mapItems.toArray(new MapItem[ 0 ]) );
    }
}
