/*
 * Shows one menu product as a full page: its translated name, price and description, an optional
 * row of suggested products, and its picture drawn after layout as a white-framed card with a
 * blurred halo, tilted a few degrees. The product comes either directly through the constructor
 * or, after a recreation, from the database by the codes kept in the arguments. The layout
 * listener replaces the product's bitmap with a scaled copy, so the same product object keeps the
 * smaller image. The add button asks for a dose and adds one unit to the order, and the back
 * button closes the hosting activity.
 */
package pt.dorririx.zsrestmobile.activities.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.views.ViewPagerEx;
import pt.dorririx.zsrestmobile.adapters.SugeridosAdapter;
import pt.dorririx.zsrestmobile.entidades.EmentaPedido;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.entidades.Produto;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;

public class ProdutoEmentaFragment extends Fragment {
	
	/**
	 * When false the suggestions panel stays invisible even if the product has suggestions.
	 */
	boolean listSugeridos = true;
	EmentaProduto produto;
	String id_country;
	ViewPagerEx pager;
	
	/**
	 * The constructor the system uses when it recreates the fragment (rotation, process restore);
	 * the product is then read again from the codes kept in the arguments.
	 */
	public ProdutoEmentaFragment() {
	}

	/**
	 * Holds the passed objects directly, and keeps the product's codes, the flag and the language
	 * in the arguments for a recreation.
	 */
	public ProdutoEmentaFragment(EmentaProduto produto, ViewPagerEx pager, boolean listSugeridos, String id_country) {
		this.produto = produto;
		this.pager = pager;
		this.id_country = id_country;
		this.listSugeridos = listSugeridos;
		Bundle args = new Bundle();
		args.putInt("produto", produto.getCod_produto());
		args.putInt("familia", produto.getFamilia());
		args.putBoolean("listSugeridos", listSugeridos);
		args.putString("id_country", id_country);
		setArguments(args);
	}
	
	/**
	 * Converts dp to pixels with the horizontal dpi over the 160 dpi baseline, rounded; for
	 * example 20 dp at 320 xdpi gives 20 * 2 = 40 px.
	 */
	private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().xdpi;
        return Math.round((float) dp * (density / 160));
    }

	/**
	 * Fits the bitmap inside maxWidth by maxHeight keeping its aspect ratio. The longer side is
	 * first set to its bound and the other derived from it, and if that one is still too large it
	 * is clamped and the first recomputed. Example: 800x400 into 600x500 gives height 400 / (800 /
	 * 600) = 300, which fits, so 600x300.
	 */
	private Bitmap scaleBitmap(Bitmap bm, int maxWidth, int maxHeight) {
	    float width = bm.getWidth();
	    float height = bm.getHeight();

	    if (width > height) {
	        // landscape
	        height = (int) (height / (width / maxWidth));
	        if (height > maxHeight) {
	            // Second pass example: 800x400 into 600x200 gives height 300 > 200, so width
	            // becomes 600 / (300 / 200) = 400 and the result is 400x200.
	            width = (int) (maxWidth / (height / maxHeight));
	            height = maxHeight;
	        } else {
	            width = maxWidth;
	        }
	    } else if (height > width) {
	        // portrait
	        width = (int) (width / (height / maxHeight));
	        height = maxHeight;
	        if (width > maxWidth) {
	            height = (int) (height / (width / maxWidth));
	            width = maxWidth;
	        }
	    } else {
	        // square; equal bounds keep the original size
	        if (maxWidth > maxHeight) {
	            height = (int) (height / (width / maxWidth));
	            if (height > maxHeight) {
	                width = (int) (maxWidth / (height / maxHeight));
	                height = maxHeight;
	            } else {
	                width = maxWidth;
	            }
	        } else if (maxHeight > maxWidth) {
	            width = (int) (width / (height / maxHeight));
	            if (width > maxWidth) {
	                height = (int) (maxHeight / (width / maxWidth));
	                width = maxWidth;
	            } else {
	                height = maxHeight;
	            }
	        }
	    }

	    // Sizes are truncated to whole pixels, and the scaled copy is filtered.
	    return Bitmap.createScaledBitmap(bm, (int) width, (int) height, true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		
		// Recreated by the system: the product is read again from the codes in the arguments.
		if(produto == null){
			produto = DbAdapter.getInstance(getActivity()).getEmentaProduto(getArguments().getInt("produto"), getArguments().getInt("familia"), true, 0);
			listSugeridos = getArguments().getBoolean("listSugeridos");
			id_country = getArguments().getString("id_country");
		}
		final View rootView = inflater.inflate(
				R.layout.avitivity_ementa_produto_fragment, container, false);
        
        // The layout's width and height are still zero before the first layout pass, so the image
        // is sized and drawn here, where those measurements are known.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				
				// A missing bitmap or an empty image name falls back to the bundled default
				// picture.
				if(produto.getImgBitmap() == null || produto.getImagem() == null || produto.getImagem().equals(""))
				    produto.setImgBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.default_image));
				
			    ImageView qrcode = (ImageView)rootView.findViewById(R.id.imageProduto);
				Matrix rotation = new Matrix();
				rotation.postRotate(-3);
				int horSpace = dpToPx(20);
				
				// The picture must fit in the layout less 90 px across and 600 px down; either
				// overflow scales it into that box. The second check runs on the possibly rescaled
				// bitmap.
				if(produto.getImgBitmap().getWidth()+90 > rootView.findViewById(R.id.layoutProduto).getWidth())
				    produto.setImgBitmap(scaleBitmap(produto.getImgBitmap(), rootView.findViewById(R.id.layoutProduto).getWidth()-90, rootView.findViewById(R.id.layoutProduto).getHeight()-600));
			    
				if(produto.getImgBitmap().getHeight()+600 > rootView.findViewById(R.id.layoutProduto).getHeight())
				    produto.setImgBitmap(scaleBitmap(produto.getImgBitmap(), rootView.findViewById(R.id.layoutProduto).getWidth()-90, rootView.findViewById(R.id.layoutProduto).getHeight()-600));
				
			    // The frame is horSpace larger in each dimension, with a white background and the
			    // picture centred in it, leaving a border of horSpace / 2 on every side (20 px
			    // when horSpace is 40).
			    Bitmap transparentBitmap = Bitmap.createBitmap(produto.getImgBitmap().getWidth()+horSpace, produto.getImgBitmap().getHeight()+horSpace, Bitmap.Config.ARGB_8888);

			    Canvas canvas = new Canvas(transparentBitmap);
			    canvas.drawColor(Color.WHITE);
			    canvas.drawBitmap(produto.getImgBitmap(), horSpace/2, horSpace/2, null);
			    
			    float blurRadius = 10;

			    // An OUTER blur with extractAlpha yields only the soft halo outside the frame's
			    // shape.
			    BlurMaskFilter blurFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER);
			    Paint shadowPaint = new Paint();
			    shadowPaint.setMaskFilter(blurFilter);

			    int[] offsetXY = new int[2];
			    Bitmap shadow = transparentBitmap.extractAlpha(shadowPaint, offsetXY);
			    // The alpha-only result is copied into a mutable ARGB_8888 bitmap so a Canvas can
			    // draw the frame onto it.
			    shadow = shadow.copy(Bitmap.Config.ARGB_8888, true);
			    // Canvas needs premultiplied bitmaps to draw into.
			    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !shadow.isPremultiplied())
			    	shadow.setPremultiplied(true);
			    Canvas c = new Canvas(shadow);
			    
			    // The frame is drawn 10 px in from the top-left, inside the halo.
			    c.drawBitmap(transparentBitmap, 10, 10, null);
			    // Rotates frame and halo together by -3 degrees; the filtered result is enlarged
			    // to hold the tilted corners.
			    Bitmap rotated = Bitmap.createBitmap(shadow, 0, 0, shadow.getWidth(), shadow.getHeight(), rotation, true);			    
			    // BlurMaskFilter is only honoured on a software layer, not with hardware
			    // acceleration.
			    qrcode.setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);
			    qrcode.setImageBitmap(rotated);
			    
			    // Removing the listener keeps later layout passes from scaling and redrawing the
			    // picture again.
			    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
        	
        });
        
        // Hidden by default; it is made visible only when the flag is set and the product has at
        // least one suggestion.
        rootView.findViewById(R.id.panelSugeridos).setVisibility(View.INVISIBLE);
        if(listSugeridos)
        {
        	if(produto.getSugeridos() != null && produto.getSugeridos().size() > 0){
			
		        TextView capSugeridos = (TextView)rootView.findViewById(R.id.capSugeridos);
		        capSugeridos.setText(DbAdapter.getInstance(getActivity()).getTraducaoGeral(id_country, "sugestoes" , getActivity().getString(R.string.capSugeridos)));
		        
		        LinearLayoutCompat innerLay = (LinearLayoutCompat)rootView.findViewById(R.id.innerLay);
		        SugeridosAdapter adap = new SugeridosAdapter(getActivity(), produto, id_country, 0);
		        // Every suggestion row is built by the adapter and added straight into the layout,
		        // so all rows exist at once with no recycling.
		        for(int i=0; i<adap.getCount(); i++)
		        	innerLay.addView(adap.getView(i, null, null));
		        rootView.findViewById(R.id.panelSugeridos).setVisibility(View.VISIBLE);
	        }
        }
        TextView tDescricao = (TextView)rootView.findViewById(R.id.nomeProduto);
        tDescricao.setText(produto.getNomeTraducao(id_country));        
        
        TextView preco = (TextView)rootView.findViewById(R.id.preco);
    	NumberFormat formatter = DecimalFormat.getInstance(Locale.getDefault());
		// Locale separators with at least CASAS_DECIMAIS digits; with 2 decimals in a Portuguese
		// locale, 3.5 becomes "3,50" followed by the MOEDA text.
		formatter.setMinimumFractionDigits(Global.getInstance().CASAS_DECIMAIS);
        // A zero price is still shown; only a negative price leaves the field empty.
        if(produto.getPrecovenda() >= 0)
        	preco.setText(formatter.format(Global.round(produto.getPrecovenda(), Global.getInstance().CASAS_DECIMAIS))+Global.getInstance().MOEDA);
        else
        	preco.setText("");
        
        TextView descricao = (TextView)rootView.findViewById(R.id.descricao);
        descricao.setText(produto.getDescricaoTraducao(id_country));
		       
		ImageButton btAddPed = (ImageButton)rootView.findViewById(R.id.btAdd);
		btAddPed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(Global.getInstance().showAnimations){
					v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.btadd_click));
				}
				
				// Final so the dose callback can still set the dose and change the description
				// before adding.
				final EmentaPedido previousPed = new EmentaPedido();
				previousPed.setCodigo(produto.getCod_produto());
				previousPed.setDescricao(produto.getNomeTraducao(id_country));
				
				Produto p = DbAdapter.getInstance(getActivity()).getProduct(produto.getCod_produto());
				// When the product code has no entry in the product table, no dose is asked and
				// nothing is added.
				if(p != null)
				{
					Global.getInstance().chooseDose(getActivity(), new Global.OnDoseChoiceListener() {
						
						@Override
						public void onDoseChoice(boolean isMeiaDose) {
							
							previousPed.setMeiaDose(isMeiaDose);
							// Half doses get "(1/2) " in front of the name, which the confirmation
							// toast also shows.
							if(isMeiaDose)
								previousPed.setDescricao("(1/2) "+previousPed.getDescricao());
							// Adds a quantity of 1 in the chosen language.
							Global.getInstance().AddPedidoEmenta(getActivity(), id_country, previousPed, 1);
						    Toast.makeText(getActivity(), DbAdapter.getInstance(getActivity()).getTraducaoGeral(id_country, "adicionado", getActivity().getString(R.string.Adicionado))+": "+previousPed.getDescricao(), Toast.LENGTH_SHORT).show();
						}
					}, p.getMeiadose(), false, false, p);					
				}
			}
		});
		
		ImageButton btBack = (ImageButton) rootView.findViewById(R.id.btBack);
		btBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	
		return rootView;
	}
	
}
