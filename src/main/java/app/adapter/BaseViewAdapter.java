/*
 * Abstract RecyclerView adapter whose holders are BannerViewHolder; subclasses must supply the
 * boolean canLoad, and the inner Listener class offers setChecked.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewAdapter extends RecyclerView.Adapter<app.adapter.BannerViewHolder> {
    public abstract boolean canLoad();

    public class Listener {
        public Listener() {
        }

        public void setChecked(boolean isChecked) {
            throw null;
        }
    }
}
