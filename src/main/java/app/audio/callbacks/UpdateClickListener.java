package app.audio.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page through the market scheme; a device with no handler for it will fail to
 * start the intent.
 */
public class UpdateClickListener implements DialogInterface.OnClickListener {
    public final VersionCheckCallback owner;

    public UpdateClickListener(VersionCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String appPackageName = owner.activity.getPackageName();
        owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
    }
}
