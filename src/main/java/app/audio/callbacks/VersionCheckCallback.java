/*
 * RxJava observer for the creations screen's version check. It compares the integer in the version
 * string resource with the version of the first MVersion returned. When the server's version is
 * higher, it shows an update dialog whose button opens the store page through UpdateClickListener.
 * Each of onNext, onComplete and onError hides the activity's progress bar. An empty result or an
 * error shows the maintenance toast.
 */
package app.audio.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import noise.reduser.noisereduser.R;
import noise.reduser.noisereduser.activity.MyCreationActivity;
import noise.reduser.noisereduser.other.MVersion;

public class VersionCheckCallback implements Observer {
    public final MyCreationActivity activity;

    public VersionCheckCallback(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The subscription goes into the activity's disposable collection alongside its others.
        activity.disposable.add(d);
    }

    @Override
    public void onNext(Object o) {
        List<MVersion> mVersions = (List<MVersion>) o;
        activity.progressBar.setVisibility(View.GONE);
        if (mVersions == null || mVersions.size() == 0) {
            Toast.makeText(activity, "App is currently down for maintenance", Toast.LENGTH_SHORT).show();
        } else {
            // The resource must hold plain decimal digits, or parseInt throws. Example: local 12
            // and server 13 shows the dialog, while 13 against 13 shows nothing.
            int vCode = Integer.parseInt(activity.getString(R.string.version));
            int vNewCode = mVersions.get(0).getVersion();
            if (vCode < vNewCode) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("New version available");
                builder.setMessage("There is a new version available for download! Please update it to the latest version.");
                builder.setPositiveButton("Update", new UpdateClickListener(this));
                // The dialog is not cancelable, so back and outside taps leave it open; only the
                // Update button closes it.
                builder.setCancelable(false);
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        }
    }

    @Override
    public void onComplete() {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable e) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "App is currently down for maintenance", Toast.LENGTH_SHORT).show();
    }
}
