package noise.reduser.noisereduser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import d.b.k.j_2;
import d.m.d.q;

import f.e.b.a.a.f_2;
import f.e.b.a.a.h_2;

import g.a.k_2;

import app.audio.api.ApiClient;
import app.audio.callbacks.VersionCheckCallback;

import noise.reduser.noisereduser.R;

/**
 * Output browser with five tabs: Audio, Video, Recording, Trim and Convert.
 */
public class MyCreationActivity extends j_2 {

    @BindView(R.id.tabs_output_folder)
    public TabLayout tabs_output_folder;

    public ProgressBar progressBar;

    public g.a.n.a disposable;
    public String adUnitId = "";
    public String selectedType = "";

    @BindView(R.id.view_pager)
    public ViewPager2 viewPager2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        ButterKnife.a(this);
        disposable = new g.a.n.a();

        if (getIntent().getExtras() != null) {
            // "Type" picks the starting tab. With no extras it stays "", which selects tab 0.
            selectedType = getIntent().getExtras().getString("Type", "");
        }

        SharedPreferences sharedPref = getSharedPreferences(getResources().getString(R.string.folderName), Context.MODE_PRIVATE);
        adUnitId = sharedPref.getString("ServerB", "0");
        LinearLayout adContainer = findViewById(R.id.ad_container);
        f.e.b.a.a.j_2 adView = new h_2(this);
        adView.setAdSize(f_2.h);
        adView.setAdUnitId(adUnitId);
        f.e.b.a.a.e_2.a adRequestBuilder = new f.e.b.a.a.e_2.a();
        adView.a(new f.e.b.a.a.e_2(adRequestBuilder));
        adContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        // run the request off the main thread and deliver the result on it
        g.a.h_2 requestObservable = ApiClient.getInstance().checkVersion().c(g.a.r.a.b);
        k_2 mainScheduler = g.a.m.a.a.a();
        int bufferSize = g.a.e_2.a_4;
        g.a.q.b.b_2.a(mainScheduler, "scheduler is null");
        g.a.q.b.b_2.b(bufferSize, "bufferSize");
        new g.a.q.e.c.c_2<>(requestObservable, mainScheduler, false, bufferSize).a(new VersionCheckCallback(this));

        // The page count of 5 must match the tab titles for positions 0 to 4 and the index switch
        // below.
        viewPager2.setAdapter(new OutputPagerAdapter(this, 5));
        f.e.b.b.k0.e_2 tabLayoutMediator = new f.e.b.b.k0.e_2(tabs_output_folder, viewPager2, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.a("Audio");
                    break;
                case 1:
                    tab.a("Video");
                    break;
                case 2:
                    tab.a("Recording");
                    break;
                case 3:
                    tab.a("Trim");
                    break;
                case 4:
                    tab.a("Convert");
                    break;
            }
        });
        // attach the tabs to the pager
        if (tabLayoutMediator.g) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        if ((tabLayoutMediator.f = tabLayoutMediator.b.getAdapter()) == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        tabLayoutMediator.g = true;
        f.e.b.b.k0.e_2.c_2 pageChangeCallback = tabLayoutMediator.h = new f.e.b.b.k0.e_2.c_2(tabLayoutMediator.a);
        tabLayoutMediator.b.h.a.add(pageChangeCallback);
        f.e.b.b.k0.e_2.d_2 tabSelectedListener = new f.e.b.b.k0.e_2.d_2(tabLayoutMediator.b, tabLayoutMediator.d);
        tabLayoutMediator.i = tabSelectedListener;
        TabLayout tabLayout = tabLayoutMediator.a;
        // The listener is added only if absent, so attaching does not register it twice.
        if (!tabLayout.L.contains(tabSelectedListener)) {
            tabLayout.L.add(tabSelectedListener);
        }
        if (tabLayoutMediator.c) {
            f.e.b.b.k0.e_2.a adapterObserver = tabLayoutMediator.new a();
            tabLayoutMediator.j = adapterObserver;
            tabLayoutMediator.f.a_4.registerObserver(adapterObserver);
        }
        tabLayoutMediator.a();
        tabLayoutMediator.a.l(tabLayoutMediator.b.getCurrentItem(), 0.0F, true, true);
        // Posted so the selection runs after the pager and tabs are set up. An unknown type falls
        // back to index 0.
        viewPager2.post(() -> {
            int index = 0;
            switch (selectedType) {
                case "AudioNoiseReduser":
                    index = 0;
                    break;
                case "VideoNoiseReduser":
                    index = 1;
                    break;
                case "RecordAudio":
                    index = 2;
                    break;
                case "TrimAudio":
                    index = 3;
                    break;
                case "ConvertAudio":
                    index = 4;
                    break;
            }
            viewPager2.c(index, true);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (disposable != null) {
                // Disposes only when not already disposed. Any exception is swallowed so teardown
                // continues.
                if (!disposable.g_3) {
                    disposable.d();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (disposable != null) {
                if (!disposable.g_3) {
                    disposable.d();
                }
            }
        } catch (Exception ignored) {
        }
        // finishAffinity clears this task before MainActivity starts fresh, so Back does not
        // return here.
        Intent intent = new Intent(MyCreationActivity.this, MainActivity.class);
        finishAffinity();
        startActivity(intent);
    }

    public class OutputPagerAdapter extends FragmentStateAdapter {
        /**
         * The default of 1 is replaced by the constructor argument.
         */
        public int pageCount = 1;

        public OutputPagerAdapter(q fragmentActivity, int pageCount) {
            super(fragmentActivity);
            this.pageCount = pageCount;
        }

        @Override
        public int c() {
            return pageCount;
        }
    }

}
