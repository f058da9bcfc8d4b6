package app.audio.callbacks;

import android.view.View;
import android.widget.Toast;

import g.a.n.b_2;

import java.util.List;

import noise.reduser.noisereduser.R;
import noise.reduser.noisereduser.activity.MyCreationActivity;
import noise.reduser.noisereduser.other.MVersion;

/**
 * Observer for the version check; hides the progress bar on every outcome and offers an update
 * only when the server version is newer.
 */
public class VersionCheckCallback implements g.a.j_2 {
    public final MyCreationActivity activity;

    public VersionCheckCallback(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(b_2 d) {
        // Keeps the subscription in the activity's container so it can be disposed with the
        // screen.
        activity.disposable.c(d);
    }

    @Override
    public void e(Object o) {
        List<MVersion> mVersions = (List<MVersion>) o;
        activity.progressBar.setVisibility(View.GONE);
        // A null or empty list is treated like a failure.
        if (mVersions == null || mVersions.size() == 0) {
            Toast.makeText(activity, "App is currently down for maintenance", Toast.LENGTH_SHORT).show();
        } else {
            // Throws NumberFormatException if the version string resource is not an integer.
            int vCode = Integer.parseInt(activity.getString(R.string.version));
            // Only the first entry is compared.
            int vNewCode = mVersions.get(0).getVersion();
            if (vCode < vNewCode) {
                d.b.k.g_2.a builder = new d.b.k.g_2.a(activity);
                builder.a.f = "New version available";
                builder.a.h = "There is a new version available for download! Please update it to the latest version.";
                builder.a.i = "Update";
                builder.a.j = new UpdateClickListener(this);
                // Cannot be cancelled, so Update is the only way out.
                builder.a.m = false;
                d.b.k.g_2 alert11 = builder.a();
                alert11.show();
            }
        }
    }

    @Override
    public void a() {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void b(Throwable e) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "App is currently down for maintenance", Toast.LENGTH_SHORT).show();
    }
}
