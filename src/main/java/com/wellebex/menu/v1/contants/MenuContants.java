/*
 * Holds string keys. Three name the statement URL, text and title in StatementActivity's intent
 * extras and saved state, and one names the main page title in shared preferences.
 */
package com.wellebex.menu.v1.contants;

public class MenuContants {

    //------------------------BUNDLE_DATA-------------------------------
    public static final String BUNDLE_DATA_MENU_STATEMENT_URL = "menuStateMentUrl";
    public static final String BUNDLE_DATA_MENU_STATEMENT_CONTENT = "menuStateMentContent";
    public static final String BUNDLE_DATA_MENU_STATEMENT_TITLE = "menuStateMentTitle";

    //------------------------SHAREDPREFERENCES_DATA--------------------
    public static final String SHAREDPREFERENCES_MAINPAGE_TITLE = "wellebexMainPageTitle";

}
