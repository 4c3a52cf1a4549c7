package pt.dorririx.zsrestmobile.helpers

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.io.FileOutputStream
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.NumberPickerDialogFragment
import pt.dorririx.zsrestmobile.activities.settings.options.BitmapLoader
import pt.dorririx.zsrestmobile.databinding.DialogContrastGenericBinding
import pt.dorririx.zsrestmobile.databinding.DialogImageSizePickerBinding
import pt.dorririx.zsrestmobile.databinding.DialogLayoutScrollImageviewBinding
import pt.dorririx.zsrestmobile.databinding.TrocoLayoutBinding
import pt.dorririx.zsrestmobile.entidades.PaymentType

/**
 * Toasts, dialogs and the image helpers of the settings screens. Everything that touches views is
 * moved to the main thread, so the callers may call it from worker threads too.
 */
object UIToolkit {

    /**
     * Answer of a [showDialog]. A negative answer does nothing unless it is overridden.
     */
    fun interface ConfirmationDialogListener {
        fun onPositiveResponse()

        fun onNegativeResponse() {}
    }

    /**
     * Called when an information dialog is closed with its button.
     */
    fun interface InformationDialogListener {
        fun onOk()
    }

    /**
     * Values of the change dialog, sent every time the amount handed over changes.
     */
    fun interface TrocoValuesListener {
        fun onValuesChanged(valorEntregue: Double, valorFalta: Double, valorTroco: Double)
    }

    /**
     * End of the change dialog: confirmed is false when the operator went back.
     */
    fun interface TrocoListener {
        fun onTroco(confirmed: Boolean, valorEntregue: Double)
    }

    /**
     * Created on first use; every post goes to the main looper.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private fun runOnMain(block: () -> Unit) {
        // On the main thread the block runs before returning; from any other thread it is only
        // queued, so the caller returns before the view work happens.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    /**
     * A dialog on an activity that is closing would throw, so it is skipped (and logged).
     */
    private fun canShowDialog(context: Context): Boolean {
        // Only activities can be checked; any other context passes here, and a failing show is
        // caught by the callers.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            Logger.w("UIToolkit: activity ${context.javaClass.simpleName} is finishing, dialog not shown")
            return false
        }
        return true
    }

    private fun dismissQuietly(dialog: AlertDialog) {
        try {
            // Dismissing a dialog whose window is already gone can throw; that is only logged.
            dialog.dismiss()
        } catch (e: Exception) {
            Logger.w(e)
        }
    }

    private fun Context.stringOrNull(@StringRes res: Int?): String? =
        if (res == null || res == 0) null else getString(res)

    // region TOASTS

    @JvmStatic
    fun toast(context: Context?, message: String?) {
        if (context == null || message.isNullOrEmpty()) return
        runOnMain {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun toast(context: Context?, @StringRes messageRes: Int) {
        context ?: return
        // A resource of 0 gives a null message, so no toast is shown.
        toast(context, context.stringOrNull(messageRes))
    }

    // endregion TOASTS

    // region DIALOGS

    /**
     * Dialog with the colour and icon of its type, a title, a message, an OK button and, when
     * buttonCancelString is given, a cancel button. With timeoutSeconds above 0 a bar counts the
     * time down and the dialog then closes as if OK had been pressed. It cannot be dismissed
     * without answering.
     */
    @JvmStatic
    @JvmOverloads
    fun showDialog(
        context: Context?,
        dialogType: DialogType,
        title: String?,
        message: String?,
        buttonOKString: String? = null,
        buttonCancelString: String? = null,
        timeoutSeconds: Int = 0,
        listener: ConfirmationDialogListener? = null
    ) {
        // Without a context the call is dropped and the listener is never called.
        context ?: return
        runOnMain {
            if (!canShowDialog(context)) return@runOnMain

            val binding = DialogContrastGenericBinding.inflate(LayoutInflater.from(context))
            val color = ContextCompat.getColor(context, dialogType.color)
            binding.dialogHeader.setBackgroundColor(color)
            // An icon of 0 hides the icon view.
            if (dialogType.icon != 0) {
                binding.dialogIcon.setImageResource(dialogType.icon)
                binding.dialogIcon.visibility = View.VISIBLE
            } else {
                binding.dialogIcon.visibility = View.GONE
            }

            binding.dialogTitle.text = title
            binding.dialogTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.dialogMessage.text = message
            binding.dialogMessage.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE

            // Only null falls back to the default text; an empty string leaves the OK button
            // blank, whereas an empty cancel text hides the cancel button.
            binding.dialogConfirmButton.text = buttonOKString ?: context.getString(R.string.ok)
            if (buttonCancelString.isNullOrEmpty()) {
                binding.dialogCancelButton.visibility = View.GONE
            } else {
                binding.dialogCancelButton.text = buttonCancelString
                binding.dialogCancelButton.visibility = View.VISIBLE
            }

            val dialog = AlertDialog.Builder(context, R.style.AppCompatDialogTheme_NoTitle)
                .setView(binding.root)
                .setCancelable(false)
                .create()
            // Removes the window's own background, so only the inflated layout is drawn.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            var timer: CountDownTimer? = null
            // answered and timer are shared by the buttons and the countdown; all of them run on
            // the main thread.
            var answered = false
            // Only the first answer counts: a click arriving together with the end of the
            // countdown does not call the listener twice.
            val answer = { positive: Boolean ->
                if (!answered) {
                    answered = true
                    timer?.cancel()
                    dismissQuietly(dialog)
                    // The listener runs only after the dialog has been dismissed.
                    if (positive) listener?.onPositiveResponse() else listener?.onNegativeResponse()
                }
            }
            binding.dialogConfirmButton.setOnClickListener { answer(true) }
            binding.dialogCancelButton.setOnClickListener { answer(false) }

            if (timeoutSeconds > 0) {
                // Computed as a Long; e.g. 30 s gives 30000 ms as the bar's maximum, drained in
                // steps of 100 ms.
                val totalMillis = timeoutSeconds * 1000L
                binding.progressbar.visibility = View.VISIBLE
                binding.progressbar.max = totalMillis.toInt()
                binding.progressbar.progress = totalMillis.toInt()
                timer = object : CountDownTimer(totalMillis, 100) {
                    override fun onTick(millisUntilFinished: Long) {
                        // The bar shrinks from full to empty as the time runs out.
                        binding.progressbar.progress = millisUntilFinished.toInt()
                    }

                    override fun onFinish() {
                        binding.progressbar.progress = 0
                        // Running out of time counts as a positive answer.
                        answer(true)
                    }
                }
            } else {
                binding.progressbar.visibility = View.GONE
            }
            // Any other dismissal also stops the countdown, so the listener is not called for a
            // dialog that is already gone.
            dialog.setOnDismissListener { timer?.cancel() }

            try {
                dialog.show()
                // The countdown starts only after show succeeded; if show throws, no answer ever
                // reaches the listener.
                timer?.start()
            } catch (e: Exception) {
                Logger.w("UIToolkit.showDialog", e)
            }
        }
    }

    /**
     * [showDialog] with string resources. A null or 0 cancel resource shows no cancel button.
     */
    @JvmStatic
    @JvmOverloads
    fun showDialog(
        context: Context?,
        dialogType: DialogType,
        @StringRes titleRID: Int,
        @StringRes messageRID: Int,
        @StringRes buttonOKString: Int = R.string.ok,
        @StringRes buttonCancelString: Int? = null,
        timeoutSeconds: Int = 0,
        listener: ConfirmationDialogListener? = null
    ) {
        context ?: return
        // An OK resource of 0 becomes null and then the default OK text.
        showDialog(
            context,
            dialogType,
            context.stringOrNull(titleRID),
            context.stringOrNull(messageRID),
            context.stringOrNull(buttonOKString),
            context.stringOrNull(buttonCancelString),
            timeoutSeconds,
            listener
        )
    }

    /**
     * Plain alert with a single button; the listener runs after it closes.
     */
    @JvmStatic
    @JvmOverloads
    fun showInformationDialog(
        context: Context?,
        title: String?,
        message: String?,
        okStringResource: String?,
        listener: InformationDialogListener? = null
    ) {
        context ?: return
        runOnMain {
            if (!canShowDialog(context)) return@runOnMain
            try {
                AlertDialog.Builder(context, R.style.AppCompatDialogTheme)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(okStringResource ?: context.getString(R.string.ok)) { dialog, _ ->
                        try {
                            // onOk still runs when the dismissal throws.
                            dialog.dismiss()
                        } catch (e: Exception) {
                            Logger.w(e)
                        }
                        listener?.onOk()
                    }
                    .show()
            } catch (e: Exception) {
                Logger.w("UIToolkit.showInformationDialog", e)
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun showInformationDialog(
        context: Context?,
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes okStringResource: Int,
        listener: InformationDialogListener? = null
    ) {
        context ?: return
        showInformationDialog(context, context.stringOrNull(title), context.stringOrNull(message), context.stringOrNull(okStringResource), listener)
    }

    @JvmStatic
    @JvmOverloads
    fun showInformationDialog(
        context: Context?,
        @StringRes title: Int,
        message: String?,
        @StringRes okStringResource: Int,
        listener: InformationDialogListener? = null
    ) {
        context ?: return
        showInformationDialog(context, context.stringOrNull(title), message, context.stringOrNull(okStringResource), listener)
    }

    /**
     * Error dialog with an OK button. A caption of 0 uses the "error" title; extraRunnable runs
     * after OK.
     */
    @JvmStatic
    fun showErrorDialog(
        context: Context?,
        @StringRes caption: Int = 0,
        message: String?,
        extraRunnable: (() -> Unit)? = null
    ) {
        context ?: return
        // A caption of 0 gives null and so the generic error title. There is no cancel button and
        // no timeout, so only OK reaches the listener, and extraRunnable runs after the dialog
        // closes.
        showDialog(
            context,
            DialogType.ERROR,
            context.stringOrNull(caption) ?: context.getString(R.string.error),
            message,
            context.getString(R.string.ok),
            null,
            0,
            ConfirmationDialogListener { extraRunnable?.invoke() }
        )
    }

    @JvmStatic
    fun showErrorDialog(
        context: Context?,
        @StringRes caption: Int = 0,
        @StringRes messageRID: Int,
        extraRunnable: (() -> Unit)? = null
    ) {
        context ?: return
        showErrorDialog(context, caption, context.stringOrNull(messageRID), extraRunnable)
    }

    @JvmStatic
    fun showErrorDialog(context: Context?, msg: String?, extraRunnable: (() -> Unit)? = null) {
        // Same as passing a caption of 0.
        showErrorDialog(context, 0, msg, extraRunnable)
    }

    /**
     * Not shown yet: the caller shows and dismisses it.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun createIndeterminateProgress(context: Context, @StringRes messageRes: Int): ProgressDialog {
        val progress = ProgressDialog(context, R.style.AppCompatDialogTheme_NoTitle)
        progress.setMessage(context.getString(messageRes))
        progress.isIndeterminate = true
        // The back key does not close it; the caller must dismiss it.
        progress.setCancelable(false)
        return progress
    }

    /**
     * Shows a bitmap (a QR code, for instance) until OK is pressed; onClose runs after that.
     */
    @JvmStatic
    fun showImageviewDialog(activity: Activity, bitmap: Bitmap, onClose: () -> Unit) {
        runOnMain {
            if (!canShowDialog(activity)) return@runOnMain
            val binding = DialogLayoutScrollImageviewBinding.inflate(LayoutInflater.from(activity))
            binding.imageView.setImageBitmap(bitmap)
            val dialog = AlertDialog.Builder(activity, R.style.AppCompatDialogTheme_NoTitle)
                .setView(binding.root)
                .setCancelable(false)
                .create()
            // The dialog cannot be cancelled, so this button is the only way out and the only
            // place onClose runs.
            binding.buttonOK.setOnClickListener {
                dismissQuietly(dialog)
                onClose()
            }
            try {
                dialog.show()
            } catch (e: Exception) {
                Logger.w("UIToolkit.showImageviewDialog", e)
            }
        }
    }

    // endregion DIALOGS

    // region CHANGE (TROCO)

    @JvmStatic
    fun showTroco(activity: FragmentActivity, modopag: Int, valor: Double, listener: TrocoListener) {
        showTroco(activity, modopag, valor, null, listener)
    }

    /**
     * Asks for the amount the customer hands over for a document of value valor. Only cash gives
     * change, so for other payment types the amount stays the document value. OK is refused
     * while money is missing; "conta certa" confirms the exact amount; going back ends with
     * confirmed false.
     */
    @JvmStatic
    fun showTroco(
        activity: FragmentActivity,
        modopag: Int,
        valor: Double,
        valuesListener: TrocoValuesListener?,
        listener: TrocoListener
    ) {
        runOnMain {
            if (!canShowDialog(activity)) return@runOnMain

            val binding = TrocoLayoutBinding.inflate(LayoutInflater.from(activity))
            // Only cash gives change; for any other payment type the amount field is disabled.
            val allowsChange = modopag == PaymentType.DINHEIRO.code
            // Starting at the document value means nothing is missing and no change is due when
            // the dialog opens.
            var valorEntregue = valor
            var valorFalta = 0.0

            // Both values are clamped at 0, so at most one of them is above 0. E.g. valor 12.35
            // with 20 handed over gives missing 0 and change 7.65; with 10 it gives missing 2.35
            // and change 0.
            val update = {
                valorFalta = (valor - valorEntregue).round(2).coerceAtLeast(0.0)
                val valorTroco = (valorEntregue - valor).round(2).coerceAtLeast(0.0)
                binding.valdocVal.text = Global.getValorStr(valor)
                binding.valentregueVal.text = Global.getValorStr(valorEntregue)
                binding.valfaltaVal.text = Global.getValorStr(valorFalta)
                binding.valtrocoVal.text = Global.getValorStr(valorTroco)
                binding.falta.visibility = if (valorFalta > 0) View.VISIBLE else View.GONE
                binding.troco.visibility = if (valorTroco > 0) View.VISIBLE else View.GONE
                valuesListener?.onValuesChanged(valorEntregue, valorFalta, valorTroco)
            }

            val dialog = AlertDialog.Builder(activity, R.style.AppCompatDialogTheme_NoTitle)
                .setView(binding.root)
                .setCancelable(false)
                .create()

            // For non-cash payments the amount stays valor, so OK confirms the exact value.
            binding.valentregueVal.isEnabled = allowsChange
            binding.valentregueVal.setOnClickListener {
                NumberPickerDialogFragment.show(
                    activity,
                    activity.getString(R.string.valorentregue),
                    valorEntregue,
                    0,
                    Global.getInstance().MOEDA,
                    false,
                    true
                ) { number ->
                    valorEntregue = number
                    // update recomputes valorFalta, which the OK button checks.
                    update()
                }
            }

            binding.btnContaCerta.setOnClickListener {
                // Resets the amount to the exact value, discarding any amount picked before.
                valorEntregue = valor
                update()
                dismissQuietly(dialog)
                listener.onTroco(true, valorEntregue)
            }

            binding.btnOK.setOnClickListener {
                // valorFalta holds the result of the last update, which has always run before the
                // dialog is shown.
                if (valorFalta > 0) {
                    toast(activity, R.string.falta_money)
                } else {
                    dismissQuietly(dialog)
                    listener.onTroco(true, valorEntregue)
                }
            }

            binding.ivGoBack.setOnClickListener {
                dismissQuietly(dialog)
                // Going back still reports the last amount, with confirmed false.
                listener.onTroco(false, valorEntregue)
            }

            // Fills the fields, sets valorFalta and informs valuesListener before the first click
            // is possible.
            update()
            try {
                dialog.show()
            } catch (e: Exception) {
                Logger.w("UIToolkit.showTroco", e)
            }
        }
    }

    // endregion CHANGE (TROCO)

    // region IMAGES

    /**
     * Images of the settings screens live in the app's external pictures folder under the file
     * names given by string resources.
     */
    private fun imageFile(context: Context, @StringRes fileRef: Int): File =
        File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), context.getString(fileRef))

    private fun saveBitmap(bitmap: Bitmap, file: File): Boolean {
        return try {
            // True only when the PNG was written; PNG is lossless, so the quality of 100 has no
            // effect.
            FileOutputStream(file).use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
        } catch (e: Exception) {
            Logger.w(e)
            false
        }
    }

    /**
     * Fails with IllegalArgumentException for sizes of 0 or less.
     */
    @JvmStatic
    fun resizeBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap? =
        Bitmap.createScaledBitmap(bitmap, width, height, true)

    /**
     * Keeps the picked image as the original and stores a copy that fits in width x height,
     * keeping its proportions (smaller images are not enlarged), as the image in use. Then the
     * preference reloads it and onImageChanged runs.
     */
    @JvmStatic
    fun resizePickedImage(
        context: Context,
        uri: Uri?,
        @StringRes originalFileRef: Int,
        @StringRes fileRef: Int,
        width: Int,
        height: Int,
        pref: BitmapLoader?,
        onImageChanged: (() -> Unit)? = null
    ) {
        val bitmap = try {
            // Null when there is no uri, the stream cannot be opened or the data is not an image.
            uri?.let { context.contentResolver.openInputStream(it)?.use { input -> BitmapFactory.decodeStream(input) } }
        } catch (e: Exception) {
            Logger.w(e)
            null
        }
        if (bitmap == null) {
            toast(context, R.string.invalid_bitmap)
            return
        }

        // The original is kept at full size, before any scaling.
        saveBitmap(bitmap, imageFile(context, originalFileRef))

        // E.g. 2000x1000 into 500x500: scale min(0.25, 0.5, 1.0) = 0.25, giving 500x250; the 1.0
        // keeps smaller images as they are. A width or height of 0 gives a scale of 0, and the
        // sizes are then raised to 1.
        val scale = minOf(width.toDouble() / bitmap.width, height.toDouble() / bitmap.height, 1.0)
        val resized = try {
            resizeBitmap(
                bitmap,
                (bitmap.width * scale).toInt().coerceAtLeast(1),
                (bitmap.height * scale).toInt().coerceAtLeast(1)
            )
        } catch (e: Exception) {
            Logger.w(e)
            null
        }
        if (resized == null) {
            toast(context, R.string.invalid_bitmap)
            return
        }

        // The image in use is replaced only after the scaling succeeded.
        val file = imageFile(context, fileRef)
        file.delete()
        saveBitmap(resized, file)
        pref?.loadBitmapFromStorage()
        onImageChanged?.invoke()
    }

    /**
     * Lets the operator pick a new size for the image in use. The new image is always made from
     * the stored original, so repeated resizing does not lose quality; without an original the
     * current image becomes it.
     */
    @JvmStatic
    fun changeImageSize(
        context: Context,
        @StringRes originalFileRef: Int,
        @StringRes fileRef: Int,
        pref: BitmapLoader?,
        onImageChanged: (() -> Unit)? = null
    ) {
        val originalFile = imageFile(context, originalFileRef)
        val file = imageFile(context, fileRef)
        // decodeFile gives null when the file is missing or is not an image.
        val current = BitmapFactory.decodeFile(file.path)
        if (current == null) {
            toast(context, R.string.select_image_first)
            return
        }
        var original = BitmapFactory.decodeFile(originalFile.path)
        // The first resize makes the current image the original.
        if (original == null) {
            saveBitmap(current, originalFile)
            original = current
        }
        val source: Bitmap = original

        // Unlike resizePickedImage, the size chosen here is used as given, so the proportions are
        // not kept.
        showImageSizePickerDialog(context, Size(source.width, source.height), Size(current.width, current.height)) { size ->
            val resized = try {
                // createScaledBitmap throws for sizes of 0 or less, which the picker already
                // refuses; the exception message is added to the toast.
                resizeBitmap(source, size.width, size.height)
            } catch (e: Exception) {
                toast(context, context.getString(R.string.invalid_bitmap) + " " + e.localizedMessage)
                return@showImageSizePickerDialog
            }
            if (resized == null) {
                toast(context, R.string.invalid_bitmap)
                return@showImageSizePickerDialog
            }
            // Like resizePickedImage, the preference reloads before onImageChanged runs.
            file.delete()
            saveBitmap(resized, file)
            pref?.loadBitmapFromStorage()
            onImageChanged?.invoke()
        }
    }

    /**
     * Shows the size of the original image and asks for a new width and height, starting from the
     * size in use. Sizes must be whole numbers above 0.
     */
    @JvmStatic
    fun showImageSizePickerDialog(
        context: Context?,
        originalSize: Size,
        currentSize: Size,
        onSizeSelected: (Size) -> Unit
    ) {
        context ?: return
        runOnMain {
            if (!canShowDialog(context)) return@runOnMain
            val binding = DialogImageSizePickerBinding.inflate(LayoutInflater.from(context))
            binding.textViewWidth.text = originalSize.width.toString()
            binding.textViewHeight.text = originalSize.height.toString()
            binding.etImageWidth.setText(currentSize.width.toString())
            binding.etImageHeight.setText(currentSize.height.toString())

            val dialog = AlertDialog.Builder(context, R.style.AppCompatDialogTheme_NoTitle)
                .setView(binding.root)
                .setCancelable(false)
                .create()

            binding.buttonOKIs.setOnClickListener {
                // Empty or non-numeric input becomes 0 and is refused, and the dialog stays open.
                val width = binding.etImageWidth.text?.toString()?.trim()?.toIntOrNull() ?: 0
                val height = binding.etImageHeight.text?.toString()?.trim()?.toIntOrNull() ?: 0
                if (width <= 0 || height <= 0) {
                    toast(context, R.string.invalid_number)
                } else {
                    dismissQuietly(dialog)
                    onSizeSelected(Size(width, height))
                }
            }
            // Cancel calls nothing, so the image stays as it is.
            binding.buttonCancelIs.setOnClickListener { dismissQuietly(dialog) }

            try {
                dialog.show()
            } catch (e: Exception) {
                Logger.w("UIToolkit.showImageSizePickerDialog", e)
            }
        }
    }

    // endregion IMAGES
}
