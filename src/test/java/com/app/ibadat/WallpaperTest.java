/*
 * Tests the wallpaper gallery against the local backend, with HostWallpaperManager shadowing the
 * wallpaper manager so a wallpaper that has been set can be read back from its static field. The
 * first test pages the grid from 12 to 20 items, opens one at full size, sets it and saves it to a
 * file. The second test empties the backend and then stops it, restoring each setting in a finally
 * so the backend ends with 20 wallpapers and answering.
 */
package com.app.ibadat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

import localbackend.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.app.ibadat.activities.WallpaperActivity;

/** The wallpaper gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWallpaperManager.class)
public class WallpaperTest {
	private LocalBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = Host.start();
	}

	private static GridView grid(WallpaperActivity activity) {
		return (GridView) activity.findViewById(R.id.menu_gridview);
	}

	@Test
	public void theGalleryPagesOnWithShowMoreAndSetsAndSavesAWallpaper() throws Exception {
		WallpaperActivity wallpapers = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
		// The first page holds 12 wallpapers, and Show more stays visible because the backend has
		// 20.
		Host.await(() -> grid(wallpapers).getAdapter().getCount() == 12);
		assertEquals(View.VISIBLE, wallpapers.findViewById(R.id.show_more_textview).getVisibility());
		View thumb = grid(wallpapers).getAdapter().getView(0, null, grid(wallpapers));
		ImageView thumbImage = (ImageView) thumb.findViewById(R.id.menu_item_imageview);
		// A thumbnail starts as placeholder_small and is replaced by a BitmapDrawable once its
		// image arrives.
		Host.await(() -> shadowOf(thumbImage.getDrawable()).getCreatedFromResId() != R.drawable.placeholder_small);
		assertTrue(thumbImage.getDrawable() instanceof BitmapDrawable);
		View cell = grid(wallpapers).getChildAt(0);
		View star = cell.findViewById(R.id.star_imageview);
		Host.await(() -> star.getVisibility() == View.VISIBLE && star.getWidth() > 0);
		// The star must cover less than a tenth of its cell's area.
		assertTrue("the star leaves the thumbnail in view", star.getWidth() * star.getHeight() * 10 < cell.getWidth() * cell.getHeight());
		wallpapers.findViewById(R.id.show_more_textview).performClick();
		Host.await(() -> grid(wallpapers).getAdapter().getCount() == 20);
		assertEquals("no more", View.GONE, wallpapers.findViewById(R.id.show_more_textview).getVisibility());

		// The clicked position, 3, selects the wallpaper, whatever view is passed. The saved file
		// below is named 3.jpg to match.
		grid(wallpapers).performItemClick(thumb, 3, 3);
		assertEquals(View.VISIBLE, wallpapers.findViewById(R.id.dialog_relative).getVisibility());
		ImageView full = (ImageView) wallpapers.findViewById(R.id.set_imageview);
		Host.await(() -> shadowOf(full.getDrawable()).getCreatedFromResId() != R.drawable.placeholder_large);
		wallpapers.findViewById(R.id.set_as_textview).performClick();
		assertEquals(wallpapers.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
		assertNotNull(HostWallpaperManager.wallpaper);
		wallpapers.findViewById(R.id.save_textview).performClick();
		// The save goes under external storage when it is mounted and under the app's files
		// directory otherwise.
		File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : wallpapers.getFilesDir();
		File saved = new File(root, "IslamicPortal/IslamicPortal_Wallpapers/3.jpg");
		Host.await(() -> saved.length() > 0);
		assertEquals(wallpapers.getString(R.string.file_saved), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noWallpapersShowTheNoDataTextAndAFailureTheAlert() throws Exception {
		// Zero wallpapers must show the no-data text. The count is restored to 20 even if the wait
		// fails.
		backend.setWallpaperCount(0);
		try {
			WallpaperActivity empty = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
			Host.await(() -> empty.findViewById(R.id.no_data_found_textview).getVisibility() == View.VISIBLE);
		} finally {
			backend.setWallpaperCount(20);
		}
		// With the backend down, loading the gallery shows an alert dialog instead of the grid.
		backend.setDown(true);
		try {
			Robolectric.buildActivity(WallpaperActivity.class).setup();
			Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		} finally {
			backend.setDown(false);
		}
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}
}
