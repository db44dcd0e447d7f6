/*
 * Adds nothing to FeedBackHost; it gives that base class a name in this package.
 */
package app.handlers;

import app.camera.dispatch.FeedBackHost;

public class BaseActivity extends FeedBackHost {
}
