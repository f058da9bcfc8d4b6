/*
 * Lists recent videos from the device's media store in a three-column grid so one can be picked,
 * with a banner ad above. onCreate reads the ad unit id and the "Type" extra, then asks for
 * storage permission. Only once permission is granted does loadVideos fill the shared videos list
 * and setupGrid attach a VideoAdapter to it. Each row shows a thumbnail, name and formatted
 * duration, and hands thumbnail clicks to VideoItemClickListener. The static helpers copy a chosen
 * stream to a file and post ReduceNoiseDialogTask to the UI thread.
 */
package noise.reduser.noisereduser.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.audio.callbacks.ReduceNoiseDialogTask;
import app.audio.callbacks.VideoItemClickListener;

import model.media.AudioItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import noise.reduser.noisereduser.R;

public class SelectVideoActivity extends AppCompatActivity {


    @BindView(R.id.rv_home)
    public RecyclerView rv_home;
    @BindView(R.id.l_load_more)
    public LinearLayout l_load_more;

    /**
     * Shown by the load-more handler in the binding class while the full list is reloaded, and
     * hidden again when it finishes.
     */
    public ProgressBar spinner;
    /**
     * Shared list of media-store rows; the adapter holds this same list, and the load-more handler
     * replaces it with a new list before calling setupGrid.
     */
    public List<AudioItem> videos;
    /**
     * Default kind, replaced by the "Type" intent extra whenever the intent carries any extras.
     */
    public String type = "VideoNoiseReduser";

    public BottomSheetDialog bottomSheet;
    /**
     * Filled from SharedPreferences in onCreate before the banner is built.
     */
    public String adUnitId = "";



    /**
     * Returns the suffix from the last dot on, dot included: "clip.final.mp4" gives ".mp4". A path
     * with no dot, or whose last dot is its first character such as ".nomedia", gives an empty
     * string.
     */
    public static String getFileExtension(String path) {
        if (path.lastIndexOf(".") != -1 && path.lastIndexOf(".") != 0) {
            return path.substring(path.lastIndexOf("."));
        } else {
            return "";
        }

    }
    /**
     * Posts the task to the main looper so it runs on the UI thread whatever thread calls this.
     */
    public static void postResult(SelectVideoActivity selectFileActivity, Object file, String extension, String mimeType, String defaultName) {

        // The task receives defaultName before extension and mimeType, which is a different order
        // from this method's parameters.
        new Handler(Looper.getMainLooper()).post(new ReduceNoiseDialogTask(selectFileActivity, file, defaultName, extension, mimeType));
    }
    /**
     * Copies the whole stream into outputFileName in 1 KB chunks and returns that same path. On
     * any IOException it shows a toast and returns an empty string, so callers must treat "" as
     * failure. The try-with-resources block closes both streams, including the one passed in.
     */
    public static String copyStreamToFile(SelectVideoActivity selectFileActivity,InputStream in, String outputFileName) {
        File outFile = new File(outputFileName);
        try (InputStream input = in; OutputStream out = new FileOutputStream(outFile)) {
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = input.read(buf)) > 0) {
                out.write(buf, 0, len); //Write buf content to OutputStream from 0 to len-1 index
            }
        } catch (IOException e) {
            Toast.makeText(selectFileActivity, "try after some time", Toast.LENGTH_LONG).show();
            System.out.println("error in creating a file");
            e.printStackTrace();
            outputFileName = "";
        }

        return outputFileName;
    }
    /**
     * Queries the media store for videos, newest first and capped at 55 rows. It builds one
     * AudioItem per row with the content URI, name, MIME type, title and a duration string in
     * milliseconds. At most 50 items are kept; the extra rows only decide whether the load-more
     * bar is shown.
     */
    public List<AudioItem> loadVideos() {

        List<AudioItem> videos = new ArrayList<AudioItem>();
        Cursor cursorExternal;
        // From Android 11 the limit and sort go through a query Bundle; older versions put both in
        // the sort-order string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bundle b = new Bundle();
            b.putInt(ContentResolver.QUERY_ARG_LIMIT, 55);
            b.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.MediaColumns.DATE_ADDED});
            b.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
            cursorExternal = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, b, null);
        } else {
            cursorExternal = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC limit 55");
        }
        int cnt = cursorExternal.getCount();
        int num = 0;
        // Fewer than 50 rows means everything already fits, so the load-more bar is hidden. For
        // example, 30 rows hides it and 55 rows shows it.
        if (cnt < 50) {
            l_load_more.setVisibility(View.GONE);
        } else {
            l_load_more.setVisibility(View.VISIBLE);
        }

        cursorExternal.moveToFirst();
        do {
            AudioItem vi = new AudioItem();
            try {
                long id = cursorExternal.getLong(cursorExternal
                        .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                Uri contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                String name = cursorExternal.getString(cursorExternal.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                String type = cursorExternal.getString(cursorExternal.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                String title = cursorExternal.getString(cursorExternal.getColumnIndex(MediaStore.Video.Media.TITLE));
                String duration = "";
                // From Android 10 the duration comes from the DURATION column, and it stays empty
                // when that column is null.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    if (cursorExternal.getString(cursorExternal.getColumnIndex(MediaStore.Video.Media.DURATION)) != null) {
                        duration = cursorExternal.getString(cursorExternal.getColumnIndex(MediaStore.Video.Media.DURATION));
                    }
                } else {
                    // On older versions the duration is read from the video file itself, which
                    // opens each video once.
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(this,contentUri);
                    duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    mmr.release();
                }
                vi.uri = contentUri;
                vi.name = name;
                vi.type = type;
                vi.title = title;
                vi.duration = duration;

                videos.add(vi);
                num++;

                // Only the first 50 rows are used; jump to the end to stop the loop
                if (num >= 50) {
                    // After moveToLast, the moveToNext in the loop condition returns false, so
                    // with 55 rows the loop ends right after the 50th item.
                    cursorExternal.moveToLast();
                }
            }  catch (Exception e) {
                e.printStackTrace();
            }

        }
        while (cursorExternal.moveToNext());
        cursorExternal.close();
        return videos;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        ButterKnife.bind(this);

        SharedPreferences sp = getSharedPreferences(getResources().getString(R.string.folderName), Context.MODE_PRIVATE);

        // The id stored under "ServerB" feeds the banner; "0" is used when nothing is stored.
        adUnitId  = sp.getString("ServerB", String.valueOf(0));

        LinearLayout adContainerView = (LinearLayout) findViewById(R.id.ad_container);
        // Initialize a new instance of AdView
        AdView adView0 = new AdView(this);
        adView0.setAdSize(AdSize.BANNER);
        adView0.setAdUnitId(adUnitId);
        AdRequest adRequest0 = new AdRequest.Builder().build();
        adView0.loadAd(adRequest0);
        adContainerView.addView(adView0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (getIntent().getExtras() != null){
            type = getIntent().getExtras().getString("Type");
        }

        spinner = (ProgressBar) findViewById(R.id.spin_kit);
        DoubleBounce doubleBounce = new DoubleBounce();
        spinner.setIndeterminateDrawable(doubleBounce);

        videos = new ArrayList<AudioItem>();
        // Above Android 10 only read access is requested. On Android 10 and below, write access is
        // requested as well, and both must be granted before anything loads.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        Dexter.withContext(SelectVideoActivity.this)
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        videos.addAll(loadVideos());
                        setupGrid();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {

                        // A denial that can still be asked again shows nothing; only a permanent
                        // denial points the user to settings.
                        if (permissionDeniedResponse.isPermanentlyDenied()) {
                            Toast.makeText(SelectVideoActivity.this, "Please allow the Permission from Setting", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        // Goes straight on to the system dialog without showing any rationale
                        // first.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
     } else {
        // onSameThread makes Dexter deliver these callbacks on the thread that calls check.
        Dexter.withContext(SelectVideoActivity.this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    videos.addAll(loadVideos());
                    setupGrid();
                }
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    Toast.makeText(SelectVideoActivity.this, "Please allow the Permission from Setting", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                permissionToken.continuePermissionRequest();
            }
        }).onSameThread().check();
    }
    }
    /**
     * Turns milliseconds into text with two-digit minutes and seconds, adding an unpadded hours
     * field only when at least one hour is present. For example, 65,000 gives "01:05", and
     * 3,725,000 is 1 hour, 2 minutes and 5 seconds, which gives "1:02:05". Leftover milliseconds
     * are dropped.
     */
    public String formatDuration(long millis) {
        String output = "";
        long hours = millis / (1000 * 60 * 60);
        millis %= 1000 * 60 * 60;

        long minutes = millis / (1000 * 60);
        millis %= 1000 * 60;

        long seconds = millis / 1000;
        if (hours > 0) {
            output = hours + ":";
        }
        String secondsD = String.valueOf(seconds);
        if (seconds < 10) {
            secondsD = "0" + seconds;
        } else {
            secondsD = "" + seconds;
        }
        String minutesD = "";
        if (minutes < 10) {
            minutesD = "0" + minutes + ':';
        } else {
            minutesD = minutes + ":";
        }
        output += minutesD + secondsD;
        return output;
    }


    /**
     * Adapter over the list passed in, which is the activity's own videos list; it keeps that
     * reference rather than a copy.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {
        public List<AudioItem> items;
        public SelectVideoActivity activity = SelectVideoActivity.this;

        public VideoAdapter(List<AudioItem> videos) {
            this.items = videos;
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.l_item_select_video, parent, false);
            return new VideoViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final VideoViewHolder holder1, final int position) {

            VideoViewHolder holder = holder1;

            // The stored duration is milliseconds held as text. Null or empty shows a blank, and
            // any parse failure also falls back to a blank instead of breaking the row.
            try {
                Long duration;
                if (items.get(position).duration == null || items.get(position).duration.equals("")) {
                    holder.tv_duration.setText("");
                } else {
                duration =  Long.parseLong(items.get(position).duration);
                holder.tv_duration.setText(formatDuration(duration));
                }
            } catch (Exception exception) {
                holder.tv_duration.setText("");


            }

            // Thumbnail request: placeholder, crop transform, disk cache strategy and a 300 ms cross-fade
            RequestOptions placeholderOptions = new RequestOptions().placeholder(R.drawable.outline_videocam_black_48dp);
            RequestOptions options = placeholderOptions.centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
            Uri videoUri = items.get(position).uri;
            Glide.with(holder.thumbnail.getContext()).load(videoUri).apply(options).transition(DrawableTransitionOptions.withCrossFade(300)).into(holder.thumbnail);
            holder.tvname.setText(items.get(position).name);
            // Thumbnail clicks go to a listener built from this adapter and the bound position.
            holder.thumbnail.setOnClickListener(new VideoItemClickListener(this, position));


        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }


    /**
     * Looks up the three row views once, when the row is inflated, so binding does not search the
     * layout again.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView tvname, tv_duration;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.video_preview);
            tvname = (TextView) itemView.findViewById(R.id.tv_name);
            tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
        }
    }
    /**
     * Attaches a new VideoAdapter over the current videos list with a vertical three-column grid.
     * It does nothing when the list is empty or the RecyclerView is not bound, so an empty result
     * leaves the grid as it was. When called again after load-more, it replaces the previous
     * adapter with one over the new list.
     */
    public final void setupGrid() {
        LinearLayoutManager gridLayoutManager;

        gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        if (videos.size() > 0 & rv_home != null) {
            rv_home.setAdapter(new VideoAdapter(videos));
            rv_home.setLayoutManager(gridLayoutManager);


        }
    }


}
