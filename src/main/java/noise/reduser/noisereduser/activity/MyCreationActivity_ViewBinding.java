package noise.reduser.noisereduser.activity;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import e.c.b_2;
import e.c.c_2;

import noise.reduser.noisereduser.R;

public class MyCreationActivity_ViewBinding implements Unbinder {
    public MyCreationActivity target;
    public View closeButton;

    public MyCreationActivity_ViewBinding(MyCreationActivity target, View source) {
        this.target = target;

        // These bindings write into the activity's fields, and a() nulls them again.
        target.tabs_output_folder = c_2.c(source, R.id.tabs_output_folder, "field 'tabs_output_folder'", TabLayout.class);
        target.viewPager2 = c_2.c(source, R.id.view_pager, "field 'viewPager2'", ViewPager2.class);

        View view;
        view = c_2.b(source, R.id.iv_close, "method 'btn_iv_close_click'");
        closeButton = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clickedView) {
                // The close button repeats onBackPressed: dispose if needed, clear the task,
                // reopen MainActivity.
                try {
                    if (target.disposable != null) {
                        if (!target.disposable.g_3) {
                            target.disposable.d();
                        }
                    }
                } catch (Exception ignored) {
                }
                Intent intent = new Intent(target, MainActivity.class);
                target.finishAffinity();
                target.startActivity(intent);
            }
        });
    }

    @Override
    public void a() {
        MyCreationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.tabs_output_folder = null;
            target.viewPager2 = null;

            closeButton.setOnClickListener(null);
            closeButton = null;
        }
    }
}
