/*
 * Runs the app's main screen: a toolbar with a cart action and a search box, a bar of five tabs,
 * and a container whose fragment is swapped each time a tab is selected. onCreate builds the tabs,
 * shows the category fragment first, and, when launched from a notification, jumps to the
 * requested tab and may open a detail screen, a chat or an installment dialog. A local broadcast
 * receiver passes push notifications to handlePushNotification, which raises the message-tab badge
 * count kept in the preference manager; opening the message tab resets that count. The
 * booleanKategori flag records whether the category fragment is showing, and both the tab listener
 * and onBackPressed read and write it.
 */
package com.obmeza.mirzaadr.bmtmobile.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.fragment.Fragment_Kategori;
import com.obmeza.mirzaadr.bmtmobile.fragment.Fragment_Pesan;
import com.obmeza.mirzaadr.bmtmobile.fragment.Fragment_Profile;
import com.obmeza.mirzaadr.bmtmobile.fragment.Fragment_Toko;
import com.obmeza.mirzaadr.bmtmobile.fragment.Fragment_Transaksi;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;
import com.readystatesoftware.viewbadger.BadgeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    private static String TAG = "MainActivity";

    TextView tabOne, tabTwo, tabThree, tabFour, tabFive, tv;
    TabLayout layouttab;
    Menu thisMenu;
    /**
     * True while Fragment_Kategori is in the container. It starts true because onCreate shows that
     * fragment directly rather than through the tab listener. Case 0 of the listener and
     * onBackPressed both depend on it.
     */
    Boolean booleanKategori = true;
    private LinearLayout lyo_src_box;
    /**
     * dialog_tidak_bisa is built once in onCreate and shown when a user whose account number is
     * "null" tries to open the cart. dialog_angsuran is built only for notifications of kind 6.
     */
    Dialog dialog_tidak_bisa, dialog_angsuran;

    /**
     * Parses the yyyy-MM-dd "tanggal" extra of an installment notification. formatterTglId then
     * writes the same date with the full Indonesian month name for the dialog footer.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat formatterTglId = new SimpleDateFormat("dd MMMM yyyy",new Locale("id"));
    /**
     * Set by the first Back press on the category screen and cleared 2000 ms later by a posted
     * Runnable. A second press while it is still set closes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    BadgeView badge;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setLogo(R.drawable.ic_logo_bmt_saja);
        }

        // Created up front so that both the cart action view's click listener and
        // onOptionsItemSelected can show the same instance.
        dialog_tidak_bisa = new Dialog(this);
        dialog_tidak_bisa.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_tidak_bisa.setContentView(R.layout.dialog_tidak_bisa_beli);
        dialog_tidak_bisa.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button tutup = (Button) dialog_tidak_bisa.findViewById(R.id.button_tutup_tidak_bisa);
        TextView lebihlanjut = (TextView) dialog_tidak_bisa.findViewById(R.id.txt_lebih_lanjut);


        lyo_src_box = (LinearLayout) findViewById(R.id.search_box);
        lyo_src_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SearchBlankActivity.class));
            }
        });

        tutup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_tidak_bisa.dismiss();
            }
        });

        lebihlanjut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,AturanPenggunaanActivity.class));
            }
        });

        // All five tabs must exist before the custom views are attached, because getTabAt returns
        // null for an index that has not been added yet.
        layouttab = (TabLayout) findViewById(R.id.tabs);
        layouttab.addTab(layouttab.newTab());
        layouttab.addTab(layouttab.newTab());
        layouttab.addTab(layouttab.newTab());
        layouttab.addTab(layouttab.newTab());
        layouttab.addTab(layouttab.newTab());

        // Each tab gets a TextView from custom_tab, with its label and the unselected top icon.
        // The tab listener swaps in the selected icon and colour later.
        tabOne = (TextView) getLayoutInflater().inflate(R.layout.custom_tab, layouttab, false);
        tabOne.setText(getString(R.string.tab_kategori));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_kategori_unselected, 0, 0);
        layouttab.getTabAt(0).setCustomView(tabOne);

        tabTwo = (TextView)  getLayoutInflater().inflate(R.layout.custom_tab, layouttab, false);
        tabTwo.setText(getString(R.string.tab_transaksi));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_transaksi_unselected, 0, 0);
        layouttab.getTabAt(1).setCustomView(tabTwo);

        tabThree = (TextView)  LayoutInflater.from(this).inflate(R.layout.custom_tab, layouttab, false);
        tabThree.setText(getString(R.string.tab_toko));
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_toko_unselected, 0, 0);
        layouttab.getTabAt(2).setCustomView(tabThree);

        tabFour = (TextView)  LayoutInflater.from(this).inflate(R.layout.custom_tab, layouttab, false);
        tabFour.setText(getString(R.string.tab_pesan));
        tabFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_pesan_unselected, 0, 0);
        layouttab.getTabAt(3).setCustomView(tabFour);

        // The badge sits on the message tab and shows the unread count stored in preferences. It
        // stays hidden when that count is zero.
        badge = new BadgeView(this, tabFour);
        badge.setBadgeBackgroundColor(getResources().getColor(R.color.color3));
        badge.setTextColor(getResources().getColor(R.color.color2));
        badge.setTextSize(10);
        if(MyApplication.getInstance().getPrefManager().getUser().getNotification() != 0) {
            badge.setText(Integer.toString(MyApplication.getInstance().getPrefManager().getUser().getNotification()));
            badge.show();
        }

        tabFive = (TextView)  LayoutInflater.from(this).inflate(R.layout.custom_tab, layouttab, false);
        tabFive.setText(getString(R.string.tab_profil));
        tabFive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_profil_unselected, 0, 0);
        layouttab.getTabAt(4).setCustomView(tabFive);
        // Resolves the theme's selectableItemBackground so that each custom tab view shows touch
        // feedback. The attribute is resolved only on API levels where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedValue outValue = new TypedValue();
            getApplicationContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            tabOne.setBackgroundResource(outValue.resourceId);
            tabTwo.setBackgroundResource(outValue.resourceId);
            tabThree.setBackgroundResource(outValue.resourceId);
            tabFour.setBackgroundResource(outValue.resourceId);
            tabFive.setBackgroundResource(outValue.resourceId);
        }


        // The first tab added is already selected and the listener is not yet attached, so no
        // selection callback runs here. The category fragment and tabOne's selected look are
        // therefore applied by hand.
        replaceFragment(new Fragment_Kategori());
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_kategori, 0, 0);
        tabOne.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color2));

        // Each selection swaps in a new fragment and switches the chosen tab to its selected icon
        // and colour. onTabUnselected below restores the tab being left.
        layouttab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch(layouttab.getSelectedTabPosition()){
                    case 0 :
                        // Skips the replacement when the category fragment is already showing.
                        // onBackPressed relies on this guard, because it sets the flag before it
                        // selects tab 0.
                        if (!booleanKategori) {
                            replaceFragment(new Fragment_Kategori());

                            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_kategori, 0, 0);
                            tabOne.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color2));

                            booleanKategori = true;
                        }
                        break;
                    case 1 :
                        // The arguments always carry "from"="main". When the launching intent has
                        // a non-zero "fragment2" extra, that value is also passed as "fragment" so
                        // the transaction screen can open on a sub-screen; a zero or missing extra
                        // leaves "fragment" unset.
                        Fragment fragment_transaksi = new Fragment_Transaksi();
                        Bundle bundle_1 = new Bundle();
                        bundle_1.putString("from", "main");
                        if(getIntent().getIntExtra("fragment2",0) != 0) {
                            bundle_1.putInt("fragment", getIntent().getIntExtra("fragment2",0));
                        }
                        fragment_transaksi.setArguments(bundle_1);
                        replaceFragment(fragment_transaksi);

                        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_transaksi, 0, 0);
                        tabTwo.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color2));

                        // Each non-zero case also forces tabOne back to its unselected look, in
                        // addition to whatever onTabUnselected does.
                        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_kategori_unselected, 0, 0);
                        tabOne.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.tablayoutIconColor));

                        booleanKategori = false;
                        break;
                    case 2 :
                        replaceFragment(new Fragment_Toko());

                        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_toko, 0, 0);
                        tabThree.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color2));

                        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_kategori_unselected, 0, 0);
                        tabOne.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.tablayoutIconColor));

                        booleanKategori = false;
                        break;
                    case 3 :
                        replaceFragment(new Fragment_Pesan());

                        tabFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_pesan, 0, 0);
                        tabFour.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color2));

                        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_kategori_unselected, 0, 0);
                        tabOne.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.tablayoutIconColor));

                        // Opening messages writes an unread count of 0 and hides the badge. While
                        // this tab stays selected, handlePushNotification does not count new
                        // messages.
                        MyApplication.getInstance().getPrefManager().updateNotification(0);
                        badge.hide();

                        booleanKategori = false;
                        break;
                    case 4 :
                        replaceFragment(new Fragment_Profile());

                        tabFive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_profil, 0, 0);
                        tabFive.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color2));

                        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_kategori_unselected, 0, 0);
                        tabOne.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.tablayoutIconColor));

                        booleanKategori = false;
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // TabLayout moves its selection before it fires the unselect callback, so the
                // tab being left is read from the callback's tab, and this switch restores that
                // tab's unselected icon and colour.
                switch(tab.getPosition()){
                    case 0 :
                        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_kategori_unselected, 0, 0);
                        tabOne.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.tablayoutIconColor));
                        break;
                    case 1 :
                        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_transaksi_unselected, 0, 0);
                        tabTwo.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.tablayoutIconColor));
                        break;
                    case 2 :
                        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_toko_unselected, 0, 0);
                        tabThree.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.tablayoutIconColor));
                        break;
                    case 3 :
                        tabFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_pesan_unselected, 0, 0);
                        tabFour.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.tablayoutIconColor));
                        break;
                    case 4 :
                        tabFive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_profil_unselected, 0, 0);
                        tabFive.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.tablayoutIconColor));
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



        // A launch from a notification is marked by "from" equal to "notif", ignoring case.
        // Integer extras default to 0. frag chooses tab 1, tab 3 or the kind-6 dialog, and any
        // other value leaves the category screen in place.
        if(getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equalsIgnoreCase("notif")){
            int frag = getIntent().getIntExtra("fragment", 0);
            int frag2 = getIntent().getIntExtra("fragment2", 0);
            int activity = getIntent().getIntExtra("activity", 0);
            int id = getIntent().getIntExtra("id", 0);

            switch (frag){
                case 1 :
                    Fragment fragment_transaksi = new Fragment_Transaksi();
                    Bundle bundle = new Bundle();
                    bundle.putInt("fragment", frag2);
                    bundle.putString("from", "notif");
                    fragment_transaksi.setArguments(bundle);

                    replaceFragment(fragment_transaksi);

                    tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_transaksi, 0, 0);
                    tabTwo.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color2));
                    // select() runs the tab listener at once, and with it onTabUnselected for tab
                    // 0. The listener builds its own Fragment_Transaksi with "from"="main" and the
                    // intent's "fragment2" extra, and it sets booleanKategori to false.
                    layouttab.getTabAt(frag).select();
                    // activity values 1, 2 and 3 open DetilPenjualanActivity,
                    // DetilTransaksiActivity or DetilLayananActivity for the notification's id, on
                    // top of this screen. Any other value opens nothing.
                    if (activity == 1) {
                        Intent inte = new Intent(this, DetilPenjualanActivity.class);
                        inte.putExtra("from","notif");
                        inte.putExtra("id", id);
                        startActivity(inte);
                    }
                    if (activity == 2) {
                        Intent inte = new Intent(this, DetilTransaksiActivity.class);
                        inte.putExtra("from","notif");
                        inte.putExtra("id", id);
                        startActivity(inte);
                    }
                    if (activity == 3) {
                        Intent inte = new Intent(this, DetilLayananActivity.class);
                        inte.putExtra("from","notif");
                        inte.putExtra("id", id);
                        startActivity(inte);
                    }
                    break;

                case 3 :
                    Fragment fragment_pesan = new Fragment_Pesan();
                    Bundle bundle_1 = new Bundle();
                    bundle_1.putInt("fragment", frag2);
                    bundle_1.putString("from", "notif");
                    fragment_pesan.setArguments(bundle_1);
                    // The "name" extra is forwarded unchanged to whichever chat screen is opened
                    // below.
                    String name = getIntent().getStringExtra("name");

                    tabFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_pesan, 0, 0);
                    tabFour.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color2));
                    layouttab.getTabAt(frag).select();
                    // After select(), whose listener shows a Fragment_Pesan without arguments, so
                    // the one with the requested sub-screen is shown last.
                    replaceFragment(fragment_pesan);
                    // activity 4 opens PrivateMessageActivity and activity 9 opens
                    // AdminChatActivity. Both receive the room id as a string, so an id of 12 is
                    // sent as "12".
                    if (activity == 4) {
                        Intent inte = new Intent(this, PrivateMessageActivity.class);
                        inte.putExtra("from","notif");
                        inte.putExtra("chat_room_id", Integer.toString(id));
                        inte.putExtra("name", name);
                        startActivity(inte);
                    }

                    if (activity == 9) {
                        Intent inte = new Intent(this, AdminChatActivity.class);
                        inte.putExtra("from","notif");
                        inte.putExtra("chat_room_id", Integer.toString(id));
                        inte.putExtra("name", name);
                        startActivity(inte);
                    }

                    break;

                case 6 :
                    Log.e(TAG, Integer.toString(frag));
                    // The installment dialog is filled entirely from intent extras and shown over
                    // the category screen; no tab is selected for this kind.
                    dialog_angsuran = new Dialog(this);
                    dialog_angsuran.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_angsuran.setContentView(R.layout.dialog_kredit);
                    dialog_angsuran.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    TextView txt_transaksi_ke = (TextView) dialog_angsuran.findViewById(R.id.txt_transaksi_ke);
                    TextView txt_nama_kredit = (TextView) dialog_angsuran.findViewById(R.id.txt_nama_kredit);
                    TextView txt_no_rekening = (TextView) dialog_angsuran.findViewById(R.id.txt_no_rekening);
                    TextView txt_jumlah_transaksi = (TextView) dialog_angsuran.findViewById(R.id.txt_jumlah_transaksi);
                    TextView txt_head_kredit = (TextView) dialog_angsuran.findViewById(R.id.txt_head_kredit);
                    TextView txt_foot_kredit = (TextView) dialog_angsuran.findViewById(R.id.txt_foot_kredit);
                    Button button_keluar_ya = (Button) dialog_angsuran.findViewById(R.id.button_keluar_ya);

                    Date date = null;
                    try {
                        date = formatter.parse(getIntent().getStringExtra("tanggal"));
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }


                    txt_transaksi_ke.setText(getIntent().getStringExtra("angsuran"));
                    // "jumlah" is parsed as a double and printed with digit grouping and two
                    // decimals in the default locale. For example, "1500000" becomes "Rp
                    // 1,500,000.00" under an English locale.
                    txt_jumlah_transaksi.setText("Rp "+String.format("%,.2f",Double.parseDouble(getIntent().getStringExtra("jumlah"))));
                    txt_nama_kredit.setText(getIntent().getStringExtra("name"));
                    txt_no_rekening.setText(getIntent().getStringExtra("rekening"));
                    txt_head_kredit.setText(getIntent().getStringExtra("head"));
                    // The footer template's "{tanggal}" placeholder is replaced with the parsed
                    // date in Indonesian long form. The result is then rendered as HTML, so the
                    // template can carry markup.
                    txt_foot_kredit.setText(Html.fromHtml(getIntent().getStringExtra("foot").replace("{tanggal}", formatterTglId.format(date))));

                    button_keluar_ya.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog_angsuran.dismiss();
                        }
                    });

                    dialog_angsuran.show();

                    break;
            }
        }

        // Receives local broadcasts from the messaging side of the app. Push notifications are
        // passed to handlePushNotification so the badge can change while this screen is open.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // registration done, subscribe to the `global` topic for app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    handlePushNotification(intent);
                }
                else if (intent.getAction().equals("sentTokenToServer")) {
                    Log.e(TAG, "FCM registration id is sent to our server");
                }
            }
        };

        // Registering through LocalBroadcastManager delivers only broadcasts sent inside this
        // process. The filter names the "pushNotification" action, and onDestroy unregisters this
        // same instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver created in onCreate, so the receiver no longer updates this
        // activity's badge after the activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onDestroy();
    }

    private void handlePushNotification(Intent intent) {
        // A missing "type" extra reads as -1, which matches neither counted type.
        int jenis = intent.getIntExtra("type", -1);

        // only types 2 and 3 raise the message badge, unless the message tab is open
        if (jenis == 2 || jenis == 3) {
            if (layouttab.getSelectedTabPosition() != 3) {
                // Adds one to the stored count and saves it before showing it. For example, a
                // stored 4 becomes 5, is written back and is shown as "5".
                int jumlahbadge = MyApplication.getInstance().getPrefManager().getUser().getNotification() + 1;
                MyApplication.getInstance().getPrefManager().updateNotification(jumlahbadge);
                if(jumlahbadge != 0) {
                    badge.setText(Integer.toString(jumlahbadge));
                    badge.show();
                }else{
                    badge.hide();
                }
            }
        }
    }

    /**
     * Replaces whatever is in R.id.container. The transaction is not added to the back stack, so
     * Back never undoes a tab switch; onBackPressed handles the return to categories itself.
     * Commits run later and in order, so when two calls happen in one pass, the last one stays on
     * screen.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        MenuItem menuItem = menu.findItem(R.id.action_keranjang);
        // The cart item is given the option_menu action view so it can show a count badge. Clicks
        // on a custom action view do not reach onOptionsItemSelected, so the ImageButton below has
        // its own listener.
        MenuItemCompat.setActionView(menuItem, R.layout.option_menu);

        RelativeLayout notifCount = (RelativeLayout)   MenuItemCompat.getActionView(menuItem);
        tv = (TextView) notifCount.findViewById(R.id.badge_notification_keranjang);

        // The cart count is stored as a string. Exactly "0", ignoring case, hides the badge; any
        // other value, such as "3", is shown as it is.
        if(MyApplication.getInstance().getPrefManager().getUser().getJumlah_keranjang().equalsIgnoreCase("0")){
            tv.setVisibility(View.INVISIBLE);
        }else {
            tv.setText(MyApplication.getInstance().getPrefManager().getUser().getJumlah_keranjang());
        }

        ImageButton img_action_keranjang = (ImageButton) notifCount.findViewById(R.id.img_action_keranjang);

        img_action_keranjang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An account number stored as the string "null" means the user cannot buy. In that
                // case the explanation dialog is shown instead of opening the cart.
                if(!MyApplication.getInstance().getPrefManager().getUser().getRekening().equalsIgnoreCase("null")) {
                    startActivity(new Intent(getApplicationContext(), KeranjangActivity.class));
                }else{
                    dialog_tidak_bisa.show();
                }
            }
        });

        thisMenu = menu;

        return true;
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();
        // Makes the system call onCreateOptionsMenu again, so the cart count is read from
        // preferences each time the activity returns to the foreground.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // When the cart check fails, the dialog is shown and the call falls through to the
        // superclass, which returns its own result.
        if (id == R.id.action_keranjang) {
            if(!MyApplication.getInstance().getPrefManager().getUser().getRekening().equalsIgnoreCase("null")) {
                startActivity(new Intent(getApplicationContext(), KeranjangActivity.class));
                return true;
            }else{
                dialog_tidak_bisa.show();
            }
        }else if (id == R.id.search) {
            startActivity(new Intent(getApplicationContext(), SearchBlankActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
            // On the category screen, two Back presses within 2000 ms close the activity. On any
            // other tab, one press returns to the category tab instead.
            if (booleanKategori){
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                    return;
                }

                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Tekan kembali lagi untuk keluar", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce=false;
                    }
                }, 2000);
            }else{
                // The fragment is replaced and booleanKategori is set before select(), so case 0
                // of the listener sees true and does not replace the fragment a second time.
                // onTabUnselected then restores the tab being left.
                replaceFragment(new Fragment_Kategori());

                tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_icon_kategori, 0, 0);
                tabOne.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color2));

                booleanKategori = true;
                layouttab.getTabAt(0).select();
            }
    }

}
