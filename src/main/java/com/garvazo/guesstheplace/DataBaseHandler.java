package com.garvazo.guesstheplace;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvazo.guesstheplace.data.DatabaseLevelData;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a prebuilt SQLite file from the assets into the app's database folder. Later app versions
 * merge the new places table into the existing file so that player progress is kept.
 */
public class DataBaseHandler extends SQLiteOpenHelper {
 
	private static String DB_PATH;
    private static String DB_NAME = "GuessTheEmoji2";
 
    private SQLiteDatabase myDataBase; 
 
    private final Context myContext;
    
	/**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
	public DataBaseHandler(Context context) {
		
		// The schema version stays at 1, so onUpgrade never fires. Content updates are driven by
		// the "gameVersion" preference in createDataBase instead.
		super(context, DB_NAME, null, 1);
        this.myContext = context;
        DB_PATH = context.getDatabasePath(DB_NAME).toString();
	}	
	
	
	
	public void createDataBase() throws IOException{
		
		boolean dbExist = this.checkDataBase();
		if(dbExist){
			
			SharedPreferences mSharedPreferences = myContext.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
			
			int verCode = 0;
			 try {
				 PackageInfo pInfo = myContext.getPackageManager().getPackageInfo(
						 myContext.getPackageName(), 0);
				 verCode = pInfo.versionCode;
			 } 
			 catch (PackageManager.NameNotFoundException e1) {
				 e1.printStackTrace();
			 }
			 
			 // A fresh install takes the copy branch and never stores gameVersion. On the next
			 // launch the stored 0 is below verCode, so the merge runs once. If the package lookup
			 // failed, verCode is 0 and the merge is skipped.
			 if(mSharedPreferences.getInt("gameVersion", 0 ) < verCode){
				 
				 
				 //if update come up we need to replace old database places table with new database places table.
				 this.replaceOldDBTableToNewDBTable();
				 
				 SharedPreferences.Editor e = mSharedPreferences.edit();
				 e.putInt("gameVersion", verCode);
				 e.commit();
			 }
			
		}
		else{
			
			// This makes the helper create the databases folder and an empty file at DB_PATH,
			// which copyDataBase then overwrites.
			this.getReadableDatabase();
			
			try {
	    			this.copyDataBase();
	    	} 
			catch (IOException e) {
	
	    		// A copy failure becomes an unchecked Error, so callers catching IOException will
	    		// not see it.
	    		throw new Error("Error copying database");
	    	}
		}
		
	}
 
	private boolean checkDataBase(){
		 
    	SQLiteDatabase checkDB = null;
    	String myPath = "";
    	try{
    		myPath = DB_PATH;
    		// A missing or unreadable file throws SQLiteException, which is taken to mean there is
    		// no database yet.
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    	}
    	catch(SQLiteException e){
    		//database does't exist
    	}
    	
    	if(checkDB != null){
    		checkDB.close();
    	}
    	return checkDB != null;
    }
	
	/**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transfering bytestream.
     */
	private void copyDataBase() throws IOException{
    	
    	String dbName = "database/"+DB_NAME;
    	
    	//Open your local db as the input stream
    	InputStream myInput = myContext.getAssets().open(dbName);
 
    	// Path to the just created empty db
    	String outFileName = DB_PATH;
 
    	//Open the empty db as the output stream
    	OutputStream myOutput = new FileOutputStream(outFileName);
 
    	//transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1024];
    	int length;
    	while ((length = myInput.read(buffer))>0){
    		myOutput.write(buffer, 0, length);
    	}
 
    	//Close the streams
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();
 
    }


	public void openDataBase() throws SQLException{
    	String myPath = DB_PATH;
    	// An already open handle is reused.
    	if(myDataBase == null)
    	    myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

    }
    
	@Override
	public synchronized void close() {
    	// This closes the handle opened directly here as well as the one the helper manages.
    	if(myDataBase != null)
    		myDataBase.close();
    	super.close();
	}
	
	/**
	 * The schema arrives with the asset file, so nothing is created here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	
	public void replaceOldDBTableToNewDBTable()
	{
		//STEP 1 : To avoid overwrite database exception we store the new database from the assets under a different name, DataBaseName+copy
		//STEP 2 : We read the places table data of the new database into a Database Object
		//STEP 3 : Now We Update pl_image,pl_country columns in the existing places table with new data and add new rows.
		//STEP 4 : We have to delete Temporory Database based on DataBaseName+copy
		
		
		
		//STEP 1 : Copy the new database from the assets into the temporary file
		String dbName = "database/"+DB_NAME;
		try {
	    	
	    	//Open your local db as the input stream
	    	InputStream myInput = myContext.getAssets().open(dbName);
	 
	    	//Path to the temporary db
	    	String outFileName = DB_PATH+"copy";
	    	
	    	//Open the temporary db as the output stream
	    	OutputStream myOutput = new FileOutputStream(outFileName);
	    	
			//transfer bytes from the inputfile to the outputfile
	    	byte[] buffer = new byte[1024];
	    	int length;
	    	while ((length = myInput.read(buffer))>0){
	    		myOutput.write(buffer, 0, length);
	    	}
	 
	    	//Close the streams
	    	myOutput.flush();
	    	myOutput.close();
	    	myInput.close();
	    	
		}catch(IOException e) {
			e.printStackTrace();
			// If the copy fails, the installed database is left untouched.
			return;
		}
	    

	    	if(myDataBase == null)
	    	    myDataBase = SQLiteDatabase.openDatabase(DB_PATH+"copy", null, SQLiteDatabase.OPEN_READONLY);

			
	    	// DB_PATH keeps pointing at the installed database; the temporary file is reached only
	    	// through DB_PATH+"copy".
	    	DB_PATH = myContext.getDatabasePath(DB_NAME).toString();
	    	// Select All Query
	        String countQuery = "SELECT  * FROM places";
	        Cursor cursor = myDataBase.rawQuery(countQuery, null);        

	        //STEP 2 : We read the places table data into a Database Object
	        DatabaseLevelData dbLevelData = new DatabaseLevelData();
	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	      	  while(!cursor.isAfterLast()){
	    		  	// Every column read here must exist in the asset's places table. Otherwise
	    		  	// getColumnIndex returns -1 and the read throws.
	    		  	dbLevelData.plID.add(cursor.getString(cursor.getColumnIndex("_plid")));
	    		  	dbLevelData.plCountry.add(cursor.getString(cursor.getColumnIndex("pl_country")));
					dbLevelData.plImage.add(cursor.getString(cursor.getColumnIndex("pl_image")));
					dbLevelData.plWikipedia.add(cursor.getString(cursor.getColumnIndex("pl_wikipedia")));
					dbLevelData.plCompleted.add(cursor.getString(cursor.getColumnIndex("pl_completed")));
					dbLevelData.plPoints.add(cursor.getInt(cursor.getColumnIndex("pl_points")));
					dbLevelData.plTries.add(cursor.getInt(cursor.getColumnIndex("pl_tries")));
					dbLevelData.plLetter.add(cursor.getString(cursor.getColumnIndex("pl_letter")));
					dbLevelData.plOrder.add(cursor.getInt(cursor.getColumnIndex("pl_order")));
					dbLevelData.plWebID.add(cursor.getInt(cursor.getColumnIndex("pl_web_id")));
					dbLevelData.plImageSdcard.add(cursor.getInt(cursor.getColumnIndex("pl_image_sdcard")));
		    		  
	    		  cursor.moveToNext();
	      	  }
	        }
			cursor.close();
			
			//Open the existing database for writing
			myDataBase.close();
			// The installed database is reopened read-write, because the new rows and images are
			// written into it.
			myDataBase = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);

			//STEP 3 : Now We Update pl_image,pl_country columns in the places table with new data.
			// Select All Query
	        countQuery = "SELECT  * FROM places";
	        cursor = myDataBase.rawQuery(countQuery, null);
	        //Check how many rows our database have
	        int oldDBRowCount = cursor.getCount();
	        cursor.close();
	        
	        //updating rows with new bitmap name and data
	        //Here we are going to loop based on new database country count 
	        for(int i=0;i<dbLevelData.plImage.size();i++)
	        {
	        		
	        		// Rows are paired by position. With 100 old rows and 120 new ones, rows 0 to
	        		// 99 are updated by the _plid of the new row at that index, and 20 rows are
	        		// inserted with pl_web_id 101 to 120.
	        		if(i>=oldDBRowCount)
	        		{
	        			//We Have To add new Row in Database
	        			ContentValues v = new ContentValues();
		        			
		        			 // Inserted places start with no progress: not completed, and zero
		        			 // tries, score and points.
		        			 v.put("pl_name", "no name");
		        			 v.put("pl_country", dbLevelData.plCountry.get(i));
		        			 v.put("pl_city", "");
		        			 v.put("pl_is_country", 1);
		        			 v.put("pl_image", dbLevelData.plImage.get(i));
		        			 v.put("pl_wikipedia", "");
		        			 v.put("pl_tries", 0);
		        			 v.put("pl_score", 0);
		        			 v.put("pl_points", 0);
		        			 v.put("pl_completed","0");
		        			 v.put("pl_image_sdcard", 0);
		        			 v.put("pl_order", 1);
		        			 v.put("pl_status", 1);
		        			 v.put("pl_web_id", i+1);
		        			 
	        			 myDataBase.insert("places", null, v);
	        			 
	        		}
	        		else
	        		{
	        			
	        				 // Updating row 
			                String strSQL = "UPDATE places SET pl_image = ?,pl_country = ? WHERE _plid = ?";
							// Only pl_image and pl_country are overwritten, so completion, tries
							// and points stay as the player left them.
							myDataBase.execSQL(strSQL, new Object[] {dbLevelData.plImage.get(i), dbLevelData.plCountry.get(i), dbLevelData.plID.get(i)});
			                
	        		}
	        		
	        }
	      
			
			//STEP 4 : After done with all updates we need to delete the Temporory Database
			myContext.deleteDatabase(DB_PATH+"copy");

		
	}
	
	
}
