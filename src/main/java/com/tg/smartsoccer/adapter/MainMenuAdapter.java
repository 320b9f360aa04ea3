/*
 * Fills the main menu list with one text row per entry of the main_menu_list string array, read
 * from resources once in the constructor.
 */
package com.tg.smartsoccer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tg.smartsoccer.R;

public class MainMenuAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Starts as an empty array so the field is never null; the constructor then replaces it with
     * the resource array, whose length is the row count.
     */
    String[] Main_menu = new String[0];

    public MainMenuAdapter(Activity activity) {
        this.activity = activity;
        this.Main_menu = activity.getResources().getStringArray(R.array.main_menu_list);
    }

    @Override
    public int getCount() {
        return this.Main_menu.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the menu string, so callers get an index they can use
        // against Main_menu.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.main_menu_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtText = (TextView) convertView.findViewById(R.id.txtText);
        holder.txtText.setText(this.Main_menu[position]);
        return convertView;
    }

    static class ViewHolder {
        TextView txtText;
    }
}
