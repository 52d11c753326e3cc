/*
 * A label picker made of a text input, a filter list of suggested labels and a history list of
 * stored labels. setup must run once the child views exist and before anything else, because it
 * finds those views and wires the adapters and listeners. showLabels then loads the labels of one
 * type from DbManager. Typing swaps to the filter list, and the history header can replace the
 * stored labels with nearby POI names. Several fields are package-private because
 * LabelFilterWatcher and NewLabelClickListener read them directly.
 */
package com.alvabex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.alvabex.adapter.LabelHistoryAdapter;
import com.alvabex.adapter.LabelSuggestAdapter;
import com.alvabex.listener.GeoResultListener;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.SysLabel;
import com.alvabex.util.DbManager;
import com.alvabex.util.GeoSearcher;
import com.alvabex.util.KeyboardUtils;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

public class LabelListView extends LinearLayout implements View.OnClickListener, LabelSuggestAdapter.OnFilterResultListener, GeoResultListener {
    
    /**
     * These types are passed to the label DAO queries and are also written into each label as its
     * type string.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_CUSTOM = 1;
    public static final int TYPE_HISTORY = 2;
    
    private Context context;
    
    LabelSuggestAdapter filterAdapter;
    private LabelHistoryAdapter historyAdapter;
    EditText inputEdit;
    ListView filterList;
    ListView historyList;
    private FrameLayout historyHeader;
    private TextView nearbyButton;
    private TextView newLabelHeader;
    private LinearLayout searchingLayout;
    private TextView cancelButton;
    
    OnLabelPickedListener labelListener;
    
    private Geo location;
    /**
     * Always one of the three constants once showLabels has run.
     */
    int labelType = TYPE_ALL;
	
	public LabelListView(Context context) {
		super(context);
		this.context = context;
	}
	
	public LabelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
	
	public void setup(AdapterView.OnItemClickListener listener, OnLabelPickedListener labelListener) {
	    this.labelListener = labelListener;
	    
	    // inputEdit is looked up first, because setupFilterList attaches the text watcher to it.
	    inputEdit = (EditText)findViewById(R.id.layout_myautocomplete_et);
	    cancelButton = (TextView)findViewById(R.id.cancel_btn);
	    cancelButton.setOnClickListener(this);
	    setupFilterList(listener);
	    setupHistoryList(listener);
	}
	
	private void setupFilterList(AdapterView.OnItemClickListener listener) {
	    filterList = (ListView)findViewById(R.id.label_myautocomplete_list);
	    
        newLabelHeader = (TextView)View.inflate(context, R.layout.widget_list_item_label, null);
        newLabelHeader.setTextColor(context.getResources().getColor(R.color.brividor_text_color_green));
        newLabelHeader.setOnClickListener(new NewLabelClickListener(this));
        filterList.addHeaderView(newLabelHeader);
        
        // This view is the adapter's filter-result listener, so each filter run ends in
        // onFilterDone.
        filterAdapter = new LabelSuggestAdapter(context, this);
        filterList.setAdapter(filterAdapter);
        filterList.setOnItemClickListener(listener);
        inputEdit.addTextChangedListener(new LabelFilterWatcher(this));
	}
	
	private void setupHistoryList(AdapterView.OnItemClickListener listener) {
	    historyList = (ListView)findViewById(R.id.label_history_list);
	    
        historyHeader = (FrameLayout)View.inflate(context, R.layout.widget_list_header_labelhistory, null);
        
        nearbyButton = (TextView)historyHeader.findViewById(R.id.labelhistory_nearby);
        nearbyButton.setOnClickListener(this);
        searchingLayout = (LinearLayout)historyHeader.findViewById(R.id.labelhistory_searching);
        searchingLayout.setOnClickListener(this);
        historyList.addHeaderView(historyHeader);
        
        historyAdapter = new LabelHistoryAdapter(context);
	    historyList.setAdapter(historyAdapter);
	    historyList.setOnItemClickListener(listener);
        
	}
	
	public void showLabels(int labelType, Geo location) {
	    // Clearing the text runs LabelFilterWatcher, which shows the history list again.
	    inputEdit.setText("");
	    // Out-of-range types fall back to TYPE_ALL: 5 or -1 become 0, while 2 stays 2.
	    this.labelType = (labelType <= TYPE_HISTORY) && (labelType >= TYPE_ALL) ? labelType : TYPE_ALL;
	    this.location = location;
	    
	    // Only the history type shows the header with the nearby button, and in that case the same
	    // stored labels feed both lists.
	    if (this.labelType == TYPE_HISTORY) {
	        nearbyButton.setVisibility(VISIBLE);
	        searchingLayout.setVisibility(GONE);
            ArrayList<SysLabel> labels = DbManager.getInstance().getSysLabelDao().queryByType(this.labelType);
	        filterAdapter.setLabels(labels);
            historyAdapter.setLabels(labels);
	        
            // Re-adds the header if an earlier call with another type removed it.
            if (historyList.getHeaderViewsCount() == 0) {
                historyList.addHeaderView(historyHeader);
            }
	    }else {
	        historyList.removeHeaderView(historyHeader);
	        ArrayList<SysLabel> labels = DbManager.getInstance().getSysLabelDao().queryByType(this.labelType);
            historyAdapter.setLabels(labels);
            labels = DbManager.getInstance().getSysLabelDao().queryByType(this.labelType);
            filterAdapter.setLabels(labels);
	    }
	}
	
	public int getLabelType() {
	    return labelType;
	}

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.cancel_btn:
            KeyboardUtils.hideKeyboard(this);
            setVisibility(GONE);
            break;
        case R.id.labelhistory_nearby:
            // The stored labels are cleared, and the button gives way to the searching row while
            // the reverse geocode runs.
            historyAdapter.setLabels(null);
            nearbyButton.setVisibility(GONE);
            searchingLayout.setVisibility(VISIBLE);
            getPhotoNearbyPOI();
            break;
        case R.id.labelhistory_searching:
            resetNearbySearch();
            break;
        }
    }
    
    /**
     * Puts the searching row's first child and its TextView second child back to their starting
     * state, so the next search shows them again. It then restores the nearby button and reloads
     * the stored labels for the current type.
     */
    private void resetNearbySearch() {
        historyAdapter.setLabels(null);
        searchingLayout.getChildAt(0).setVisibility(VISIBLE);
        ((TextView)searchingLayout.getChildAt(1)).setText(R.string.publish_add_label_history_header_nearby_search);
        nearbyButton.setVisibility(VISIBLE);
        searchingLayout.setVisibility(GONE);
        ArrayList<SysLabel> labels = DbManager.getInstance().getSysLabelDao().queryByType(labelType);
        historyAdapter.setLabels(labels);
    }
    
    @Override
    public void onFilterDone(boolean hasResult) {
        // Without a result, offer a header to add the typed text as a new label
        
        if(hasResult) {
            // A header is present only when the count is above zero; with results it is removed so
            // that only the matches show.
            if(filterList.getHeaderViewsCount() > 0) {
                filterList.removeHeaderView(newLabelHeader);
            }
        }else {
            if (filterList.getHeaderViewsCount() == 0) {
                filterList.addHeaderView(newLabelHeader);
            }
            // The header reads as the prompt string followed by the typed text.
            newLabelHeader.setText(context.getString(R.string.publish_add_label_filtering_new) + inputEdit.getText().toString());
        }
        
    }

    @Override
    public void onSearchStateChanged(boolean isStart) {
    }
    
    
    
    /**
     * Does nothing without a location. Otherwise it converts the Geo to Baidu coordinates and
     * reverse geocodes them, and GeoCodeResultListener passes the POI list on to onNearbyPoiFound.
     */
    public void getPhotoNearbyPOI() {
        if (location != null) {
            GeoSearcher geoSearcher = GeoSearcher.getInstance(context);
            LatLng latLng = geoSearcher.toLatLng(location);
            geoSearcher.reverseGeoCode(new GeoCodeResultListener(this), latLng.latitude, latLng.longitude);
        }
    }

    @Override
    public void onNearbyPoiFound(List<PoiInfo> pois) {
        // The searching row's first child is hidden and its text changed whether or not any POIs
        // were found.
        searchingLayout.getChildAt(0).setVisibility(GONE);
        ((TextView)searchingLayout.getChildAt(1)).setText(R.string.publish_add_label_history_header_nearby);
        // With no POIs a toast is shown and the history list is left as it is, which after the
        // nearby click means empty.
        if (pois == null || pois.size() == 0) {
            Toast.makeText(context, R.string.publish_add_label_nearbypoi_null, Toast.LENGTH_LONG).show();
            return;
        }
        
        List<SysLabel> labels = new ArrayList<SysLabel>();
        // Each POI becomes a label of the current type with its name as the keyword; with
        // labelType 2 the type string is "2".
        for (PoiInfo poi : pois) {
            SysLabel label = new SysLabel();
            label.setType(Integer.toString(labelType));
            label.setKeyword(poi.name);
            labels.add(label);
        }
        
        historyAdapter.setLabels(labels);
    }
    
    /**
     * Receives the custom label that NewLabelClickListener builds from the typed text.
     */
    public interface OnLabelPickedListener {

        void onLabelPicked(SysLabel label);
        
    }
}
