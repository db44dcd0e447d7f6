package app.handlers;

import java.io.File;
import java.util.ArrayList;

import kotlin.coroutines.Continuation;

public class ScanSecondPartTask extends ScanFirstPartTask {
    public ScanSecondPartTask(ArrayList<File> files, Continuation<?> continuation) {
        super(files, continuation);
    }
}
