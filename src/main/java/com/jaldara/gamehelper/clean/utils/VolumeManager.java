/*
 * Fills a storage-usage card for one of three volumes (the data partition, the inner SD, the
 * external SD) and starts a long spinning animation on a view. initCleanProgress picks the volume
 * from the id of the card's root view and reads total and free bytes from the file system. It
 * passes them to setProgress, which works out a used percentage and uses a threshold from
 * resources to choose between two progress bars. Two resource integers are cached in static fields
 * on first use, so later calls skip the resource lookup.
 */
package com.jaldara.gamehelper.clean.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.lib.utils.SDCardUtils;

import java.io.File;

public class VolumeManager {
    /**
     * Resource values cached across calls; -1 means not loaded yet, so each lookup in
     * initCleanProgress runs once per process.
     */
    private static int volume_space_full_standard = -1;
    private static int volume_abs_between_rom_and_innersd = -1;

    /**
     * Expects currentView to be one of the three card layouts; its id picks the volume, and the
     * same child ids (title, used, available, progress) are looked up inside each card. A card
     * whose volume is absent or duplicated is hidden with GONE, otherwise it is filled and made
     * VISIBLE; an id matching no case leaves the card untouched.
     */
    @SuppressLint("NewApi")
    public static void initCleanProgress(final Context context,
            final View currentView) {
        if (volume_abs_between_rom_and_innersd == -1) {
            volume_abs_between_rom_and_innersd = context.getResources()
                    .getInteger(R.integer.volume_abs_between_rom_and_innersd);
        }
        if (volume_space_full_standard == -1) {
            volume_space_full_standard = context.getResources().getInteger(
                    R.integer.volume_space_full_standard);
        }

        final View progressParent = currentView.findViewById(R.id.volume_progress);
        final TextView titleText = (TextView) currentView.findViewById(R.id.volume_title_text);
        final TextView usagedText = (TextView) currentView.findViewById(R.id.volume_usaged_text);
        final TextView availedText = (TextView) currentView.findViewById(R.id.volume_avail_text);
        // 根据布局 id 显示对应存储卷的用量
        switch (currentView.getId()) {
            // The data partition card is hidden when SDCardUtils reports it is the same storage as
            // the inner SD, so that space is not shown twice.
            case R.id.volume_rom_layout:
                if (SDCardUtils.isRomEqualsInnersd(context)) {
                    if (currentView != null) {
                        currentView.setVisibility(View.GONE);
                    }

                } else {
                    // Sizes come from the data directory, e.g. total 32 GB and free 8 GB later
                    // shows as 24 GB used.
                    long total = Environment.getDataDirectory().getTotalSpace();
                    long romFree = Environment.getDataDirectory().getFreeSpace();
                    titleText.setText(context.getResources().getString(
                            R.string.volume_title_rom));
                    setProgress(context, progressParent, usagedText,
                            availedText, total, romFree);
                    currentView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.volume_innersd_layout:
                SDCardUtils.StorageDriectory sd = com.jaldara.lib.utils.SDCardUtils
                        .getInnerStorageDirectory(context, true);
                // No inner storage directory, or one with an empty path, hides the card, and the
                // break leaves the switch before any size is read.
                if (sd == null || TextUtils.isEmpty(sd.getPath())) {
                    if (currentView != null) {
                        currentView.setVisibility(View.GONE);
                    }

                    break;
                } else {
                    File sdFile = new File(sd.getPath());
                    long sdTotal = sdFile.getTotalSpace();
                    long sdFree = sdFile.getFreeSpace();
                    titleText.setText(context.getResources().getString(
                            R.string.volume_title_inner));
                    setProgress(context, progressParent, usagedText,
                            availedText, sdTotal, sdFree);
                    currentView.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.volume_exsd_layout:
                SDCardUtils.StorageDriectory exsd = SDCardUtils
                        .getExStorageDirectory(context, true);
                // Same rule for the external SD: without a usable path the card is hidden.
                if (exsd == null || TextUtils.isEmpty(exsd.getPath())) {
                    if (currentView != null) {
                        currentView.setVisibility(View.GONE);
                    }
                } else {
                    File sdFile = new File(exsd.getPath());
                    long sdTotal = sdFile.getTotalSpace();
                    long sdFree = sdFile.getFreeSpace();
                    titleText.setText(context.getResources().getString(
                            R.string.volume_title_ex));
                    setProgress(context, progressParent, usagedText,
                            availedText, sdTotal, sdFree);
                    currentView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Used space is total minus free, and the percentage uses integer division, so it rounds down:
     * 24 GB used of 32 GB gives 75. A total of 0 gives 0 instead of dividing by zero.
     */
    private static void setProgress(Context context, View parent,
            TextView useText, TextView availText, long total, long free) {
        long used_space = total - free;
        int p = total > 0 ? (int) (used_space * 100 / total) : 0;
        ProgressBar normalPB = (ProgressBar) parent
                .findViewById(R.id.volume_progress_normal);
        ProgressBar largePB = (ProgressBar) parent
                .findViewById(R.id.volume_progress_large);
        // 使用率达到满标准时改用另一个进度条
        if (p >= volume_space_full_standard) {
            // At or above the cached threshold the large bar replaces the normal one; either
            // branch leaves exactly one bar visible, both with max 100.
            largePB.setVisibility(View.VISIBLE);
            largePB.setMax(100);
            largePB.setProgress(p);
            normalPB.setVisibility(View.GONE);
        } else {
            largePB.setVisibility(View.GONE);
            normalPB.setVisibility(View.VISIBLE);
            normalPB.setMax(100);
            normalPB.setProgress(p);
        }

        // The formatted sizes are inserted into format-string resources; Formatter picks the unit
        // (KB, MB, GB) from the byte count.
        useText.setText(context.getResources().getString(
                R.string.volume_used_text,
                Formatter.formatFileSize(context, used_space)));
        availText.setText(context.getResources().getString(
                R.string.volume_avail_text,
                Formatter.formatFileSize(context, free)));
    }

    /**
     * Rotates the view 180000 degrees over 200000 ms around its centre, i.e. 500 turns in 200
     * seconds or 2.5 turns per second. The pivot uses the view's current width and height, so a
     * view not yet laid out (size 0) spins around its top-left corner. fillAfter keeps the last
     * angle, and the animation is returned so the caller can cancel it.
     */
    public static RotateAnimation initCleanAnimation(View animView) {
        RotateAnimation ra = new RotateAnimation(0, 180000, (float) (animView
                .getWidth() / 2.0), (float) (animView.getHeight() / 2.0));
        ra.setDuration(200000);
        ra.setFillAfter(true);
        animView.startAnimation(ra);
        return ra;
    }
}
