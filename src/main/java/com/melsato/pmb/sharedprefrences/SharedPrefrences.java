/*
 * Keeps the signed-in user's login state, identifiers, display data, balance and a JSON
 * user-detail record in one private preferences file, behind a single lazily created instance.
 * Each setter opens a fresh editor, writes one key and commits before returning, so a later getter
 * sees the value at once. String getters return an empty string for a key never written, and the
 * user-detail getter parses the stored JSON with Gson.
 */
package com.melsato.pmb.sharedprefrences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.melsato.pmb.response.UserDetail;

public class SharedPrefrences {


    private static final String offline_timestamp = "2016-09-22 07:00:00";
    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;

    //shared prefrence tag
    private static final String sharedprfstag = "sag";
    private static final String prf_loginid = "loginid";
    private static final String prf_login_status = "loginstatus";
    private static final String userType = "userType";
    private static final String userName = "userName";
    private static final String logoUri = "logoUri";
    private static final String userBalance = "userBalance";
    private static final String userDetails = "userDetails";



    /**
     * Shared by every caller: it is built on the first getsharedprefInstance call and reused after
     * that, so any Context passed later is ignored.
     */
    private static SharedPrefrences gardenSharedPrfs;


    public static SharedPrefrences getsharedprefInstance(
            Context context) {
        if (gardenSharedPrfs == null) {
            gardenSharedPrfs = new SharedPrefrences(context);
        }
        return gardenSharedPrfs;
    }

    private SharedPrefrences(Context context) {

        this.appSharedPrefs = context.getSharedPreferences(sharedprfstag,
                Context.MODE_PRIVATE);
        // Each setter below replaces this editor with a new one before writing.
        this.prefsEditor = appSharedPrefs.edit();
    }

    /**
     * Hands out whichever editor was created last; writes made through it persist only if the
     * caller commits or applies them.
     */
    public SharedPreferences.Editor getPrefsEditor() {
        return prefsEditor;
    }

    public void setLoginStatus(boolean aFlag) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putBoolean(prf_login_status, aFlag);
        prefsEditor.commit();
    }

    public boolean isLoggedIn() {
        // False until setLoginStatus(true) has been committed, for example on a first launch.
        return appSharedPrefs.getBoolean(prf_login_status, false);
    }

    public void setLoginId(String aMobileNumber) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString(prf_loginid, aMobileNumber);
        prefsEditor.commit();
    }

    public String getLoginId() {
        return  appSharedPrefs.getString(prf_loginid, "");
    }

    public void setUserType(String userTypes) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString(userType, userTypes);
        prefsEditor.commit();
    }

    public String getUserType() {
        return  appSharedPrefs.getString(userType, "");
    }
    public void setUserName(String userNameValue) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString(userName, userNameValue);
        prefsEditor.commit();
    }

    public String getUserName() {
        return  appSharedPrefs.getString(userName, "");
    }
    public void setLogoUri(String logoUris) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString(logoUri, logoUris);
        prefsEditor.commit();
    }

    public String getLogoUri() {
        return  appSharedPrefs.getString(logoUri, "");
    }
    public UserDetail getUserDetails() {
        String header;
        header =  (appSharedPrefs.getString(userDetails, ""));
        Gson gson = new Gson();
        // With nothing stored the string is empty and Gson yields null, so callers get null until
        // setHeaderDetails has run.
        UserDetail userDetail = gson.fromJson(header,UserDetail.class);
        return userDetail;
    }
    /**
     * Stores the JSON text as given; getUserDetails parses it as a UserDetail, so the text must
     * match that shape.
     */
    public void setHeaderDetails(String userDetailsValue) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString(userDetails, userDetailsValue);
        prefsEditor.commit();
    }

    public void setAccBalance(String accBalance)
    {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString(userBalance, accBalance);
        prefsEditor.commit();
    }
    public String getAccBalance()
    {
        // The balance is kept as text, not a number, and is empty when never set.
        return  appSharedPrefs.getString(userBalance, "");
    }

}
