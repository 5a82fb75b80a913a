/*
 * Manages the app's SQLite file: createDataBase opens the file at DB_PATH + DB_NAME and adds
 * missing tables, or creates the file and its tables if it cannot be opened. Afterwards callers
 * run open() and then executeQuery, executeUpdate and countRecords against the shared myDataBase
 * handle. These helpers record any failure text in errorMsg and return null or false instead of
 * throwing. close() releases both the directly opened handle and the helper's own one.
 */
package com.meltaro.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.meltaro.AppActivity;
import com.meltaro.config.Constants;
import com.meltaro.utility.L;

import java.io.IOException;

public class DBConnection extends SQLiteOpenHelper {
    /**
     * The file is named after the app, so its full path ends in "/Rangoli".
     */
    private static final String DB_NAME = Constants.APP_NAME;
    
    private static final String TAG = "DBConnection";
    /**
     * Reset to "" at the start of each executeQuery or executeUpdate, and set to the exception
     * text when that call fails.
     */
    public String errorMsg;
    /**
     * This is static, so every constructor overwrites it for all instances. It is the folder where
     * the Context keeps its databases.
     */
    private static String DB_PATH = "";
    /**
     * Shared handle opened either directly via open() or checkDataBase, or via
     * getReadableDatabase; executeQuery and executeUpdate need it to be open.
     */
    private SQLiteDatabase myDataBase;    
    private AppActivity myContext;

    private Context context;
    public static final String TABLE_FAVORITES = "tblFavorites";
    
    /** CREATE QUERY START**********************************************************/
    private static final String CREATE_TABLE_FAVORITES = "create table IF NOT EXISTS tblFavorites (ID integer primary key autoincrement, ImageResourceID text);";
    
    /** CREATE QUERY END************************************************************/
    
    public DBConnection(AppActivity acObj) {
        // Version 1 with empty onCreate and onUpgrade means the helper creates no schema; tables
        // come only from createTables.
        super(acObj, DB_NAME, null, 1);
        myContext = acObj;
        // The trailing "/" lets DB_PATH + DB_NAME form the full file path.
        DB_PATH = myContext.getDatabasePath(DB_NAME).getParent() + "/";
    }
    
    public DBConnection(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
        DB_PATH = this.context.getDatabasePath(DB_NAME).getParent() + "/";
    }
        
    public void onCreate(SQLiteDatabase db) {
    }
    
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    
    public void createDataBase() throws IOException {
    	boolean dbExist = checkDataBase();

    	if(dbExist){
    		//do nothing - database already exist
    	} else { 
    		//This creates an empty database in the default system path of the application.
    		this.getReadableDatabase();

    		try {
    			createNewDataBase();
    		} catch (Exception e) {
    			e.printStackTrace();
    			// An Error is not caught by ordinary catch(Exception) blocks in callers.
    			throw new Error("Error creating database");
    		}
    	}
    }//End of the method "createDataBase"
    
    /**
     * Check if the database already exist to avoid recreating it every time
     * 
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
    	try {
    		String myPath = DB_PATH + DB_NAME;
    		// On a fresh instance, a missing file makes this throw SQLiteException, which is
    		// swallowed; myDataBase stays null and the method reports false.
    		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    		
    		if(!isAllTableAvailable()) {
    			// An existing file lacking the favorites table gets it here, while the handle is
    			// open read-write.
    			createTables();
    		}
    		
    	} catch(SQLiteException e) {
    	} catch (Exception e) {
    		Log.i("Log", "Exception while checkDatabase()...");
		}
    	
    	if(myDataBase != null) {
    		// close() does not null the field, so the return value still tells whether the open
    		// succeeded.
    		myDataBase.close();
    	}
    	
    	return myDataBase != null;
    }
    
    private boolean isAllTableAvailable() {
    	String sTableName = "";
    	boolean result = true;
    	
    	// Passes a quoted name such as 'tblFavorites' for the IN clause, with false so the already
    	// open handle is queried.
    	sTableName += "'"+TABLE_FAVORITES+"'"; result = (result && isTableExists(sTableName, false));
    	
    	L.debug("sTableName --> "+sTableName+"; All tables exists ? " + result);
		return result;
	}
    
    public boolean isTableExists(String sTableName, boolean createTempTableForCounting) {
    	//Make sure a readable database is open before querying
    	if(createTempTableForCounting) {
    		// With true, the query runs on a read-only handle: it opens one if none is open and
    		// reopens it if the current handle is writable.
    		if(myDataBase == null || !myDataBase.isOpen()) {
    			myDataBase = getReadableDatabase();
			}
    		
    		if(!myDataBase.isReadOnly()) {
    			myDataBase.close();
    			myDataBase = getReadableDatabase();
    		}
    	}
			
    	String sQry = "";
        sQry = "select count(tbl_name) from sqlite_master "
    			+"where tbl_name IN ("+sTableName+")";
        
        L.debug("sQry --> "+sQry);
        Cursor cursor = myDataBase.rawQuery(sQry, null);
        
        boolean exists = true;
        // Exists only if exactly one sqlite_master row matches; a count of 0, no row, or a null
        // cursor all give false.
        if(cursor != null && cursor.moveToNext()) {
            int count = cursor.getInt(0); 
            L.debug("count --> "+count);
            if(count != 1) {
            	exists = false;
            }
        } else {
        	exists = false;
        }
        
        if(cursor != null) {
        	cursor.close();
        }
        
        return exists;
    }
    
    public void createTables() {
    	L.debug("Creating neccessary tables....");
		executeUpdate(CREATE_TABLE_FAVORITES);
    }
    
    //Creates the database file if needed, opens it and creates the tables.
    void createNewDataBase() {
    	try {
    		// Only the constructor that ran sets its field, so this picks whichever one is
    		// non-null.
    		Context context = myContext != null ? myContext : this.context;
    		// Creates the file in the app's database folder and closes it at once; open() then
    		// reopens it read-write by full path.
    		context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null).close();
    		
    		open();
    		createTables();
        } catch (Exception e) {
			// createDataBase() prints it and fails with "Error creating database".
			throw new RuntimeException(e);
		}
    }
    
    public void open() throws SQLException {
    	myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }
    
    public Cursor executeQuery(String sql) throws SQLException {
    	L.debug("sql --> " + sql);
	    Cursor mCursor = null;
	    try{
	    	errorMsg = "";
	    	mCursor = myDataBase.rawQuery(sql, null);
	    } catch(Exception ex) {
	    	errorMsg = "" + ex.toString();
	    	ex.printStackTrace();
	    }
	    
	    // Null on failure, so callers check the cursor or errorMsg.
	    return mCursor;
    }
    
    public boolean executeUpdate(String sql) throws SQLException {
    	L.debug("DBConnection::executeUpdate()::sql --> " + sql);
	    boolean status = false;
	    try{
	    	errorMsg = "";
	    	myDataBase.execSQL(sql);
	    	status = true;
	    } catch(Exception ex){
	    	errorMsg = "" + ex.toString();
	    	ex.printStackTrace();
	    	status = false;
	    }
	    return status;
    }
    
    public int countRecords(String sTableName) {
    	return countRecords(sTableName, "");
    }
    
    public int countRecords(String sTableName, String sCriteria) {
    	String sQry = "";
    	// Stays -1 when the query fails and executeQuery returns null.
    	int res = -1;
    	
    	sQry = "SELECT COUNT(*) FROM "+sTableName;
		if(sCriteria != null && sCriteria.trim().length() > 0) {
			// Criteria are appended as-is: countRecords("tblFavorites", "ID > 3") runs "SELECT
			// COUNT(*) FROM tblFavorites WHERE ID > 3"; null or blank criteria add no WHERE.
			sQry += " WHERE "+sCriteria;
		}
		
		Cursor c1 = executeQuery(sQry);
		if(c1 != null) {
			c1.moveToNext();
			res = c1.getInt(0);
			c1.close();
		}
		
    	return res;
    }
    
    @Override
	public synchronized void close() {
    	// The directly opened handle is not owned by the helper, so it is closed separately before
    	// the helper closes its own.
    	if(myDataBase != null) {
    		myDataBase.close();
    	}
    	
    	super.close();
	}
}
