package network.api;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {



    /**
     * Built on the first getApi call and reused by later calls.
     */
    public static Retrofit retrofit = null;


     public static NoiseApi getApi() {
        if (retrofit == null) {

            // The base URL must keep its trailing slash; the noise.api.url property may point it
            // at another backend.
            String url = System.getProperty("noise.api.url", "https://backend.example/");
            Gson gson = new Gson();
            // Order is kept: gson, then scalars.
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient())
                    .build();

        }
        // A new proxy is created on every call, so callers may keep the returned NoiseApi.
        return retrofit.create(NoiseApi.class);
    }

}
