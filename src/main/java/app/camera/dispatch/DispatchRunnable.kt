package app.camera.dispatch

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.hardware.camera2.CaptureRequest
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
import app.pdfconvert.n_2
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity
import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity
import com.ralrobex.scanlibrary.camera.view.FocusImageView
import app.camera.dispatch.s_2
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
import app.camera.a1_2
import app.camera.e1_2
import app.camera.j0_2
import app.camera.k0_2
import app.camera.u0_2
import app.camera.v0_2
import androidx.camera.core.ImageAnalysis
import u.g1_2
import u.j1_2
import androidx.camera.core.Preview
import u.p1_2
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.UseCase
import v.h1_2
import v.s0_2
import v.w0_2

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
        // Any kind other than those listed is treated as a preview-frame request. A mismatched
        // target or payload type fails at the cast with ClassCastException.
        when (kind) {
            0 -> runThenComplete(target as s_2.a_2, payload as Runnable)

            1 -> submitCaptureRequests(target as o.j_2, payload as List<v.t_2>?)

            2 -> triggerAePrecapture(target as o.j_2, payload as CallbackToFutureAdapter.Completer<*>?)

            3 -> deliverToConsumer(target as v.e_2, payload as n_2?)

            4 -> detachUseCases(target as o.o_2, payload as Collection<UseCase>)

            5 -> finishSessionClose(target as e1_2, payload as a1_2)

            6 -> attachCompleter(target as t.c_2, payload as CallbackToFutureAdapter.Completer<*>?)

            7 -> saveCapturedImage(target as u.u0_2, payload as ImageProxy)

            8 -> writeSavedImage(target as g1_2, payload as File)

            9 -> notifyObserver(target as p1_2.b, payload as v.j0_2.a_2)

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
     * The finally block makes task.a() run even when the runnable throws. The exception still
     * propagates to the caller.
     */
    private fun runThenComplete(task: s_2.a_2, runnable: Runnable) {
        try {
            runnable.run()
        } finally {
            task.a()
        }
    }

    private fun submitCaptureRequests(cameraControl: o.j_2, requests: List<v.t_2>?) {
        cameraControl.t(requests)
    }

    private fun triggerAePrecapture(
        cameraControl: o.j_2,
        completer: CallbackToFutureAdapter.Completer<*>?
    ) {
        val focusControl: u0_2 = cameraControl.i
        // When the camera is inactive, no request is sent and the completer fails with an
        // exception. With a null completer, nothing is reported.
        if (!focusControl.d) {
            if (completer != null) {
                completer.setException(CameraControl.OperationCanceledException("Camera is not active."))
            }
            return
        }

        val builder = v.t_2.a_2()
        builder.c = 1
        builder.e = true

        val options: s0_2 = s0_2.B()
        val key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER
        val value = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START
        // The option id is the fixed prefix followed by the key name.
        val optionId = "camera2.captureRequest.option." + key.name
        options.D(v.b_2(optionId, Any::class.java, key), v.w_2.c_2.OPTIONAL, value)

        builder.c(n.a_2(w0_2.A(options)))

        builder.b(v0_2(focusControl, completer))

        focusControl.a.t(Collections.singletonList(builder.d()))
    }

    private fun attachCompleter(control: t.c_2, completer: CallbackToFutureAdapter.Completer<*>?) {
        control.b(completer)
    }

    private fun finishSessionClose(
        session: e1_2,
        result: a1_2,
    ) {
        val repository: k0_2 = session.b
        // Both collections are updated under the same lock so they stay in step. The result is
        // delivered after the lock is released, so m(result) never runs while holding it.
        synchronized(repository.b) {
            repository.c.remove(session)
            repository.d.remove(session)
        }

        session.f.m(result)
    }

    private fun deliverToConsumer(
        consumer: v.e_2,
        value: n_2?
    ) {
        consumer.c(value)
    }

    private fun detachUseCases(cameraImpl: o.o_2, useCases: Collection<UseCase>) {
        val detached = ArrayList<UseCase>()
        for (useCase in useCases) {
            // The lookup key is f() combined with hashCode(). It must be built exactly as when the
            // use case was attached, or it is never found and never detached.
            if (cameraImpl.a.c(useCase.name + useCase.hashCode())) {
                val attachState: h1_2 = cameraImpl.a
                val useCaseId = useCase.name + useCase.hashCode()
                attachState.b.remove(useCaseId)
                detached.add(useCase)
            }
        }
        // If none of the use cases were attached, nothing is logged and the camera state is
        // untouched.
        if (detached.isEmpty()) {
            return
        }

        cameraImpl.p("Use cases [" + TextUtils.join(", ", detached) + "] now DETACHED for camera", null)
        for (useCase in detached) {
            // The surface field h is cleared once if any detached use case is a Preview, the preview
            // type bound in bindCameraUseCases.
            if (useCase is Preview) {
                cameraImpl.f.h = null
                break
            }
        }
        cameraImpl.m()

        // Once no attached use cases remain, the camera is taken down and closed. Otherwise it is
        // reconfigured for the remaining ones.
        if (cameraImpl.a.b().isEmpty()) {
            cameraImpl.f.m()
            cameraImpl.x(false)
            cameraImpl.f.s(false)
            cameraImpl.l = j0_2()
            cameraImpl.p("Closing camera.", null)
            val state = States.index(cameraImpl.d_3)
            // Branches on States.index(d_3). State 3 moves to 5 and calls n(false). States 2 and 5
            // cancel through g.a() and move to 5, calling q() only if the cancel succeeded. State
            // 1 requires j to be null and moves to 1. Any other state is logged and left
            // unchanged.
            if (state != 1) {
                if (state != 2) {
                    if (state == 3) {
                        cameraImpl.y(5)
                        cameraImpl.n(false)
                        return
                    }
                    if (state != 5) {
                        cameraImpl.p(
                            "close() ignored due to being in state: "
                                    + States.name(cameraImpl.d_3),
                            null
                        )
                        return
                    }
                }
                val canceled = cameraImpl.g.a()
                cameraImpl.y(5)
                if (canceled) {
                    Preconditions.checkState(cameraImpl.s(), null)
                    cameraImpl.q()
                }
                return
            }
            Preconditions.checkState(cameraImpl.j == null, null)
            cameraImpl.y(1)
            return
        }

        cameraImpl.A()
        cameraImpl.x(false)
        // u() runs only while d_3 equals 4.
        if (cameraImpl.d_3 == 4) {
            cameraImpl.u()
        }
    }

    private fun saveCapturedImage(
        request: u.u0_2,
        image: ImageProxy
    ) {
        CameraXExecutors.ioExecutor().execute(g1_2(image, request.a, image.imageInfo.rotationDegrees, request.b, CameraXExecutors.ioExecutor(), request.c))
    }

    private fun writeSavedImage(saver: g1_2, file: File) {
        var saveError: g1_2.b_2? = null
        var exception: Exception? = null
        var errorMessage = "Failed to write destination file."

        // IOException and IllegalArgumentException are both reported as FILE_IO_FAILED. Any other
        // exception propagates after the temporary file is deleted.
        try {
            if (saver.c.file != null) {
                FileOutputStream(saver.c.file).use { outputStream ->
                    val fileLock = outputStream.channel.lock()
                    saver.a(
                        file,
                        outputStream
                    )
                    fileLock.release()
                }
            }
        } catch (ex: IOException) {
            exception = ex
            saveError = g1_2.b_2.FILE_IO_FAILED
        } catch (ex: IllegalArgumentException) {
            exception = ex
            saveError = g1_2.b_2.FILE_IO_FAILED
        } finally {
            // 删除临时文件
            file.delete()
        }

        if (saveError != null) {
            // 处理保存错误
            saver.b(saveError, errorMessage, exception)
        } else {
            // If the executor rejects the saved callback, it is skipped with a log entry instead
            // of throwing.
            try {
                saver.d
                    .execute(o.i_2(saver, null, 6))
            } catch (ex: RejectedExecutionException) {
                j1_2.b(
                    "ImageSaver",
                    "Application executor rejected executing OnImageSavedCallback.onImageSaved callback. Skipping.",
                    null
                )
            }
        }
    }

    private fun notifyObserver(source: p1_2.b, observer: v.j0_2.a_2) {
        observer.a(source.owner)
    }

    private fun forwardSurfaceRequest(provider: Preview.SurfaceProvider, request: SurfaceRequest) {
        provider.onSurfaceRequested(request)
    }

    private fun provideSurface(consumer: Consumer<SurfaceRequest.Result>, surface: Surface) {
        consumer.accept(SurfaceRequest.Result.of(SurfaceRequest.Result.RESULT_WILL_NOT_PROVIDE_SURFACE, surface))
    }

    private fun saveHiddenImage(maker: HiddenImageMaker, bitmap: Bitmap) {

        // The name uses only hour, minute and second; a save at 14:05:09 becomes
        // "Image-14-05-09.png".
        val path: String? = LoadingDialogHolder.saveBitmap(
            bitmap, "/工具箱/隐藏图制作/",
            "Image-" + SimpleDateFormat("HH-mm-ss").format(Date()) + ".png"
        )
        // A null path means the bitmap was not saved. The media scan is then skipped and the
        // loading dialog is closed here.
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
        // get() blocks the current thread until the camera provider future completes.
        val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider
        val preview: Preview = Preview.Builder().build()
        val previewView: PreviewView? = activity.previewView
        preview.setSurfaceProvider(previewView?.surfaceProvider)

        val captureBuilder = ImageCapture.Builder()
        captureBuilder.setFlashMode(activity.flashMode)
        captureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
        activity.imageCapture = captureBuilder.build()

        val analysisBuilder = ImageAnalysis.Builder()
        analysisBuilder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        analysisBuilder.setOutputImageFormat(0)
        val imageAnalysis: ImageAnalysis = analysisBuilder.build()
        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(activity), o.m_2(activity, 6))

        // Binding failures are logged and not rethrown. The camera fields and the touch listener
        // are set only after a successful bind.
        try {
            cameraProvider.unbindAll()
            val boundCamera: Camera = cameraProvider.bindToLifecycle(
                activity,
                activity.cameraSelector,
                preview,
                activity.imageCapture,
                imageAnalysis
            )
            activity.cameraControl = boundCamera.cameraControl
            activity.cameraInfo = boundCamera.cameraInfo
            val touchListener = PinchTouchListener(activity)
            touchListener.callback = MagnifyTouchCallback(activity)
            val layout: FrameLayout? = activity.previewView
            layout?.setOnTouchListener(touchListener)
        } catch (e: Exception) {
            Log.e("CameraMagnifygActivity", "Use case binding failed", e)
        }
    }

    private fun showMagnifierFocusResult(
        future: ListenableFuture<*>,
        activity: NewMtCameraMaginActivity
    ) {

        try {
            // A failed future, a wrong result type, or a null focusImageView all end in the catch
            // block and are only logged.
            val focusResult = future.get() as FocusMeteringResult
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
