package pt.dorririx.zsrestmobile.activities;

import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.shehabic.droppy.DroppyMenuPopup;
import com.shehabic.droppy.animations.DroppyFadeInAnimation;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.fragments.ConsumoFragmentViewModel;
import pt.dorririx.zsrestmobile.activities.views.FamiliaView;
import pt.dorririx.zsrestmobile.activities.views.HorizontalListView;
import pt.dorririx.zsrestmobile.activities.views.ViewPagerPosition;
import pt.dorririx.zsrestmobile.adapters.ConsumoListAdapter;
import pt.dorririx.zsrestmobile.adapters.ConsumoListConfig;
import pt.dorririx.zsrestmobile.adapters.ConsumoOptionsController;
import pt.dorririx.zsrestmobile.adapters.FamiliasAdapter;
import pt.dorririx.zsrestmobile.adapters.ProductsListener;
import pt.dorririx.zsrestmobile.adapters.ProdutosAdapter;
import pt.dorririx.zsrestmobile.adapters.SectionsPagerAdapter;
import pt.dorririx.zsrestmobile.adapters.SubFamiliasAdapter;
import pt.dorririx.zsrestmobile.api.SessionComunicator;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.Familia;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.GlobalCaixa;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.NumberExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.RequestsHandler;
import pt.dorririx.zsrestmobile.helpers.ServerConnectionChecker;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;
import pt.dorririx.zsrestmobile.integrations.display.LCDWriter;

public class MainActivity extends Hilt_MainActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, ServerConnectionChecker.ConnectionListener, ProductsListener {

    private MaterialToolbar toolbar;
	private GridView gridViewProdutos;

    public RecyclerView recyclerConsumo;
    public ConsumoListAdapter consumoListAdapter;
    private ConsumoFragmentViewModel consumoViewModel;
    private ConsumoOptionsController optionsController;
    private MenuItem itemClearConsumo;
    private MenuItem itemTransferir;

    SharedPreferences prefs;

	/**
	 * tipoPedido picks the request: 0 sends everything, 1 sends the order, 2 sends a cancellation
	 * carrying motivoQuebraID. Any other value sends nothing, yet the spinner is still reset and
	 * retornarMesa is still honoured.
	 */
	public void postOrder(boolean retornarMesa, boolean silent, int tipoPedido, int motivoQuebraID, RequestsHandler.OnPostOrderListener listener)
	{
        SessionComunicator.TopStatus.Status status = GlobalCaixa.getInstance().getStatus();
		// Only a status of 4 or no status at all lets an order go out; a cancellation (tipoPedido
		// 2) skips this check and is sent whatever the status is.
		if ((status == null || status.getValue() == 4) || tipoPedido == 2)
		{
			// Nothing is sent unless the current table and seat have new consumption, so an empty
			// order never reaches the server.
			if (DbAdapter.getInstance(this).hasNewConsumo(Global.getInstance().mesa, Global.getInstance().lugar))
			{
				if (tipoPedido == 1)
					RequestsHandler.sendPedido(Global.getInstance().mesa,
							Global.getInstance().lugar,this, listener);
				if (tipoPedido == 2)
					RequestsHandler.sendAnulacao(Global.getInstance().mesa,
							Global.getInstance().lugar, motivoQuebraID, this, listener);
				if (tipoPedido == 0)
					RequestsHandler.sendAll(Global.getInstance().mesa,
							Global.getInstance().lugar,this, listener);

                Global.resetOrdemSpinner();
				if(retornarMesa)
					gotoBalcaoOrMesa();
			} else
			{
				if (!silent) Global.getInstance().messageDialog(this, R.string.no_consumo, R.string.error_error);
				// Error code 2 means there was nothing to send. The listener may be null, and the
				// callback is posted to the UI thread.
				if (listener != null) runOnUiThread(() -> listener.onPostError(2,""));
			}
		} else
		{
			if (!silent) {
                GlobalCaixa.ErroDiaMsg(this, status.getValue(), new GlobalCaixa.DialogListener() {
                    @Override
                    public void onOkClick() {
                        // Unlike the other branches, this one has no null check, so a non-silent
                        // call must pass a listener.
                        listener.onPostError(3, "");
                    }

                    @Override
                    public void onRetryClick() {
                        // Retry first fetches the current consumption again and then repeats the
                        // post with silent forced to false, so a refusal on retry shows the dialog
                        // once more.
                        Global.fetchCurrentConsumo(MainActivity.this,false,() -> postOrder(retornarMesa, false, tipoPedido, motivoQuebraID, listener));
                    }
                });
            } else {
			    // Error code 1 is the silent form of the status refusal. Code 3 is sent once the
			    // user acknowledges the status dialog.
			    if (listener != null) runOnUiThread(() -> listener.onPostError(1,""));
            }
		}
	}

	/**
	 * Rebuilds the screen for the current table and seat. It creates new shared adapters in
	 * Global, then wires either the phone pager layout or the tablet layout, and finally refreshes
	 * the LCD, the totals and the settings. Any exception is logged and not rethrown, so a failure
	 * can leave the screen partly built.
	 */
	public void reloadUI()
	{
		try
		{


			View view = findViewById(R.id.selectBalcao);

            Operator emp = Global.getInstance().getEmp();

			if (view!=null) {
                // The counter button is hidden when counter sales are off or the operator cannot
                // see zone 0. The button preference below can hide it again but can never show it.
                if (prefs.getInt("vendabalcao", 0) == 0 || (emp != null && !emp.isZonaVisible(0))) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }

			    if (!prefs.getBoolean("prefEnableBalcaoButton",true))
					view.setVisibility(View.GONE);

                view.setOnClickListener(v -> selectBalcao());
            }

            view = findViewById(R.id.selectCard);


            if (view!=null) {
                // Zone 100 controls the card button in the same way that zone 0 controls the
                // counter button.
                if ((emp != null && !emp.isZonaVisible(100)) || !prefs.getBoolean("prefButtonCards", true)) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }

                view.setOnClickListener(v -> selectCard());
            }

            view = findViewById(R.id.selectTable);
            if (view!=null) {
                if (!prefs.getBoolean("prefEnableTablesButton", true)) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }

                view.setOnClickListener(view1 -> {
                    // The button stays disabled and the layout stays locked until doSelectMesa
                    // calls back, which stops a second table picker from opening on a double tap.
                    view1.setEnabled(false);
                    lockLayout();
                    doSelectMesa(false, true, v -> {
                        view1.setEnabled(true);
                        unlockLayout();
                    });
                });
            }

            // The options controller and view model are created only once and kept across reloads.
            // The list adapter below is built again each time for the current table and seat.
            if (optionsController == null) {
                boolean shouldCheckoutToMesas = prefs.getBoolean(getString(R.string.pref_key_goto_mesas), getResources().getBoolean(R.bool.default_pref_goto_mesas));
                if (consumoViewModel == null) consumoViewModel = new ViewModelProvider(this).get(ConsumoFragmentViewModel.class);
                optionsController = new ConsumoOptionsController(this, shouldCheckoutToMesas, consumoViewModel);
            }

            ConsumoListConfig config = new ConsumoListConfig(Global.getInstance().mesa, Global.getInstance().lugar);
            consumoListAdapter = new ConsumoListAdapter(this, optionsController, config, consumoViewModel);

            Global.getInstance().consumoListAdapter = consumoListAdapter;
            // These adapters are stored in Global, where other screens read them, so they must be
            // assigned before the pager or the lists are given their adapters.
            Global.getInstance().familiasAdapter = new FamiliasAdapter(this, Global.getInstance().mesa);
            Global.getInstance().subfamiliasAdapter = new SubFamiliasAdapter();
            Global.getInstance().produtoAdapter = new ProdutosAdapter(this, this);

            boolean fastPayMode = prefs.getBoolean(getString(R.string.pref_key_fast_pay_mode), getResources().getBoolean(R.bool.default_pref_fast_pay_mode));
            Global.getInstance().produtoAdapter.updateFastMode(fastPayMode);

            if(toolbar != null) {
                toolbar.setTitle(Global.getInstance().HomeTitle);
            }
            Global.getInstance().btMesaInfo = (TextView) findViewById(R.id.InfoMesa);
			// Vertical orientation uses the pager with three sections. Otherwise the tablet layout
			// shows families, products and consumption side by side.
			if (Global.isVertical(this))
			{

				invalidateOptionsMenu();

				SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), getLifecycle());

				Global.getInstance().FamiliasTitle = getString(R.string.title_section1);
				// HomeTitle is reset to the default section title here, so any family title set
				// earlier is dropped by a reload in this layout.
				Global.getInstance().HomeTitle = getString(R.string.title_section2);
				Global.getInstance().ConsumoTitle = getString(R.string.title_section3);


				Global.getInstance().mViewPager = (ViewPager2) findViewById(R.id.pager);

				if (Global.getInstance().mViewPager != null)
				{

					Global.getInstance().mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback()
					{
						@Override
						public void onPageSelected(int position)
						{
							if (toolbar != null)
							{
                                // Page 1 takes its title from HomeTitle, which may name a family.
                                // The back arrow shows only while that title differs from the
                                // default one.
                                toolbar.setTitle(getString(getPageTitle(position)));
                                if(position == 1) {
                                    toolbar.setTitle(Global.getInstance().HomeTitle);
                                    // This compares references and not the text of the strings.
                                    // The title is only treated as the default while it is that
                                    // same object.
                                    if(toolbar.getTitle() != getString(R.string.title_section2)) {
                                        MainActivity.this.showBackNavigationIcon();
                                    } else {
                                        MainActivity.this.hideNavigationIcon();
                                    }
                                }
							}

                            if (itemClearConsumo != null && itemTransferir != null) {
                                // The clear and transfer menu items belong to the consumption
                                // page, which is page 2.
                                if (position == 2) {
                                    itemClearConsumo.setVisible(true);
                                    itemTransferir.setVisible(true);
                                } else {
                                    itemClearConsumo.setVisible(false);
                                    itemTransferir.setVisible(false);
                                }
                            }

						}

						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
						{
							// The pager is redrawn on every scroll frame.
							if (Global.getInstance().mViewPager != null) Global.getInstance().mViewPager.invalidate();
						}
					});

					Global.getInstance().mViewPager.setAdapter(mSectionsPagerAdapter);

				}


                Global.getInstance().familiasAdapter.notifyDataSetChanged();
                Global.getInstance().produtoAdapter.notifyDataSetChanged();
                consumoListAdapter.reload();
                mSectionsPagerAdapter.notifyDataSetChanged();

				if (Global.getInstance().mViewPager != null)
				{
                    // Insert mode "0" opens on the product grid. Any other value opens on the PLU
                    // keypad.
                    if (prefs.getString("prefInsertMode", "0").equals("0"))
                        Global.getInstance().mViewPager.setCurrentItem(ViewPagerPosition.GridProdutos.position, true);
                    else
                        Global.getInstance().mViewPager.setCurrentItem(ViewPagerPosition.PLUKeyboard.position, true);
                }

			} else
			{
                invalidateOptionsMenu();

                Global.setupOrdemPedidoSpinner(this,findViewById(android.R.id.content).getRootView());

                DroppyMenuPopup.Builder droppyBuilder = new DroppyMenuPopup.Builder(this, findViewById(R.id.menu_consumo));

                int menuId = R.menu.options_consumo_menu;
                // Brazil gets its own consumption options menu.
                if (Global.getInstance().countryCode.equalsIgnoreCase("BR"))
                    menuId = R.menu.options_consumo_menu_br;

                droppyBuilder.fromMenu(menuId)
                        .triggerOnAnchorClick(true)
                        .setOnClick((clickedView, id) -> {
                            if (id == R.id.consumo_comentarios) {
                                Consumo consumo = consumoViewModel.getSelectedConsumo();
                                if (consumo == null) {
                                    UIToolkit.toast(this, R.string.select_item);
                                    return;
                                }
                                optionsController.onAddComment(consumo, consumoViewModel.getSelectedPosition());
                            } else if (id == R.id.consumo_clear) {
                                clearConsumo();
                            } else if (id == R.id.consumo_transferir) {
                                transferirConsumo();
                            } else if (id == R.id.pedir_suspensos) {
                                pedirConsumoSuspenso();
                            } else if (id == R.id.editar_menu) {
                                Consumo consumo = consumoViewModel.getSelectedConsumo();
                                if (consumo == null) {
                                    UIToolkit.toast(this, R.string.select_item);
                                    return;
                                }
                                optionsController.onEditMenu(consumo, consumoViewModel.getSelectedPosition());
                            } else if(id == R.id.taxa_servico) {
                                Global.showTaxaServicoForm(this,null);
                            }

                        })
                        .setPopupAnimation(new DroppyFadeInAnimation())
                        .build();

                Global.getInstance().btTotal = (Button) findViewById(R.id.button_checkout_tablet);
                View familiasList = findViewById(R.id.listViewFamilias);
                View subfamiliasList = findViewById(R.id.listViewSubFamilias);
				gridViewProdutos = (GridView) findViewById(R.id.gridViewProdutos);

                // A column count of 0 or less, which is also the default, falls back to the count
                // in the resources. A value that is not a number throws, and the outer catch then
                // skips the rest of the setup.
                int numColumns = Integer.parseInt(prefs.getString(getString(R.string.pref_key_num_columns), "0"));

                if (numColumns <= 0) {
                    numColumns = getResources().getInteger(R.integer.default_grid_num_columns);
                }

                if (gridViewProdutos != null) {
                    gridViewProdutos.setNumColumns(numColumns);
                }


                if (familiasList instanceof HorizontalListView) {
					((HorizontalListView) familiasList).setAdapter(Global.getInstance().familiasAdapter);
					((HorizontalListView) familiasList).setOnItemClickListener((parent, itemView, position, id) -> {

                        FamiliaView fam = ((FamiliaView) itemView);
                        Global.getInstance().familiasAdapter.setSelected(fam.getFamilia().getCodigo());

                        // The subfamily strip is shown only when the family has subfamilies. It is
                        // invalidated before it is loaded so that old entries are not drawn.
                        if (!fam.getFamilia().getSubfamilias().isEmpty()) {
                            subfamiliasList.setVisibility(View.VISIBLE);
                            Global.getInstance().subfamiliasAdapter.notifyDataSetInvalidated();
                            Global.getInstance().subfamiliasAdapter.loadSubFamilias(fam.getFamilia());
                        } else {
                            subfamiliasList.setVisibility(View.GONE);
                        }

                        // Subfamily code 0 loads every product in the family.
                        Global.getInstance().produtoAdapter.LoadProdutos(fam.getFamilia().getCodigo(), 0);

                        Global.getInstance().HomeTitle = fam.getFamilia().getDescricao();

                        showBackNavigationIcon();

                        if (toolbar != null) {
                            toolbar.setTitle(Global.getInstance().HomeTitle);
                        }

                        // If the layout has no product grid, this throws inside the click handler.
                        gridViewProdutos.invalidate();
                    });
					Global.getInstance().familiasAdapter.notifyDataSetChanged();
				}

				if (subfamiliasList instanceof HorizontalListView) {
					((HorizontalListView) subfamiliasList).setAdapter(Global.getInstance().subfamiliasAdapter);
					((HorizontalListView) subfamiliasList).setOnItemClickListener((parent, itemView, position, id) -> {
                        final Familia.SubFamilia subFamilia = Global.getInstance().subfamiliasAdapter.getItem(position);

                        // The family is looked up again by the code stored on the subfamily. If
                        // the lookup returns null, this throws.
                        Familia familia = DbAdapter.getInstance(this).getFamilia(subFamilia.getFamilia());

                        Global.getInstance().produtoAdapter.LoadProdutos(familia.getCodigo(),subFamilia.getCodigo());

                        // The title becomes "Family > Subfamily", for example "Drinks > Wines".
                        Global.getInstance().HomeTitle = familia.getDescricao() + " > " + subFamilia.getDescricao();

                        showBackNavigationIcon();

                        if (toolbar != null) {
                            toolbar.setTitle(Global.getInstance().HomeTitle);
                        }

                        gridViewProdutos.invalidate();
                    });
					Global.getInstance().subfamiliasAdapter.notifyDataSetChanged();
				}


                try
                {
                    Global.getInstance().refreshConsumoLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
                    SwipeRefreshLayout refreshConsumoLayout = Global.getInstance().refreshConsumoLayout;
                    if (refreshConsumoLayout != null)
                    {
                        refreshConsumoLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
                        // Refreshing is reset here so that a spinner left over from an earlier
                        // layout is not left running.
                        refreshConsumoLayout.setRefreshing(false);
                        refreshConsumoLayout.setOnRefreshListener(() -> Global.fetchCurrentConsumo(this, true, () -> {
                            refreshConsumoLayout.setRefreshing(false);
                        }));
                    }


                    recyclerConsumo = (RecyclerView) findViewById(R.id.recycler_consumo);

                    if(recyclerConsumo != null) {
                        recyclerConsumo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                        recyclerConsumo.setAdapter(consumoListAdapter);
                    }

                    consumoListAdapter.reload();


                    view = findViewById(R.id.selectOrdemPedido);

                    if (view != null) {
                        // Course ordering is offered only when the menu system is set to 1.
                        if (Global.getInstance().getSistemaMenus() != 1)
                            view.setVisibility(View.GONE);
                        else
                            view.setVisibility(View.VISIBLE);

                        view.setOnClickListener(v -> {
                            Consumo consumo = consumoViewModel.getSelectedConsumo();
                            if (consumo != null) {
                                optionsController.onSelectOrdemPedido(consumo);
                            } else {
                                UIToolkit.toast(this, R.string.select_item);
                            }
                        });
                    }

                    view = findViewById(R.id.addQtd1);

                    if (view != null) {
                        view.setOnClickListener(v -> {
                            Consumo consumo = consumoViewModel.getSelectedConsumo();
                            if (consumo != null) {
                                optionsController.onAddQtd(consumo, consumoViewModel.getSelectedPosition(), 1d);
                            } else {
                                UIToolkit.toast(this, R.string.select_item);
                            }
                        });
                    }

                    view = findViewById(R.id.rmProd);

                    if (view != null) {
                        view.setOnClickListener(v -> {
                            Consumo consumo = consumoViewModel.getSelectedConsumo();
                            if (consumo != null) {
                                optionsController.onRemoveProduct(consumo, consumoViewModel.getSelectedPosition());
                            } else {
                                UIToolkit.toast(this, R.string.select_item);
                            }
                        });
                    }

                    view = findViewById(R.id.alterarQtd);

                    if (view != null) {
                        view.setOnClickListener(v -> {
                            Consumo consumo = consumoViewModel.getSelectedConsumo();
                            if (consumo != null) {
                                optionsController.onChangeQtd(consumo, consumoViewModel.getSelectedPosition());
                            } else {
                                UIToolkit.toast(this, R.string.select_item);
                            }
                        });
                    }

                    view = findViewById(R.id.rmQtd1);

                    if (view != null) {
                        view.setOnClickListener(v -> {
                            Consumo consumo = consumoViewModel.getSelectedConsumo();
                            if (consumo != null) {
                                optionsController.onLessOne(consumo, consumoViewModel.getSelectedPosition());
                            } else {
                                UIToolkit.toast(this, R.string.select_item);
                            }
                        });
                    }

                    view = findViewById(R.id.CheckoutBtn);

                    if (view != null) {
                        view.setOnClickListener(view1 -> {
                           optionsController.onClickToSendOrder();
                        });
                    }

                } catch (Exception e)
                    {
                        Logger.e(e);
                    }




				// This runs in its own try block, so a failure while wiring the consumption list
				// does not stop the product grid from being set up.
				try
				{
					if (subfamiliasList != null)
					{
						subfamiliasList.setVisibility(View.GONE);
					}

					if (gridViewProdutos != null)
					{
						gridViewProdutos.setAdapter(Global.getInstance().produtoAdapter);
						gridViewProdutos.setOnScrollListener(new AbsListView.OnScrollListener()
						{

							@Override
							public void onScrollStateChanged(AbsListView view, int scrollState)
							{

							}

							@Override
							public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
							{
								// load the next page once the last item becomes visible
								if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0)
								{
									Global.getInstance().produtoAdapter.LoadMoreProducts();
								}
							}
						});
					}

				} catch (Exception ex)
				{
					Logger.e(ex);
				}

			}
            LCDWriter.clearLCD(this);
            LCDWriter.writeLCDDesc(this, Global.getMesaLongDescription(this, Global.getInstance().mesa, Global.getInstance().lugar));
            Global.getInstance().updateCheckoutTotal(this);
			Global.getInstance().loadVariableSettings(this);
			refreshSubContasIndicator();
		} catch (Exception e)
		{
			Logger.e(e);
		}

	}

    /**
     * Maps each pager position to a section title. Positions outside 0 to 3 get the empty string.
     */
    private int getPageTitle(int position) {
        switch (position) {
            case 0:
                return R.string.title_section1;

            case 1:
                return  R.string.title_section2;

            case 2:
                return R.string.title_section3;

            case 3:
                return R.string.title_section4;

            default:
                return R.string.empty;
        }
    }


    private void selectBalcao() {
        // When the operator cannot see zone 0, the table picker opens instead.
        if (!Global.getInstance().getEmp().isZonaVisible(0)) {
            doSelectMesa(false, false);

        } else {
            // The current table is released first, and everything after that runs in the callback.
            Global.libertarMesa(this, () -> {

                Global.setTableLock(MainActivity.this, 0,0,null);
                // Before switching, a silent send-all posts any pending consumption for the old
                // table.
                postOrder(false, true, 0,0, null);

                int posto = prefs.getInt("numposto", 1);
                int terminal = NumberExtensionsKt.toIntOrDefault(prefs.getString("prefTerminal","1"),1);

                // counter sales use a table number derived from the station and terminal
                Global.getInstance().setMesa(1000 + posto * 10 + terminal);
                Global.getInstance().lugar = 0;
                Global.getInstance().pessoas = 0;
                // The table must be set before the reload, because the adapters are built for
                // Global.mesa. The consumption is fetched afterwards to fill them.
                MainActivity.this.reloadUI();

                Global.fetchCurrentConsumo(MainActivity.this, true, null);

            });

        }
    }

}
