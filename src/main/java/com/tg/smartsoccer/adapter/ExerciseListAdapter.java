/*
 * Adapts a list of exercises for an Android list view, one row per exercise from menu_list_item.
 * setData replaces the backing list and triggers a redraw. getView reuses a recycled row's holder
 * and shows the Italian name when the current default language is "it", otherwise the English
 * name. It passes ImageLoader a thumbnail address made of a fixed server path plus the exercise's
 * image name.
 */
package com.tg.smartsoccer.adapter;

import android.app.Activity;
import android.content.Context;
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

public class ExerciseListAdapter extends BaseAdapter {
    private Activity activity;
    private ImageLoader imageLoader;
    private ArrayList<Exercise> exercises = new ArrayList<>();

    public ExerciseListAdapter(Activity activity) {
        this.activity = activity;
        this.imageLoader = new ImageLoader(this.activity);
    }

    public int getCount() {
        return this.exercises.size();
    }

    public Object getItem(int i) {
        return this.exercises.get(i);
    }

    /**
     * Row ids are just positions, so they change meaning when the list is replaced.
     */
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
        // The language is read again for every row, so a locale change shows up on the next bind.
        if (Locale.getDefault().getLanguage().equals("it")) {
            holder.txtText.setText(exercise.nameIt);
        } else {
            holder.txtText.setText(exercise.nameEn);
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
     * Stores the passed list by reference; getCount and getItem read it directly, so a null
     * argument makes them throw.
     */
    public void setData(ArrayList<Exercise> exercises) {
        this.exercises = exercises;
        notifyDataSetChanged();
    }
}
