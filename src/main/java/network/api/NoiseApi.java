package network.api;

import g.a.h_2;

import java.util.List;

import m.m0.k_2;

import noise.reduser.noisereduser.other.MMoney;
import noise.reduser.noisereduser.other.MVersion;

/**
 * Each path is relative to the base URL, which must end in "/".
 */
public interface NoiseApi {

    @k_2("api/TeleApi/GetNoiseVersion")
    h_2<List<MVersion>> getNoiseVersions();

    @k_2("api/TeleApi/GetNoiseMoney")
    h_2<List<MMoney>> getNoiseMoney();



}
