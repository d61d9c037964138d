package app.emote.model;

/**
 * One emote: its title, and the drawable and raw resource ids of its thumbnail and clip.
 */
public class EmoteItem {

    public String title;
    public int thumbId, videoId;

    public EmoteItem() {
    }

    public EmoteItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getThumbId() {
        return thumbId;
    }

    public void setThumbId(int thumbId) {
        this.thumbId = thumbId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
