package com.jaldara.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import com.jaldara.lib.utils.SDCardUtils.StorageDriectory;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

/** The two storage spaces that the install (external mount, free-space check) and clean screens read. */
@RunWith(RobolectricTestRunner.class)
public class SDCardUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;
    private File inner;
    private File card;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        inner = tmp.newFolder("inner");
        card = tmp.newFolder("card");
    }

    private void addVolume(String id, File dir, boolean removable, String state) {
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder(id, dir, id, Process.myUserHandle(), state)
                .setIsRemovable(removable).build());
    }

    @Test
    public void builtInAndRemovableCardAreToldApartWithTheCardsFreeSpace() {
        addVolume("inner", inner, false, Environment.MEDIA_MOUNTED);
        addVolume("card", card, true, Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(card, 1000, 300, 250);
        assertEquals(inner.getAbsolutePath(), SDCardUtils.getInnerStorageDirectory(context, true).getPath());
        StorageDriectory ex = SDCardUtils.getExStorageDirectory(context, true);
        assertEquals(card.getAbsolutePath(), ex.getPath());
        assertEquals(250L * ShadowStatFs.BLOCK_SIZE, ex.getUnused());
        assertTrue(SDCardUtils.have2Space(context));
    }

    @Test
    public void anEjectedCardLeavesOneSpace() {
        addVolume("inner", inner, false, Environment.MEDIA_MOUNTED);
        addVolume("card", card, true, Environment.MEDIA_UNMOUNTED);
        assertNull(SDCardUtils.getExStorageDirectory(context, true));
        assertFalse(SDCardUtils.have2Space(context));
        assertEquals(inner.getAbsolutePath(), SDCardUtils.getInnerStorageDirectory(context, true).getPath());
    }
}
