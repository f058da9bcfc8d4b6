/*
 * Lists the device's newest videos from MediaStore in a three-column grid so the user can tick
 * several of them, with a banner ad and a storage permission request on start. Once permission is
 * granted, loadVideos reads at most 50 rows into audioItems and VideoAdapter shows them. Each
 * AudioItem carries its own selected flag, which drives the row icons and which the merge button
 * later reads. The list, adapter, progress bar and l_load_more view are public fields shared with
 * the binding class, which replaces the list and adapter on load more and resets selectedItems and
 * audioFiles on merge. formatDuration turns the stored millisecond strings into clock text for
 * each row.
 */
package noise.reduser.noisereduser.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.audio.callbacks.BatchDialogRunnable;
import app.audio.callbacks.ViewToggleListener;

import model.media.AudioFileItem;
import model.media.AudioItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import noise.reduser.noisereduser.R;

/**
 * Fields are public because the binding class reads and replaces recyclerView, audioItems,
 * adapter, progressBar, selectedItems and audioFiles directly.
 */
public class SelectVideoMultipleActivity extends AppCompatActivity {
    /**
     * The only view bound by ButterKnife; it must be bound before loadVideos runs, since
     * loadVideos sets its visibility.
     */
    @BindView(R.id.l_load_more)
    public LinearLayout l_load_more;

    public RecyclerView recyclerView;
    /**
     * Replaced in onCreate from preferences before the banner is built.
     */
    public String adUnitId = "";

    public ProgressBar progressBar;

    /**
     * The merge click reads each item's selected flag from this list, so it must hold what the
     * grid shows.
     */
    public List<AudioItem> audioItems;
    /**
     * Null until the first merge click, which rebuilds it in list order.
     */
    public List<AudioItem> selectedItems;
    public List<AudioFileItem> audioFiles;

    public RecyclerView.Adapter adapter;

    public BottomSheetDialog bottomSheetDialog;

    /**
     * Posts a BatchDialogRunnable for the activity to the main thread's message queue, so it runs
     * later on the UI thread whichever thread calls this.
     */
    public static void runOnMainLooper(SelectVideoMultipleActivity activity) {
        new Handler(Looper.getMainLooper()).post(new BatchDialogRunnable(activity));
    }

    /* Copies the stream into the file at the given path; returns the path, or "" on failure */
    public static String copyStreamToFile(SelectVideoMultipleActivity activity, InputStream inputStream, String path) {
        File file = new File(path);
        // Try-with-resources closes both the output file and the caller's input stream, on success
        // and on failure.
        try (InputStream input = inputStream; OutputStream outputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            while (true) {
                // read returns -1 at end of stream, and 0 is treated the same. Only the bytes
                // actually read are written, so a last chunk of 300 out of 1024 writes 300.
                int read = input.read(buffer);
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            return path;
        } catch (IOException e) {
            // A failure shows a toast on the activity and falls through to return the emptied
            // path.
            Toast.makeText(activity, "try after some time", Toast.LENGTH_LONG).show();
            System.out.println("error in creating a file");
            e.printStackTrace();
            path = "";
        }
        return path;
    }

    /**
     * Queries at most 55 videos, newest first, and turns up to 50 of them into AudioItems; it also
     * decides whether load more is offered. Rows that throw while being read are skipped and do
     * not count toward the 50.
     */
    public List<AudioItem> loadVideos() {

        Cursor cursor = null;
        ArrayList<AudioItem> tempAudioList = new ArrayList<>();
        int maxVideos = 55;
        int index = 0;

        // API 30 and up pass the limit and sort through query-argument Bundle keys; older releases
        // append them to the sort-order string as "date_added DESC limit 55". Both ask for the
        // same rows.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            Bundle queryArgs = new Bundle();
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT,maxVideos);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,new String[] { MediaStore.Video.Media.DATE_ADDED });
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);

            cursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null,
                    queryArgs,
                    null
            );
        } else {
            cursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null,
                    null,
                    null,
                    "date_added DESC limit "+ maxVideos
            );
        }
        // Load more appears only when the query returned 50 or more rows. For example, 55 rows
        // shows it and the list keeps 50; 30 rows hides it and lists all 30.
        if(cursor.getCount() < 50)
            l_load_more.setVisibility(View.GONE);
        else
            l_load_more.setVisibility(View.VISIBLE);

        cursor.moveToFirst();
        do {
            AudioItem item = new AudioItem();
            try {
                // The content URI built from the id is what the thumbnails, the older-release
                // duration lookup and the later selection matching use.
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                String type = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));

                String duration = "";

                // From API 29 the duration column is read directly and a null becomes ""; older
                // releases open each video with MediaMetadataRetriever, which costs more per row
                // and is released straight after.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
                    if (cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)) != null)
                        duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    else
                        duration = "";
                } else {
                    MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                    metaRetriever.setDataSource(SelectVideoMultipleActivity.this, uri);
                    duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    metaRetriever.release();
                }
                item.uri = uri;
                item.name = name;
                item.type = type;
                item.title = title;
                item.duration = duration;

                tempAudioList.add(item);

                // stop after the first 50 entries; the rest is offered through "load more"
                index++;
                // moveToLast makes the following moveToNext return false, so the loop ends with
                // exactly 50 added items.
                if(index >= 50)
                    cursor.moveToLast();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } while (cursor.moveToNext());
        cursor.close();

        return tempAudioList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video_multiple);
        ButterKnife.bind(this);


        if(getIntent().getExtras() != null)
            getIntent().getExtras().getString("Type","AudioMerge");



        // The preferences file is named by the folderName string resource; key "ServerB" supplies
        // the ad unit id and defaults to "0".
        SharedPreferences preferences = getSharedPreferences(getResources().getString(R.string.folderName), MODE_PRIVATE);
        adUnitId = preferences.getString("ServerB","0");


        LinearLayout adContainerView = findViewById(R.id.ad_container);
        // Initialize a banner ad view.
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(adUnitId);


        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        mAdView.loadAd(adRequestBuilder.build());

        // The banner fills ad_container and is sent one plain request.
        adContainerView.addView(mAdView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


        progressBar = findViewById(R.id.spin_kit);
        DoubleBounce doubleBounce = new DoubleBounce();
        // DoubleBounce replaces the default indeterminate spinner.
        progressBar.setIndeterminateDrawable(doubleBounce);
        try {
            recyclerView = findViewById(R.id.audio_recycler);
            recyclerView.setHasFixedSize(true);

            recyclerView.setItemViewCacheSize(20);
            // Fixed size plus a cache of 20 row views, laid out three per row.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

            // Start empty so both fields are non-null before the permission result arrives.
            audioItems = new ArrayList<>();
            audioFiles = new ArrayList<>();

            // Above API 29 only read access is requested; on 29 and below read and write are
            // requested together, and the list loads only when both are granted.
            if(Build.VERSION.SDK_INT > 29)
                Dexter.withContext(this).withPermission(Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        // The grid is filled only here and in the two-permission callback, so a
                        // denial leaves it empty.
                        audioItems = loadVideos();
                        adapter = new VideoAdapter(audioItems);
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                        // A toast appears only for permanent denial, when the system dialog can no
                        // longer be shown.
                        if(permissionDeniedResponse.isPermanentlyDenied()) {
                            Toast.makeText(SelectVideoMultipleActivity.this, "Please allow the Permission from Setting", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        // Continuing the token lets the system dialog go ahead without a custom
                        // explanation first.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
            else {
                // below android 11

                /* ask for permission */
                Dexter.withContext(this)
                        .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).withListener(new MultiplePermissionsListener() {
                    // onSameThread makes this report arrive on the thread that called check, the
                    // UI thread here.
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            audioItems = loadVideos();
                            adapter = new VideoAdapter(audioItems);
                            recyclerView.setAdapter(adapter);
                        }

                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            Toast.makeText(SelectVideoMultipleActivity.this, "Please allow the Permission from Setting", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).onSameThread().check();
            }

        } catch (Exception e){
            // Any exception during grid setup is shown as a toast with its message.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Holds the list by reference. Selection lives in each AudioItem, so a rebound row shows the
     * right icon.
     */
    public class VideoAdapter extends RecyclerView.Adapter {
        public List<AudioItem> items;

        public VideoAdapter(List<AudioItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.l_item_select_multiple_video, parent, false);
            return new VideoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VideoViewHolder video_holder = (VideoViewHolder) holder;
            AudioItem item = items.get(position);

            // Exactly one icon is visible per row; both must be set on every bind because holders
            // are reused for other items.
            if(item.selected){
                video_holder.selectView.setVisibility(View.VISIBLE);
                video_holder.deselectView.setVisibility(View.GONE);
            } else {
                video_holder.selectView.setVisibility(View.GONE);
                video_holder.deselectView.setVisibility(View.VISIBLE);
            }



            try {
                // duration holds milliseconds as text; an empty, null or non-numeric value leaves
                // the label blank instead of throwing.
                if(item.duration != null && !item.duration.equals("")) {
                    video_holder.durationView.setText(formatDuration(Long.parseLong(item.duration)));
                } else
                    video_holder.durationView.setText("");
            } catch (Exception e){
                video_holder.durationView.setText("");
            }
            /* For display uri thumbnail */
            RequestOptions baseOptions = new RequestOptions().placeholder(R.drawable.outline_videocam_black_48dp);
            // Thumbnails are center-cropped, cached on disk in both source and transformed form,
            // show a camera placeholder while loading and fade in over 300 ms.
            RequestOptions options = baseOptions.centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(video_holder.previewView.getContext()).load(item.uri).apply(options).transition(DrawableTransitionOptions.withCrossFade(300)).into(video_holder.previewView);
            /* End for thumbnail */

            video_holder.titleView.setText(item.name);


            // A new ViewToggleListener on each bind ties the preview click to this adapter and to
            // the current item and holder, so a reused holder is linked to the item it now shows.
            video_holder.previewView.setOnClickListener(new ViewToggleListener(this, item, video_holder));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return (items == null) ? 0 : items.size();
        }

        /**
         * Looks up the row's views once per inflated row; binds then reuse them.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView previewView;
            public TextView titleView;
            public TextView durationView;
            public ImageView selectView;
            public ImageView deselectView;

            public LinearLayout mainLayout;

            public VideoViewHolder(@NonNull View itemView) {
                super(itemView);
                mainLayout = itemView.findViewById(R.id.l_main);
                titleView = itemView.findViewById(R.id.tv_title);
                durationView = itemView.findViewById(R.id.tv_duration);
                selectView = itemView.findViewById(R.id.iv_select);
                deselectView = itemView.findViewById(R.id.iv_select_de);
                previewView = itemView.findViewById(R.id.video_preview);
            }
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. Hours appear unpadded and only when
     * nonzero; minutes and seconds always have two digits. For example, 3725000 gives 1, 2 and 5,
     * so "1:02:05"; 65000 gives "01:05".
     */
    public String formatDuration(long duration) {
        int hours = (int) (duration / (1000 * 60 * 60));
        int mins = (int) ((duration % (1000 * 60 * 60)) / (1000 * 60));
        int secs = (int) (((duration % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
        String strDuration = "";
        if (hours > 0) {
            strDuration = hours + ":";
        }

        StringBuilder builder = new StringBuilder();
        if(secs < 10) {
            builder.append("0");
        } else {
            builder.append("");
        }
        builder.append(secs);
        String sec = builder.toString();

        if(mins < 10) {
            strDuration = strDuration  + "0" + mins + ":" + sec;
        } else {
            strDuration = strDuration  + "" + mins + ":" + sec;
        }
        return strDuration;
    }

}
