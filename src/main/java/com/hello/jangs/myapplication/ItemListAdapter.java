/*
 * List adapter backed by an ArrayList of ListItem entries, which are appended through addItem.
 * Each row view is a StageItemView built from the stored context, the item and its position. A
 * row's id is simply its position.
 */
package com.hello.jangs.myapplication;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

class ItemListAdapter extends BaseAdapter {
    private ArrayList items;
    Context context;
    public ItemListAdapter(Context c){
        items = new ArrayList();
        context = c;
    }
    public void addItem(ListItem item){
        items.add(item);
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view argument is not reused, so every call constructs a new StageItemView
        // for position i.
        StageItemView myView = new StageItemView(context, (ListItem)items.get(i), i);
        return myView;
    }
}
