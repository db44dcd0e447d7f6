package app.handlers;

import java.io.File;
import java.util.ArrayList;

import kotlin.coroutines.Continuation;

public class ScanThirdPartTask extends ScanFirstPartTask {
    public ScanThirdPartTask(ArrayList<File> files, Continuation<?> continuation) {
        super(files, continuation);
    }
}
