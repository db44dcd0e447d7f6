/*
 * Routes a click to one of many screens' actions, using a single View.OnClickListener class shared
 * across activities, fragments and dialogs. Each instance holds a target object and an integer
 * action id, and onClick casts the target to the type that id expects before acting on it. The
 * pairing of id and target type is not checked when the dispatcher is built, so a mismatched
 * target throws ClassCastException only when the view is clicked. Branches close screens, swap
 * layouts, check input before starting background bitmap work behind a loading dialog, build a
 * color picker, request storage permissions, and decode an image sized to its view. Instances
 * share no state; every value is read from the target at click time.
 */
package app.clicks

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import app.bill.account.AccountMainActivity
import alerter.AlertBuilder
import app.camera.BitmapTaskRunnable
import app.camera.CallbackAdapter
import app.camera.MultiTaskRunnable
import app.camera.listener.CardScanDialogHandler
import app.pdfconvert.PdfToImageFragment
import com.ralrobex.pic_toolslibrary.CaptureScanActivity
import com.ralrobex.pic_toolslibrary.PCCompressActivity
import com.ralrobex.pic_toolslibrary.PicFeedBackActivity
import com.ralrobex.pic_toolslibrary.PictureGreyActivity
import com.ralrobex.pic_toolslibrary.PictureLowPolyActivity
import com.ralrobex.pic_toolslibrary.PictureNineActivity
import com.ralrobex.pic_toolslibrary.PicturePixelActivity
import com.ralrobex.pic_toolslibrary.PictureSketchActivity
import com.ralrobex.pic_toolslibrary.PictureTextActivity
import com.ralrobex.pic_toolslibrary.ToolsPictureBlurActivity
import com.ralrobex.pic_toolslibrary.ToolsWaterMarkActivity
import com.ralrobex.pic_toolslibrary.pdf.PdfToImageActivity
import com.ralrobex.pic_toolslibrary.pdf.base.SaveEndActivity
import com.ralrobex.scanlibrary.camera.CardScanActivity
import com.ralrobex.scanlibrary.img.ImgDetailsActivity
import com.ralrobex.scanlibrary.img.VideoDetailsActivity
import com.cln.setting.AboutToolSetActivity
import com.cln.setting.FeedBackSettingActivity
import com.xian.bc.accounts.ui.AddAccountActivity
import com.yinhe.qingbiantong.R

import common.ChoiceDialog
import common.Launchers
import common.LoadingDialogHolder
import dialog.ConfirmDialog
import dialog.InfoDialog
import com.permissionx.guolindev.PermissionX
import colorpicker.PickerButtonListener
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import picker.RendererFactory

class ClickDispatcher(
    val target: Any,
    val actionId: Int,
) : View.OnClickListener {

    /**
     * The clicked view is used only by branch 10, for its context; every other branch works from
     * target alone.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val activity = target as CaptureScanActivity
                activity.finish()
            }

            1 -> {
                val activity = target as PCCompressActivity
                Launchers.launch(activity, PCCompressActivity.LaunchCallback(activity))
            }

            2 -> {
                val activity = target as PicFeedBackActivity
                // Hides the first feedback layout and shows the second. Both ids must exist in the
                // activity's layout, or the visibility assignment throws on a null view.
                activity.findViewById<LinearLayout>(R.id.feed_back_layout_1).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.feed_back_layout_2).visibility = View.VISIBLE
            }

            3 -> {
                val activity = target as PictureGreyActivity
                // Without a selected image, only an alert is shown and no work starts.
                if (activity.selectedImage == null) {
                    val alert = AlertBuilder.of(activity)
                    alert.setTitle(R.string.温馨提示)
                    alert.setText(R.string.请先选择图片)
                    alert.setBackgroundColor(activity.resources.getColor(R.color.error))
                    alert.show()
                } else {
                    // The loading dialog is shown on the UI thread before the worker starts;
                    // closing it is left to code outside this method.
                    LoadingDialogHolder.show(activity)
                    Thread(BitmapTaskRunnable(activity, 6)).start()
                }
            }

            4 -> {
                val activity = target as PictureLowPolyActivity
                Launchers.launch(activity, PictureLowPolyActivity.LaunchCallback(activity))
            }

            5 -> {
                val activity = target as PictureNineActivity
                activity.onBackPressed()
            }

            6 -> {
                val activity = target as PicturePixelActivity
                Launchers.launch(activity, PicturePixelActivity.LaunchCallback(activity))
            }

            7 -> {
                val activity = target as PictureSketchActivity
                Launchers.launch(activity, PictureSketchActivity.LaunchCallback(activity))
            }

            8 -> {
                val activity = target as PictureTextActivity
                // Checks run in order: empty text first, then a missing image. Empty text sets the
                // error on the input layout and skips the image check, and rendering starts only
                // when both pass.
                if (TextUtils.isEmpty(activity.binding.inputText.text)) {
                    activity.binding.inputLayout.error = activity.getString(R.string.请输入文字内容)
                    activity.binding.inputLayout.isErrorEnabled = true
                } else if (activity.selectedImage == null) {
                    val alert = AlertBuilder.of(activity)
                    alert.setTitle(R.string.温馨提示)
                    alert.setText(R.string.请先选择图片)
                    alert.setBackgroundColor(activity.resources.getColor(R.color.error))
                    alert.show()
                } else {
                    LoadingDialogHolder.show(activity)
                    // The output file is created on the UI thread before the worker starts. The
                    // worker gets the color, source bitmap, style, text as a String and seek bar
                    // progress as an Int, all read at click time.
                    val file = activity.createOutputFile()
                    activity.CreateImageThread(
                        activity.textColor,
                        activity.sourceBitmap,
                        file,
                        activity.textStyle,
                        activity.binding.inputText.text.toString(),
                        activity.binding.sizeSeekBar.progress,
                    ).start()
                }
            }

            9 -> {
                val activity = target as ToolsPictureBlurActivity
                activity.onBackPressed()
            }

            10 -> {
                val activity = target as ToolsWaterMarkActivity
                val context = view.context
                val builder = ColorPickerDialogBuilder(context)
                val title = activity.getString(R.string.shuiying_color)
                builder.dialogBuilder.setTitle(title)
                // Seeds the first initial color slot with the current watermark color, so the
                // picker opens on it.
                builder.initialColors[0] = activity.textColor
                val renderer = RendererFactory.create(1)
                builder.colorPickerView.setRenderer(renderer)
                builder.colorPickerView.setDensity(12)
                // Adds the instance held by ColorPickerChangeListener.waterMarkPicker, so every
                // dialog built here registers the same listener object.
                builder.colorPickerView.colorChangedListeners.add(ColorPickerChangeListener.waterMarkPicker)
                val okText = activity.getString(R.string.ok_txt)
                val callback = CallbackAdapter(activity, 10)
                // The positive button gets the builder together with the callback, so pressing OK
                // can read the chosen color from the builder and hand it to a CallbackAdapter
                // tagged 10.
                builder.dialogBuilder.setPositiveButton(okText, PickerButtonListener(builder, callback))
                val cancelText = activity.getString(R.string.cancel_txt)
                builder.dialogBuilder.setNegativeButton(cancelText, ColorDialogCancelListener.waterMark)
                // Slider flags are set before build(), which creates the dialog from the builder's
                // current settings.
                builder.lightnessSliderEnabled = true
                builder.alphaSliderEnabled = false
                val color = activity.resources.getColor(R.color.editTextColor)
                builder.colorPickerView.setColorEditTextColor(color)
                builder.build().show()
            }

            11 -> {
                val activity = target as PdfToImageActivity
                // Below API 33 both legacy storage permissions are requested; from 33 on the list
                // is empty.
                val request = PermissionX.init(activity)
                    .permissions(if (Build.VERSION.SDK_INT >= 33) emptyList() else listOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"))
                // Shows the explanation callback before the system prompt appears. Android 13 and
                // later grant no storage access, and the picker needs none.
                request.explainReasonBeforeRequest = true
                request.explainReasonCallback = PdfToImageActivity.ExplainCallback(activity)
                // PermissionX calls this when the user must grant access from system settings, and
                // PickPdfCallback receives the final result.
                request.forwardToSettingsCallback = PdfToImageActivity.ForwardCallback(activity)
                request.request(PdfToImageActivity.PickPdfCallback(activity))
            }

            12 -> {
                val fragment = target as PdfToImageFragment
                // Nothing happens until a PDF has been selected.
                if (fragment.selectedPdf != null) {
                    // Below API 33 without write permission, this branch only asks for it. Whether
                    // conversion then starts depends on the fragment's permission result handling,
                    // which must match request code 100.
                    if (Build.VERSION.SDK_INT < 33 && fragment.requireActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        fragment.requestPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 100)
                    } else {
                        fragment.ConvertTask(null).execute()
                    }
                }
            }

            13 -> {
                val activity = target as SaveEndActivity
                // Throws if the activity's imageView has not been set.
                val imageView = activity.imageView!!
                val imagePath = activity.imagePath
                // Decode bounds first to choose a sample size that fits the view
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(imagePath, options)
                // The view's measured size is the target, so the view must already have been
                // measured.
                val reqWidth = imageView.measuredWidth
                val reqHeight = imageView.measuredHeight
                val height = options.outHeight
                val width = options.outWidth
                var inSampleSize = 1
                // Doubles the sample size while both halved dimensions still reach the view size,
                // so the decoded image stays at least as large as the view. Example: a 4000x3000
                // image for a 1000x750 view gives halves 2000x1500. Size 1 passes and goes to 2,
                // size 2 passes (1000>=1000, 750>=750) and goes to 4, and at size 4 the check
                // 500>=1000 fails. The result is a 1000x750 decode.
                if (height > reqHeight || width > reqWidth) {
                    val halfHeight = height / 2
                    val halfWidth = width / 2
                    while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                        inSampleSize *= 2
                    }
                }
                options.inSampleSize = inSampleSize
                options.inJustDecodeBounds = false
                imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath, options))
                // The bitmap is read back from the drawable that setImageBitmap just installed,
                // which is why the BitmapDrawable cast holds.
                val bitmap = (imageView.drawable as BitmapDrawable).bitmap
                LoadingDialogHolder.show(activity)
                Thread(BitmapTaskRunnable(activity, bitmap, 15)).start()
            }

            14 -> {
                val dialog = target as ChoiceDialog
                // The listener is optional and runs before dismissal; the dialog closes whether or
                // not one is set.
                dialog.listener?.onConfirm()
                dialog.dismiss()
            }

            15 -> {
                val activity = target as CardScanActivity
                // The picture is taken only after permission has been confirmed; otherwise a
                // ConfirmDialog is shown and its handler takes over.
                if (activity.permissionConfirmed) {
                    activity.takePicture()
                } else {
                    val dialog = ConfirmDialog(activity, R.style.dialog)
                    dialog.show()
                    // The listener is set after show(). Branch 16 reads it only when confirm is
                    // tapped, so it just has to be in place before the user taps.
                    dialog.listener = CardScanDialogHandler(activity)
                }
            }

            16 -> {
                val dialog = target as ConfirmDialog
                // Same order as branch 14: the listener runs first, then the dialog closes even
                // when no listener is set.
                dialog.listener?.onConfirm()
                dialog.dismiss()
            }

            17 -> {
                val dialog = target as InfoDialog
                dialog.dismiss()
            }

            18 -> {
                val activity = target as ImgDetailsActivity
                // Calls the activity's delete with false; its behavior is defined in
                // ImgDetailsActivity.
                activity.deleteImage(false)
            }

            19 -> {
                val activity = target as VideoDetailsActivity
                // Passes true and the "video_del" key to the activity's delete; their handling is
                // defined in VideoDetailsActivity.
                activity.deleteVideo(true, "video_del")
            }

            20 -> {
                val activity = target as AboutToolSetActivity
                activity.finish()
            }

            21 -> {
                val activity = target as FeedBackSettingActivity
                // Same layout swap as branch 2, on the settings feedback screen; both ids must
                // exist in its layout.
                activity.findViewById<LinearLayout>(R.id.feed_back_layout_1).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.feed_back_layout_2).visibility = View.VISIBLE
            }

            else -> {
                // Catches every id not listed above, including negative ones, so any such
                // dispatcher must target AccountMainActivity.
                val activity = target as AccountMainActivity
                // Closes the popup if one is showing, then opens AddAccountActivity with a
                // viewType extra of 0.
                activity.popupWindow?.dismiss()
                val intent = Intent(activity, AddAccountActivity::class.java)
                intent.putExtra("viewType", 0)
                activity.startActivity(intent)
            }
        }
    }
}
