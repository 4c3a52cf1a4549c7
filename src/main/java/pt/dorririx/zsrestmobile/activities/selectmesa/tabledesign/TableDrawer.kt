/*
 * Renders a zone into one ARGB_8888 bitmap. The canvas is sized from the zone or its tables, and a
 * Base64 background is tiled onto it. Each table is then drawn as its image, a status overlay and
 * a label. Table images have the colour of their top-left pixel keyed out, and a table whose image
 * fails to decode is skipped entirely, label included.
 */
package pt.dorririx.zsrestmobile.activities.selectmesa.tabledesign

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.Base64
import pt.dorririx.zsrestmobile.entidades.Mesa
import pt.dorririx.zsrestmobile.entidades.Zona

/**
 * Desenha uma zona completa num Bitmap: imagens de mesas, estados e textos.
 */
object TableDrawer {

    /**
     * Later draws cover earlier ones, so labels sit above overlays, which sit above table images;
     * screenScale affects only the text size, not positions.
     */
    fun drawRestaurantSurface(zona: Zona, statusBitmaps: Map<Int, Bitmap>, screenScale: Float): Bitmap {
        val bitmap = getEmptyBitmapForZone(zona)
        val canvas = Canvas(bitmap)

        setTiledBackgroundOnCanvas(zona, canvas)

        zona.mesas.forEach { mesa ->
            val tableBitmap = getBitmapFromBase64(mesa.imagem, true)
            if (tableBitmap != null) {
                canvas.drawBitmap(tableBitmap, mesa.posx.toFloat(), mesa.posy.toFloat(), null)
                // Only tipoobjecto 0 gets an overlay, chosen by estado; an estado missing from
                // statusBitmaps draws none.
                if (mesa.tipoobjecto == 0) {
                    statusBitmaps[mesa.estado]?.let {
                        canvas.drawBitmap(
                            it,
                            (mesa.posx + mesa.estadox).toFloat(),
                            (mesa.posy + mesa.estadoy).toFloat(),
                            null,
                        )
                    }
                }
                drawTextOnCanvas(canvas, mesa, screenScale)
            }
        }

        return bitmap
    }

    private fun drawTextOnCanvas(canvas: Canvas, mesa: Mesa, screenScale: Float) {
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = try {
                Color.parseColor(mesa.fntcolor)
            } catch (e: Exception) {
                Color.BLACK      // cor por omissao quando o valor nao e valido
            }
            // E.g. fntsize 12 at screenScale 2 gives 24 px text.
            textSize   = mesa.fntsize * screenScale
            isFakeBoldText = true
        }

        // Falls back from nomeMesa to nome to numeroobjecto, skipping null or empty names.
        val mesaNumber: String = (mesa.nomeMesa?.takeIf { it.isNotEmpty() }
            ?: mesa.nome?.takeIf { it.isNotEmpty() }
            ?: mesa.numeroobjecto.toString())

        val bounds = Rect()
        textPaint.getTextBounds(mesaNumber, 0, mesaNumber.length, bounds)

        // The y position is the text baseline, not the top of the text.
        canvas.drawText(
            mesaNumber,
            mesa.posx + mesa.fontx.toFloat(),
            mesa.posy + mesa.fonty.toFloat(),
            textPaint,
        )
    }

    private fun setTiledBackgroundOnCanvas(zona: Zona, canvas: Canvas) {
        val bg = getBitmapFromBase64(zona.background, false) ?: return
        // Tiles only when the background is smaller than the zone in at least one direction.
        if (bg.height < zona.height || bg.width < zona.width) {
            val maxY = zona.height / bg.height
            val maxX = zona.width  / bg.width
            // The outer index counts rows and the inner one columns, both inclusive: a 500x300
            // zone with a 200x100 tile gives columns at x 0, 200 and 400 and rows at y 0 to 300.
            for (x in 0..maxY) {
                for (y in 0..maxX) {
                    canvas.drawBitmap(bg, (y * bg.width).toFloat(), (x * bg.height).toFloat(), null)
                }
            }
        }
    }

    private fun getEmptyBitmapForZone(zona: Zona): Bitmap {
        var width  = zona.width
        var height = zona.height
        // Without a stored size, width is the largest posx plus twice the largest largura, each
        // maximum taken over all tables; e.g. 300 and 50 give 400. Height works the same way.
        if (width == 0 || height == 0) {
            width  = zona.mesas.maxOfOrNull { it.posx } ?: 0
            width += zona.mesas.maxOfOrNull { it.largura }?.shl(1) ?: 0
            height = zona.mesas.maxOfOrNull { it.posy } ?: 0
            height += zona.mesas.maxOfOrNull { it.altura }?.shl(1) ?: 0
        }
        // Ensures at least a 1x1 bitmap, since createBitmap rejects zero sizes.
        if (width == 0 || height == 0) { width = 1; height = 1 }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    private fun getBitmapFromBase64(base64Encoded: String?, drawTransparent: Boolean): Bitmap? {
        return try {
            // A null or malformed string, or bytes that cannot be decoded, yields null.
            val bytes = Base64.decode(base64Encoded, Base64.DEFAULT)
            val options = BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }
            val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
            if (drawTransparent) {
                bmp.setHasAlpha(true)
                makeTransparentColor(bmp, bmp.getPixel(0, 0))
            } else {
                bmp
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Copies the pixels into a new ARGB_8888 bitmap and sets each pixel exactly equal to colour to
     * 0, which is fully transparent; near-matching shades are kept.
     */
    private fun makeTransparentColor(bmp: Bitmap?, colour: Int): Bitmap? {
        if (bmp == null) return null
        val x = bmp.width; val y = bmp.height
        val finalBMP = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888)
        val pixels = IntArray(finalBMP.height * finalBMP.width)
        bmp.getPixels(pixels, 0, finalBMP.width, 0, 0, finalBMP.width, finalBMP.height)
        finalBMP.setPixels(pixels, 0, x, 0, 0, x, y)
        for (i in 0 until finalBMP.height * finalBMP.width) {
            if (pixels[i] == colour) pixels[i] = 0
        }
        finalBMP.setPixels(pixels, 0, finalBMP.width, 0, 0, finalBMP.width, finalBMP.height)
        return finalBMP
    }
}
