package app.emote.model;

/**
 * A saved clip listed in My Creations.
 */
public class VideoItem {
    public String path;
    public String title;
}
