/*
 * Stand-in for the cocos2d-x engine's Java side (org.cocos2dx.lib.Cocos2dxActivity), which can't be had here:
 * an Activity that shows the view its subclass's onCreateView() returns. No engine runs behind it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This view becomes the whole content and gets no renderer, unlike cocos2d-x, whose
        // onCreate wraps it in a FrameLayout with an edit box and gives it a Cocos2dxRenderer.
        setContentView(onCreateView());
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();
}
