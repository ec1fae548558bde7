/*
 * An RxJava retryWhen handler that turns each error into a timer of retryDelay milliseconds; the
 * timer's emission resubscribes the source. Once maxRetries retries have been used, the next error
 * is passed downstream. retryCount is stored in the instance and never reset, so reusing one
 * instance, or sharing it between two chains, draws on a single budget.
 */
package com.quasanex.game.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 重连
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private int maxRetries;
    private int retryDelay;
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelay) {
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
        return buildRetryObservable(observable);
    }

    public ObservableSource<?> buildRetryObservable(Observable<Throwable> observable) throws Exception {
        return observable.flatMap((Function<Throwable, Observable<?>>) throwable -> {
            // With maxRetries 3, errors 1 to 3 are retried after the delay and error 4 is emitted
            // downstream. maxRetries 0 never retries.
            if (++retryCount <= maxRetries) {
                // When this Observable calls onNext, the original
                // Observable will be retried (i.e. re-subscribed).
                return Observable.timer(retryDelay,
                        TimeUnit.MILLISECONDS);
            }
            // Max retries hit. Just pass the error along.
            return Observable.error(throwable);
        });
    }
}
