// Stand-in for the Cocos2d-x engine's activity (an engine, not rebuilt here): there is no GL thread,
// so what the game hands to it is queued on the UI thread and runs after the caller returns, as the
// engine runs it on its next frame.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;

public class Cocos2dxActivity extends Activity {
	public void runOnGLThread(Runnable runnable) {
		// Posts to the main looper, so it runs only when that looper is idled; Cocos2d-x queues it
		// on the GL surface view's render thread.
		new Handler(getMainLooper()).post(runnable);
	}
}
