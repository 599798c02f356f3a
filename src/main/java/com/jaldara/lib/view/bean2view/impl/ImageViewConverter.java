/*
 * Passes the value, turned into a string, as an image URI to the shared Universal Image Loader,
 * which displays it in the ImageView; a null value becomes the string "null", and resName and the
 * annotation are ignored.
 */
package com.jaldara.lib.view.bean2view.impl;

import android.view.View;
import android.widget.ImageView;

import com.jaldara.lib.datainterface.domain.Viewable;
import com.jaldara.lib.view.bean2view.ViewConverter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageViewConverter implements ViewConverter {

    @Override
    public void convert(View view, Object obj, CharSequence resName, Viewable viewable) {
        ImageView iv = (ImageView) view;
        ImageLoader.getInstance().displayImage(String.valueOf(obj), iv);

    }

}
