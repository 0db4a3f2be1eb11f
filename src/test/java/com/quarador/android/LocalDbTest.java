package com.quarador.android;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Date;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.quarador.android.database.LDBHelper;
import com.quarador.android.database.table.LDownloadFileProgressViewTable;
import com.quarador.android.database.table.MarkCache;

@RunWith(RobolectricTestRunner.class)
public class LocalDbTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void cleaningTheImageCacheDeletesItsFilesAndRows() throws Exception {
		File img = File.createTempFile("mark", ".png");
		LDBHelper.createTable(ctx, MarkCache.class);
		MarkCache row = new MarkCache();
		row.setId("m1");
		row.setType(2);
		row.setCreattime(new Date());
		row.setCaches(img.getPath());
		// create returns the number of rows written.
		assertEquals(1, LDBHelper.create(ctx, MarkCache.class, row));
		// Cleaning must delete both the cached files and their rows.
		FrameworkManager.getInstance().cleanLImageViewCache(ctx, null);
		assertFalse(img.exists());
		assertTrue(LDBHelper.queryForAll(ctx, MarkCache.class).isEmpty());
	}

	@Test
	public void aFileEditedAfterDownloadCountsAsChangedUntilRecorded() throws Exception {
		File doc = File.createTempFile("doc", ".doc");
		LDBHelper.createTable(ctx, LDownloadFileProgressViewTable.class);
		LDownloadFileProgressViewTable row = new LDownloadFileProgressViewTable();
		row.setId("d1");
		row.setFilepath(doc.getPath());
		// The recorded time is 5000 ms older than the file's, so the file counts as changed.
		row.setLastmodify(doc.lastModified() - 5000);
		LDBHelper.create(ctx, LDownloadFileProgressViewTable.class, row);
		FrameworkManager fm = FrameworkManager.getInstance();
		assertTrue(fm.getFileChange(ctx, doc.getPath()));
		// Recording the file's current time makes it count as unchanged.
		fm.updateFileType(ctx, doc.getPath());
		assertFalse(fm.getFileChange(ctx, doc.getPath()));
	}
}
