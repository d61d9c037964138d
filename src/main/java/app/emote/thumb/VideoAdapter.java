/*
 * Fills a RecyclerView with the saved clips, showing each file's image through Glide and its
 * title. The list is the caller's own object and is not copied, so getItemCount follows its
 * current size. Tapping a row stores that same list and the row's index in VideoAlbum's static
 * fields. The tap then asks the application to open start-screen mode 2, which reads those fields.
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
import app.emote.model.VideoItem;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    public ArrayList<VideoItem> videos;
    public Activity activity;

    public VideoAdapter(Activity activity, ArrayList<VideoItem> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        // Glide loads from the file path off the main thread and places the result into the row's
        // image when it is ready.
        Glide.with(activity).load(new File(videos.get(position).path)).into(holder.ivThumb);
        holder.tvTitle.setText(videos.get(position).title);
        // A new listener is attached on every bind and captures the position from that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read by showStartScreen mode 2, which opens the creation player for this row.
                VideoAlbum.videos = videos;
                VideoAlbum.selectedIndex = position;
                // The statics are written first, because the screen this opens reads them.
                MyApplication.getSharedInstance().showStartScreen(activity, 2);
            }
        });
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(listItem);
    }

    /**
     * Finds the two child views once per row so that binds do not search the layout again.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivThumb;
        public TextView tvTitle;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivVideoThumb);
            tvTitle = itemView.findViewById(R.id.tvVideoName);
        }
    }
}
