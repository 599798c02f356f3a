/*
 * Draws nothing on each frame. Its only work comes when the GL surface is created: it stores the
 * renderer and vendor strings, joined by "@", in the static ParseUtils.GPU, then logs the
 * renderer, vendor and version. ParseUtils.checkGpk reads that field later.
 */
package com.jaldara.lib.installer.gpk.utils;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class ParseUtils$DemoRenderer
    implements GLSurfaceView.Renderer
{

    final ParseUtils parseUtils;

    ParseUtils$DemoRenderer(ParseUtils parseutils)
    {
        super();
        parseUtils = parseutils;
    }

    public void onDrawFrame(GL10 gl10)
    {
    }

    public void onSurfaceChanged(GL10 gl10, int i, int j)
    {
    }

    public void onSurfaceCreated(GL10 gl10, EGLConfig eglconfig)
    {
        // Any throwable is printed and swallowed, so a failure before the assignment leaves GPU
        // with its earlier value.
        try
        {
            // 7937 = GL_RENDERER, 7936 = GL_VENDOR, 7938 = GL_VERSION
            ParseUtils.GPU = (new StringBuilder(String.valueOf(gl10.glGetString(7937)))).append("@").append(gl10.glGetString(7936)).toString();
            Log.d("SystemInfo", (new StringBuilder("GL_RENDERER = ")).append(gl10.glGetString(7937)).toString());
            Log.d("SystemInfo", (new StringBuilder("GL_VENDOR = ")).append(gl10.glGetString(7936)).toString());
            Log.d("SystemInfo", (new StringBuilder("GL_VERSION = ")).append(gl10.glGetString(7938)).toString());
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }
}
