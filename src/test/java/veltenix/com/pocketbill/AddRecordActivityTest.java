/*
 * Robolectric tests of adding and editing transactions through the form, driven by clicks as a
 * user would drive it. Each test starts from the launched dashboard or from a list, fills the
 * fields and saves. It then checks the stored rows through all() and the screen that opens next.
 * The tests cover three save paths (with a picture, without one after the confirm dialog, and a
 * refused empty amount), plus editing one row among two.
 */
package veltenix.com.pocketbill;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import veltenix.com.pocketbill.dto.Transaction;
import veltenix.com.pocketbill.util.TextUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddRecordActivityTest extends PocketBillTest {

    /** The add screen, opened by the dashboard's add button. */
    AddRecordActivity openAddScreen() throws Exception {
        // AppStart.launch opens the launcher activity, which the cast takes to be the dashboard.
        // The add button must finish it, and next then returns the AddRecordActivity it started.
        DashboardActivity dashboard = (DashboardActivity) AppStart.launch();
        dashboard.findViewById(R.id.fab_add_button).performClick();
        assertTrue(dashboard.isFinishing());
        return next(dashboard, AddRecordActivity.class);
    }

    /**
     * Sets bill for and amount, and always sets the issuer to "Shop"; the bill number stays empty.
     */
    static void fill(AddRecordActivity form, String billFor, String amount) {
        ((EditText) form.findViewById(R.id.bill_for_et_add_record)).setText(billFor);
        ((EditText) form.findViewById(R.id.issuer_et_add_record)).setText("Shop");
        ((EditText) form.findViewById(R.id.amount_et_add_record)).setText(amount);
    }

    @Test
    public void addingWithAPictureSavesAtOnceAndTheDashboardShowsIt() throws Exception {
        AddRecordActivity form = openAddScreen();
        assertEquals(TODAY, text(form, R.id.date_tv_add_record));
        fill(form, "Lunch", "12.5");
        form.findViewById(R.id.expenses_rb_add_record).performClick();
        form.findViewById(R.id.pick_image_btn_add_record).performClick();
        pickPicture(form);
        assertEquals(PICTURE, picture(form, R.id.bill_image_add_record));
        form.findViewById(R.id.save_btn_add_record).performClick();

        // With one saved row, index 0 is that row; the concatenation checks six fields in one
        // assert.
        Transaction saved = all().get(0);
        assertEquals(TODAY + " Lunch Shop 12.5 Expenses " + PICTURE, saved.getDate() + " " + saved.getBillFor() + " "
                + saved.getIssuer() + " " + saved.getAmount() + " " + saved.getType() + " " + saved.getImageName());
        DashboardActivity dashboard = next(form, DashboardActivity.class);
        assertEquals(1, ((RecyclerView) dashboard.findViewById(R.id.today_transaction)).getAdapter().getItemCount());
        // The 12.5 expense lands in the creditt sum, which is the dashboard's expense field.
        assertEquals(" 12.5", text(dashboard, R.id.creditt_tr_count_tv));
    }

    @Test
    public void savingWithoutAPictureAsksFirst() throws Exception {
        AddRecordActivity form = openAddScreen();
        fill(form, "Tip", "3");

        form.findViewById(R.id.save_btn_add_record).performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(TextUtil.WITHOUT_BILL_QUESTION, shadowOf(question).getMessage().toString());
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs what the dialog click posted to the main looper, so the checks below see its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isFinishing());
        assertEquals(0, all().size());

        form.findViewById(R.id.save_btn_add_record).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Neither radio button was clicked, so "Income" here shows that the income button starts
        // checked. The image name is empty because onCreate resets it.
        assertEquals("Income", all().get(0).getType());
        assertEquals("", all().get(0).getImageName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void anEmptyAmountIsRefused() throws Exception {
        AddRecordActivity form = openAddScreen();
        fill(form, "Nothing", "");

        form.findViewById(R.id.save_btn_add_record).performClick();
        // Double.valueOf("") throws NumberFormatException, so the toast shows and nothing is
        // stored.
        assertEquals("Please enter the amount", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(0, all().size());
    }

    @Test
    public void editingFromAListChangesThatRowOnly() throws Exception {
        add(TODAY, "Rent", 40, "Expenses", PICTURE);
        add(TODAY, "Salary", 100, "Income", "");
        DataListView list = openAllTransactions();
        // Row 0 is Rent, the first row added; its edit button opens the form in edit mode.
        longPress(list, 0, R.id.dial_transaction_edit_button);

        AddRecordActivity form = next(list, AddRecordActivity.class);
        assertEquals("Edit Transaction", form.getSupportActionBar().getTitle());
        assertEquals("Rent", text(form, R.id.bill_for_et_add_record));
        // String.valueOf of the stored 40 gives "40.0".
        assertEquals("40.0", text(form, R.id.amount_et_add_record));
        assertTrue(((RadioButton) form.findViewById(R.id.expenses_rb_add_record)).isChecked());
        ((EditText) form.findViewById(R.id.amount_et_add_record)).setText("45");
        form.findViewById(R.id.save_btn_add_record).performClick();

        // There are still two rows: the edit updated Rent in place, kept its picture and left
        // Salary at 100.
        assertEquals(2, all().size());
        assertEquals("Rent 45.0 Expenses " + PICTURE, all().get(0).getBillFor() + " " + all().get(0).getAmount()
                + " " + all().get(0).getType() + " " + all().get(0).getImageName());
        assertEquals(100.0, all().get(1).getAmount(), 0);
        next(form, DashboardActivity.class);
    }
}
