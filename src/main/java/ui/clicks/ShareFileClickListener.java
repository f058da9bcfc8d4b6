/*
 * Bottom sheet option that shares the file at path through the system chooser. It hides the
 * dialog, turns the path into a content URI from the app's FileProvider, and sends that URI with
 * ACTION_SEND and a wildcard type, granting the receiver read access.
 */
package ui.clicks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import noise.reduser.noisereduser.BuildConfig;
import noise.reduser.noisereduser.fragment.MyCreationFragment;

public class ShareFileClickListener implements View.OnClickListener {
    public final MyCreationFragment fragment;
    public final String path;

    public ShareFileClickListener(MyCreationFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        fragment.bottomSheetDialog.hide();
        try {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("*/*");
            File newFile = new File(path);
            // The authority is the package name plus BuildConfig.fileprovider and must match a
            // declared provider, or getUriForFile throws.
            Uri fileUri = FileProvider.getUriForFile(fragment.getActivity(), fragment.getActivity().getApplicationContext().getPackageName() + BuildConfig.fileprovider, newFile);
            share.putExtra(Intent.EXTRA_STREAM, fileUri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fragment.startActivity(Intent.createChooser(share, "Share File"));
            fragment.bottomSheetDialog.hide();
        } catch (Exception e) {
            fragment.bottomSheetDialog.hide();
            String message = e.getMessage();
        }
    }
}
