/*
 * Runs one slice of the storage scan as a coroutine body: it scans its own list of files through
 * MediaFiles.scan and then counts down the shared MediaFiles.latch. A caller that splits the
 * entries over several such tasks can wait on that latch until every slice is done.
 */
package app.handlers;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Scans one part of the storage root's entries, then counts the scan latch down.
 */
public class ScanPartTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ArrayList<File> files;

    public ScanPartTask(ArrayList<File> files, Continuation<?> continuation) {
        this.files = files;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        try {
            MediaFiles.scan(files);
        } finally {
            // The count-down sits in finally, so a scan that throws still releases the latch;
            // without it a waiter would block forever.
            MediaFiles.latch.countDown();
        }
        return Unit.INSTANCE;
    }
}
