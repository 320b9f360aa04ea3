/*
 * Lists the user's own exercises, with images read from local file paths instead of a server.
 * setData swaps in the caller's list. For each bind, getView shows the English name only and tags
 * the ImageView with the exercise. It then runs an AsyncTask whose background step calls loadImage
 * and whose result step checks the tag before setting the image or a placeholder.
 */
package com.tg.smartsoccer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.smartsoccer.R;
import com.tg.smartsoccer.model.Exercise;

import java.io.File;
import java.util.ArrayList;

public class MyExerciseListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<Exercise> exercises = new ArrayList<>();

    public MyExerciseListAdapter(Activity activity) {
        this.activity = activity;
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
        final Exercise exercise = (Exercise) getItem(i);
        // Unlike the other exercise adapters, this one never checks the device language; nameEn is
        // always shown.
        holder.txtText.setText(exercise.nameEn);
        // The image decodes in the background and is applied on the UI thread, with the
        // placeholder shown when decoding yields null, unless the row has been reused for another
        // item meanwhile.
        holder.imgThumb.setTag(exercise);
        new AsyncTask<Void, Void, Drawable>() {
            protected void onPostExecute(Drawable result) {
                super.onPostExecute(result);
                // The tag is compared by identity, so only the very object this task was started
                // for passes.
                if (holder.imgThumb.getTag() != exercise) {
                    return;
                }
                if (result != null) {
                    holder.imgThumb.setImageDrawable(result);
                } else {
                    holder.imgThumb.setImageResource(R.drawable.no_photo_available);
                }
            }

            protected Drawable doInBackground(Void... params) {
                return MyExerciseListAdapter.this.loadImage(exercise);
            }
        }.execute();
        return view;
    }

    /**
     * Keeps the caller's list by reference and redraws; a null list makes getCount throw.
     */
    public void setData(ArrayList<Exercise> exercises) {
        this.exercises = exercises;
        notifyDataSetChanged();
    }

    /**
     * Yields null when the path is null, when the file does not exist, or when
     * Drawable.createFromPath cannot decode it; each null case leads to the no_photo_available
     * image.
     */
    private Drawable loadImage(Exercise exercise) {
        Drawable d = null;
        if (!(exercise.imageUrl == null || exercise.imageUrl == "" || !new File(exercise.imageUrl).exists())) {
            d = Drawable.createFromPath(exercise.imageUrl);
        }
        return d;
    }

    static class ViewHolder {
        ImageView imgThumb;
        TextView txtSubText;
        TextView txtText;
    }
}
