/*
 * Lists the places near a location passed in the latitude and longitude extras and returns the one
 * tapped. Two reverse geocodes of that point start in onCreate: one reports to a
 * CityGeoCodeListener, the other fills allPois. filter, run when places arrive and on every text
 * change, copies the matching places into poiList and refreshes the adapter. A tap returns the
 * place's name, address and coordinates with RESULT_OK and closes the screen.
 */
package com.alvabex.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个位置附近的地点列表，可按关键字筛选；选中的地点返回给调用方
 */
public class FindLocationListActivity extends Activity implements OnGetGeoCoderResultListener,
        AdapterView.OnItemClickListener, TextWatcher {

    /**
     * The shown, filtered places; onItemClick indexes it by list position, so it must stay in the
     * order the list shows.
     */
    List<PoiInfo> poiList = new ArrayList<PoiInfo>();
    String city;

    /**
     * Every place from the last reverse geocode, kept unfiltered so each new keyword filters from
     * the full set.
     */
    private List<PoiInfo> allPois = new ArrayList<PoiInfo>();
    private PoiInfoAdapter adapter;
    private GeoCoder cityCoder;
    private GeoCoder poiCoder;

    class ViewHolder {
        TextView titleView;
        TextView addressView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_list);

        findViewById(R.id.find_map_list_back).setOnClickListener(new BackClickListener(this));
        ((EditText) findViewById(R.id.find_map_edittext)).addTextChangedListener(this);
        ListView listView = (ListView) findViewById(R.id.find_map_list);
        adapter = new PoiInfoAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        Intent intent = getIntent();
        // Missing extras default to latitude 0 and longitude 0.
        LatLng location = new LatLng(intent.getDoubleExtra("latitude", 0),
                intent.getDoubleExtra("longitude", 0));
        // 所在城市
        cityCoder = GeoCoder.newInstance();
        cityCoder.setOnGetGeoCodeResultListener(new CityGeoCodeListener(this));
        cityCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
        // 附近的地点
        poiCoder = GeoCoder.newInstance();
        poiCoder.setOnGetGeoCodeResultListener(this);
        poiCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Clearing first makes a new result replace the previous places instead of appending to
        // them.
        allPois.clear();
        // A null result, or one without places, leaves the list empty.
        if (result != null && result.getPoiList() != null) {
            allPois.addAll(result.getPoiList());
        }
        // Reapplies any text already typed, since the user may type before the places arrive.
        filter(((EditText) findViewById(R.id.find_map_edittext)).getText().toString());
    }

    /** 只留下名称或地址含有关键字的地点 */
    private void filter(String keyword) {
        String key = keyword.trim();
        poiList.clear();
        for (PoiInfo poi : allPois) {
            // An empty or all-space keyword keeps every place; otherwise the test is a
            // case-sensitive substring match on name or address, so key Park keeps name Central
            // Park but not park road.
            if (key.isEmpty() || (poi.name != null && poi.name.contains(key))
                    || (poi.address != null && poi.address.contains(key))) {
                poiList.add(poi);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PoiInfo poi = poiList.get(position);
        Intent data = new Intent();
        data.putExtra(FindLocationActivity.EXTRA_NAME, poi.name);
        data.putExtra(FindLocationActivity.EXTRA_ADDRESS, poi.address);
        data.putExtra("latitude", poi.location.latitude);
        data.putExtra("longitude", poi.location.longitude);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit refilters from allPois with the whole current text, not just the change.
        filter(s.toString());
    }

    @Override
    protected void onDestroy() {
        // The coders were created in onCreate; each is released here.
        if (cityCoder != null) {
            cityCoder.destroy();
        }
        if (poiCoder != null) {
            poiCoder.destroy();
        }
        super.onDestroy();
    }

}
