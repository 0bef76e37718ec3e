/*
 * Lists the favorites stored in the local database and sends each tap either to a network request
 * or to an offline detail screen. On every resume, ExtractFavorieten reads all rows from
 * PersistanceManager, turns each row into a Favorieten and hands the list to CustomAdapter. Item
 * clicks index listd by position, so listd and the adapter's list have to be the same list. Online
 * requests set static fields on Data and then call ReqResHandler.performRequest. The ad timer runs
 * from onResume until onPause.
 */
package com.alrilix.tablet.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrilix.model.Data;
import com.alrilix.netio.MyCountTimer;
import com.alrilix.netio.ReqResHandler;
import com.alrilix.util.CheckNetworkStateReceiver;
import com.alrilix.util.PersistanceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavorateActivity extends Activity {
    ImageButton favorate;
    ImageButton infoButton;
    ImageButton homeButton;
    /**
     * Backing list for the ListView. onResume replaces it whole, and click handlers index it by
     * row position.
     */
    ArrayList<Favorieten> listd;
    ImageButton zoekButton;
    CustomAdapter adapter;

    private ListView listview;
    ExtractFavorieten extractFavorieten;
    private Context context;
    private MyCountTimer timer;
    private ImageView imgAD;
    private boolean network;

    /**
     * Filled in onCreate before onResume first runs, which matters because
     * ExtractFavorieten.getData reads this field.
     */
    private PersistanceManager persistanceManager = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorites_layout);
        context = this;

        // Connectivity is read once here, but each click handler reads it again, since the state
        // can change while the screen is open.
        network = CheckNetworkStateReceiver.isOnline(context);
        HomeActivity.tracker.trackPageView("/View Favorites List");
        listd = new ArrayList<Favorieten>();
        favorate = (ImageButton) findViewById(R.id.favorietenButton);
        infoButton = (ImageButton) findViewById(R.id.infoButton);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The high-resolution tab image is used only when both limits hold. For example, height
        // 1280 and width 800 pass and get favorieten1x, while height 854 and width 480 fail on
        // width and get favorieten1.
        if (dm.heightPixels >= 960 && width >= 560) {
            favorate.setImageResource(R.drawable.favorieten1x);

        } else {
            favorate.setImageResource(R.drawable.favorieten1);

        }
        infoButton = (ImageButton) findViewById(R.id.infoButton);
        zoekButton = (ImageButton) findViewById(R.id.zoekButton);

        imgAD = (ImageView) findViewById(R.id.imgAD);

        // rotate ads every 5 seconds for up to one hour
        timer = new MyCountTimer(3600000L,
                5000L, imgAD, Data.getGlobalAdsbyUserId, this);

        // The timer is only created here; it starts in onResume, so ads rotate only while the
        // screen is in the foreground.
        homeButton = (ImageButton) findViewById(R.id.homeButton);
        persistanceManager = PersistanceManager.getInstance(this);
        extractFavorieten = new ExtractFavorieten();
        listview = (ListView) findViewById(R.id.prog_listview);

        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(i);

            }
        });

        // ******************* info click event**********************************

        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),
                        InfoActivity.class);
                startActivity(i);

            }
        });

        // ****************** zoekButton click event*************************

        zoekButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Connectivity is checked at click time. When online, the request type goes into
                // Data before performRequest is called; otherwise only the alert appears.
                network = CheckNetworkStateReceiver.isOnline(context);
                if(network){
                Data.currentRequestType = Data.SCREEN_PROGRAM_COMPANY;
                ReqResHandler r=new ReqResHandler(FavorateActivity.this, "Loading");
                r.performRequest();
                }else{
                    showNetworkAlert();
                }

            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                network = CheckNetworkStateReceiver.isOnline(context);
                if(network){
                // The position goes straight into listd. This works because onResume gave the
                // adapter this same list, so row n is element n.
                Favorieten favourite = listd.get(position);
                // The chosen favorite's id and typeadres are passed on through static Data fields,
                // not through the intent.
                Data.infoId = favourite.getId();
                Data.communityName = favourite.getTypeadres();
                Log.v("Data.communityName", " "+ Data.communityName);
                Data.currentRequestType=Data.SCREEN_PROGRAM_COMPANY_INFO_FAVOURATE;
                ReqResHandler r = new ReqResHandler(FavorateActivity.this, "Loading");
                r.performRequest();
                }else{
                    // offline: show the details stored in the local database
                    Intent intent = new Intent(context,
                    CompanyDetaliFromDataBase.class);
                    // When offline, the whole Favorieten object goes into Data.fevourite before
                    // the activity that reads from the local database is started.
                    Favorieten favourite = listd.get(position);

                    Data.fevourite=favourite;
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Started here and cancelled in onPause, so ads rotate only while the activity is visible.
        timer.start();
        try {

            // A new extractor is made on each resume because its list al is a field that getData
            // appends to; reusing one instance would add every stored row again on each resume.
            extractFavorieten = new ExtractFavorieten();
            listd = extractFavorieten.getData();

            // An adapter is set for any result, an empty one included, and an empty list shows no
            // rows.
            if (listd.size() >= 0) {
                adapter = new CustomAdapter(FavorateActivity.this, listd);
                listview.setAdapter(adapter);
            }
        }

        catch (Exception e) {

            // If reading the database fails, the failure is logged and listd and the list view
            // keep their previous contents.
            Log.e(Data.LOG, "database", e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        timer.cancel();
    }

    /**
     * Builds a one-button dialog saying the network is unreachable; the search button uses it when
     * offline.
     */
    private void showNetworkAlert() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
        alertbox.setMessage("Netwerk is niet bereikbaar. Controleer uw apparaat internet en probeer het nogmaals.");
        alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertbox.show();
    }

    // create custom adapter
    public class CustomAdapter extends BaseAdapter {
        /**
         * Holds the row bound in the most recent getView call and is overwritten on each call.
         */
        private Favorieten entry;
        private Context context;
        private List<Favorieten> list;


        /**
         * Keeps a reference to the given list, not a copy, so the rows it shows are exactly the
         * elements of listd.
         */
        public CustomAdapter(Context context, List<Favorieten> list) {
            this.context = context;
            this.list = list;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The row position is used as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row view is inflated on each call; convertView is not used.
            entry = list.get(position);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.m_list_layout, null);

            TextView name1 = (TextView) view.findViewById(R.id.compnyName);
            name1.setSingleLine(true);
            name1.setEllipsize(TextUtils.TruncateAt.END);
            // The top line shows the name and the bottom line shows typeadres, each kept to one
            // line and cut with a trailing ellipsis.
            name1.setText(entry.getName());
            TextView name2 = (TextView) view.findViewById(R.id.nameValue);
            name2.setSingleLine(true);
            name2.setPadding(0, 0, 0, -2);
            name2.setEllipsize(TextUtils.TruncateAt.END);
            String merge = entry.getTypeadres();
            Log.v("value ", merge);
            name2.setText(merge);
            return view;

        }


    }

    // ************custom adapter stop**********************/

    class ExtractFavorieten implements Serializable {
        Favorieten favorieten;
        /**
         * Rows pile up here across getData calls on the same instance, which is why onResume
         * builds a new extractor each time.
         */
        ArrayList<Favorieten> al = new ArrayList<Favorieten>();

        /**
         * Walks the cursor from its current position until it is past the last row, builds one
         * Favorieten per row from string columns 0 to 12, then closes the cursor and returns al.
         */
        public ArrayList<Favorieten> getData() {
            Cursor tCursor = persistanceManager.getFavoriteAll();
            while (!tCursor.isAfterLast()) {
                // Columns map in constructor order: id, name, adres, zipcode, city, discription,
                // categorylist, typeadres, phone1, webadres, email, lat, longt.
                favorieten = new Favorieten(tCursor.getString(0),
                        tCursor.getString(1), tCursor.getString(2),
                        tCursor.getString(3), tCursor.getString(4),
                        tCursor.getString(5), tCursor.getString(6),
                        tCursor.getString(7), tCursor.getString(8),
                        tCursor.getString(9), tCursor.getString(10),
                        tCursor.getString(11), tCursor.getString(12));
                al.add(favorieten);
                tCursor.moveToNext();
            }
            // If reading a row throws, this close is skipped and the exception reaches the catch
            // in onResume.
            tCursor.close();
            return al;
        }
    }

    // ***********all favourite retrieve collect in seperate class
    // Favorite**************/

    public class Favorieten implements Serializable {
        /**
         * All thirteen values are kept as the strings read from the cursor, latitude and longitude
         * included.
         */
        String id, name, adres, zipcode, city, discription, categorylist,
                typeadres, phone1, email, webadres, lat, longt;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDiscription() {
            return discription;
        }

        public void setDiscription(String discription) {
            this.discription = discription;
        }

        public String getCategorylist() {
            return categorylist;
        }

        public void setCategorylist(String categorylist) {
            this.categorylist = categorylist;
        }

        public String getTypeadres() {
            return typeadres;
        }

        public void setTypeadres(String typeadres) {
            this.typeadres = typeadres;
        }

        public String getAdres() {
            return adres;
        }

        public void setAdres(String adres) {
            this.adres = adres;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPhone1() {
            return phone1;
        }

        public void setPhone1(String phone1) {
            this.phone1 = phone1;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getWebadres() {
            return webadres;
        }

        public void setWebadres(String webadres) {
            this.webadres = webadres;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLongt() {
            return longt;
        }

        public void setLongt(String longt) {
            this.longt = longt;
        }

        /**
         * In the parameter list webadres comes before email, matching cursor columns 9 and 10,
         * while the fields declare email first.
         */
        public Favorieten(String cid, String name, String adres, String zipcode,
                          String city, String discription, String categorylist,
                          String typeadres, String phone1, String webadres, String email,
                          String lat, String longt) {

            this.id = cid;
            this.name = name;
            this.discription = discription;
            this.categorylist = categorylist;
            this.typeadres = typeadres;
            this.adres = adres;
            this.zipcode = zipcode;
            this.city = city;
            this.phone1 = phone1;
            this.email = email;
            this.webadres = webadres;
            this.lat = lat;
            this.longt = longt;

        }
    }
}
