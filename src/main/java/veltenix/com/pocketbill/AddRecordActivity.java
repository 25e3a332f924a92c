/*
 * Runs the transaction form in two modes, chosen by a boolean extra that is stored in the static
 * TextUtil.flag_value, which saveRecord reads back. In edit mode onCreate loads the row by id and
 * fills every field; in add mode only the date is preset to today. The date picker, the gallery
 * pick and the save button each update the form. The picked picture's path is kept in the static
 * TextUtil.IMAGE_NAME, which both the save check and saveRecord read. saveRecord inserts or
 * updates, then replaces this screen with the dashboard.
 */
package veltenix.com.pocketbill;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

import veltenix.com.pocketbill.dto.Transaction;
import veltenix.com.pocketbill.helpers.databaseHelper.DatabaseManager;
import veltenix.com.pocketbill.util.TextUtil;

/**
 * Adds a transaction ("flagValue" true) or edits the one whose TR_ID is the "id" extra
 * ("flagValue" false). Saving opens the dashboard again.
 */
public class AddRecordActivity extends AppCompatActivity {

    DatabaseManager db;
    /**
     * Id of the row being edited; it is read only in edit mode and stays 0 when adding.
     */
    int id;
    TextView dateTv;
    EditText billForEt, billNoEt, issuerEt, amountEt;
    RadioButton incomeRb, expensesRb;
    ImageView billImage;
    Button pickImageBtn, saveBtn;

    /**
     * The request code that onActivityResult checks to recognise the gallery pick.
     */
    private static int RESULT_LOAD_IMG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_record);
        db = new DatabaseManager(getApplicationContext());

        dateTv = (TextView) findViewById(R.id.date_tv_add_record);
        billForEt = (EditText) findViewById(R.id.bill_for_et_add_record);
        billNoEt = (EditText) findViewById(R.id.bill_no_et_add_record);
        issuerEt = (EditText) findViewById(R.id.issuer_et_add_record);
        amountEt = (EditText) findViewById(R.id.amount_et_add_record);
        incomeRb = (RadioButton) findViewById(R.id.income_rb_add_record);
        expensesRb = (RadioButton) findViewById(R.id.expenses_rb_add_record);
        billImage = (ImageView) findViewById(R.id.bill_image_add_record);
        pickImageBtn = (Button) findViewById(R.id.pick_image_btn_add_record);
        saveBtn = (Button) findViewById(R.id.save_btn_add_record);

        // An intent without the extra counts as adding, since the default is true.
        TextUtil.flag_value = getIntent().getBooleanExtra("flagValue", true);
        // Cleared on each start so that a path from an earlier form is not saved with this one;
        // empty means no picture.
        TextUtil.IMAGE_NAME = "";
        if (TextUtil.flag_value) {
            dateTv.setText(TextUtil.returnDate());
        } else {
            // A missing id extra falls back to 0, which is then looked up like any other id.
            id = getIntent().getIntExtra("id", 0);
            Transaction transaction = db.getSpecificRecord(id);
            dateTv.setText(transaction.getDate());
            billForEt.setText(transaction.getBillFor());
            billNoEt.setText(transaction.getBillNo());
            issuerEt.setText(transaction.getIssuer());
            // A stored 40 shows as 40.0 through String.valueOf.
            amountEt.setText(String.valueOf(transaction.getAmount()));
            // Checked only for an exact "Expenses"; otherwise this button is set unchecked and the
            // income button keeps the state the layout gives it.
            expensesRb.setChecked("Expenses".equals(transaction.getType()));
            // Only a non-empty image name is kept and decoded from its file path, so a bill saved
            // without a picture leaves IMAGE_NAME empty.
            if (transaction.getImageName() != null && transaction.getImageName().length() > 0) {
                TextUtil.IMAGE_NAME = transaction.getImageName();
                billImage.setImageBitmap(BitmapFactory.decodeFile(TextUtil.IMAGE_NAME));
            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.add_record_toolbar);
        toolbar.setTitle(TextUtil.flag_value ? "Add Transaction" : "Edit Transaction");
        setSupportActionBar(toolbar);

        dateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on the current date, not on the date shown in dateTv.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(AddRecordActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Zero-padded yyyy/MM/dd, the form the dashboard's queries compare as text.
                        dateTv.setText(String.format(Locale.US, "%d/%02d/%02d", year, month + 1, day));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        pickImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The chosen picture comes back in onActivityResult under this request code.
                startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Double amount;
                try {
                    // Empty or non-numeric text throws here, for example "" or "abc", and nothing
                    // is saved; "12.5" gives 12.5.
                    amount = Double.valueOf(amountEt.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(AddRecordActivity.this, "Please enter the amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A picked or loaded picture saves straight away.
                if (TextUtil.IMAGE_NAME.length() > 0) {
                    saveRecord(amount);
                    return;
                }
                // Without a picture of the bill the user confirms first.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AddRecordActivity.this);
                alertDialogBuilder.setMessage(TextUtil.WITHOUT_BILL_QUESTION);
                alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveRecord(amount);
                    }
                });
                // A null listener just dismisses the dialog; the form stays open with its entries.
                alertDialogBuilder.setNegativeButton("No", null);
                alertDialogBuilder.create().show();
            }
        });
    }

    void saveRecord(Double amount) {
        // Any state other than a checked income button saves as Expenses.
        String type = incomeRb.isChecked() ? "Income" : "Expenses";
        // The same static flag that onCreate set chooses between inserting a new row and updating
        // the row with this id.
        if (TextUtil.flag_value) {
            db.addRecord(new Transaction(dateTv.getText().toString(), billForEt.getText().toString(), billNoEt.getText().toString(),
                    issuerEt.getText().toString(), amount, type, TextUtil.IMAGE_NAME));
        } else {
            db.updateRecord(id, dateTv.getText().toString(), billForEt.getText().toString(), billNoEt.getText().toString(),
                    issuerEt.getText().toString(), amount, type, TextUtil.IMAGE_NAME);
        }
        // Finishing after starting the dashboard takes the form off the back stack, so Back does
        // not return to it.
        startActivity(new Intent(this, DashboardActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for another request, leaves the current picture as it is.
        if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {
            // The DATA column is the picture's file path, which is kept as the image name.
            Cursor cursor = getContentResolver().query(data.getData(),
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // An empty cursor leaves IMAGE_NAME unchanged, so an earlier picture is still saved.
            if (cursor != null && cursor.moveToFirst()) {
                TextUtil.IMAGE_NAME = cursor.getString(0);
                billImage.setImageBitmap(BitmapFactory.decodeFile(TextUtil.IMAGE_NAME));
            }
            // Closed whether or not a row was read.
            if (cursor != null)
                cursor.close();
        }
    }
}
