/*
 * Shows the restaurant zones as tabs in a ViewPager, with one ZonaFragment per zone listing its
 * tables, and returns the table and subaccount the user picks as the activity result. A one-second
 * timer, UDP "ConsumoChanges" messages and page changes all call SyncOnce. SyncOnce runs
 * SyncTables in the background to refresh zone data from the server into the local database, then
 * reloads the visible fragment's tables from that database. The flags refreshing, forceReload and
 * finished, together with currentItem and Global.lastZona, coordinate these overlapping refreshes
 * on the UI thread.
 */
package pt.dorririx.zsrestmobile.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.fragments.ZonaFragment;
import pt.dorririx.zsrestmobile.api.TablesComunicator;
import pt.dorririx.zsrestmobile.entidades.Mesa;
import pt.dorririx.zsrestmobile.entidades.Zona;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;
import pt.dorririx.zsrestmobile.helpers.UdpEvents;

public class SelectMesa extends LanguagePackActivity implements UdpEvents.UDPMessageHandler.OnUDPMessageHandleListener {

    /**
     * Called on the UI thread once SyncTables ends, whether or not the server requests succeeded.
     */
    public interface doAfterListener {
        void onAfter();
    }

    MenuItem miActionProgressItem;

    /**
     * One fragment per zone, filled by the adapter constructor; a HashSet keeps no order, so
     * fragments are found by their stored position instead.
     */
    HashSet<ZonaFragment> frags;

    //############################################################
    //############################################################
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Builds every fragment up front from zonas, so zonas must already be loaded (Init does
         * this first); each fragment's position equals its zone index, e.g. the third zone gets
         * position 2, which getFragment and getPageTitle rely on.
         */
        ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);

            frags = new HashSet<ZonaFragment>();

            if (zonas != null && zonas.size() > 0) {
                int pos = 0;

                for (Zona z : zonas) {
                    final ZonaFragment zf = new ZonaFragment();
                    zf.setPosition(pos);
                    zf.setContent(z);
                    zf.setOnClickMesa(new OnClickMesaListener() {

                        @Override
                        public void onClickMesa(final int mesa) {

                            // The clicked code is resolved against the local database; a code with
                            // no matching Mesa is ignored.
                            Mesa m = DbAdapter.getInstance(SelectMesa.this).getMesaFromCodigo(mesa);
                            if (m != null) {
                                Global.SelectSubConta(SelectMesa.this, m, new Global.OnSubContaSelectedListener(){
                                    @Override
                                    public void OnSubContaSelected(int subconta){
                                        setMesaLugar(m.getNumeroobjecto(), subconta);
                                    }
                                });
                                // Set as soon as subaccount selection starts, so a sync finishing
                                // afterwards does not move the pager or reload the table list
                                // under the user.
                                finished = true;
                            }
                        }
                    });

                    frags.add(zf);
                    pos++;
                }
            }
        }

        /**
         * Linear search over the fragments; returns null when no fragment has that position.
         */
        ZonaFragment getFragment(final int pos) {

            for (ZonaFragment zf : frags) {

                if (zf.getPosition() == pos) {
                    return zf;
                }
            }

            return null;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {

            return (zonas != null ? zonas.size() : 0);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            if (zonas != null && position < zonas.size()) {

                return zonas.get(position).getDescricao();
            }

            return "";
        }
    }

    //############################################################
    //############################################################
    private ArrayList<Zona> zonas;

    private ViewPager mPager;
    private ScreenSlidePagerAdapter mPagerAdapter;

    ActionBar actionBar;

    /**
     * Matches incoming UDP frames against the regex; it is only registered between onResume and
     * onPause.
     */
    UdpEvents.UDPMessageHandler messageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Global.setRotationMode(this);

        setContentView(R.layout.activity_select_mesa);

        // Kept so it can be passed back unchanged in the result intent.
        isFirstTime = getIntent().getBooleanExtra("isFirstTime", false);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setTitle(getString(R.string.title_activity_select_mesa) + "\t\t");

        // Init runs before startPolling, so when it finds no zones the timer does not exist yet
        // and its cancel calls are skipped by their null checks.
        Init();

        startPolling();
        Global.getInstance().WriteLCD(SelectMesa.this, "", 0, false);
        Global.getInstance().WriteLCD(SelectMesa.this, getString(R.string.lcdWait), 1, true);

        messageHandler = new UdpEvents.UDPMessageHandler(".*ConsumoChanges.*", Object.class, this);
    }

    @Override
    public void OnHandleUDPMessage(Object result, UdpEvents.UDPMessage frame)
    {
        Log.d("EventHandler", "OnHandleUDPMessage ConsumoChanges received.");

        // SyncOnce touches views and unsynchronized flags, so it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SyncOnce();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        UdpEvents.registerHandler(messageHandler);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        UdpEvents.unregisterHandler(messageHandler);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Polling and the global screen flags are restored when the screen returns after a stop.
        if (stopped && !error) {
            stopped = false;
            startPolling();
        }
    }

    /**
     * The timer fires immediately and then every 1000 ms; each tick only checks whether a refresh
     * is due. The activity is also published in Global.
     */
    private void startPolling() {
        myTask = new MyTimerTask();
        myTimer = new java.util.Timer();
        myTimer.schedule(myTask, 0, 1000);

        Global.getInstance().tableListActivity = this;
        Global.getInstance().updateTableList = true;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The timer is restarted in onStart when this screen is shown again.
        stopped = true;
        // A cancelled java.util.Timer cannot schedule new tasks, so startPolling creates a fresh
        // timer and task on restart.
        myTask.cancel();
        myTimer.cancel();
        Global.getInstance().updateTableList = false;
        Global.getInstance().tableListActivity = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.selectmesa, menu);
        miActionProgressItem = menu.findItem(R.id.miActionProgress);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Set when there are no zones; it stops onStart from restarting polling and Init from showing
     * the dialog again.
     */
    boolean error = false;

    /**
     * Time in ms of the last completed sync; starting at 0 makes the first timer tick refresh at
     * once.
     */
    long lastRefresh = 0;

    /**
     * Does nothing while a sync is running or when offline, so overlapping ticks and messages
     * collapse into one request. It clears finished, so the result of this sync may update the
     * pager again.
     */
    public void SyncOnce() {

        finished = false;

        if (!refreshing && Global.getInstance().isOnline()) {
            refreshing = true;

            if (miActionProgressItem != null) {
                miActionProgressItem.setVisible(true);
            }

            SyncTables(this, new doAfterListener() {

                @Override
                public void onAfter() {

                    // The bounds check covers the case where the zone count has changed; the
                    // reload is skipped once a table was picked.
                    if (!finished && currentItem < mPagerAdapter.getCount()) {

                        mPager.setCurrentItem(currentItem);

                        if (mPagerAdapter.getFragment(currentItem) != null && mPagerAdapter.getFragment(currentItem).getTableAdapter() != null) {
                            // Reads the tables of the visible zone from the database that
                            // SyncTables just updated, then pushes them into the fragment's
                            // adapter.
                            ArrayList<Mesa> mesas = DbAdapter.getInstance(SelectMesa.this).getMesasFromZona(mPagerAdapter.getFragment(currentItem).getZona());
                            mPagerAdapter.getFragment(currentItem).getTableAdapter().setMesas(mesas);
                            mPagerAdapter.getFragment(currentItem).getTableAdapter().notifyDataSetChanged();
                        }
                    }

                    Global.getInstance().updateTableList = true;

                    if (miActionProgressItem != null) {
                        miActionProgressItem.setVisible(false);
                    }

                    refreshing = false;

                    // forceReload is set when the page changed during this sync, so a new sync
                    // runs immediately for the new zone; lastRefresh is left unchanged in that
                    // case.
                    if (forceReload) {
                        forceReload = false;

                        SyncOnce();
                    } else {
                        lastRefresh = System.currentTimeMillis();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {

        // Back is ignored until a table has been chosen (mesa 0 means none); otherwise the
        // consumption for the chosen table and seat is reloaded first.
        if (Global.getInstance().mesa != 0) {
            Global.getInstance().consumoAdapter.LoadConsumo(Global.getInstance().mesa, Global.getInstance().lugar);

            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Empties the bundle after the superclass fills it, so no saved view or fragment state is
        // carried into a recreated activity.
        outState.clear();
    }

    /**
     * True once a table was tapped; it suppresses pager updates in SyncOnce's callback.
     */
    private boolean finished = false;

    /**
     * Index of the visible page, kept in step with Global.lastZona by the page listener.
     */
    int currentItem = 0;

    /**
     * Guards against concurrent syncs; it is cleared only in the onAfter callback.
     */
    boolean refreshing = false;

    /**
     * Loads zones from the database, builds the pager and tabs, then either restores the last zone
     * or shows the no-zones dialog.
     */
    public void Init() {

        finished = false;

        zonas = DbAdapter.getInstance(this).getZonas(false, Global.getInstance().getEmp());

        mPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(mPager);

        // Removes earlier listeners so that calling Init again does not stack duplicates that
        // would each trigger a sync.
        mPager.clearOnPageChangeListeners();
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                TabLayout.Tab tab = tabLayout.getTabAt(position);

                if (tab != null)
                    tab.select();

                currentItem = position;
                Global.log("log", "Change to : " + String.valueOf(currentItem));
                Global.getInstance().lastZona = currentItem;

                // A page change during a running sync is deferred through forceReload rather than
                // starting a second sync.
                if (!refreshing) {

                    SyncOnce();
                } else {
                    forceReload = true;
                }
            }
        });

        if (!error) {
            if (zonas == null || zonas.size() == 0) {
                error = true;

                try {

                    Global.getInstance().updateTableList = false;
                    Global.getInstance().tableListActivity = null;

                    AlertDialog.Builder b = new AlertDialog.Builder(this);
                    b.setTitle(R.string.NoZonesTitle);
                    b.setMessage(R.string.NoZonesMsg);
                    b.setCancelable(false);
                    b.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Locks the app and ends the process, since the screen cannot work
                            // without zones.
                            Global.lockApp(SelectMesa.this, 1);
                            System.exit(0);

                            dialog.dismiss();
                        }
                    });

                    b.show();

                    if (myTask != null)
                        myTask.cancel();
                    if (myTimer != null)
                        myTimer.cancel();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Global.log("log", "Set change to : " + String.valueOf(Global.getInstance().lastZona));
                if (mPagerAdapter != null) {
                    // lastZona is restored only when it is in range, e.g. a saved 4 with 3 zones
                    // is ignored and page 0 stays.
                    if (Global.getInstance().lastZona >= 0 && Global.getInstance().lastZona < mPagerAdapter.getCount())
                        mPager.setCurrentItem(Global.getInstance().lastZona);
                }
            }
        }
    }

    boolean isFirstTime = false;

    /**
     * Returns the table and seat by storing them as extras on the intent that launched this
     * activity, then finishes.
     */
    public void setMesaLugar(int m, int l) {
        getIntent().putExtra("mesa", m);
        getIntent().putExtra("lugar", l);
        getIntent().putExtra("isFirstTime", isFirstTime);

        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * Refreshes the local zone and table data from the server on TaskExecutor's executor, then
     * calls after on the UI thread.
     */
    public void SyncTables(final Context context, final doAfterListener after) {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    Zona z = null;

                    // Uses the zone of the last selected page; with no valid selection, z stays
                    // null and the full reload in the else branch runs.
                    if (mPagerAdapter != null && Global.getInstance().lastZona >= 0 && Global.getInstance().lastZona < mPagerAdapter.getCount()) {
                        z = mPagerAdapter.getFragment(Global.getInstance().lastZona).getZona();
                    }

                    if (z != null) {

                        for (Zona z1 : zonas) {

                            // Finds the selected zone by its code.
                            if (z1.getCodigo() == z.getCodigo()) {

                                // Clears the updating flag only for the tables of the selected
                                // zone before that zone is fetched.
                                for (Mesa m : z1.getMesas()) {
                                    DbAdapter.getInstance(context).setMesaUpdating(m.getNumeroobjecto(), false);
                                }
                                break;
                            }
                        }

                        // Fetches only the selected zone and inserts what is returned, without
                        // clearing other zones.
                        ArrayList<Zona> _zonas = TablesComunicator.getInstance().getZona(context, z.getCodigo());

                        // A null reply falls back to clearing the updating flags on every table
                        // and reloading all zones.
                        if (_zonas == null) {

                            for (Zona z1 : zonas) {

                                for (Mesa m : z1.getMesas()) {
                                    DbAdapter.getInstance(context).setMesaUpdating(m.getNumeroobjecto(), false);
                                }
                            }

                            _zonas = TablesComunicator.getInstance().getAllZonas(context);

                            if (_zonas != null && _zonas.size() > 0) {
                                // The stored zones are replaced only when the server returned at
                                // least one zone, so an empty or null reply keeps the local data.
                                DbAdapter.getInstance(context).clearZonas();

                                for (Zona z1 : _zonas) {
                                    DbAdapter.getInstance(context).insertZona(z1);
                                }
                            }
                        } else {

                            if (_zonas.size() > 0) {

                                for (Zona z1 : _zonas) {
                                    DbAdapter.getInstance(context).insertZona(z1);
                                }
                            }
                        }
                    } else {

                        for (Zona z1 : zonas) {

                            for (Mesa m : z1.getMesas()) {
                                DbAdapter.getInstance(context).setMesaUpdating(m.getNumeroobjecto(), false);
                            }
                        }

                        ArrayList<Zona> _zonas = TablesComunicator.getInstance().getAllZonas(context);

                        if (_zonas != null && _zonas.size() > 0) {
                            DbAdapter.getInstance(context).clearZonas();

                            for (Zona z1 : _zonas) {
                                DbAdapter.getInstance(context).insertZona(z1);
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Exceptions are swallowed, so onPostExecute still runs the callback and
                    // refreshing is always reset.
                    ex.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(final Void result) {

                if (after != null) {
                    after.onAfter();
                }
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }

    /**
     * Refresh intervals in ms: 2000 while the database holds pending order requests, otherwise
     * 30000.
     */
    private static final int REFRESH_WITH_REQUESTS = 2000;
    private static final int REFRESH_WITH_NORMAL = 30000;

    MyTimerTask myTask;
    Timer myTimer;

    boolean stopped = false;

    boolean forceReload = false;

    /**
     * Each tick hops onto the UI thread to read refreshing and lastRefresh without racing
     * SyncOnce.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {

            runOnUiThread(new Runnable() {

                public void run() {

                    if (!refreshing) {

                        // With lastRefresh 10000 and no pending requests, a tick at 39999 skips
                        // and one at 40000 syncs; with pending requests it syncs from 12000.
                        long refreshTime = DbAdapter.getInstance(SelectMesa.this).getPedidosRequest().isEmpty() ? REFRESH_WITH_NORMAL : REFRESH_WITH_REQUESTS;

                        if (System.currentTimeMillis() - lastRefresh >= refreshTime) {
                            SyncOnce();
                        }
                    }
                }
            });
        }
    }

    /**
     * The int passed is the table code, which the listener resolves through getMesaFromCodigo.
     */
    public interface OnClickMesaListener {
        void onClickMesa(int codigo);
    }


}
