package com.quasanex.game.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

/** A failing stream is subscribed again after the delay up to the limit, then its error is passed on. */
@RunWith(RobolectricTestRunner.class)
public class RetryWithDelayTest {

    @Test
    public void retriesUpToTheLimitThenFails() throws Exception {
        int[] subscribes = {0};
        TestObserver<Object> observer = Observable.defer(() -> {
            subscribes[0]++;
            return Observable.error(new IOException("down"));
        }).retryWhen(new RetryWithDelay(3, 10)).test();
        observer.awaitTerminalEvent(5, TimeUnit.SECONDS);
        observer.assertError(IOException.class);
        assertEquals(4, subscribes[0]);
    }
}
