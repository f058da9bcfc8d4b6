/*
 * Runs the splash screen. onCreate checks for an EXIT extra and then for an active network, and it
 * either shows a dialog that finishes the activity or seeds default preference values and starts a
 * background remote config request whose result goes to SplashConfigCallback. continueStartup is a
 * separate static step that reads the ad app id from the same preference file and starts ad
 * initialization and delayed navigation through helper objects. progressBar is assigned only on
 * the connected path of onCreate, and continueStartup's fallback uses it.
 */
package noise.reduser.noisereduser.activity;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.MobileAds;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import app.audio.callbacks.SplashAdListener;
import app.audio.callbacks.SplashConfigCallback;
import app.audio.callbacks.SplashNavigationRunnable;

import network.api.RetrofitClient;

import noise.reduser.noisereduser.R;

public class SplaceScreenActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    /**
     * continueStartup replaces this with the stored id, or with "0" when the key is absent.
     */
    public String adAppId = "";
    /**
     * This is created before the EXIT check, so it exists even when the activity finishes at once.
     */
    public CompositeDisposable disposables;

    /**
     * Reads the ad app id stored under "ServerA", using "0" when it is absent. Writes it into the
     * manifest metadata bundle before MobileAds.initialize starts the ad setup, then navigates after 1000 ms.
     */
    public static void continueStartup(SplaceScreenActivity target) {
        // This reads the same preference file, named by R.string.folderName, that onCreate seeds.
        SharedPreferences prefs = target.getSharedPreferences(target.getResources().getString(R.string.folderName), Context.MODE_PRIVATE);
        target.adAppId = prefs.getString("ServerA", "0");
        try {
            ApplicationInfo applicationInfo = target.getPackageManager().getApplicationInfo(target.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            bundle.putString("com.google.android.gms.ads.APPLICATION_ID", target.adAppId);
            MobileAds.initialize(target, new SplashAdListener(target));
            // The runnable is posted right after initialize is called, without waiting for ad
            // initialization to complete.
            new Handler(Looper.getMainLooper()).postDelayed(new SplashNavigationRunnable(target), 1000);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            target.progressBar.setVisibility(View.GONE);
            target.startActivity(new Intent(target, MainActivity.class));
            target.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splace_screen);

        disposables = new CompositeDisposable();

        // Light mode is forced for the app before any other startup work.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // An EXIT extra of true closes the splash at once, skipping the network check and all
        // setup.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        } else {
            Application application = getApplication();
            Boolean networkConnectivity;

            try {
                ConnectivityManager connMgr = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
                // API 23 and later inspect the active network's capabilities, while older releases
                // fall back to NetworkInfo.isConnected().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network network = connMgr.getActiveNetwork();
                    if (network == null) {
                        networkConnectivity = false;
                    } else {
                        NetworkCapabilities capabilities = connMgr.getNetworkCapabilities(network);
                        // Only Wi-Fi, cellular, Bluetooth or Ethernet transports count, so a
                        // network with capabilities but only some other transport reports false.
                        networkConnectivity = capabilities != null &&
                                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
                    }
                } else {
                    NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
                    networkConnectivity = activeNetwork != null && activeNetwork.isConnected();
                }
            } catch (Exception e) {
                // If the connectivity query throws, startup carries on as if online instead of
                // blocking the user.
                networkConnectivity = true;
            }

            if (!networkConnectivity) {

                // The Ok button finishes the activity, and no retry is offered.
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("No Internet Connection");
                alert.setIcon(R.drawable.round_signal_cellular_connected_no_internet_4_bar_black_24dp);
                alert.setMessage("Please check your connection and try again.");
                alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
                AlertDialog dialog = alert.create();
                dialog.show();
            } else {
                SharedPreferences prefs = getSharedPreferences(getResources().getString(R.string.folderName), MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                // Each default is written only when its key is missing, so values saved on later
                // runs survive the next launch.
                String isRatingDone = prefs.getString("IsReviewDone", "");
                if (isRatingDone.equals("")) {
                    editor.putString("IsReviewDone", "0");
                }

                // Here 100 marks a missing key, so an absent key or a stored 100 is reset to 0,
                // while any other count such as 37 is kept.
                int addTotal = prefs.getInt("AddTotal", 100);
                if (addTotal == 100) {
                    editor.putInt("AddTotal", 0);
                }

                String isDialogNotice = prefs.getString("IsDialogNotice", "");
                if (isDialogNotice.equals("")) {
                    editor.putString("IsDialogNotice", "0");
                }

                // apply() writes all seeded defaults together in the background, and reads through
                // prefs in this process see them immediately.
                editor.apply();

                progressBar = findViewById(R.id.progressbar);
                // The bar stays visible until something hides it, and continueStartup's fallback
                // is one place that does.
                progressBar.setVisibility(View.VISIBLE);

                // Load the remote config in the background and deliver the result on the main thread
                Observable configSource = RetrofitClient.getApi().getNoiseMoney().subscribeOn(Schedulers.io());
                // The config request runs on Schedulers.io() and is observed on the main scheduler
                // with the default buffer size. SplashConfigCallback gets the result on the UI thread.
                configSource.observeOn(AndroidSchedulers.mainThread()).subscribe(new SplashConfigCallback(this));
            }
        }
    }
}
