package alerter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.annotation.CheckResult
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import com.yinhe.qingbiantong.R
import java.lang.ref.WeakReference

/**
 * 显示Alert的帮助类
 */
class AlertBuilder private constructor() {

    /**
     * Stays null when the activity has no window, so every setter and show() on such a builder
     * does nothing.
     */
    private var alert: Alert? = null

    fun setBackgroundColor(@ColorInt color: Int): AlertBuilder {
        alert?.setAlertBackgroundColor(color)
        return this
    }

    @CheckResult
    fun setText(@StringRes resId: Int): AlertBuilder {
        alert?.setText(resId)
        return this
    }

    @CheckResult
    fun setText(text: CharSequence): AlertBuilder {
        alert?.setText(text)
        return this
    }

    @CheckResult
    fun setTitle(@StringRes resId: Int): AlertBuilder {
        alert?.setTitle(resId)
        return this
    }

    @CheckResult
    fun setTitle(title: CharSequence): AlertBuilder {
        alert?.setTitle(title)
        return this
    }

    /**
     * The alert is added on a later pass of the main looper, so the returned Alert is not yet
     * attached when this returns. If the decor view has been collected, nothing is posted, but the
     * alert is still returned.
     */
    @CheckResult
    fun show(): Alert? {
        val decorView = decorViewRef?.get()
        if (decorView != null && alert != null) {
            val runnable = AttachRunnable(decorView, this@AlertBuilder)
            Handler(Looper.getMainLooper()).post(runnable)
        }

        return alert
    }

    /**
     * Holds strong references to the decor view and builder until it runs on the main thread.
     */
    private class AttachRunnable(
        private val decorView: ViewGroup,
        private val builder: AlertBuilder,
    ) : Runnable {
        override fun run() {
            decorView.addView(builder.alert)
        }
    }

    companion object {

        /**
         * Shared by every builder; each build() with a window replaces it, so show() attaches to
         * the most recently built activity. The weak reference lets that decor view be collected.
         */
        private var decorViewRef: WeakReference<ViewGroup>? = null

        /**
         * Allow building [Alert]s with the specified [Activity] as the base
         *
         * @param activity the Activity to base the [Alert]s on
         */
        @JvmStatic
        fun of(activity: Activity): AlertBuilder = build(activity)

        /**
         * Allow building [Alert]s with the specified [Activity] as the base.
         *
         * @param activity the Activity to base the [Alert]s on
         * @param layoutResId the layout Resource Id to be used
         */
        fun build(
            activity: Activity,
            @LayoutRes layoutResId: Int = R.layout.alerter_alert_default_layout,
        ): AlertBuilder {
            val builder = AlertBuilder()

            // we need to hide all existing Alert views behind the new Alert.
            val decorView = activity.window?.decorView as? ViewGroup?
            decorView?.let {
                val childCount = it.childCount
                for (i in 0..childCount) {
                    (it.getChildAt(i) as? Alert?)?.let { alert ->
                        if (alert.windowToken != null) {
                            ViewCompat.animate(alert).alpha(0f).withEndAction(AlertEndAction(alert))
                        }
                    }

                }
            }

            // Without a window, the previous decorViewRef is left unchanged.
            activity.window?.let {
                decorViewRef = WeakReference(it.decorView as ViewGroup)
                builder.alert = Alert(it.decorView.context, layoutResId)
            }

            return builder
        }
    }




}
