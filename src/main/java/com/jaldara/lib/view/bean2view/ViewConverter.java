package com.jaldara.lib.view.bean2view;

import android.view.View;

import com.jaldara.lib.datainterface.domain.Viewable;

/**
 * Shows one bean field value on a view; Bean2ViewUtils picks the converter by the view's class.
 */
public interface ViewConverter {

    /**
     * obj is the field value to show on view.
     */
    void convert(View view, Object obj, CharSequence resName, Viewable viewable);

}
