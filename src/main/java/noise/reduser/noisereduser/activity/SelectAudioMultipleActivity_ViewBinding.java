/*
 * Connects the activity's views to their click handlers and fills its l_load_more field. The
 * constructor looks up three required views and attaches debounced listeners. Load more replaces
 * the first 50 items with the whole library while keeping selections. Back closes the activity.
 * Merge collects the selected items and, when there are at least two, starts copying them on a
 * background thread. unbind detaches the listeners and may run only once per binding.
 */
package noise.reduser.noisereduser.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.audio.callbacks.MultipleAudioProcessHandler;
import app.audio.callbacks.MultipleAudioCopyRunnable;

import model.media.AudioItem;

import java.util.ArrayList;
import java.util.List;

import noise.reduser.noisereduser.R;

/**
 * The views are kept only so that unbind can detach their listeners.
 */
public class SelectAudioMultipleActivity_ViewBinding implements Unbinder {
    public SelectAudioMultipleActivity target;
    public View loadMoreView;
    public View backView;
    public View mergeView;

    public SelectAudioMultipleActivity_ViewBinding(final SelectAudioMultipleActivity selectAudioMultipleActivity, View view) {
        this.target = selectAudioMultipleActivity;

        // The description string names the field and method in the error if the id is missing from
        // the layout.
        View loadMore = Utils.findRequiredView(view, R.id.l_load_more, "field 'l_load_more' and method 'btn_l_load_more_click'");
        selectAudioMultipleActivity.l_load_more = Utils.castView(loadMore, R.id.l_load_more, "field 'l_load_more'", LinearLayout.class);
        loadMoreView = loadMore;
        // Loading more reloads the whole library without a limit and replaces the list. Selections
        // made on the first page are carried over to the new AudioItem objects.
        loadMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {

                selectAudioMultipleActivity.progressBar.setVisibility(View.VISIBLE);
                // Keeps the old list so its selected flags can be read after audioList is
                // replaced.
                List<AudioItem> shownList = selectAudioMultipleActivity.audioList;
                selectAudioMultipleActivity.audioList = new ArrayList();
                ArrayList arrayList = new ArrayList();
                Cursor cursor;

                // Same query as the first page, without the limit
                if (Build.VERSION.SDK_INT >= 30) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{"date_added"});
                    bundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, 1);
                    cursor = selectAudioMultipleActivity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, bundle, null);
                } else {
                    // This is the same query as the first page, with no row limit.
                    cursor = selectAudioMultipleActivity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added DESC");
                }
                // As on the first page, the loop expects the cursor to be on a row after
                // moveToFirst.
                cursor.moveToFirst();
                do {
                    AudioItem audioItem = new AudioItem();
                    try {
                        int columnIndexOrThrow = cursor.getColumnIndexOrThrow(BaseColumns._ID);
                        long id = cursor.getLong(columnIndexOrThrow);
                        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                        String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                        String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String size = "";
                        String duration;

                        if (Build.VERSION.SDK_INT >= 29) {
                            duration = cursor.getString(cursor.getColumnIndex("duration")) != null ? cursor.getString(cursor.getColumnIndex("duration")) : "";
                        } else {
                            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                            mediaMetadataRetriever.setDataSource(selectAudioMultipleActivity, uri);
                            // 9 is the duration key
                            duration = mediaMetadataRetriever.extractMetadata(9);
                            mediaMetadataRetriever.release();
                        }
                        if (cursor.getString(cursor.getColumnIndex("_size")) != null) {
                            size = selectAudioMultipleActivity.formatFileSize(Long.parseLong(cursor.getString(cursor.getColumnIndex("_size"))));
                        }
                        audioItem.uri = uri;
                        // Every old item is scanned, and any selected one with an equal uri marks
                        // the new item. For example, a track picked on the first page stays picked
                        // after the reload.
                        for (AudioItem shown : shownList) {
                            audioItem.selected |= shown.selected && shown.uri.equals(uri);
                        }
                        audioItem.name = displayName;
                        audioItem.mimeType = mimeType;
                        audioItem.duration = duration;
                        audioItem.size = size;
                        audioItem.title = title;
                        arrayList.add(audioItem);
                    } catch (Exception e) {
                        // A failed row is skipped. Here no counter is involved because every row
                        // is read.
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
                cursor.close();
                selectAudioMultipleActivity.audioList = arrayList;
                // A new adapter is set rather than notifying the old one, since the list object
                // itself has changed.
                selectAudioMultipleActivity.audioAdapter = selectAudioMultipleActivity.new AudioAdapter(arrayList);
                selectAudioMultipleActivity.audioRecycler.setAdapter(selectAudioMultipleActivity.audioAdapter);
                selectAudioMultipleActivity.progressBar.setVisibility(View.GONE);
                // Hidden for good, since the whole library is now loaded.
                selectAudioMultipleActivity.l_load_more.setVisibility(View.GONE);

            }
        });

        View back = Utils.findRequiredView(view, R.id.iv_back, "method 'btn_iv_close_click'");
        backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Closes the activity.
                selectAudioMultipleActivity.finish();
            }
        });

        View merge = Utils.findRequiredView(view, R.id.tv_merge, "method 'btn_tv_merge_click'");
        mergeView = merge;
        merge.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Rebuilt on each click so it matches the current selected flags, in display
                // order.
                selectAudioMultipleActivity.selectedAudios = new ArrayList();
                for (int i = 0; i < selectAudioMultipleActivity.audioList.size(); i++) {
                    AudioItem audioItem = (AudioItem) selectAudioMultipleActivity.audioList.get(i);
                    if (audioItem.selected) {
                        selectAudioMultipleActivity.selectedAudios.add(audioItem);
                    }
                }
                // Fewer than two selected items falls through to the toast.
                if (selectAudioMultipleActivity.selectedAudios.size() >= 2) {
                    selectAudioMultipleActivity.mergeJobs = new ArrayList();
                    selectAudioMultipleActivity.progressBar.setVisibility(View.VISIBLE);
                    // The handler runs on this new thread's looper, so the posted copy runnable
                    // does its work off the UI thread. The runnable is given the handler it was
                    // posted to.
                    HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
                    handlerThread.start();

                    Handler mergeAudioProcessHandler = new MultipleAudioProcessHandler(selectAudioMultipleActivity, handlerThread.getLooper());
                    mergeAudioProcessHandler.post(new MultipleAudioCopyRunnable(selectAudioMultipleActivity, mergeAudioProcessHandler));


                    // Returning here skips the toast below.
                    return;
                }
                Toast.makeText(selectAudioMultipleActivity, "Please select two or more audio.", 1).show();
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared first, so a second call reaches the else branch and throws.
        SelectAudioMultipleActivity selectAudioMultipleActivity = target;
        if (selectAudioMultipleActivity != null) {
            target = null;
            selectAudioMultipleActivity.l_load_more = null;
            // The listeners are removed so the views no longer hold a reference to the activity.
            loadMoreView.setOnClickListener(null);
            loadMoreView = null;
            backView.setOnClickListener(null);
            backView = null;
            mergeView.setOnClickListener(null);
            mergeView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
