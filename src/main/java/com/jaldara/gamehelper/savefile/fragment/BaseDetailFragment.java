/*
 * Base for detail fragments that show one SaveFile taken from the fragment arguments: onCreate
 * reads it, initView inflates the subclass layout and injects views, and initData passes it to
 * setData.
 */
package com.jaldara.gamehelper.savefile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import butterknife.ButterKnife;

import com.jaldara.gamehelper.config.BundleConstants;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.view.fragment.AbstractFragment;

public abstract class BaseDetailFragment extends AbstractFragment {

    protected String TAG = getClass().getSimpleName();

    /** 这个是从参数中获取的 */
    protected SaveFile saveFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 从参数中取出存档
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments saveFile stays null and setData receives null.
            saveFile = (SaveFile) bundle.get(BundleConstants.detailPage);
        }
    }

    @Override
    protected void initView() {

        // Inflating without a parent leaves attaching the view to the AbstractFragment base.
        view = LayoutInflater.from(context).inflate(getLayoutId(), null);

        ButterKnife.inject(this, view);

    }

    @Override
    protected void initData() {
        setData(saveFile);
    }

    public abstract int getLayoutId();

    @Override
    protected abstract void release();

    public abstract void setData(SaveFile saveFile);
}
