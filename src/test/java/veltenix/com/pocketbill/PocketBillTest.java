package veltenix.com.pocketbill;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import veltenix.com.pocketbill.dto.Transaction;
import veltenix.com.pocketbill.helpers.databaseHelper.DatabaseManager;
import veltenix.com.pocketbill.util.TextUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the screens' tests share: rows in the app's database, the next screen, a gallery. */
@RunWith(RobolectricTestRunner.class)
public abstract class PocketBillTest {

    static final String TODAY = TextUtil.returnDate();
    /** A real picture file, as a gallery would hand over its path. */
    static final String PICTURE = new File("src/main/res/drawable/pocket_bill_splash.png").getAbsolutePath();

    DatabaseManager db() {
        return new DatabaseManager(RuntimeEnvironment.getApplication());
    }

    void add(String date, String billFor, double amount, String type, String image) {
        db().addRecord(new Transaction(date, billFor, "B-" + billFor, "Shop " + billFor, amount, type, image));
    }

    List<Transaction> all() {
        return db().getTransactionWithQuery(TextUtil.SELECT_ALL_DATA);
    }

    /** Opens the screen that the given one started last, with the intent it started it with. */
    <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The "All Transactions" list, opened from the dashboard's total as the user does. */
    DataListView openAllTransactions() throws Exception {
        DashboardActivity dashboard = (DashboardActivity) AppStart.launch();
        dashboard.findViewById(R.id.total_tr_count_tv).performClick();
        return next(dashboard, DataListView.class);
    }

    /** Long press on a row of the list, then the given button of the edit/delete menu. */
    static void longPress(DataListView list, int position, int button) {
        ListView listView = (ListView) list.findViewById(R.id.listView_data_list);
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, position, 0);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The file path of the picture an ImageView shows, or null when it shows none. */
    static String picture(Activity activity, int id) {
        Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        return drawable == null ? null : shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromPath();
    }

    /** The bill for of each row the list shows. */
    static List<String> rows(DataListView list) {
        ListView listView = (ListView) list.findViewById(R.id.listView_data_list);
        List<String> billFors = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++)
            billFors.add(((Transaction) listView.getAdapter().getItem(i)).getBillFor());
        return billFors;
    }

    /** The gallery's content provider: every picture it is asked for lies at PICTURE. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{PICTURE});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Answers the gallery pick that the activity started last with one picture. */
    static void pickPicture(Activity activity) {
        Robolectric.buildContentProvider(Gallery.class).create("media");
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }
}
