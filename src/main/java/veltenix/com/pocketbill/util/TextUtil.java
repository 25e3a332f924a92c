package veltenix.com.pocketbill.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TextUtil {

    //Database Name
    public static String DATABASE_NAME = "pocket_bill_db";

    //TRANSACTION TABLE NAME
    public static String TRANSACTION_TABLE_NAME = "TRANSACTION_TABLE";

    //Database version
    public static int DATABASE_VERSION = 1;

    //Creating first table.
    public static String TRANSACTION_TABLE_CREATE_SQL = "CREATE TABLE " + TRANSACTION_TABLE_NAME + " (TR_ID INTEGER PRIMARY KEY, DATE TEXT, BILL_FOR TEXT, BILL_NO TEXT, ISSUER TEXT, AMOUNT NUMBER, TYPE TEXT, IMAGE_NAME TEXT)";

    //Delete table from db.
    public static String DROP_TRANSACTION_TABLE_SQL = "DROP TABLE IF EXISTS " + TRANSACTION_TABLE_NAME;

    //Select all table
    public static String SELECT_ALL_DATA = "SELECT * FROM " + TRANSACTION_TABLE_NAME;

    //get all data from database which is income type.
    public static String SELECT_ALL_INCOME_DATA_BY_DATE_SQL = "SELECT * FROM " + TRANSACTION_TABLE_NAME + " WHERE TYPE= 'Income'";

    //Select all sum data from table.
    public static String SELECT_ALL_SUM_DATA = "SELECT SUM (AMOUNT) FROM " + TRANSACTION_TABLE_NAME;

    public static String IMAGE_NAME = "";

    public static boolean flag_value = false;


    // Bundle Key Fields
    public static String BUNDLE_KEY_BILLNO = "billNo";

    public static String BUNDLE_KEY_BILLDATE = "billDate";

    public static String BUNDLE_KEY_BILLFOR = "billFor";

    public static String BUNDLE_KEY_BILLISSUER = "billIssuer";

    public static String BUNDLE_KEY_BILLAMOUNT = "billAmount";

    public static String BUNDLE_KEY_BILLTYPE = "billType";



    public static String SHARED_PREFERENCE_NAME = "pocket_bill_pref";


    public static String WITHOUT_BILL_QUESTION = "Are you sure to save this transaction without bill?";


    public static String returnDate() {
        //Date class instance for fetch current date from system.
        Date date = new Date();

        //For change date format
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        String formattedDate = df.format(date);

        return formattedDate;
    }



}
