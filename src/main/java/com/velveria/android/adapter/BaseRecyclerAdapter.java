/*
 * Keeps the list the caller passes in and edits it in place, so the caller's list also gains and
 * loses the null loading row. The scroll listener set in the constructor calls startLoading, and
 * the hasMore and loading flags decide whether it acts. finishLoading or setLoadFailed must follow
 * each load to reset them. Loading rows get full width in grid and staggered managers, and child
 * clicks are wired around the subclass hooks.
 */
package com.velveria.android.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * RecyclerView adapter with load-more. When the list is scrolled to its end and more pages may
 * follow, a null entry is added to items (the loading row, view type -1) and the LoadMoreListener
 * is asked to load; finishLoading takes the row away again. Subclasses bind their own rows through
 * onCreateItemViewHolder, onBindItemViewHolder and getItemType.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View type of the loading row; CartSpanSizeLookup gives it a whole grid line. */
    static final int TYPE_LOAD_MORE = -1;

    protected RecyclerView recyclerView;
    protected List<T> items;
    private LoadMoreListener loadMoreListener;
    /**
     * True at start, so the first scroll to the end asks for a page.
     */
    private boolean hasMore = true;
    /**
     * True from startLoading until finishLoading. It blocks a second request and a second null
     * row.
     */
    private boolean loading;
    /**
     * Read only when childClickHandler is set.
     */
    private int childId;
    private ItemClickHandler childClickHandler;

    public BaseRecyclerAdapter(RecyclerView recyclerView, List<T> items) {
        this.recyclerView = recyclerView;
        this.items = items;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) is false at
                // the bottom. A list shorter than the screen cannot scroll, so it never asks for
                // more this way.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    startLoading();
                }
            }
        });
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Returns null by default, so a subclass must override this for every item view type it
        // shows.
        return null;
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public int getItemType(int position) {
        return 0;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private boolean isLoadingRow(int position) {
        // Example: items [a, b, null] give a count of 3, and position 2 is the loading row. In [a,
        // null, b] the null at 1 is not treated as one.
        return position == getItemCount() - 1 && !items.isEmpty() && items.get(items.size() - 1) == null;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 cannot clash with getItemType's default 0.
        return isLoadingRow(position) ? TYPE_LOAD_MORE : getItemType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_LOAD_MORE) {
            return onCreateItemViewHolder(parent, viewType);
        }
        TextView view = new TextView(parent.getContext());
        view.setText("正在加载...");
        view.setGravity(Gravity.CENTER);
        // 12 dp of vertical padding. At density 2.0 that is (int) 24.0, so 24 px above and below.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        // A staggered grid needs full span on the row itself. A GridLayoutManager is handled
        // instead by the span lookup set in onAttachedToRecyclerView.
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
        } else {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // RecyclerView.ViewHolder is abstract, so an empty subclass wraps the text view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isLoadingRow(position)) {
            // The loading row is never passed to the subclass, since getItem would return null
            // there.
            return;
        }
        onBindItemViewHolder(holder, position);
        if (childClickHandler != null) {
            View child = holder.itemView.findViewById(childId);
            if (child != null) {
                // A new listener is made at every bind, so it always carries the position of that
                // bind.
                child.setOnClickListener(new ItemClickListener(this, childClickHandler, holder.itemView, position));
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            // Replaces any span lookup set on the manager before the adapter was attached.
            manager.setSpanSizeLookup(new CartSpanSizeLookup(this, manager));
        }
    }

    /** Clicks on the view with this id inside any row go to the handler. */
    public void setChildClickListener(int childId, ItemClickHandler handler) {
        this.childId = childId;
        this.childClickHandler = handler;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** Whether scrolling to the end asks for another page. */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    private void startLoading() {
        // No listener, no more pages, or a load already running means nothing is added.
        if (loadMoreListener == null || !hasMore || loading) {
            return;
        }
        loading = true;
        items.add(null);
        // After the add, the last index is the null. With 10 items it sits at position 10.
        notifyItemInserted(getItemCount() - 1);
        // Not from inside the scroll callback: the listener may change the adapter at once.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                loadMoreListener.loading();
            }
        });
    }

    /** The page asked for has arrived (or failed): the loading row goes away. */
    public void finishLoading() {
        loading = false;
        // Only a trailing null is removed. Calling this after appending the new page would leave
        // the null inside the list.
        if (!items.isEmpty() && items.get(items.size() - 1) == null) {
            items.remove(items.size() - 1);
            // After the removal the count equals the null's old index. A count of 11 drops to 10,
            // and position 10 is reported removed.
            notifyItemRemoved(getItemCount());
        }
    }

    /**
     * Ends a load: true when it failed (the next scroll to the end tries again), false when the
     * page was empty (no more pages).
     */
    public void setLoadFailed(boolean failed) {
        finishLoading();
        if (!failed) {
            // Stays false until setHasMore(true) is called.
            hasMore = false;
        }
    }
}
