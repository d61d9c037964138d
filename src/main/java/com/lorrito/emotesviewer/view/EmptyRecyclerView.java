/*
 * Adds an optional empty view to RecyclerView. An observer registered on the current adapter hides
 * the list and shows the empty view when the adapter has zero items, and does the reverse
 * otherwise. setAdapter moves the observer to the new adapter and checks at once.
 */
package com.lorrito.emotesviewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;
    // Shows the empty view instead of the list while the adapter has no items
    public AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Only onChanged is overridden, so range-level notifications leave visibility as it
            // was; nothing changes until both an adapter and an empty view are set.
            Adapter adapter = EmptyRecyclerView.this.getAdapter();
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    EmptyRecyclerView.this.setVisibility(View.GONE);
                    return;
                }
                emptyView.setVisibility(View.GONE);
                EmptyRecyclerView.this.setVisibility(View.VISIBLE);
            }
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        // Passes 0 so no default style attribute applies.
        this(context, attrs, 0);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmptyView(View emptyView) {
        // Visibility is not rechecked here; it updates on the next change notification or
        // setAdapter call.
        this.emptyView = emptyView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter, or this one if set again, no longer reports to the observer.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(this.dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.dataObserver);
        }
        // Checks visibility at once against the new adapter's current count; with a null adapter
        // nothing changes.
        this.dataObserver.onChanged();
    }
}
