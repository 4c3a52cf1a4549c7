/*
 * Shows a square image with a call-to-action icon and a progress overlay on top, all sized and
 * shaped from XML attributes. The constructor inflates the layout, then reads size, type and CTA
 * type from the styled attributes into fields. The sizing, corner radius, placeholder and icon
 * steps that follow all derive from those three fields, so they must be read first. After
 * construction, callers swap the image, change the CTA icon or set a click listener.
 * isProgressVisible switches between the progress overlay and the CTA icon and blocks clicks while
 * the overlay shows.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.extensions.getDimensionAsInt
import com.fenvevo.designlib.circuitui.models.SumUpImageInputCTAType
import com.fenvevo.designlib.circuitui.models.SumUpImageInputSize
import com.fenvevo.designlib.circuitui.models.SumUpImageInputType

class SumUpImageInput @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr) {

    /**
     * Each child lookup runs on first access, which happens only after init has inflated the
     * layout into this frame.
     */
    private val inputImageView: ShapeableImageView by lazy {
        findViewById(R.id.iv_input)
    }
    private val actionIconImageView: AppCompatImageView by lazy {
        findViewById(R.id.iv_cta)
    }
    private val progressView: SumUpImageInputProgress by lazy {
        findViewById(R.id.progress)
    }

    /**
     * These defaults are the starting state, and the update functions also use them as fallbacks
     * when an attribute is absent.
     */
    private var imageInputType: SumUpImageInputType =
        SumUpImageInputType.OBJECT
    private var imageInputSize: SumUpImageInputSize =
        SumUpImageInputSize.YOTTA
    private var imageInputCTAType: SumUpImageInputCTAType =
        SumUpImageInputCTAType.ADD
    /**
     * The progress overlay and CTA icon are kept mutually exclusive, and clicks are disabled while
     * progress shows. The setter does not run for the initial false, so the layout decides the
     * starting visibility.
     */
    var isProgressVisible: Boolean = false
        set(value) {
            field = value
            if (value) {
                progressView.visibility = View.VISIBLE
                actionIconImageView.visibility = View.GONE
                isClickable = false
            } else {
                progressView.visibility = View.GONE
                actionIconImageView.visibility = View.VISIBLE
                isClickable = true
            }
        }

    init {
        inflate(context, R.layout.sumup_image_input, this)
        val styles = context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.SumUpImageInput,
            defStyleAttr, 0
        )
        // try/finally recycles the TypedArray even if applying an attribute throws.
        try {
            init(styles)
        } finally {
            styles.recycle()
        }
    }

    /**
     * The three update calls must run before the init calls, because the init steps read
     * imageInputSize, imageInputType and imageInputCTAType to pick dimensions, radius, placeholder
     * and icon.
     */
    private fun init(typedArray: TypedArray) {
        updateImageInputSize(typedArray)
        updateImageInputType(typedArray)
        updateImageInputCTAType(typedArray)
        initImageView(typedArray)
        initCTAIcon()
        initProgressView()
    }

    private fun initImageView(typedArray: TypedArray) {
        // The same pixel size is used for width and height, so the image is always square;
        // initProgressView reuses it so the overlay covers the image exactly.
        val size = context.getDimensionAsInt(imageInputSize.imageSize)
        // When sumupImage is unset, the chosen type's placeholder is shown.
        val defaultIconId =
            typedArray.getResourceId(R.styleable.SumUpImageInput_sumupImage, imageInputType.placeholder)
        inputImageView.apply {
            layoutParams.width = size
            layoutParams.height = size
            setImageInputResource(defaultIconId)
            shapeAppearanceModel = getImageShapeAppearanceModel()
        }
    }

    /**
     * The existing shape model is copied, so only the corner sizes change.
     */
    private fun getImageShapeAppearanceModel(): ShapeAppearanceModel =
        inputImageView
            .shapeAppearanceModel
            .toBuilder()
            .setAllCornerSizes(getImageRadius())
            .build()

    /**
     * Two checks pick the radius: OBJECT or any other type, and YOTTA or any other size. For
     * example, OBJECT at a non-YOTTA size resolves to sumup_image_input_giga_object_radius.
     */
    private fun getImageRadius() =
        when(imageInputType) {
            SumUpImageInputType.OBJECT -> resources.getDimension(
                if (imageInputSize == SumUpImageInputSize.YOTTA) R.dimen.sumup_image_input_yotta_object_radius
                else R.dimen.sumup_image_input_giga_object_radius
            )
            else -> resources.getDimension(
                if (imageInputSize == SumUpImageInputSize.YOTTA) R.dimen.sumup_image_input_yotta_identity_radius
                else R.dimen.sumup_image_input_giga_identity_radius
            )
        }

    private fun initCTAIcon() {
        val size = context.getDimensionAsInt(imageInputSize.iconSize)
        actionIconImageView.apply {
            layoutParams.width = size
            layoutParams.height = size
            applyCTAIcon()
        }
    }

    /**
     * NONE hides the icon; every other type shows it with that type's drawable.
     */
    private fun applyCTAIcon() {
        when (imageInputCTAType) {
            SumUpImageInputCTAType.NONE -> actionIconImageView.visibility = View.GONE
            else -> {
                actionIconImageView.visibility = View.VISIBLE
                actionIconImageView.setImageResource(imageInputCTAType.drawable)
            }
        }
    }

    /**
     * The attribute's int is matched against each entry's attributeValue. An absent attribute
     * returns the current value, so the default is kept. An int matching no entry gives null,
     * leaving the field unchanged.
     */
    private fun updateImageInputSize(typedArray: TypedArray) =
        SumUpImageInputSize.values().find {
            it.attributeValue == typedArray.getInt(
                R.styleable.SumUpImageInput_sumupImageInputSize,
                imageInputSize.attributeValue
            )
        }?.let {
            imageInputSize = it
        }

    private fun updateImageInputType(typedArray: TypedArray) =
        SumUpImageInputType.values().find {
            it.attributeValue == typedArray.getInt(
                R.styleable.SumUpImageInput_sumupImageInputType,
                imageInputType.attributeValue
            )
        }?.let {
            imageInputType = it
        }

    private fun updateImageInputCTAType(typedArray: TypedArray) =
        SumUpImageInputCTAType.values().find {
            it.attributeValue == typedArray.getInt(
                R.styleable.SumUpImageInput_sumupImageInputCTAType,
                imageInputCTAType.attributeValue
            )
        }?.let {
            imageInputCTAType = it
        }

    private fun initProgressView() {
        progressView.apply {
            // The overlay's corner radius is set to the image radius, so its corners line up with
            // the image.
            background = (
                ContextCompat.getDrawable(
                    context,
                    R.drawable.sumup_image_input_progress_overlay
                ) as GradientDrawable
                ).also {
                it.cornerRadius = getImageRadius()
            }.mutate()
            context.getDimensionAsInt(imageInputSize.imageSize).let {
                layoutParams.width = it
                layoutParams.height = it
            }
        }
    }

    /**
     * Centering applies only when the caller asks for it and resId is not the placeholder. Passing
     * the placeholder with true still gives FIT_XY.
     */
    fun setImageInputResource(@DrawableRes resId: Int, isCenterScaleType: Boolean = false) {
        val isCentered = resId != imageInputType.placeholder && isCenterScaleType
        inputImageView.apply {
            scaleType = if (isCentered) ImageView.ScaleType.CENTER else ImageView.ScaleType.FIT_XY
            setImageResource(resId)
        }
    }

    /**
     * There is no placeholder check here; the caller's flag alone picks the scale type.
     */
    fun setImageInputDrawable(drawable: Drawable, isCenterScaleType: Boolean = false) {
        inputImageView.apply {
            scaleType = if (isCenterScaleType) ImageView.ScaleType.CENTER else ImageView.ScaleType.FIT_XY
            setImageDrawable(drawable)
        }
    }

    /**
     * Only the drawable is reset; the scale type stays as last set.
     */
    fun resetImageInput() {
        inputImageView.setImageResource(imageInputType.placeholder)
    }

    /**
     * Only visibility and the drawable are reapplied; the icon size stays as set in initCTAIcon.
     */
    fun updateCTAIcon(sumUpImageInputCTAType: SumUpImageInputCTAType) {
        imageInputCTAType = sumUpImageInputCTAType
        applyCTAIcon()
    }

    /**
     * View.setOnClickListener also marks the view clickable, which overrides the isClickable =
     * false set while progress is visible.
     */
    fun setOnImageInputClickListener(listener: () -> Unit) {
        setOnClickListener { listener.invoke() }
    }

    fun clearOnImageInputClickListeners() {
        setOnClickListener {
            // No-op listener replaces any previously set one
        }
    }

    /**
     * Changes made through this view bypass the scale-type rules in the setters above.
     */
    fun getImageView(): ImageView = inputImageView
}
