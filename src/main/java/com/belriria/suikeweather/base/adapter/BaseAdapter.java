/*
 * Adapter base for a RecyclerView with one row layout: onCreateViewHolder inflates getLayoutId
 * through ViewHolder.create and wires the row click, and onBindViewHolder hands the item at the
 * position to convert. The data mutators change the list and then notify the RecyclerView.
 * removeItem adds getHeaderViewCount to the data index, so subclasses with header rows get the
 * right adapter positions.
 */
package com.belriria.suikeweather.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of one row layout: subclasses give the layout and bind each item in convert. The adapter
 * keeps its own copy of the items; positions given to convert, getItem, removeItem and the click
 * listener are indexes into that list.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context context;
    /**
     * Filled by copying the constructor's list, so later changes to the caller's list don't show
     * here; getData returns this list itself, not a copy.
     */
    protected List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BaseAdapter(Context context, List<T> data) {
        this.context = context;
        // A null list leaves the adapter empty.
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public abstract void convert(ViewHolder holder, int position, T item);

    public abstract int getLayoutId();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.create(getLayoutId(), context, parent);
        initViewHolder(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is used directly as a data index, which holds only while there are no
        // header rows.
        convert(holder, position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Clicks on a row report its index in the data, the header rows left out.
     */
    protected void initViewHolder(final ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 1 header, adapter position 3 is data index 2. A click on the header gives
                // -1 and is dropped, as is a click on a row already removed, whose
                // getAdapterPosition is NO_POSITION (-1).
                int position = holder.getAdapterPosition() - getHeaderViewCount();
                if (onItemClickListener != null && position >= 0 && position < data.size()) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Subclasses with header rows override this; the click and remove index math depend on it.
     */
    public int getHeaderViewCount() {
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Clears and then goes through addData, so one notifyDataSetChanged covers both steps; a null
     * list just empties the adapter.
     */
    public void setData(List<T> list) {
        data.clear();
        addData(list);
    }

    public void addData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void prependData(List<T> list) {
        if (list != null) {
            // Inserts before the existing items, shifting each of their indexes.
            data.addAll(0, list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void removeItem(int position) {
        data.remove(position);
        // Notifies at adapter positions, the data index plus headers, then rebinds the rows below
        // so the positions passed to convert stay right. With 5 items, no headers and index 1
        // removed, the range starts at 1 with count 4 - 1 = 3.
        notifyItemRemoved(position + getHeaderViewCount());
        notifyItemRangeChanged(position + getHeaderViewCount(), data.size() - position);
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
