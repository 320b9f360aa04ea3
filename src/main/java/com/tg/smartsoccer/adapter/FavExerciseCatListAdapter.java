/*
 * Lists favorite exercise categories, whose images are local files rather than server addresses.
 * getView binds the name at once and starts an AsyncTask for each bind, which runs loadImage off
 * the UI thread. The ImageView's tag holds the category the row currently shows, and the task
 * applies its result only if that tag still matches. remove deletes a category from the shared
 * list and redraws.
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
import com.tg.smartsoccer.model.FavoriteExerciseCategory;
import com.tg.smartsoccer.utils.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class FavExerciseCatListAdapter extends BaseAdapter {
    private Activity activity;
    private ImageLoader imageLoader;
    private ArrayList<FavoriteExerciseCategory> list = new ArrayList<>();

    public FavExerciseCatListAdapter(Activity activity) {
        this.activity = activity;
        this.imageLoader = new ImageLoader(this.activity);
    }

    /**
     * The list is held by reference, so remove below also changes the caller's list.
     */
    public void setData(ArrayList<FavoriteExerciseCategory> list) {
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
        final FavoriteExerciseCategory cat = (FavoriteExerciseCategory) getItem(i);
        holder.txtText = (TextView) view.findViewById(R.id.txtText);
        holder.imgThumb = (ImageView) view.findViewById(R.id.imgThumb);
        holder.txtText.setText(cat.name);
        // Decoding from disk runs in the background. onPostExecute applies the result on the UI
        // thread, unless the row has been reused for another item meanwhile.
        holder.imgThumb.setTag(cat);
        new AsyncTask<Void, Void, Drawable>() {
            protected void onPostExecute(Drawable result) {
                super.onPostExecute(result);
                // Compared by identity with !=, so an equal but distinct category object also
                // counts as a different row.
                if (holder.imgThumb.getTag() != cat) {
                    return;
                }
                if (result != null) {
                    holder.imgThumb.setImageDrawable(result);
                } else {
                    holder.imgThumb.setImageResource(R.drawable.no_photo_available);
                }
            }

            protected Drawable doInBackground(Void... params) {
                return FavExerciseCatListAdapter.this.loadImage(cat);
            }
        }.execute();
        return view;
    }

    /**
     * Returns null when the path is null or names no existing file. Otherwise
     * Drawable.createFromPath decodes the file, and it can still yield null if decoding fails.
     * Either null makes onPostExecute show the no_photo_available placeholder.
     */
    private Drawable loadImage(FavoriteExerciseCategory exercise) {
        Drawable d = null;
        if (!(exercise.imageUrl == null || exercise.imageUrl == "" || !new File(exercise.imageUrl).exists())) {
            d = Drawable.createFromPath(exercise.imageUrl);
        }
        return d;
    }

    static class ViewHolder {
        ImageView imgThumb;
        TextView txtText;
    }

    /**
     * Removes the first element equal to cat, as decided by its equals method; nothing happens if
     * none matches.
     */
    public void remove(FavoriteExerciseCategory cat) {
        this.list.remove(cat);
        notifyDataSetChanged();
    }
}
