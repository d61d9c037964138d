/*
 * Holds one reassignable shared string naming the emote thumbnail directory.
 */
package app.emote;

public class EmoteConstants {

    public static String THUMB_DIR = "emotethumb";
}
