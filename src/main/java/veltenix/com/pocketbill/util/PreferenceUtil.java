/*
 * Stores and reads string values in one private preferences file named by
 * TextUtil.SHARED_PREFERENCE_NAME. A key that was never set reads back as an empty string.
 */
package veltenix.com.pocketbill.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    SharedPreferences preferences;


    public static void setPrefence(Context context, String key, String value) {

        SharedPreferences preferences = context.getSharedPreferences(TextUtil.SHARED_PREFERENCE_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();


        // commit writes synchronously, so the value is saved before the method returns.
        editor.putString(key, value).commit();

    }


    public static String getPrefrence(String key, Context context){

        SharedPreferences preferences = context.getSharedPreferences(TextUtil.SHARED_PREFERENCE_NAME, context.MODE_PRIVATE);
        return preferences.getString(key,"");
    }



}
