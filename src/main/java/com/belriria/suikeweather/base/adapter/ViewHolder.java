/*
 * Row holder for the adapters: create inflates a layout without attaching it to the parent, as
 * RecyclerView needs, and getView caches each child it looks up by id.
 */
package com.belriria.suikeweather.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row's holder that finds its child views by id once and keeps them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public static ViewHolder createFromView(View view) {
        return new ViewHolder(view);
    }

    public static ViewHolder create(int layoutId, Context context, ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // A lookup that finds nothing caches null, so findViewById runs again next time; the cast
        // is unchecked, so a wrong V fails where the caller assigns it.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
