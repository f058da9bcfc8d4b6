package model.media;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AudioLoader {

    public Completable observable;
    public CompletableObserver observer;

    public Disposable disposable;
    public boolean subscribed;
    public LoaderCallback callback;

    public AudioLoader(final LoaderCallback callback) {
        this.callback = callback;
        CompletableOnSubscribe onSubscribe = emitter -> {
            // Runs inside the subscription source, so it runs on the subscribe scheduler chosen in
            // start.
            callback.onStart();
            emitter.onComplete();
        };
        observable = Completable.create(onSubscribe);

        observer = new CompletableObserver() {

            @Override
            public void onSubscribe(Disposable d) {
                // Stored here so that onComplete() can read it; onComplete() running before this
                // would throw NullPointerException.
                disposable = d;
                subscribed = true;
                callback.onSubscribed();
            }

            @Override
            public void onComplete() {
                // onComplete is reported only while disposable.isDisposed() returns false.
                if (!disposable.isDisposed()) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

        };
    }

    /**
     * Each call subscribes the same observer again and replaces the stored disposable.
     */
    public void start() {
        // Run the work on a background scheduler and deliver the result on the main thread
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public interface LoaderCallback {


        void onStart();

        void onSubscribed();

        void onCancel();

        void onComplete();


    }
}
