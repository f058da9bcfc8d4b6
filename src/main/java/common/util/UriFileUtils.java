package common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Finds the file behind a MediaStore uri through its DATA column.
 */
public class UriFileUtils {

    /**
     * Returns null when the uri has no row.
     */
    public static File getFile(Context context, Uri uri) {
        File file = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                file = new File(cursor.getString(0));
            }
            cursor.close();
        }
        return file;
    }
}
