/*
 * Shows favorite exercises as list rows, much like the plain exercise list, with localized names
 * and thumbnails fetched through ImageLoader from a fixed server path. Its setData differs: it
 * copies the incoming exercises through a HashSet, so repeated entries appear once. It then keeps
 * that new list rather than the caller's.
 */
package com.tg.smartsoccer.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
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
import java.util.HashSet;
import java.util.Locale;

public class FavExerciseListAdapter extends BaseAdapter {
    private Activity activity;
    private ImageLoader imageLoader;
    private ArrayList<Exercise> exercises = new ArrayList<>();

    public FavExerciseListAdapter(Activity activity) {
        this.activity = activity;
        this.imageLoader = new ImageLoader(this.activity);
    }

    public int getCount() {
        // Logs the size each time the list asks for the count, which can happen often during
        // layout.
        Log.d("array size: ", String.valueOf(this.exercises.size()));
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
     * Duplicates are judged by Exercise's equals and hashCode; if those are not overridden, only
     * the same object passed twice is merged. Row order follows HashSet iteration, so it can
     * differ from the order passed in. A null argument throws at addAll.
     */
    public void setData(ArrayList<Exercise> exercises) {
        // drop duplicate exercises
        HashSet<Exercise> hs = new HashSet<>();
        hs.addAll(exercises);
        this.exercises = new ArrayList<>(hs);
        notifyDataSetChanged();
    }
}
