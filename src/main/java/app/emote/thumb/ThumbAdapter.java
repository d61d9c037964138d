/*
 * Shows rows of emote thumbnails with titles in a RecyclerView and loads each image through Glide.
 * Tapping a thumbnail stores its position in the static selectedPosition, then asks the shared
 * application instance to show video playback for the activity.
 */
package app.emote.thumb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrito.emotesviewer.R;
import com.lorrito.emotesviewer.application.MyApplication;
import app.emote.model.EmoteItem;

import java.util.ArrayList;

public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbViewHolder> {

    /**
     * Static, so every adapter shares one list, and building a new adapter replaces it for all of
     * them.
     */
    public static ArrayList<EmoteItem> emotes;
    /**
     * Read at the same positions as emotes, so it must be at least as long as emotes.
     */
    public ArrayList<EmoteItem> titles;
    public static int selectedPosition;
    public Activity activity;

    public ThumbAdapter(Activity activity, ArrayList<EmoteItem> thumbUrls,
                        ArrayList<EmoteItem> videoUrls, ArrayList<EmoteItem> titleLists) {
        this.activity = activity;
        emotes = thumbUrls;
        titles = titleLists;
    }

    @Override
    public int getItemCount() {
        // The count comes from emotes alone. titles is never checked.
        return emotes.size();
    }

    @Override
    public void onBindViewHolder(ThumbViewHolder holder, final int position) {
        // The image source is each item's thumb id, loaded into the row's ImageView.
        Glide.with(activity).load(emotes.get(position).getThumbId()).into(holder.ivThumb);
        holder.tvTitle.setText(titles.get(position).getTitle());
        holder.ivThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound, not the holder's current
                // adapter position.
                selectedPosition = position;
                MyApplication.getSharedInstance().showVideoPlay(activity, 0);
            }
        });
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem= layoutInflater.inflate(R.layout.item_thumb, parent, false);
        return new ThumbViewHolder(listItem);
    }


    public class ThumbViewHolder extends RecyclerView.ViewHolder{

        public ImageView ivThumb;
        public TextView tvTitle;
        public ThumbViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivEmoteThumb);
            tvTitle = itemView.findViewById(R.id.tvEmotenm);
        }
    }
}
