package model.media;

import android.net.Uri;

import java.io.Serializable;

/**
 * Serializable media-store entry shown in the audio, video and creation lists; its fields are
 * public and may be null.
 */
public class AudioItem implements Serializable {
    public Uri uri;
    public boolean selected;
    public String displayName;
    public String mimeType;
    public String title;
    public String duration;
    public String size;
    public String name;
    public String path;
    public String artist;
    public String album;
    public String extension;
    public String type;
    public String time;
    public String displaySize;
}
