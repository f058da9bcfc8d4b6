/*
 * Lets the user pick several audio files from the device's MediaStore library and hand them to a
 * background merge step. onCreate sets up the banner ad and the list, asks for storage permission,
 * and on grant calls queryAudioFiles, which loads at most 50 of the newest tracks into AudioItem
 * objects. AudioAdapter shows them, and the item click listeners change each item's selected flag.
 * The load-more and merge buttons are wired in SelectAudioMultipleActivity_ViewBinding. Those
 * handlers read and replace audioList, selectedAudios and mergeJobs, so these fields act as state
 * shared between the two classes. formatFileSize and formatDuration build the size and length text
 * shown on each row.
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
import android.provider.BaseColumns;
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

import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.audio.callbacks.BatchReduceRunnable;
import app.audio.callbacks.PlayAudioClickListener;
import app.audio.callbacks.ToggleVisibilityListener;

import model.media.AudioItem;
import model.media.AudioFileItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import noise.reduser.noisereduser.R;

public class SelectAudioMultipleActivity extends AppCompatActivity {

    /**
     * The list currently shown. It starts empty in onCreate and is replaced when permission is
     * granted and again by load more. Selection is kept in each item's selected flag, not in a
     * separate set.
     */
    public List<AudioItem> audioList;
    /**
     * Rebuilt by the merge click handler on each click from the selected items of audioList, in
     * display order.
     */
    public List<AudioItem> selectedAudios;
    /**
     * Reset to an empty list in onCreate and again before each merge run.
     */
    public List<AudioFileItem> mergeJobs;

    public RecyclerView audioRecycler;
    public RecyclerView.Adapter audioAdapter;

    public BottomSheetDialog bottomSheet;
    public ProgressBar progressBar;
    public String adUnitId = "";
    /**
     * Defaults to "AudioMerge" and is replaced in onCreate by the "Type" extra when the intent has
     * extras.
     */
    public String audioType;

    /**
     * Filled in by ButterKnife.bind in onCreate. queryAudioFiles sets its visibility, so bind must
     * run before any query.
     */
    @BindView(R.id.l_load_more) public LinearLayout l_load_more;

    public SelectAudioMultipleActivity() {
        this.adUnitId = "";
        this.audioType = "AudioMerge";
    }

    /**
     * Posts a BatchReduceRunnable to the main looper, so it runs on the UI thread whatever thread
     * calls this.
     */
    public static void postOnMainThread(SelectAudioMultipleActivity selectAudioMultipleActivity) {
        new Handler(Looper.getMainLooper()).post(new BatchReduceRunnable(selectAudioMultipleActivity));
    }

    /**
     * Copies the stream into a new file at path and returns path. On an IOException it shows a
     * toast and returns "", so callers must check for an empty result. Both streams are closed
     * either way.
     */
    public static String copyStreamToFile(SelectAudioMultipleActivity selectAudioMultipleActivity, InputStream inputStream, String path) {
        String result;
        result = path;
        try (InputStream input = inputStream; FileOutputStream fileOutputStream = new FileOutputStream(new File(path))) {
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Toast.makeText(selectAudioMultipleActivity, "try after some time", 1).show();
            System.out.println("error in creating a file");
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Queries external audio newest first and turns each row into an AudioItem with uri, name,
     * mime type, title, formatted size and duration. It keeps at most 50 items and shows or hides
     * the load-more row according to how many rows came back.
     */
    public List<AudioItem> queryAudioFiles() {
        ArrayList arrayList = new ArrayList();

        Cursor cursor;
        int next;

        if (Build.VERSION.SDK_INT >= 30) {
            Bundle bundle = new Bundle();
            // Fetches 55 rows but keeps only 50. A count of 50 or more tells the code below that
            // the library may hold more than one page.
            bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, 55);
            bundle.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{"date_added"});
            // A direction of 1 is descending, matching the "date_added DESC" order used on older
            // versions.
            bundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, 1);
            cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, bundle, null);
        } else {
            // Before API 30 the row limit rides inside the sort-order string.
            cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added DESC limit 55");
        }

        // For example, 55 rows returned shows load more, while 30 rows means the whole library
        // fits and the row is hidden.
        if (cursor.getCount()<50){
            l_load_more.setVisibility(View.GONE);
        }else {
            l_load_more.setVisibility(View.VISIBLE);
        }

        // The do-while reads the current row before it calls moveToNext, so it expects moveToFirst
        // to have landed on a row.
        cursor.moveToFirst();
        int loaded = 0;
        do {
            AudioItem audioItem = new AudioItem();
            try {
                int colIndex = cursor.getColumnIndexOrThrow(BaseColumns._ID);
                long id = cursor.getLong(colIndex);

                Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String size = "";
                String duration;

                // From API 29 the duration column is read directly, and a null becomes "". Older
                // versions open each file with MediaMetadataRetriever, and that result may be
                // null, which the adapter shows as a blank line.
                if (Build.VERSION.SDK_INT >= 29) {
                    duration = cursor.getString(cursor.getColumnIndex("duration")) != null ? cursor.getString(cursor.getColumnIndex("duration")) : "";
                } else {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(this, uri);
                    // 9 is the duration key
                    duration = mediaMetadataRetriever.extractMetadata(9);
                    mediaMetadataRetriever.release();
                }
                if (cursor.getString(cursor.getColumnIndex("_size")) != null) {
                    // The _size column holds bytes. For example, "3145728" is formatted as "3.0
                    // MB".
                    size = formatFileSize(Long.parseLong(cursor.getString(cursor.getColumnIndex("_size"))));
                }

                audioItem.uri = uri;
                audioItem.name = displayName;
                audioItem.mimeType = mimeType;
                audioItem.duration = duration;
                audioItem.size = size;
                audioItem.title = title;
                arrayList.add(audioItem);

                // Stop after 50 items; the rest come from "load more"
                next = loaded + 1;
                if (next >= 50) {
                    // Moving to the last row makes the loop's moveToNext return false, so the loop
                    // ends right after the 50th kept item even though up to 55 rows were fetched.
                    cursor.moveToLast();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A row that throws is dropped and does not advance the count, so a bad row does
                // not use up one of the 50 slots.
                next = loaded;
            }
            loaded = next;
        } while (cursor.moveToNext());

        cursor.close();
        return arrayList;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_audio_multiple);
        ButterKnife.bind(this);

        // Only the "Type" extra is read. A missing key keeps "AudioMerge".
        if (getIntent().getExtras() != null) {
            audioType = getIntent().getExtras().getString("Type", "AudioMerge");
        }

        // The banner's ad unit id comes from the preferences file named by the folderName string,
        // key "ServerB", default "0". The banner fills the ad container.
        SharedPreferences sharedPref = this.getSharedPreferences(this.getResources().getString(R.string.folderName), Context.MODE_PRIVATE);
        adUnitId = sharedPref.getString("ServerB", "0");
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_container);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());
        adContainer.addView(adView, new LinearLayout.LayoutParams(-1, -1));


        progressBar = (ProgressBar) findViewById(R.id.spin_kit);
        DoubleBounce spinKitDrawable = new DoubleBounce();
        // The DoubleBounce drawable animates the spinner that load more and merge show while they
        // work.
        progressBar.setIndeterminateDrawable(spinKitDrawable);

        try {
            this.audioRecycler = (RecyclerView) findViewById(R.id.audio_recycler);
            this.audioRecycler.setHasFixedSize(true);
            this.audioRecycler.setItemViewCacheSize(20);
            // A GridLayoutManager with span 1 lays the rows out as a single column.
            this.audioRecycler.setLayoutManager(new GridLayoutManager(this, 1));

            // Both lists start empty, so a merge click before permission is granted finds no
            // selection and shows the toast instead of failing.
            this.audioList = new ArrayList();
            mergeJobs = new ArrayList();

            // On API 30 and above only read permission is requested. Older versions also ask for
            // write permission.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                Dexter.withContext(this)
                        .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                                // The list and adapter are only built on grant. A denial leaves
                                // the empty list and no adapter set.
                                audioList = queryAudioFiles();
                                audioAdapter = new AudioAdapter(audioList);
                                audioRecycler.setAdapter(audioAdapter);
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                                // Only a permanent denial gets a toast. An ordinary denial is
                                // silent.
                                if (permissionDeniedResponse.isPermanentlyDenied()) {
                                    Toast.makeText(SelectAudioMultipleActivity.this, "Please allow the Permission from Setting", 0).show();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                                // No custom rationale is shown; the system request simply
                                // continues.
                                permissionToken.continuePermissionRequest();
                            }
                        })
                        .check();
                return;
            }
            Dexter.withContext(this)
                    .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            permissionToken.continuePermissionRequest();
                        }

                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            // The two checks are independent. A partial grant loads nothing and
                            // may still show the toast.
                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                audioList = queryAudioFiles();
                                audioAdapter = new AudioAdapter(audioList);
                                audioRecycler.setAdapter(audioAdapter);
                            }
                            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                Toast.makeText(SelectAudioMultipleActivity.this, "Please allow the Permission from Setting", 0).show();
                            }
                        }
                    }).onSameThread().check();
        } catch (Exception exception) {
            // Any exception during setup is shown to the user as a toast with its message.
            Exception e = exception;
            Toast.makeText(this, e.getMessage(), 1).show();
        }
    }

    /**
     * Keeps the list reference it is given, so selected flags changed through the listeners are
     * seen on the next bind.
     */
    public class AudioAdapter extends RecyclerView.Adapter {
        public List<AudioItem> audioItems;
        public SelectAudioMultipleActivity activity = SelectAudioMultipleActivity.this;

        public AudioAdapter(List<AudioItem> list) {
            audioItems = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new AudioViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.l_item_select_audio_multiple, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
            AudioItem audioItem = audioItems.get(position);
            // Exactly one of the two icons is visible, showing whether the item is selected.
            if (audioItem.selected) {
                audioViewHolder.selectIcon.setVisibility(View.VISIBLE);
                audioViewHolder.deselectIcon.setVisibility(View.GONE);
            } else {
                audioViewHolder.selectIcon.setVisibility(View.GONE);
                audioViewHolder.deselectIcon.setVisibility(View.VISIBLE);
            }
            audioViewHolder.titleView.setText(audioItem.name);
            // The row text is "size - duration - mime". For example, "3.0 MB - 03:05 -
            // audio/mpeg".
            try {
                if (audioItem.duration != null) {
                    TextView textView;
                    StringBuilder stringBuilder;
                    // An empty duration leaves out the middle part, giving "size - mime".
                    if (audioItem.duration.equals("")) {
                        textView = audioViewHolder.durationView;
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(audioItem.size);
                        stringBuilder.append(" - ");
                    } else {
                        textView = audioViewHolder.durationView;
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(audioItem.size);
                        stringBuilder.append(" - ");
                        // For example, a duration of "185000" is formatted as "03:05".
                        stringBuilder.append(formatDuration(Long.parseLong(audioItem.duration)));
                        stringBuilder.append(" - ");
                    }
                    stringBuilder.append(audioItem.mimeType);
                    textView.setText(stringBuilder.toString());
                } else {
                    audioViewHolder.durationView.setText("");
                }
            } catch (Exception e) {
                // A duration that is not numeric throws NumberFormatException here and leaves the
                // line blank.
                audioViewHolder.durationView.setText("");
            }

            // Both listeners are rebuilt on every bind, because holders are recycled and must
            // point at the item now at this position.
            audioViewHolder.playButton.setOnClickListener(new PlayAudioClickListener(this, audioItem));

            audioViewHolder.mainLayout.setOnClickListener(new ToggleVisibilityListener(this, audioItem, audioViewHolder));
        }

        @Override
        public int getItemCount() {
            List<AudioItem> list = audioItems;
            // A null list counts as no rows.
            return list == null ? 0 : list.size();
        }

        /**
         * Looks up the row's views once, so binding does not search the layout again.
         */
        public class AudioViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout mainLayout;
            public TextView titleView;
            public TextView durationView;
            public ImageView selectIcon, deselectIcon, playButton;

            public AudioViewHolder(View view) {
                super(view);
                mainLayout = (LinearLayout) view.findViewById(R.id.l_main);
                titleView = (TextView) view.findViewById(R.id.tv_title);
                durationView = (TextView) view.findViewById(R.id.tv_duration);
                selectIcon = (ImageView) view.findViewById(R.id.iv_select);
                deselectIcon = (ImageView) view.findViewById(R.id.iv_select_de);
                playButton = (ImageView) view.findViewById(R.id.img_play);
            }
        }
    }

    /**
     * Divides by 1024 at most twice, so the largest unit is MB. For example, 5,242,880 bytes gives
     * "5.0 MB", and 500 bytes gives "500.0" with no unit.
     */
    public String formatFileSize(float f) {
        StringBuilder stringBuilder;
        String unit = null;
        if (f >= 1024.0f) {
            f /= 1024.0f;
            if (f >= 1024.0f) {
                f /= 1024.0f;
                unit = " MB";
            } else {
                unit = " KB";
            }
        }
        stringBuilder = new StringBuilder(String.format("%.1f", new Object[]{Float.valueOf(f)}));
        // Thousands separators before the decimal part
        for (int length = stringBuilder.length() - 5; length > 0; length -= 3) {
            stringBuilder.insert(length, ',');
        }
        if (unit != null) {
            stringBuilder.append(unit);
        }
        return stringBuilder.toString();
    }

    /**
     * Formats milliseconds as [h:]mm:ss with zero-padded minutes and seconds. Hours are shown only
     * when nonzero and are not padded. For example, 3725000 gives hours 1, remainder 125000,
     * minutes 2, seconds 5, so "1:02:05".
     */
    public String formatDuration(long millis) {
        int hours = (int) (millis / 3600000L);
        long remainder = millis % 3600000L;
        // Casting the remainder to int before dividing is exact here, since the remainder is below
        // 3600000.
        int minutes = (int) remainder / 60000;
        int seconds = (int) ((remainder % 60000) / 1000);
        String hoursPart = "";
        if (hours > 0) {
            hoursPart = hours + ":";
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (seconds < 10) {
            stringBuilder.append("0");
        } else {
            stringBuilder.append("");
        }
        stringBuilder.append(seconds);
        String secondsPart = stringBuilder.toString();
        return hoursPart + (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + secondsPart;
    }

}
