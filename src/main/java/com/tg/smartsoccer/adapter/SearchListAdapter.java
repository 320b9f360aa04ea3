/*
 * Shows exercise search results as rows, each with a localized name and a thumbnail passed to
 * ImageLoader from a fixed server path plus the image name. Purchased exercises get the theme text
 * color and the rest are greyed, so the list marks which results the user owns. setData replaces
 * the backing list with the caller's and redraws.
 */
package com.tg.smartsoccer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.smartsoccer.R;
import com.tg.smartsoccer.model.Exercise;
import com.tg.smartsoccer.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

public class SearchListAdapter extends BaseAdapter {
    private Activity activity;
    private ImageLoader imageLoader;
    private ArrayList<Exercise> exercises = new ArrayList<>();

    public SearchListAdapter(Activity activity) {
        this.activity = activity;
        this.imageLoader = new ImageLoader(this.activity);
    }

    public int getCount() {
        return this.exercises.size();
    }

    public Object getItem(int i) {
        return this.exercises.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.menu_list_item, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.txtText = (TextView) view.findViewById(R.id.txtText);
        holder.txtSubText = (TextView) view.findViewById(R.id.txtSubText);
        holder.imgThumb = (ImageView) view.findViewById(R.id.imgThumb);
        Exercise exercise = (Exercise) getItem(i);
        // The default language is checked per row: "it" gives the Italian name, any other language
        // the English one.
        if (Locale.getDefault().getLanguage().equals("it")) {
            holder.txtText.setText(exercise.nameIt);
        } else {
            holder.txtText.setText(exercise.nameEn);
        }
        // Both branches set the color because rows are recycled; without the else, a grey row
        // reused for a purchased exercise would stay grey.
        if (exercise.isPurchased) {
            holder.txtText.setTextColor(this.activity.getResources().getColor(R.color.text));
        } else {
            holder.txtText.setTextColor(Color.GRAY);
        }
        this.imageLoader.DisplayImage("https://admin.training-app.example/uploads/images/" + exercise.imageUrl, this.activity, holder.imgThumb);
        return view;
    }

    static class ViewHolder {
        ImageView imgThumb;
        TextView txtSubText;
        TextView txtText;
    }

    /**
     * Stores the passed list itself; getCount and getItem read it directly, so null makes them
     * throw.
     */
    public void setData(ArrayList<Exercise> exercises) {
        this.exercises = exercises;
        notifyDataSetChanged();
    }
}
