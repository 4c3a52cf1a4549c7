/*
 * Drives the table selection screen: it loads zones with their tables from the local database and
 * a web service, keeps the selected zone refreshed, and publishes the results as LiveData.
 * syncAllZones posts cached zones first, then fetched zones, and stores the fetched ones locally.
 * selectTabPosition starts a polling loop for one tab through syncZoneAtPosition. The table map
 * mode comes from two preferences and a saved-state override, and changes while
 * startObservingPreferences is active re-run the full sync. Status bitmaps for the map are decoded
 * once and reused.
 */
package pt.dorririx.zsrestmobile.activities.selectmesa

import android.app.Application
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager

import java.util.HashMap

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.api.TablesComunicator
import pt.dorririx.zsrestmobile.entidades.Operator
import pt.dorririx.zsrestmobile.entidades.Zona
import pt.dorririx.zsrestmobile.helpers.DbAdapter
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.Logger

class SelectMesaViewModel(
    private val app: Application, private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(app) {
    companion object {
        /**
         * Key under which the selected tab is stored in savedStateHandle, so it is restored after
         * the process is recreated.
         */
        private const val KEY_POSITION = "position"
        /**
         * Key holding the last table map mode seen by the preference listener; when present it
         * wins over the stored preferences in init.
         */
        private const val USE_MAPA_MESAS = "SAVED_STATE_KEY_USE_MAPA_MESAS"
    }

    /**
     * Status code to circle bitmap, filled only by createTableStatusBitmaps, which replaces the
     * whole map.
     */
    private var statusBitmaps = HashMap<Int, Bitmap>()
    /**
     * Stays -1 until selectTabPosition runs, either from the UI or from a restored KEY_POSITION.
     */
    var selectedTabPosition = -1
        private set

    /**
     * Zone list exposed as allZonasFromDatabaseLD; its postValue drops lists whose zone layouts
     * match the last posted one.
     */
    private val allZonasFromDatabaseMLD: LastValueLiveData = LastValueLiveData()
    val allZonasFromDatabaseLD: LiveData<List<Zona>> = allZonasFromDatabaseMLD
    /**
     * One coroutine per tab position; a new launch for a position overwrites the old entry, and
     * entries are never removed.
     */
    private val syncJobs: MutableMap<Int, Job> = mutableMapOf()
    /**
     * Tab position to latest fetched zone; keys are indexes into the filtered zone list.
     */
    private val syncedZonesMutableLD: MutableLiveData<Map<Int, Zona>> = MutableLiveData()
    val syncedZonesLiveData: LiveData<Map<Int, Zona>>
        get() = syncedZonesMutableLD

    private val useTableMapMLD: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Plain copy of the mode, because postValue updates useTableMapMLD only later on the main
     * thread and the IO coroutines need the value at once.
     */
    var useTableMap = false
        private set
    val useTableMapLD: LiveData<Boolean>
        get() = useTableMapMLD

    private val mLiveDataStatusLoading = MutableLiveData(true)
    val liveDataStatusLoading: LiveData<Boolean> = mLiveDataStatusLoading
    // Inits

    init {
        // Initialize useTableMap value
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(app)
        val freeInterface =
            app.resources.getBoolean(R.bool.default_pref_mapa_mesas_mobile_interface)
        val sharedPreferenceInterface = sharedPreferences.getBoolean(
            app.getString(R.string.pref_key_desenho_mesas_mobile_interface), freeInterface
        )

        val enableMapaMesas = app.resources.getBoolean(R.bool.default_pref_enable_mapa_mesas)
        val sharedPreferencesUseMapaMesas = sharedPreferences.getBoolean(
            app.getString(R.string.pref_key_use_mapa_mesas), enableMapaMesas
        )

        // The map is used only if both preferences are true; for example, use_mapa_mesas true with
        // the interface preference false gives false.
        var selectedValue = sharedPreferencesUseMapaMesas && sharedPreferenceInterface
        if (savedStateHandle.contains(USE_MAPA_MESAS)) {
            // A null stored under the key falls back to the value computed from preferences.
            val restoredValue = savedStateHandle.get<Boolean>(USE_MAPA_MESAS) ?: selectedValue
            useTableMap = restoredValue
            useTableMapMLD.postValue(restoredValue)
        } else {
            useTableMap = selectedValue
            useTableMapMLD.postValue(selectedValue)
        }

        // If the bitmaps are not built here, getTableStatusBitmaps builds them on first use.
        if (useTableMapMLD.value == true) {
            createTableStatusBitmaps()
        }

        if (savedStateHandle.contains(KEY_POSITION)) {
            val position = savedStateHandle.get<Int>(KEY_POSITION) ?: 0
            // Restoring the tab also restarts the polling loop for that position.
            selectTabPosition(position)
        }
    }

    // Observers

    private val onTableSelectedMLD = MutableLiveData(-1)
    /**
     * The initial -1 means no table has been tapped yet.
     */
    fun onTableSelectedLD(): LiveData<Int> = onTableSelectedMLD
    fun onClickMesa(tableCode: Int) {
        onTableSelectedMLD.postValue(tableCode)
    }

    // Observer change preference------------
    private val sharedPrefsChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->

            if (key.equals(app.getString(R.string.pref_key_use_mapa_mesas), true)) {
                val newPreferenceValue = sharedPreferences.getBoolean(
                    key, app.resources.getBoolean(R.bool.default_pref_enable_mapa_mesas)
                )
                // Bitmaps are rebuilt only when the map is switched on; switching it off keeps the
                // existing ones.
                if (newPreferenceValue) {
                    createTableStatusBitmaps()
                }
                savedStateHandle[USE_MAPA_MESAS] = newPreferenceValue
                useTableMapMLD.postValue(newPreferenceValue)
                useTableMap = newPreferenceValue
                // Refetches everything, because both web service calls take useTableMap as a
                // parameter.
                syncAllZones()
                // This repost passes through LastValueLiveData, so observers only receive it if
                // its size or layout differs from the last list posted.
                val previousZones = allZonasFromDatabaseMLD.value ?: listOf()
                allZonasFromDatabaseMLD.postValue(previousZones)
            }
        }

    /**
     * Must be paired with stopObservingPreferences; the listener is kept in a field so the same
     * instance is unregistered.
     */
    fun startObservingPreferences() {
        PreferenceManager.getDefaultSharedPreferences(app)
            .registerOnSharedPreferenceChangeListener(sharedPrefsChangeListener)
    }

    fun stopObservingPreferences() {
        PreferenceManager.getDefaultSharedPreferences(app)
            .unregisterOnSharedPreferenceChangeListener(sharedPrefsChangeListener)
    }

    //----------------------------------------
    fun toggleTableMap() {
        // Only flips the stored preference; the mode itself changes through
        // sharedPrefsChangeListener, and only while it is registered.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(app)
        val enableMapaMesas = app.resources.getBoolean(R.bool.default_pref_enable_mapa_mesas)
        val key = app.getString(R.string.pref_key_use_mapa_mesas)
        val sharedPreferencesUseMapaMesas = sharedPreferences.getBoolean(
            key, enableMapaMesas
        )
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, !sharedPreferencesUseMapaMesas)
        editor.apply()
    }

    // Sync Data---------------------------
    private val zonasFomDatabase: ArrayList<Zona>
        get() {
            // A null operator is passed straight to getZonas.
            val emp: Operator? = Global.getInstance().emp
            return DbAdapter.getInstance(app).getZonas(emp)
        }

    private val ioDispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    fun clearZones() {
        DbAdapter.getInstance(app).clearZonas()
        // Posting an empty list goes through LastValueLiveData and is emitted whenever the
        // previous list was not empty.
        allZonasFromDatabaseMLD.postValue(listOf())
    }

    /**
     * Runs in two phases on IO: it shows the cached zones, then fetches from the web service,
     * stores the result and posts it.
     */
    fun syncAllZones() {
        Logger.w("syncAllZones")
        viewModelScope.launch(ioDispatcher) {
            mLiveDataStatusLoading.postValue(true)

            // Show the cached zones first, unless the table map needs zone backgrounds
            val zonesFromDatabase =
                zonasFomDatabase.filter { zona -> zona.mesas.isNotEmpty() }
            // Cached zones are shown only when the map is off or no cached zone has a background;
            // with the map on and one zone that has a background, the screen waits for the web
            // service.
            if (zonesFromDatabase.isNotEmpty() && (!useTableMap || zonesFromDatabase.all { zona -> zona.background.isNullOrEmpty() })) {
                allZonasFromDatabaseMLD.postValue(zonesFromDatabase)
                val mapOfZones = mutableMapOf<Int, Zona>()
                // The index in the filtered list becomes the key, matching the tab position.
                zonesFromDatabase.forEachIndexed { index, zona ->
                    mapOfZones[index] = zona
                }
                syncedZonesMutableLD.postValue(mapOfZones)
            }

            val zonesFromWebService =
                TablesComunicator.getInstance().getAllZonas(app, useTableMap)

            // Sorted by codigo, then only zones that have tables and are visible to the current
            // operator are kept; a null operator hides every zone.
            val sortedZones = zonesFromWebService.sortedBy { zona -> zona.codigo }
                .filter { zona ->
                    val emp = Global.getInstance().emp
                    zona.mesas.isNotEmpty() && (emp?.isZonaVisible(zona.codigo) ?: false)
                }

            // An empty fetch leaves the database and the previous zone list unchanged, but the
            // empty sync map below is still posted.
            if (sortedZones.isNotEmpty()) {
                DbAdapter.getInstance(app).insertZonasWithClear(sortedZones)
                allZonasFromDatabaseMLD.postValue(sortedZones)
            }

            val mapOfZones = mutableMapOf<Int, Zona>()
            sortedZones.forEachIndexed { index, zona ->
                mapOfZones[index] = zona
            }

            syncedZonesMutableLD.postValue(mapOfZones)

            // Sets the updateTableList flag in Global after every full sync, whether or not any
            // zones were fetched.
            Global.getInstance().updateTableList = true
            mLiveDataStatusLoading.postValue(false)
        }
    }

    /**
     * Refreshes, once, the first zone that contains the table, without cancelling or restarting
     * the polling loops.
     */
    fun syncTableNum(tableNum: Int) {
        val zoneIndex =
            allZonasFromDatabaseLD.value?.indexOfFirst { zona -> zona.mesas.any { mesa -> mesa.numeroobjecto == tableNum } }
                ?: -1
        if (zoneIndex != -1) {
            syncZoneAtPosition(zoneIndex, cancelAll = false)
        }
    }

    /**
     * With cancelAll true this starts a polling loop; with false it runs a single fetch.
     */
    private fun syncZoneAtPosition(position: Int, cancelAll: Boolean = true) {
        Logger.w("syncZoneAtPosition position $position cancelAll $cancelAll")
        mLiveDataStatusLoading.postValue(true)

        if (cancelAll) {
            syncJobs.forEach { (_, job) -> job.cancel() }
        }

        // Each run started with cancelAll reschedules itself: after a fetch it waits three seconds and calls
        // syncZoneAtPosition again, which cancels every job, including this one, and stores the
        // new job under the same position. This keeps one polling loop alive per selected tab.
        syncJobs[position] = viewModelScope.launch(ioDispatcher) {

            // The zone list may not be loaded yet; the loop then waits two seconds, reposts the
            // current list and retries as a polling run.
            val zonaFromDatabase = allZonasFromDatabaseLD.value?.getOrNull(position)
            if (zonaFromDatabase == null) {
                delay(2.seconds)
                allZonasFromDatabaseMLD.postValue(allZonasFromDatabaseLD.value)
                syncZoneAtPosition(position)
                return@launch
            }

            val zonaCode = zonaFromDatabase.codigo
            val zones =
                TablesComunicator.getInstance().getZona(app, zonaCode, useTableMap)
                    .filter { zona ->
                        val emp = Global.getInstance().emp
                        zona.mesas.isNotEmpty() && (emp?.isZonaVisible(zona.codigo) ?: false)
                    }

            if (zones.isNotEmpty()) {
                // Reuses the map currently held in syncedZonesMutableLD and changes one entry, so
                // other positions keep their last synced zone.
                val mapOfZones =
                    (syncedZonesMutableLD.value as MutableMap<Int, Zona>?) ?: mutableMapOf()
                // Only the first returned zone is mapped to the position, while all of them are
                // written to the database.
                mapOfZones[position] = zones[0]

                DbAdapter.getInstance(app).insertZones(zones)
                syncedZonesMutableLD.postValue(mapOfZones)
            }

            mLiveDataStatusLoading.postValue(false)
            // Single fetches from syncTableNum end here; polling runs schedule the next fetch.
            if (cancelAll) {
                delay(3.seconds)
                syncZoneAtPosition(position)
            }
        }
    }

    fun selectTabPosition(position: Int) {
        // The position is saved before syncing so a recreated ViewModel resumes the same tab.
        savedStateHandle[KEY_POSITION] = position
        selectedTabPosition = position
        syncZoneAtPosition(position)
    }

    private val mLiveDataZonesLoading = MutableLiveData(true)
    val liveDataZonesLoading: LiveData<Boolean> = mLiveDataZonesLoading
    /**
     * Positions whose layout is still being drawn; zones count as loading while any remain.
     */
    private val layoutsDrawing = mutableSetOf<Int>()

    fun setLayoutDrawing(position: Int, isDrawing: Boolean = true) {
        if (isDrawing) {
            layoutsDrawing.add(position)
        } else {
            layoutsDrawing.remove(position)
        }
        // Postpone state change
        mLiveDataZonesLoading.postValue(layoutsDrawing.isNotEmpty())
    }

    // Table Bitmaps

    fun getTableStatusBitmaps(): Map<Int, Bitmap> {
        // Empty only before the first build, because createTableStatusBitmaps always fills seven
        // entries.
        if (statusBitmaps.isEmpty()) {
            createTableStatusBitmaps()
        }
        return statusBitmaps
    }

    /**
     * Codes without an entry here, such as 3 or 4, give null on lookup; codes 0 and 1 share green
     * and 10 and 11 share yellow.
     */
    private fun createTableStatusBitmaps() {
        statusBitmaps = HashMap()
        val opts = BitmapFactory.Options()
        // Turning scaling off keeps the decoded bitmap at the drawable's pixel size instead of
        // scaling it for screen density.
        opts.inScaled = false
        statusBitmaps[0] =
            getStatusBitMap(opts, R.drawable.ic_circle_green_no_dpi) // Green
        statusBitmaps[1] =
            getStatusBitMap(opts, R.drawable.ic_circle_green_no_dpi) // green
        statusBitmaps[2] =
            getStatusBitMap(opts, R.drawable.ic_circle_red_no_dpi) // red
        statusBitmaps[5] =
            getStatusBitMap(opts, R.drawable.ic_circle_blue_no_dpi) // Blue
        statusBitmaps[6] =
            getStatusBitMap(opts, R.drawable.ic_circle_redgreen_no_dpi) // Red green
        statusBitmaps[10] =
            getStatusBitMap(opts, R.drawable.ic_circle_yellow_no_dpi) // Yellow
        statusBitmaps[11] =
            getStatusBitMap(opts, R.drawable.ic_circle_yellow_no_dpi) // Yellow
    }

    private fun getStatusBitMap(opts: BitmapFactory.Options, intRes: Int): Bitmap {
        return BitmapFactory.decodeResource(app.resources, intRes, opts)
    }

    /**
     * Emits a zone list only if it differs in size or zone layout from the last list emitted.
     */
    class LastValueLiveData : MutableLiveData<List<Zona>>() {
        private var lastValue: List<Zona>? = null
        override fun postValue(value: List<Zona>?) {
            // The first post is always emitted.
            if (lastValue == null) {
                super.postValue(value)
                lastValue = value
                return
            }

            // A different size, including a change to or from null, is always emitted.
            if (lastValue?.size != value?.size) {
                super.postValue(value)
                lastValue = value
                return
            }

            // Compares zones pairwise by index with isZoneLayoutTheSame, and the first difference
            // emits the new list.
            lastValue?.forEachIndexed { index, zona ->
                val zonaToCompare = value?.getOrNull(index)
                if (zonaToCompare == null || !zonaToCompare.isZoneLayoutTheSame(zona)) {
                    super.postValue(value)
                    lastValue = value
                    return
                }
            }
            // A list with the same layout is dropped, and lastValue keeps the older list.
            Logger.w("Zones LiveData not updated")
        }
    }
}
