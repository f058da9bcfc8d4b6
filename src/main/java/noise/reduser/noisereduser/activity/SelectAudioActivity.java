/*
 * Lets the user pick an audio file from the device's external MediaStore audio collection.
 * onCreate loads a banner ad, reads the Type extra and asks for storage permission through Dexter.
 * Only after permission is granted are up to 50 of the newest audio entries read into audioList
 * and shown in a one-column RecyclerView. The load-more row appears only when 50 or more rows came
 * back; it rereads the whole collection without a limit and replaces both the list and the
 * adapter. Row and play clicks go to listener objects that receive the adapter and the row
 * position.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

import model.media.AudioItem;

import app.audio.callbacks.AudioActionRunnable;
import app.audio.callbacks.AudioItemClickListener;
import app.audio.callbacks.AudioItemPlayClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import noise.reduser.noisereduser.R;

public class SelectAudioActivity extends AppCompatActivity {
    /**
     * Backing list for the adapter; onCreate fills it when permission is granted, and load-more
     * replaces it with a new list.
     */
    public List<AudioItem> audioList;
    @BindView(R.id.rv_home)
    public RecyclerView rv_home;
    @BindView(R.id.l_load_more)
    public LinearLayout l_load_more;
    public ProgressBar progressBar;
    public BottomSheetDialog bottomSheet;
    /**
     * Used when the starting Intent has no extras; otherwise onCreate overwrites it with the Type
     * extra, which is null if extras exist without that key.
     */
    public String audioType = "TrimAudio";
    /**
     * Banner unit id, read from shared preferences in onCreate; the key "ServerB" falls back to
     * "0".
     */
    public String adUnitId = "";

    /**
     * Copies the stream into filePath and closes both streams. On any IOException it
     * shows a toast and returns "" instead of the path, so callers must treat "" as failure.
     */
    public static String copyStreamToFile(SelectAudioActivity fetchAudioActivity, InputStream stream, String filePath) {
        try (InputStream input = stream; OutputStream bos = new FileOutputStream(new File(filePath))) {
            byte[] buffer = new byte[1024];
            int streamReadCount;
            // read returns -1 at end of stream, and the loop also stops on a 0-byte read; each
            // chunk of up to 1024 bytes is written as it is read.
            while ((streamReadCount = input.read(buffer)) > 0)
                bos.write(buffer, 0, streamReadCount);
        } catch (final IOException e) {
            Toast.makeText(fetchAudioActivity, "try after some time", Toast.LENGTH_LONG).show();
            System.out.println("error in creating a file");
            e.printStackTrace();
            filePath = "";
        }
        return filePath;
    }

    /**
     * Returns the suffix from the last dot, dot included: "song.mp3" gives ".mp3" and "a.b.c"
     * gives ".c", while "noext" or ".hidden" (dot at index 0) give "".
     */
    public static String getFileExtension(String fileName) {
        if (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0)
            return fileName.substring(fileName.lastIndexOf("."));
        else
            return "";
    }

    /**
     * The duration is not passed on.
     */
    public static void postResultToActivity(SelectAudioActivity activity, Object path,
                                            String extension, String name, String mimeType, String duration) {
        // Can be called from any thread, since it only forwards to postOnMainThread.
        activity.postOnMainThread(path, extension, name, mimeType);
    }

    /**
     * Returns up to 50 of the most recently added audio entries and sets load-more visibility from
     * the row count. The query asks for 55 rows: through ContentResolver query arguments on API
     * 30+, and through a "limit" appended to the sort order below that. Each row becomes an
     * AudioItem holding the content URI, display name, MIME type, title, raw duration in
     * milliseconds and a formatted size. A row whose reads throw is printed and skipped, and the
     * loop goes on.
     */
    public List<AudioItem> loadAudioFiles() {
        Cursor query;
        ArrayList<AudioItem> audioItems = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 30) {
            Bundle queryArgs = new Bundle();
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 55);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Audio.Media.DATE_ADDED});
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
            query = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null, queryArgs, null);
        } else {
            query = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC limit 55");
        }
        int i2 = 0;
        // Example: with 55 rows the load-more row is shown; with 30 rows it is hidden, and the
        // loop below simply ends after the 30th row.
        if (query.getCount() < 50)
            l_load_more.setVisibility(View.GONE);
        else
            l_load_more.setVisibility(View.VISIBLE);
        // There is no loop condition; the only exit is moveToNext returning false after a row,
        // which closes the cursor and returns the list.
        for (query.moveToFirst(); ; ) {
            AudioItem audioModel = new AudioItem();
            try {
                long j = query.getLong(query.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, j);
                String string = query.getString(query.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                String string2 = query.getString(query.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
                String string3 = query.getString(query.getColumnIndex(MediaStore.MediaColumns.TITLE));
                // Render Audio Duration
                String str5;
                // On API 29+ the DURATION column is read, with null mapped to ""; on older
                // versions the duration is extracted from the file itself. extractMetadata can
                // yield null, and the adapter shows that as a blank detail line.
                if (Build.VERSION.SDK_INT >= 29)
                    str5 = query.getString(query.getColumnIndex(MediaStore.Audio.Media.DURATION)) != null ?
                            query.getString(query.getColumnIndex(MediaStore.Audio.Media.DURATION)) : "";
                else {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(this, uri);
                    str5 = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    mediaMetadataRetriever.release();
                }
                // Render Audio SIZE
                String str6 = query.getString(query.getColumnIndex(MediaStore.Audio.Media.SIZE)) != null ?
                        formatFileSize(Long.parseLong(query.getString(query.getColumnIndex(MediaStore.Audio.Media.SIZE)))) : "";
                // size holds text from formatFileSize, so a SIZE of 1572864 becomes "1.5 MB"; a
                // null SIZE becomes "", and a non-numeric one throws in parseLong, which skips the
                // row.
                audioModel.uri = uri;
                audioModel.displayName = string;
                audioModel.mimeType = string2;
                audioModel.title = string3;
                audioModel.duration = str5;
                audioModel.size = str6;
                audioItems.add(audioModel);
                // Only rows that succeeded are counted. After the 50th, moveToLast puts the cursor
                // on the final row, so the next moveToNext fails and the method returns; with 55
                // rows this yields 50 items.
                i2++;
                // stop after the first 50 entries; the rest come with "load more"
                if (i2 >= 50)
                    query.moveToLast();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (!query.moveToNext()) {
                query.close();
                return audioItems;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_audio);
        // Binding must run before anything touches rv_home or l_load_more, which loadAudioFiles
        // and setupRecyclerView use.
        ButterKnife.bind(this);

        // -----------------------------ADS CODE----------------------------------------------
        SharedPreferences adPrefs = getSharedPreferences(getResources().getString(R.string.folderName), Context.MODE_PRIVATE);
        adUnitId = adPrefs.getString("ServerB", "0");
        LinearLayout adContainer = findViewById(R.id.ad_container);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        adContainer.addView(mAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        //--------------------------------ADS CODE---------------------------------------------

        if (getIntent().getExtras() != null)
            audioType = getIntent().getExtras().getString("Type");
        // The spinner is drawn with a DoubleBounce drawable; load-more shows it and then hides it
        // again.
        this.progressBar = findViewById(R.id.spin_kit);
        Sprite doubleBounce = new DoubleBounce();
        this.progressBar.setIndeterminateDrawable(doubleBounce);
        audioList = new ArrayList<>();
        // Above API 29 only READ_EXTERNAL_STORAGE is requested, otherwise write access as well. In
        // both branches the list loads only when every requested permission is granted, a
        // permanent denial only shows a toast, and rationale prompts just continue the request.
        if (Build.VERSION.SDK_INT > 29) {
            Dexter.withContext(this)
                    .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            audioList.addAll(loadAudioFiles());
                            setupRecyclerView();
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                            if (response.isPermanentlyDenied()) {
                                Toast.makeText(SelectAudioActivity.this,
                                        "Please allow the Permission from Setting", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                                       PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();
        } else {
            Dexter.withContext(this)
                    .withPermissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // The two checks are independent, so a partial grant that includes one
                    // permanent denial shows the toast and loads nothing.
                    if (report.areAllPermissionsGranted()) {
                        audioList.addAll(loadAudioFiles());
                        setupRecyclerView();
                    }
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        Toast.makeText(SelectAudioActivity.this, "Please allow the Permission from Setting", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                               PermissionToken token) {
                    token.continuePermissionRequest();
                }
            }).onSameThread().check();
        }
    }

    /**
     * Converts milliseconds to [h:]mm:ss, with hours shown only when nonzero and without padding.
     * 65000 gives "01:05"; 3725000 gives hours 1 with remainder 125000, then minutes 2 and seconds
     * 5, so "1:02:05".
     */
    public String formatDuration(long j) {
        int i = (int) (j / 3600000);
        long j2 = j % 3600000;
        int i2 = (int) (j2 / 60000);
        int i3 = (int) ((j2 % 60000) / 1000);
        String str = i > 0 ? i + ":" : "";
        StringBuilder sb = new StringBuilder();
        sb.append(i3 < 10 ? "0" : "");
        sb.append(i3);
        String sb2 = sb.toString();
        String sb3 = i2 < 10 ? "0" + i2 : "" + i2;
        return str + sb3 + ":" + sb2;
    }

    /**
     * Divides a byte count by 1024 at most twice and formats it with one decimal; below 1024 no
     * unit is added. For example, 1572864 becomes 1536 and then 1.5, giving "1.5 MB", while 512
     * gives "512.0".
     */
    public String formatFileSize(float f) {
        String str;
        if (f >= 1024.0f) {
            f /= 1024.0f;
            if (f >= 1024.0f) {
                str = " MB";
                f /= 1024.0f;
            } else
                str = " KB";
        } else
            str = null;
        StringBuilder sb = new StringBuilder(String.format("%.1f", f));
        // Inserts grouping commas every three digits, starting left of the last five characters
        // (three digits plus the decimal part). "1023.9" has length 6, so a comma goes at index 1,
        // giving "1,023.9".
        for (int length = sb.length() - 5; length > 0; length -= 3)
            sb.insert(length, ',');
        if (str != null)
            sb.append(str);
        return sb.toString();
    }

    public final void postOnMainThread(Object path, String extension, String name, String mimeType) {
        new Handler(Looper.getMainLooper()).post(new AudioActionRunnable(this, path, name, extension, mimeType));
    }

    public final void setupRecyclerView() {
        // One span with orientation 1 (vertical) makes this a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SelectAudioActivity.this, 1);
        gridLayoutManager.setOrientation(1);
        // With an empty list or an unbound rv_home nothing is attached and any earlier adapter
        // stays; otherwise a new adapter wraps the current audioList.
        if (audioList.size() > 0 & (rv_home != null)) {
            rv_home.setAdapter(new AudioAdapter(audioList));
            rv_home.setLayoutManager(gridLayoutManager);
        }
    }

    /**
     * Shows each AudioItem as a row with its display name and a size/duration/MIME line; clicks go
     * to listener objects that receive this adapter and the row position.
     */
    public class AudioAdapter extends RecyclerView.Adapter {
        public List<AudioItem> items;
        public SelectAudioActivity activity = SelectAudioActivity.this;

        public AudioAdapter(List<AudioItem> list) {
            this.items = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.l_item_select_audio, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holderObj, int position) {
            AudioViewHolder holder = (AudioViewHolder) holderObj;
            holder.titleView.setText(items.get(position).displayName);
            try {
                // For the detail line, an empty duration gives "size - mime", and a numeric one
                // gives, for example, "1.5 MB - 01:05 - audio/mpeg" for 65000 ms; a null duration
                // or any parse failure leaves it blank.
                if (items.get(position).duration != null) {
                    if (items.get(position).duration.equals(""))
                        holder.durationView.setText(items.get(position).size + " - " + items.get(position).mimeType);
                    else
                        holder.durationView.setText(items.get(position).size
                                + " - " + formatDuration(Long.parseLong(items.get(position).duration))
                                + " - " + items.get(position).mimeType);
                } else
                    holder.durationView.setText("");
            } catch (Exception e) {
                holder.durationView.setText("");
            }
            // Listeners are created anew on each bind, so they carry the position this holder now
            // shows.
            holder.container.setOnClickListener(new AudioItemClickListener(this, position));
            holder.playView.setOnClickListener(new AudioItemPlayClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Holds the row views of l_item_select_audio, looked up once per inflated row.
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView titleView;
        public TextView durationView;
        public ImageView playView;

        public AudioViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.l_main);
            titleView = itemView.findViewById(R.id.tv_title);
            durationView = itemView.findViewById(R.id.tv_duration);
            playView = itemView.findViewById(R.id.img_play);
        }
    }

    @OnClick(R.id.iv_close)
    void btn_iv_close_click() {
        finish();
    }

    /**
     * Rereads the whole audio collection, newest first and without a limit, into a fresh list that
     * replaces audioList. It then rebuilds the adapter and hides the load-more row. Rows are built
     * as in loadAudioFiles, but no count stops the loop, and a row that throws is dropped.
     */
    @OnClick(R.id.l_load_more)
    void btn_l_load_more_click() {
        this.progressBar.setVisibility(View.VISIBLE);
        // Because this is a new list instance, the earlier adapter keeps its old list until
        // setupRecyclerView installs a new adapter.
        this.audioList = new ArrayList<>();
        Cursor query;
        ArrayList<AudioItem> arrayList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 30) {
            Bundle queryArgs = new Bundle();
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Audio.Media.DATE_ADDED});
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
            query = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null, queryArgs, null);
        } else {
            query = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
        }
        // The exit rule is the same as in loadAudioFiles: the loop ends only when moveToNext
        // fails, and every UI update happens on that exit path.
        for (query.moveToFirst(); ; ) {
            AudioItem audioModel = new AudioItem();
            try {
                long j = query.getLong(query.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, j);
                String string = query.getString(query.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                String string2 = query.getString(query.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
                String string3 = query.getString(query.getColumnIndex(MediaStore.MediaColumns.TITLE));
                String str5;
                if (Build.VERSION.SDK_INT >= 29)
                    str5 = query.getString(query.getColumnIndex(MediaStore.Audio.Media.DURATION)) != null ?
                            query.getString(query.getColumnIndex(MediaStore.Audio.Media.DURATION)) : "";
                else {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(this, uri);
                    str5 = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    mediaMetadataRetriever.release();
                }
                String string5 = query.getString(query.getColumnIndex(MediaStore.Audio.Media.SIZE)) != null ?
                        formatFileSize(Long.parseLong(query.getString(query.getColumnIndex(MediaStore.Audio.Media.SIZE)))) : "";
                audioModel.uri = uri;
                audioModel.displayName = string;
                audioModel.mimeType = string2;
                audioModel.title = string3;
                audioModel.duration = str5;
                audioModel.size = string5;
                arrayList.add(audioModel);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (!query.moveToNext()) {
                query.close();
                this.l_load_more.setVisibility(View.GONE);
                this.audioList.addAll(arrayList);
                setupRecyclerView();
                this.progressBar.setVisibility(View.GONE);
                this.l_load_more.setVisibility(View.GONE);
                return;
            }
        }
    }
}
