/*
 * Robolectric tests of the transaction list opened as All Transactions: row contents, search, up
 * and back navigation, deleting through the long-press dialog, and opening a bill. The overridden
 * openAllTransactions first stores Rent, Salary with a picture, and Rental car for today. Each
 * test therefore starts with those three rows in that order.
 */
package veltenix.com.pocketbill;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DataListViewTest extends PocketBillTest {

    /** Today's three rows in the "All Transactions" list. */
    @Override
    DataListView openAllTransactions() throws Exception {
        add(TODAY, "Rent", 40, "Expenses", "");
        add(TODAY, "Salary", 100, "Income", PICTURE);
        add(TODAY, "Rental car", 20, "Expenses", "");
        return super.openAllTransactions();
    }

    static ListView listView(DataListView list) {
        return (ListView) list.findViewById(R.id.listView_data_list);
    }

    static MenuItem searchItem(DataListView list) {
        // Runs pending main-looper work before the toolbar menu is searched for the search item.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) list.findViewById(R.id.data_tool_bar)).getMenu().findItem(R.id.action_search);
    }

    static int barColour(DataListView list) {
        // The cast requires the toolbar background to be a plain ColorDrawable; its colour tells
        // which mode the list is in.
        return ((ColorDrawable) list.findViewById(R.id.data_tool_bar).getBackground()).getColor();
    }

    /** Long press on a row, Delete, then the given answer to the question. */
    static void delete(DataListView list, int position, int answer) {
        longPress(list, position, R.id.dial_transaction_delete_button);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // answer is a DialogInterface button constant: BUTTON_POSITIVE for yes or BUTTON_NEGATIVE
        // for no.
        question.getButton(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsShowBillForIssuerDateAndAmount() throws Exception {
        DataListView list = openAllTransactions();
        ListView listView = listView(list);

        TextView amount = (TextView) listView.getChildAt(1).findViewById(R.id.custom_row_amount_label);
        // Row 1 is Salary: the amount shows as the currency, a space, then 100.0, in the income
        // colour.
        assertEquals(" 100.0", amount.getText().toString());
        assertEquals(list.getResources().getColor(R.color.incomeColor), amount.getCurrentTextColor());
        assertEquals("Shop Salary", ((TextView) listView.getChildAt(1).findViewById(R.id.issuer_tv_row)).getText().toString());
        // The row shows today's stored date as the full English month name, the unpadded day, a
        // comma and the year.
        String day = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).format(new Date());
        assertEquals(day, ((TextView) listView.getChildAt(1).findViewById(R.id.textViewDate)).getText().toString());
        // Text that does not parse as a date is shown as N/A instead.
        assertEquals("N/A", new CustomAdapterForTransactions(list, all()).parseDateString("not a date"));
    }

    @Test
    public void searchNarrowsByBillForAndClosingRestores() throws Exception {
        DataListView list = openAllTransactions();
        MenuItem search = searchItem(list);

        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("RENT", false);
        // Upper-case RENT matches both Rent and Rental car, so the match ignores case and accepts
        // part of the bill for text; Salary drops out.
        assertEquals(Arrays.asList("Rent", "Rental car"), rows(list));
        assertEquals(Color.parseColor("#a83d3a"), barColour(list));

        // Collapsing the search brings back all three rows in stored order and the normal bar
        // colour.
        search.collapseActionView();
        assertEquals(Arrays.asList("Rent", "Salary", "Rental car"), rows(list));
        assertEquals(Color.parseColor("#0f8b64"), barColour(list));
    }

    @Test
    public void upAndBackOpenTheDashboard() throws Exception {
        DataListView list = openAllTransactions();
        Toolbar toolbar = (Toolbar) list.findViewById(R.id.data_tool_bar);
        // The up arrow is found as an ImageButton child of the toolbar; clicking it must finish
        // the list and open the dashboard.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        assertTrue(list.isFinishing());
        next(list, DashboardActivity.class);

        list = openAllTransactions();
        // Back does the same as up: the list finishes and the dashboard opens.
        list.onBackPressed();
        assertTrue(list.isFinishing());
        next(list, DashboardActivity.class);
    }

    @Test
    public void answeringNoKeepsTheListAndTheRow() throws Exception {
        DataListView list = openAllTransactions();
        delete(list, 0, DialogInterface.BUTTON_NEGATIVE);

        assertFalse(list.isFinishing());
        // After No, the list still shows three rows and the table still holds three.
        assertEquals(3, rows(list).size());
        assertEquals(3, all().size());
    }

    @Test
    public void answeringYesDeletesTheRowAndSearchDoesNotBringItBack() throws Exception {
        DataListView list = openAllTransactions();
        delete(list, 0, DialogInterface.BUTTON_POSITIVE);

        // Yes removed Rent from both the screen and the table.
        assertEquals(Arrays.asList("Salary", "Rental car"), rows(list));
        assertEquals(2, all().size());
        MenuItem search = searchItem(list);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("rent", false);
        // Search runs over the list without the deleted row, so "rent" finds only Rental car, and
        // closing the search restores the two rows left.
        assertEquals(Arrays.asList("Rental car"), rows(list));
        search.collapseActionView();
        assertEquals(Arrays.asList("Salary", "Rental car"), rows(list));
    }

    @Test
    public void tappingARowShowsItsBill() throws Exception {
        DataListView list = openAllTransactions();

        // Position 1 is Salary; the bill screen shows each of its fields with a label, plus the
        // stored picture.
        listView(list).performItemClick(null, 1, 0);
        Bill_View_Activity bill = next(list, Bill_View_Activity.class);
        assertEquals("Salary", text(bill, R.id.bill_for_tv_bill_view));
        assertEquals(" 100.0", text(bill, R.id.amount_tv_bill_view));
        assertEquals("Type: Income", text(bill, R.id.type_tv_bill_view));
        assertEquals("Date: " + TODAY, text(bill, R.id.date_tv_bill_view));
        assertEquals("Bill No: B-Salary", text(bill, R.id.bill_no_tv_bill_view));
        assertEquals("Issuer: Shop Salary", text(bill, R.id.issuer_tv_bill_view));
        assertEquals(PICTURE, picture(bill, R.id.bill_image_view));

        listView(list).performItemClick(null, 0, 0);
        bill = next(list, Bill_View_Activity.class);
        assertEquals("Rent", text(bill, R.id.bill_for_tv_bill_view));
        // Rent was stored with an empty image name, so its bill shows no picture.
        assertNull(picture(bill, R.id.bill_image_view));
    }
}
