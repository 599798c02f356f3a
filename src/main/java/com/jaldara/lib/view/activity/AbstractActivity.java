/*
 * Inflates the subclass's layout into rootView, makes it the activity content, then binds
 * ButterKnife-injected fields to it in onCreate.
 */
package com.jaldara.lib.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

public abstract class AbstractActivity extends Activity {

    protected View rootView;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null parent, the layout root's layout_ attributes have no parent to apply to.
        rootView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(rootView);
        ButterKnife.inject(this);

    }


}
