/*
 * Static state and file actions for the media screens. scan fills imageList and videoList, and may
 * run on several threads at once, so each add locks its list. latch counts the part scans.
 * ScanFinishTask waits on it, logs the time since startTime and hands off copies of both lists.
 * latch and startTime must be assigned before the part scans and ScanFinishTask run.
 */
package app.handlers;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.ralrobex.scanlibrary.img.ImgDetailsActivity;
import com.ralrobex.scanlibrary.img.VideoDetailsActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * The shared state of a storage scan (filled by the three part tasks) and the file actions of the media screens.
 */
public class MediaFiles {
    /**
     * Shared by every scan and never cleared here. Locking on the list itself keeps concurrent
     * adds from corrupting it.
     */
    public static final ArrayList<MediaItem> imageList = new ArrayList<>();
    public static final ArrayList<MediaItem> videoList = new ArrayList<>();
    public static long startTime;
    public static CountDownLatch latch;

    public interface ScanCallback {
        void onResult(ArrayList<MediaItem> images, ArrayList<MediaItem> videos);
    }

    public static boolean isVideo(String name) {
        // Lower-casing with Locale.ROOT keeps the test the same in every device language.
        // "clip.MP4" matches, and "mp4" with no dot does not.
        return name.toLowerCase(Locale.ROOT).matches(".*\\.(mp4|3gp|mkv|avi|mov|webm)");
    }

    /** Walks the given files and folders and adds every picture and video to the shared lists. */
    public static void scan(List<File> files) {
        // Walks subfolders by recursion, so the call depth equals the folder depth.
        for (File file : files) {
            if (file.isDirectory()) {
                // listFiles gives null for an unreadable folder, and that folder is then skipped.
                File[] children = file.listFiles();
                if (children != null) scan(Arrays.asList(children));
            } else if (isVideo(file.getName())) {
                synchronized (videoList) {
                    videoList.add(new MediaItem(file));
                }
            } else if (file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                synchronized (imageList) {
                    imageList.add(new MediaItem(file));
                }
            }
        }
    }

    /** Asks for storage access (picture and video access from Android 13), then scans; without it the screen closes. */
    public static void scanWithPermission(FragmentActivity activity, MediaScanViewModel viewModel) {
        // From API level 33 the per-media read permissions replace READ_EXTERNAL_STORAGE, so the
        // request depends on the running version.
        String[] permissions = Build.VERSION.SDK_INT >= 33
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only a full grant starts the scan. Denying even one permission shows a toast and closes
        // the activity.
        PermissionX.init(activity).permissions(permissions).request((allGranted, granted, denied) -> {
            if (allGranted) {
                viewModel.scanMedia();
            } else {
                Toast.makeText(activity, "没有存储权限，无法扫描", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        });
    }

    /** Copies the file to Pictures/恢复 and hands it to the media scanner; returns the copy's path or null. */
    public static String recover(Activity activity, String path) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "恢复");
        // The result of mkdirs is not checked. If the folder is missing, the copy below fails and
        // null is returned.
        dir.mkdirs();
        File target = new File(dir, new File(path).getName());
        try {
            // Files with the same name from different folders go to one target, and the later copy
            // replaces the earlier one.
            Files.copy(new File(path).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Log.e("LocationSourceUtils", "recover", e);
            return null;
        }
        // The copy is handed to the media scanner, whose callback is null, and the path is
        // returned without waiting for the scan.
        MediaScannerConnection.scanFile(activity, new String[]{target.getAbsolutePath()}, null, null);
        return target.getAbsolutePath();
    }

    /** Deletes the file (after a confirmation when asked) and closes the screen. */
    public static void delete(Activity activity, String path, boolean confirm) {
        if (confirm) {
            // The confirm button calls this method again with confirm false. The return keeps the
            // screen open until the user chooses.
            new AlertDialog.Builder(activity).setMessage("确定删除吗？").setPositiveButton("删除", (d, w) -> delete(activity, path, false)).setNegativeButton("取消", null).show();
            return;
        }
        // The screen closes whether the delete succeeded or not, and only the toast shows the
        // outcome.
        Toast.makeText(activity, new File(path).delete() ? "已删除" : "删除失败", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /** Opens the details screen of a picture or a video. */
    public static void open(Activity activity, MediaItem item) {
        // The screen is chosen by the name's extension, and the path goes in the "path" extra.
        activity.startActivity(new Intent(activity, item.isVideo() ? VideoDetailsActivity.class : ImgDetailsActivity.class).putExtra("path", item.path));
    }
}
