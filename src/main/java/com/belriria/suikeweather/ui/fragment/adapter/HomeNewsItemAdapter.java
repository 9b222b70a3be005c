/*
 * Shows a single row that holds a pull-to-refresh news list. Each row is inflated from
 * fragment_news_list_normal, and its holder fills its view fields by id through ButterKnife.
 * Binding the row only turns off nested scrolling on the inner list.
 */
package com.belriria.suikeweather.ui.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.widget.recyclerview.LoadMoreRecyclerView;
import com.belriria.suikeweather.widget.recyclerview.PullToRefreshLayout;

public class HomeNewsItemAdapter extends RecyclerView.Adapter<HomeNewsItemAdapter.HomeNewsItemViewHolder> {
    private LayoutInflater inflater;
    private Context context;

    /**
     * Keeps the context and builds the inflater from it once, so every row is inflated with the
     * same inflater.
     */
    public HomeNewsItemAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @NonNull
    @Override
    public HomeNewsItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the layout take the parent's layout
        // params while the RecyclerView itself attaches the row.
        View view = inflater.inflate(R.layout.fragment_news_list_normal, viewGroup, false);
        return new HomeNewsItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeNewsItemViewHolder newsItemViewHolder, int position) {
        // With nested scrolling off, the inner list does not pass its scroll events to a
        // nested-scrolling parent.
        newsItemViewHolder.recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public int getItemCount() {
        // The list always has exactly one row, whatever the position.
        return 1;
    }

    class HomeNewsItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.refresh_layout)
        PullToRefreshLayout refreshLayout;
        @BindView(R.id.recycelrview_news_list)
        LoadMoreRecyclerView recyclerView;

        public HomeNewsItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills refreshLayout and recyclerView from itemView and throws if either id is
            // missing from the layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
