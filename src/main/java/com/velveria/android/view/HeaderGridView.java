/*
 * Keeps its headers as FrameLayouts in a list and puts a HeaderAdapter in front of whatever
 * adapter is set, so the grid only ever sees the wrapper. Positions below headerCells() are header
 * rows, and the rest map to the wrapped adapter shifted down by that count. Positions and ids the
 * grid reports to listeners therefore include the header cells.
 */
package com.velveria.android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views above the grid, each spanning a whole row. The adapter given to
 * setAdapter is wrapped: every header takes one row of cells (the header in the first, blank cells
 * after it), the items follow.
 */
public class HeaderGridView extends GridView {

    /**
     * Headers appear as rows in the order they were added.
     */
    private final List<FrameLayout> headers = new ArrayList<FrameLayout>();
    private HeaderAdapter headerAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeaderView(View view) {
        FrameLayout frame = new FrameLayout(getContext()) {
            // A header is as wide as the grid, not as one column.
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Uses the grid's current measured width less its padding, so the header follows
                // the grid's own measurement. The height spec passes through unchanged.
                int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                        - HeaderGridView.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        frame.addView(view);
        headers.add(frame);
        // A header added after setAdapter makes the grid recount. One added before is picked up
        // when the wrapper reads the shared list.
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Each call builds a fresh wrapper that reads the same headers list.
        headerAdapter = new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter wrapped;

        HeaderAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
            if (wrapped != null) {
                // Forwards the wrapped adapter's change and invalidation events so the grid
                // refreshes through the wrapper.
                wrapped.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        notifyDataSetInvalidated();
                    }
                });
            }
        }

        private int headerCells() {
            // One full row per header, e.g. 2 headers with 3 columns give 6 header cells. The
            // floor of 1 covers a column count not yet resolved to a positive number.
            return headers.size() * Math.max(1, getNumColumns());
        }

        @Override
        public int getCount() {
            return headerCells() + (wrapped != null ? wrapped.getCount() : 0);
        }

        @Override
        public Object getItem(int position) {
            // Header cells give no item and id -1. With 6 header cells, position 8 is wrapped item
            // 2.
            return position < headerCells() ? null : wrapped.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : wrapped.getItemId(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returns false because header cells are never enabled; isEnabled decides for each
            // position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && wrapped.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            return wrapped != null ? wrapped.getViewTypeCount() : 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Header cells are never recycled.
            return position < headerCells() ? IGNORE_ITEM_VIEW_TYPE : wrapped.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Item positions get the caller's convertView passed on unchanged.
            if (position >= headerCells()) {
                return wrapped.getView(position - headerCells(), convertView, parent);
            }
            int columns = Math.max(1, getNumColumns());
            // position / columns picks the header of that row, and position % columns == 0 marks
            // its first cell. E.g. with 3 columns, position 4 is the middle blank of the second
            // header's row.
            final FrameLayout header = headers.get(position / columns);
            if (position % columns == 0) {
                return header;
            }
            // A blank cell as tall as its row's header.
            View blank = new View(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(header.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
            };
            // INVISIBLE keeps the measured size, so the row stays as tall as its header while
            // drawing nothing.
            blank.setVisibility(View.INVISIBLE);
            return blank;
        }
    }
}
