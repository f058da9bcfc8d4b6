package network.api;

import f.e.d.j_2;

import j.t;
import j.x;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import m.a0;
import m.e0;
import m.f0;
import m.j0;
import m.k0.a.h_2;
import m.l0.b.k_2;

public class RetrofitClient {



    /**
     * Built on the first getApi call and reused by later calls.
     */
    public static f0 retrofit = null;


     public static NoiseApi getApi() {
        if (retrofit == null) {

            a0 platform = a0.a;

            List converterFactories = new ArrayList<>();
            List callAdapterFactories = new ArrayList<>();
            // The base URL is fixed here and must keep its trailing slash.
            String url = "https://backend.example/";
            j0.b(url, "baseUrl == null");
            t.a urlBuilder = new t.a();
            urlBuilder.d(null, url);
            t baseUrl = urlBuilder.a();
            j0.b(baseUrl, "baseUrl == null");
            List<String> pathSegments = baseUrl.f_4;
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                String message = "baseUrl must end in /: " + baseUrl;
                throw new IllegalArgumentException(message);
            }
            j_2 gson = new j_2();
            m.l0.a.a gsonConverterFactory = new m.l0.a.a(gson);
            j0.b(gsonConverterFactory, "factory == null");
            // Order is kept: the built-in entry at 398 first, then gson, then scalars, then the
            // platform entries.
            converterFactories.add(gsonConverterFactory);
            k_2 scalarsConverterFactory = new k_2();
            j0.b(scalarsConverterFactory, "factory == null");
            converterFactories.add(scalarsConverterFactory);
            h_2 rxCallAdapterFactory = new h_2(null, false);
            j0.b(rxCallAdapterFactory, "factory == null");
            callAdapterFactories.add(rxCallAdapterFactory);
            x client = new x();

            Executor callbackExecutor = platform.b();

            // Make a defensive copy of the adapters and add the default Call adapter.
            List adapters = new ArrayList<>(callAdapterFactories);
            adapters.addAll(platform.a(callbackExecutor));
            // The +1 counts the entry added at 398. With gson and scalars that makes 3, plus
            // platform.d() for the platform entries.
            int converterCount = converterFactories.size() + 1;
            int capacity = platform.d() + converterCount;
            List converters = new ArrayList<>(capacity);
            converters.add(new m.a());
            converters.addAll(converterFactories);
            converters.addAll(platform.c());
            // Wrapping both lists means the built instance cannot be changed through them.
            List unmodifiableConverters = Collections.unmodifiableList(converters);
            List unmodifiableAdapters = Collections.unmodifiableList(adapters);

            retrofit = new f0(client,
                    baseUrl,
                    unmodifiableConverters,
                    unmodifiableAdapters,
                    callbackExecutor,
                    false);

        }
        f0 current = retrofit;
        // These checks run on every call, even when the cached instance is reused.
        if (!NoiseApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (NoiseApi.class.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        // Eagerly load the service methods when requested
        if (current.f) {
            a0 platform = a0.a;
            for (Method method : NoiseApi.class.getDeclaredMethods()) {
                if (!platform.f(method) && !Modifier.isStatic(method.getModifiers())) {
                    current.b(method);
                }
            }
        }
        // A new proxy is created on every call, so callers may keep the returned NoiseApi.
        return (NoiseApi) Proxy.newProxyInstance(NoiseApi.class.getClassLoader(), new Class[]{NoiseApi.class}, new e0(current, NoiseApi.class));
    }

}
