/*
 * Serializable holder for a list of AudioFileItem entries.
 */
package model.media;

import java.io.Serializable;
import java.util.List;

public class SelectedFileList implements Serializable {
    public List<AudioFileItem> items;

}
