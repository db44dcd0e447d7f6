/*
 * Routes many unrelated callbacks through one class: the constructor stores a target object and an
 * int kind, and each interface method casts target to the type its kind selects, then acts on that
 * object. The kind must match the target's runtime type, or the cast throws ClassCastException.
 * apply, onClick and attachCompleter switch on kind and send any kind without its own case to
 * their default branch. onSessionConfigured, onCommitContent and analyze ignore kind, and analyze
 * never reads target. No state is kept beyond the two final fields.
 */
package app.camera;

import android.content.ClipData;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.view.PreviewStreamStateObserver;
import androidx.camera.view.PreviewView;

import cameracore.CameraRegistry;
import cameracore.ManagedSurface;
import colorpicker.ColorPickerClickListener;
import com.ralrobex.pic_toolslibrary.ColorPictureActivity;
import com.ralrobex.pic_toolslibrary.PictureTextActivity;
import com.ralrobex.pic_toolslibrary.ToolsWaterMarkActivity;
import com.yinhe.qingbiantong.R;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import databinding.ToolsWaterMarkBinding;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.arch.core.util.Function;
import com.google.common.util.concurrent.ListenableFuture;
import futures.FutureUtils;
import grid.GridSplitter;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import interop.CaptureRequestControl;
import tasks.SwitchRunnable;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import com.watermark.androidwm.bean.WatermarkImage;
import paint.WatermarkParams;
import com.watermark.androidwm.Watermark;

import java.util.ArrayList;
import java.util.Objects;

public final class CallbackAdapter implements
        SessionCallbacks.SequenceListener,
        CallbackToFutureAdapter.Resolver,
        Function,
        InputConnectionCompat.OnCommitContentListener,
        ColorPickerClickListener,
        ImageAnalysis.Analyzer {


    /**
     * Selects the branch in apply, onClick and attachCompleter; a value with no case of its own
     * takes the default branch, so its target must suit that branch's type.
     */
    public final int kind;

    /**
     * Object the callbacks act on; its runtime type must match kind, e.g. kind 6 in apply needs a
     * PreviewStreamStateObserver and kind 3 in attachCompleter a CameraRegistry.
     */
    public final Object target;

    public CallbackAdapter(Object outer, int kind) {
        this.kind = kind;
        this.target = outer;
    }

    @Override
    public Object apply(Object input) {
        // Kind 6 ignores input and reports STREAMING; every other kind treats target as a
        // GridSplitter and input as a Bitmap to split into nine tiles.
        switch(this.kind) {
            case 6:
                PreviewStreamStateObserver observer = (PreviewStreamStateObserver)this.target;
                observer.updatePreviewStreamState(PreviewView.StreamState.STREAMING);
                return null;
            default:
                GridSplitter splitter = (GridSplitter)this.target;
                Bitmap bitmap = (Bitmap) input;
                // Only checks that the splitter is non-null; the tiling below never uses it.
                Objects.requireNonNull(splitter);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // 3x3 grid: each tile is 667/2049 of the image, gaps are 24/2049
                int tileWidth = (width * 667) / 2049;
                int tileHeight = (height * 667) / 2049;
                // Trace for a 2049-wide bitmap: tileWidth 667 and gapX 24, so columns start at x
                // 0, 691 and 1382, and the last one ends exactly at 2049. Integer division only
                // rounds down, so with width 1000 (tile 325, gap 11) the last column ends at 997
                // and never passes the edge.
                int gapX = (width * 24) / 2049;
                int gapY = (height * 24) / 2049;
                ArrayList tiles = new ArrayList();
                for (int row = 0; row < 3; row++) {
                    for (int column = 0; column < 3; column++) {
                        // Tiles are added row by row, left to right, so index 0 is the top-left
                        // tile and index 8 the bottom-right one.
                        tiles.add(Bitmap.createBitmap(bitmap, (gapX + tileWidth) * column, (gapY + tileHeight) * row, tileWidth, tileHeight));
                    }
                }
                return tiles;
        }
    }

    /**
     * Ignores kind and the session arguments; target must be a CaptureSessionController.
     */
    public void onSessionConfigured(CameraCaptureSession cameraCaptureSession, int i, boolean aborted) {
        CaptureSessionController session = (CaptureSessionController)this.target;
        // State is read and completeRelease is called under the controller's lock, so another
        // thread holding that lock cannot change state between the check and the release.
        synchronized (session.lock) {
            // Only state 5 triggers completeRelease; any other state leaves the session untouched.
            if (session.state == 5) {
                session.completeRelease();
            }
        }
    }

    public void onClick(DialogInterface dialogInterface, int color, Integer[] allColors) {
        // Each branch stores the picked color on its activity and tints a color card; the dialog
        // and allColors are not used.
        switch (this.kind) {
            case 8:
                ColorPictureActivity colorPictureActivity = (ColorPictureActivity)this.target;
                colorPictureActivity.fillColor = color;
                colorPictureActivity.colorCard.setCardBackgroundColor(color);
                // The fill bitmap is rebuilt at the current seek bar sizes, so both progress
                // values must be above zero, since createBitmap rejects a zero width or height.
                Bitmap colorBitmap = Bitmap.createBitmap(colorPictureActivity.widthSeekBar.getProgress(), colorPictureActivity.heightSeekBar.getProgress(), Bitmap.Config.ARGB_8888);
                colorPictureActivity.bitmap = colorBitmap;
                colorBitmap.eraseColor(colorPictureActivity.fillColor);
                colorPictureActivity.imageView.setImageBitmap(colorPictureActivity.bitmap);
                break;
            case 9:
                PictureTextActivity pictureTextActivity = (PictureTextActivity)this.target;
                // Only stores the color and tints the card; no preview is redrawn here.
                pictureTextActivity.textColor = color;
                pictureTextActivity.binding.colorCard.setCardBackgroundColor(color);

                break;
            default:
                ToolsWaterMarkActivity toolsWaterMarkActivity = (ToolsWaterMarkActivity)this.target;
                // binding is re-read and checked before each use; a null binding makes
                // checkNotNull throw NullPointerException.
                Intrinsics.checkNotNullParameter(toolsWaterMarkActivity, "this$0");
                toolsWaterMarkActivity.textColor = color;
                ToolsWaterMarkBinding colorBinding = toolsWaterMarkActivity.binding;
                Intrinsics.checkNotNull(colorBinding);
                colorBinding.colorCard.setCardBackgroundColor(color);

                ToolsWaterMarkBinding inputBinding = toolsWaterMarkActivity.binding;
                Intrinsics.checkNotNull(inputBinding);
                // With empty input, the field shows an error and the preview falls back to the
                // unmarked bitmap, and nothing is rendered.
                if (TextUtils.isEmpty(String.valueOf(inputBinding.inputText.getText()))) {
                    ToolsWaterMarkBinding errorBinding = toolsWaterMarkActivity.binding;
                    Intrinsics.checkNotNull(errorBinding);
                    errorBinding.inputLayout.setError(toolsWaterMarkActivity.getString(R.string.please_input_shuiying));
                    ToolsWaterMarkBinding errorEnableBinding = toolsWaterMarkActivity.binding;
                    Intrinsics.checkNotNull(errorEnableBinding);
                    errorEnableBinding.inputLayout.setErrorEnabled(true);
                    ToolsWaterMarkBinding previewBinding = toolsWaterMarkActivity.binding;
                    Intrinsics.checkNotNull(previewBinding);
                    previewBinding.preview.setImageBitmap(toolsWaterMarkActivity.bitmap);
                    break;
                } else {
                    ToolsWaterMarkBinding toggleBinding = toolsWaterMarkActivity.binding;
                    Intrinsics.checkNotNull(toggleBinding);
                    int checkedButtonId = toggleBinding.typeGroup.getCheckedButtonId();
                    // The checked type button picks the text: b1 uses it as is, b2 appends one
                    // newline and b3 appends two; with none of these checked, text keeps its
                    // previous value.
                    if (checkedButtonId != R.id.b1) {
                        if (checkedButtonId == R.id.b2) {
                            StringBuilder sb = new StringBuilder();
                            ToolsWaterMarkBinding lineBinding = toolsWaterMarkActivity.binding;
                            Intrinsics.checkNotNull(lineBinding);
                            sb.append((Object) lineBinding.inputText.getText());
                            sb.append('\n');
                            toolsWaterMarkActivity.text = sb.toString();
                        } else if (checkedButtonId == R.id.b3) {
                            StringBuilder sb2 = new StringBuilder();
                            ToolsWaterMarkBinding doubleLineBinding = toolsWaterMarkActivity.binding;
                            Intrinsics.checkNotNull(doubleLineBinding);
                            sb2.append((Object) doubleLineBinding.inputText.getText());
                            sb2.append("\n\n");
                            toolsWaterMarkActivity.text = sb2.toString();
                        }
                    } else {
                        ToolsWaterMarkBinding singleLineBinding = toolsWaterMarkActivity.binding;
                        Intrinsics.checkNotNull(singleLineBinding);
                        toolsWaterMarkActivity.text = String.valueOf(singleLineBinding.inputText.getText());
                    }
                    // Render settings come from the seek bars (size, horizontal position, alpha)
                    // plus the chosen color.
                    WatermarkParams watermarkParams = new WatermarkParams(toolsWaterMarkActivity.text);
                    watermarkParams.textColor = toolsWaterMarkActivity.textColor;
                    ToolsWaterMarkBinding sizeBinding = toolsWaterMarkActivity.binding;
                    Intrinsics.checkNotNull(sizeBinding);
                    watermarkParams.textSize = sizeBinding.sizeSeekBar.getProgress();
                    ToolsWaterMarkBinding positionBinding = toolsWaterMarkActivity.binding;
                    Intrinsics.checkNotNull(positionBinding);
                    watermarkParams.position.x = (double) positionBinding.positionSeekBar.getProgress();
                    ToolsWaterMarkBinding alphaBinding = toolsWaterMarkActivity.binding;
                    Intrinsics.checkNotNull(alphaBinding);
                    watermarkParams.textAlpha = alphaBinding.alphaSeekBar.getProgress();
                    toolsWaterMarkActivity.params = watermarkParams;
                    Bitmap bitmap = toolsWaterMarkActivity.bitmap;
                    ArrayList<WatermarkParams> texts = new ArrayList<>();
                    ArrayList<WatermarkImage> images = new ArrayList<>();
                    WatermarkParams params = toolsWaterMarkActivity.params;
                    Intrinsics.checkNotNull(params);
                    // Renders onto the activity's bitmap with empty image and text lists alongside
                    // params; the output goes to the preview, and the activity's bitmap field is
                    // not reassigned.
                    Watermark watermarkRenderer = new Watermark(toolsWaterMarkActivity, bitmap, null, images, params, texts, true);
                    ToolsWaterMarkBinding resultBinding = toolsWaterMarkActivity.binding;
                    Intrinsics.checkNotNull(resultBinding);
                    resultBinding.preview.setImageBitmap(watermarkRenderer.getOutputImage());
                    break;
                }
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Each branch returns a string that CallbackToFutureAdapter uses as the future's debug
        // tag; the completer is stored or handed on so it can be completed later.
        switch (this.kind) {
            case 1:
                QuirkCaptureSession session = (QuirkCaptureSession)this.target;
                // Stored on the session; the future finishes only when the session's code
                // completes this completer.
                session.closingSurfacesCompleter = completer;
                return "ClosingDeferrableSurfaceFuture[session=" + session + "]";
            case 2:
                CaptureRequestControl control = (CaptureRequestControl)this.target;
                // Completion is handed to a SwitchRunnable on the control's executor rather than
                // done on the calling thread.
                control.executor.execute(new SwitchRunnable(control, completer, 6));
                return "addCaptureRequestOptions";
            case 3:
                CameraRegistry repository = (CameraRegistry)this.target;
                // Stored under the registry's lock, so threads that later read deinitCompleter
                // under the same lock see it.
                synchronized (repository.lock) {
                    repository.deinitCompleter = completer;
                }
                return "CameraRepository-deinit";
            case 4:
                ManagedSurface surface = (ManagedSurface)this.target;
                synchronized (surface.lock) {
                    // Same pattern as the registry: the completer is published under the surface's
                    // own lock.
                    surface.terminationCompleter = completer;
                }
                return "DeferrableSurface-termination(" + surface + ")";
            default:
                ListenableFuture future = (ListenableFuture)this.target;
                // Forwards the target future's result through the identity function into the
                // completer; the direct executor runs this forwarding on whichever thread finishes
                // the future.
                FutureUtils.propagate(false, future, FutureUtils.IDENTITY, completer, CameraXExecutors.directExecutor());
                return "nonCancellationPropagating[" + future + "]";
        }
    }

    public boolean onCommitContent(InputContentInfoCompat contentWrapper, int flags, Bundle bundle) {
        // Ignores kind; target must be the View that receives the content committed by the input
        // method.
        View view = (View)this.target;
        boolean handled = false;
        // the IME asks for read permission on the content URI
        if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                // If the permission request throws, the failure is logged and false is returned
                // without delivering anything.
                contentWrapper.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return handled;
            }
            InputContentInfo contentInfo = (InputContentInfo) contentWrapper.unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // The caller's bundle is copied, so adding the content info does not modify it.
                bundle = new Bundle(bundle);
            }
            // Without the permission flag no extra is added, and bundle may stay null.
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
        }
        // Wraps the content URI and its description as a single-item ClipData.
        ClipData clipData = new ClipData(contentWrapper.getDescription(), new ClipData.Item(contentWrapper.getContentUri()));
        ContentInfoCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        } else {
            builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        }
        builder.setLinkUri(contentWrapper.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns the part the view did not consume, so null means
        // everything was taken and true is returned; any remainder yields false.
        if (ViewCompat.performReceiveContent(view, builder.build()) == null) {
            handled = true;
        }
        return handled;
    }

    /** As the preview screens' frame analyzer, each frame is released at once. */
    @Override
    public void analyze(ImageProxy image) {
        // CameraX delivers no further frames to this analyzer until each ImageProxy is closed.
        image.close();
    }
}
