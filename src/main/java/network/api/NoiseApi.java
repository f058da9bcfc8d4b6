/*
 * Retrofit declarations for two GET calls, each returning an RxJava Observable of a list, resolved
 * against the Retrofit instance's base URL.
 */
package network.api;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

import noise.reduser.noisereduser.other.MMoney;
import noise.reduser.noisereduser.other.MVersion;

public interface NoiseApi {

    @GET("api/TeleApi/GetNoiseVersion")
    Observable<List<MVersion>> getNoiseVersions();

    @GET("api/TeleApi/GetNoiseMoney")
    Observable<List<MMoney>> getNoiseMoney();



}
