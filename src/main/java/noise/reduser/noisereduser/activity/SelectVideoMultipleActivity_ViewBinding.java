/*
 * Connects the selection screen's views to their behaviour: it binds l_load_more, attaches click
 * handlers for load more, back and merge, and unbind detaches them. Load more rebuilds the grid
 * and then hides its own button. Merge gathers ticked items from target.audioItems and, with at
 * least two, posts a VideoPreparationTask to a handler on a new background looper; back just
 * finishes the activity. Each handler reads and replaces the activity's public fields, so it needs
 * the values onCreate set.
 */
package noise.reduser.noisereduser.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.audio.callbacks.SelectVideoHandler;
import app.audio.callbacks.VideoPreparationTask;

import model.media.AudioItem;

import java.util.ArrayList;
import java.util.List;

import noise.reduser.noisereduser.R;

public class SelectVideoMultipleActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind then throws.
   */
  public SelectVideoMultipleActivity target;

  public View loadMoreView;

  public View backView;

  public View mergeView;

  public SelectVideoMultipleActivity_ViewBinding(final SelectVideoMultipleActivity target,
                                                 View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.l_load_more, "field 'l_load_more' and method 'btn_l_load_more_click'");
    target.l_load_more = Utils.castView(view, R.id.l_load_more, "field 'l_load_more'", LinearLayout.class);
    loadMoreView = view;
    // Load more queries every video with no row limit, newest first, and replaces both the list
    // and the adapter. Items are rebuilt, keeping the earlier selections.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {

        target.progressBar.setVisibility(View.VISIBLE);
        // Kept before audioItems is replaced, because it is the only source of the earlier
        // selections.
        List<AudioItem> shownItems = target.audioItems;
        target.audioItems = new ArrayList<>();
        ArrayList<AudioItem> tempAudioList = new ArrayList<>();

        Cursor cursor = null;

        // The same API split as loadVideos, but with no limit in either branch.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
          Bundle queryArgs = new Bundle();
          queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,new String[] { MediaStore.Video.Media.DATE_ADDED });
          queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);

          cursor = target.getContentResolver().query(
                  MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                  null,
                  queryArgs,
                  null
          );
        } else {
          cursor = target.getContentResolver().query(
                  MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                  null,
                  null,
                  null,
                  "date_added DESC"
          );
        }

        cursor.moveToFirst();
        do {
          AudioItem item = new AudioItem();
          try {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
            String type = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));

            String duration = "";

            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
              if (cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)) != null)
                duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
              else
                duration = "";
            } else {
              MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
              metaRetriever.setDataSource(target, uri);
              duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
              metaRetriever.release();
            }

            item.uri = uri;
            // Each new item scans every old item and becomes selected if any selected old item has
            // the same URI; 50 shown and 200 loaded means 10,000 comparisons. The |= keeps a match
            // once found.
            for (AudioItem shown : shownItems) {
              item.selected |= shown.selected && shown.uri.equals(uri);
            }
            item.name = name;
            item.type = type;
            item.title = title;
            item.duration = duration;

            // Rows that throw while being read are left out.
            tempAudioList.add(item);
          } catch (Exception e) {
            e.printStackTrace();
          }

        } while (cursor.moveToNext());
        cursor.close();

        target.audioItems.addAll(tempAudioList);

        // A new adapter, because audioItems now refers to a different list from the one the old
        // adapter holds.
        target.adapter = target.new VideoAdapter(target.audioItems);

        target.recyclerView.setAdapter(target.adapter);
        target.progressBar.setVisibility(View.GONE);
        // Hidden afterwards, since every video is now listed.
        target.l_load_more.setVisibility(View.GONE);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_back, "method 'btn_iv_close_click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Closes the screen and leaves the selection unused.
        target.finish();
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_merge, "method 'btn_tv_merge_click'");
    mergeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {

        // Rebuilt on every click in list order, so items deselected since an earlier click do not
        // linger.
        target.selectedItems = new ArrayList<>();
        for(int i = 0; i < target.audioItems.size(); i++){
          AudioItem audio = target.audioItems.get(i);
          if(audio.selected) {
            target.selectedItems.add(audio);
          }
        }
        // Merging needs at least two; none or one shows a toast instead.
        if(target.selectedItems.size() >= 2) {
          target.audioFiles = new ArrayList<>();

          target.progressBar.setVisibility(View.VISIBLE);

          // Each merge starts a fresh HandlerThread. The SelectVideoHandler bound to its looper
          // receives the VideoPreparationTask, so that task runs off the UI thread.
          HandlerThread thread = new HandlerThread("MyHandlerThread");
          thread.start();

          SelectVideoHandler mHandler = new SelectVideoHandler(target, thread.getLooper());
          mHandler.post(new VideoPreparationTask(target, mHandler));

        } else
          Toast.makeText(target, "Please select two or more audio.", Toast.LENGTH_LONG).show();

      }
    });
  }

  @Override
  public void unbind() {
    SelectVideoMultipleActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.l_load_more = null;

    // Removing the listeners drops their references to the activity.
    loadMoreView.setOnClickListener(null);
    loadMoreView = null;
    backView.setOnClickListener(null);
    backView = null;
    mergeView.setOnClickListener(null);
    mergeView = null;
  }
}
