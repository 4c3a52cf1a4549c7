package pt.dorririx.zsrestmobile.activities.selectmesa

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator

import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.LanguagePackActivity
import pt.dorririx.zsrestmobile.databinding.ActivitySelectMesaBinding
import pt.dorririx.zsrestmobile.entidades.Zona
import pt.dorririx.zsrestmobile.helpers.DbAdapter
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.UdpEvents
import pt.dorririx.zsrestmobile.integrations.display.LCDWriter

/**
 * Table picker: one tab per zone of the current operator (ZonaFragment pages), loaded by
 * SelectMesaViewModel from the local database and the server and refreshed while shown, also on
 * UDP "ConsumoChanges" messages and when a queued request reaches the server
 * (Global.tableListActivity). Tapping a table asks for the sub-account when the table has them and
 * returns "mesa" and "lugar" in the launching intent, which keeps its other extras ("transfer"),
 * with "isFirstTime" as it came in.
 */
class SelectMesa : LanguagePackActivity(), UdpEvents.UDPMessageHandler.OnUDPMessageHandleListener {

    private lateinit var binding: ActivitySelectMesaBinding
    private val viewModel: SelectMesaViewModel by viewModels()

    private var miActionProgressItem: MenuItem? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    private var zonas: List<Zona> = emptyList()
    /** The map mode the current pages were made with; null before the first pages. */
    private var pagesUseTableMap: Boolean? = null
    private var isFirstTime = false
    private var noZonesShown = false

    private lateinit var messageHandler: UdpEvents.UDPMessageHandler

    private val onPageChange = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The view model keeps the tab and polls its zone; a page reselected by a rebuild
            // keeps the running poll.
            if (position != viewModel.selectedTabPosition) {
                viewModel.selectTabPosition(position)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_mesa)

        // Passed back unchanged in setMesaLugar so the caller can tell whether this was the first
        // table selection.
        isFirstTime = intent.getBooleanExtra("isFirstTime", false)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            title = getString(R.string.title_activity_select_mesa)
        }

        binding.viewPagerSelectMesa.registerOnPageChangeCallback(onPageChange)

        viewModel.allZonasFromDatabaseLD.observe(this) { list -> showZonas(list ?: emptyList()) }
        viewModel.useTableMapLD.observe(this) { useTableMap ->
            // The pages choose grid or map when created, so a mode change rebuilds them.
            if (pagesUseTableMap != null && pagesUseTableMap != useTableMap) {
                showZonas(zonas)
            }
        }
        viewModel.liveDataStatusLoading.observe(this) { loading ->
            miActionProgressItem?.isVisible = loading
            if (!loading && zonas.isEmpty() && viewModel.syncedZonesLiveData.value.isNullOrEmpty()) {
                showNoZones()
            }
        }
        viewModel.liveDataZonesLoading.observe(this) { drawing ->
            val visibility = if (drawing) View.VISIBLE else View.GONE
            binding.actZoneLoading.visibility = visibility
            binding.actTextViewZoneLoading.visibility = visibility
            binding.actTextViewZoneLoading.setText(R.string.preparing_zones)
        }
        viewModel.onTableSelectedLD().observe(this) { tableCode ->
            if (tableCode != -1) {
                onClickMesa(tableCode)
            }
        }

        viewModel.syncAllZones()

        LCDWriter.clearLCD(this)
        LCDWriter.writeLCDDesc(this, getString(R.string.lcdWait))

        messageHandler = UdpEvents.UDPMessageHandler(".*ConsumoChanges.*", Any::class.java, this)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back only works once a table is selected. Otherwise the press is swallowed and
                // the user must pick a table.
                if (Global.getInstance().mesa != 0) {
                    Global.getInstance().consumoListAdapter?.reload()
                    finish()
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Other code refreshes this screen only while it is shown.
        Global.getInstance().tableListActivity = this
        Global.getInstance().updateTableList = true
        viewModel.startObservingPreferences()
    }

    override fun onResume() {
        super.onResume()
        UdpEvents.registerHandler(messageHandler)
    }

    override fun onPause() {
        super.onPause()
        UdpEvents.unregisterHandler(messageHandler)
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopObservingPreferences()
        Global.getInstance().updateTableList = false
        if (Global.getInstance().tableListActivity === this) {
            Global.getInstance().tableListActivity = null
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.selectmesa, menu)
        miActionProgressItem = menu.findItem(R.id.miActionProgress)
        miActionProgressItem?.isVisible = viewModel.liveDataStatusLoading.value == true
        return super.onCreateOptionsMenu(menu)
    }

    override fun OnHandleUDPMessage(item: Any?, message: UdpEvents.UDPMessage?) {
        // UDP messages arrive off the UI thread.
        runOnUiThread { syncTablesOnce() }
    }

    /**
     * Reloads every zone from the server into the local database and the pages.
     */
    fun syncTablesOnce() {
        viewModel.syncAllZones()
    }

    /**
     * Rebuilds the pager with one page per zone and the zone names as tabs, and goes back to the
     * tab the view model keeps.
     */
    private fun showZonas(newZonas: List<Zona>) {
        zonas = newZonas
        pagesUseTableMap = viewModel.useTableMap
        // Read first: a new adapter selects its first page.
        val position = viewModel.selectedTabPosition
        tabLayoutMediator?.detach()
        binding.viewPagerSelectMesa.adapter = ZonasPagerAdapter(newZonas.size, supportFragmentManager, lifecycle)
        tabLayoutMediator = TabLayoutMediator(binding.slidingTabs, binding.viewPagerSelectMesa) { tab, index ->
            tab.text = zonas[index].descricao
        }.also { it.attach() }
        if (position in newZonas.indices) {
            binding.viewPagerSelectMesa.setCurrentItem(position, false)
        }
    }

    /**
     * With no zone to show there is nothing to select: the app is locked and closed.
     */
    private fun showNoZones() {
        if (noZonesShown) return
        noZonesShown = true
        Global.getInstance().updateTableList = false
        Global.getInstance().tableListActivity = null
        AlertDialog.Builder(this)
            .setTitle(R.string.NoZonesTitle)
            .setMessage(R.string.NoZonesMsg)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                Global.lockApp(this, 1)
                dialog.dismiss()
                finishAffinity()
                System.exit(0)
            }
            .show()
    }

    private fun onClickMesa(tableCode: Int) {
        val mesa = DbAdapter.getInstance(this).getMesaFromCodigo(tableCode) ?: return
        Global.selectSubConta(this, mesa) { lugar -> setMesaLugar(mesa.numeroobjecto, lugar) }
    }

    /**
     * Puts the result into the launching intent itself and returns it with RESULT_OK.
     */
    private fun setMesaLugar(mesa: Int, lugar: Int) {
        intent.putExtra("mesa", mesa)
        intent.putExtra("lugar", lugar)
        intent.putExtra("isFirstTime", isFirstTime)
        setResult(RESULT_OK, intent)
        finish()
    }
}
