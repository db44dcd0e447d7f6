package app.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.camera2.TotalCaptureResult;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import app.camera.dispatch.DispatchRunnable;
import app.camera.listener.CameraTapListener;
import app.camera.listener.SpyglassTapListener;

import com.google.zxing.ResultMetadataType;

import camerainit.CameraInitializer;

import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity;
import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.google.zxing.client.android.Intents;
import com.xian.bc.accounts.db.AccountsDataBase;

import androidx.core.content.ContextCompat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import dao.RecordDaoImpl;

import docscan.DocumentScanActivity;

import app.bill.entity.BillRecord;

import futures.FutureUtils;

import gesture.PinchTouchListener;

import com.google.common.util.concurrent.ListenableFuture;

import records.RecordDetailFragment;

import androidx.room.RoomDatabase;

import scan.MediaScanListener;

import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.PreviewCallback;

import storage.ImageSaver;

import surface.CameraCallback;
import surface.CameraRegistry;
import surface.ManagedSurface;
import surface.ObservableSource;
import surface.RegisteredCamera;
import surface.SessionSetup;

import androidx.camera.core.Camera;
import usecase.CameraInfoItem;
import usecase.CameraLog;
import usecase.CameraRuntime;
import usecase.CameraStateItem;
import androidx.camera.core.UseCase;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import usecase.ShutdownTask;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.SurfaceRequest;

import androidx.core.util.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Future;

/**
 * One Runnable type carries many posted tasks. taskType picks the branch, and target and payload
 * are cast to the types that branch expects, so a mismatched pair fails with ClassCastException
 * when the task runs, not when it is built.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object payload;

    public MultiTaskRunnable(Object target, Object payload, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    final public void run() {
        // Any taskType not listed below, including negative values, falls to the default branch,
        // which casts target to RecordDetailFragment.
        switch (taskType) {
            case 0:
                CaptureControl call1 = (CaptureControl) target;
                CallbackToFutureAdapter.Completer call2 = (CallbackToFutureAdapter.Completer) payload;
                call1.requestHandler.handle(call2);
                return;
            case 1:
                CaptureControl unregister1 = (CaptureControl) target;
                CameraCallback unregister2 = (CameraCallback) payload;
                // The callback list and the executor map are updated together. The add path in
                // ExpenseTaskRunnable fills both, so removing from only one would leave them out
                // of step.
                CaptureControl.CallbackRegistry s = unregister1.callbackRegistry;
                s.callbacks.remove(unregister2);
                s.executors.remove(unregister2);
                return;
            case 2: {
                CaptureControl.ResultDispatcher complete1 = (CaptureControl.ResultDispatcher) target;
                TotalCaptureResult complete2 = (TotalCaptureResult) payload;
                // Listeners that report completion are dropped after this result.
                HashSet<CaptureControl.ResultListener> finished = new HashSet<>();
                // Finished listeners are collected first and removed after the loop, so the
                // listener collection is never changed while it is being iterated.
                for (CaptureControl.ResultListener listener : complete1.listeners) {
                    if (listener.onCaptureResult(complete2)) {
                        finished.add(listener);
                    }
                }
                if (!finished.isEmpty()) {
                    complete1.listeners.removeAll(finished);
                }
                return;
            }
            case 3:
                ((SessionSetup.ErrorListener) target).onError((SessionSetup) payload,
                        SessionSetup.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET);
                return;
            case 4:
                CameraUnit reset1 = (CameraUnit) target;
                UseCase reset2 = (UseCase) payload;
                reset1.debugLog("Use case " + reset2 + " RESET", null);
                // The key is the name plus the hash code, so two use cases with the same name
                // still get separate entries.
                reset1.attachState.update(reset2.getName() + reset2.hashCode(), reset2.sessionSetup);
                // Capture is reset and the session config is rebuilt before any reopen, so a
                // reopened session uses the updated config.
                reset1.resetCapture(false);
                reset1.updateSessionConfig();
                // A capture session is reopened only in state 4. In any other state this task
                // leaves the session alone.
                if (reset1.state == 4) {
                    reset1.openCaptureSession();
                }
                return;
            case 5: {
                CameraUnit release1 = (CameraUnit) target;
                CallbackToFutureAdapter.Completer release2 = (CallbackToFutureAdapter.Completer) payload;
                // The release future is created once and shared by later calls.
                if (release1.releaseFuture == null) {
                    // In state 8 the future is already complete. Otherwise one pending future is
                    // created, and every later release call gets that same future.
                    release1.releaseFuture = release1.state != 8
                            ? CallbackToFutureAdapter.getFuture(new CallbackAdapter(release1, 0))
                            : FutureUtils.immediate(null);
                }
                ListenableFuture releaseFuture = release1.releaseFuture;
                // The branches follow States.index of the state, not the raw state value.
                switch (States.index(release1.state)) {
                    case 0:
                    case 1:
                        // In these two states no device may be held, so the close finishes at
                        // once. A held device fails the state check.
                        Preconditions.checkState(release1.device == null, null);
                        release1.setState(7);
                        Preconditions.checkState(release1.canFinishClose(), null);
                        release1.finishClose();
                        break;
                    case 2:
                    case 4:
                    case 5:
                    case 6: {
                        // The close finishes here only if a pending reopen was cancelled.
                        // Otherwise this task only moves the state to 7.
                        boolean reopenCancelled = release1.stateCallback.cancelReopen();
                        release1.setState(7);
                        if (reopenCancelled) {
                            Preconditions.checkState(release1.canFinishClose(), null);
                            release1.finishClose();
                        }
                        break;
                    }
                    case 3:
                        release1.setState(7);
                        release1.close(false);
                        break;
                    // Any other state is logged and left unchanged, but the caller still receives
                    // the shared release future.
                    default:
                        release1.debugLog("release() ignored due to being in state: "
                                + States.name(release1.state), null);
                        break;
                }
                // Every caller's completer follows the same shared future, so all release calls
                // complete together.
                FutureUtils.propagate(releaseFuture, release2);
                return;
            }
            case 6:
                CameraInitializer deInitialize1 = (CameraInitializer) target;
                CallbackToFutureAdapter.Completer deInitialize2 = (CallbackToFutureAdapter.Completer) payload;
                deInitialize1.release(deInitialize2);
                return;
            case 7:
                CameraStateItem getCameraCharacteristics1 = (CameraStateItem) target;
                ObservableSource.Observer getCameraCharacteristics2 = (ObservableSource.Observer) payload;
                getCameraCharacteristics2.onNewValue(getCameraCharacteristics1);
                return;
            case 8: {
                CameraRuntime shutdown1 = (CameraRuntime) target;
                CallbackToFutureAdapter.Completer shutdown2 = (CallbackToFutureAdapter.Completer) payload;
                ListenableFuture shutdownFuture;
                // The state is read and the future chosen under the lock, so concurrent shutdown
                // calls see one transition.
                synchronized (shutdown1.lock) {
                    // Pending retries tagged "retry_token" are dropped first, so none of them runs
                    // once shutdown has begun.
                    shutdown1.handler.removeCallbacksAndMessages("retry_token");
                    int stateIndex = States.index(shutdown1.state);
                    // Index 0 moves straight to state 4 with a completed future, and index 1
                    // throws. Index 2 starts the shutdown task once, and later calls reuse the
                    // stored future.
                    if (stateIndex != 0) {
                        if (stateIndex == 1) {
                            throw new IllegalStateException("CameraX could not be shutdown when it is initializing.");
                        }
                        if (stateIndex == 2) {
                            shutdown1.state = 4;
                            shutdown1.shutdownFuture = CallbackToFutureAdapter.getFuture(new ShutdownTask(shutdown1));
                        }
                        shutdownFuture = shutdown1.shutdownFuture;
                    } else {
                        shutdown1.state = 4;
                        shutdownFuture = FutureUtils.immediate(null);
                    }
                }
                FutureUtils.propagate(shutdownFuture, shutdown2);
                return;
            }
            case 9:
                CameraInfoItem getCameraCharacteristics11 = (CameraInfoItem) target;
                ObservableSource.Observer getCameraCharacteristics21 = (ObservableSource.Observer) payload;
                getCameraCharacteristics21.onNewValue(getCameraCharacteristics11);
                return;
            case 10:
                Preview.SurfaceProvider onSurfaceRequested1 = (Preview.SurfaceProvider) target;
                SurfaceRequest onSurfaceRequested2 = (SurfaceRequest) payload;
                onSurfaceRequested1.onSurfaceRequested(onSurfaceRequested2);
                return;
            case 11:
                ((TransformUpdater) (SurfaceRequest.TransformationInfoListener) target).update((SurfaceRequest.TransformationInfo) payload);
                return;
            case 12:
                CameraRegistry removeOnPreviewSurfaceProviderListener1 = (CameraRegistry) target;
                RegisteredCamera removeOnPreviewSurfaceProviderListener2 = (RegisteredCamera) payload;
            // Everything inside runs under the registry lock. Removing the last releasing camera
            // completes the completer and clears both it and its future, so the next release
            // starts fresh.
            synchronized (removeOnPreviewSurfaceProviderListener1.lock) {
                    removeOnPreviewSurfaceProviderListener1.releasingCameras.remove(removeOnPreviewSurfaceProviderListener2);
                if (removeOnPreviewSurfaceProviderListener1.releasingCameras.isEmpty()) {
                        // A completer must exist whenever cameras are still releasing. If it does
                        // not, this throws NullPointerException before anything is set.
                        Objects.requireNonNull(removeOnPreviewSurfaceProviderListener1.releaseCompleter);
                        removeOnPreviewSurfaceProviderListener1.releaseCompleter.set(null);
                        removeOnPreviewSurfaceProviderListener1.releaseCompleter = null;
                        removeOnPreviewSurfaceProviderListener1.releaseFuture = null;
                    }
                }
                return;
            case 13:
                ManagedSurface allowRelease1 = (ManagedSurface) target;
                String allowRelease2 = (String) payload;
                try {
                    // This blocks until termination completes. Only a normal completion decrements
                    // the active count.
                    allowRelease1.terminationFuture.get();
                    allowRelease1.logCount("Surface terminated", ManagedSurface.ACTIVE_COUNT.decrementAndGet(),
                            ManagedSurface.TOTAL_COUNT.get());
                    return;
                } catch (Exception e) {
                    // The payload string holds the stack trace text that is logged here. The
                    // closed flag and the use count are then read under the lock for the rethrown
                    // exception.
                    CameraLog.error("DeferrableSurface",
                            "Unexpected surface termination for " + allowRelease1 + "\nStack Trace:\n" + allowRelease2, null);
                    synchronized (allowRelease1.lock) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                allowRelease1, Boolean.valueOf(allowRelease1.closed), Integer.valueOf(allowRelease1.useCount)), e);
                    }
                }
            case 14: {
                androidx.camera.view.o_2 clearViewIfUseCaseMatch1 = (androidx.camera.view.o_2) target;
                SurfaceRequest clearViewIfUseCaseMatch2 = (SurfaceRequest) payload;
                SurfaceRequest currentRequest = clearViewIfUseCaseMatch1.g;
                // This clears only when the stored request is this exact instance, so a request
                // set later is kept.
                if (currentRequest != null && currentRequest == clearViewIfUseCaseMatch2) {
                    clearViewIfUseCaseMatch1.g = null;
                    clearViewIfUseCaseMatch1.f = null;
                }
                androidx.camera.view.h_2.a_2 releaseCallback = clearViewIfUseCaseMatch1.k;
                if (releaseCallback != null) {
                    ((SurfaceReleaseCallback) releaseCallback).onReleased();
                    clearViewIfUseCaseMatch1.k = null;
                }
                return;
            }
            case 15: {
                DocumentScanActivity initView11 = (DocumentScanActivity) target;
                Bitmap initView21 = (Bitmap) payload;

                String savedPath = ImageSaver.save(initView21, "/scanhub/\u6587\u6863\u626b\u63cf/",
                        "Image-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".png");
                if (savedPath != null) {
                    MediaScannerConnection.scanFile(initView11, new String[]{savedPath}, null,
                            new MediaScanListener(initView11, savedPath, 1));
                } else {
                    // With no saved path, no media scan is started, so the progress dialog is
                    // dismissed here instead.
                    ImageSaver.progressDialog.dismiss();
                }

            return;
            }
            case 16: {
                Future<?> initView12 = (ListenableFuture) target;
                NewMtCameraMaginActivity initView22 = (NewMtCameraMaginActivity) payload;
                Object providerResult;
                try {
                    // This blocks until the provider future completes. A checked exception from
                    // get() is rethrown unchanged.
                    providerResult = initView12.get();
                } catch (Exception e) {
                    throw sneakyThrow(e);
                }
                ProcessCameraProvider cameraProvider = (ProcessCameraProvider) providerResult;
                Preview preview = new Preview.Builder().build();
                PreviewView previewView = initView22.previewView;
                // Without a PreviewView, the preview gets a null surface provider.
                preview.setSurfaceProvider(previewView != null ? previewView.getSurfaceProvider() : null);
                ImageCapture.Builder captureBuilder = new ImageCapture.Builder();
                captureBuilder.setFlashMode(initView22.flashMode);
                captureBuilder.setCaptureMode(1);
                initView22.imageCapture = captureBuilder.build();
                ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder();
                analysisBuilder.setBackpressureStrategy(0);
                analysisBuilder.setOutputImageFormat(0);
                ImageAnalysis analysis = analysisBuilder.build();
                analysis.setAnalyzer(ContextCompat.getMainExecutor(initView22), new CallbackAdapter(initView22, 6));
                try {
                    cameraProvider.unbindAll();
                    // A binding failure is only logged. cameraControl and cameraInfo then keep
                    // their earlier values, and no touch listener is installed.
                    Camera camera = cameraProvider.bindToLifecycle(initView22, initView22.cameraSelector, preview,
                            initView22.imageCapture, analysis);
                    initView22.cameraControl = camera.getCameraControl();
                    initView22.cameraInfo = camera.getCameraInfo();
                    PinchTouchListener touchListener = new PinchTouchListener(initView22);
                    touchListener.callback = new CameraTapListener(initView22);
                    FrameLayout layout = initView22.previewView;
                    if (layout != null) {
                        layout.setOnTouchListener(touchListener);
                    }
                } catch (Exception e) {
                    Log.e("NewMtCameraMaginActivity", "Use case binding failed", e);
                }
            return;
            }
            case 17: {
                Future<?> initView13 = (ListenableFuture) target;
                // This works like task 16 for SpyglassToolsActivity. Only the analyzer code (7),
                // the tap listener and the log tag differ.
                SpyglassToolsActivity initView23 = (SpyglassToolsActivity) payload;
                Object providerResult;
                try {
                    providerResult = initView13.get();
                } catch (Exception e) {
                    throw sneakyThrow(e);
                }
                ProcessCameraProvider cameraProvider = (ProcessCameraProvider) providerResult;
                Preview preview = new Preview.Builder().build();
                PreviewView previewView = initView23.previewView;
                preview.setSurfaceProvider(previewView != null ? previewView.getSurfaceProvider() : null);
                ImageCapture.Builder captureBuilder = new ImageCapture.Builder();
                captureBuilder.setFlashMode(initView23.flashMode);
                captureBuilder.setCaptureMode(1);
                initView23.imageCapture = captureBuilder.build();
                ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder();
                analysisBuilder.setBackpressureStrategy(0);
                analysisBuilder.setOutputImageFormat(0);
                ImageAnalysis analysis = analysisBuilder.build();
                analysis.setAnalyzer(ContextCompat.getMainExecutor(initView23), new CallbackAdapter(initView23, 7));
                try {
                    cameraProvider.unbindAll();
                    Camera camera = cameraProvider.bindToLifecycle(initView23, initView23.cameraSelector, preview,
                            initView23.imageCapture, analysis);
                    initView23.cameraControl = camera.getCameraControl();
                    initView23.cameraInfo = camera.getCameraInfo();
                    PinchTouchListener touchListener = new PinchTouchListener(initView23);
                    touchListener.callback = new SpyglassTapListener(initView23);
                    FrameLayout layout = initView23.previewView;
                    if (layout != null) {
                        layout.setOnTouchListener(touchListener);
                    }
                } catch (Exception e) {
                    Log.e("CameraMagnifygActivity", "Use case binding failed", e);
                }
            return;
            }
            case 18: {
                Activity onActivityResult1 = (Activity) target;
                BarcodeResult onActivityResult2 = (BarcodeResult) payload;
                String imagePath = null;
                // Stores the scanned frame as a JPEG when the caller asked for the image path.
                if (onActivityResult1.getIntent().getBooleanExtra(Intents.Scan.BARCODE_IMAGE_ENABLED, false)) {
                    // The whole frame is compressed as a JPEG, decoded at half size (1920x1080 gives
                    // 960x540) and turned by the frame's rotation.
                    Bitmap bitmap = onActivityResult2.getBitmap();
                    try {
                        // The file goes in the cache directory. On IOException, imagePath stays
                        // null and the result is sent without it.
                        File file = File.createTempFile("barcodeimage", ".jpg", onActivityResult1.getCacheDir());
                        FileOutputStream fileStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);
                        fileStream.close();
                        imagePath = file.getAbsolutePath();
                    } catch (IOException e) {
                        Log.w("b", "Unable to create temporary file and store bitmap! " + e);
                    }
                }
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.addFlags(524288);
                intent.putExtra("SCAN_RESULT", onActivityResult2.getText());
                intent.putExtra("SCAN_RESULT_FORMAT", onActivityResult2.getBarcodeFormat().toString());
                byte[] rawBytes = onActivityResult2.getRawBytes();
                // Raw bytes are attached only when present and nonempty.
                if (rawBytes != null && rawBytes.length > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                }
                Map metadata = onActivityResult2.getResultMetadata();
                if (metadata != null) {
                    ResultMetadataType extensionKey = ResultMetadataType.UPC_EAN_EXTENSION;
                    if (metadata.containsKey(extensionKey)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(extensionKey).toString());
                    }
                    Number orientation = (Number) metadata.get(ResultMetadataType.ORIENTATION);
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
                    }
                    String errorCorrectionLevel = (String) metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                    if (errorCorrectionLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel);
                    }
                    Iterable byteSegments = (Iterable) metadata.get(ResultMetadataType.BYTE_SEGMENTS);
                    if (byteSegments != null) {
                        int segmentIndex = 0;
                        // Each segment gets its own extra, numbered from 0, so two segments give
                        // _0 and _1.
                        for (byte[] segment : (Iterable<byte[]>) byteSegments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + segmentIndex, segment);
                            segmentIndex++;
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath);
                }
                onActivityResult1.setResult(-1, intent);
                onActivityResult1.finish();
            return;
            }
            case 19:
                CameraInstance requestPreview = (CameraInstance) target;
                PreviewCallback previewCallback = (PreviewCallback) payload;
                // When the camera is closed, the callback is not enqueued and only a debug line is
                // logged.
                if (!requestPreview.isOpen()) {
                    Log.d("c", "Camera is closed, not requesting preview");
                } else {
                    // The instance runs the preview request on its camera thread.
                    requestPreview.requestPreview(previewCallback);
                }
            return;
            default: {
                RecordDetailFragment m = (RecordDetailFragment) target;
                BillRecord status = (BillRecord) payload;
                RecordDaoImpl recordDao = (RecordDaoImpl) AccountsDataBase.getInstance(m.requireAppContext()).recordDao();
                recordDao.database.assertNotMainThread();
                RoomDatabase database = recordDao.database;
                database.assertNotSuspendingTransaction();
                                // Triggers are synced on the writable database before the transaction begins.
                database.beginTransaction();
                // The change and the success mark are both inside try, and endTransaction is in
                // finally. If the handler throws, the transaction ends without the success mark
                // and is rolled back.
                try {
                    recordDao.changeAdapter.handle(status);
                    recordDao.database.setTransactionSuccessful();
                } finally {
                    recordDao.database.endTransaction();
                }
                // Listeners are notified and the host is finished only after the transaction ends
                // normally. An exception skips both.
                m.changeNotifier.notifyChanged();
                m.hostActivity().finish();
                return;
            }
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so the cast is never checked and
        // the original exception propagates. The return type lets callers write throw.
        throw (T) thrown;
    }
}
