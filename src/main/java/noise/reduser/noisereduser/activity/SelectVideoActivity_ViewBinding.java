/*
 * Wires SelectVideoActivity's views in ButterKnife's binding form. The constructor fills rv_home
 * and l_load_more and sets two click handlers, and unbind clears them again. The load-more handler
 * reads every video from the media store without the 55-row cap, swaps in a new videos list and
 * rebuilds the grid. The close handler finishes the activity.
 */
package noise.reduser.noisereduser.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import model.media.AudioItem;

import java.util.ArrayList;

import noise.reduser.noisereduser.R;

public class SelectVideoActivity_ViewBinding implements Unbinder {
  public SelectVideoActivity target;

  /**
   * Kept so that unbind can detach its click listener.
   */
  public View loadMoreView;

  public View closeView;

  /**
   * Each required view is looked up in source; if an id is missing, Utils throws with the quoted
   * field or method description.
   */
  public SelectVideoActivity_ViewBinding(final SelectVideoActivity target, View source) {
    this.target = target;

    View view;
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.l_load_more, "field 'l_load_more' and method 'btn_l_load_more_click'");
    target.l_load_more = Utils.castView(view, R.id.l_load_more, "field 'l_load_more'", LinearLayout.class);
    loadMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Reload the whole video list without the item limit
        SelectVideoActivity activity = target;
        activity.spinner.setVisibility(View.VISIBLE);
        // activity.videos points at this new empty list before the query and is filled only after
        // the cursor closes, so setupGrid builds its adapter over the new list, not the old one.
        ArrayList<AudioItem> videos = new ArrayList<>();
        activity.videos = videos;
        ArrayList<AudioItem> loaded = new ArrayList<>();
        Cursor cursor;
        // These are the same queries as in loadVideos but without any limit, and no 50-item
        // cut-off applies below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          Bundle queryArgs = new Bundle();
          queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.MediaColumns.DATE_ADDED});
          queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
          cursor = activity.getContentResolver()
                  .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, queryArgs, null);
        } else {
          cursor = activity.getContentResolver()
                  .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        }
        cursor.moveToFirst();
        do {
          AudioItem item = new AudioItem();
          try {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            Uri contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
            String type = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
            String duration = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
              if (cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)) != null) {
                duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
              }
            } else {
              MediaMetadataRetriever mmr = new MediaMetadataRetriever();
              mmr.setDataSource(activity, contentUri);
              duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
              mmr.release();
            }
            item.uri = contentUri;
            item.name = name;
            item.type = type;
            item.title = title;
            item.duration = duration;
            loaded.add(item);
          } catch (Exception e) {
            e.printStackTrace();
          }
        } while (cursor.moveToNext());
        cursor.close();
        videos.addAll(loaded);
        activity.setupGrid();
        // The spinner is shown and hidden within this single call, and the load-more bar is hidden
        // because every row is now listed.
        activity.spinner.setVisibility(View.GONE);
        activity.l_load_more.setVisibility(View.GONE);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'btn_iv_close_click'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    SelectVideoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_home = null;
    target.l_load_more = null;

    // Listeners are removed so the views no longer reference this binding or, through it, the
    // activity.
    loadMoreView.setOnClickListener(null);
    loadMoreView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
