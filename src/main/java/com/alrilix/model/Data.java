/*
 * Holds the app's shared constants and mutable state as static fields that screens, parsers and
 * the database helper read and write directly. The constants are request URL prefixes, to which
 * coordinates, codes, search text or ids are appended, and screen identifiers. The mutable fields
 * hold the selected city, coordinates, search and company data, and the parsed city list.
 */
package com.alrilix.model;

import com.alrilix.facebook.android.Facebook;
import com.alrilix.tablet.app.FavorateActivity;

import java.util.ArrayList;

public class Data {

    /* Home URL: closest city, followed by latitude and "&long=" longitude */

    public static final String Home_URL1 = "http://api.example/GetCityClosesedTo.php?user=YOUR_API_USER&code=YOUR_API_CODE&lat=";
    /**
     * Goes between the latitude that ends Home_URL1 and the longitude: Home_URL1 + lat + Home_URL2
     * + lon.
     */
    public static final String Home_URL2 = "&long=";

    /* City URL: categories of a city, followed by the city code */

    public static final String CITY_URL = "http://api.example/GetCityCategories.php?user=YOUR_API_USER&code=YOUR_API_CODE&citycode=";

    /* Default search from the search box */

    public static final String SEARCH_KEYWORD_PART1_URL = "http://api.example/GetCityCompanies.php?user=YOUR_API_USER&code=YOUR_API_CODE&citycode=";
    /**
     * Keyword search is built as PART1 + city code + PART2 + search text; category search below
     * follows the same pattern.
     */
    public static final String SEARCH_KEYWORD_PART2_URL = "&type=keyword&string=";

    /* Category search */

    public static final String SEARCH_CATEGORY_PART1_URL = "http://api.example/GetCityCompanies.php?user=YOUR_API_USER&code=YOUR_API_CODE&citycode=";
    public static final String SEARCH_CATEGORY_PART2_URL = "&type=category&string=";

    /* Company info URL, followed by the company id */

    public static final String COMPANY_DETAIL_INFO_URL = "http://api.example/GetCompanyInfo.php?user=YOUR_API_USER&code=YOUR_API_CODE&id=";

    public static final String getProvince = "getProvince";
    public static final String getGlobalAdsBbyUserId = "getGlobalAdsBbyUserId";
    public static final String getGlobalAdsbyUserId = "getGlobalAdsbyUserId";

    public static final byte SCREEN_PROGRAM_HOME = 1; // Home Menu

    public static final byte SCREEN_PROGRAM_COMPANY = 2; // Buttons [button Search and button Categories]

    public static final byte SCREEN_PROGRAM_COMPANY_LIST = 3; //Category List

    public static final byte SCREEN_PROGRAM_SEARCH_COMPANY_LIST = 4; // Category-wise Search List

    public static final byte SCREEN_PROGRAM_COMPANY_INFO = 5; //Company Detail info

    public static final byte SCREEN_PROGRAM_COMPANY_INFO_FAVOURATE = 6; //Company Detail info

    public static final String LOG = "CityGuide";

    public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

    public static int SELECTED_ITEM = 0;

    public static boolean getLink = false;

    /**
     * CityParser clears and refills this for each parsed document, and
     * MyDatabaseHelper.addCityForProvience reads it.
     */
    public static ArrayList<CityModel> cityModelArray = new ArrayList<CityModel>();

    /**
     * Starts at -1, the same value MyDatabaseHelper.getCityCode returns for an unknown or null
     * city name.
     */
    public static int cityCodeFromGPS = -1;

    public static int currentRequestType = -1;

    public static String id = null;

    public static Facebook facebook = null;

    public static String facebookToken = null;

    public static int homeCommunityValue = 0;

    public static String isAnna = null;

    public static String communityName = null;

    public static String categoryName = null;

    public static String companyName = null;

    public static String cityName = null;

    public static String infoId = null;

    public static ArrayList<S1Zoekn> z1list = null;

    public static String searchKeyword = null;

    public static int cityCode;

    /**
     * Both coordinate pairs here start at -1, while infoLatitude and infoLogitute start at 0.
     */
    public static double longitude = -1;

    public static double latitude = -1;

    public static double map_longitude = -1;

    public static double map_latitude = -1;

    public static double infoLatitude = 0;

    public static double infoLogitute = 0;

    public static boolean ERROR = false;

    public static FavorateActivity.Favorieten fevourite = null;

    public static String[] COMPANY_LIST = null;

    /**
     * Same text MyDatabaseHelper.getCitiesForProvinceWithFlage1 puts first in its city list.
     */
    public static final String[] SELECTEER = {"Selecteer gemeente"};

    public static ArrayList<ArrayList<String>> Multi_list = new ArrayList<ArrayList<String>>();

    public static String newTimeStamp = null;
}
