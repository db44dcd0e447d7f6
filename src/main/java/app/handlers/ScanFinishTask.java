/*
 * Coroutine block that blocks its thread on MediaFiles.latch until all part scans count down. It
 * then logs the elapsed time and passes copies of both shared lists to the callback.
 */
package app.handlers;

import android.util.Log;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Waits for the three part scans and hands copies of both lists to the callback.
 */
public class ScanFinishTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MediaFiles.ScanCallback callback;

    public ScanFinishTask(MediaFiles.ScanCallback callback, Continuation<?> continuation) {
        this.callback = callback;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        try {
            // An interrupt ends the task without calling the callback.
            MediaFiles.latch.await();
        } catch (InterruptedException e) {
            return Unit.INSTANCE;
        }
        Log.i("LocationSourceUtils==", "扫描耗时===" + (System.currentTimeMillis() - MediaFiles.startTime) + "ms");
        // Copies are passed, so later changes to the shared lists do not reach the callback's
        // lists.
        callback.onResult(new ArrayList<>(MediaFiles.imageList), new ArrayList<>(MediaFiles.videoList));
        return Unit.INSTANCE;
    }
}
