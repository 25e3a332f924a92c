/*
 * Robolectric tests of the dashboard, launched as the app's first screen: its today list, the
 * three sums and the links to the lists. Rows are stored with add before each launch, so the
 * launched dashboard shows them. Each test then reads the dashboard's views by id.
 */
package veltenix.com.pocketbill;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DashboardActivityTest extends PocketBillTest {

    /** The total, income and expense sums as the dashboard shows them. */
    static String sums(DashboardActivity dashboard) {
        // The order is total, then the debit field, then creditt; the tests below show debit
        // holding income and creditt holding expenses.
        return text(dashboard, R.id.total_tr_count_tv) + "|" + text(dashboard, R.id.debit_tr_count_tv)
                + "|" + text(dashboard, R.id.creditt_tr_count_tv);
    }

    @Test
    public void startWithoutRowsShowsTheNoTransactionPictureAndZeroSums() throws Exception {
        DashboardActivity dashboard = (DashboardActivity) AppStart.launch();

        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.today_trans).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.today_view_layout).getVisibility());
        // With no rows, all three sums show 0.0 and the no-transaction view replaces the today
        // list.
        assertEquals(" 0.0| 0.0| 0.0", sums(dashboard));
    }

    @Test
    public void startListsTheNewestThreeOfTodayAndSumsTheRange() throws Exception {
        // This year-2000 row is left out of every sum and of the today list.
        add("2000/01/01", "Old", 500, "Income", "");
        add(TODAY, "Salary", 100, "Income", "");
        add(TODAY, "Rent", 40, "Expenses", "");
        add(TODAY, "Bonus", 10, "Income", "");
        add(TODAY, "Food", 5.5, "Expenses", "");

        DashboardActivity dashboard = (DashboardActivity) AppStart.launch();

        RecyclerView today = (RecyclerView) dashboard.findViewById(R.id.today_transaction);
        String[] shown = new String[today.getChildCount()];
        for (int i = 0; i < shown.length; i++)
            shown[i] = ((TextView) today.getChildAt(i).findViewById(R.id.custom_row_bill_for_today_textview)).getText().toString();
        // Four rows share today's date. The list shows the newest three, last added first, and
        // view more appears for the rest.
        assertEquals(Arrays.asList("Food", "Bonus", "Rent"), Arrays.asList(shown));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.view_more_button).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.today_trans).getVisibility());
        // Total is 100 + 40 + 10 + 5.5 = 155.5, income is 100 + 10 = 110.0 and expenses are 40 +
        // 5.5 = 45.5; the 500 from 2000 is not counted.
        assertEquals(" 155.5| 110.0| 45.5", sums(dashboard));
    }

    @Test
    public void theIncomeQueryFindsTheFirstIncomeRowOfADate() throws Exception {
        add(TODAY, "Rent", 40, "Expenses", "");
        add(TODAY, "Salary", 100, "Income", "");
        // The first column is the row's id: the income row is the second one added.
        assertEquals(2.0, db().sumIncomebyDate(" AND DATE='" + TODAY + "'"), 0);
    }

    @Test
    public void pickingTheFromDateRecomputesTheSumsAndTheListQueries() throws Exception {
        add("2026/01/05", "January", 7, "Expenses", "");
        add(TODAY, "Today", 3, "Income", "");
        DashboardActivity dashboard = (DashboardActivity) AppStart.launch();

        dashboard.findViewById(R.id.from_date_tv).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is zero-based in updateDate, so 0 is January; the positive button applies the date
        // as 2026/01/05.
        picker.updateDate(2026, 0, 5);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);

        assertEquals("2026/01/05", text(dashboard, R.id.from_date_tv));
        // From that date both rows count: 7 + 3 = 10.0 in total, 3.0 income and 7.0 expenses. The
        // expense list then holds January.
        assertEquals(" 10.0| 3.0| 7.0", sums(dashboard));
        dashboard.findViewById(R.id.llayout_three).performClick();
        assertEquals(Arrays.asList("January"), rows(next(dashboard, DataListView.class)));
    }

    @Test
    public void eachLinkOpensItsList() throws Exception {
        add(TODAY, "Salary", 100, "Income", "");
        add(TODAY, "Rent", 40, "Expenses", "");
        add(TODAY, "Food", 5, "Expenses", "");
        // The three arrays are matched by index: link i must open a list titled titles[i] that
        // shows billFors[i] in order.
        int[] links = {R.id.total_tr_count_tv, R.id.llayout_two, R.id.llayout_three, R.id.view_more_button};
        String[] titles = {"All Transactions", "Incomes", "Expenses", "Today"};
        String[][] billFors = {{"Salary", "Rent", "Food"}, {"Salary"}, {"Rent", "Food"}, {"Salary", "Rent", "Food"}};

        for (int i = 0; i < links.length; i++) {
            // The dashboard is relaunched each time because a link finishes the dashboard it was
            // clicked on.
            DashboardActivity dashboard = (DashboardActivity) AppStart.launch();
            dashboard.findViewById(links[i]).performClick();
            assertTrue(dashboard.isFinishing());
            DataListView list = next(dashboard, DataListView.class);
            assertEquals(titles[i], list.getSupportActionBar().getTitle());
            assertEquals(Arrays.asList(billFors[i]), rows(list));
        }
    }
}
