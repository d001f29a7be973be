/*
 * UI tests for the personal tab (tab 5): version and cache labels, clearing the cache, the share
 * chooser, the link rows and the update flow. The stub server's version answer is set by the
 * system property stub.version_code, which clearVersion removes after each test so that no test
 * sees another test's value. Activities the screen starts are read one by one through
 * nextStartedActivity, oldest first.
 */
package com.zennonor.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app508910.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public class PersonalTest extends TestSupport {

    @After
    public void clearVersion() {
        System.clearProperty("stub.version_code");
    }

    private void openPersonal() {
        start();
        tab(5);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private float cacheKb() {
        // Expects a label such as "20.5KB"; a label in any other unit would make parseFloat throw.
        return Float.parseFloat(text(R.id.tv_personal_cache_size).replace("KB", ""));
    }

    @Test
    public void showsVersionAndCacheSize() {
        openPersonal();
        assertEquals("1.0.0", text(R.id.tv_personal_version_name_old));
        assertTrue(text(R.id.tv_personal_cache_size).endsWith("KB"));
    }

    @Test
    public void clearingCacheShowsSmallerSize() throws Exception {
        // 20480 bytes are at least 20 KB whether a KB is counted as 1000 or 1024 bytes, and they
        // are written before the screen measures the cache.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin").toPath(), new byte[20480]);
        openPersonal();
        float before = cacheKb();
        assertTrue(before >= 20);
        click(find(R.id.linear_personal_clear_cache));
        // Only asks for a smaller size, because other files may stay in the cache.
        assertTrue(cacheKb() < before);
    }

    @Test
    public void shareStartsChooserWithText() {
        openPersonal();
        click(find(R.id.linear_personal_share));
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("省钱购物小助手"));
    }

    @Test
    public void eachRowOpensItsOwnAddress() {
        openPersonal();
        int[] rows = {R.id.linear_personal_foot, R.id.linear_personal_suggestion, R.id.linear_personal_service,
                R.id.linear_personal_about_us, R.id.linear_to_mycar, R.id.linear_to_myorder,
                R.id.linear_to_logistics, R.id.linear_to_after_sale};
        // Each click is followed by reading one started activity, so the queue stays matched to
        // the rows. Paths: i=0..3 give page/20005..20008, and i=4..7 give 29997+i, which is
        // page/30001..30004.
        for (int i = 0; i < rows.length; i++) {
            click(find(rows[i]));
            Intent intent = nextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(server.getAddress() + "page/" + (i < 4 ? 20005 + i : 29997 + i), intent.getDataString());
        }
    }

    @Test
    public void newerVersionOffersUpdateOpensItAndInstallsDownload() throws Exception {
        System.setProperty("stub.version_code", "2");
        openPersonal();
        assertEquals("发现新版本 1.1.0", text(R.id.tv_personal_version_name_notification_pro));
        assertEquals("点击更新", text(R.id.tv_personal_version_name_remind_old));
        click(find(R.id.linear_personal_update_old));
        // The old-style row opens the download page in a viewer, while the row clicked next
        // downloads the package itself.
        assertEquals(server.getAddress() + "download", nextStartedActivity().getDataString());
        click(find(R.id.linear_personal_update_pro));
        assertEquals(View.VISIBLE, find(R.id.linear_download_status).getVisibility());
        assertEquals("下载完成", text(R.id.tv_personal_app_update_download_status));
        Intent install = nextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://" + activity.getPackageName() + ".fileprovider/cache/update.apk", install.getDataString());
        // The installer needs this flag to read the file through the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // read() gives -1 only at the end of the stream, so this shows that the downloaded file is
        // not empty.
        assertTrue(activity.getContentResolver().openInputStream(install.getData()).read() >= 0);
    }

    @Test
    public void noNewerVersionSaysUpToDate() {
        System.setProperty("stub.version_code", "1");
        openPersonal();
        assertEquals("已是最新版本", text(R.id.tv_personal_version_name_remind_pro));
        click(find(R.id.linear_personal_update_pro));
        assertEquals(View.GONE, find(R.id.linear_download_status).getVisibility());
        // Null means no activity was started at all.
        assertNull(nextStartedActivity());
    }
}
