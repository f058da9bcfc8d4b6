/*
 * Lists the app's saved outputs of one kind from the MediaStore and lets the user share one or
 * make it the default ringtone, notification or alarm sound. onCreateView inflates and binds the
 * layout once, reads the kind from the "Type" argument, fills items through loadItems, and hands
 * that list to CreationAdapter through setupRecyclerView. loadItems also switches the found and
 * not-found panels, so it must run after ButterKnife has bound them. Each row's more button opens
 * showMoreOptions. Its choices call setAsRingtone, which maps the file extension to a MIME type
 * and lets saveToMediaStore insert the sound and register it with RingtoneManager.
 */
package noise.reduser.noisereduser.fragment;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.fragment.app.Fragment;

import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.disposables.CompositeDisposable;

import noise.reduser.noisereduser.BuildConfig;
import model.media.AudioItem;
import ui.clicks.ItemPlayClickListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Its fields are shared between the lifecycle methods, the adapter and the static option helpers.
 * type and items are fixed in onCreateView, and bottomSheetDialog holds the sheet currently shown
 * so that its click handlers can dismiss it.
 */
public class MyCreationFragment extends Fragment {

    /**
     * root view
     */
    public View rootView;

    /**
     * Filled by MyCreationFragment_ViewBinding when ButterKnife.bind runs, and set back to null by
     * unbind in onDestroy.
     */
    @BindView(noise.reduser.noisereduser.R.id.rv_home)
    public RecyclerView rv_home;
    @BindView(noise.reduser.noisereduser.R.id.l_found)
    public LinearLayout l_found;
    @BindView(noise.reduser.noisereduser.R.id.l_not_found)
    public LinearLayout l_not_found;

    /**
     * Looked up by id rather than bound. Its refresh listener is empty, so a pull does not reload
     * items.
     */
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Given a SpinKit DoubleBounce drawable as its indeterminate animation.
     */
    public ProgressBar spinKit;


    /**
     * Kind of output listed. It is also the folder segment in loadItems' path filter, and it picks
     * video or audio MIME when sharing.
     */
    public String type;

    /**
     * Rows shown by the adapter, which is handed this same list reference.
     */
    public List<AudioItem> items;

    /**
     * Replaced by showMoreOptions each time the sheet opens; the sheet's handlers dismiss it
     * through this field.
     */
    public BottomSheetDialog bottomSheetDialog;

    /**
     * handler disposable
     */
    public CompositeDisposable disposables;
    /**
     * Returned by ButterKnife.bind. It stays null if setup fails before binding, and onDestroy
     * checks for that.
     */
    public Unbinder unbinder = null;

    public MyCreationFragment() {
        // Required empty public constructor
    }

    /**
     * view inflater
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        try {

            // The view is built once and cached in rootView. When the fragment's view is
            // recreated, the same tree is returned without inflating, binding or loading items
            // again.
            if (rootView == null) {

                // Inflate the layout for this fragment
                rootView = inflater
                        .inflate(noise.reduser.noisereduser.R.layout.fragment_my_creation, container, false);

                // Binding must come before loadItems, which sets the visibility of l_found and
                // l_not_found.
                unbinder = ButterKnife.bind(this, rootView);

                disposables = new CompositeDisposable();

                swipeRefresh = rootView.findViewById(noise.reduser.noisereduser.R.id.swiperefresh);

                spinKit = rootView.findViewById(noise.reduser.noisereduser.R.id.spin_kit);
                DoubleBounce doubleBounce = new DoubleBounce();
                spinKit.setIndeterminateDrawable(doubleBounce);

                // Starts in the empty state; loadItems switches to the list panel only when it
                // finds at least one item.
                l_found.setVisibility(View.GONE);
                l_not_found.setVisibility(View.VISIBLE);

                // Without arguments, the fragment defaults to listing AudioNoiseReduser outputs.
                if (getArguments() !=null ) {
                    type = getArguments().getString("Type");
                }else{
                    type = "AudioNoiseReduser";
                }

                items = new ArrayList<>();
                // Each case passes its own name to loadItems, and any other value falls back to
                // AudioNoiseReduser.
                switch (type) {
                    case "VideoNoiseReduser":
                        items.addAll(loadItems("VideoNoiseReduser"));
                        break;
                    case "TrimAudio":
                        items.addAll(loadItems("TrimAudio"));
                        break;
                    case "RecordAudio":
                        items.addAll(loadItems("RecordAudio"));
                        break;
                    case "ConvertAudio":
                        items.addAll(loadItems("ConvertAudio"));
                        break;
                    default:
                        items.addAll(loadItems("AudioNoiseReduser"));
                        break;
                }

                // The adapter is installed only when items is non-empty.
                setupRecyclerView();

                swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                    }
                });

            }

            return rootView;
        } catch (Exception ignored) {

        }
        // Any exception during setup is swallowed, and whatever rootView holds at that point is
        // returned, possibly a view that was only partly set up.
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each helper is guarded because setup may have stopped before it was created.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (disposables != null) {
            if (!disposables.isDisposed()) {
                disposables.dispose();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Queries the video store for VideoNoiseReduser and the audio store for any other type,
     * matching rows whose file path contains "<folderName>/<type>", newest first. For type
     * TrimAudio, for example, the LIKE argument is "%<folderName>/TrimAudio%". Each row becomes an
     * AudioItem holding a content URI built from its _ID, the names, the MIME type, the duration
     * in milliseconds as text, a formatted size and the file path. The list is always returned: an
     * exception ends the loop, closes the cursor and keeps the rows read so far.
     */
    public List<AudioItem> loadItems(String type) {

        List<AudioItem> items = new ArrayList<>();

        if (type.equals("VideoNoiseReduser")) {
            // The pattern is bound as a selection argument, so the folder and type text are not
            // spliced into the SQL.
            String selection = MediaStore.Video.Media.DATA + " like?";
            String[] selection_count = new String[]{"%" +
                    getResources().getString(noise.reduser.noisereduser.R.string.folderName)+"/"+(type) + "%"};

            Cursor cursor = getActivity().getContentResolver()
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                            selection,
                            selection_count,
                            MediaStore.Video.VideoColumns.DATE_ADDED + " DESC");
            try {
                // An empty result makes the first column read throw. The catch then closes the
                // cursor and the list stays empty.
                cursor.moveToFirst();
                do {
                    AudioItem item = new AudioItem();
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    Uri path = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                    String display_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                    String mime_type = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
                    String duration = "";
                    // From Android Q the store's DURATION column is read, and the value stays an
                    // empty string when that column is null. Earlier versions open the media
                    // itself with MediaMetadataRetriever, whose extractMetadata can return null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)) != null) {
                            duration = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
                        }
                    } else {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(getActivity(), path);
                        duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        retriever.release();
                    }

                    String size = "";
                    // SIZE is in bytes; for example, 1536 becomes "1.5 KB" through formatSize. A
                    // null size leaves an empty string.
                    if (cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE)) != null) {
                        size = formatSize(Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE))));
                    }

                    item.uri = path;
                    item.displayName = display_name;
                    item.mimeType = mime_type;
                    item.title = title;
                    item.duration = duration;
                    item.size = size;
                    item.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    // Kept so that the adapter can choose the video or audio icon.
                    item.type = type;


                    items.add(item);

                } while (cursor.moveToNext());

                // The cursor is closed here on the normal path, and in the catch below if an
                // exception occurs.
                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) cursor.close();
            }

            // Only switches to the list panel; an empty result leaves the visibility set earlier.
            if (items.size() > 0) {
                l_found.setVisibility(View.VISIBLE);
                l_not_found.setVisibility(View.GONE);
            }

            return items;

        } else {

            // Same steps as the video branch, run against the audio collection.
            String selection = MediaStore.Audio.Media.DATA + " like?";
            String[] selection_count = new String[]{"%" +
                    getResources().getString(noise.reduser.noisereduser.R.string.folderName)+"/"+(type) + "%"};

            Cursor cursor = getActivity().getContentResolver()
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                            selection,
                            selection_count,
                            MediaStore.Audio.AudioColumns.DATE_ADDED + " DESC");
            try {
                cursor.moveToFirst();
                do {
                    AudioItem item = new AudioItem();
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    Uri path = ContentUris.withAppendedId(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                    String display_name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME));
                    String mime_type = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.MIME_TYPE));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                    String duration = "";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)) != null) {
                            duration = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
                        }
                    } else {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(getActivity(), path);
                        duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        retriever.release();
                    }

                    String size = "";
                    if (cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE)) != null) {
                        size = formatSize(Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE))));
                    }

                    item.uri = path;
                    item.displayName = display_name;
                    item.mimeType = mime_type;
                    item.title = title;
                    item.duration = duration;
                    item.size = size;
                    item.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    item.type = type;


                    items.add(item);

                } while (cursor.moveToNext());

                // As above, the cursor is closed here or, if an exception occurs, in the catch.
                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) cursor.close();
            }

            if (items.size() > 0) {
                l_found.setVisibility(View.VISIBLE);
                l_not_found.setVisibility(View.GONE);
            }

            return items;
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



    }

    /**
     * Builds a bottom sheet from l_bottom_more with share, ringtone, notification, alarm and
     * cancel rows for one file path. The dialog is stored on the fragment before any listener can
     * run, because each listener dismisses it through fragment.bottomSheetDialog after acting.
     */
    public static void showMoreOptions(final MyCreationFragment fragment, final String path) {


        fragment.bottomSheetDialog = new BottomSheetDialog(fragment.getActivity());
        LayoutInflater inflater = fragment.getLayoutInflater();

        View view = inflater.inflate(noise.reduser.noisereduser.R.layout.l_bottom_more, null, false);

        LinearLayout l_share = view.findViewById(noise.reduser.noisereduser.R.id.l_share);
        l_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final File file = new File(path);

                Uri fileUri;
                // From Android N a FileProvider content URI is shared, using the package name plus
                // BuildConfig.fileprovider as the authority; earlier versions share a plain file
                // URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile( fragment.getActivity().getApplicationContext(),
                            fragment.getActivity().getApplicationContext().getPackageName() + BuildConfig.fileprovider,
                            file);
                } else {
                    fileUri = Uri.fromFile(file);
                }

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("VideoNoiseReduser".equals(fragment.type) ? "video/*" : "audio/*");

                sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share audio file");

                fragment.startActivity(Intent.createChooser(sharingIntent, "Share audio file with..."));

                fragment.bottomSheetDialog.dismiss();
            }
        });

        LinearLayout l_ringtone = view.findViewById(noise.reduser.noisereduser.R.id.l_ringtone);
        l_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 1, 2 and 4 match RingtoneManager.TYPE_RINGTONE, TYPE_NOTIFICATION and
                // TYPE_ALARM; saveToMediaStore passes the value straight to
                // setActualDefaultRingtoneUri.
                setAsRingtone(fragment, path, 1);

                fragment.bottomSheetDialog.dismiss();
            }
        });

        LinearLayout l_notification = view.findViewById(noise.reduser.noisereduser.R.id.l_notification);
        l_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setAsRingtone(fragment, path, 2);

                fragment.bottomSheetDialog.dismiss();
            }
        });

        LinearLayout l_alarm = view.findViewById(noise.reduser.noisereduser.R.id.l_alarm);
        l_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setAsRingtone(fragment, path, 4);

                fragment.bottomSheetDialog.dismiss();
            }
        });

        LinearLayout tv_cancel = view.findViewById(noise.reduser.noisereduser.R.id.tv_cancel_mpdel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fragment.bottomSheetDialog.dismiss();
            }
        });

        fragment.bottomSheetDialog.setContentView(view);
        fragment.bottomSheetDialog.show();
    }

    /**
     * Checks the file's extension, calls saveToMediaStore and toasts the outcome for the given
     * sound type. On Android M and later the app must first be allowed to write system settings.
     * Without that permission, the system permission screen opens and nothing is saved, so the
     * user has to pick the option again after granting it.
     */
    public static void setAsRingtone(MyCreationFragment fragment, String _path, int type) {

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            //Making sure the Settings.System is writable
            boolean canWrite = Settings.System.canWrite( fragment.getActivity().getApplicationContext());
            if (!canWrite) {
                //If not, Open another activity which asks "Allow modifying system settings".
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                fragment.startActivity(intent);
            } else {

                File file = null;
                try {
                    file = new File(_path);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (file == null) {

                    Toast.makeText( fragment.getActivity(), "some thing wrong...",
                            Toast.LENGTH_SHORT).show();
                } else {

                    // The extension keeps its dot, so "clip.mp3" gives ".mp3". Matching is
                    // case-sensitive, so ".MP3" is reported as unsupported.
                    String _ext = file.getName().substring(file.getName().lastIndexOf("."));
                    String _mime = "";

                    // Only these four extensions are accepted; any other leaves _mime empty.
                    if (_ext.equals(".mp3")) {
                        _mime = "audio/mp3";
                    } else if (_ext.equals(".m4a")) {
                        _mime = "audio/mp4";
                    } else if (_ext.equals(".wma")) {
                        _mime = "audio/x-ms-wma";
                    } else if (_ext.equals(".ogg")) {
                        _mime = "audio/ogg";
                    }

                    if (_mime.equals("")) {

                        Toast.makeText(
                                fragment.getActivity(),
                                "File type not supported",
                                Toast.LENGTH_SHORT).show();

                    } else {

                        Boolean result = fragment.saveToMediaStore(
                                file,
                                type,
                                _ext,
                                _mime
                                );
                        // The success message names the chosen sound, and any type other than 2 or
                        // 4 reports a ringtone.
                        if (result == true) {
                            if (type == 1)
                                Toast.makeText( fragment.getActivity(),
                                    "Ringtone set success!",
                                    Toast.LENGTH_SHORT).show();
                            else if (type == 2)
                                Toast.makeText( fragment.getActivity(),
                                        "Notification set success!",
                                        Toast.LENGTH_SHORT).show();
                            else if (type == 4 )
                                Toast.makeText( fragment.getActivity(),
                                        "Alarm set success!",
                                        Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText( fragment.getActivity(),
                                        "Ringtone set success!",
                                        Toast.LENGTH_SHORT).show();


                        } else {

                            Toast.makeText( fragment.getActivity(), "some thing wrong...",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }

            }
        } else {


            // Below M no permission check is needed, and the same extension, save and toast steps
            // run directly.
            File file = new File(_path);

            String _ext = file.getName().substring(file.getName().lastIndexOf("."));
            String _mime = "";

            if (_ext.equals(".mp3")) {
                _mime = "audio/mp3";
            } else if (_ext.equals(".m4a")) {
                _mime = "audio/mp4";
            } else if (_ext.equals(".wma")) {
                _mime = "audio/x-ms-wma";
            } else if (_ext.equals(".ogg")) {
                _mime = "audio/ogg";
            }

            if (_mime.equals("")) {

                Toast.makeText(
                        fragment.getActivity(),
                        "File type not supported",
                        Toast.LENGTH_SHORT).show();

            } else {

                Boolean result = fragment.saveToMediaStore(
                        file,
                        type,
                        _ext,
                        _mime
                );
                if (result == true) {
                    if (type == 1)
                        Toast.makeText( fragment.getActivity(),
                                "Ringtone set success!",
                                Toast.LENGTH_SHORT).show();
                    else if (type == 2)
                        Toast.makeText( fragment.getActivity(),
                                "Notification set success!",
                                Toast.LENGTH_SHORT).show();
                    else if (type == 4 )
                        Toast.makeText( fragment.getActivity(),
                                "Alarm set success!",
                                Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText( fragment.getActivity(),
                                "Ringtone set success!",
                                Toast.LENGTH_SHORT).show();


                } else {

                    Toast.makeText( fragment.getActivity(), "some thing wrong...",
                            Toast.LENGTH_SHORT).show();
                }

            }
        }
    }


    /**
     * Adds the file to the audio collection under a fresh title, flags it for the requested sound
     * type and makes it the system default for ringtoneType. It returns false only when the
     * Android Q copy step fails; the path for earlier versions always returns true.
     */
    public final boolean saveToMediaStore(File file, int ringtoneType,
                                          String _ext,
                                          String _mime) {

        String _title = "";

        String nameOnly;
        // The title drops the last extension and appends the current time in milliseconds. For
        // example, "take.m4a" becomes "take <millis>" with display name "take <millis>.m4a", so
        // repeated saves of one file get distinct names. A name that starts with a dot or has none
        // gets an empty base.
        if (file.getName().indexOf(".") > 0) {
            nameOnly = file.getName().substring(0, file.getName().lastIndexOf("."));
        } else {
            nameOnly = "";
        }

        _title = nameOnly + " " + new Date().getTime();

        ContentValues values = new ContentValues();

        // filling values
        // at particular key
        values.put(MediaStore.MediaColumns.TITLE, _title);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, _title + _ext);
        values.put(MediaStore.MediaColumns.MIME_TYPE, _mime);
        // The other categories are cleared explicitly, and then only the flag for the requested
        // type is set to true.
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // mark the entry for the requested sound type
        if (1 == ringtoneType) {
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        } else if (2 == ringtoneType) {
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        } else if (4 == ringtoneType) {
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
        }

        // From Q the file is written through the resolver: a new row is inserted, then the whole
        // file is read into memory and copied into that row's output stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            Uri newUri = getActivity().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream outputStream = getActivity().getContentResolver().openOutputStream(newUri)) {
                int size = (int) file.length();
                byte[] bytes = new byte[size];

                try {
                    BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
                    buf.read(bytes, 0, bytes.length);
                    buf.close();

                    outputStream.write(bytes);
                    outputStream.close();
                    outputStream.flush();

                } catch (IOException e) {
                    return false;
                }
            } catch (Exception ignore) {
                return false;
            }

            // Reached only after the copy succeeds, so the default for ringtoneType points at a
            // row that holds the data.
            RingtoneManager.setActualDefaultRingtoneUri(getActivity(), ringtoneType, newUri);

            return true;

        } else {
            /**
             * Convert file path to Uri (content://)
             */

            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            // Before Q the row refers to the file in place through its DATA path. Any existing row
            // for that path is deleted first, so the insert does not add a second entry for the
            // same file.
            final Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

            // Deletes the existing entry of the file from media store
            getActivity().getContentResolver().delete(
                    // uri of audio file in media store
                    uri,
                    // media column
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{file.getAbsolutePath()});

            //store to local media storage
            final Uri newUri = getActivity().getContentResolver().insert(uri, values);

            RingtoneManager.setActualDefaultRingtoneUri(
                    getActivity(),
                    ringtoneType,
                    newUri);


            return true;
        }

    }

    /**
     * Convert size of the file to readable
     */
    public String formatSize(float size) {

        // Divides by 1024 at most twice, choosing KB or MB; values under 1024 stay in bytes with
        // no suffix. For example, 1536 gives "1.5 KB", 5242880 gives "5.0 MB" and 500 gives
        // "500.0".
        String suffix = null;
        if (size >= 1024) {
            suffix = " KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = " MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(
                String.format("%.1f", size));

        // Adds thousands separators to the integer part, counting back past the ".d" and three
        // digits. For example, "2048.0" has length 6, so a comma goes in at index 1, giving
        // "2,048.0".
        int commaOffset = resultBuffer.length() - 5;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    /**
     * Formats milliseconds with two-digit minutes and seconds, adding hours only when non-zero.
     * For example, 65000 gives "01:05" and 3725000 gives "1:02:05".
     */
    public String formatDuration(long duration) {

        int hrs = (int) TimeUnit.MILLISECONDS.toHours(duration);
        int mins = (int) (TimeUnit.MILLISECONDS.toMinutes(duration) %
                TimeUnit.HOURS.toMinutes(1));
        int secs = (int) (TimeUnit.MILLISECONDS.toSeconds(duration) %
                TimeUnit.MINUTES.toSeconds(1));
        String youtubeLabel = "" + secs;
        if (secs < 10) {
            youtubeLabel = "0" + secs;
        }

        String text = (hrs > 0 ? hrs + ":" : "") + (mins < 10 ? "0" + mins : "" + mins) + ":" + youtubeLabel;
        return text;
    }


    /**
     * Holds the row views of l_item_my_creation, looked up once for each holder.
     */
    public class CreationViewHolder extends RecyclerView.ViewHolder {

        //declare view
        public ImageView imageView, moreButton, playButton;
        public LinearLayout mainLayout;
        public TextView titleView, durationView;

        public CreationViewHolder(View view) {
            super(view);

            moreButton = view.findViewById(noise.reduser.noisereduser.R.id.iv_more);
            playButton = view.findViewById(noise.reduser.noisereduser.R.id.iv_play);

            mainLayout = view.findViewById(noise.reduser.noisereduser.R.id.l_main);

            titleView = view.findViewById(noise.reduser.noisereduser.R.id.tv_title);
            durationView = view.findViewById(noise.reduser.noisereduser.R.id.tv_duration);
            imageView = view.findViewById(noise.reduser.noisereduser.R.id.image);

        }
    }

    /**
     * An inner class, so its click handlers can call the fragment's formatting and option helpers.
     */
    public class CreationAdapter extends RecyclerView.Adapter<CreationViewHolder> {

        public List<AudioItem> items;
        /**
         * Refers to the enclosing fragment instance.
         */
        public MyCreationFragment fragment = MyCreationFragment.this;

        public CreationAdapter(List<AudioItem> data) {

            items = data;
        }


        @Override
        public CreationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(noise.reduser.noisereduser.R.layout.l_item_my_creation,
                            viewGroup, false);

            return new CreationViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CreationViewHolder viewHolder, int i) {

            viewHolder.titleView.setText(items.get(i).displayName);

            // The duration is milliseconds as text. The line reads "size - mm:ss - mime", e.g.
            // "1.5 MB - 01:05 - audio/mpeg", or "size - mime" when the duration is empty. A null
            // or unparsable duration clears the line.
            try {
                if (items.get(i).duration != null) {
                    if (items.get(i).duration.equals("")) {
                        viewHolder.durationView.setText(items.get(i).size + " - " + items.get(i).mimeType);
                    } else {
                        viewHolder.durationView.setText(items.get(i).size + " - " +
                                formatDuration(Long.parseLong(items.get(i).duration)) + " - " + items.get(i).mimeType);
                    }

                } else {
                    viewHolder.durationView.setText("");
                }

            } catch (Exception e) {
                viewHolder.durationView.setText("");
            }

            if(items.get(i).type.equals("VideoNoiseReduser")) {
                viewHolder.imageView.setImageResource(noise.reduser.noisereduser.R.drawable.outline_videocam_black_48dp);
            }else{
                viewHolder.imageView.setImageResource(noise.reduser.noisereduser.R.drawable.baseline_audiotrack_black_48dp);
            }

            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The item is read at click time, using the position captured when the row was
                    // bound.
                    String path_new = items.get(i).path;

                    showMoreOptions(MyCreationFragment.this, path_new);
                }
            });

            // The play listener receives this adapter and the bound position.
            viewHolder.playButton.setOnClickListener(new ItemPlayClickListener(this, i));


        }

        @Override
        public int getItemCount () {
            return items.size();
        }

    }

    /**
     * A one-column grid laid out vertically works as a plain list. The adapter and layout manager
     * are attached only when there are items and rv_home is bound; otherwise the RecyclerView gets
     * no adapter.
     */
    public final void setupRecyclerView() {

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);

        manager.setOrientation(RecyclerView.VERTICAL);

        if (items.size() > 0 && rv_home != null) {

            rv_home.setAdapter(new CreationAdapter(items));
            rv_home.setLayoutManager(manager);
        }

    }

}
