/*
 * Copies a bean's field values into views by reflection. Each field marked with Viewable names a
 * tag, the view with that tag under the given root is found, and a converter chosen by the view's
 * class writes the value into it. The view's content description is passed to the converter as an
 * extra argument.
 */
package com.jaldara.lib.view.bean2view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.lib.datainterface.domain.Viewable;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.view.bean2view.impl.ImageViewConverter;
import com.jaldara.lib.view.bean2view.impl.TextViewConverter;

import java.lang.reflect.Field;
import java.util.HashMap;

public class Bean2ViewUtils {

    /**
     * Keyed by exact view class and read with getClass(), so subclasses such as Button or
     * ImageButton find no converter and their views are skipped.
     */
    private static HashMap<Class, ViewConverter> CONVERTERS = new HashMap<Class, ViewConverter>();

    static {
        CONVERTERS.put(ImageView.class, new ImageViewConverter());
        CONVERTERS.put(TextView.class, new TextViewConverter());
    }

    /**
     * 将bean的属性转换为view 需要对bean的属性 打上注解 {@link Viewable}
     *
     * @param view view
     * @param bean 实体
     * @throws IllegalAccessException
     */
    public static void bean2View(View view, Object bean) throws IllegalAccessException {
        // Only fields declared on the bean's own class are scanned, not inherited ones.
        Field[] fields = bean.getClass().getDeclaredFields();
        for (int i = 0; fields != null && i < fields.length; i++) {
            Field field = fields[i];
            // Lets private fields be read by field.get below.
            field.setAccessible(true);
            Viewable anno = field.getAnnotation(Viewable.class);
            if (anno != null) {
                String tag = anno.tag();
                if (!GeneralUtils.isEmpty(tag)) {
                    View v = view.findViewWithTag(tag);
                    if (v != null) {
                        ViewConverter converter = CONVERTERS.get(v.getClass());
                        if (converter != null) {
                            CharSequence contentDesc = v.getContentDescription();
                            converter.convert(v, field.get(bean), contentDesc, anno);
                        }
                    }
                }

            }
        }
    }

}
