/*
 * Binds news rows from the static Title and PubDate lists held on the News activity. It keeps no
 * data of its own and reflects whatever those lists hold when the list view asks.
 */
package com.tg.smartsoccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tg.smartsoccer.R;
import com.tg.smartsoccer.gui.activity.News;

public class NewsListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    public NewsListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Title's size sets the row count, so PubDate must have at least as many entries or
        // getView throws for the later rows.
        return News.Title.size();
    }

    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.news_list_item, null);
            holder = new ViewHolder();
            // Unlike the other adapters, this one finds the views once when the row is inflated
            // and reuses them from the holder afterwards.
            holder.txtText = (TextView) view.findViewById(R.id.txtText);
            holder.txtSubText = (TextView) view.findViewById(R.id.txtSubText);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.txtText.setText(News.Title.get(i));
        holder.txtSubText.setText(News.PubDate.get(i));
        return view;
    }

    static class ViewHolder {
        TextView txtSubText;
        TextView txtText;
    }
}
