package com.alrilix.tablet.app;

/**
 * An internal class which provides a reference of all drawables, layouts,
 * view Ids and strings defined in the project.
 * Files defined in drawable folder are assigned a hex value for each file.
 * Files defined in layout folder are assigned a hex value for each file.
 * Components defined in a particular layout file (.xml) are assigned hex values.
 * String are defined in string.xml are assigned a hex value.
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int arrow=0x7f020000;
        public static final int balloon_overlay_bg_selector=0x7f020001;
        public static final int balloon_overlay_close=0x7f020002;
        public static final int balloon_overlay_focused=0x7f020003;
        public static final int balloon_overlay_unfocused=0x7f020004;
        public static final int bigbox=0x7f020005;
        public static final int box1=0x7f020006;
        public static final int box3=0x7f020007;
        public static final int boxbig=0x7f020008;
        public static final int boxhome=0x7f020009;
        public static final int btmbar=0x7f02000a;
        public static final int btmbarx=0x7f02000b;
        public static final int city=0x7f02000c;
        public static final int close_search=0x7f02000d;
        public static final int close_searchx=0x7f02000e;
        public static final int company_detail_hover_layout=0x7f02000f;
        public static final int computer=0x7f020010;
        public static final int computerx=0x7f020011;
        public static final int daiog_list=0x7f020012;
        public static final int email=0x7f020013;
        public static final int emailx=0x7f020014;
        public static final int face_book_pressed=0x7f020015;
        public static final int face_book_pressedx=0x7f020016;
        public static final int facebook=0x7f020017;
        public static final int facebook_f=0x7f020018;
        public static final int facebook_fx=0x7f020019;
        public static final int facebook_icon=0x7f02001a;
        public static final int facebookx=0x7f02001b;
        public static final int favorait_list_hover=0x7f02001c;
        public static final int favorieten=0x7f02001d;
        public static final int favorieten1=0x7f02001e;
        public static final int favorieten1x=0x7f02001f;
        public static final int favorieten_pressed=0x7f020020;
        public static final int favorieten_pressedx=0x7f020021;
        public static final int favorietenx=0x7f020022;
        public static final int hearder=0x7f020023;
        public static final int hearderx=0x7f020024;
        public static final int home=0x7f020025;
        public static final int home1=0x7f020026;
        public static final int home1_19x110=0x7f020027;
        public static final int home1x=0x7f020028;
        public static final int homepressed=0x7f020029;
        public static final int homepressedx=0x7f02002a;
        public static final int homex=0x7f02002b;
        public static final int hover_list=0x7f02002c;
        public static final int hover_list_zoek=0x7f02002d;
        public static final int icon=0x7f02002e;
        public static final int info=0x7f02002f;
        public static final int info1=0x7f020030;
        public static final int info1x=0x7f020031;
        public static final int info_pressed=0x7f020032;
        public static final int info_pressedx=0x7f020033;
        public static final int infox=0x7f020034;
        public static final int list_bg2=0x7f020035;
        public static final int list_m1_hover=0x7f020036;
        public static final int list_s1_zoek=0x7f020037;
        public static final int list_spinner=0x7f020038;
        public static final int list_spinnerx=0x7f020039;
        public static final int list_text_bg=0x7f02003a;
        public static final int listbg=0x7f02003b;
        public static final int map_header=0x7f02003c;
        public static final int map_pin=0x7f02003d;
        public static final int minus_pressed=0x7f02003e;
        public static final int phone_icon=0x7f02003f;
        public static final int phone_iconx=0x7f020040;
        public static final int pin=0x7f020041;
        public static final int refresh_icon=0x7f020042;
        public static final int route=0x7f020043;
        public static final int routex=0x7f020044;
        public static final int s1_zoek_list_pressed=0x7f020045;
        public static final int seacrh_bg=0x7f020046;
        public static final int search=0x7f020047;
        public static final int send_button=0x7f020048;
        public static final int splash=0x7f020049;
        public static final int splash_800x1200=0x7f02004a;
        public static final int splashx=0x7f02004b;
        public static final int splashxx=0x7f02004c;
        public static final int tb1=0x7f02004d;
        public static final int titlebar_s1zoek=0x7f02004e;
        public static final int tittlebar=0x7f02004f;
        public static final int tittlebar_favorieten=0x7f020050;
        public static final int tittlebarx=0x7f020051;
        public static final int tweetdailog=0x7f020052;
        public static final int twiter_pressed=0x7f020053;
        public static final int twiter_pressedx=0x7f020054;
        public static final int twitter=0x7f020055;
        public static final int twitter_check=0x7f020056;
        public static final int twitter_check_off=0x7f020057;
        public static final int twitter_check_on=0x7f020058;
        public static final int twitter_f=0x7f020059;
        public static final int twitter_fx=0x7f02005a;
        public static final int twitter_icon=0x7f02005b;
        public static final int twitterx=0x7f02005c;
        public static final int voegtoe=0x7f02005d;
        public static final int voegtoe02=0x7f02005e;
        public static final int voegtoe02_f=0x7f02005f;
        public static final int voegtoe_f=0x7f020060;
        public static final int vote_pressed=0x7f020061;
        public static final int whitebox=0x7f020062;
        public static final int zeok1=0x7f020063;
        public static final int zeok1x=0x7f020064;
        public static final int zoek=0x7f020065;
        public static final int zoekpressed=0x7f020066;
        public static final int zoekpressedx=0x7f020067;
        public static final int zoekx=0x7f020068;
        public static final int zqwe=0x7f020069;
    }
    public static final class id {
        public static final int ImageButton01=0x7f060028;
        public static final int ImageView01=0x7f060005;
        public static final int LinearLayout01=0x7f060012;
        public static final int LinearLayout02=0x7f060017;
        public static final int LinearLayout03=0x7f06000a;
        public static final int LinearLayout04=0x7f060015;
        public static final int TableLayout01=0x7f06003c;
        public static final int TextView01=0x7f060011;
        public static final int TextView03=0x7f06002f;
        public static final int TweetButton01=0x7f060040;
        public static final int balloon_inner_layout=0x7f060001;
        public static final int balloon_item_snippet=0x7f060003;
        public static final int balloon_item_title=0x7f060002;
        public static final int balloon_main_layout=0x7f060000;
        public static final int button1=0x7f06001e;
        public static final int call=0x7f060025;
        public static final int catagory=0x7f06001b;
        public static final int close_img_button=0x7f060004;
        public static final int company=0x7f060013;
        public static final int companyList=0x7f060014;
        public static final int compnyName=0x7f06001c;
        public static final int edited=0x7f06003e;
        public static final int email=0x7f060027;
        public static final int facebook_imeg=0x7f060032;
        public static final int favorietenButton=0x7f06000d;
        public static final int headerMap=0x7f06000f;
        public static final int headerText=0x7f060006;
        public static final int homeButton=0x7f06000b;
        public static final int imgAD=0x7f060009;
        public static final int imgADRelative=0x7f060033;
        public static final int infoAdd=0x7f060023;
        public static final int infoButton=0x7f06000e;
        public static final int infoName=0x7f060021;
        public static final int infoZip_City=0x7f060024;
        public static final int info_contactno=0x7f060026;
        public static final int info_mail=0x7f060029;
        public static final int info_route_text=0x7f06002d;
        public static final int info_web=0x7f06002b;
        public static final int km=0x7f060036;
        public static final int ll_center=0x7f06001f;
        public static final int mapview=0x7f060010;
        public static final int name=0x7f06003d;
        public static final int nameValue=0x7f06001d;
        public static final int plus=0x7f060022;
        public static final int prog_listview=0x7f060008;
        public static final int programs=0x7f060018;
        public static final int progressBar=0x7f060019;
        public static final int progressBarMap=0x7f06002e;
        public static final int refresh_button=0x7f060016;
        public static final int row_map=0x7f06002c;
        public static final int row_map22=0x7f060030;
        public static final int rrBottom=0x7f060007;
        public static final int rrImageAdd=0x7f060020;
        public static final int s1A_zoekn_result_listview=0x7f060035;
        public static final int s1Name=0x7f060034;
        public static final int s1_zoekn_listview=0x7f06003b;
        public static final int scrollView=0x7f06001a;
        public static final int searchBar=0x7f060038;
        public static final int search_btn=0x7f06003a;
        public static final int search_crossbtn=0x7f060039;
        public static final int seekbarll=0x7f060037;
        public static final int sizeTweet=0x7f06003f;
        public static final int twiter_button=0x7f060031;
        public static final int webAddress=0x7f06002a;
        public static final int webview=0x7f060041;
        public static final int zoekButton=0x7f06000c;
    }
    public static final class layout {
        public static final int balloon_overlay=0x7f030000;
        public static final int favorites_layout=0x7f030001;
        public static final int google_map_layout=0x7f030002;
        public static final int home_company_layout=0x7f030003;
        public static final int home_layout=0x7f030004;
        public static final int info=0x7f030005;
        public static final int m_list_layout=0x7f030006;
        public static final int main=0x7f030007;
        public static final int post=0x7f030008;
        public static final int prac=0x7f030009;
        public static final int s1_zoekn_list_layout=0x7f03000a;
        public static final int s1_zoekn_result_layout=0x7f03000b;
        public static final int s1a_zoekn_result_list_layout=0x7f03000c;
        public static final int si_zoekn_layout=0x7f03000d;
        public static final int spinner_dropdown_item=0x7f03000e;
        public static final int tweet_exceed_layaout=0x7f03000f;
        public static final int weburl_layout=0x7f030010;
    }
    public static final class string {
        public static final int api_key=0x7f050002;
        public static final int app_name=0x7f050001;
        public static final int facebook_link=0x7f050006;
        public static final int hello=0x7f050000;
        public static final int info_text_geef=0x7f050005;
        public static final int info_text_waarom=0x7f050004;
        public static final int info_text_welkom=0x7f050003;
    }
    public static final class style {
        public static final int CustomTheme=0x7f040001;
        public static final int CustomWindowTitleBackground=0x7f040000;
    }
}
