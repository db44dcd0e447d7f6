/*
 * Scans the top-level entries of external storage in parallel and publishes the found images and
 * videos through two LiveData fields. scanMedia first resets the shared static state in MediaFiles
 * (both lists, a start time and a latch of count three), then launches a ScanFinishTask on the IO
 * dispatcher holding the callback that posts the results. It then splits the directory listing
 * into three slices, each scanned by its own ScanPartTask. The latch count of three matches those
 * three part tasks.
 */
package app.handlers;

import android.os.Environment;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * MediaScanViewModel — 媒体扫描的 ViewModel
 */
public final class MediaScanViewModel extends ViewModel {

    public final MutableLiveData<ArrayList<MediaItem>> images;
    public final MutableLiveData<ArrayList<MediaItem>> videos;

    public MediaScanViewModel() {
        this.images = new MutableLiveData<>();
        this.videos = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * scanMedia — 触发媒体扫描
     */
    public final void scanMedia() {
        MediaFiles.ScanCallback callback = new MediaFiles.ScanCallback() {
            @Override
            public void onResult(ArrayList<MediaItem> imgList, ArrayList<MediaItem> videoList) {
                // postValue works from any thread, so the same callback serves both the direct
                // call below and the task running on the IO dispatcher.
                images.postValue(imgList);
                videos.postValue(videoList);
            }
        };
        // The shared lists, start time and latch must be reset before any task is launched, or
        // results from an earlier scan would mix in.
        MediaFiles.imageList.clear();
        MediaFiles.videoList.clear();
        MediaFiles.startTime = System.currentTimeMillis();
        MediaFiles.latch = new CountDownLatch(3);
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ScanFinishTask(callback, null));
        File[] listFiles = Environment.getExternalStorageDirectory().listFiles();
        // listFiles returns null when the directory cannot be read; empty lists are then reported
        // directly and no part task starts.
        if (listFiles == null) {
            callback.onResult(new ArrayList<>(), new ArrayList<>());
            return;
        }
        Log.i("LocationSourceUtils==", "文件总数量===" + listFiles.length);
        // split the top-level entries into three parts, each scanned in its own task
        ArrayList list1 = new ArrayList();
        ArrayList list2 = new ArrayList();
        ArrayList list3 = new ArrayList();
        // With 10 entries, oneThird is 3: list1 takes indices 0–2, list2 takes 3–5 and list3 takes
        // 6–9, so the last slice absorbs the remainder; with fewer than 3 entries the first two
        // slices are empty.
        int oneThird = listFiles.length / 3;
        for (int i = 0; i < oneThird; i++) {
            list1.add(listFiles[i]);
        }
        int index = listFiles.length / 3;
        int twoThirds = (listFiles.length / 3) * 2;
        while (index < twoThirds) {
            list2.add(listFiles[index]);
            index++;
        }
        int rest = (listFiles.length / 3) * 2;
        int length = listFiles.length;
        while (rest < length) {
            list3.add(listFiles[rest]);
            rest++;
        }
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ScanPartTask(list1, null));
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ScanPartTask(list2, null));
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ScanPartTask(list3, null));
    }
}
