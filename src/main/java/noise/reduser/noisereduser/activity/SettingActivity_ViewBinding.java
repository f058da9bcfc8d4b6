/*
 * Wires SettingActivity to its layout. The constructor looks up two TextViews and five clickable
 * views under source, and keeps the clickable ones so unbind() can detach their listeners later.
 * Four of the clicks forward the clicked view to the matching btn_ handler on the activity, while
 * the close view finishes the activity itself.
 */
package noise.reduser.noisereduser.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import noise.reduser.noisereduser.R;

/**
 * Binds SettingActivity's fields and click handlers to views found under source. Holds the
 * activity until unbind() clears it, and unbind() may run only once.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * unbind() sets this to null, and that null is what makes a second unbind() throw.
     */
    public SettingActivity target;

    /**
     * These five views are kept only so unbind() can remove their click listeners, and each is set
     * to null afterwards.
     */
    public View closeView;
    public View rateView;
    public View shareView;
    public View termsView;
    public View privacyView;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description when the id is missing or the
        // view is not a TextView, so the layout must contain both views.
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
        target.tv_output_audio = Utils.findRequiredViewAsType(source, R.id.tv_output_audio, "field 'tv_output_audio'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.iv_close, "method 'btn_iv_close_click'");
        this.closeView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap leads to a
        // single doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Close ignores the clicked view and ends the activity directly instead of calling
                // a handler method.
                target.finish();
            }
        });

        View view1 = Utils.findRequiredView(source, R.id.l_rate, "method 'btn_l_rate_click'");
        this.rateView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btn_l_rate_click(view);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.l_shareApplicaton, "method 'btn_l_shareApplicaton_click'");
        this.shareView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btn_l_shareApplicaton_click(view);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.l_tc, "method 'btn_l_tc_click'");
        this.termsView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btn_l_tc_click(view);
            }
        });

        View view4 = Utils.findRequiredView(source, R.id.l_privacy, "method 'btn_l_privacy_click'");
        this.privacyView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btn_l_privacy_click(view);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before any other step, so a repeated call hits the check above even
        // if a later step throws.
        this.target = null;

        target.tv_version = null;
        target.tv_output_audio = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners capture target and would otherwise keep the activity reachable through the
        // views.
        closeView.setOnClickListener(null);
        closeView = null;
        rateView.setOnClickListener(null);
        rateView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        termsView.setOnClickListener(null);
        termsView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
    }
}
