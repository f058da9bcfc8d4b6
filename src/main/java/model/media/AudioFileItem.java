/*
 * Serializable metadata for one audio file, with every field, size included, held as a string.
 */
package model.media;

import java.io.Serializable;

public class AudioFileItem implements Serializable {
    public String artist;
    public String duration;
    public String path;
    public String type;
    public String name;
    public String size;
    public String displaySize;
    public String sourcePath;
    public String extension;
}
