/*
 * Runs a menu section inside one pager page as a card with two sides swapped in a child container:
 * the section side (picture, name and list of families) and one family's product list.
 * SeccaoContainer holds the current child and the mShowingBack flag. Tapping a family calls
 * flipCard to show its products and disable the pager, and the products' back button or the back
 * key calls flipCard again to return and re-enable it. Both children read the section and the
 * language from the parent through getParentFragment, so they only work hosted inside a
 * SeccaoContainer, and setLanguage pushes a new language to whichever child is current. Tapping a
 * product opens EmentaProdutosActivity with the family, product and language codes.
 */
package pt.dorririx.zsrestmobile.activities.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.oldementa.EmentaProdutosActivity;
import pt.dorririx.zsrestmobile.activities.views.ViewPagerEx;
import pt.dorririx.zsrestmobile.adapters.EmentaFamiliasAdapter;
import pt.dorririx.zsrestmobile.adapters.EmentaProdutosAdapter;
import pt.dorririx.zsrestmobile.entidades.EmentaFamilia;
import pt.dorririx.zsrestmobile.entidades.EmentaSeccao;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;

public class SeccaoContainer extends Fragment {

	public EmentaSeccao seccao;
	/**
	 * True while the products side is shown; it picks the direction of flipCard and whether the
	 * back key is consumed.
	 */
	public boolean mShowingBack = false;
	public String id_country;
	
	/**
	 * The child currently in the container; setLanguage and flipCard rely on it being kept
	 * current.
	 */
	public Fragment subfragment;
	
	public ViewPagerEx pager;
	
	public float m_downX = 0;
	
	/**
	 * The constructor the system uses when it recreates the fragment (rotation, process restore);
	 * the section is then read again by the code kept in the arguments.
	 */
	public SeccaoContainer() {
		super();
	}

	/**
	 * Only the section code goes into the arguments; the pager reference is lost on recreation and
	 * recovered from the container in onCreateView.
	 */
	public SeccaoContainer(EmentaSeccao seccao, ViewPagerEx pager) {
		super();
		this.seccao = seccao;
		this.pager = pager;
		Bundle args = new Bundle();
		args.putInt("seccao", seccao.getCodigo());
		setArguments(args);
	}

	/**
	 * The id is stored before forwarding because children also read it from this container when
	 * they build their views.
	 */
	public void setLanguage(String id_country) {
		this.id_country = id_country;
		
		if(subfragment instanceof SeccaoFragment)
			((SeccaoFragment)subfragment).loadLanguage(id_country);
		if(subfragment instanceof ProdutosSeccaoFragment)
			((ProdutosSeccaoFragment)subfragment).loadLanguage(id_country);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		View root = inflater.inflate(R.layout.seccao_container, container, false);
		
		// Recreated by the system: the section is read again by its code, the pager is the page's
		// container, and the side the child fragment manager restored stays shown.
		if(seccao == null){
			seccao = DbAdapter.getInstance(getActivity()).getEmentaSeccao(getArguments().getInt("seccao"), true);
			// Assumes the view group this page is inflated into is the ViewPagerEx.
			pager = (ViewPagerEx) container;
			// The child fragment manager restores the previous child itself, so it is found here
			// instead of adding a second one.
			subfragment = getChildFragmentManager().findFragmentById(R.id.seccaocontainer);
			mShowingBack = subfragment instanceof ProdutosSeccaoFragment;
			if(mShowingBack)
				DisableSwipe();
		}
		
		// First creation always starts on the section side.
		if(subfragment == null){
			subfragment = new SeccaoFragment(seccao);
			getChildFragmentManager().beginTransaction()
							.add(R.id.seccaocontainer , subfragment)
							.commit();
		}
		
		// Focusable in touch mode so the root view can receive key events such as back.
		root.setFocusableInTouchMode(true);
        root.setOnKeyListener( new View.OnKeyListener() {
            
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {        
                // back key while the products side is showing
                if( keyCode == KeyEvent.KEYCODE_BACK && mShowingBack ){
                    // flip the card again
                    flipCard(null);
                    // Consuming the key keeps the activity from handling back while the products
                    // are shown; otherwise false passes it on.
                    return true;
                }
                return false;
            }
        });		
		
		return root;
	}
	
	/**
	 * Flips to the side not shown. The family is used only when going to the products; when
	 * returning it is ignored and may be null, as the key listener passes.
	 */
	public void flipCard(EmentaFamilia fam){
		
		if(mShowingBack){
			
			subfragment = new SeccaoFragment(seccao);
			
			getChildFragmentManager().beginTransaction().setCustomAnimations(
            		R.anim.rotate_in,
            		R.anim.rotate_out)
						.replace(R.id.seccaocontainer, subfragment)
						.commit();
			
			getChildFragmentManager().beginTransaction().show(subfragment).commit();
			
            mShowingBack = false;
            // Swiping to other sections is allowed again only once the section side is back.
            EnableSwipe();
		}else{
			// custom animation
			subfragment = new ProdutosSeccaoFragment(fam);
			getChildFragmentManager().beginTransaction().setCustomAnimations(
                            R.anim.rotate_in,
                            R.anim.rotate_out)
						.replace(R.id.seccaocontainer, subfragment)
						.commit();
			// Swiping is blocked while a family's products are shown, so the pager cannot move
			// away mid-flip.
			DisableSwipe();
			mShowingBack = true;
		}
	}
	
	public void EnableSwipe(){
		pager.setEnabled(true);
	}
	
	public void DisableSwipe(){
		pager.setEnabled(false);
	}
	
	/**
	 * Section side of the card: the framed section picture, its translated name and a list of its
	 * families.
	 */
	public static class SeccaoFragment extends Fragment {
        
        EmentaFamiliasAdapter adapter;
        TextView tDescricao;
        EmentaSeccao seccao;
        
        public SeccaoFragment(){
        }
        
        public SeccaoFragment(EmentaSeccao seccao){
        	this.seccao = seccao;
        }

        /**
         * Same conversion as elsewhere: dp times xdpi / 160, rounded, so 20 dp at 240 xdpi is 30
         * px.
         */
        private int dpToPx(int dp) {
	        float density = getResources().getDisplayMetrics().xdpi;
	        return Math.round((float) dp * (density / 160));
	    }

        /**
         * Fits the bitmap in the bounds keeping its aspect ratio. Portrait example: 300x600 into
         * 400x500 gives width 300 / (600 / 500) = 250 and height 500; 250 fits, so 250x500.
         */
        private Bitmap scaleBitmap(Bitmap bm, int maxWidth, int maxHeight) {
    	    float width = bm.getWidth();
    	    float height = bm.getHeight();

    	    if (width > height) {
    	        // landscape
    	        height = (int) (height / (width / maxWidth));
    	        if (height > maxHeight) {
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

    	    return Bitmap.createScaledBitmap(bm, (int) width, (int) height, true);
    	}
        
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public View onCreateView(LayoutInflater inflater,
				final ViewGroup container, Bundle savedInstanceState) {
			
			// Recreated by the system: the section is the container's.
			if(seccao == null)
				seccao = ((SeccaoContainer) getParentFragment()).seccao;
			final View rootView = inflater.inflate(R.layout.seccao_fragment,
					container, false);
			
	        // The root view takes the section's code as its id, so each section page's root gets
	        // its own id.
	        rootView.setId(seccao.getCodigo());
	        
	        // Besides drawing the picture once the layout is measured, this listener creates the
	        // adapter and the name view, so loadLanguage cannot run before the first layout pass.
	        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@SuppressLint("NewApi")
				@Override
				public void onGlobalLayout() {
				    
				    ImageView qrcode = (ImageView)rootView.findViewById(R.id.imageSeccao);
					
					Matrix rotation = new Matrix();
					rotation.postRotate(-3);
					int horSpace = dpToPx(20);
					  
					// A missing bitmap or an empty image name falls back to the bundled default
					// picture.
					if(seccao.getImgSeccao() == null || seccao.getImagem() == null || seccao.getImagem().equals(""))
					    seccao.setImgSeccao(BitmapFactory.decodeResource(getResources(),R.drawable.default_image));
					
					// The picture must fit in the layout less 86 px across and 525 px down; the
					// second check runs on the possibly rescaled bitmap.
					if(seccao.getImgSeccao().getWidth()+86 > rootView.findViewById(R.id.layoutSeccao).getWidth())
					    seccao.setImgSeccao(scaleBitmap(seccao.getImgSeccao(), rootView.findViewById(R.id.layoutSeccao).getWidth()-86, rootView.findViewById(R.id.layoutSeccao).getHeight()-525));
				    
					if(seccao.getImgSeccao().getHeight()+525 > rootView.findViewById(R.id.layoutSeccao).getHeight())
					    seccao.setImgSeccao(scaleBitmap(seccao.getImgSeccao(), rootView.findViewById(R.id.layoutSeccao).getWidth()-86, rootView.findViewById(R.id.layoutSeccao).getHeight()-525));
					
				    // White frame with a horSpace / 2 border on each side, then an outer halo, the
				    // frame drawn 10 px in, and a -3 degree tilt, as on the product page.
				    Bitmap transparentBitmap = Bitmap.createBitmap(seccao.getImgSeccao().getWidth()+horSpace, seccao.getImgSeccao().getHeight()+horSpace, Bitmap.Config.ARGB_8888);

				    Canvas canvas = new Canvas(transparentBitmap);
				    canvas.drawColor(Color.WHITE);
				    canvas.drawBitmap(seccao.getImgSeccao(), horSpace/2, horSpace/2, null);
				    
				    float blurRadius = 10;

				    BlurMaskFilter blurFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER);
				    Paint shadowPaint = new Paint();
				    shadowPaint.setMaskFilter(blurFilter);

				    int[] offsetXY = new int[2];
				    Bitmap shadow = transparentBitmap.extractAlpha(shadowPaint, offsetXY);
				    shadow = shadow.copy(Bitmap.Config.ARGB_8888, true);
				    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !shadow.isPremultiplied())
				    	shadow.setPremultiplied(true);
				    Canvas c = new Canvas(shadow);
				    
				    c.drawBitmap(transparentBitmap, 10, 10, null);
				    Bitmap rotated = Bitmap.createBitmap(shadow, 0, 0, shadow.getWidth(), shadow.getHeight(), rotation, true);			    
				    // BlurMaskFilter needs a software layer to be honoured.
				    qrcode.setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);
				    qrcode.setImageBitmap(rotated);
				    
				    // Removed first so the picture and the list are built only once.
				    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				    
				    final ListView listaFamilias = (ListView)rootView.findViewById(R.id.listaFamilias);
					adapter = new EmentaFamiliasAdapter(getActivity(), seccao);
					listaFamilias.setAdapter(adapter);
					tDescricao = (TextView)rootView.findViewById(R.id.nomeSeccao);
					// The language is taken from the parent, which keeps the current id.
					loadLanguage(((SeccaoContainer) getParentFragment()).id_country);
				        	
					listaFamilias.setClickable(true);
					listaFamilias.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								final View view, final int position, long id) {
													
							// The row position indexes the adapter's family list directly.
							EmentaFamilia fam = adapter.getFamilias().get(position);
							((SeccaoContainer) getParentFragment()).flipCard(fam);
						}
					});
					
				}
	        	
	        });
	        
			return rootView;
		}
		
		public void loadLanguage(String id_country){
				
		        String nome = seccao.getDescricaoTraducao(id_country);
		        tDescricao.setText(nome);
		        adapter.setLanguage(id_country);
		}
		
	}
	
	/**
	 * Products side of the card: the family's name, dose captions and product list.
	 */
	public static class ProdutosSeccaoFragment extends Fragment {
		
		TextView descricao;
		TextView dosedesc;
		TextView meiadosedesc;
		EmentaProdutosAdapter adapter;
		EmentaFamilia familia;
		
		
		public ProdutosSeccaoFragment(){
		}
		
		/**
		 * The family code goes into the arguments so a recreated fragment can reload it.
		 */
		public ProdutosSeccaoFragment(EmentaFamilia fam){
			familia = fam;
			Bundle args = new Bundle();
			args.putInt("familia", fam.getCodigo());
			setArguments(args);
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater,
					ViewGroup container, Bundle savedInstanceState) {
			
			// Recreated by the system: the family is read again by its code.
			if(familia == null)
				familia = DbAdapter.getInstance(getActivity()).getEmentaFamilia(getArguments().getInt("familia"));
			View view = inflater.inflate(R.layout.ementa_produtos_fragment, container, false);
			descricao = (TextView) view.findViewById(R.id.nomeFamilia);
			ListView lista = (ListView) view.findViewById(R.id.listaProdutos);
			// The adapter is given the parent's current language.
			adapter = new EmentaProdutosAdapter(getActivity(), familia, ((SeccaoContainer) getParentFragment()).id_country, false);
			lista.setAdapter(adapter);
			lista.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
							final View view, final int position, long id) {
						
						// Opens the product pages with the family and product codes and the
						// language, all as extras.
						Intent intent = new Intent(getActivity(), EmentaProdutosActivity.class);
						intent.putExtra("familia", familia.getCodigo());
						intent.putExtra("produto", adapter.getItem(position).getCod_produto());
						intent.putExtra("id_country", ((SeccaoContainer) getParentFragment()).id_country);
						startActivity(intent);		
					}
			});			
			
			Button btBack = (Button) view.findViewById(R.id.btBack);
			btBack.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						((SeccaoContainer) getParentFragment()).flipCard(familia);		
					}
			});
			
			dosedesc = (TextView) view.findViewById(R.id.dose);
			meiadosedesc = (TextView) view.findViewById(R.id.meiaDose);
			
			// Sets the texts at once, since this side has no layout listener.
			loadLanguage(((SeccaoContainer) getParentFragment()).id_country);
			
			return view;
		}
		
		public void loadLanguage(String id_country){
			String desc = familia.getDescricaoTraducao(id_country);
			String dosedescricao = familia.getDoseDescTraducao(id_country);
			String meiadosedescricao = familia.getMeiaDoseDescTraducao(id_country);
			
			descricao.setText(desc);
			// An empty translation leaves the caption from the layout in place.
			if(!dosedescricao.equals("")){
				dosedesc.setText(dosedescricao);
			}
			if(!meiadosedescricao.equals("")){
				meiadosedesc.setText(meiadosedescricao);
			}
			adapter.setLanguage(id_country);
		}
		
	}
	
}
