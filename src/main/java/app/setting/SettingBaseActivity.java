/*
 * Activity on top of FeedBackHost whose onCreate adds nothing beyond calling the superclass.
 */
package app.setting;

import android.os.Bundle;

import app.camera.dispatch.FeedBackHost;

public class SettingBaseActivity extends FeedBackHost {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
