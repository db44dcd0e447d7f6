/*
 * Routes clicks from many screens through one listener: the actionId fixed at construction picks a
 * branch in onClick, and that branch casts target to the one screen or dialog type it expects, so
 * a mismatched pair throws ClassCastException on the first tap. Many branches only close a screen
 * or dismiss a dialog. Others check a selection and report through a coloured Alert from
 * AlertBuilder, start background work behind a loading dialog, request permissions, or post an OCR
 * request. All state read or changed (bitmaps, files, flags, counters) lives on the target, so the
 * listener keeps none of its own.
 */
package app.clicks

import alerter.AlertBuilder
import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.camera.dispatch.PicToolsRunnable
import androidx.camera.core.CameraSelector
import app.handlers.FileListFragment
import app.ocr.BankCardCallback
import app.ocr.HttpManager
import app.pdfconvert.StorageReasonCallback
import app.pdfconvert.ImageToPdfFragment
import app.pdfconvert.ImagePickPermissionCallback
import com.ralrobex.pic_toolslibrary.AboutToolActivity
import com.ralrobex.pic_toolslibrary.ColorPictureActivity
import com.ralrobex.pic_toolslibrary.PCCompressActivity
import com.ralrobex.pic_toolslibrary.PictureGreyActivity
import com.ralrobex.pic_toolslibrary.PictureHideActivity
import com.ralrobex.pic_toolslibrary.PictureLowPolyActivity
import com.ralrobex.pic_toolslibrary.PicturePixelActivity
import com.ralrobex.pic_toolslibrary.PictureSketchActivity
import com.ralrobex.pic_toolslibrary.ToolsPictureBlurActivity
import com.ralrobex.pic_toolslibrary.pdf.PdfToImageActivity
import com.ralrobex.pic_toolslibrary.pdf.PdfToImgConversionActivity
import com.ralrobex.pic_toolslibrary.pdf.base.SaveEndActivity
import com.ralrobex.scanlibrary.camera.BodyScanDetailsActivity
import com.ralrobex.scanlibrary.camera.CardScanActivity
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity
import com.ralrobex.scanlibrary.img.ImageSourceActivity
import com.ralrobex.scanlibrary.img.ImgDetailsActivity
import com.ralrobex.scanlibrary.img.PeoplePicActivity
import com.ralrobex.scanlibrary.img.SDSourcesActivity
import com.cln.setting.AboutToolSetActivity
import com.cln.setting.PolicyDefaultToolsSetActivity
import com.yinhe.qingbiantong.R
import common.Launchers
import common.LoadingDialogHolder
import common.MediaScanner
import common.PrivacyDialogFragment
import dialog.ConfirmDialog
import java.net.URLEncoder
import lowpoly.LowPolyThread
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import com.permissionx.guolindev.PermissionX
import forward.ForwardToSettingsHandler
import scanutil.ImageEncoder
import scanutil.ImageFileUtils

/**
 * target is typed Any because its meaning depends on actionId, and any id outside 0..24 falls to
 * the else branch and its cast.
 */
class ToolClickListener(val target: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // No code follows the when, so the explicit returns in some branches end onClick just as
        // falling through would.
        when (actionId) {
            0 -> {
                val activity = target as AboutToolActivity
                activity.finish()
            }

            1 -> {
                val activity = target as ColorPictureActivity
                activity.onBackPressed()
            }

            2 -> {
                val activity = target as PCCompressActivity
                // With no bitmap selected, only the warning Alert is shown, and the return keeps
                // selectedFile and the compressor from being touched.
                if (activity.selectedBitmap == null) {
                    // AlertBuilder.of fades out any Alert already attached to the window, and show
                    // posts the new Alert's attachment to the main looper, so it appears after
                    // this click returns. The builders returned inside apply can be ignored
                    // because each setter changes the same Alert.
                    AlertBuilder.of(activity).apply {
                        setTitle(R.string.warm_tips)
                        setText(R.string.please_select_pic)
                        setBackgroundColor(activity.getResources().getColor(R.color.error))
                        this.show()
                    }
                    return

                }
                try {
                    val fileName: String = activity.selectedFile.getName()
                    // The width and height bounds are the selected bitmap's own size, so a
                    // 4000x3000 pick keeps a 4000x3000 bound. The seek bar progress is passed as
                    // quality, and the output is always JPEG.
                    val compressor: PCCompressActivity.Compressor = PCCompressActivity.Compressor(activity, null).apply {
                        this.maxWidth = activity.selectedBitmap.getWidth().toFloat()
                        this.maxHeight = activity.selectedBitmap.getHeight().toFloat()
                        this.quality = activity.binding.qualitySeekBar.getProgress()
                        this.compressFormat = Bitmap.CompressFormat.JPEG
                        this.fileName = fileName
                        // The same directory string is built again for the success text and the
                        // media scan, so all three must change together.
                        this.destinationPath = activity.getFilesDir().getAbsolutePath() + "/toolsbox/compress/"
                    }
                    // compressedFile is assigned first because the preview and the size label
                    // below both read it.
                    activity.compressedFile = compressor.compressToFile(activity.selectedFile)
                    activity.binding.previewImage.setImageBitmap(
                        BitmapFactory.decodeFile(
                            activity.compressedFile.getAbsolutePath(),
                        ),
                    )
                    activity.binding.sizeText.setText(String.format("Size : %s", activity.formatFileSize(activity.compressedFile.length())))
                    AlertBuilder.of(activity).apply {
                        setTitle(R.string.quality_success)
                        setText(
                            "${activity.getString(R.string.save_to)}${activity.getFilesDir().getAbsolutePath()}/toolsbox/compress/$fileName",
                        )
                        setBackgroundColor(activity.getResources().getColor(R.color.success))
                        this.show()
                    }
                    // The scanner is created on the first successful compression and kept on the
                    // activity for later taps.
                    if (activity.mediaScanner == null) activity.mediaScanner = MediaScanner(activity)
                    // The whole compress directory is passed to the scan, not the single output
                    // file.
                    activity.mediaScanner.scan("${activity.getFilesDir().getAbsolutePath()}/toolsbox/compress/", "image/*")
                } catch (e: Exception) {
                    // Any exception from the try block ends in this short toast.
                    Toast.makeText(activity, "压缩失败", Toast.LENGTH_SHORT).show()
                }
                return
            }

            3 -> {
                val activity = target as PictureGreyActivity
                activity.onBackPressed()
            }

            4 -> {
                val activity = target as PictureHideActivity
                Launchers.launch(activity, PictureHideActivity.PickCallback(activity))
            }

            5 -> {
                val activity = target as PictureLowPolyActivity
                // The branches follow the selection state: no bitmap gives a red warning, an
                // unprocessed bitmap starts processing, and a processed one gives a green prompt
                // to pick again.
                if (activity.selectedBitmap == null) {
                    AlertBuilder.of(activity).apply {
                        setTitle("温馨提示")
                        setText("请先选择图片")
                        setBackgroundColor(Color.parseColor("#F44336"))
                        show()
                    }
                } else if (!activity.processed) {
                    // The loading dialog is shown before the thread starts, so it is already up
                    // when the work begins.
                    LoadingDialogHolder.show(activity)
                    LowPolyThread(activity).start()
                    // processed is set as soon as the thread starts, so later taps go to the
                    // prompt branch and never start a second LowPolyThread while it stays true.
                    activity.processed = true
                } else {
                    AlertBuilder.of(activity).apply {
                        setTitle("温馨提示")
                        setText("请重新选择图片")
                        setBackgroundColor(Color.parseColor("#4caf50"))
                        show()
                    }
                    activity.processed = true
                }
                return
            }

            6 -> {
                val activity = target as PicturePixelActivity
                if (activity.selectedBitmap == null) {
                    AlertBuilder.of(activity).apply {
                        setTitle(R.string.温馨提示)
                        setText(R.string.请先选择图片)
                        setBackgroundColor(activity.getResources().getColor(R.color.error))
                        this.show()
                    }
                    return
                }
                LoadingDialogHolder.show(activity)
                // The output file is created on this thread before the task is built. The seek bar
                // progress goes in as the task's last argument.
                val outputFile = activity.createOutputFile()
                activity.PixelTask(
                    activity.inputImage,
                    activity.inputSource,
                    outputFile,
                    activity.binding.pixelSeekBar.getProgress()
                ).start()
            }

            7 -> {
                val activity = target as PictureSketchActivity
                if (activity.selectedBitmap == null) {
                    AlertBuilder.of(activity).apply {
                        setTitle(R.string.温馨提示)
                        setText(R.string.请先选择图片)
                        setBackgroundColor(activity.getResources().getColor(R.color.error))
                        this.show()
                    }
                    return
                }
                LoadingDialogHolder.show(activity)
                // The sketch work runs on a new plain Thread rather than a pooled executor.
                Thread(PicToolsRunnable(activity, 11)).start()
            }

            8 -> {
                val activity = target as ToolsPictureBlurActivity
                Launchers.launch(activity, ImagePickCallback(activity))
            }

            9 -> {
                val fragment = target as ImageToPdfFragment
                val request = PermissionX.init(fragment).permissions(if (Build.VERSION.SDK_INT >= 33) emptyList() else listOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                ))
                // The reason callback is given a chance to run before the system dialog. Both
                // storage permissions are requested together, below Android 13, which grants
                // neither and whose picker needs none.
                request.explainReasonBeforeRequest = true
                // Both the reason callback and the settings handler are built around the same
                // fragment that made the request.
                request.explainReasonCallback = StorageReasonCallback(fragment)
                request.forwardToSettingsCallback = ForwardToSettingsHandler(fragment)
                // The grant result goes to ImagePickPermissionCallback, which also holds the
                // fragment.
                request.request(ImagePickPermissionCallback(fragment))
            }

            10 -> {
                val activity = target as PdfToImageActivity
                // Without a selected PDF the tap does nothing at all. With one, the wait toast is
                // shown even when a permission prompt comes next.
                if (activity.selectedPdf != null) {
                    Toast.makeText(activity, "请稍等，正在转化中", Toast.LENGTH_SHORT).show()
                    if (Build.VERSION.SDK_INT < 33 && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Conversion does not start here; the request code 100 is what the
                        // activity gets back in its permission result.
                        activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
                    } else {
                        activity.ConvertTask(null).execute()
                    }
                }
                return
            }

            11 -> {
                val activity = target as PdfToImgConversionActivity
                activity.finish()
            }

            12 -> {
                val activity = target as SaveEndActivity
                activity.finish()
            }

            13 -> {
                val fragment = target as PrivacyDialogFragment
                fragment.callback?.onResult(true)
                fragment.dismiss()
            }

            14 -> {
                val dialog = target as AlertDialog
                dialog.dismiss()
                return
            }

            15 -> {
                val activity = target as BodyScanDetailsActivity
                activity.finish()
            }

            16 -> {
                val activity = target as CardScanActivity
                // isEmpty treats a null selectPath and an empty one alike.
                if (TextUtils.isEmpty(activity.selectPath)) {
                    Toast.makeText(activity, "请先上传图片", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, "正在识别请稍后", Toast.LENGTH_SHORT).show()
                    // cardType 0 selects the first type string, and every other value selects the
                    // second.
                    val identity = if (activity.cardType == 0) "hk_mc_passport_front" else "tw_passport_front"
                    // The file at selectPath is compressed, read into bytes, encoded by
                    // ImageEncoder, URL-encoded as UTF-8, and sent as the form field image next to
                    // exitentrypermit_type.
                    val requestBody = RequestBody.create("application/x-www-form-urlencoded".toMediaTypeOrNull(), "image=" + URLEncoder.encode(ImageEncoder.encode(ImageFileUtils.readFileByBytes(ImageFileUtils.compressQuality(activity, activity.selectPath))), "UTF-8") + "&exitentrypermit_type=" + identity)
                    // With no view model, nothing is posted and the only feedback is the toast
                    // above.
                    activity.viewModel?.let { viewModel ->
                        // Without a token yet, the busy message is posted as the view model does.
                        val token = activity.tokenBean?.access_token
                        if (TextUtils.isEmpty(token)) {
                            viewModel.errorLiveData.postValue("操作频繁，请您稍后。")
                            // let is inline, so this return leaves onClick itself, not just the
                            // lambda.
                            return
                        }
                        val url = "rest/2.0/ocr/v1/HK_Macau_exitentrypermit" + "?access_token=" + token
                        // The relative URL is resolved by HttpManager, and BankCardCallback gets
                        // the view model to report the result.
                        HttpManager.getInstance().post(url, requestBody, BankCardCallback(viewModel))
                    }
                }
                return
            }

            17 -> {
                val activity = target as NewCameraMagnifygActivity
                // switch between the front and the back camera
                activity.cameraSelector = if (CameraSelector.DEFAULT_FRONT_CAMERA == activity.cameraSelector) {
                    CameraSelector.DEFAULT_BACK_CAMERA
                } else {
                    CameraSelector.DEFAULT_FRONT_CAMERA
                }
                // bindCamera runs after the assignment, so it binds with the new selector.
                activity.bindCamera()
            }

            18 -> {
                val dialog = target as ConfirmDialog
                // The confirm listener runs before dismiss, while the dialog is still attached,
                // and a null listener just dismisses.
                dialog.listener?.onConfirm()
                dialog.dismiss()
            }

            19 -> {
                val activity = target as ImageSourceActivity
                activity.finish()
            }

            20 -> {
                val fragment = target as FileListFragment
                val selected = fragment.selectedFiles
                // A null list and an empty one both lead to the toast.
                if (selected != null && selected.size > 0) {
                    fragment.processSelectedFiles(false)
                } else {
                    Toast.makeText(fragment.requireContext(), "请至少选中一个文件", Toast.LENGTH_SHORT).show()
                }
            }

            21 -> {
                val activity = target as ImgDetailsActivity
                activity.finish()
            }

            22 -> {
                val activity = target as PeoplePicActivity
                activity.finish()
            }

            23 -> {
                val activity = target as SDSourcesActivity
                activity.finish()
            }

            24 -> {
                val activity = target as AboutToolSetActivity
                // every tenth tap copies the android id to the clipboard
                if (++activity.clickCount >= 10) {
                    activity.clickCount = 0
                    // If reading the setting throws anything, the empty default is what gets
                    // copied and shown.
                    var androidId: String? = ""
                    try {
                        androidId = Settings.System.getString(activity.getContentResolver(), "android_id")
                    } catch (e: Throwable) {
                    }
                    // The string "clipboard" is the same key as Context.CLIPBOARD_SERVICE, which
                    // is why the result can be cast to ClipboardManager.
                    val clipboard = activity.getSystemService("clipboard") as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("Label", androidId))
                    Toast.makeText(activity, "已复制到粘贴板：" + androidId, Toast.LENGTH_LONG).show()
                }
            }

            else -> {
                // Ids with no branch of their own also land here, so their target must be this
                // activity.
                val activity = target as PolicyDefaultToolsSetActivity
                activity.finish()
            }
        }
    }
}
