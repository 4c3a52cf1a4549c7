package pt.dorririx.zsrestmobile.activities.settings.options

import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import java.io.File
import java.util.Locale
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.databinding.LayoutOverlayPaymentDoneBinding
import pt.dorririx.zsrestmobile.entidades.PaymentType
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.getTranslatedStringForLocale
import pt.dorririx.zsrestmobile.helpers.toColorIntOrDefault

class PaymentDoneOverlayRenderer {

    fun renderData(
        binding: LayoutOverlayPaymentDoneBinding,
        countryCode: String?,
        show: Boolean = true,
        paymentMode : PaymentType = PaymentType.CARTAO_DEBITO,
        paymentCompleted : Boolean
    ) {
        val context: Context = binding.root.context
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        // A null or empty country code falls back to "PT".
        val cCode = if(!countryCode.isNullOrEmpty()) countryCode else "PT"
        // GB and US share the "EN" texts. For example, "US" gives Locale("EN","EN") and the key
        // suffix "en", while "FR" keeps "FR"/"fr".
        val defCountry = if((cCode == "GB") || (cCode == "US")) "EN" else cCode
        // The background colour defaults to "#FF018786" when the key is absent.
        val isEnabled = prefs.getString(context.getString(R.string.pref_key_payment_done_bg_color), "#FF018786")

        binding.waitWaiterOverlayRoot.visibility = if (show) View.VISIBLE else View.GONE  // Mostra ou esconde o overlay

        // Definir cor de fundo se estiver salva E tiver uma cor válida
        val bgColorResId = try {
            // A stored string that cannot be parsed, such as "abc", throws and falls into the
            // catch, which uses R.color.teal_700.
            if (isEnabled != null) {
                Color.parseColor(isEnabled)
            } else {
                // Cor padrão caso a preferência não seja encontrada
                ContextCompat.getColor(context, R.color.teal_700)
            }
        } catch (e: Exception) { // Capturar IllegalArgumentException (parseColor) ou Resources.NotFoundException (getColor)
            Logger.w(e) // Log the exception for debugging
            // Qualquer erro (parse ou getColor): usa a cor de fallback definida nos recursos
            ContextCompat.getColor(context, R.color.teal_700)
        }
        binding.waitWaiterOverlayRoot.setBackgroundColor(bgColorResId)

        /* Mostrar a imagem de background */
        val externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val showBgImage = prefs.getBoolean(context.getString(R.string.pref_key_bg_image_payment_done_enable), false)
        // When disabled, the ImageView is left untouched and keeps whatever image it already had.
        if (showBgImage) {
            /* Tenta obter a imagem definida pelo fx */
            try {
                val imgFilename = context.getString(R.string.bg_image_payment_done_filename)
                val imgFile = File(externalFilesDir, imgFilename)
                // decodeFile returns null for a missing or unreadable file instead of throwing, so
                // the ImageView is then cleared with no log entry.
                val bmp = BitmapFactory.decodeFile(imgFile.path)
                binding.ivPaymentDoneBg.setImageBitmap(bmp)
            } catch (e: Exception) {
                Logger.w(e) // Log the exception for debugging
            }
        }

        val showLogo = prefs.getBoolean(context.getString(R.string.pref_key_logo_payment_done_enable), false)
        if (showLogo) {
            /* Tenta obter a imagem definida pelo fx */
            try {
                val imgFilename = context.getString(R.string.logo_payment_done_filename)
                val imgFile = File(externalFilesDir, imgFilename)
                val bmp = BitmapFactory.decodeFile(imgFile.path)
                binding.ivPaymentDoneLogoTop.setImageBitmap(bmp)
            } catch (e: Exception) {
                Logger.w(e) // Log the exception for debugging
            }
        }

        // Obter o texto traduzido (usando a função genérica de extensão)
        var defaultText1 = context.getTranslatedStringForLocale(
            Locale(defCountry, defCountry),
            R.string.default_text_line1
        )
        // The text key includes the lowercased country, so each language keeps its own lines,
        // while colour and size keys are shared across languages.
        val line1Text = prefs.getString(
            context.getString(R.string.pref_key_text_line_base, defCountry.lowercase(Locale.ROOT), 1),
            defaultText1
        ) ?: defaultText1
        binding.tvOverlayLine1.text = line1Text

        /* Cor do texto */
        var line1Color = prefs.getString(
            context.getString(R.string.pref_key_text_color_line_base, 1),
            "#FFFFFF"
        )
        // toColorIntOrDefault usa a extensão de String
        val textLine1Color = (line1Color ?: "#FFFFFF").toColorIntOrDefault(0xFFFFFF)
        binding.tvOverlayLine1.setTextColor(textLine1Color)

        /* Sobrepõe o texto Pagamento Efetuado para linha 1, se o modo for cartão ou MBWAY */
        if(   (paymentMode == PaymentType.CARTAO_DEBITO)
           || (paymentMode == PaymentType.CARTAO_CREDITO)
           || (paymentMode == PaymentType.MBWAY)) {
            // The payment-done text goes above line 1 only for card or MBWAY payments that have
            // completed.
            if (paymentCompleted) {
                var pagamentoText = context.getTranslatedStringForLocale(
                    Locale(defCountry, defCountry),
                    R.string.payment_done
                )
                // This must run after the text is set from preferences, because it prepends to
                // that text.
                binding.tvOverlayLine1.text = "${pagamentoText}\n${binding.tvOverlayLine1.text}"
            }
        }

        /* Após especificar cor e texto, fica por definir o tamanho... */
        var textSize1 = prefs.getInt(
            context.getString(R.string.pref_key_text_size_line_base, 1),
            25
        )
        // Sizes below 8 count as invalid and are reset to 25. For example, 5 becomes 25 and 8
        // stays 8. There is no upper limit.
        textSize1 = if (textSize1 < 8) 25 else textSize1
        binding.tvOverlayLine1.setTextSize(textSize1.toFloat())


        /* Linha 2 */
        defaultText1 = context.getTranslatedStringForLocale(
            Locale(defCountry, defCountry),
            R.string.default_text_line2
        )
        var key = context.getString(R.string.pref_key_text_line_base, defCountry.lowercase(Locale.ROOT), 2)
        val line2Text = prefs.getString(key, defaultText1) ?: defaultText1
        binding.tvOverlayLine2.text = line2Text
        /* Cor do texto */
        key = context.getString(R.string.pref_key_text_color_line_base, 2)
        line1Color = prefs.getString(key, "#FFFFFF")
        val textLine2Color = (line1Color ?: "#FFFFFF").toColorIntOrDefault(0xFFFFFF)
        binding.tvOverlayLine2.setTextColor(textLine2Color)

        /* Após especificar cor e texto, fica por definir o tamanho... */
        key = context.getString(R.string.pref_key_text_size_line_base, 2)
        var textSize2 = prefs.getInt(key, 25)
        textSize2 = if (textSize2 < 8) 25 else textSize2
        binding.tvOverlayLine2.setTextSize(textSize2.toFloat())


        /* Linha 3 */
        defaultText1 = context.getTranslatedStringForLocale(
            Locale(defCountry, defCountry),
            R.string.default_text_line3
        )
        key = context.getString(R.string.pref_key_text_line_base, defCountry.lowercase(Locale.ROOT), 3)
        val line3Text = prefs.getString(key, defaultText1) ?: defaultText1
        binding.tvOverlayLine3.text = line3Text
        /* Cor do texto */
        key = context.getString(R.string.pref_key_text_color_line_base, 3)
        line1Color = prefs.getString(key, "#FFFFFF")
        val textLine3Color = (line1Color ?: "#FFFFFF").toColorIntOrDefault(0xFFFFFF)
        binding.tvOverlayLine3.setTextColor(textLine3Color)

        /* Após especificar cor e texto, fica por definir o tamanho... */
        key = context.getString(R.string.pref_key_text_size_line_base, 3)
        var textSize3 = prefs.getInt(key, 25)
        textSize3 = if (textSize3 >= 8) textSize3 else 25
        binding.tvOverlayLine3.setTextSize(textSize3.toFloat())
    }
}
