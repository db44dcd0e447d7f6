package app.camera.dispatch

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.hardware.Camera
import android.hardware.camera2.CaptureRequest
import android.media.MediaScannerConnection
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.widget.FrameLayout
import androidx.camera.view.PreviewView
import app.pdfconvert.n_2
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity
import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity
import com.ralrobex.scanlibrary.camera.view.FocusImageView
import app.camera.dispatch.s_2
import gesture.PreviewTouchListener
import image.HiddenImageMaker
import magnify.MagnifyTouchCallback
import util.LoadingDialogHolder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import app.camera.a1_2
import app.camera.e1_2
import app.camera.j0_2
import app.camera.k0_2
import app.camera.u0_2
import app.camera.v0_2
import u.d0
import u.g1_2
import u.j1_2
import u.o1_2
import u.p1_2
import u.x1_2
import u.y1_2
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

            2 -> triggerAePrecapture(target as o.j_2, payload as g0.b_2.a_2?)

            3 -> deliverToConsumer(target as v.e_2, payload as n_2?)

            4 -> detachUseCases(target as o.o_2, payload as Collection<y1_2>)

            5 -> finishSessionClose(target as e1_2, payload as a1_2)

            6 -> attachCompleter(target as t.c_2, payload as g0.b_2.a_2?)

            7 -> saveCapturedImage(target as u.s0_2.g_2, payload as u.e1_2)

            8 -> writeSavedImage(target as g1_2, payload as File)

            9 -> notifyObserver(target as p1_2.b, payload as v.j0_2.a_2)

            10 -> provideSurface(target as a1.a_2, payload as Surface)

            11 -> forwardSurfaceRequest(target as PreviewView.a, payload as x1_2)

            13 -> saveHiddenImage(target as HiddenImageMaker, payload as Bitmap)

            14 -> bindCameraUseCases(
                target as v6.a_2,
                payload as NewCameraMagnifygActivity
            )

            15 -> showMagnifierFocusResult(
                target as v6.a_2,
                payload as NewMtCameraMaginActivity
            )

            16 -> showSpyglassFocusResult(
                target as v6.a_2,
                payload as SpyglassToolsActivity
            )

            else -> requestPreviewFrame(
                target as h8.c_2,
                payload as h8.k_2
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
        completer: g0.b_2.a_2?
    ) {
        val focusControl: u0_2 = cameraControl.i
        // When the camera is inactive, no request is sent and the completer fails with an
        // exception. With a null completer, nothing is reported.
        if (!focusControl.d) {
            if (completer != null) {
                completer.c(u.j_2.a_2("Camera is not active."))
            }
            return
        }

        val builder = v.t_2.a_2()
        builder.c = 1
        builder.e = true

        val options: s0_2 = s0_2.B()
        val key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER
        val value = 1
        val implementationOption = n.a_2.t
        // The option id is the fixed prefix followed by the key name. A value of 1 for
        // CONTROL_AE_PRECAPTURE_TRIGGER is CONTROL_AE_PRECAPTURE_TRIGGER_START.
        val optionId = "camera2.captureRequest.option." + key.name
        options.D(v.b_2(optionId, Any::class.java, key), v.w_2.c_2.OPTIONAL, value)

        builder.c(n.a_2(w0_2.A(options)))

        builder.b(v0_2(focusControl, completer))

        focusControl.a.t(Collections.singletonList(builder.d()))
    }

    private fun attachCompleter(control: t.c_2, completer: g0.b_2.a_2?) {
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

    private fun detachUseCases(cameraImpl: o.o_2, useCases: Collection<y1_2>) {
        val detached = ArrayList<y1_2>()
        for (useCase in useCases) {
            // The lookup key is f() combined with hashCode(). It must be built exactly as when the
            // use case was attached, or it is never found and never detached.
            if (cameraImpl.a.c(useCase.f() + useCase.hashCode())) {
                val attachState: h1_2 = cameraImpl.a
                val useCaseId = useCase.f() + useCase.hashCode()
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
            // The surface field h is cleared once if any detached use case is an o1_2, the preview
            // type bound in bindCameraUseCases.
            if (useCase is o1_2) {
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
            val state = o.p_2.d(cameraImpl.d_3)
            // Branches on o.p_2.d(d_3). State 3 moves to 5 and calls n(false). States 2 and 5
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
                                    + androidx.appcompat.widget.e_2.l(cameraImpl.d_3),
                            null
                        )
                        return
                    }
                }
                val canceled = cameraImpl.g.a()
                cameraImpl.y(5)
                if (canceled) {
                    x.e_2.p(cameraImpl.s(), null)
                    cameraImpl.q()
                }
                return
            }
            x.e_2.p(cameraImpl.j == null, null)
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
        callback: u.s0_2.g_2,
        image: u.e1_2
    ) {
        val request = callback.e as u.u0_2
        request.e.n.execute(g1_2(image, request.a, image.j().d(), request.b, request.e.F, request.c))
    }

    private fun writeSavedImage(saver: g1_2, file: File) {
        var saveError: g1_2.b_2? = null
        var exception: Exception? = null
        var errorMessage = "Failed to write destination file."

        // IOException and IllegalArgumentException are both reported as FILE_IO_FAILED. Any other
        // exception propagates after the temporary file is deleted.
        try {
            if (saver.c.a != null) {
                FileOutputStream(saver.c.a).use { outputStream ->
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

    private fun forwardSurfaceRequest(provider: PreviewView.a, request: x1_2) {
        (provider.owner.h as PreviewView.a).a(request)
    }

    private fun provideSurface(consumer: a1.a_2, surface: Surface) {
        consumer.b(u.f_2(4, surface))
    }

    private fun saveHiddenImage(maker: HiddenImageMaker, bitmap: Bitmap) {

        // The name uses only hour, minute and second; a save at 14:05:09 becomes
        // "Image-14-05-09.png".
        val s: String? = LoadingDialogHolder.saveBitmap(
            bitmap, "/工具箱/隐藏图制作/",
            "Image-" + SimpleDateFormat("HH-mm-ss").format(Date()) + ".png"
        )
        // A null path means the bitmap was not saved. The media scan is then skipped and the
        // loading dialog is closed here.
        if (s != null) {
            // 尝试只通知系统媒体库
            MediaScannerConnection.scanFile(
                maker.context,
                arrayOf(s),
                null,
                HiddenImageMaker.ScanCallback(maker, s)
            )
        } else {
            LoadingDialogHolder.dialog.dismiss()
        }

    }

    private fun bindCameraUseCases(
        cameraProviderFuture: v6.a_2,
        activity: NewCameraMagnifygActivity
    ) {
        // get() blocks the current thread until the camera provider future completes.
        val future: Future<*> = cameraProviderFuture
        val cameraProvider = future.get() as androidx.camera.lifecycle.c_2
        val preview: o1_2 = o1_2.b_2().c()
        val previewView: PreviewView? = activity.previewView
        preview.z(previewView?.surfaceProvider)

        val captureBuilder = u.s0_2.c_2()
        captureBuilder.f(activity.captureOption)
        captureBuilder.e(1)
        activity.imageCapture = captureBuilder.c()

        val analysisBuilder = d0.c_2()
        analysisBuilder.f(0)
        analysisBuilder.e(0)
        val imageAnalysis: d0 = analysisBuilder.c()
        imageAnalysis.x(s0.a_2.b(activity), o.m_2(activity, 6))

        // Binding failures are logged and not rethrown. The camera fields and the touch listener
        // are set only after a successful bind.
        try {
            cameraProvider.c()
            val boundCamera: u.h_2 = cameraProvider.a(
                activity,
                activity.cameraSelector,
                preview,
                activity.imageCapture,
                imageAnalysis
            )
            activity.camera = boundCamera.b()
            activity.cameraInfo = boundCamera.d()
            val touchListener = PreviewTouchListener(activity)
            touchListener.callback = MagnifyTouchCallback(activity)
            val layout: FrameLayout? = activity.previewView
            layout?.setOnTouchListener(touchListener)
        } catch (e: Exception) {
            Log.e("CameraMagnifygActivity", "Use case binding failed", e)
        }
    }

    private fun showMagnifierFocusResult(
        future: v6.a_2,
        activity: NewMtCameraMaginActivity
    ) {

        try {
            // A failed future, a wrong result type, or a null focusImageView all end in the catch
            // block and are only logged.
            val focusResult = (future as Future<*>).get() as u.z_2
            if (focusResult.a) {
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
        future: v6.a_2,
        activity: SpyglassToolsActivity
    ) {
        try {
            val focusResult = (future as Future<*>).get() as u.z_2
            if (focusResult.a) {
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

    private fun requestPreviewFrame(cameraInstance: h8.c_2, callback: h8.k_2) {
        val manager: h8.d = cameraInstance.c
        val camera: Camera? = manager.a
        // The one-shot preview callback is registered only when a camera exists and e is set.
        // Otherwise the callback is never invoked.
        if (camera != null && manager.e) {
            val previewCallback: h8.d.a_2 = manager.m
            // The callback is stored before registration so the next preview frame goes to this
            // request.
            previewCallback.a = callback
            camera.setOneShotPreviewCallback(previewCallback)
        }
    }
}
