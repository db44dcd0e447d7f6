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
import androidx.camera.view.j_2
import app.camera.BitmapTaskRunnable
import app.camera.CallbackAdapter
import app.camera.dispatch.DispatchRunnable
import app.handlers.PanelDialogFragment
import app.pdfconvert.ImagePdfPickCallback
import app.pdfconvert.ImagePdfRationaleCallback
import app.pdfconvert.PdfFragmentPickCallback
import app.pdfconvert.PdfFragmentRationaleCallback
import app.pdfconvert.PdfToolFragment
import app.pdfconvert.ViewBinder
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
import colors.ColorText
import dialogs.InfoDialog
import forward.ForwardToSettingsHandler
import com.permissionx.guolindev.PermissionX
import slider.AlphaSlider
import slider.LightnessSlider
import androidx.camera.core.CameraSelector
import support.FragmentSettingsCallback
import common.ChoiceDialog
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import common.LoadingDialogHolder
import common.Launchers
import widgets.PickerButtonListener
import common.PrivacyDialogFragment
import java.io.File

/**
 * Dispatches a click by action code. The target must be the exact type that the code's branch
 * casts to, or the cast throws ClassCastException. Any code not listed, including values above 27,
 * falls to the ToolThreeFragment branch.
 */
class ToolClickListener2(val target: Any, val action: Int) : View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /** The settings switch of ToolFragment (action 1) or ToolThreeFragment (2): its state is kept under "isSetting". */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val preferences = if (action == 1) (target as ToolFragment).preferences else (target as ToolThreeFragment).preferences
        preferences?.edit()?.putBoolean("isSetting", isChecked)?.apply()
    }

    override fun onClick(view: View) {
      when(action) {
          0 -> { val it = target as AboutToolActivity
        // Ten taps copy the device's Android ID to the clipboard
        it.tapCount++
        if (it.tapCount>=10) {
            // Resetting the counter means another ten taps are needed before the next copy.
            it.tapCount = 0
            // If the lookup throws, the empty string is copied and shown instead.
            var deviceId= runCatching {Settings.System.getString(it.contentResolver,
                Settings.Secure.ANDROID_ID)}.getOrElse { "" }
            val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", deviceId)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(it, "已复制到粘贴板：$deviceId", Toast.LENGTH_LONG).show()
        }}
          1 -> { val it = target as ColorPictureActivity
        val builder = ColorPickerDialogBuilder(view.context)
        builder.dialogBuilder.setTitle(it.getString(R.string.图片颜色))
        // Slot 0 holds the activity's current selection, so the dialog opens on that color.
        builder.initialColors[0] = it.fillColor
        builder.colorPickerView.setRenderer(j_2.o(1))
        builder.colorPickerView.setDensity(12)
        builder.colorPickerView.colorChangedListeners.add(WatermarkPickerChangeListener.colorPicker)
        builder.dialogBuilder.setPositiveButton(it.getString(R.string.确定), PickerButtonListener(builder, CallbackAdapter(it, 8)))
        builder.dialogBuilder.setNegativeButton(it.getString(R.string.取消), WatermarkDialogClickListener.colorPicture)
        builder.colorEditEnabled = true
        builder.alphaSliderEnabled = false
        builder.colorPickerView.setColorEditTextColor(it.resources.getColor(R.color.editTextColor))
        // Lay out the picker, sliders and hex edit field, then show the dialog
        val context = builder.dialogBuilder.context
        val pickerView = builder.colorPickerView
        val colors = builder.initialColors
        // Initial colors and the start offset go to the picker before any slider is linked. The
        // sliders below then read their start color from the same array.
        pickerView.setInitialColors(colors, builder.getStartOffset(colors))
        pickerView.setShowBorder(true)
        val lightnessParams = LinearLayout.LayoutParams(-1,
            ColorPickerDialogBuilder.dimenToPx(context, R.dimen.default_slider_height))
        val lightnessSlider = LightnessSlider(context)
        builder.lightnessSlider = lightnessSlider
        lightnessSlider.layoutParams = lightnessParams
        builder.pickerContainer.addView(builder.lightnessSlider)
        pickerView.setLightnessSlider(builder.lightnessSlider)
        // The lightness slider starts on the same color as the picker so both agree before the
        // first drag.
        builder.lightnessSlider.setColor(builder.getStartColor(colors))
        builder.lightnessSlider.setShowBorder(true)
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
            val editParams = LinearLayout.LayoutParams(-1, -2)
            editParams.setMargins(LoadingDialogHolder.dpToPx(context, 0.0f), LoadingDialogHolder.dpToPx(context, 8.0f),
                LoadingDialogHolder.dpToPx(context, 0.0f), LoadingDialogHolder.dpToPx(context, 8.0f))
            val editRoot = View.inflate(context, R.layout.color_edit, null)
            // The TextInputLayout, not the inflated root, is added to the container, and the
            // EditText sits inside it.
            val inputLayout = editRoot.findViewById<TextInputLayout>(R.id.textInputLayout)
            builder.colorEdit = editRoot.findViewById<EditText>(R.id.textInputEditText)
            builder.colorEdit.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
            builder.colorEdit.setSingleLine()
            builder.colorEdit.visibility = View.GONE
            // The alpha byte adds two hex characters to the text, so the field accepts two more
            // characters when the alpha slider is enabled.
            val maxLength = if (builder.alphaSliderEnabled) 9 else 7
            builder.colorEdit.filters = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(maxLength))
            builder.pickerContainer.addView(inputLayout, editParams)
            builder.colorEdit.setText(ColorText.toHexString(builder.getStartColor(colors), builder.alphaSliderEnabled))
            pickerView.setColorEdit(builder.colorEdit)
        }
        builder.dialogBuilder.create().show()}
          2 -> { val it = target as PCCompressActivity
        it.onBackPressed()}
          3 -> { val it = target as PicFeedBackActivity
        it.finish()}
          4 -> { val it = target as PicToolsSettingActivity
        var intent = Intent(it, PolicyToolsActivity::class.java)
        intent.putExtra("TITLE", it.getString(R.string.user_url))
        intent.putExtra("CONTENT", app.pdfconvert.ViewBinder.userUrl)
        it.startActivity(intent)}
          5 -> { val it = target as PictureGreyActivity
        Launchers.launch(it, PictureGreyActivity.PickImageCallback(it))}
          6 -> { val it = target as PictureHideActivity
        Launchers.launch(it, PictureHideActivity.PickImageCallback(it))}
          7 -> { val it = target as PicturePixelActivity
        it.onBackPressed()}
          8 -> { val it = target as PictureSketchActivity
        it.onBackPressed()}
          9 -> { val it = target as PictureTextActivity
        Launchers.launch(it, PictureTextActivity.PickImageCallback(it))}
          10 -> { val it = target as PolicyToolsActivity
        it.finish()}
          11 -> { val it = target as ToolsPictureBlurActivity
        // Without a selected image an alert is shown and the click ends before any loading dialog
        // or thread starts.
        if (it.selectedImage == null) {
            AlertBuilder.of(it).setTitle(R.string.温馨提示).setText(R.string.请先选择图片).setBackgroundColor(it.resources.getColor(R.color.error)).show()
            return
        }
        // The loading dialog is shown first, and the work then runs on a new thread so the UI
        // thread is not blocked.
        LoadingDialogHolder.show(it)
        Thread(BitmapTaskRunnable(it, 12)).start()}
          12 -> { val it = target as AddPasswordToPdfActivity
        // Storage permissions are requested with an explanation shown first. A denial the user
        // cannot undo in-app is routed to the settings callback, and the pick callback runs with
        // the result. Android 13 and later grant no storage access, and the picker needs none.
        val request = PermissionX.init(it).permissions(if (Build.VERSION.SDK_INT >= 33) emptyList() else listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
        request.explainReasonBeforeRequest = true
        request.explainReasonCallback = AddPasswordToPdfActivity.PrivacyRationaleCallback(it)
        request.forwardToSettingsCallback = AddPasswordToPdfActivity.SettingsRedirectCallback(it)
        request.request(AddPasswordToPdfActivity.PickPdfPermissionCallback(it))}
          13 -> { val it = target as ImageToPdfActivity
        val request = PermissionX.init(it).permissions(if (Build.VERSION.SDK_INT >= 33) emptyList() else listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
        request.explainReasonBeforeRequest = true
        request.explainReasonCallback = ImagePdfRationaleCallback(it)
        request.forwardToSettingsCallback = ForwardToSettingsHandler(it)
        request.request(ImagePdfPickCallback(it))}
          14 -> { val it = target as PdfToolFragment
        val request = PermissionX.init(it).permissions(if (Build.VERSION.SDK_INT >= 33) emptyList() else listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
        request.explainReasonBeforeRequest = true
        request.explainReasonCallback = PdfFragmentRationaleCallback(it)
        request.forwardToSettingsCallback = FragmentSettingsCallback(it)
        request.request(PdfFragmentPickCallback(it))}
          15 -> { val it = target as ChoiceDialog
        // The listener may be null. The dialog is dismissed either way.
        it.listener?.onCancelClick()
        it.dismiss()}
          16 -> { val it = target as PrivacyDialogFragment
        // The listener is told the user declined before the dialog closes.
        it.callback?.onResult(false)
        it.dismiss()}
          17 -> { val it = target as NewAlbumActivity
        // The file is deleted before the path leaves the list, so currentIndex must still point
        // inside photoPaths here.
        File(it.photoPaths[it.currentIndex]).delete()
        // Removes only the first occurrence of the deleted path
        it.photoPaths = it.photoPaths - it.photoPaths[it.currentIndex]
        // With no paths left the activity finishes, so no index into an empty list is attempted.
        if (it.photoPaths.isEmpty()) {
            Toast.makeText(it, "没有照片了！", Toast.LENGTH_SHORT).show()
            it.finish()
        }else{
            // Steps back to the previous photo. If index 0 was deleted, it is clamped back to 0,
            // so the photo that moved into the first slot is shown. For example, deleting index 0
            // of three photos shows the old index 1 at index 0.
            it.currentIndex--
            if (it.currentIndex<0) it.currentIndex=0
            Glide.with(it)
                .load(it.photoPaths[it.currentIndex])
                .into(it.photoView!!)
        }}
          18 -> { val it = target as NewMtCameraMaginActivity
        // Any selector other than the default back camera switches to the back camera. The camera
        // is restarted so the new choice takes effect.
        it.cameraSelector = if (CameraSelector.DEFAULT_BACK_CAMERA == it.cameraSelector) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
        it.startCamera()}
          19 -> { val it = target as SpyglassToolsActivity
        it.cameraSelector = if (CameraSelector.DEFAULT_BACK_CAMERA == it.cameraSelector) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
        it.startCamera()}
          20 -> { val it = target as InfoDialog
        (it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text = it.resultString
        Toast.makeText(it.context, "复制成功", Toast.LENGTH_SHORT).show()}
          21 -> { val it = target as PanelDialogFragment
        it.dismissAllowingStateLoss()}
          22 -> { val it = target as ImgDetailsActivity
        // Details open only once an image item is loaded; otherwise the click does nothing.
        if(it.imageItem != null){
            it.openDetails(true)
        }}
          23 -> { val it = target as PicStyleActivity
        it.finish()}
          24 -> { val it = target as VideoDetailsActivity
        it.playVideo(false, "video_play_all")}
          25 -> { val it = target as FeedBackSettingActivity
        it.finish()}
          26 -> { val it = target as PolicyToolsSetActivity
        it.finish()}
          27 -> { val it = target as ToolFragment
        // Both policy branches pass the same title and policyUrl, so they open the same page.
        var intent= Intent(it.requireContext(), PolicyToolsSetActivity::class.java)
        intent.putExtra("TITLE","隐私政策")
        intent.putExtra("CONTENT", ViewBinder.policyUrl)
        Log.d("aaaaaaaaa","policyUrl>>"+ViewBinder.policyUrl)
        it.requireContext().startActivity(intent)}
          else -> { val it = target as ToolThreeFragment
        var intent= Intent(it.requireContext(), PolicyToolsSetActivity::class.java)
        intent.putExtra("TITLE","隐私政策")
        intent.putExtra("CONTENT", ViewBinder.policyUrl)
        it.requireContext().startActivity(intent)}
      }
    }
}
