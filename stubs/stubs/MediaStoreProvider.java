// Stand-in for Android's media store (authority "media"), which Robolectric lacks: a provider that
// lists the real audio and video files under the emulated external storage (like the platform's,
// not the app-specific storage under its Android/ folder), opens them and
// creates new ones, as far as the app's queries, inserts and streams ask.
package stubs;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {

    private static final String[] COLUMNS = {
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};

    /** Extension -> MIME subtype and the kind a file of it is taken for when it can't be probed. */
    private static final Map<String, String[]> EXTENSIONS = new HashMap<>();

    static {
        String[] table = {
                "mp3 mpeg audio", "wav x-wav audio", "aac aac audio", "m4a mp4 audio",
                "ogg ogg audio", "flac flac audio", "wma x-ms-wma audio", "amr amr audio",
                "opus opus audio", "mp4 mp4 video", "3gp 3gpp video", "mkv x-matroska video",
                "webm webm video", "avi x-msvideo video", "mov quicktime video"};
        for (String row : table) {
            String[] parts = row.split(" ");
            EXTENSIONS.put(parts[0], new String[]{parts[1], parts[2]});
        }
    }

    private static final Pattern LIKE = Pattern.compile("(?i)\\s*(\\w+)\\s+like\\s*\\?\\s*");
    private static final Pattern SORT = Pattern.compile(
            "(?i)\\s*(\\w+)(?:\\s+(asc|desc))?(?:\\s+limit\\s+(\\d+))?\\s*");

    /** ffprobe results by path, kept while the file's size and time stay the same. */
    private static final Map<String, Probe> PROBES = new ConcurrentHashMap<>();

    private static final class Probe {
        long size;
        long modified;
        String kind;
        Long durationMs;
    }

    private static final class Row {
        File file;
        String mime;
        Long durationMs;

        Object value(String column) {
            switch (column) {
                case MediaStore.MediaColumns._ID:
                    return id(file);
                case MediaStore.MediaColumns.DISPLAY_NAME:
                    return file.getName();
                case MediaStore.MediaColumns.MIME_TYPE:
                    return mime;
                case MediaStore.MediaColumns.TITLE:
                    String name = file.getName();
                    return name.substring(0, name.lastIndexOf('.'));
                case MediaStore.MediaColumns.DURATION:
                    return durationMs;
                case MediaStore.MediaColumns.SIZE:
                    return file.length();
                case MediaStore.MediaColumns.DATA:
                    return file.getAbsolutePath();
                case MediaStore.MediaColumns.DATE_ADDED:
                    return file.lastModified() / 1000;
                default:
                    throw new IllegalArgumentException("no column " + column);
            }
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Bundle args = new Bundle();
        args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
        return query(uri, projection, args, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        Bundle args = queryArgs != null ? queryArgs : Bundle.EMPTY;
        List<Row> rows = rows(uri);

        String selection = args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION);
        if (selection != null) {
            Matcher like = LIKE.matcher(selection);
            if (!like.matches()) {
                throw new IllegalArgumentException("unsupported selection " + selection);
            }
            String arg = args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS)[0];
            Pattern pattern = likePattern(arg);
            List<Row> kept = new ArrayList<>();
            for (Row row : rows) {
                Object value = row.value(like.group(1));
                if (value != null && pattern.matcher(value.toString()).matches()) {
                    kept.add(row);
                }
            }
            rows = kept;
        }

        String[] sortColumns = args.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS);
        boolean descending = args.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION)
                == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING;
        int limit = args.getInt(ContentResolver.QUERY_ARG_LIMIT, -1);
        String sortOrder = args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
        if (sortOrder != null) {
            Matcher sort = SORT.matcher(sortOrder);
            if (!sort.matches()) {
                throw new IllegalArgumentException("unsupported sort order " + sortOrder);
            }
            sortColumns = new String[]{sort.group(1)};
            descending = "desc".equalsIgnoreCase(sort.group(2));
            limit = sort.group(3) != null ? Integer.parseInt(sort.group(3)) : limit;
        }
        if (sortColumns != null) {
            Comparator<Row> order = null;
            for (String column : sortColumns) {
                Comparator<Row> next = (a, b) -> compare(a.value(column), b.value(column));
                order = order == null ? next : order.thenComparing(next);
            }
            // Rows added within the same second keep the order of their file times.
            order = order.thenComparing(row -> row.file.lastModified());
            rows.sort(descending ? order.reversed() : order);
        }

        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        int end = limit < 0 ? rows.size() : Math.min(rows.size(), limit);
        for (int i = 0; i < end; i++) {
            Object[] values = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                values[c] = rows.get(i).value(columns[c]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        List<Row> rows = rows(uri);
        return itemId(uri) >= 0 && !rows.isEmpty() ? rows.get(0).mime : null;
    }

    /** Creates the file under RELATIVE_PATH (or the kind's standard folder) named DISPLAY_NAME. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String kind = kind(uri);
        String folder = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        if (folder == null) {
            folder = kind.equals("audio") ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_MOVIES;
        }
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        int dot = name.lastIndexOf('.');
        File file = new File(dir, name);
        // Like the platform, a taken name gets " (n)" before its extension.
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, dot > 0 ? name.substring(0, dot) + " (" + n + ")" + name.substring(dot)
                    : name + " (" + n + ")");
        }
        try {
            if (!file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return ContentUris.withAppendedId(uri, id(file));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<Row> rows = itemId(uri) >= 0 ? rows(uri) : new ArrayList<>();
        if (rows.isEmpty()) {
            throw new FileNotFoundException("no media row for " + uri);
        }
        return ParcelFileDescriptor.open(rows.get(0).file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media store stand-in does not update rows");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media store stand-in does not delete rows");
    }

    /** The rows of the uri's collection (audio or video), or just its item's row. */
    private static List<Row> rows(Uri uri) {
        String kind = kind(uri);
        long id = itemId(uri);
        List<File> files = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        collect(root, new File(root, "Android"), files);
        List<Row> rows = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            String[] extension = EXTENSIONS.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
            if (extension == null || name.lastIndexOf('.') <= 0 || (id >= 0 && id(file) != id)) {
                continue;
            }
            Probe probe = probe(file);
            String fileKind = probe.kind != null ? probe.kind : extension[1];
            if (kind.equals(fileKind)) {
                Row row = new Row();
                row.file = file;
                row.mime = fileKind + "/" + extension[0];
                row.durationMs = probe.durationMs;
                rows.add(row);
            }
        }
        return rows;
    }

    /** Every file under dir, except those under skip. */
    private static void collect(File dir, File skip, List<File> into) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (!child.equals(skip)) {
                    collect(child, skip, into);
                }
            } else {
                into.add(child);
            }
        }
    }

    /** A stable id for a file: from its path. */
    private static long id(File file) {
        byte[] path = file.getAbsolutePath().getBytes(StandardCharsets.UTF_8);
        return UUID.nameUUIDFromBytes(path).getMostSignificantBits() & Long.MAX_VALUE;
    }

    /** "audio" or "video", from content://media/<volume>/<kind>/... */
    private static String kind(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 1 ? segments.get(1) : "";
        if (!kind.equals("audio") && !kind.equals("video")) {
            throw new IllegalArgumentException("unsupported media uri " + uri);
        }
        return kind;
    }

    private static long itemId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? Long.parseLong(last) : -1;
    }

    /** Reads the file's streams and duration with Debian's ffprobe. */
    private static Probe probe(File file) {
        Probe known = PROBES.get(file.getAbsolutePath());
        if (known != null && known.size == file.length() && known.modified == file.lastModified()) {
            return known;
        }
        Probe probe = new Probe();
        probe.size = file.length();
        probe.modified = file.lastModified();
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "stream=codec_type:stream_disposition=attached_pic:format=duration", "-of", "compact",
                    file.getAbsolutePath()).redirectErrorStream(true).start();
            try (BufferedReader out = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = out.readLine()) != null; ) {
                    if (line.contains("codec_type=video") && line.contains("attached_pic=0")) {
                        probe.kind = "video";
                    } else if (line.contains("codec_type=audio") && probe.kind == null) {
                        probe.kind = "audio";
                    } else if (line.startsWith("format|duration=") && !line.endsWith("N/A")) {
                        double seconds = Double.parseDouble(line.substring("format|duration=".length()));
                        probe.durationMs = Math.round(seconds * 1000);
                    }
                }
            }
            process.waitFor();
        } catch (IOException e) {
            // unreadable: the extension decides the kind and the duration stays unknown
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        PROBES.put(file.getAbsolutePath(), probe);
        return probe;
    }

    /** SQL LIKE (% any run, _ one character, ASCII case ignored) as a regular expression. */
    private static Pattern likePattern(String like) {
        StringBuilder regex = new StringBuilder();
        for (char c : like.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable) a).compareTo(b);
    }
}
