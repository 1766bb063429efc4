package com.nd.hairdressing.common.mvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.hairdressing.common.base.NdException;

import bolts.CancellationTokenSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ActionTest {

    /** Records the callbacks in order; compute answers what the given source says. */
    static class Recorder extends Action<String> {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch computed = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        final NdException failure;
        final CancellationTokenSource cancelDuringCompute;

        Recorder(NdException failure, CancellationTokenSource cancelDuringCompute) {
            this.failure = failure;
            this.cancelDuringCompute = cancelDuringCompute;
        }

        @Override public void onStart() { calls.add("start"); }

        @Override public String compute() throws NdException {
            calls.add("compute");
            if (cancelDuringCompute != null) cancelDuringCompute.cancel();
            computed.countDown();
            if (failure != null) throw failure;
            return "ok";
        }

        @Override public void onFinish() { calls.add("finish"); }
        @Override public void onSuccess(String value) { calls.add("success " + value); done.countDown(); }
        @Override public void onError(NdException error) { calls.add("error " + error.getMessage()); done.countDown(); }
    }

    @Test
    public void computeThenFinishThenSuccessOrError() throws Exception {
        Recorder ok = new Recorder(null, null);
        Action.start(ok);
        assertTrue(ok.done.await(5, TimeUnit.SECONDS));
        assertEquals("[start, compute, finish, success ok]", ok.calls.toString());

        Recorder failing = new Recorder(new NdException(400, "bad"), null);
        Action.start(failing);
        assertTrue(failing.done.await(5, TimeUnit.SECONDS));
        assertEquals("[start, compute, finish, error bad]", failing.calls.toString());
    }

    @Test
    public void cancelledSourceStopsTheCallbacks() throws Exception {
        CancellationTokenSource source = new CancellationTokenSource();
        Recorder recorder = new Recorder(null, source);
        Action.run(recorder, source, false);
        assertTrue(recorder.computed.await(5, TimeUnit.SECONDS));
        Thread.sleep(300);
        assertEquals("[start, compute, finish]", recorder.calls.toString());
    }

    @Test
    public void aFailureOtherThanNdExceptionStillEndsInOnError() throws Exception {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(1);
        Action.start(new Action<String>() {
            @Override public String compute() { throw new IllegalStateException("boom"); }
            @Override public void onFinish() { calls.add("finish"); }
            @Override public void onError(NdException error) { calls.add("error " + error); done.countDown(); }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("[finish, error null]", calls.toString());
    }
}
