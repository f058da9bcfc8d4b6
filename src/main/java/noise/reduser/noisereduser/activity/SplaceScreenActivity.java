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

import d.b.k.g_2;
import d.b.k.j_2;
import d.b.k.l_2;
import d.w.t;

import g.a.h_2;
import g.a.k_2;

import app.audio.api.ConfigApiClient;
import app.audio.callbacks.SplashAdListener;
import app.audio.callbacks.SplashConfigCallback;
import app.audio.callbacks.SplashNavigationRunnable;

import noise.reduser.noisereduser.R;

public class SplaceScreenActivity extends j_2 {

    public ProgressBar progressBar;
    public String adAppId = "";
    public g.a.n.a disposables;

    /**
     * Reads the ad app id stored under "ServerA", using "0" when it is absent. Writes it into the
     * manifest metadata bundle before t.I starts the ad setup, then navigates after 1000 ms.
     */
    public static void initAds(SplaceScreenActivity target) {
        SharedPreferences prefs = target.getSharedPreferences(target.getResources().getString(R.string.folderName), Context.MODE_PRIVATE);
        target.adAppId = prefs.getString("ServerA", "0");
        try {
            ApplicationInfo applicationInfo = target.getPackageManager().getApplicationInfo(target.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            // metaData can be null when the manifest declares none. The NullPointerException is
            // caught below and leads straight to MainActivity.
            bundle.putString("com.google.android.gms.ads.APPLICATION_ID", target.adAppId);
            t.I(target, new SplashAdListener(target));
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

        disposables = new g.a.n.a();

        l_2.p(1);
        // An EXIT extra makes this activity close at once, with no network check and no config
        // load.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        } else {
            Application application = getApplication();
            Boolean networkConnectivity;

            try {
                ConnectivityManager connMgr = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
                // From API 23 the active network's transports are checked. Older versions fall
                // back to NetworkInfo.isConnected().
                if (Build.VERSION.SDK_INT >= 23) {
                    Network network = connMgr.getActiveNetwork();
                    if (network == null) {
                        networkConnectivity = false;
                    } else {
                        NetworkCapabilities capabilities = connMgr.getNetworkCapabilities(network);
                        // The network counts as connected only if the active network has a Wi-Fi,
                        // cellular, Bluetooth or Ethernet transport. Null capabilities count as
                        // offline.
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
                // If the connectivity query itself throws, the device is assumed online so that
                // startup is not blocked.
                networkConnectivity = true;
            }

            if (!networkConnectivity) {

                g_2.a alert = new g_2.a(this);
                alert.a.f = "No Internet Connection";
                alert.a.c = R.drawable.round_signal_cellular_connected_no_internet_4_bar_black_24dp;
                alert.a.h = "Please check your connection and try again.";
                alert.a.k = "Ok";
                // Dismissing the offline dialog with "Ok" closes the activity. There is no retry
                // path.
                alert.a.l = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                };
                g_2 dialog = alert.a();
                dialog.show();
            } else {
                SharedPreferences prefs = getSharedPreferences(getResources().getString(R.string.folderName), MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                // Preference defaults are seeded only when they are missing, so values that
                // already exist survive restarts.
                String isRatingDone = prefs.getString("IsReviewDone", "");
                if (isRatingDone.equals("")) {
                    editor.putString("IsReviewDone", "0");
                }

                // 100 is the sentinel for a missing value. A stored value of 100 is also reset to
                // 0.
                int addTotal = prefs.getInt("AddTotal", 100);
                if (addTotal == 100) {
                    editor.putInt("AddTotal", 0);
                }

                String isDialogNotice = prefs.getString("IsDialogNotice", "");
                if (isDialogNotice.equals("")) {
                    editor.putString("IsDialogNotice", "0");
                }

                // The changes are committed asynchronously. Reads that follow in this process see
                // the new values at once.
                editor.apply();

                progressBar = findViewById(R.id.progressbar);
                progressBar.setVisibility(View.VISIBLE);

                // Load the remote config in the background and deliver the result on the main thread
                h_2 configSource = ConfigApiClient.getInstance().fetchConfig().c(g.a.r.a.b);
                k_2 mainScheduler = g.a.m.a.a.a();
                int bufferSize = g.a.e_2.a_4;
                g.a.q.b.b_2.a(mainScheduler, "scheduler is null");
                g.a.q.b.b_2.b(bufferSize, "bufferSize");
                // The config request runs on g.a.r.a.b and is observed on the main scheduler with
                // the default buffer size. SplashConfigCallback gets the result on the UI thread.
                new g.a.q.e.c.c_2<>(configSource, mainScheduler, false, bufferSize).a(new SplashConfigCallback(this));
            }
        }
    }
}
