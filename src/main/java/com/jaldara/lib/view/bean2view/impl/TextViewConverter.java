/*
 * Writes a field value into a TextView as text. When the annotation's type is SIZE, the value is
 * first formatted as a file size. If a resource name is given, the text becomes the format
 * argument of the string resource with that name, whose id is found by reflection on the package's
 * generated string class.
 */
package com.jaldara.lib.view.bean2view.impl;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.jaldara.lib.datainterface.domain.AttrType;
import com.jaldara.lib.datainterface.domain.Viewable;
import com.jaldara.lib.view.bean2view.ViewConverter;

import java.lang.reflect.Field;

public class TextViewConverter implements ViewConverter {

    @Override
    public void convert(View view, Object obj, CharSequence resName, Viewable viewable) {
        TextView tv = (TextView) view;
        String text = String.valueOf(obj);
        if (viewable.type() == AttrType.SIZE) {
            // The value must be a decimal long; anything else makes Long.valueOf throw
            // NumberFormatException, which this method does not catch.
            text = Formatter.formatFileSize(view.getContext(), Long.valueOf(text));
        }
        if (resName != null && !resName.equals("")) {

            try {
                // Example: a resource "Size: %1$s" with text "12" yields "Size: 12". If no field
                // has that name, the exception is printed and the unformatted text is kept.
                text = getString(view.getContext(), String.valueOf(resName), text);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


        tv.setText(text);
    }

    private int getStringId(Context context, String resName) throws ClassNotFoundException,
            IllegalAccessException, NoSuchFieldException {
        String pName = context.getPackageName();
        Class<?> cls = Class.forName(pName + ".R$string");
        Field field = cls.getField(resName);
        int id = field.getInt(null);
        return id;
    }

    private String getString(Context context, String resName, String defaultStrRes)
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        int id = getStringId(context, resName);

        Resources res = context.getResources();
        return res.getString(id, defaultStrRes);
    }

}
