/*
 * Lets the user edit a profile name and picture stored in the "pocket_bill_pref" shared
 * preferences under the keys "name" and "image". On start it shows the stored image path decoded
 * as a bitmap, or a bundled drawable when the stored value is the literal "nulls", and fills the
 * name field. Tapping the edit image opens the gallery; the picked image's file path is resolved
 * through the media store, saved at once under "image" and displayed. The OK button saves only the
 * name, then opens the profile view and finishes.
 */
package veltenix.com.pocketbill;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import veltenix.com.pocketbill.customWidgets.CircularImageView;

public class ProfileEditActivity extends AppCompatActivity {

        EditText usernameEditText;
        CircularImageView showImage;
        CircularImageView editImage;
        SharedPreferences preferences;
        Button okBtnProfEdit;
        /**
         * File path of the last picked image, taken from the media store's DATA column.
         */
        String imgDecodableString;
        /**
         * Request code sent with the gallery intent and matched again in onActivityResult.
         */
        private static int RESULT_LOAD_IMG = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_profile_edit);
                preferences = getSharedPreferences("pocket_bill_pref", MODE_PRIVATE);
                String name = preferences.getString("name","");
                String image = preferences.getString("image","");
                showImage = (CircularImageView) findViewById(R.id.show_image_user);
                editImage = (CircularImageView) findViewById(R.id.edit_image_user);

                // Only the exact string "nulls" selects the bundled drawable; any other value,
                // including the empty default, is treated as a file path to decode.
                if("nulls".equals(image))
                        showImage.setImageResource(R.drawable.pocket_bill_splash);
                else
                        showImage.setImageBitmap(BitmapFactory.decodeFile(image));

                usernameEditText = (EditText) findViewById(R.id.profile_setting_username_et);

                okBtnProfEdit = (Button) findViewById(R.id.ok_btn_profile_edit);
                okBtnProfEdit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                                SharedPreferences.Editor prefEditor = preferences.edit();
                                prefEditor.putString("name", usernameEditText.getText().toString());
                                // commit writes synchronously, so the new name is stored before
                                // the profile view opens.
                                prefEditor.commit();
                                Intent gotoProfileViewIntent = new Intent(ProfileEditActivity.this, ProfileViewActivity.class);
                                startActivity(gotoProfileViewIntent);
                                finish();
                        }

                });


                // Shows the stored name, or an empty field when none was saved.
                usernameEditText.setText(name);

                editImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                // The picker's result returns to onActivityResult with
                                // RESULT_LOAD_IMG as the request code.
                                startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
                        }
                });

        }



        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                try{
                        // All three checks must pass; a cancelled pick, a missing intent, or any
                        // other request code shows the "haven't picked" toast.
                        if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK
                                && null != data) {
                                // Get the Image from data

                                Uri selectedImage = data.getData();
                                // The projection asks only for the DATA column, which holds the
                                // image's file path.
                                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                                // Get the cursor
                                Cursor cursor = getContentResolver().query(selectedImage,
                                        filePathColumn, null, null, null);
                                // Move to first row
                                cursor.moveToFirst();

                                // Reads the path from the cursor's first row.
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                imgDecodableString = cursor.getString(columnIndex);
                                cursor.close();
                                SharedPreferences.Editor prefEditor = preferences.edit();
                                // The image is saved as soon as it is picked, without waiting for
                                // the OK button, so leaving the screen afterwards still keeps the
                                // new image.
                                prefEditor.putString("image", imgDecodableString);
                                prefEditor.commit();
                                showImage.setImageBitmap(BitmapFactory.decodeFile(imgDecodableString));

                        } else {
                                Toast.makeText(this, "You haven't picked Image",
                                        Toast.LENGTH_LONG).show();
                        }
                } catch (Exception e) {
                        // Any exception while resolving the path shows a generic toast; if it is
                        // thrown before the put, nothing new is stored.
                        Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                }


        }



}
