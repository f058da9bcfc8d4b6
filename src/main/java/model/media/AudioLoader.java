package model.media;

import g.a.a;
import g.a.k_2;

public class AudioLoader {

    public a observable;
    public g.a.c_2 observer;

    public g.a.n.b_2 disposable;
    public boolean subscribed;
    public LoaderCallback callback;

    public AudioLoader(final LoaderCallback callback) {
        this.callback = callback;
        g.a.d_2 onSubscribe = emitter -> {
            // Runs inside the subscription source, so it runs on the subscribe scheduler chosen in
            // start.
            callback.onStart();
            ((g.a.q.e.a.a.a_2) emitter).a();
        };
        g.a.q.b.b_2.a(onSubscribe, "source is null");
        observable = new g.a.q.e.a.a(onSubscribe);

        observer = new g.a.c_2() {

            @Override
            public void c(g.a.n.b_2 d) {
                // Stored here so that a() can read it; a() running before this would throw
                // NullPointerException.
                disposable = d;
                subscribed = true;
                callback.onSubscribed();
            }

            @Override
            public void a() {
                // onComplete is reported only while disposable.i() returns false.
                if (!disposable.i()) {
                    callback.onComplete();
                }
            }

            @Override
            public void b(Throwable e) {

            }

        };
    }

    /**
     * Each call subscribes the same observer again and replaces the stored disposable.
     */
    public void start() {
        // Run the work on a background scheduler and deliver the result on the main thread
        k_2 subscribeScheduler = g.a.r.a.b;
        g.a.q.b.b_2.a(subscribeScheduler, "scheduler is null");
        g.a.q.e.a.c_2 subscribedOn = new g.a.q.e.a.c_2(observable, subscribeScheduler);
        k_2 observeScheduler = g.a.m.a.a.a();
        g.a.q.b.b_2.a(observeScheduler, "scheduler is null");
        new g.a.q.e.a.b_2(subscribedOn, observeScheduler).a(observer);
    }

    public interface LoaderCallback {


        void onStart();

        void onSubscribed();

        void onCancel();

        void onComplete();


    }
}
