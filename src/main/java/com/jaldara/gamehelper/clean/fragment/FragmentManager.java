/*
 * Static helpers that each open a transaction on the activity's support fragment manager, apply
 * one operation to a given fragment and commit it. Only replace records its transaction on the
 * back stack, so Back can undo a replace but not an add or a remove.
 */
package com.jaldara.gamehelper.clean.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class FragmentManager {

    public static void add(FragmentActivity fragmentActivity,int viewId, Fragment fragment) {
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(viewId, fragment);
        // commit schedules the transaction rather than running it at once, and throws if the
        // activity has already saved its state.
        ft.commit();
    }

    public static void replace(FragmentActivity fragmentActivity,int viewId, Fragment fragment) {
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.replace(viewId, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    public static void remove(FragmentActivity fragmentActivity, Fragment fragment){
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.remove(fragment);
        ft.commit();
    }
}
