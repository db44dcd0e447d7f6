/*
 * Runs one of twenty-one jobs chosen by a task code, casting a target and a payload to the types
 * that job needs. The jobs cover capture-control callbacks and requests, release state machines
 * for a camera unit and the CameraX runtime, surface lifecycle bookkeeping, CameraX binding for
 * two activities, returning a barcode scan result, preview requests, saving a scanned document
 * image and deleting a bill record. The cases share no state except what lives on their targets.
 * Jobs that are handed a Completer finish it either by propagating another future's outcome or by
 * passing it to the target.
 */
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

import cameracore.CameraCallback;
import cameracore.CameraRegistry;
import cameracore.ManagedSurface;
import cameracore.ObservableSource;
import cameracore.RegisteredCamera;
import cameracore.SessionConfig;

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
import camera2.CameraUnit;
import camera2.CaptureControl;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Codes 0 to 19 select fixed jobs; any other value deletes the record given as payload.
     */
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
        switch (taskType) {
            case 0:
                CaptureControl captureControl = (CaptureControl) target;
                CallbackToFutureAdapter.Completer requestCompleter = (CallbackToFutureAdapter.Completer) payload;
                // The completer goes to the request handler, which then owns completing it.
                captureControl.requestHandler.handle(requestCompleter);
                return;
            case 1:
                CaptureControl cameraControl = (CaptureControl) target;
                CameraCallback callback = (CameraCallback) payload;
                // Undoes the registration made by ExpenseTaskRunnable task 0, removing the
                // callback from both the list and the executor map.
                CaptureControl.CallbackRegistry callbackRegistry = cameraControl.callbackRegistry;
                callbackRegistry.callbacks.remove(callback);
                callbackRegistry.executors.remove(callback);
                return;
            case 2: {
                CaptureControl.ResultDispatcher dispatcher = (CaptureControl.ResultDispatcher) target;
                TotalCaptureResult result = (TotalCaptureResult) payload;
                // Listeners that report completion are dropped after this result.
                HashSet<CaptureControl.ResultListener> finished = new HashSet<>();
                // Removal waits until after the loop, so the listener collection is not changed
                // while it is being iterated.
                for (CaptureControl.ResultListener listener : dispatcher.listeners) {
                    if (listener.onCaptureResult(result)) {
                        finished.add(listener);
                    }
                }
                if (!finished.isEmpty()) {
                    dispatcher.listeners.removeAll(finished);
                }
                return;
            }
            case 3:
                ((SessionConfig.ErrorListener) target).onError((SessionConfig) payload,
                        SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET);
                return;
            case 4:
                CameraUnit cameraUnit = (CameraUnit) target;
                UseCase useCase = (UseCase) payload;
                cameraUnit.debugLog("Use case " + useCase + " RESET", null);
                // The attach state is keyed by the use case's name plus its hash code and gets the
                // new session setup before the capture is reset, so the rebuilt session config
                // includes it.
                cameraUnit.attachState.update(useCase.getName() + useCase.hashCode(), useCase.sessionSetup);
                cameraUnit.resetCapture(false);
                cameraUnit.updateSessionConfig();
                // In any state other than 4 the session config is only updated, and no capture
                // session is opened here.
                if (cameraUnit.state == 4) {
                    cameraUnit.openCaptureSession();
                }
                return;
            case 5: {
                CameraUnit camera = (CameraUnit) target;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) payload;
                // The release future is created once and shared by later calls.
                if (camera.releaseFuture == null) {
                    // In state 8 the release is already complete, so an immediate null future is
                    // used; otherwise the future is driven by CallbackAdapter mode 0.
                    camera.releaseFuture = camera.state != 8
                            ? CallbackToFutureAdapter.getFuture(new CallbackAdapter(camera, 0))
                            : FutureUtils.immediate(null);
                }
                ListenableFuture releaseFuture = camera.releaseFuture;
                switch (States.index(camera.state)) {
                    case 0:
                    case 1:
                        // For indexes 0 and 1 no device may be open; the state moves to 7 and the
                        // close finishes at once.
                        Preconditions.checkState(camera.device == null, null);
                        camera.setState(7);
                        Preconditions.checkState(camera.canFinishClose(), null);
                        camera.finishClose();
                        break;
                    case 2:
                    case 4:
                    case 5:
                    case 6: {
                        // For indexes 2, 4, 5 and 6 a pending reopen is cancelled. finishClose is
                        // called here only when that cancel succeeded.
                        boolean reopenCancelled = camera.stateCallback.cancelReopen();
                        camera.setState(7);
                        if (reopenCancelled) {
                            Preconditions.checkState(camera.canFinishClose(), null);
                            camera.finishClose();
                        }
                        break;
                    }
                    case 3:
                        // For index 3 the state moves to 7 and the open camera is closed.
                        camera.setState(7);
                        camera.close(false);
                        break;
                    default:
                        // Other indexes only log, but the shared release future is still
                        // propagated below, so repeated release calls observe one future.
                        camera.debugLog("release() ignored due to being in state: "
                                + States.name(camera.state), null);
                        break;
                }
                // The completer finishes with releaseFuture's result or failure.
                FutureUtils.propagate(releaseFuture, completer);
                return;
            }
            case 6:
                CameraInitializer initializer = (CameraInitializer) target;
                CallbackToFutureAdapter.Completer releaseCompleter = (CallbackToFutureAdapter.Completer) payload;
                // The initializer receives the completer and completes it when its release ends.
                initializer.release(releaseCompleter);
                return;
            case 7:
                CameraStateItem cameraState = (CameraStateItem) target;
                ObservableSource.Observer stateObserver = (ObservableSource.Observer) payload;
                // Delivers this state item to the observer.
                stateObserver.onNewValue(cameraState);
                return;
            case 8: {
                CameraRuntime runtime = (CameraRuntime) target;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) payload;
                ListenableFuture shutdownFuture;
                // The state check and update run under runtime.lock, so concurrent shutdown calls
                // see one consistent state.
                synchronized (runtime.lock) {
                    // Drops anything posted with the retry token, so no pending retry runs once
                    // shutdown begins.
                    runtime.handler.removeCallbacksAndMessages("retry_token");
                    int stateIndex = States.index(runtime.state);
                    // Index 0 moves to state 4 with an already-finished future. Index 1 throws.
                    // Index 2 moves to state 4 and starts a ShutdownTask once. Any other index
                    // reuses the stored shutdownFuture, so a second shutdown joins the first.
                    if (stateIndex != 0) {
                        if (stateIndex == 1) {
                            throw new IllegalStateException("CameraX could not be shutdown when it is initializing.");
                        }
                        if (stateIndex == 2) {
                            runtime.state = 4;
                            runtime.shutdownFuture = CallbackToFutureAdapter.getFuture(new ShutdownTask(runtime));
                        }
                        shutdownFuture = runtime.shutdownFuture;
                    } else {
                        runtime.state = 4;
                        shutdownFuture = FutureUtils.immediate(null);
                    }
                }
                // Propagation happens outside the lock, so completion callbacks never run while it
                // is held.
                FutureUtils.propagate(shutdownFuture, completer);
                return;
            }
            case 9:
                CameraInfoItem cameraInfo = (CameraInfoItem) target;
                ObservableSource.Observer infoObserver = (ObservableSource.Observer) payload;
                infoObserver.onNewValue(cameraInfo);
                return;
            case 10:
                Preview.SurfaceProvider surfaceProvider = (Preview.SurfaceProvider) target;
                SurfaceRequest surfaceRequest = (SurfaceRequest) payload;
                // Passes the request to the provider, which is expected to supply or refuse a
                // surface.
                surfaceProvider.onSurfaceRequested(surfaceRequest);
                return;
            case 11:
                ((SurfaceRequest.TransformationInfoListener) target).onTransformationInfoUpdate((SurfaceRequest.TransformationInfo) payload);
                return;
            case 12:
                CameraRegistry cameraRegistry = (CameraRegistry) target;
                RegisteredCamera releasedCamera = (RegisteredCamera) payload;
            synchronized (cameraRegistry.lock) {
                    // When the last releasing camera is removed, the pending deinit completer is
                    // completed and both it and its future are cleared, so the next deinit starts
                    // fresh. An empty set with no completer throws here.
                    cameraRegistry.releasingCameras.remove(releasedCamera);
                if (cameraRegistry.releasingCameras.isEmpty()) {
                        Objects.requireNonNull(cameraRegistry.deinitCompleter);
                        cameraRegistry.deinitCompleter.set(null);
                        cameraRegistry.deinitCompleter = null;
                        cameraRegistry.deinitFuture = null;
                    }
                }
                return;
            case 13:
                ManagedSurface surface = (ManagedSurface) target;
                String stackTrace = (String) payload;
                try {
                    // get blocks until termination finishes; on success the active count drops by
                    // one and is logged with the total.
                    surface.terminationFuture.get();
                    surface.logCount("Surface terminated", ManagedSurface.ACTIVE_COUNT.decrementAndGet(),
                            ManagedSurface.TOTAL_COUNT.get());
                    return;
                } catch (Exception e) {
                    CameraLog.error("DeferrableSurface",
                            "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace, null);
                    // Logs the creation stack trace first, then throws while holding the surface
                    // lock, so closed and useCount are read consistently.
                    synchronized (surface.lock) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                surface, Boolean.valueOf(surface.closed), Integer.valueOf(surface.useCount)), e);
                    }
                }
            case 14: {
                androidx.camera.view.TextureViewImplementation implementation = (androidx.camera.view.TextureViewImplementation) target;
                SurfaceRequest request = (SurfaceRequest) payload;
                SurfaceRequest currentRequest = implementation.surfaceRequest;
                // Clears the request and its release future only if this request is still current;
                // a newer request stays in place.
                if (currentRequest != null && currentRequest == request) {
                    implementation.surfaceRequest = null;
                    implementation.surfaceReleaseFuture = null;
                }
                androidx.camera.view.PreviewViewImplementation.OnSurfaceNotInUseListener releaseCallback = implementation.onSurfaceNotInUseListener;
                if (releaseCallback != null) {
                    // The listener is cleared after it is called, so it fires at most once per
                    // registration.
                    releaseCallback.onSurfaceNotInUse();
                    implementation.onSurfaceNotInUseListener = null;
                }
                return;
            }
            case 15: {
                DocumentScanActivity activity = (DocumentScanActivity) target;
                Bitmap bitmap = (Bitmap) payload;

                // The PNG name comes from the current time; for example, 14:05:09 gives
                // Image-14-05-09.png.
                String savedPath = ImageSaver.save(bitmap, "/scanhub/\u6587\u6863\u626b\u63cf/",
                        "Image-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".png");
                // A non-null path means the save succeeded, and the media scanner then indexes the
                // file with MediaScanListener as callback. A null path only dismisses the progress
                // dialog.
                if (savedPath != null) {
                    MediaScannerConnection.scanFile(activity, new String[]{savedPath}, null,
                            new MediaScanListener(activity, savedPath, 1));
                } else {
                    ImageSaver.progressDialog.dismiss();
                }

            return;
            }
            case 16: {
                Future<?> providerFuture = (ListenableFuture) target;
                NewMtCameraMaginActivity activity = (NewMtCameraMaginActivity) payload;
                Object providerResult;
                try {
                    // get blocks until the provider is ready; any failure is rethrown unchanged
                    // through sneakyThrow.
                    providerResult = providerFuture.get();
                } catch (Exception e) {
                    throw sneakyThrow(e);
                }
                ProcessCameraProvider cameraProvider = (ProcessCameraProvider) providerResult;
                Preview preview = new Preview.Builder().build();
                PreviewView previewView = activity.previewView;
                // When previewView is null, the preview is given a null surface provider.
                preview.setSurfaceProvider(previewView != null ? previewView.getSurfaceProvider() : null);
                ImageCapture.Builder captureBuilder = new ImageCapture.Builder();
                captureBuilder.setFlashMode(activity.flashMode);
                // Uses the activity's flash mode with the minimize-latency capture mode.
                captureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY);
                activity.imageCapture = captureBuilder.build();
                ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder();
                // Analysis keeps only the latest frame, and frames reach CallbackAdapter mode 6 on
                // the main executor.
                analysisBuilder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);
                analysisBuilder.setOutputImageFormat(0);
                ImageAnalysis analysis = analysisBuilder.build();
                analysis.setAnalyzer(ContextCompat.getMainExecutor(activity), new CallbackAdapter(activity, 6));
                try {
                    // unbindAll clears earlier bindings before the new ones are tied to the
                    // activity's lifecycle. A binding failure is only logged, leaving
                    // cameraControl and cameraInfo as they were.
                    cameraProvider.unbindAll();
                    Camera camera = cameraProvider.bindToLifecycle(activity, activity.cameraSelector, preview,
                            activity.imageCapture, analysis);
                    activity.cameraControl = camera.getCameraControl();
                    activity.cameraInfo = camera.getCameraInfo();
                    // The pinch listener with its tap callback is attached only when previewView
                    // exists.
                    PinchTouchListener touchListener = new PinchTouchListener(activity);
                    touchListener.callback = new CameraTapListener(activity);
                    FrameLayout layout = activity.previewView;
                    if (layout != null) {
                        layout.setOnTouchListener(touchListener);
                    }
                } catch (Exception e) {
                    Log.e("NewMtCameraMaginActivity", "Use case binding failed", e);
                }
            return;
            }
            case 17: {
                // Same binding as task 16, but with CallbackAdapter mode 7, SpyglassTapListener
                // and its own log tag.
                Future<?> providerFuture = (ListenableFuture) target;
                SpyglassToolsActivity activity = (SpyglassToolsActivity) payload;
                Object providerResult;
                try {
                    providerResult = providerFuture.get();
                } catch (Exception e) {
                    throw sneakyThrow(e);
                }
                ProcessCameraProvider cameraProvider = (ProcessCameraProvider) providerResult;
                Preview preview = new Preview.Builder().build();
                PreviewView previewView = activity.previewView;
                preview.setSurfaceProvider(previewView != null ? previewView.getSurfaceProvider() : null);
                ImageCapture.Builder captureBuilder = new ImageCapture.Builder();
                captureBuilder.setFlashMode(activity.flashMode);
                captureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY);
                activity.imageCapture = captureBuilder.build();
                ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder();
                analysisBuilder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);
                analysisBuilder.setOutputImageFormat(0);
                ImageAnalysis analysis = analysisBuilder.build();
                analysis.setAnalyzer(ContextCompat.getMainExecutor(activity), new CallbackAdapter(activity, 7));
                try {
                    cameraProvider.unbindAll();
                    Camera camera = cameraProvider.bindToLifecycle(activity, activity.cameraSelector, preview,
                            activity.imageCapture, analysis);
                    activity.cameraControl = camera.getCameraControl();
                    activity.cameraInfo = camera.getCameraInfo();
                    PinchTouchListener touchListener = new PinchTouchListener(activity);
                    touchListener.callback = new SpyglassTapListener(activity);
                    FrameLayout layout = activity.previewView;
                    if (layout != null) {
                        layout.setOnTouchListener(touchListener);
                    }
                } catch (Exception e) {
                    Log.e("CameraMagnifygActivity", "Use case binding failed", e);
                }
            return;
            }
            case 18: {
                Activity activity = (Activity) target;
                BarcodeResult result = (BarcodeResult) payload;
                String imagePath = null;
                // Stores the scanned frame as a JPEG when the caller asked for the image path.
                if (activity.getIntent().getBooleanExtra(Intents.Scan.BARCODE_IMAGE_ENABLED, false)) {
                    // The whole frame is compressed as a JPEG, decoded at half size (1920x1080 gives
                    // 960x540) and turned by the frame's rotation.
                    Bitmap bitmap = result.getBitmap();
                    try {
                        // The JPEG goes to a temp file in the cache directory at quality 100. On
                        // IOException imagePath stays null, so the path extra is left out.
                        File file = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
                        FileOutputStream fileStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);
                        fileStream.close();
                        imagePath = file.getAbsolutePath();
                    } catch (IOException e) {
                        Log.w("b", "Unable to create temporary file and store bitmap! " + e);
                    }
                }
                // The result intent carries the scan's text and format, plus any extras below that
                // are present.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra("SCAN_RESULT", result.getText());
                intent.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
                byte[] rawBytes = result.getRawBytes();
                // Raw bytes are added only when present and non-empty.
                if (rawBytes != null && rawBytes.length > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                }
                Map metadata = result.getResultMetadata();
                if (metadata != null) {
                    ResultMetadataType extensionKey = ResultMetadataType.UPC_EAN_EXTENSION;
                    // Each metadata extra is added only when its key has a value.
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
                        // Segments are numbered from 0; two segments give
                        // SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                        int segmentIndex = 0;
                        for (byte[] segment : (Iterable<byte[]>) byteSegments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + segmentIndex, segment);
                            segmentIndex++;
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath);
                }
                // The result is set before finish so the caller receives it.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            return;
            }
            case 19:
                CameraInstance cameraInstance = (CameraInstance) target;
                PreviewCallback previewCallback = (PreviewCallback) payload;
                // When the instance is closed, the request is dropped with only a log line.
                if (!cameraInstance.isOpen()) {
                    Log.d("c", "Camera is closed, not requesting preview");
                } else {
                    // The instance runs the preview request on its camera thread.
                    cameraInstance.requestPreview(previewCallback);
                }
            return;
            default: {
                RecordDetailFragment fragment = (RecordDetailFragment) target;
                BillRecord record = (BillRecord) payload;
                RecordDaoImpl recordDao = (RecordDaoImpl) AccountsDataBase.getInstance(fragment.requireAppContext()).recordDao();
                // The delete must run off the main thread, outside a suspending transaction.
                recordDao.database.assertNotMainThread();
                RoomDatabase database = recordDao.database;
                database.assertNotSuspendingTransaction();
                // The delete runs inside a transaction that ends in finally; it commits only if
                // the adapter call returns normally.
                database.beginTransaction();
                try {
                    recordDao.deleteAdapter.handle(record);
                    recordDao.database.setTransactionSuccessful();
                } finally {
                    recordDao.database.endTransaction();
                }
                // Listeners are notified after the commit, and then the host activity closes.
                fragment.changeNotifier.notifyChanged();
                fragment.hostActivity().finish();
                return;
            }
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased and, at the call sites, inferred as an unchecked type, so the original
        // exception object is thrown as is. The return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
