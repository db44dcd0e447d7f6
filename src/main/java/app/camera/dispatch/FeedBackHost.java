package app.camera.dispatch;

import androidx.appcompat.app.AppCompatActivity;

/** Shared base activity of the tool screens; everything it offers comes from AppCompatActivity. */
public class FeedBackHost extends AppCompatActivity {
}
