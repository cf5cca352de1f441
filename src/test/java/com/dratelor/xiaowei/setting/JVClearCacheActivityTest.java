/*
 * Checks the cache-clearing screen under Robolectric. Before each test the three cache folders are
 * emptied and seeded: two scene images of 1024 and 512 bytes and one cloud video of 2048 bytes.
 * The activity is then opened, and setup waits until the sizes are shown. Tests read the size
 * labels, tick boxes, tap delete and confirm the dialog, then check the labels, the toasts and the
 * files left on disk.
 */
package com.dratelor.xiaowei.setting;

import android.widget.CheckBox;
import android.widget.TextView;

import com.dratelor.AppConsts;
import com.dratelor.xiaowei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.dratelor.xiaowei.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JVClearCacheActivityTest {

	private JVClearCacheActivity activity;

	/**
	 * Creates the folder if needed and writes a file of the given number of zero bytes; the path
	 * is dir joined to name with no separator added, so dir is expected to end with one.
	 */
	private static void write(String dir, String name, int bytes) throws Exception {
		new File(dir).mkdirs();
		try (FileOutputStream out = new FileOutputStream(dir + name)) {
			out.write(new byte[bytes]);
		}
	}

	@Before
	public void open() throws Exception {
		// Each folder is emptied so files from an earlier test do not change the counts; mkdirs
		// comes first because listFiles gives null for a folder that does not exist.
		for (String dir : new String[]{AppConsts.SCENE_PATH, AppConsts.CLOUD_VIDEO_PATH, AppConsts.CLOUD_IMAGE_PATH}) {
			new File(dir).mkdirs();
			for (File file : new File(dir).listFiles()) {
				file.delete();
			}
		}
		write(AppConsts.SCENE_PATH, "a.jpg", 1024);
		write(AppConsts.SCENE_PATH, "b.jpg", 512);
		write(AppConsts.CLOUD_VIDEO_PATH, "c.mp4", 2048);
		activity = Robolectric.buildActivity(JVClearCacheActivity.class).setup().get();
		// The labels are filled after setup returns, so the tests poll until the cloud-picture
		// label has text before reading any size.
		await(() -> text(R.id.cache_size_cloudpic).length() > 0);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void check(int id) {
		((CheckBox) activity.findViewById(id)).setChecked(true);
	}

	/**
	 * Taps delete, then the positive button (android.R.id.button1) of the newest dialog, which is
	 * the confirmation.
	 */
	private void deleteAndConfirm() {
		activity.findViewById(R.id.cache_btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
	}

	@Test
	public void showsEachFolderAndTheSizeToFreeAndChecksAll() {
		assertEquals("Clear cache", ((TextView) activity.getTopBarView().getChildAt(1)).getText());
		// The scene folder holds 1024 + 512 = 1536 bytes, shown as 1.50KB (1536 / 1024); the
		// video's 2048 bytes show as 2.00KB.
		assertEquals("2 files, 1.50KB", text(R.id.cache_size_scene));
		assertEquals("1 files, 2.00KB", text(R.id.cache_size_cloudvideo));
		assertEquals("0 files, 0B", text(R.id.cache_size_cloudpic));
		check(R.id.cache_select_scene);
		assertEquals("To be freed: 1.50KB", text(R.id.cache_size_info));

		activity.findViewById(R.id.right_btn).performClick();
		// With every folder ticked the total is 1536 + 2048 = 3584 bytes, 3.50KB; the same button
		// then switches its label between Deselect all and Check all.
		assertEquals("To be freed: 3.50KB", text(R.id.cache_size_info));
		assertEquals("Deselect all", text(R.id.right_btn));
		activity.findViewById(R.id.right_btn).performClick();
		assertEquals("To be freed: 0B", text(R.id.cache_size_info));
		assertEquals("Check all", text(R.id.right_btn));
	}

	@Test
	public void deleteEmptiesTheCheckedFoldersOnly() throws Exception {
		check(R.id.cache_select_scene);
		check(R.id.cache_select_cloudpic);
		deleteAndConfirm();
		// Deletion ends later, so the test polls for both the toast and the refreshed scene label.
		await(() -> "Cache cleared".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
				&& text(R.id.cache_size_scene).startsWith("0 files"));
		assertEquals("1 files, 2.00KB", text(R.id.cache_size_cloudvideo));
		assertTrue(new File(AppConsts.CLOUD_VIDEO_PATH + "c.mp4").exists());
	}

	@Test
	public void nothingOrOnlyEmptyFoldersCheckedIsAlreadyClear() {
		// Neither attempt deletes anything: the first has no box ticked and the second ticks only
		// the empty picture folder. Each gives the same toast, and both scene files stay.
		deleteAndConfirm();
		assertEquals("The cache is already clear", ShadowToast.getTextOfLatestToast());
		check(R.id.cache_select_cloudpic);
		deleteAndConfirm();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("The cache is already clear", ShadowToast.getTextOfLatestToast());
		assertEquals(2, new File(AppConsts.SCENE_PATH).list().length);
	}
}
