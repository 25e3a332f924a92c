/*
 * Wraps the SQLite database that holds the transaction table. It creates the table from TextUtil's
 * SQL, writes Transaction objects as rows, reads rows back into Transaction objects, and runs
 * queries that callers build for counts and sums. Each method opens the database through
 * SQLiteOpenHelper, so the first call triggers onCreate or onUpgrade as needed. Several methods
 * run caller-supplied SQL as given, so the caller must select the columns each method reads.
 */
package veltenix.com.pocketbill.helpers.databaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import veltenix.com.pocketbill.dto.Transaction;
import veltenix.com.pocketbill.util.TextUtil;

public class DatabaseManager extends SQLiteOpenHelper {


    //Date class instance for fetch current date from system.
    Date date = new Date();

    //For change date format
    SimpleDateFormat df = new SimpleDateFormat("yyyy/M/d");
    /**
     * Formatted once when the manager is built, with month and day not zero-padded, unlike
     * TextUtil.returnDate, and wrapped in single quotes for use in SQL.
     */
    final String quotedDate = "'" + df.format(date) + "'";


    public DatabaseManager(Context context) {
        super(context, TextUtil.DATABASE_NAME, null, TextUtil.DATABASE_VERSION);
    }


    //Database Table Creation
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TextUtil.TRANSACTION_TABLE_CREATE_SQL);
    }


    //Database must be update statement when i add column or change database structure.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        //Generally table is being deleted when database is updated.
        db.execSQL(TextUtil.DROP_TRANSACTION_TABLE_SQL);
        // Recreating the table right after the drop leaves it empty with the current shape, so
        // every version change discards all stored transactions.
        onCreate(db);
    }


    //Add records in the database.
    public void addRecord(Transaction transaction) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();

        values.put("DATE", transaction.getDate());
        values.put("BILL_FOR", transaction.getBillFor());
        values.put("BILL_NO", transaction.getBillNo());
        values.put("ISSUER", transaction.getIssuer());
        values.put("AMOUNT", transaction.getAmount());
        values.put("TYPE", transaction.getType());
        values.put("IMAGE_NAME", transaction.getImageName());

        // TR_ID is left out so that SQLite assigns the next key; a null amount is stored as NULL.
        db.insert(TextUtil.TRANSACTION_TABLE_NAME, null, values);
    }


    //Fetch specific record from database.
    public Transaction getSpecificRecord(int id) {

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT * FROM " + TextUtil.TRANSACTION_TABLE_NAME + " WHERE TR_ID=" + id;
        Cursor c = db.rawQuery(query, null);

        if (c != null) {
            c.moveToFirst();
        }

        // Reads by position, so it relies on the CREATE order TR_ID, DATE, BILL_FOR, BILL_NO,
        // ISSUER, AMOUNT, TYPE, IMAGE_NAME. The id must exist, because with no match the cursor
        // has no current row and these reads throw.
        Transaction transaction = new Transaction(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                c.getString(4), c.getDouble(5), c.getString(6), c.getString(7));

        c.close();
        return transaction;
    }

    //Update records by specific ID.
    public void updateRecord(int id, String date, String bill_for, String billno, String issuer, Double amount, String type, String image) {
        ContentValues updateValues = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();

        updateValues.put("DATE", date);
        updateValues.put("BILL_FOR", bill_for);
        updateValues.put("BILL_NO", billno);
        updateValues.put("ISSUER", issuer);
        updateValues.put("AMOUNT", amount);
        updateValues.put("TYPE", type);
        updateValues.put("IMAGE_NAME", image);

        // The id is quoted as text, and TR_ID's integer affinity turns '7' back into 7 for the
        // comparison. Every column is overwritten, so pass the current values of fields that
        // should stay the same.
        db.update(TextUtil.TRANSACTION_TABLE_NAME, updateValues, "TR_ID='" + id + "'", null);
    }


    //Get count of the records returned by the query.
    public int getCount(String query) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, null);
        // Counts the rows of the whole result, so pass a plain SELECT; a COUNT(*) query would
        // always give 1.
        int count = c.getCount();

        c.close();
        return count;
    }

    /**
     * Reads only DATE, BILL_NO and ISSUER from each row and returns the list's toString.
     * Transaction has no toString of its own, so each element prints in Object's default
     * class-name-and-hash form, and an empty table gives [].
     */
    public String getStringForPhotoName() {

        ArrayList<Transaction> listofTr = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(TextUtil.SELECT_ALL_DATA, null);
        //if TABLE has rows
        if (cursor.moveToFirst()) {
            //Loop through the table rows
            do {
                Transaction transaction = new Transaction();
                transaction.setDate(cursor.getString(cursor.getColumnIndex("DATE")));
                transaction.setBillNo(cursor.getString(cursor.getColumnIndex("BILL_NO")));
                transaction.setIssuer(cursor.getString(cursor.getColumnIndex("ISSUER")));

                //Add transactions objects to a list
                listofTr.add(transaction);

            } while (cursor.moveToNext());

        }


        cursor.close();
        return listofTr.toString();
    }


    //Returns the first column of the first income row matching the appended date condition
    public double sumIncomebyDate(String date) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The argument is appended right after WHERE TYPE= 'Income', so it must start with a
        // connective such as AND. Because the query selects all columns, column 0 is TR_ID.
        Cursor c = db.rawQuery(TextUtil.SELECT_ALL_INCOME_DATA_BY_DATE_SQL + date, null);

        double value = c.moveToFirst() ? (c.getDouble(0)) : (0.0d);
        c.close();
        return value;
    }


    //For get sum data of database.
    public double sumData(String query) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(query, null);

        // The query must put the wanted value in its first column, as SELECT_ALL_SUM_DATA does; a
        // result with no rows gives 0.0.
        double sum = c.moveToFirst() ? (c.getDouble(0)) : (0.0d);
        c.close();
        return sum;
    }

    /**
     * Looks up columns by name, so the query must return all eight table columns under their own
     * names, as SELECT * does. A result with no rows gives an empty list.
     */
    public ArrayList<Transaction> getTransactionWithQuery(String query) {
        ArrayList<Transaction> listofTr = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        //if TABLE has rows
        if (cursor.moveToFirst()) {
            do {

                Transaction transaction = new Transaction();
                transaction.setID(cursor.getInt(cursor.getColumnIndex("TR_ID")));
                transaction.setDate(cursor.getString(cursor.getColumnIndex("DATE")));
                transaction.setBillFor(cursor.getString(cursor.getColumnIndex("BILL_FOR")));
                transaction.setBillNo(cursor.getString(cursor.getColumnIndex("BILL_NO")));
                transaction.setIssuer(cursor.getString(cursor.getColumnIndex("ISSUER")));
                transaction.setAmount(cursor.getDouble(cursor.getColumnIndex("AMOUNT")));
                transaction.setType(cursor.getString(cursor.getColumnIndex("TYPE")));
                transaction.setImageName(cursor.getString(cursor.getColumnIndex("IMAGE_NAME")));

                //Add transactions objects to a list
                listofTr.add(transaction);

            } while (cursor.moveToNext());

        }

        cursor.close();
        return listofTr;
    }


    public void deleteRow(int id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // If no row has this id, the statement deletes nothing.
        sqLiteDatabase.execSQL("DELETE FROM " + TextUtil.TRANSACTION_TABLE_NAME + " WHERE TR_ID=" + id);

    }


}
