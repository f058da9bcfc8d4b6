/*
 * RxJava observer for the splash screen's config request. It adds its subscription to the
 * activity's disposables and saves three ids from the first MMoney element into preferences under
 * ServerA, ServerB and ServerI. It then continues startup. A null or empty list and an error both
 * show the maintenance toast but still call continueStartup, so a failed fetch does not stall the
 * splash screen.
 */
package app.audio.callbacks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import noise.reduser.noisereduser.R;
import noise.reduser.noisereduser.activity.SplaceScreenActivity;
import noise.reduser.noisereduser.other.MMoney;

public class SplashConfigCallback implements Observer {
    public final SplaceScreenActivity activity;

    public SplashConfigCallback(SplaceScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposables.add(d);
    }

    @Override
    public void onNext(Object o) {
        List<MMoney> list = (List<MMoney>) o;
        if (list == null || list.size() == 0) {
            Toast.makeText(activity, "App is currently down for maintenance", Toast.LENGTH_SHORT).show();
        } else {
            // Only the first element is read; any further elements are ignored.
            String aId = list.get(0).getAId();
            String bId = list.get(0).getBId();
            String iId = list.get(0).getiId();
            SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getResources().getString(R.string.folderName), Context.MODE_PRIVATE);
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("ServerA", aId);
            edit.putString("ServerB", bId);
            edit.putString("ServerI", iId);
            edit.apply();
        }
        // This runs after either branch, so startup goes on even when no ids were saved; ids saved
        // on an earlier launch stay in preferences.
        SplaceScreenActivity.continueStartup(activity);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "App is currently down for maintenance", Toast.LENGTH_SHORT).show();
        // onError hides the progress bar before continuing, which the onNext path does not do.
        SplaceScreenActivity.continueStartup(activity);
    }
}
