/*
 * View holder type bound by BaseViewAdapter, exposing a FrameLayout container through getContainer
 * and a protected no-argument constructor.
 */
package app.adapter;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout getContainer() {
        throw null;
    }

    protected BannerViewHolder() {
        super(null);
    }
}
