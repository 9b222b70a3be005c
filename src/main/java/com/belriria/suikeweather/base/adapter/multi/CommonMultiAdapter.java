/*
 * Extends the template adapter so header views come before the data rows and footer views come
 * after them, in one position range. Headers and footers live in two sparse arrays keyed by view
 * type. getItemViewType returns those keys, and onCreateViewHolder turns a key back into a holder
 * around the stored view. Data rows go to the parent adapter with the position shifted down by the
 * header count, so the parent sees only indexes into its data list. Grid and staggered layouts are
 * set so that header and footer rows span the full width.
 */
package com.belriria.suikeweather.base.adapter.multi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belriria.suikeweather.base.adapter.ViewHolder;

import java.util.List;

public abstract class CommonMultiAdapter<T> extends MultiTemplateAdapter<T> {


    /**
     * Keys are the view types given to RecyclerView, and values are the views themselves, which
     * onCreateViewHolder wraps instead of inflating a layout.
     */
    public SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    public SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    public CommonMultiAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Header and footer views are already filled in, so only data rows are bound. With 2
        // headers, position 4 binds data item 2.
        if (isFooterPosition(position) || isHeaderPosition(position)) {
            return;
        }
        super.onBindViewHolder(holder, position - headerViews.size());
    }


    /**
     * 添加头部，头部viewType从10000起
     *
     * @param view
     */
    public void addHeaderView(View view) {
        if (null != headerViews) {
            // A header's view type is one above the last header's, from 10000 up, so the third
            // header gets 10002 and no two headers share a key. These keys stay apart from footer
            // types at 30000 and the single template type 20000.
            headerViews.put(headerViews.size() == 0 ? 10000 : headerViews.keyAt(headerViews.size() - 1) + 1, view);
        }
    }

    public boolean isFooterView(View view) {
        if (null == footerViews) {
            return false;
        }
        return footerViews.indexOfValue(view) >= 0;
    }

    /**
     * 修正的position
     *
     * @param pos
     * @return
     */
    public boolean isFooterPosition(int pos) {
        // With 2 headers and 5 data rows, positions 0-1 are headers, 2-6 are data and 7 onward are
        // footers, since 7 > 2 + 5 - 1.
        return pos > (headerViews.size() + getOriginalItemCount() - 1);
    }

    public boolean isHeaderPosition(int pos) {
        return pos < headerViews.size();
    }

    /**
     * 移除头部
     *
     * @param position
     */
    public void removeHeaderView(int position) {
        // The index counts headers in insertion order, which is also their adapter position, and
        // headers after it shift up by one. RecyclerView is not notified of the change here.
        if (null != headerViews && position < headerViews.size()) {
            headerViews.removeAt(position);
        }
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + footerViews.size() + getOriginalItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // A header's adapter position equals its index in headerViews, so the key at that
            // index is its view type.
            return headerViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            // Subtracting the data rows and the headers gives the footer index. With 2 headers and
            // 5 rows, position 7 gives index 0 and type 30000.
            return footerViews.keyAt(position - getOriginalItemCount() - headerViews.size());
        }
        // A data row takes the type its item reports, looked up at the shifted data index.
        return super.getItemViewType(position - headerViews.size());
    }

    @Override
    public int getHeaderViewCount() {
        return headerViews.size();
    }

    /**
     * Call only after a footer has been added, because the array is read at index 0 without a size
     * check.
     */
    public View getFirstFooterView() {
        return footerViews.valueAt(0);
    }

    public int getFooterViewCount() {
        return footerViews.size();
    }

    public int getOriginalItemCount() {
        return super.getItemCount();
    }


    /**
     * 清除footer布局
     */
    public void clearFooterViews() {
        footerViews.clear();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            // This replaces any span lookup already set on the manager. Header and footer rows
            // fill every column, and each data row takes one column.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    if (isHeaderPosition(position)) {
                        return gridManager.getSpanCount();
                    }
                    if (isFooterPosition(position)) {
                        return gridManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // A staggered grid has no span lookup, so full width is set on each header or footer
        // holder as it attaches.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && (isHeaderPosition(holder.getLayoutPosition()) || isFooterPosition(holder.getLayoutPosition()))) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    public void clearHeaderViews() {
        headerViews.clear();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer types are checked before falling back to a template layout, so
        // template view types must not reuse their keys.
        if (headerViews.get(viewType) != null) {
            return ViewHolder.createFromView(headerViews.get(viewType));

        } else if (footerViews.get(viewType) != null) {
            return ViewHolder.createFromView(footerViews.get(viewType));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * 添加footer，footer的viewType从30000起
     *
     * @param view
     */
    public void addFooterView(View view) {
        if (null != footerViews) {
            // Types run 30000, 30001 and so on, from the number of footers present before the add.
            footerViews.put(footerViews.size() + 30000, view);
        }
    }
}
