package app.emote.thumb;

import app.emote.model.VideoItem;

import java.util.ArrayList;

/**
 * The My Creations list on screen and the tapped row, read when the creation player opens.
 */
public class VideoAlbum {
    public static ArrayList<VideoItem> videos;
    public static int selectedIndex;
}
