/*
 * Keeps the signed-in user's session in the private "LOGIN" shared-preferences file and sends the
 * user to the login or account screen based on it. createLoginSession writes the IS_LOGIN flag
 * together with the token, profile strings, code and password in one commit. setCode and setUserID
 * update single keys later, and the getters read values back with null for anything never written.
 * isLoggedIn drives checkLogin and checkLoginForWidget, and logoutUser wipes every key so
 * isLoggedIn reads false until the next createLoginSession.
 */
package com.zallanex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zallanex.activities.AccountActivity;
import com.zallanex.activities.LoginActivity;

import java.util.HashMap;

/*
handles app session using shared preferences
*/

public class SessionManagement {
    // Shared Preferences
    SharedPreferences loginpref;
    /**
     * A single editor is opened in the constructor and reused by every write method, and each
     * write commits straight away.
     */
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * PREF_NAME names the preferences file; the other constants are the keys of entries inside it.
     */
    public static final String PREF_NAME = "LOGIN";
    public static final String IS_LOGIN = "IsLoggedIn";
    public static final String TOKEN = "token";
    public static final String LOGIN_CODE = "code";
    public static final String User_ID = "user_id";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_NICKNAME = "user_nicename";
    public static final String USER_DISPLAYNAME = "user_display_name";
    public static final String USER_PASSWORD = "password";

    public SessionManagement(Context context) {
        this._context = context;
        // Instances built from the same application share this file, so a session written through
        // one instance is visible to the others.
        loginpref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = loginpref.edit();
    }

    public void createLoginSession(String token,
                                   String user_email, String user_nicename, String user_display_name, String code, String password) {
        // Setting IS_LOGIN here is what makes isLoggedIn return true; user_id is not written here
        // and needs a separate setUserID call.
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(TOKEN, token);
        editor.putString(USER_EMAIL, user_email);
        editor.putString(USER_NICKNAME, user_nicename);
        editor.putString(USER_DISPLAYNAME, user_display_name);
        editor.putString(LOGIN_CODE, code);
        editor.putString(USER_PASSWORD, password);
        // commit writes synchronously, so the values can be read as soon as this returns.
        editor.commit();
    }

    public void setCode(String authcode) {
        editor.putString(LOGIN_CODE, authcode);
        editor.commit();
    }
    public void setUserID(String id) {
        editor.putString(User_ID, id);
        editor.commit();
    }

    public String getCode() {
        return loginpref.getString(LOGIN_CODE, null);
    }

    /**
     * With no session this opens LoginActivity, otherwise AccountActivity. NEW_TASK lets the call
     * work from a non-activity context, and CLEAR_TOP removes activities stacked above an existing
     * instance of the target.
     */
    public void checkLogin() {
        if (!this.isLoggedIn()) {
            Intent i = new Intent(_context, LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);

        }else{
            Intent i = new Intent(_context, AccountActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);

        }
    }
    public boolean checkLoginForWidget() {
        if (!this.isLoggedIn()) {
            return false;

        }else{

            return true;


        }
    }

    /**
     * Missing entries are put in the map as null values rather than being left out, so every one
     * of the four keys is always present.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();

        user.put(TOKEN, loginpref.getString(TOKEN, null));
        user.put(USER_EMAIL, loginpref.getString(USER_EMAIL, null));
        user.put(USER_NICKNAME, loginpref.getString(USER_NICKNAME, null));
        user.put(USER_DISPLAYNAME, loginpref.getString(USER_DISPLAYNAME, null));
        return user;
    }
    public HashMap<String, String> getToken() {
        HashMap<String, String> user = new HashMap<String, String>();

        user.put(TOKEN, loginpref.getString(TOKEN, null));
        loginpref.getString(TOKEN, null);
        return user;
    }
    public String getUserToken() {
        return loginpref.getString(TOKEN, null);
    }
    public String getUserID() {
        return loginpref.getString(User_ID, null);
    }
    public String getloginCode() {
        return loginpref.getString(LOGIN_CODE, null);
    }

    public HashMap<String, String> getEmail() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(USER_EMAIL, loginpref.getString(USER_EMAIL, null));
        return user;
    }
    public HashMap<String, String> getPassword() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(USER_PASSWORD, loginpref.getString(USER_PASSWORD, null));
        return user;
    }
    /**
     * clear removes every key in the file, including user_id and code, before the commit; the
     * redirect then uses the same flags as checkLogin.
     */
    public void logoutUser() {
        editor.clear();
        editor.commit();
        // After logout redirect user to Login Activity
        Intent i = new Intent(_context, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }

    // Check for login
    public boolean isLoggedIn() {
        // Defaults to false, so a fresh install or a cleared file reads as logged out.
        return loginpref.getBoolean(IS_LOGIN, false);
    }
}
