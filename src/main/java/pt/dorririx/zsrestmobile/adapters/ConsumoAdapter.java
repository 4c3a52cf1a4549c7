/*
 * Adapter that reads the consumption lines for one mesa/lugar pair from DbAdapter and shows each
 * line as a ConsumoView row. Each row shows quantity, description, price, comment text and status
 * markers. A selected row in vertical orientation also opens an options panel whose buttons change
 * the quantity, edit the menu, add a comment, release suspended items or cancel the line. Every
 * edit is written through DbAdapter or Global and then refreshed by reloading Global's shared
 * consumoAdapter. LoadConsumo is the single point that rebuilds the list and the checkout total.
 * The Terminator thread removes a line marked deleted once a three second delay has passed.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.activities.SelectProdutos;
import pt.dorririx.zsrestmobile.api.ResponseMessage;
import pt.dorririx.zsrestmobile.entidades.Cartao;
import pt.dorririx.zsrestmobile.entidades.Comentario;
import pt.dorririx.zsrestmobile.entidades.Complementar;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.MotivoQuebra;
import pt.dorririx.zsrestmobile.entidades.Produto;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;

/**
 * Backs a list of consumption rows; the list, the selection state and the scroll target live on
 * the adapter, so all rows share them.
 */
public class ConsumoAdapter extends BaseAdapter {

	Activity context;
	/**
	 * A new list replaces this one on each load rather than being changed in place, so code that
	 * reads it later sees whatever list is current at that moment.
	 */
	public ArrayList<Consumo> consumo;

	private int mesa, lugar;
	private boolean delete;
    /**
     * agrupar and mostrarconta are passed to getConsumoToDisplay. mostrarconta also hides the
     * options panel, the impstatus marker and entries that start with "@", and it switches the
     * description to the translated text.
     */
    private boolean showComments,agrupar,mostrarconta;

	/**
	 * Id of the last row whose options panel was animated open, with 0 meaning none; it stops a
	 * row from replaying the animation each time getView binds it again.
	 */
	private int selectedConsumoId = 0;
	/**
	 * Used only when the expand animation ends, to scroll the expanded row into view; while it is
	 * null, no scroll happens.
	 */
	private ListView currentListView;

    public ConsumoAdapter(
    		Activity context, 
    		int mesa, 
    		int lugar,
    		boolean showComments,
    		boolean agrupar,
    		boolean mostrarconta) {       
        this.context = context;        
        this.setMesa(mesa); 
        this.setLugar(lugar);

        this.showComments = showComments;
        this.agrupar = agrupar;
        this.mostrarconta = mostrarconta;

        // Loading in the constructor means getCount and getView give real data as soon as the
        // adapter is built.
        this.LoadConsumo(mesa,lugar,false);
    }
    
    public void LoadConsumo(int mesa, int lugar) {
    	LoadConsumo(mesa,lugar,false);
    }
    
    /**
     * mesa, lugar and delete are stored first, so reload can repeat the same query later.
     */
    public void LoadConsumo(final int mesa, final int lugar,final boolean delete) {
    	this.setMesa(mesa);
    	this.setLugar(lugar);
    	this.setDelete(delete);
    	
        try {
        	
		    // For mesa values above 2000, the card id is mesa minus 2000; for example, 2015 reads
		    // card 15. Its minimum consumption is updated before the lines are read.
		    if (mesa>2000)
		    {
		    	Cartao c;
		    	c=DbAdapter.getInstance(context).getCartao(mesa-2000);
		    	Global.updateCartaoConsumoMinimo(context,c,mesa,lugar);
		    }
			ArrayList<Consumo> tmpdata;
			tmpdata = DbAdapter.getInstance(context).getConsumoToDisplay(mesa,lugar,this.agrupar,this.mostrarconta);
			// Lines whose codigo is -998 are left out of the displayed list.
			consumo=new ArrayList<Consumo>();
			for (Consumo c : tmpdata)
			{
				if (c.getCodigo()!=-998) consumo.add(c);
			}
			// The checkout total and, when a product adapter exists, product availability are
			// refreshed after every load.
			Global.getInstance().updateCheckoutTotal(context);
	        
	        if (Global.getInstance().produtoAdapter!=null)
	        {
	        	Global.getInstance().produtoAdapter.updateDisponibilidade();
	        }
	        
        } catch (Exception e) {
            e.printStackTrace();
        }     
        
        notifyDataSetChanged();
    }
    
    /**
     * Repeats the last query, with the stored mesa and lugar, and only the delete flag changes.
     */
    public void reload(boolean delete) {
    	Global.log("ReloadWatcher","Called ConsumoAdapter reload...");
    	this.LoadConsumo(this.mesa,this.lugar,delete);
    }

    public void setCurrentListView(ListView v) {
    	this.currentListView = v;
    }
    
	@Override
	public int getCount() {
		// A null or empty list counts as zero rows.
		if(consumo != null && consumo.size() > 0) {
			return consumo.size();
		}
		return 0;
	}

	@Override
	public Consumo getItem(int location) {
		// A null list or a location past the end gives null instead of an exception.
		if(consumo != null && consumo.size() > 0 && location < consumo.size()) {
			return consumo.get(location);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ConsumoView v;		
	    // Recycled views are cast back to ConsumoView, so this list must only hold rows made by
	    // this adapter; setConsumo resets every visibility because a recycled row keeps the state
	    // of its previous line.
	    if (null == convertView) {
	    	v = new ConsumoView(context);
	    } else {
	    	v = (ConsumoView) convertView;
	    }	    
	    
	    v.setConsumo(consumo.get(position),position);
	    
		return v;
	}
	
    /**
     * Each call starts its own thread for one line id.
     */
    public void StartTerminator(int lastId) {
		new Terminator(lastId).start();
    }
    
    /**
     * Worker that waits three seconds and then acts only if the line with that id is still in the
     * current list and still reports getDeleted()==1.
     */
    private class Terminator extends Thread
    {
    	int idConsumo;
    	Terminator(int idConsumo)
    	{
    		this.idConsumo=idConsumo;
    	}
    	
        /**
         * Runs off the UI thread; after the sleep it reads whatever list consumo refers to by
         * then, which may come from a newer load.
         */
        public void run() {
            try {
				// An interrupt only cuts the wait short; the lookup still runs.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}  
            
            Consumo consume = null;
            for (Consumo c : consumo) {
            	
            	if (c.getId()==idConsumo)
            	{
            		consume = c;
            		break;
            	}
            }
            
		    if (consume!=null && consume.getDeleted()==1)
		    {
		    	// The player releases itself in its completion listener, so each sound gets its
		    	// own player and frees it when done.
		    	final MediaPlayer swish = MediaPlayer.create(context, R.raw.softairyswish);
		    	swish.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		            @Override
		            public void onCompletion(MediaPlayer mp) {
		                mp.release();
		            }
		    	});
		    	swish.start();
		    	
		    	Global.getInstance().RemoverLinha(context, consume);		    	
		    }
        }
    }
	
    public int getMesa() {
		return mesa;
	}


	public void setMesa(int mesa) {
		this.mesa = mesa;
	}


	public int getLugar() {
		return lugar;
	}


	public void setLugar(int lugar) {
		this.lugar = lugar;
	}

	private boolean isDelete() {
		return delete;
	}


	private void setDelete(boolean delete) {
		this.delete = delete;
	}

	/**
	 * Returns true as soon as any line has impstatus 2; an empty list gives false.
	 */
	public boolean containsSuspended()
	{
		boolean res=false;
		for (Consumo c:consumo)
		{
			if (c.getImpstatus()==2) { res=true; break;}
		}
		return res;
	}
	
	/**
	 * Row view that wraps the inflated consumo_detail layout and keeps references to its children,
	 * so binding does not search the layout each time.
	 */
	private class ConsumoView extends FrameLayout {
		
		RelativeLayout view,intermedio;	
		RelativeLayout.LayoutParams lp;
		/**
		 * This field and the context field shadow the adapter's own: inside ConsumoView, consumo
		 * is this row's line, and the adapter's list has to be reached as
		 * ConsumoAdapter.this.consumo.
		 */
		Consumo consumo;
		Context context;
		TextView qtd,descricao,preco,obs,anulado;
		ImageView novo;
		Button anular;
		View options;
		int position;
		
		public ConsumoView(Context context, AttributeSet attrs, int defStyle) {
			super(context,attrs,defStyle);		
			this.context=context;
			InitView(context);
		}
		
		public ConsumoView(Context context, AttributeSet attrs) {
			super(context,attrs);		
			this.context=context;
			InitView(context);
		}

		public ConsumoView(Context context) {
			super(context);
			this.context=context;			
			InitView(context);
		}			
		
		/**
		 * Inflates with a null parent and then adds the result to this FrameLayout; all child
		 * lookups below depend on these ids in consumo_detail.
		 */
		public void InitView(Context context) {
			view = (RelativeLayout)View.inflate(context, R.layout.consumo_detail,null);
			addView(view);
			descricao=(TextView)view.findViewById(R.id.consumoDetailDesc);
			preco=(TextView)view.findViewById(R.id.consumoDetailPreco);
			qtd=(TextView)view.findViewById(R.id.consumoDetailQtd);
			anulado=(TextView)view.findViewById(R.id.anulado);
			anular=(Button)view.findViewById(R.id.button_anular);
			anular.setBackgroundColor(Color.TRANSPARENT);
			obs=(TextView)view.findViewById(R.id.ConsumoObs);
			intermedio=(RelativeLayout)view.findViewById(R.id.intermedio);
			options=(View)view.findViewById(R.id.consumo_options2);
			lp=(RelativeLayout.LayoutParams)intermedio.getLayoutParams();		
			novo=(ImageView)view.findViewById(R.id.novo);
		}

		/**
		 * Whole numbers print with no decimal part and other values use Double's default text; for
		 * example, 2.0 gives "2" and 1.5 gives "1.5".
		 */
		private String fmt(double d)
		{
			if(d == (int) d)
				return String.format("%d",(int)d);
			else
				return String.format("%s",d);
		}
		
		/**
		 * Builds the text for a complementar tree recursively. Each entry takes its own line,
		 * indented two spaces per level and prefixed with "+ ", followed by its comments two
		 * spaces deeper and then its children at level+1. For example, at level 1, quantity 2,
		 * description X and comment Y give "  + 2 X\n    Y".
		 */
		public String buildComentariosComplementares(ArrayList<Complementar> comps, int level)
	    {
			String comentario = "";
			
	    	if (comps!=null)
	    	{
	    		for (Complementar compl:comps)
	    		{
	    			// In mostrarconta mode, a complementar that starts with "@" and has zero value
	    			// is skipped along with its comments and its children.
	    			if (mostrarconta && compl.getDescricao().startsWith("@") && compl.getValor()==0) continue;
	    			
	    			// A newline goes in only between entries, so the text never begins with a
	    			// blank line.
	    			if (!comentario.equals("")) comentario=comentario + "\n";
	    			for (int i=0;i<level;i++)
	    			{
	    				comentario=comentario + "  ";
	    			}
	    			
	    			comentario=comentario + "+ ";
	    			if (compl.getImpstatus()==2 && !mostrarconta) comentario=comentario + new String (Character.toChars(9995)) + " ";
	    			// A zero quantity is left out; others are rounded to three decimals before
	    			// formatting.
	    			if (compl.getQtd()!=0) comentario = comentario + fmt(Global.round(compl.getQtd(),3)) + " ";	    		
	    			comentario = comentario + compl.getDescricao();
	    			if (compl.getComentarios()!=null && compl.getComentarios().size()>0)
	    			{
	    				for (Comentario ec:compl.getComentarios())
	    				{

	    					if (mostrarconta && ec.getObs().startsWith("@")) continue;	    					
	            			if (!comentario.equals("")) comentario=comentario + "\n";
	            			for (int i=0;i<level;i++)
	            			{
	            				comentario=comentario + "  ";
	            			}
	    					comentario=comentario + "  " + ec.getObs();
	    				}
	    			}
	    			// The nested call starts from an empty string, so the newline added here is
	    			// the only separator before the child block.
	    			if (compl.getComplementares()!=null && compl.getComplementares().size()>0)
	    			{
	        			if (!comentario.equals("")) comentario=comentario + "\n";
	    				comentario = comentario + buildComentariosComplementares(compl.getComplementares(),level+1);
	    			}
	    		}
	    	}
			return comentario;
	    }
		
		/**
		 * Both branches must set every child's visibility and the background, because this view
		 * may have shown a different line before.
		 */
		public void setConsumo(final Consumo c, final int p) {
			
			consumo=c;
			position=p;			

			// A deleted line hides its content and shows only the anulado label and the anular
			// button.
			if (c.getDeleted()==1)
			{
				this.setBackgroundResource(R.drawable.deleted_line);
				qtd.setVisibility(View.GONE);
				descricao.setVisibility(View.GONE);
				preco.setVisibility(View.GONE);
				obs.setVisibility(View.GONE);															
				anular.setVisibility(View.VISIBLE);
				novo.setVisibility(View.GONE);
				// At click time, the handler fetches the line at bind position p from the
				// adapter's current list, not the captured c; it writes 0 through MarkDeletedLine
				// and redraws.
				anular.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Consumo o;
						o=ConsumoAdapter.this.consumo.get(p);
						Global.getInstance().MarkDeletedLine(context,o.getId(), 0);
						notifyDataSetChanged();
					}});
				anulado.setVisibility(VISIBLE);
				options.setVisibility(GONE);
				this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
				
			} else {
				// Undoes what the deleted branch may have left on a recycled row.
				this.setBackgroundColor(Color.WHITE);
				anular.setVisibility(View.GONE);
				anulado.setVisibility(GONE);
				
		        qtd.setVisibility(View.VISIBLE);
		        descricao.setVisibility(View.VISIBLE);
		        preco.setVisibility(View.VISIBLE);

		        String starred="";
		        if (c.getImpstatus()==2 && !mostrarconta) starred=new String(Character.toChars(9995)) + " ";
		        
		        // A negative quantity shows its absolute value and zero shows blank; for example,
		        // -2 shows "2".
		        if (c.getQtd()<0) qtd.setText(fmt(Global.round(c.getQtd()*-1,3)));
				else if (c.getQtd()==0) qtd.setText("");
				else qtd.setText(fmt(Global.round(c.getQtd(),3)));
			
		        descricao.setText(starred + c.getDescricao());
		        
		        // The price is rounded to CASAS_DECIMAIS, formatted in the default locale with at
		        // least that many fraction digits, and followed by MOEDA.
		        NumberFormat f = DecimalFormat.getInstance(Locale.getDefault());
		        f.setMinimumFractionDigits(Global.getInstance().CASAS_DECIMAIS);
		        
		        if (Global.getInstance().showPrecoProdutos)
		        	preco.setText(f.format(Global.round(c.getValor(),Global.getInstance().CASAS_DECIMAIS)) + Global.getInstance().MOEDA);
		        else
		        	preco.setText("");
		        
		        // Outside mostrarconta, only vertical orientation shows the options panel;
		        // horizontal orientation shows selection through the grey background alone.
		        if (!mostrarconta)
		        {
			        if (Global.isVertical(context)) {
			        
			        
					if (c.getSelected() == 1) {
						
						updateOptionsView(view,c);
						options.setVisibility(View.VISIBLE);
						    
						// Animates only when this selected line differs from the last one
						// expanded, so rebinding the same row during scrolling does not open it
						// again.
						if (selectedConsumoId==0 || c.getId()!=selectedConsumoId)
						{							
							expand(options,position);
							selectedConsumoId=c.getId();
						}
						
						this.setBackgroundColor(Color.parseColor("#e5e5e5"));
						
						
					} else {
						
						options.setVisibility(GONE);
						this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
						
					}
									
			        } else {
					options.setVisibility(GONE);
					if (c.getSelected() == 1) {
						
					    this.setBackgroundColor(Color.parseColor("#e5e5e5"));
					    
					} else {
						            	
					    this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
					    
					}	
		        	
		        }
		        } else {
		        
		        	options.setVisibility(GONE);
		        	
		        	this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
		            
		            // Here starred is always empty, so the fallback text passed to the lookup is
		            // the plain description; a null result keeps it.
		            String traduzido = null;
		            traduzido = DbAdapter.getInstance(context).getTraducaoProduto(c.getCodigo(),countryId, descricao.getText().toString());
		            if (traduzido!=null) descricao.setText(traduzido);
		        	
		        }
		        
		        // Hidden first, so obs shows only when a non-empty text is built below.
		        obs.setVisibility(GONE);
		        
		        if (showComments) {
		        	// The line's own comments come first, one per line, and then the complementar
		        	// block, starting at level 1.
		        	if (c.getComentarios()!=null || c.getComplementares()!=null) {
		        		
		        		String comentario="";
		        		
		        		if (c.getComentarios() != null) {
		        			for (Comentario com:c.getComentarios())		        			
		        			{
		        				if (mostrarconta && com.getObs().startsWith("@")) continue;
		        				if (!comentario.equals("")) comentario=comentario + "\n"; 
		        				comentario = comentario + com.getObs();
		        			}
		        		}          			
		        		
		        		
		        		if (c.getComplementares()!=null)
		        		{
		        			if (!comentario.equals("")) comentario=comentario + "\n";
		        			comentario=comentario + buildComentariosComplementares(c.getComplementares(),1);
		        		}
		        		
		        		if (!comentario.equals("")) {
					        obs.setText(comentario);
					        obs.setVisibility(VISIBLE);
		        		} else obs.setVisibility(GONE); 
		        	}
		        }
		        // isNovo 1 gives the plain circle and 2 the yellow one; the SC/EC check runs
		        // afterwards, so outside mostrarconta it overrides both with red.
		        novo.setVisibility(GONE);
		        if (c.isNovo()==1) {
		        	novo.setVisibility(VISIBLE);
		        	novo.setImageResource(R.drawable.circle_16);          	
		        } else if (c.isNovo()==2) {
		        	novo.setVisibility(VISIBLE);
		        	novo.setImageResource(R.drawable.circle_16_yellow);
		        }
		        
		        if (!mostrarconta && c.getTiposaft()!=null && (c.getTiposaft().equals("SC") || c.getTiposaft().equals("EC"))) {
		        	novo.setVisibility(VISIBLE);
		        	novo.setImageResource(R.drawable.circle_16_red);          	
		        }
			}
		}		    
	}
	
	/**
	 * Stays empty until setCountryId is called; it is read only by the translation lookup in
	 * mostrarconta mode.
	 */
	private String countryId="";
	public void setCountryId(String s)
	{
		this.countryId=s;
	}	
	
	/**
	 * Cubic Bezier control points (0.770, 0.000) and (0.175, 1.000) for the expand timing curve.
	 */
	private final Interpolator easeInOutQuart = PathInterpolatorCompat.create(0.770f, 0.000f, 0.175f, 1.000f);
	/**
	 * When showAnimations is off, the panel just stays visible at its layout height, because
	 * setConsumo already made it visible.
	 */
	private void expand(final View v, final int p) {
		
		if (!Global.getInstance().showAnimations) return;
		
		// Measures at the parent's exact width with unbounded height to find the panel's natural
		// height.
		v.measure(View.MeasureSpec.makeMeasureSpec(((View)v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));	    
		final int targetHeight = v.getMeasuredHeight();
	
		// Starts from one pixel and grows; for example, with a target of 120 the height at
		// interpolated time 0.5 is 60.
		v.getLayoutParams().height = 1;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation()
		{
		    @Override
		    protected void applyTransformation(float interpolatedTime, Transformation t) {
		        // The last frame switches to WRAP_CONTENT instead of the measured pixels, so later
		        // content changes can still resize the panel.
		        v.getLayoutParams().height = interpolatedTime == 1
		                ? ViewGroup.LayoutParams.WRAP_CONTENT
		                : (int)(targetHeight * interpolatedTime);
		        v.requestLayout();
		    }

		    @Override
		    public boolean willChangeBounds() {
		        return true;
		    }
		};		
		a.setInterpolator(easeInOutQuart);
	    a.setDuration(250);
	    // Once open, the list scrolls to the row's bind position so the panel is in view; any
	    // error there is only printed.
	    a.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationEnd(Animation arg0) {								
				
				try {
					if(currentListView != null) currentListView.smoothScrollToPosition(p);
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
				
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {}

			@Override
			public void onAnimationStart(Animation arg0) {}});
	    
	    v.startAnimation(a);
	}	
	
	/**
	 * If getProduct returns null, nothing below runs, so this recycled row keeps the visibilities
	 * and listeners of its previous bind. Every listener captures c, the line bound at this
	 * moment.
	 */
	private void updateOptionsView(final View v,final Consumo c) {
		
		View editMenu = v.findViewById(R.id.editMenu);
		View addQtd = v.findViewById(R.id.addQtd1);
		View rmQtd = v.findViewById(R.id.rmQtd1);
		View alterarQtd = v.findViewById(R.id.alterarQtd);
		View addComment = v.findViewById(R.id.addComment);
		View rmProd = v.findViewById(R.id.rmProd);
		View releaseSuspended = v.findViewById(R.id.releaseSuspended);
		final Produto p = DbAdapter.getInstance(context).getProduct(c.getCodigo());
		if (p!=null) {
			// Comment entry appears only for isNovo 1 lines whose product has a nonzero
			// getCozinha().
			if (p.getCozinha()!=0 && c.isNovo()==1) addComment.setVisibility(View.VISIBLE); else addComment.setVisibility(View.GONE);
			// Release needs a suspended line or suspended complementares, plus employee permission
			// 28.
			if ((c.getImpstatus()==2 || Global.checkComplementaresSuspended(c.getComplementares())) && Global.getInstance().getEmp().hasPermission(28))
				releaseSuspended.setVisibility(View.VISIBLE); else releaseSuspended.setVisibility(View.GONE);
			// Later rules override earlier ones; for example, a new line with quantity 1 shows
			// rmQtd here and then loses it again at the quantity check.
			if (c.isNovo()==1) {
				rmQtd.setVisibility(View.VISIBLE);
				alterarQtd.setVisibility(View.VISIBLE);
			} else {
				rmQtd.setVisibility(View.INVISIBLE);
				alterarQtd.setVisibility(View.GONE);
			}
			if (p.getComposto()==2 && c.isNovo()==1) editMenu.setVisibility(View.VISIBLE); else editMenu.setVisibility(View.GONE);
			if (p.getComposto()==2) {			
				alterarQtd.setVisibility(View.GONE);
			}
			if (c.hasDynamicComplementares()) {
				alterarQtd.setVisibility(View.GONE);
				rmQtd.setVisibility(View.INVISIBLE);
				alterarQtd.setVisibility(View.GONE);
			}

			
			if (c.getQtd()<=1) 
				{
				rmQtd.setVisibility(View.INVISIBLE);
				}
						

			// Collects the line itself when it qualifies, plus its suspended complementares, into
			// selectOrig. With more than one item, SelectProdutos opens so the user can choose;
			// with exactly one, PedirSuspensos is sent directly and the list is fetched and
			// reloaded when it answers.
			releaseSuspended.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					c.setSelected(1);
					DbAdapter.getInstance(context).MarkConsumoSelected(c.getId(),1);						

		            ArrayList<Consumo> selectOrig = new ArrayList<Consumo>();
		            
		            if (c.getImpstatus()==2 || Global.checkComplementaresSuspended(c.getComplementares())) {
		            	selectOrig.add(c);
		            }
		            
		            if (c.getComplementares() != null && c.getComplementares().size() > 0) {
		            	Global.addComplementaresSuspensos(c,c.getComplementares(),selectOrig,1);
		            }
											
					if (selectOrig.size()>0){
			            Global.getInstance().selectOrig=selectOrig;
			        	Global.getInstance().selectDest=new ArrayList<Consumo>();

			            if (Global.getInstance().selectOrig.size()>0) {
			            	if (selectOrig.size()>1)  {
			            		Intent i = new Intent(context, SelectProdutos.class);
	                			i.putExtra("loadFromOrig",true);
	                			i.putExtra("showPrecos",false);
			            		i.putExtra("allowQtdChange",false);
					        	i.putExtra("mesa",Global.getInstance().mesa);
					        	i.putExtra("lugar",Global.getInstance().lugar);
			            		context.startActivityForResult(i, 5006);
			            	
			            		// startActivityForResult returns at once, so this reload runs
			            		// before the picker closes.
			            		Global.getInstance().consumoAdapter.reload(false);
			                    Global.getInstance().updateCheckoutTotal(context);
			            	
			            	}
			            	else
			            	{
			            		if (selectOrig.size()>0) Global.PedirSuspensos(context, selectOrig, Global.getInstance().mesa,Global.getInstance().lugar, new Global.OnTransferirConsumoListener() {
									@Override
									public void onTransferirConsumo(ResponseMessage resposta) {
										Global.fetchConsumo(
									    		Global.getInstance().mesa,
									    		Global.getInstance().lugar, 
									    		context,
									    		true,
									    		new Global.OnConsumoFetchedListener() {
											@Override
											public void onConsumoFetched() {
							                    Global.getInstance().consumoAdapter.reload(false);
								    		    Global.getInstance().updateCheckoutTotal(context);
											}
										});
									}
			            		});
			            	}
			            }
					}
				}
			});
			
			// This handler and the alterarQtd and addComment handlers pass only the context to
			// Global, so the selection mark written first to memory and the DB is the only
			// information about the line set up here.
			editMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					c.setSelected(1);
					DbAdapter.getInstance(context).MarkConsumoSelected(c.getId(),1);							
					Global.EditarMenu(context);
				}
			});
			
			// For a new simple line with nonzero quantity and no dynamic complementares, the
			// quantity rises by one at the same unit price. In every other case, a fresh line is
			// built from the product.
			addQtd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {	// adiciona quantidade
	
					if (c.isNovo()==1) {
						Produto p;
						p=DbAdapter.getInstance(context).getProduct(c.getCodigo());
						if (p.getComposto()!=2 && c.getQtd()!=0 && !c.hasDynamicComplementares()) {
							
							double precounitario;
							// With quantity -2 and valor 5.0, the unit price is 2.5; the quantity
							// becomes -3 and valor becomes 7.5, so valor stays positive.
							if (c.getQtd()<0) {
								precounitario=c.getValor()/(c.getQtd()*-1);
								// quantidade negativa: incrementa o valor absoluto
								c.setQtd(c.getQtd()-1);
								c.setValor(c.getQtd()*-1*precounitario);
								
							} else {
								// With quantity 2 and valor 5.0, the unit price is 2.5; the
								// quantity becomes 3 and valor becomes 7.5.
								precounitario=c.getValor()/(c.getQtd()==0 ? 1 : c.getQtd());
								c.setQtd(c.getQtd()+1);
								c.setValor(c.getQtd()*precounitario);
							}
							
							// The credit check uses one unit's price. On failure, c has already
							// been changed in memory but is not saved; the reload at the end
							// rebuilds the list from the DB.
							if (!Global.validCardCredit(context,precounitario,Global.getInstance().mesa)) {
								Global.getInstance().MessageDialog(context, R.string.CardCreditLimitReached, R.string.WarningTitle);
							} else {
								DbAdapter.getInstance(context).insertConsumo(c);
							}
								
						} else {
							// The callback clears any selection, selects the new line only in
							// horizontal orientation, saves it, reloads and scrolls the product
							// list to the last row.
							p.toConsumo(context,
								Global.getInstance().mesa,
								Global.getInstance().lugar,
								0,
								false,
								false,
								null,
								null,
								new Produto.OnConsumoBuiltListener() {
									@Override
									public void onConsumoBuilt(Consumo consumo) {
										
										if (!Global.validCardCredit(context,consumo.getValor(),Global.getInstance().mesa)) {
											Global.getInstance().MessageDialog(context, R.string.CardCreditLimitReached, R.string.WarningTitle); return;
										}
										else {
											DbAdapter.getInstance(context).MarkConsumoSelected(0,0);
											if (!Global.isVertical(context))
												consumo.setSelected(1);
											DbAdapter.getInstance(context).insertConsumo(consumo);
											
											Global.getInstance().consumoAdapter.reload(false);
											if (Global.getInstance().productList!=null && Global.getInstance().consumoAdapter!=null && Global.getInstance().consumoAdapter.getCount()>0)							
												Global.getInstance().productList.setSelection(Global.getInstance().consumoAdapter.getCount()-1);
										}
									}

									@Override
									public void onCancel() {
									}
								});
						}												
						
				    } else {
				    	Produto p;
				    	p = DbAdapter.getInstance(context).getProduct(c.getCodigo()); 
				    			
						p.toConsumo(context,
								Global.getInstance().mesa,
								Global.getInstance().lugar,
								0,
								false,
								false,
								null,
								null,
								new Produto.OnConsumoBuiltListener() {
									@Override
									public void onConsumoBuilt(Consumo consumo) {
										if (!Global.validCardCredit(context,consumo.getValor(),Global.getInstance().mesa)) {
											Global.getInstance().MessageDialog(context, R.string.CardCreditLimitReached, R.string.WarningTitle); return;
										}
										else {
											DbAdapter.getInstance(context).MarkConsumoSelected(0,0);
											if (!Global.isVertical(context))
												consumo.setSelected(1);
											DbAdapter.getInstance(context).insertConsumo(consumo);
											
											Global.getInstance().consumoAdapter.reload(false);
											if (Global.getInstance().productList!=null && Global.getInstance().consumoAdapter!=null && Global.getInstance().consumoAdapter.getCount()>0)																
												Global.getInstance().productList.setSelection(Global.getInstance().consumoAdapter.getCount()-1);
										}
									}
									@Override
									public void onCancel() {
									}
								});
				    	
				    }
					     
					// Runs right after the branch above; the toConsumo callbacks do their own
					// reload when the new line is saved.
					Global.getInstance().consumoAdapter.LoadConsumo(Global.getInstance().mesa,Global.getInstance().lugar);
					Global.getInstance().updateCheckoutTotal(context);					
				}
			});	
			
			// Only a new line above quantity 1 loses a unit at the same unit price; for example,
			// quantity 3 with valor 7.5 becomes 2 with valor 5.0. Lines that are not new get an
			// error dialog.
			rmQtd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					    	
			    	if (c.isNovo()==1) {
						if (c.getQtd()>1) {
							double precounitario;
							precounitario=c.getValor()/c.getQtd();
							c.setQtd(c.getQtd()-1);
							c.setValor(precounitario*c.getQtd());
							DbAdapter.getInstance(context).insertConsumo(c);
						}
			    	} else {
						new AlertDialog.Builder(context)
						.setMessage(R.string.PedidoEmProcessamento)
					    .setTitle(R.string.error)
					    .setIcon(android.R.drawable.ic_dialog_alert)
					    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int whichButton) {
					        	dialog.dismiss();
					        }
					    }).show();
					}
					
					Global.getInstance().consumoAdapter.LoadConsumo(Global.getInstance().mesa,Global.getInstance().lugar);									
					Global.getInstance().updateCheckoutTotal(context);
				}
			});	
			
			alterarQtd.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					c.setSelected(1);
					DbAdapter.getInstance(context).MarkConsumoSelected(c.getId(),1);															
					Global.AlterarQtd(context);	
				}
			});
			
			addComment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					c.setSelected(1);
					DbAdapter.getInstance(context).MarkConsumoSelected(c.getId(),1);								
					Global.AddComment(context);
				}
			});	
					
			// Lines with isNovo 2 are not touched, apart from the final reload. Otherwise, a new
			// line with permiteanulacoes 1, or any line with permission 3, may be cancelled;
			// anyone else gets the no-permission message.
			rmProd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean noPermissions = false;
					boolean sendPostOrder = false;

					if (c.isNovo()!=2) {

		        		if ((Global.getInstance().permiteanulacoes == 1 && c.isNovo()==1) || Global.getInstance().getEmp().hasPermission(3)) {
		        			
		        			// A line that is not new needs a reason when reasons exist: picking
		        			// one cancels the line locally and posts the order with that reason's
		        			// codigo. With no reasons, the line is cancelled here and posted with
		        			// reason 0.
		        			if (c.isNovo()==0) {								
		    					final ArrayList<MotivoQuebra> mq = DbAdapter.getInstance(context).getMotivosQuebra();
		    					if (mq!=null  && mq.size()>0) {
		    						final ArrayList<String> tmplist = new ArrayList<String>();
		    						// Reasons with getReposicao() above zero get this code point
		    						// as a prefix.
		    						String repostoSymbol =  new String(Character.toChars(8617));
		    						for (MotivoQuebra m:mq) {
		    							String s;
		    							if (m.getReposicao()>0) {
		    								s=repostoSymbol + " " + m.descricao;
		    							} else {
		    								s=m.descricao;
		    							}
		    							tmplist.add(s);
		    						}
		    						CharSequence[] c2;
		    						c2=(CharSequence[]) tmplist.toArray(new CharSequence[tmplist.size()]);
		    						new AlertDialog.Builder(context)
		    			              .setTitle(R.string.motivo_quebra)
		    			              .setItems(c2, new DialogInterface.OnClickListener() {
		    			                  public void onClick(DialogInterface dialog, int item) {
		    			                		// The item index matches mq, because tmplist was
		    			                		// built from mq in the same order.
		    			                		MotivoQuebra m = (MotivoQuebra) mq.get(item);
		    			                      	// elimina linha 
		    					                DbAdapter.getInstance(context).anularConsumo(c);
		    									
		    					                ((MainActivity)context).postOrder(false,false,2,m.codigo,new Global.OnPostOrderListener() {
													// Requires the adapter's Activity to be
													// MainActivity, or the cast throws. Each stage of
													// the post reloads with delete true, and success
													// reloads again after fetching fresh data.
													@Override
													public void onPostStart() {
														if (Global.getInstance().consumoAdapter!=null) {
											    			Global.getInstance().consumoAdapter.reload(true);											
											        	}	
													}

													@Override
													public void onPostSuccess() {
														((Activity)context).runOnUiThread(new Runnable() {
															@Override
															public void run() {
																
																if (Global.getInstance().consumoAdapter!=null) {
													    			Global.getInstance().consumoAdapter.reload(true);											
													        	}
																
																Global.fetchConsumo(
															    		Global.getInstance().mesa,
															    		Global.getInstance().lugar, 
															    		context,
															    		true,
															    		new Global.OnConsumoFetchedListener() {
																	@Override
																	public void onConsumoFetched() {
																		
																		if (Global.getInstance().consumoAdapter!=null) {
																			Global.getInstance().consumoAdapter.reload(true);											
																		}
																	}
																});
															}
														});
													}

													@Override
													public void onPostError(int errorcode) {
														if (Global.getInstance().consumoAdapter!=null) {
											    			Global.getInstance().consumoAdapter.reload(true);											
											        	}
													}}
												);
		    					                
		    			                	dialog.dismiss();
		    			                  }
		    			              }) 
		    			              .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
		    			                  public void onClick(DialogInterface dialog, int id) {
		    			                	  dialog.dismiss();
		    			                  } }).show();
		    					
		    					return; // não esquecer o return senão o código cai mais abaixo e executa anular e envia listagem
		    				} else {
		    					sendPostOrder = true;    							
		    				}										
		    				
		    			} 

		    			// elimina linha 
		                DbAdapter.getInstance(context).anularConsumo(c);
			        		
			        } else {
		        	
			        	noPermissions = true;
	        	
			        
		        	}
		        }

				// The outcome of the checks above is settled here: a refused line shows the
				// message, a posted cancel sends the order, and every other case just reloads.
				if (noPermissions) {
		        	Global.getInstance().MessageDialog(context, R.string.no_permission, R.string.WarningTitle);					
				} else if (sendPostOrder) {

		            // envia listagem
		            ((MainActivity)context).postOrder(false,false,2,0,new Global.OnPostOrderListener() {
						@Override
						public void onPostStart() {
							if (Global.getInstance().consumoAdapter!=null) {
				    			Global.getInstance().consumoAdapter.reload(true);											
				        	}	
						}

						@Override
						public void onPostSuccess() {
							((Activity)context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									
									if (Global.getInstance().consumoAdapter!=null) {
						    			Global.getInstance().consumoAdapter.reload(true);											
						        	}
									
									Global.fetchConsumo(
								    		Global.getInstance().mesa,
								    		Global.getInstance().lugar, 
								    		context,
								    		true,
								    		new Global.OnConsumoFetchedListener() {
										@Override
										public void onConsumoFetched() {
											
											if (Global.getInstance().consumoAdapter!=null) {
												Global.getInstance().consumoAdapter.reload(true);											
											}
										}
									});
								}
							});
						}

						@Override
						public void onPostError(int errorcode) {
							if (Global.getInstance().consumoAdapter!=null) {
				    			Global.getInstance().consumoAdapter.reload(true);											
				        	}
						}})
					;																												
				} else  if (Global.getInstance().consumoAdapter!=null) {
	    			Global.getInstance().consumoAdapter.reload(true);											
	        	}			
			}});
		}		
	}
}
