package pt.dorririx.zsrestmobile.activities.fragments

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.selectmesa.SelectMesaViewModel
import pt.dorririx.zsrestmobile.activities.selectmesa.ZonasPagerAdapter
import pt.dorririx.zsrestmobile.activities.selectmesa.model.MesaRect
import pt.dorririx.zsrestmobile.activities.selectmesa.model.times
import pt.dorririx.zsrestmobile.activities.selectmesa.tabledesign.TableDrawer
import pt.dorririx.zsrestmobile.adapters.TableGridRecyclerAdapter
import pt.dorririx.zsrestmobile.databinding.LayoutMesaMapaFragmentBinding
import pt.dorririx.zsrestmobile.databinding.SelectMesaZonaFragmentBinding
import pt.dorririx.zsrestmobile.entidades.Zona

/**
 * One zone page of SelectMesa. The zone is the one the activity's view model keeps under this
 * page's position (ZonasPagerAdapter.KEY_FRAGMENT_POSITION), refreshed while the page is selected.
 * Tables are shown as a grid of cards, or, with the table map on, as the zone's drawing, where a
 * tap on a table selects it. Either way the tap goes to SelectMesaViewModel.onClickMesa, and the
 * page counts as drawing in the view model until its tables are on screen.
 */
class ZonaFragment : Fragment() {

    private val viewModel: SelectMesaViewModel by activityViewModels()

    /**
     * The key of this page's zone in the view model. Read from the arguments in onCreate.
     */
    private var position = 0

    private var gridBinding: SelectMesaZonaFragmentBinding? = null
    private var mapaBinding: LayoutMesaMapaFragmentBinding? = null
    private var tableAdapter: TableGridRecyclerAdapter? = null

    /** Tables of the drawn map in bitmap pixels; they are scaled to the view when tapped. */
    private var mesaRects: List<MesaRect> = emptyList()
    private var drawJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the page shows position 0.
        position = arguments?.getInt(ZonasPagerAdapter.KEY_FRAGMENT_POSITION) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is chosen once; SelectMesa rebuilds its pages when the map mode changes.
        return if (viewModel.useTableMap) {
            // Exactly one binding is set, and the rest of the page branches on which one it is.
            LayoutMesaMapaFragmentBinding.inflate(inflater, container, false).also { mapaBinding = it }.root
        } else {
            SelectMesaZonaFragmentBinding.inflate(inflater, container, false).also { gridBinding = it }.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        gridBinding?.let { binding ->
            tableAdapter = TableGridRecyclerAdapter { numeroobjecto -> viewModel.onClickMesa(numeroobjecto) }
            binding.gridMesas.layoutManager =
                GridLayoutManager(requireContext(), resources.getInteger(R.integer.grid_mesas_span_count))
            binding.gridMesas.adapter = tableAdapter
        }
        mapaBinding?.let { binding -> setupMapa(binding) }

        // The page is marked as drawing before observing, so it counts as busy until its zone
        // arrives.
        showLoading(true)
        viewModel.setLayoutDrawing(position, true)

        viewModel.syncedZonesLiveData.observe(viewLifecycleOwner) { zonas ->
            // A sync that left this position out falls back to the zone the pages were built from.
            val zona = zonas[position]
                ?: viewModel.allZonasFromDatabaseLD.value?.getOrNull(position)
                ?: return@observe
            if (mapaBinding != null) {
                // drawMapa clears the drawing mark itself once the bitmap is shown.
                drawMapa(zona)
            } else {
                tableAdapter?.setMesas(zona.mesas)
                showLoading(false)
                viewModel.setLayoutDrawing(position, false)
            }
        }
    }

    private fun showLoading(loading: Boolean) {
        val visibility = if (loading) View.VISIBLE else View.GONE
        gridBinding?.let {
            it.zoneLoading.visibility = visibility
            it.textViewZoneLoading.visibility = visibility
            it.textViewZoneLoading.setText(R.string.preparing_zone)
        }
        mapaBinding?.let {
            it.zoneLoading.visibility = visibility
            it.textViewZoneLoading.visibility = visibility
            it.textViewZoneLoading.setText(R.string.preparing_zone)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupMapa(binding: LayoutMesaMapaFragmentBinding) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val autoZoom = prefs.getBoolean(
            getString(R.string.pref_key_zoom_mapa_mesas),
            resources.getBoolean(R.bool.default_pref_auto_zoom_mapa_mesas)
        )
        // With auto zoom the drawing is scaled to the page width; otherwise it is shown at its
        // own pixel size and scrolled.
        if (autoZoom) {
            // The view's height then follows the bitmap's aspect ratio at the page width.
            binding.imageViewMapa.adjustViewBounds = true
            binding.imageViewMapa.scaleType = ImageView.ScaleType.FIT_START
        } else {
            // With the default identity matrix the bitmap is drawn at pixel size from the top
            // left. The view is sized to it in drawMapa.
            binding.imageViewMapa.scaleType = ImageView.ScaleType.MATRIX
        }

        // Returning true consumes ACTION_DOWN too, which is needed for the ACTION_UP to be
        // delivered here.
        binding.imageViewMapa.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                findMesa(binding.imageViewMapa, event.x, event.y)?.let { numeroobjecto ->
                    v.performClick()
                    viewModel.onClickMesa(numeroobjecto)
                }
            }
            true
        }
    }

    private fun drawMapa(zona: Zona) {
        val binding = mapaBinding ?: return
        // A newer zone replaces a draw still in progress.
        drawJob?.cancel()
        viewModel.setLayoutDrawing(position, true)
        // Font sizes are given for the designer's screen, so they are scaled to this one.
        val screenScale = resources.displayMetrics.density
        drawJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The bitmap is drawn off the main thread. The views are touched only after the
                // result comes back on the main thread.
                val bitmap = withContext(Dispatchers.Default) {
                    TableDrawer.drawRestaurantSurface(zona, viewModel.getTableStatusBitmaps(), screenScale)
                }
                // In MATRIX mode the view takes the bitmap's size, so its container can scroll
                // over it.
                if (binding.imageViewMapa.scaleType == ImageView.ScaleType.MATRIX) {
                    binding.imageViewMapa.layoutParams = binding.imageViewMapa.layoutParams.apply {
                        width = bitmap.width
                        height = bitmap.height
                    }
                }
                binding.imageViewMapa.setImageBitmap(bitmap)
                // Only tables (tipoobjecto 0) can be chosen; other objects are decoration.
                mesaRects = zona.mesas.filter { it.tipoobjecto == 0 }.map { mesa ->
                    MesaRect(
                        mesa.numeroobjecto,
                        Rect(mesa.posx, mesa.posy, mesa.posx + mesa.largura, mesa.posy + mesa.altura)
                    )
                }
                showLoading(false)
            } finally {
                viewModel.setLayoutDrawing(position, false)
            }
        }
    }

    /**
     * The table under a touch on the map, by scaling the tables' bitmap rectangles with the scale
     * the image view draws the bitmap at; null when the touch hits no table.
     */
    private fun findMesa(imageView: ImageView, x: Float, y: Float): Int? {
        // Only MSCALE_X is read because FIT_START and the identity matrix scale both axes alike.
        // Example: scale 0.5, no translation or padding, a touch at x 100 hits a table whose
        // bitmap x runs from 180 to 240 (90 to 120 on screen).
        val values = FloatArray(9)
        imageView.imageMatrix.getValues(values)
        val scale = values[Matrix.MSCALE_X]
        // The coordinates are truncated to whole pixels to match Rect.contains.
        val touchX = (x - imageView.paddingLeft - values[Matrix.MTRANS_X]).toInt()
        val touchY = (y - imageView.paddingTop - values[Matrix.MTRANS_Y]).toInt()
        return mesaRects.firstOrNull { (it.rect * scale).contains(touchX, touchY) }?.tableNumber
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The draw is cancelled and the mark cleared, so a destroyed page never stays counted as
        // drawing.
        drawJob?.cancel()
        viewModel.setLayoutDrawing(position, false)
        // The bindings and adapter are released with the view.
        gridBinding = null
        mapaBinding = null
        tableAdapter = null
    }
}
