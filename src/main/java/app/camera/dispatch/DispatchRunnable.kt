/*
 * Wraps one camera-related deferred action in a single Runnable. run() reads the integer kind,
 * casts target and payload to the types that action needs, and calls one private handler. The
 * handlers cover CameraX capture control, use case detach and camera close, session teardown,
 * image saving, surface hand-off, focus feedback in activities and a one-shot preview request. The
 * instance holds only its three constructor values. Every handler reaches outside objects such as
 * camera units, savers and activities only through its two arguments.
 */
package app.camera.dispatch

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CameraDevice
import android.media.MediaScannerConnection
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.widget.FrameLayout
import androidx.camera.core.CameraControl
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Camera
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.core.util.Preconditions
import app.camera.States
import com.google.common.util.concurrent.ListenableFuture
import com.journeyapps.barcodescanner.camera.CameraInstance
import com.journeyapps.barcodescanner.camera.PreviewCallback
import app.camera.CallbackAdapter
import cameracore.DeliveredValue
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity
import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity
import com.ralrobex.scanlibrary.camera.view.FocusImageView
import app.camera.dispatch.CompletionTracker
import gesture.PinchTouchListener
import image.HiddenImageMaker
import magnify.MagnifyTouchCallback
import common.LoadingDialogHolder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.concurrent.RejectedExecutionException
import app.camera.SessionHandle
import app.camera.BaseCaptureSession
import app.camera.CaptureSessionController
import app.camera.SessionRepository
import app.camera.FocusMeteringControl
import app.camera.AePrecaptureCallback
import androidx.camera.core.ImageAnalysis
import usecase.ImageSaver
import usecase.CameraLog
import androidx.camera.core.Preview
import usecase.ObservableItem
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.UseCase
import cameracore.UseCaseAttachState
import cameracore.MutableOptionsBundle
import cameracore.OptionsBundle

/**
 * Runs one of several deferred actions on [target] and [payload], selected by [kind].
 */
@SuppressLint("RestrictedApi")
class DispatchRunnable(
    val target: Any?,
    val payload: Any?,
    val kind: Int
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // If target or payload is not the type a kind expects, run() throws ClassCastException
        // before any handler runs. For example, kind 14 needs a ListenableFuture and a
        // NewCameraMagnifygActivity. Kinds 1, 2, 3 and 6 cast to nullable types, so a null payload
        // gets through. Any kind not matched, including 12 and negative values, falls to the else
        // branch and becomes a preview-frame request.
        when (kind) {
            0 -> runThenComplete(target as CompletionTracker.Task, payload as Runnable)

            1 -> submitCaptureRequests(target as camera2.CaptureControl, payload as List<cameracore.CaptureConfig>?)

            2 -> triggerAePrecapture(target as camera2.CaptureControl, payload as CallbackToFutureAdapter.Completer<*>?)

            3 -> deliverToConsumer(target as cameracore.ValueConsumer, payload as DeliveredValue?)

            4 -> detachUseCases(target as camera2.CameraUnit, payload as Collection<UseCase>)

            5 -> finishSessionClose(target as BaseCaptureSession, payload as SessionHandle)

            6 -> attachCompleter(target as interop.CaptureRequestControl, payload as CallbackToFutureAdapter.Completer<*>?)

            7 -> saveCapturedImage(target as usecase.ImageSaveRequest, payload as ImageProxy)

            8 -> writeSavedImage(target as ImageSaver, payload as File)

            9 -> notifyObserver(target as ObservableItem.Holder, payload as cameracore.ObservableSource.Observer)

            10 -> provideSurface(target as Consumer<SurfaceRequest.Result>, payload as Surface)

            11 -> forwardSurfaceRequest(target as Preview.SurfaceProvider, payload as SurfaceRequest)

            13 -> saveHiddenImage(target as HiddenImageMaker, payload as Bitmap)

            14 -> bindCameraUseCases(
                target as ListenableFuture<*>,
                payload as NewCameraMagnifygActivity
            )

            15 -> showMagnifierFocusResult(
                target as ListenableFuture<*>,
                payload as NewMtCameraMaginActivity
            )

            16 -> showSpyglassFocusResult(
                target as ListenableFuture<*>,
                payload as SpyglassToolsActivity
            )

            else -> requestPreviewFrame(
                target as CameraInstance,
                payload as PreviewCallback
            )
        }
    }

    /**
     * The finally block makes task.complete() run even when the runnable throws. The exception still
     * propagates to the caller.
     */
    private fun runThenComplete(task: CompletionTracker.Task, runnable: Runnable) {
        try {
            runnable.run()
        } finally {
            task.complete()
        }
    }

    /**
     * Passes the list, which may be null, straight to the control's internal submit.
     */
    private fun submitCaptureRequests(cameraControl: camera2.CaptureControl, requests: List<cameracore.CaptureConfig>?) {
        cameraControl.submitCaptureRequestsInternal(requests)
    }

    private fun triggerAePrecapture(
        cameraControl: camera2.CaptureControl,
        completer: CallbackToFutureAdapter.Completer<*>?
    ) {
        val focusControl: FocusMeteringControl = cameraControl.focusMeteringControl
        // When the focus-metering control is inactive, the completer, if one was given, fails with
        // OperationCanceledException, and no request is sent.
        if (!focusControl.isActive) {
            if (completer != null) {
                completer.setException(CameraControl.OperationCanceledException("Camera is not active."))
            }
            return
        }

        // Builds a single preview-template request on the repeating surfaces. It carries the AE
        // precapture trigger as its only added option.
        val builder = cameracore.CaptureConfig.Builder()
        builder.templateType = CameraDevice.TEMPLATE_PREVIEW
        builder.useRepeatingSurface = true

        val options: MutableOptionsBundle = MutableOptionsBundle.create()
        val key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER
        val value = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START
        // The option id is the fixed prefix followed by the key name.
        val optionId = "camera2.captureRequest.option." + key.name
        // The trigger is inserted at OPTIONAL priority with value
        // CONTROL_AE_PRECAPTURE_TRIGGER_START. It is then wrapped as Camera2ImplConfig and added
        // as the request's implementation options.
        options.insertOption(cameracore.Config.Option(optionId, Any::class.java, key), cameracore.Config.OptionPriority.OPTIONAL, value)

        builder.addImplementationOptions(camera2.Camera2ImplConfig(OptionsBundle.from(options)))

        // The completer is handed to AePrecaptureCallback along with the focus control instead of
        // being completed here, so its outcome depends on that callback.
        builder.addCameraCaptureCallback(AePrecaptureCallback(focusControl, completer))

        // The request is submitted through the focus control's own camera control as a one-element
        // list.
        focusControl.cameraControl.submitCaptureRequestsInternal(Collections.singletonList(builder.build()))
    }

    private fun attachCompleter(control: interop.CaptureRequestControl, completer: CallbackToFutureAdapter.Completer<*>?) {
        // Hands the completer, possibly null, to the control's updateConfig and does nothing else.
        control.updateConfig(completer)
    }

    private fun finishSessionClose(
        session: BaseCaptureSession,
        result: SessionHandle,
    ) {
        val repository: SessionRepository = session.captureSessionRepository
        // Both collections are updated under the same lock so they stay in step. The result is
        // delivered after the lock is released, so onSessionFinished(result) never runs while holding it.
        synchronized(repository.lock) {
            repository.captureSessions.remove(session)
            repository.closingCaptureSessions.remove(session)
        }

        session.stateCallback.onSessionFinished(result)
    }

    private fun deliverToConsumer(
        consumer: cameracore.ValueConsumer,
        value: DeliveredValue?
    ) {
        // Passes the value as it is; the payload cast allows null.
        consumer.accept(value)
    }

    private fun detachUseCases(cameraImpl: camera2.CameraUnit, useCases: Collection<UseCase>) {
        // Only use cases found attached are collected; any others in useCases are skipped without
        // notice.
        val detached = ArrayList<UseCase>()
        for (useCase in useCases) {
            // The lookup key is name combined with hashCode(). It must be built exactly as when the
            // use case was attached, or it is never found and never detached.
            if (cameraImpl.attachState.isUseCaseAttached(useCase.name + useCase.hashCode())) {
                val attachState: UseCaseAttachState = cameraImpl.attachState
                val useCaseId = useCase.name + useCase.hashCode()
                // The configs entry is removed under the same name-plus-hashCode id used in the
                // lookup.
                attachState.configs.remove(useCaseId)
                detached.add(useCase)
            }
        }
        // If none of the requested use cases were attached, the method returns before logging or
        // touching camera state.
        if (detached.isEmpty()) {
            return
        }

        // TextUtils.join uses each use case's toString() to build the log text.
        cameraImpl.debugLog("Use cases [" + TextUtils.join(", ", detached) + "] now DETACHED for camera", null)
        for (useCase in detached) {
            // The surface field previewAspectRatio is cleared once if any detached use case is a Preview, the preview
            // type bound in bindCameraUseCases.
            if (useCase is Preview) {
                cameraImpl.cameraControl.previewAspectRatio = null
                break
            }
        }
        // This runs after every detach batch that found at least one use case, whether or not the
        // camera then closes.
        cameraImpl.addOrRemoveMeteringRepeatingUseCase()

        // With no attached configs left, the camera is shut down in this order: the use count is
        // decremented, capture is reset, the control is deactivated, and the capture session is
        // replaced by a fresh CaptureSessionController. Only then does the state-based close below
        // run.
        if (cameraImpl.attachState.configs().isEmpty()) {
            cameraImpl.cameraControl.decrementUseCount()
            cameraImpl.resetCapture(false)
            cameraImpl.cameraControl.setActive(false)
            cameraImpl.captureSession = CaptureSessionController()
            cameraImpl.debugLog("Closing camera.", null)
            val state = States.index(cameraImpl.state)
            // Branches on States.index(state). State 3 moves to 5 and calls close(false). States 2 and 5
            // cancel through stateCallback.cancelReopen() and move to 5, calling finishClose() only if the cancel succeeded. State
            // 1 requires device to be null and moves to 1. Any other state is logged and left
            // unchanged.
            if (state != 1) {
                if (state != 2) {
                    if (state == 3) {
                        cameraImpl.setState(5)
                        cameraImpl.close(false)
                        return
                    }
                    if (state != 5) {
                        cameraImpl.debugLog(
                            "close() ignored due to being in state: "
                                    + States.name(cameraImpl.state),
                            null
                        )
                        return
                    }
                }
                val canceled = cameraImpl.stateCallback.cancelReopen()
                cameraImpl.setState(5)
                if (canceled) {
                    // checkState throws IllegalStateException when canFinishClose() is false, so
                    // finishClose() is reached only when it holds.
                    Preconditions.checkState(cameraImpl.canFinishClose(), null)
                    cameraImpl.finishClose()
                }
                return
            }
            // In state 1, a non-null device fails this check with IllegalStateException before
            // setState(1) runs.
            Preconditions.checkState(cameraImpl.device == null, null)
            cameraImpl.setState(1)
            return
        }

        // Some use cases remain, so the session config is rebuilt and capture is reset before the
        // session may be reopened.
        cameraImpl.updateSessionConfig()
        cameraImpl.resetCapture(false)
        // openCaptureSession() runs only while state equals 4.
        if (cameraImpl.state == 4) {
            cameraImpl.openCaptureSession()
        }
    }

    private fun saveCapturedImage(
        request: usecase.ImageSaveRequest,
        image: ImageProxy
    ) {
        // A new ImageSaver gets the image's own rotationDegrees and the request's file options,
        // JPEG quality and callback. It runs on the IO executor, and that same IO executor is also
        // passed into it.
        CameraXExecutors.ioExecutor().execute(ImageSaver(image, request.outputFileOptions, image.imageInfo.rotationDegrees, request.jpegQuality, CameraXExecutors.ioExecutor(), request.callback))
    }

    private fun writeSavedImage(saver: ImageSaver, file: File) {
        // saveError stays null unless one of the two caught exceptions occurs. That null is what
        // selects the success path below.
        var saveError: ImageSaver.SaveError? = null
        var exception: Exception? = null
        var errorMessage = "Failed to write destination file."

        try {
            // With no destination file in the output options, nothing is copied and no error is
            // set, so the success notification is still posted.
            if (saver.outputFileOptions.file != null) {
                FileOutputStream(saver.outputFileOptions.file).use { outputStream ->
                    val fileLock = outputStream.channel.lock()
                    saver.copyTempFileToDestination(
                        file,
                        outputStream
                    )
                    fileLock.release()
                }
            }
        } catch (ex: IOException) {
            exception = ex
            // IOException and IllegalArgumentException both map to FILE_IO_FAILED. Any other
            // exception leaves the method once the finally block has run.
            saveError = ImageSaver.SaveError.FILE_IO_FAILED
        } catch (ex: IllegalArgumentException) {
            exception = ex
            saveError = ImageSaver.SaveError.FILE_IO_FAILED
        } finally {
            // 删除临时文件
            file.delete()
        }

        // The temporary file has already been deleted here in every case, so neither path below
        // can read it again.
        if (saveError != null) {
            // 处理保存错误
            saver.postError(saveError, errorMessage, exception)
        } else {
            try {
                // The success notifier runs on the user's executor. If that executor rejects it, a
                // warning is logged and no callback is delivered.
                saver.userCallbackExecutor
                    .execute(usecase.ImageSavedNotifier(saver, null, 6))
            } catch (ex: RejectedExecutionException) {
                CameraLog.warn(
                    "ImageSaver",
                    "Application executor rejected executing OnImageSavedCallback.onImageSaved callback. Skipping.",
                    null
                )
            }
        }
    }

    private fun notifyObserver(source: ObservableItem.Holder, observer: cameracore.ObservableSource.Observer) {
        // The observer receives the holder's owner, not the holder itself.
        observer.onNewValue(source.owner)
    }

    private fun forwardSurfaceRequest(provider: Preview.SurfaceProvider, request: SurfaceRequest) {
        // Forwards the request unchanged to the provider, on whichever thread runs this runnable.
        provider.onSurfaceRequested(request)
    }

    private fun provideSurface(consumer: Consumer<SurfaceRequest.Result>, surface: Surface) {
        // Always reports RESULT_WILL_NOT_PROVIDE_SURFACE, paired with the given surface, to the
        // consumer.
        consumer.accept(SurfaceRequest.Result.of(SurfaceRequest.Result.RESULT_WILL_NOT_PROVIDE_SURFACE, surface))
    }

    private fun saveHiddenImage(maker: HiddenImageMaker, bitmap: Bitmap) {

        // The file name uses the current time as HH-mm-ss, for example Image-14-05-09.png, inside
        // the fixed tool folder.
        val path: String? = LoadingDialogHolder.saveBitmap(
            bitmap, "/工具箱/隐藏图制作/",
            "Image-" + SimpleDateFormat("HH-mm-ss").format(Date()) + ".png"
        )
        // A null path means the bitmap was not saved, and the loading dialog is dismissed at once.
        // Otherwise the media scan runs with a ScanCallback bound to the maker and the saved path.
        if (path != null) {
            // 尝试只通知系统媒体库
            MediaScannerConnection.scanFile(
                maker.context,
                arrayOf(path),
                null,
                HiddenImageMaker.ScanCallback(maker, path)
            )
        } else {
            LoadingDialogHolder.dialog.dismiss()
        }

    }

    private fun bindCameraUseCases(
        cameraProviderFuture: ListenableFuture<*>,
        activity: NewCameraMagnifygActivity
    ) {
        // get() sits outside the try, so a failed or interrupted provider future throws out of
        // run() instead of being logged.
        val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider
        val preview: Preview = Preview.Builder().build()
        val previewView: PreviewView? = activity.previewView
        // A null previewView passes a null surface provider to the preview.
        preview.setSurfaceProvider(previewView?.surfaceProvider)

        val captureBuilder = ImageCapture.Builder()
        captureBuilder.setFlashMode(activity.flashMode)
        captureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
        // The built ImageCapture is stored on the activity before binding, and that same instance
        // is passed to bindToLifecycle below.
        activity.imageCapture = captureBuilder.build()

        val analysisBuilder = ImageAnalysis.Builder()
        // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy and keeps only the
        // newest one.
        analysisBuilder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        analysisBuilder.setOutputImageFormat(0)
        val imageAnalysis: ImageAnalysis = analysisBuilder.build()
        // Frames are analyzed on the main thread through a CallbackAdapter bound to the activity.
        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(activity), CallbackAdapter(activity, 6))

        try {
            // unbindAll() removes earlier bindings first, so a repeated call replaces the use
            // cases rather than adding to them.
            cameraProvider.unbindAll()
            val boundCamera: Camera = cameraProvider.bindToLifecycle(
                activity,
                activity.cameraSelector,
                preview,
                activity.imageCapture,
                imageAnalysis
            )
            // cameraControl and cameraInfo are set only after a successful bind. If binding
            // throws, they keep their previous values and no touch listener is installed.
            activity.cameraControl = boundCamera.cameraControl
            activity.cameraInfo = boundCamera.cameraInfo
            // Touches on the preview view go to a PinchTouchListener whose callback is a
            // MagnifyTouchCallback for the same activity.
            val touchListener = PinchTouchListener(activity)
            touchListener.callback = MagnifyTouchCallback(activity)
            val layout: FrameLayout? = activity.previewView
            layout?.setOnTouchListener(touchListener)
        } catch (e: Exception) {
            // Any binding exception is logged under the activity tag and not rethrown.
            Log.e("CameraMagnifygActivity", "Use case binding failed", e)
        }
    }

    private fun showMagnifierFocusResult(
        future: ListenableFuture<*>,
        activity: NewMtCameraMaginActivity
    ) {

        try {
            // get() returns the focus result, or throws if the focus action failed or was
            // canceled. Those exceptions, and a null focusImageView hitting !!, are all caught and
            // only logged.
            val focusResult = future.get() as FocusMeteringResult
            // The view shows success or failure based only on isFocusSuccessful.
            if (focusResult.isFocusSuccessful) {
                val view: FocusImageView = activity.focusImageView!!
                view.onFocusSuccess()
            } else {
                val view: FocusImageView = activity.focusImageView!!
                view.onFocusFailed()
            }
        } catch (e: java.lang.Exception) {
            Log.e("NewMtCameraMaginActivity", e.toString())
        }


    }

    private fun showSpyglassFocusResult(
        future: ListenableFuture<*>,
        activity: SpyglassToolsActivity
    ) {
        try {
            // Follows the same flow as the magnifier handler: a successful focus calls
            // onFocusSuccess and any other result calls onFocusFailed. Every exception, including
            // a null view, is only logged.
            val focusResult = future.get() as FocusMeteringResult
            if (focusResult.isFocusSuccessful) {
                val view: FocusImageView = activity.focusImageView!!
                view.onFocusSuccess()
            } else {
                val view: FocusImageView = activity.focusImageView!!
                view.onFocusFailed()
            }
        } catch (e: java.lang.Exception) {
            Log.e("CameraMagnifygActivity", e.toString())
        }
    }

    private fun requestPreviewFrame(cameraInstance: CameraInstance, callback: PreviewCallback) {
        // The instance registers the one-shot preview callback only when a camera exists and is
        // previewing, so the next preview frame goes to this request. Otherwise the callback is
        // never invoked.
        cameraInstance.requestPreview(callback)
    }
}
