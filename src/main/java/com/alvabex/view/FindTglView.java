/*
 * Shows tags grouped by tag type. loadData runs FindTglLoadTask, and handleData clears the caches
 * on page 0 before groupByType merges the page into three shared structures. typeToTgls maps a
 * type id to its tags, typeNames maps a type id to its name and records which types have been
 * seen, and details holds one PhotoTglDetail per type in first-seen order and backs the adapter. A
 * new type is added to typeNames and details together, and page 0 clears all three together.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.alvabex.adapter.WorldTglAdapter;
import com.alvabex.common.model.PhotoTgl;
import com.alvabex.common.model.PhotoTglDetail;
import com.alvabex.sdk.account.RespError;
import com.brividor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FindTglView extends TabBaseView {

	/**
	 * The adapter is built on this list, so it is changed in place.
	 */
	private ArrayList<PhotoTglDetail> details = new ArrayList<PhotoTglDetail>();
	private Map<String, ArrayList<PhotoTgl>> typeToTgls = new HashMap<String, ArrayList<PhotoTgl>>();
	private Map<String, String> typeNames = new HashMap<String, String>();
	private ListView listView;
	private WorldTglAdapter adapter;
	private Context context;
	
	private View emptyView;
	private View notWorkLayout;
	/**
	 * The response key for the tag list.
	 */
	private static final String LIST_KEY = "list";

	public FindTglView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.refresh_absListView);
		emptyView = (View) findViewById(R.id.my_concernligeance_null);
		notWorkLayout = (View)findViewById(R.id.internet_not_work_layout);

		adapter = new WorldTglAdapter(context, details);
		listView.setAdapter(adapter);
		FindTglItemClickListener gtic = new FindTglItemClickListener(
				this);
		// The adapter is already set on the list above and is also handed to initList.
		initList(adapter, gtic, this);
	}

	@Override
	public void loadData() {
		//创建进行发出请求并处理回调的Task
		new FindTglLoadTask(this).execute();
		super.loadData();
	}

	@Override
	public void onFinishRefresh() {
		finishRefreshing();
	}
	/**
	 * 处理标签列表数据，按标签类型分组后刷新列表
	 */
	@Override
	public boolean handleData(Map<String, Object> data, RespError error, int pageNo) {
		if (data == null) {
			if (error != null){
				
				if( "1004".equals(error.code) || "1003".equals(error.code) ){
					notWorkLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
			return false;
		}
		
		// All three caches are cleared together, and the adapter is told at once so stale rows
		// vanish before new data arrives.
		if (pageNo == 0) {
			//清空缓存数据
			typeToTgls.clear();
			details.clear();
			typeNames.clear();
			adapter.notifyDataSetChanged();
		}
		@SuppressWarnings("unchecked")
		List<PhotoTgl> list = (List<PhotoTgl>)data.get(LIST_KEY);
		// An empty first page shows the empty view; an empty later page just returns false.
		if (list == null || list.size() == 0) {
			//标签集合为空
			if (pageNo == 0)
				emptyView.setVisibility(View.VISIBLE);
			return false;
		}
		
		groupByType(list);
		notWorkLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		return true;
	}
	//通过标签将数据分类缓存
	public void groupByType(List<PhotoTgl> list) {
		//定义临时变量
		//中间变量，新容器，装已存入类型的标签对象
		ArrayList<PhotoTgl> shouldAppendTgls = new ArrayList<PhotoTgl>();
		//中间变量，新容器，装新类型的标签对象
		ArrayList<PhotoTgl> tempTgls = new ArrayList<PhotoTgl>();
		
		Map<String, String> shouldAppendNames = new HashMap<String, String>();
		Map<String, String>  temNames = new HashMap<String, String>();
		ArrayList<String>  temTypeids = new ArrayList<String>();
		for (PhotoTgl tgl : list) {
			//不包含标签类型
			if (!typeNames.keySet().contains(tgl.getTypeid())) {
				//则将该标签类型和标签保存到临时标签类型表、数据表和临时标签类型名
				typeNames.put(tgl.getTypeid(), tgl.getTypename());
				tempTgls.add(tgl);
				temNames.put(tgl.getTypeid(), tgl.getTypename());
				temTypeids.add(tgl.getTypeid());
			} else {
				//包含标签类型时，将该标签和标签类型名保存到待追加标签表和待追加标签类型名
				shouldAppendTgls.add(tgl);
				shouldAppendNames.put(tgl.getTypeid(), tgl.getTypename());
			}
		}
		//对数据进行保存
		String key = null;
		ArrayList<PhotoTgl> splitTgl = null;
		//如果临时标签表【装不包含的标签间】包含一种类型或更多
		if ( temNames.size()>0) {
			//取出类型ID列表
			for (int i = 0; i < temTypeids.size(); i++) {
				key = temTypeids.get(i);
				splitTgl = new ArrayList<PhotoTgl>();
				//遍历列表中的标签
				for (PhotoTgl tgl : tempTgls) {
					//如果是同一种类型，就
					if (key.equals(tgl.getTypeid())) {
						//分拣入该新容器
						splitTgl.add(tgl);
					}
				}
				////标签总表加入该类型
				typeToTgls.put(key, splitTgl);
				//详情表加入该类型以及拣选完成后的新容器
				PhotoTglDetail dt = new PhotoTglDetail(key,temNames.get(key));
				dt.setList(splitTgl);
				details.add(dt);
			}
		}
		
		//如果待添加标签类型表包含一种类型或更多
		if (shouldAppendNames.size() > 0) {
			//取出待追加的类型
			Set<String> set = shouldAppendNames.keySet();
			// For each appended type, a fresh list holds the cached tags followed by the appended
			// ones; in the example, type A goes from [A1] to [A1, A2].
			for (Iterator<String> it = set.iterator(); it.hasNext();) {
				splitTgl = new ArrayList<PhotoTgl>();
				key = it.next();
				//取同一类型的数据缓存
				ArrayList<PhotoTgl> tmp = typeToTgls.get(key);
				//如果数据缓存之前存在
				if (tmp != null && tmp.size() > 0) {
					//复制到分拣列表
					splitTgl.addAll(tmp);
					typeToTgls.put(key, splitTgl);
				}
				//遍历待添加标签
				for (PhotoTgl tgl : shouldAppendTgls) {
					if (key.equals(tgl.getTypeid())) {
						splitTgl.add(tgl);
					}
				}
				
				// Every detail with this type id gets the merged list.
				for (PhotoTglDetail dt : details) {
					if (dt.getTypeid().equals(key)) {
						dt.setList(splitTgl);
					}
				}
			}
		}
	}
	
	
}
