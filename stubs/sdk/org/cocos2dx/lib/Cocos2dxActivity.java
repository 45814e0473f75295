// Stand-in for the cocos2d-x engine's activity: a plain Activity; no engine, no GL view.
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Adds nothing to Activity here, unlike cocos2d-x, whose activity builds its GL surface view on
 * create.
 */
public class Cocos2dxActivity extends Activity {
}
