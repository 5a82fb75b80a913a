/*
 * Checks DBConnection against the real SQLite file named Rangoli in Robolectric's app context:
 * first setup, repair of a file missing tblFavorites, error reporting through errorMsg, record
 * counting and the table check. Each test follows the same createDataBase then open order the
 * activity uses.
 */
package com.meltaro.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBConnectionTest {
	/**
	 * Tests append the values clause, e.g. ('a').
	 */
	private static final String INSERT = "insert into tblFavorites (ImageResourceID) values ";
	private final Context context = RuntimeEnvironment.getApplication();
	
	private DBConnection openDataBase() throws IOException {
		DBConnection db = new DBConnection(context);
		db.createDataBase();
		db.open();
		return db;
	}
	
	@Test
	public void firstSetUpCreatesFavoritesAndCloseEndsConnection() throws IOException {
		DBConnection db = openDataBase();
		assertTrue(db.isTableExists("'tblFavorites'", false));
		db.close();
		// After close a statement reports false instead of throwing.
		assertFalse(db.executeUpdate(INSERT + "('a')"));
	}
	
	@Test
	public void setUpRestoresMissingTableAndKeepsCompleteFile() throws IOException {
		// Pre-creates the file holding only tblOther, so setup must add tblFavorites to an
		// existing file rather than start fresh.
		SQLiteDatabase file = context.openOrCreateDatabase("Rangoli", 0, null);
		file.execSQL("create table tblOther (ID integer)");
		file.close();
		
		DBConnection db = openDataBase();
		assertTrue(db.isTableExists("'tblFavorites'", false));
		assertTrue(db.executeUpdate(INSERT + "('a')"));
		db.close();
		
		db = openDataBase();
		// Count 1 shows the second setup kept the row written earlier, and tblOther survives too.
		assertEquals(1, db.countRecords(DBConnection.TABLE_FAVORITES));
		assertTrue(db.isTableExists("'tblOther'", false));
		db.close();
	}
	
	@Test
	public void failedStatementsSetErrorAndNextCallClearsIt() throws IOException {
		DBConnection db = openDataBase();
		assertFalse(db.executeUpdate("insert into tblMissing values (1)"));
		// A failure leaves its SQLite text in errorMsg; the next successful statement resets it to
		// an empty string.
		assertTrue(db.errorMsg.contains("tblMissing"));
		assertTrue(db.executeUpdate(INSERT + "('a')"));
		assertEquals("", db.errorMsg);
		
		assertNull(db.executeQuery("select * from tblMissing"));
		assertTrue(db.errorMsg.contains("tblMissing"));
		Cursor cursor = db.executeQuery("select ImageResourceID from tblFavorites");
		assertEquals("", db.errorMsg);
		assertTrue(cursor.moveToNext());
		assertEquals("a", cursor.getString(0));
		cursor.close();
		db.close();
	}
	
	@Test
	public void countRecordsUsesCriteriaAndGivesMinusOneOnFailure() throws IOException {
		DBConnection db = openDataBase();
		db.executeUpdate(INSERT + "('a')");
		db.executeUpdate(INSERT + "('b')");
		assertEquals(2, db.countRecords(DBConnection.TABLE_FAVORITES));
		// Criteria of a single space is treated like none, giving 2, not an SQL error.
		assertEquals(2, db.countRecords(DBConnection.TABLE_FAVORITES, " "));
		assertEquals(1, db.countRecords(DBConnection.TABLE_FAVORITES, "ImageResourceID = 'b'"));
		// A failing count gives -1 rather than throwing.
		assertEquals(-1, db.countRecords("tblMissing"));
		db.close();
	}
	
	@Test
	public void isTableExistsNeedsExactlyOneListedTable() throws IOException {
		DBConnection db = openDataBase();
		db.executeUpdate("create table tblOther (ID integer)");
		assertTrue(db.isTableExists("'tblFavorites'", true));
		assertFalse(db.isTableExists("'tblMissing'", false));
		// Both tables exist, yet listing two gives false: the check needs exactly one match.
		assertFalse(db.isTableExists("'tblFavorites', 'tblOther'", false));
		db.close();
	}
}
