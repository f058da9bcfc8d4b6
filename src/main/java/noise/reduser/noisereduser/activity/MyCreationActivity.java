/*
 * Shows the saved-output browser: five tabs over a ViewPager2, each page a MyCreationFragment for
 * one output type. onCreate binds the views, loads a banner ad from the stored unit id, shows a
 * progress bar and starts a version request whose result goes to VersionCheckCallback on the main
 * thread. After layout it jumps to the tab that matches the incoming "Type" extra. Leaving by back
 * disposes the shared CompositeDisposable, clears the task and reopens MainActivity. The close
 * button in the binding class does the same.
 */
package noise.reduser.noisereduser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import network.api.RetrofitClient;
import app.audio.callbacks.VersionCheckCallback;

import noise.reduser.noisereduser.R;
import noise.reduser.noisereduser.fragment.MyCreationFragment;

public class MyCreationActivity extends AppCompatActivity {

    @BindView(R.id.tabs_output_folder)
    public TabLayout tabs_output_folder;

    public ProgressBar progressBar;

    /**
     * Created in onCreate and disposed on back, on close and in onDestroy. Each dispose is
     * guarded, because a disposed container must not be disposed again.
     */
    public CompositeDisposable disposable;
    public String adUnitId = "";
    /**
     * Stays "" when the intent has no extras, which later selects the first tab.
     */
    public String selectedType = "";

    @BindView(R.id.view_pager)
    public ViewPager2 viewPager2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        ButterKnife.bind(this);
        disposable = new CompositeDisposable();

        if (getIntent().getExtras() != null) {
            selectedType = getIntent().getExtras().getString("Type", "");
        }

        SharedPreferences sharedPref = getSharedPreferences(getResources().getString(R.string.folderName), Context.MODE_PRIVATE);
        adUnitId = sharedPref.getString("ServerB", "0");
        LinearLayout adContainer = findViewById(R.id.ad_container);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        adView.loadAd(new AdRequest.Builder().build());
        adContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        progressBar = findViewById(R.id.progressbar);
        // Shown before the version request starts. Nothing in this class hides it again.
        progressBar.setVisibility(View.VISIBLE);
        // run the request off the main thread and deliver the result on it
        Observable requestObservable = RetrofitClient.getApi().getNoiseVersions().subscribeOn(Schedulers.io());
        // The callback gets this activity as the observer of the version response, delivered on
        // the main thread.
        requestObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new VersionCheckCallback(this));

        // Five pages, matching the five tab titles below and the five type names in
        // createFragment.
        viewPager2.setAdapter(new OutputPagerAdapter(this, 5));
        // Each title is chosen by position. A position outside 0–4 would keep an empty title.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabs_output_folder, viewPager2, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setText("Audio");
                    break;
                case 1:
                    tab.setText("Video");
                    break;
                case 2:
                    tab.setText("Recording");
                    break;
                case 3:
                    tab.setText("Trim");
                    break;
                case 4:
                    tab.setText("Convert");
                    break;
            }
        });
        // attach the tabs to the pager
        tabLayoutMediator.attach();
        // Posting waits until the pager has been laid out with its adapter and tabs attached, so
        // the jump takes effect. For example "TrimAudio" gives index 3, and an empty or unknown
        // type stays on 0, Audio.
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
            viewPager2.setCurrentItem(index, true);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions from disposing are swallowed so teardown always completes.
        try {
            if (disposable != null) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (disposable != null) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        } catch (Exception ignored) {
        }
        // finishAffinity closes this activity and every one below it in the task before
        // MainActivity starts fresh, so back always lands on a single home screen.
        Intent intent = new Intent(MyCreationActivity.this, MainActivity.class);
        finishAffinity();
        startActivity(intent);
    }

    public class OutputPagerAdapter extends FragmentStateAdapter {
        /**
         * The default of 1 is always replaced by the constructor argument.
         */
        public int pageCount = 1;

        public OutputPagerAdapter(FragmentActivity fragmentActivity, int pageCount) {
            super(fragmentActivity);
            this.pageCount = pageCount;
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }

        /**
         * Page i lists the folder of the tab titled at position i.
         */
        @Override
        public Fragment createFragment(int position) {
            // The position indexes this five-entry array, so a page count above 5 would throw
            // ArrayIndexOutOfBoundsException on the sixth page.
            String[] types = {"AudioNoiseReduser", "VideoNoiseReduser", "RecordAudio", "TrimAudio", "ConvertAudio"};
            MyCreationFragment fragment = new MyCreationFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Type", types[position]);
            // The type travels in the arguments bundle, so a fragment that the adapter recreates
            // still knows its folder.
            fragment.setArguments(bundle);
            return fragment;
        }
    }

}
