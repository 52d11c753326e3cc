/*
 * Suggests system labels that match typed text. setLabels stores the full list and shows all of
 * it. startFilter runs an AsyncTask whose completion on the UI thread calls applyFilter, which
 * rebuilds the filtered list in place and notifies the view. When a non-empty constraint is
 * applied and a listener exists, whether some keyword equals the constraint is posted through the
 * handler to the listener.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvabex.common.model.SysLabel;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

public class LabelSuggestAdapter extends BaseAdapter {
	/**
	 * Handler bound to the constructing thread's Looper; a message with what 0 carries the
	 * exact-match Boolean to the listener. Messages are only sent when listener is non-null.
	 */
	Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				listener.onFilterDone((Boolean) msg.obj);
			}
			
			super.handleMessage(msg);
		}
	};
	
	public static interface OnFilterResultListener{
		void onFilterDone(boolean contains);
	}
	
	private Context context;
	/**
	 * Rows shown by getView; setLabels and applyFilter clear and refill it but never replace it.
	 */
	private ArrayList<SysLabel> filtered = new ArrayList<SysLabel>();
	private List<SysLabel> allLabels;
	OnFilterResultListener listener;
	
	
	

	public LabelSuggestAdapter(Context context, OnFilterResultListener listener) {
		this.context = context;
		this.listener = listener; 
	}

	@Override
	public int getCount() {
		return filtered.size();
	}

	@Override
	public Object getItem(int position) {
		return getLabel(position);
	}
	
	public SysLabel getLabel(int position){
		return filtered.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView v = null;
		if(convertView == null){
			LayoutInflater i = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			v = (TextView)i.inflate(R.layout.widget_list_item_label, null);
		}else{
			v = (TextView)convertView;
		}
		
		v.setText(filtered.get(position).getKeyword());
		
		return v;
	}
	
	/**
	 * The background step returns 0. The real work happens in onPostExecute on the UI thread,
	 * which applies the keyword captured at construction.
	 */
	private class FilterTask extends AsyncTask<Integer, Integer, Integer>{
		private String keyword;
		
		public FilterTask(String keyword){
			this.keyword = keyword;
		}
		
		@Override
		protected Integer doInBackground(Integer... params) {
			return filterInBackground(params);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			// UI线程调用，Task执行完成。
			onFilterFinished(result);
		}
		
		protected Integer filterInBackground(Integer... params) {
			return 0;
		}
		
		protected void onFilterFinished(Integer result) {
			// UI thread
			applyFilter(keyword);
			// The result passed on is the filtered size: a non-empty list notifies a change, an
			// empty one invalidates the list.
			result = filtered.size();
			if (result > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
			super.onPostExecute(result);
		}

	}
	
	public void startFilter(CharSequence constraint) {

		// Starts an AsyncTask
		(new FilterTask(constraint.toString())).execute();

	}
	
	public void setLabels(List<SysLabel> list){
		this.allLabels = list;
		filtered.clear();
		if(list != null)filtered.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * A null or empty constraint copies all labels. Otherwise each keyword is lowercased and kept
	 * if it contains the constraint as given, and an exact match goes to the front. Example:
	 * labels "cat", "Bobcat", "catalog" with constraint "cat" give [cat, Bobcat, catalog] and send
	 * true. With "Cat", no lowercased keyword contains it, so the list ends up empty and false is
	 * sent.
	 */
	public void applyFilter(CharSequence constraint){
		// With no labels set, the filtered list is left as it was.
		if(allLabels != null){
			// Locks the class object, so filtering on every instance of this adapter runs one at a
			// time.
			synchronized (this.getClass()) {
				filtered.clear();
				if (constraint == null || constraint.length() == 0) {
					for(SysLabel l:allLabels){
						filtered.add(l);
					}
				} else {
					String contraintString = constraint.toString();
					SysLabel containsFull = null;
					Boolean isFullContains = false;
					for(SysLabel l:allLabels){
						String k = l.getKeyword().toLowerCase();
						if(k.contains(contraintString)){
							// If several labels equal the constraint, only the last one seen is
							// kept and placed first.
							if(k.equals(contraintString)){
								isFullContains = true;
								containsFull = l;
							}else{
								filtered.add(l);
							}
						}
					}
					if(isFullContains)filtered.add(0, containsFull);
					
					if(listener != null){
						Message msg = handler.obtainMessage();
						msg.what = 0;
						msg.obj = isFullContains;
						handler.sendMessage(msg);
					}
				}
			}
		}
		
	}

}
