/*
 * Hosts a barcode scanner screen built on the zxing-android-embedded CaptureManager. onCreate
 * builds the scanner view in code, lets the manager read the launching intent and saved state,
 * starts a single decode and only then puts the view into the layout's frame. Each later
 * lifecycle, permission and save-state callback is forwarded to that same manager behind a null
 * check, so scanning follows the activity's state.
 */
package com.ralrobex.pic_toolslibrary;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

import app.clicks.ClickDispatcher;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.yinhe.qingbiantong.R;

public final class CaptureScanActivity extends AppCompatActivity {
   public CaptureManager captureHelper;
   public DecoratedBarcodeView decoratedBarcodeView;

   public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

   @Override
   @SuppressLint(value = "MissingInflatedId")
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_capture_scan);
      // Made in code rather than found in the layout, so it is not on screen until it is added to
      // the frame further down.
      this.decoratedBarcodeView = new DecoratedBarcodeView(this);
      (this.captureHelper = new CaptureManager(this, this.decoratedBarcodeView)).initializeFromIntent(this.getIntent(), savedInstanceState);
      // initializeFromIntent runs first because it receives savedInstanceState and the intent.
      // start decoding a single barcode
      // The manager's callback is wrapped by the scanner view before it is handed to the inner
      // BarcodeView.
      this.captureHelper.decode();
      FrameLayout parentLayout = (FrameLayout) findViewById(R.id.scan_parent_layout);
      parentLayout.addView(this.decoratedBarcodeView);
      ((ImageView)this.findViewById(R.id.captureIv)).setOnClickListener(new ClickDispatcher(this, 0));
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      CaptureManager manager = this.captureHelper;
      if (manager != null) {
         manager.onDestroy();
      }

   }

   /**
    * Lets the manager add its own entries to the bundle after the framework has written the
    * activity's state.
    */
   @Override
   public void onSaveInstanceState(Bundle outState) {
      Intrinsics.checkNotNullParameter(outState, "outState");
      super.onSaveInstanceState(outState);
      CaptureManager manager = this.captureHelper;
      if (manager != null) {
         manager.onSaveInstanceState(outState);
      }

   }

   /**
    * The scanner view gets the key first; only if it does not consume it does the default activity
    * handling run.
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      DecoratedBarcodeView view = this.decoratedBarcodeView;
      Intrinsics.checkNotNull(view);
      return (view.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event));
   }

   /**
    * Pausing the manager after the framework's pause keeps the camera preview from running while
    * the screen is hidden.
    */
   @Override
   public void onPause() {
      super.onPause();
      CaptureManager manager = this.captureHelper;
      if (manager != null) {
         manager.onPause();
      }

   }

   /**
    * Forwarded so the manager sees the outcome of permission requests, such as camera access, that
    * it made.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      CaptureManager manager = this.captureHelper;
      if (manager != null) {
         manager.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      CaptureManager manager = this.captureHelper;
      if (manager != null) {
         manager.onResume();
      }

   }
}
