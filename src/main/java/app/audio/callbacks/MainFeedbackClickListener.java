package app.audio.callbacks;

import android.content.DialogInterface;
import android.widget.EditText;

import noise.reduser.noisereduser.activity.MainActivity;

/**
 * After a rating of 3 or below, opens a feedback dialog; higher ratings do nothing here.
 */
public class MainFeedbackClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainFeedbackClickListener(MainActivity activity) {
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
            // Cancelable is turned off, so the dialog closes only through Submit or Cancel.
            builder.a.s = 0;
            builder.a.u = false;
            builder.a.i = "Submit";
            builder.a.j = new MainFeedbackSubmitListener(activity, edittext);
            builder.a.k = "Cancel";
            builder.a.l = new MainDialogCancelListener(activity);
            d.b.k.g_2 alert11 = builder.a();
            alert11.show();
        }
    }
}
