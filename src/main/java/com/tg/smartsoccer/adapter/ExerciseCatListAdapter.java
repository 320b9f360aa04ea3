/*
 * Feeds exercise categories to an Android list. setData swaps in a list and asks the list to
 * redraw, and getView binds each row. A row shows the category's English or Italian name, chosen
 * once from the device language when the adapter is built. It also passes ImageLoader a thumbnail
 * address made of a fixed server path plus the category's image name.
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
import com.tg.smartsoccer.model.ExerciseCategory;
import com.tg.smartsoccer.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

public class ExerciseCatListAdapter extends BaseAdapter {
    private Activity activity;
    private ImageLoader imageLoader;
    private ArrayList<ExerciseCategory> list = new ArrayList<>();
    /**
     * True unless the default locale's language code is "it" when the constructor runs; this
     * adapter never sees a later locale change.
     */
    private boolean isEn = true;

    public ExerciseCatListAdapter(Activity activity) {
        this.activity = activity;
        this.imageLoader = new ImageLoader(this.activity);
        String lang = Locale.getDefault().getLanguage();
        if (lang.equals("it")) {
            this.isEn = false;
        } else {
            this.isEn = true;
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to it show after the next redraw;
     * a null list makes getCount throw.
     */
    public void setData(ArrayList<ExerciseCategory> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int i) {
        return this.list.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.category_list_item, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ExerciseCategory cat = (ExerciseCategory) getItem(i);
        holder.txtText = (TextView) view.findViewById(R.id.txtText);
        holder.imgThumb = (ImageView) view.findViewById(R.id.imgThumb);
        if (this.isEn) {
            holder.txtText.setText(cat.engName);
        } else {
            holder.txtText.setText(cat.itaName);
        }
        this.imageLoader.DisplayImage("https://admin.training-app.example/uploads/images/" + cat.imageUrl, this.activity, holder.imgThumb);
        return view;
    }

    static class ViewHolder {
        ImageView imgThumb;
        TextView txtText;
    }
}
