package app.audio.callbacks;

import android.content.DialogInterface;
import android.widget.EditText;

import noise.reduser.noisereduser.activity.SettingActivity;

/**
 * The settings screen's copy of MainFeedbackClickListener, wired to the Setting submit and cancel
 * listeners.
 */
public class SettingFeedbackClickListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;

    public SettingFeedbackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.rating <= 3) {
            final EditText edittext = new EditText(activity);
            edittext.setPadding(15, 11, 15, 11);
            edittext.setLines(5);
            edittext.setMaxLines(8);
            d.b.k.g_2.a builder = new d.b.k.g_2.a(activity);
            builder.a.h = "Feedback";
            edittext.setHint("What would like to tell us?");
            builder.a.t = edittext;
            builder.a.s = 0;
            builder.a.u = false;
            builder.a.i = "Submit";
            builder.a.j = new SettingFeedbackSubmitListener(activity, edittext);
            builder.a.k = "Cancel";
            builder.a.l = new SettingFeedbackCancelListener(activity);
            d.b.k.g_2 alert11 = builder.a();
            alert11.show();
        }
    }
}
