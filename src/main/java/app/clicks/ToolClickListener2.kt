/*
 * Routes click and checked-change events from many screens through one listener class. Each
 * instance holds a target object and an integer action code, and onClick casts the target to the
 * type that code expects before running that screen's handler. The code and the target's type must
 * match when the listener is built, because every branch casts with as, and a mismatch throws
 * ClassCastException only at click time. Codes 0 to 27 each select one case, and every other code
 * falls to the else branch, which expects a ToolThreeFragment.
 */
package app.clicks

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import picker.RendererFactory
import app.camera.BitmapTaskRunnable
import app.camera.CallbackAdapter
import app.camera.dispatch.DispatchRunnable
import app.handlers.PanelDialogFragment
import app.pdfconvert.ImagePdfPickCallback
import app.pdfconvert.ImagePdfRationaleCallback
import app.pdfconvert.PdfFragmentPickCallback
import app.pdfconvert.PdfFragmentRationaleCallback
import app.pdfconvert.PdfToolFragment
import app.pdfconvert.PolicyUrls
import app.setting.ToolFragment
import app.setting.ToolThreeFragment
import com.bumptech.glide.Glide
import com.ralrobex.pic_toolslibrary.AboutToolActivity
import com.ralrobex.pic_toolslibrary.ColorPictureActivity
import com.ralrobex.pic_toolslibrary.PCCompressActivity
import com.ralrobex.pic_toolslibrary.PicFeedBackActivity
import com.ralrobex.pic_toolslibrary.PicToolsSettingActivity
import com.ralrobex.pic_toolslibrary.PictureGreyActivity
import com.ralrobex.pic_toolslibrary.PictureHideActivity
import com.ralrobex.pic_toolslibrary.PicturePixelActivity
import com.ralrobex.pic_toolslibrary.PictureSketchActivity
import com.ralrobex.pic_toolslibrary.PictureTextActivity
import com.ralrobex.pic_toolslibrary.PolicyToolsActivity
import com.ralrobex.pic_toolslibrary.ToolsPictureBlurActivity
import com.ralrobex.pic_toolslibrary.pdf.AddPasswordToPdfActivity
import com.ralrobex.pic_toolslibrary.pdf.ImageToPdfActivity
import com.ralrobex.scanlibrary.camera.NewAlbumActivity
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity
import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity
import com.ralrobex.scanlibrary.img.ImgDetailsActivity
import com.ralrobex.scanlibrary.img.PicStyleActivity
import com.ralrobex.scanlibrary.img.VideoDetailsActivity
import com.cln.setting.FeedBackSettingActivity
import com.cln.setting.PolicyToolsSetActivity
import com.google.android.material.textfield.TextInputLayout
import com.yinhe.qingbiantong.R
import alerter.AlertBuilder
import colorpicker.ColorText
import dialog.InfoDialog
import forward.ForwardToSettingsHandler
import com.permissionx.guolindev.PermissionX
import com.flask.colorpicker.slider.AlphaSlider
import com.flask.colorpicker.slider.LightnessSlider
import androidx.camera.core.CameraSelector
import common.ChoiceDialog
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import common.LoadingDialogHolder
import common.Launchers
import colorpicker.PickerButtonListener
import common.PrivacyDialogFragment
import java.io.File

/**
 * Keeps no state of its own beyond target and action, so screens create one instance per view and
 * code. The target is typed Any and is only checked by the cast inside the chosen branch.
 */
class ToolClickListener2(val target: Any, val action: Int) : View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /** The settings switch of ToolFragment (action 1) or ToolThreeFragment (2): its state is kept under "isSetting". */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Any action other than 1 is treated as ToolThreeFragment. If preferences is null, the
        // safe calls skip the write and the switch state is not saved; apply writes in the
        // background.
        val preferences = if (action == 1) (target as ToolFragment).preferences else (target as ToolThreeFragment).preferences
        preferences?.edit()?.putBoolean("isSetting", isChecked)?.apply()
    }

    /**
     * Each branch handles one code and falls out of the when; only branch 11 returns early.
     */
    override fun onClick(view: View) {
      when(action) {
          0 -> { val activity = target as AboutToolActivity
        // Ten taps copy the device's Android ID to the clipboard
        activity.tapCount++
        if (activity.tapCount>=10) {
            // The counter lives on the activity, so it survives between listener calls. Resetting
            // it to zero means the next copy needs ten more taps, so taps 10 and 20 copy and tap
            // 11 does not.
            activity.tapCount = 0
            // If the lookup throws, runCatching yields an empty string, which is still copied and
            // shown in the toast.
            var deviceId= runCatching {Settings.System.getString(activity.contentResolver,
                Settings.Secure.ANDROID_ID)}.getOrElse { "" }
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // "Label" is only the clip's description; the ID is the clip's text.
            val clip = ClipData.newPlainText("Label", deviceId)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(activity, "已复制到粘贴板：$deviceId", Toast.LENGTH_LONG).show()
        }}
          1 -> { val activity = target as ColorPictureActivity
        val builder = ColorPickerDialogBuilder(view.context)
        builder.dialogBuilder.setTitle(activity.getString(R.string.图片颜色))
        // The picker opens on the activity's current fill colour, held in slot 0 of initialColors.
        builder.initialColors[0] = activity.fillColor
        builder.colorPickerView.setRenderer(RendererFactory.create(1))
        builder.colorPickerView.setDensity(12)
        // A listener instance from ColorPickerChangeListener is added to the picker view this
        // builder owns, so it hears colour changes while the dialog is open.
        builder.colorPickerView.colorChangedListeners.add(ColorPickerChangeListener.colorPicker)
        // The positive button gets the builder together with a CallbackAdapter that wraps the
        // activity with code 8.
        builder.dialogBuilder.setPositiveButton(activity.getString(R.string.确定), PickerButtonListener(builder, CallbackAdapter(activity, 8)))
        builder.dialogBuilder.setNegativeButton(activity.getString(R.string.取消), ColorDialogCancelListener.colorPicture)
        builder.colorEditEnabled = true
        builder.alphaSliderEnabled = false
        builder.colorPickerView.setColorEditTextColor(activity.resources.getColor(R.color.editTextColor))
        // Lay out the picker, sliders and hex edit field, then show the dialog
        val context = builder.dialogBuilder.context
        val pickerView = builder.colorPickerView
        val colors = builder.initialColors
        pickerView.setInitialColors(colors, builder.getStartOffset(colors))
        pickerView.setShowBorder(true)
        // -1 is MATCH_PARENT width, and the height is the slider-height dimension converted to
        // pixels.
        val lightnessParams = LinearLayout.LayoutParams(-1,
            ColorPickerDialogBuilder.dimenToPx(context, R.dimen.default_slider_height))
        val lightnessSlider = LightnessSlider(context)
        builder.lightnessSlider = lightnessSlider
        lightnessSlider.layoutParams = lightnessParams
        builder.pickerContainer.addView(builder.lightnessSlider)
        // The lightness slider is linked to the picker view and seeded with the same start colour,
        // so both show one colour from the start.
        pickerView.setLightnessSlider(builder.lightnessSlider)
        builder.lightnessSlider.setColor(builder.getStartColor(colors))
        builder.lightnessSlider.setShowBorder(true)
        // alphaSliderEnabled was set to false above, so this block is skipped for this dialog.
        if (builder.alphaSliderEnabled) {
            val alphaParams = LinearLayout.LayoutParams(-1,
                ColorPickerDialogBuilder.dimenToPx(context, R.dimen.default_slider_height))
            val alphaSlider = AlphaSlider(context)
            builder.alphaSlider = alphaSlider
            alphaSlider.layoutParams = alphaParams
            builder.pickerContainer.addView(builder.alphaSlider)
            pickerView.setAlphaSlider(builder.alphaSlider)
            builder.alphaSlider.setColor(builder.getStartColor(colors))
            builder.alphaSlider.setShowBorder(true)
        }
        if (builder.colorEditEnabled) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and the 8 dp top and bottom margins
            // space the field away from the sliders.
            val editParams = LinearLayout.LayoutParams(-1, -2)
            editParams.setMargins(LoadingDialogHolder.dpToPx(context, 0.0f), LoadingDialogHolder.dpToPx(context, 8.0f),
                LoadingDialogHolder.dpToPx(context, 0.0f), LoadingDialogHolder.dpToPx(context, 8.0f))
            val editRoot = View.inflate(context, R.layout.color_edit, null)
            val inputLayout = editRoot.findViewById<TextInputLayout>(R.id.textInputLayout)
            builder.colorEdit = editRoot.findViewById<EditText>(R.id.textInputEditText)
            builder.colorEdit.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
            builder.colorEdit.setSingleLine()
            builder.colorEdit.visibility = View.GONE
            // The length limit is 9 with the alpha slider and 7 without it, which leaves room for
            // two more hex digits when alpha is shown. Here the limit is 7.
            val maxLength = if (builder.alphaSliderEnabled) 9 else 7
            builder.colorEdit.filters = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(maxLength))
            // The TextInputLayout is added, not the bare EditText, so the field keeps its wrapper
            // from the inflated layout.
            builder.pickerContainer.addView(inputLayout, editParams)
            // The field starts with the same start colour in hex, including alpha only when the
            // alpha slider is on.
            builder.colorEdit.setText(ColorText.toHexString(builder.getStartColor(colors), builder.alphaSliderEnabled))
            pickerView.setColorEdit(builder.colorEdit)
        }
        // The AlertDialog is only created here, after the container holds every view added above.
        builder.dialogBuilder.create().show()}
          2 -> { val activity = target as PCCompressActivity
        activity.onBackPressed()}
          3 -> { val activity = target as PicFeedBackActivity
        activity.finish()}
          4 -> { val activity = target as PicToolsSettingActivity
        var intent = Intent(activity, PolicyToolsActivity::class.java)
        intent.putExtra("TITLE", activity.getString(R.string.user_url))
        // The extras TITLE and CONTENT carry the title string and PolicyUrls.userUrl to
        // PolicyToolsActivity.
        intent.putExtra("CONTENT", PolicyUrls.userUrl)
        activity.startActivity(intent)}
          5 -> { val activity = target as PictureGreyActivity
        // The pick callback is built around the activity, so the result of the launched picker can
        // reach it.
        Launchers.launch(activity, PictureGreyActivity.PickImageCallback(activity))}
          6 -> { val activity = target as PictureHideActivity
        Launchers.launch(activity, PictureHideActivity.PickImageCallback(activity))}
          7 -> { val activity = target as PicturePixelActivity
        activity.onBackPressed()}
          8 -> { val activity = target as PictureSketchActivity
        activity.onBackPressed()}
          9 -> { val activity = target as PictureTextActivity
        Launchers.launch(activity, PictureTextActivity.PickImageCallback(activity))}
          10 -> { val activity = target as PolicyToolsActivity
        activity.finish()}
          11 -> { val activity = target as ToolsPictureBlurActivity
        // Without a selected image, an alert is shown and the click ends before the loading
        // dialog, so no background task starts.
        if (activity.selectedImage == null) {
            AlertBuilder.of(activity).setTitle(R.string.温馨提示).setText(R.string.请先选择图片).setBackgroundColor(activity.resources.getColor(R.color.error)).show()
            return
        }
        // The loading dialog is shown before the worker thread starts. BitmapTaskRunnable with
        // code 12 then runs off the main thread.
        LoadingDialogHolder.show(activity)
        Thread(BitmapTaskRunnable(activity, 12)).start()}
          12 -> { val activity = target as AddPasswordToPdfActivity
        // Storage permissions are requested with an explanation shown first. A denial the user
        // cannot undo in-app is routed to the settings callback, and the pick callback runs with
        // the result. Android 13 and later grant no storage access, and the picker needs none.
        val request = PermissionX.init(activity).permissions(if (Build.VERSION.SDK_INT >= 33) emptyList() else listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
        request.explainReasonBeforeRequest = true
        request.explainReasonCallback = AddPasswordToPdfActivity.PrivacyRationaleCallback(activity)
        request.forwardToSettingsCallback = AddPasswordToPdfActivity.SettingsRedirectCallback(activity)
        request.request(AddPasswordToPdfActivity.PickPdfPermissionCallback(activity))}
          13 -> { val activity = target as ImageToPdfActivity
        // This is the same permission flow as action 12, but with the image-to-PDF callbacks and
        // the shared ForwardToSettingsHandler.
        val request = PermissionX.init(activity).permissions(if (Build.VERSION.SDK_INT >= 33) emptyList() else listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
        request.explainReasonBeforeRequest = true
        request.explainReasonCallback = ImagePdfRationaleCallback(activity)
        request.forwardToSettingsCallback = ForwardToSettingsHandler(activity)
        request.request(ImagePdfPickCallback(activity))}
          14 -> { val fragment = target as PdfToolFragment
        // PermissionX is started from the fragment itself, and the fragment is also passed to
        // every callback.
        val request = PermissionX.init(fragment).permissions(if (Build.VERSION.SDK_INT >= 33) emptyList() else listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
        request.explainReasonBeforeRequest = true
        request.explainReasonCallback = PdfFragmentRationaleCallback(fragment)
        request.forwardToSettingsCallback = ForwardToSettingsHandler(fragment)
        request.request(PdfFragmentPickCallback(fragment))}
          15 -> { val dialog = target as ChoiceDialog
        // The listener is told before the dialog is dismissed; a null listener just skips the
        // call.
        dialog.listener?.onCancelClick()
        dialog.dismiss()}
          16 -> { val fragment = target as PrivacyDialogFragment
        // Reports false to the callback before dismissing, and a null callback is skipped.
        fragment.callback?.onResult(false)
        fragment.dismiss()}
          17 -> { val activity = target as NewAlbumActivity
        // The path is removed from the list below whether or not the file delete succeeded.
        File(activity.photoPaths[activity.currentIndex]).delete()
        // Removes only the first occurrence of the deleted path
        activity.photoPaths = activity.photoPaths - activity.photoPaths[activity.currentIndex]
        if (activity.photoPaths.isEmpty()) {
            Toast.makeText(activity, "没有照片了！", Toast.LENGTH_SHORT).show()
            activity.finish()
        }else{
            // After removal, the photo that followed slides into currentIndex, so stepping back
            // shows the previous one, clamped to 0. For example, with [a,b,c] at index 1, deleting
            // b leaves [a,c] and shows a at index 0. At index 0, deleting a leaves [b,c], and
            // index -1 clamps to 0, showing b.
            activity.currentIndex--
            if (activity.currentIndex<0) activity.currentIndex=0
            Glide.with(activity)
                .load(activity.photoPaths[activity.currentIndex])
                .into(activity.photoView!!)
        }}
          18 -> { val activity = target as NewMtCameraMaginActivity
        // The back camera switches to the front one, and any other selector becomes the back one.
        // startCamera is called afterwards so it sees the new selector.
        activity.cameraSelector = if (CameraSelector.DEFAULT_BACK_CAMERA == activity.cameraSelector) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
        activity.startCamera()}
          19 -> { val activity = target as SpyglassToolsActivity
        // This is the same toggle as action 18, applied to SpyglassToolsActivity's own selector.
        activity.cameraSelector = if (CameraSelector.DEFAULT_BACK_CAMERA == activity.cameraSelector) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
        activity.startCamera()}
          20 -> { val dialog = target as InfoDialog
        (dialog.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text = dialog.resultString
        Toast.makeText(dialog.context, "复制成功", Toast.LENGTH_SHORT).show()}
          21 -> { val fragment = target as PanelDialogFragment
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state,
        // where a plain dismiss would throw.
        fragment.dismissAllowingStateLoss()}
          22 -> { val activity = target as ImgDetailsActivity
        // Details open only when an item is loaded; otherwise the click does nothing.
        if(activity.imageItem != null){
            activity.openDetails(true)
        }}
          23 -> { val activity = target as PicStyleActivity
        activity.finish()}
          24 -> { val activity = target as VideoDetailsActivity
        activity.playVideo(false, "video_play_all")}
          25 -> { val activity = target as FeedBackSettingActivity
        activity.finish()}
          26 -> { val activity = target as PolicyToolsSetActivity
        activity.finish()}
          27 -> { val fragment = target as ToolFragment
        // Action 27 and the else branch build the same intent from different fragment types, and
        // only action 27 logs the URL.
        var intent= Intent(fragment.requireContext(), PolicyToolsSetActivity::class.java)
        intent.putExtra("TITLE","隐私政策")
        intent.putExtra("CONTENT", PolicyUrls.policyUrl)
        Log.d("aaaaaaaaa","policyUrl>>"+PolicyUrls.policyUrl)
        fragment.requireContext().startActivity(intent)}
          else -> { val fragment = target as ToolThreeFragment
        // This branch is reached for every code not listed, including negatives and anything above
        // 27, so the target must then be a ToolThreeFragment.
        var intent= Intent(fragment.requireContext(), PolicyToolsSetActivity::class.java)
        intent.putExtra("TITLE","隐私政策")
        intent.putExtra("CONTENT", PolicyUrls.policyUrl)
        fragment.requireContext().startActivity(intent)}
      }
    }
}
