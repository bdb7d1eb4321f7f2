/*
 * Robolectric tests drive ExampleActivity against the emulated external storage and check that
 * permission gating, file output and failure handling each end in tiao. Tests that need output
 * grant WRITE_EXTERNAL_STORAGE on the application shadow before building the activity, because
 * onCreate chooses between requesting the permission and running outs. Expected contents come from
 * the asset files under src/main/assets, read relative to the working directory.
 */
package com.dorraria.pspoutput;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    final String WRITE=Manifest.permission.WRITE_EXTERNAL_STORAGE;
    final File ext=Environment.getExternalStorageDirectory(), config=new File(ext,"PSP/SYSTEM/ppsspp.ini"), cheats=new File(ext,"PSP/Cheats/ULJM05798.ini");

    ExampleActivity example(){
        // setup runs onCreate, so by the time this returns outs has already run or the permission
        // has been requested.
        return Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }
    void grant(){
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
    }
    String read(File f) throws Exception {
        return Files.readString(f.toPath());
    }

    @Test
    public void checkAsksForThePermissionThenOuts(){
        ExampleActivity example=example();
        assertEquals(WRITE,shadowOf(example).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(new File(ext,"PSP").exists() || example.isFinishing());
        grant();
        example.onRequestPermissionsResult(1,new String[]{WRITE},new int[]{0});
        assertTrue(config.exists() && example.isFinishing());
        assertFalse(Start.check(null));
    }

    @Test
    public void outsWritesTheConfigEachTimeAndTheCheatsOnce() throws Exception {
        grant();
        assertTrue(example().isFinishing());
        // The config must equal the asset with each GGGGGG replaced by the ISO path under the
        // app's obb directory.
        assertEquals(read(new File("src/main/assets/ppsspp.ini")).replace("GGGGGG",ext+"/Android/obb/com.dorraria.pspoutput/jsqy.iso"),read(config));
        assertEquals(read(new File("src/main/assets/ULJM05798.ini")),read(cheats));
        assertTrue(config.delete() && cheats.delete());
        // With both files deleted, a second activity must write the config again yet leave the
        // cheats file absent.
        assertTrue(example().isFinishing() && config.exists());
        assertFalse(cheats.exists());
    }

    @Test
    public void aFailureToastsAndStillCallsTiao() throws Exception {
        grant();
        // A plain file named PSP blocks the PSP directories, so outs must fail, toast and still
        // finish.
        assertTrue(new File(ext,"PSP").createNewFile());
        assertTrue(example().isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发生异常"));
    }
}
