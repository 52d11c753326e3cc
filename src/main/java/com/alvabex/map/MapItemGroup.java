/*
 * Groups the map items that share one marker: a head item plus a list of further items. size and
 * the id and url arrays always put the head first, then the list in insertion order.
 */
package com.alvabex.map;

import java.util.ArrayList;

public class MapItemGroup {
    public MapItem head;
    private ArrayList<MapItem> items;

    public MapItemGroup(MapItem item) {
        head = item;
        items = new ArrayList<MapItem>();
    }
    
    public MapItem getItem(int index){
         return items.get(index);
    }
    
    public void addItem(MapItem item){
        items.add(item);
    }
    
    public boolean containsItem(MapItem m){
        return items.contains(m);
    }
    
    public void removeItem(MapItem m){
        items.remove(m);
    }

    // the head item counts as well
    public int size() {
        return items.size()+1;
    }
    
    public void clear(){
        // Empties only the extra items; the head stays, so size afterwards is 1.
        items.clear();
    }

    public long[] getIds(){
        int count = items.size()+1;
        long[] ids = new long[count];
        ids[0] = head.id; 
        // Index 0 holds the head, so list item i-1 fills slot i; with two extra items the ids are
        // {head, first, second}.
        for (int i = 1; i < count; i++) {
            ids[i] = items.get(i-1).id;
        }
        return ids;
    }
    
    public String[] getUrls() {
    	ArrayList<String> list = new ArrayList<String>();
    	list.add( head.url );
    	for (MapItem item: items) {
    		list.add(item.url);
    	}
		return list.toArray(new String[items.size()+1]);
	}
    
    public String[] getFileUrls() {
    	ArrayList<String> list = new ArrayList<String>();
    	list.add("file://"+head.url);
    	for (MapItem item: items) {
    		list.add("file://"+item.url);
    	}
        return list.toArray(new String[list.size()]);
    }
    
    public String[] getAllUrls(){
        return getUrls();
    }
}
