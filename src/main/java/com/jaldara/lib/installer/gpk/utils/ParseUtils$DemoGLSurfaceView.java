/*
 * Provides a GL surface whose renderer is bound to the owning ParseUtils; any setup failure is
 * printed, not thrown, and leaves the view without a renderer.
 */
package com.jaldara.lib.installer.gpk.utils;

import android.content.Context;
import android.opengl.GLSurfaceView;

class ParseUtils$DemoGLSurfaceView extends GLSurfaceView
{

    final ParseUtils parseUtils;

    public ParseUtils$DemoGLSurfaceView(ParseUtils parseUtils, Context context)
    {
        super(context);
        this.parseUtils = parseUtils;
        try
        {
            // Requests 8 bits each for red, green, blue and alpha, with no depth or stencil
            // buffer.
            setEGLConfigChooser(8, 8, 8, 8, 0, 0);
            mRenderer = new ParseUtils$DemoRenderer(parseUtils);
            setRenderer(mRenderer);
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    ParseUtils$DemoRenderer mRenderer;
}
