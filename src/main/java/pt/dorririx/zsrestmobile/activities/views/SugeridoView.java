/*
 * Shows one suggested menu product as a clickable tile. The constructors inflate the
 * sugerido_button layout into this frame and keep its caption and image views. setSugerido then
 * fills them from an EmentaProduto and attaches the caller's click handler. A product with a
 * bitmap gets it inside a 4-pixel dark gray frame; a product without one gets a default drawable.
 */
package pt.dorririx.zsrestmobile.activities.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;

public class SugeridoView extends FrameLayout {
    EmentaProduto produto;
    private Context mcontext;
    private TextView nome_display;
    private ImageView imagem;

    public SugeridoView(@NonNull Context context) {
        super(context);
        mcontext = context;
        InitView();
    }
    public SugeridoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        InitView();
    }

    public void InitView() {
        // Blocking descendant focus keeps focus on the tile itself rather than on its caption or
        // image.
        this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        View root = View.inflate(mcontext, R.layout.sugerido_button, null);
        nome_display = root.findViewById(R.id.btnSugeridoCap);
        imagem = root.findViewById(R.id.btnSugeridoImg);
        this.addView(root);
    }
    private Bitmap addWhiteBorder(Bitmap bmp, int borderSize) {
        // The new bitmap is borderSize pixels larger on every side and keeps the source config.
        // For example, a 100x80 image with border 4 becomes 108x88, with the source drawn at
        // offset (4,4) over a dark gray fill.
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(Color.DKGRAY);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }

    /**
     * Relies on InitView having run, which both constructors do, because it writes into the views
     * found there. The listener goes on the whole tile.
     */
    public void setSugerido(EmentaProduto sugerido, OnClickListener ocl) {
        this.produto = sugerido;
        nome_display.setText(produto.getProduto());
        if (produto.getImgBitmap() != null) {
            imagem.setImageBitmap(addWhiteBorder(produto.getImgBitmap(), 4));
        } else {
            imagem.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.default_image));
        }
        setOnClickListener(ocl);
    }
}
