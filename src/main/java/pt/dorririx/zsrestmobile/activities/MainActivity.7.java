package pt.dorririx.zsrestmobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.fragments.PedidoRapidoFragment;
import pt.dorririx.zsrestmobile.adapters.ConsumoListAdapter;
import pt.dorririx.zsrestmobile.adapters.ProductsListener;
import pt.dorririx.zsrestmobile.common.ReadByCamera;
import pt.dorririx.zsrestmobile.entidades.Cartao;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.RequestsHandler;
import pt.dorririx.zsrestmobile.helpers.ServerConnectionChecker;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;
import pt.dorririx.zsrestmobile.helpers.localbroadcast.ScanQRCodeLocalBroadcast;
import pt.dorririx.zsrestmobile.integrations.nfc.NfcReaderInterface;
import pt.dorririx.zsrestmobile.integrations.nfc.NfcReaderInterfaceImpl;

public class MainActivity extends Hilt_MainActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, ServerConnectionChecker.ConnectionListener, ProductsListener {
    public ConsumoListAdapter consumoListAdapter;
    ProgressDialog pd;
    SharedPreferences prefs;
    /**
     * Single-slot holder for the scan receiver, so the lambdas and unregisterLocalBroadcast share
     * one slot. At most one receiver is registered at a time, because every new one is preceded by
     * unregisterLocalBroadcast.
     */
    private final ScanQRCodeLocalBroadcast[] lbr = { null };
    private AlertDialog cardInputDialog = null;
    private final NfcReaderInterface nfcReader = NfcReaderInterfaceImpl.INSTANCE;

    /**
     * Picks a card to work on. If zone 100 is not visible, table selection is used instead.
     * Otherwise the current table is released and its lock cleared, and the order is posted. The
     * card number is then read by QR scan, number picker or recording prompt, depending on
     * preferences and TipoGravacaoCartoes. Does nothing while no employee is set.
     */
    private void selectCard() {
        if (Global.getInstance().getEmp() == null) {
            return;
        }

        if (!Global.getInstance().getEmp().isZonaVisible(100)) {
            doSelectMesa(false, false);
            return;
        }

        // Locked here. Each branch below is responsible for unlocking, either directly or through
        // the picker or dialog callbacks.
        lockLayout(); 
        Global.libertarMesa(this, () -> {
            Global.setTableLock(this, 0, 0, null);

            postOrder(false, true, 0, 0, null);

            boolean default_value = getResources().getBoolean(R.bool.default_pref_read_card_by_qr_code_enabled);
            boolean readQRCodeOnCard = prefs.getBoolean(getString(R.string.pref_key_read_qr_code_on_card), default_value);
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
            if(readQRCodeOnCard){
                Intent intent = new Intent(this, BarcodeScannerActivity.class);
                // Drop any receiver still registered from an earlier scan before replacing lbr[0].
                // Otherwise the old one would leak and a single scan result would be handled
                // twice.
                unregisterLocalBroadcast(lbm);
                lbr[0] = new ScanQRCodeLocalBroadcast(text -> {
                    // Unregister first, so a repeated BROADCAST_SCAN_RESULT cannot load the card a
                    // second time.
                    unregisterLocalBroadcast(lbm);
                    if(text != null && !text.isEmpty()) {
                        if(Global.getInstance().TipoGravacaoCartoes == 0){
                            try {
                                // Parsed as a double and then truncated, so a scanned "42.0" or
                                // "42.7" both load card 42. Non-numeric text ends up in the catch
                                // below.
                                loadCard((int) Double.parseDouble(text));
                            }catch (NumberFormatException e){
                                UIToolkit.toast(MainActivity.this, R.string.invalid_number);
                                Logger.w(e);
                            }
                        }else if(Global.getInstance().TipoGravacaoCartoes == 1){
                            loadCardByGravacao(text);
                        }
                    }
                });
                // Register before starting the scanner, so the result broadcast cannot arrive
                // before a receiver is listening.
                lbm.registerReceiver(lbr[0], new IntentFilter("BROADCAST_SCAN_RESULT"));
                // Tells BarcodeScannerActivity to report its result through a local broadcast on
                // this same action name.
                intent.putExtra("BROADCAST_SCAN_RESULT", true);
                startActivity(intent);
                // The layout is unlocked at once here. The scan result is handled later by the
                // receiver, whether or not a scan arrives.
                unlockLayout();
                return;
            }

            default_value = getResources().getBoolean(R.bool.default_pref_read_card_by_camera_enabled);
            boolean readByCamera = prefs.getBoolean(getString(R.string.pref_key_read_card_by_camera), default_value);
            if(Global.getInstance().TipoGravacaoCartoes == 0) {
                NumberPickerDialogFragment.Companion.show(this,
                        getString(R.string.SelectCard),
                        0.0,
                        1,
                        "",
                        false,
                        true,
                        false,
                        true,
                        ReadByCamera.fromBoolean(readByCamera),
                        new OnNumberSetCallback() {
                            @Override
                            public void onNumberSet(double number) {
                                MainActivity.this.loadCard((int) number);
                                MainActivity.this.unlockLayout();
                                ViewPager2 viewPager = findViewById(R.id.pager);
                                if (viewPager != null) {
                                    int pos = viewPager.getCurrentItem();
                                    // "f" plus the position is the tag ViewPager2's
                                    // FragmentStateAdapter gives its fragments. This finds the
                                    // fragment currently on screen.
                                    String tag = "f" + pos;
                                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
                                    if (fragment instanceof pt.dorririx.zsrestmobile.activities.fragments.PedidoRapidoFragment) {
                                        // Calling onResume by hand lets PedidoRapidoFragment
                                        // refresh after the picker closes, because the picker
                                        // dialog does not pause it.
                                        fragment.onResume();
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {
                                MainActivity.this.unlockLayout();
                                ViewPager2 viewPager = findViewById(R.id.pager);
                                if (viewPager != null) {
                                    int pos = viewPager.getCurrentItem();
                                    String tag = "f" + pos;
                                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
                                    if (fragment instanceof pt.dorririx.zsrestmobile.activities.fragments.PedidoRapidoFragment) {
                                        fragment.onResume();
                                    }
                                }
                            }
                        }
                );
            }else if(Global.getInstance().TipoGravacaoCartoes == 1){
                pedirGravacaoCartao(readByCamera, buffer ->{
                    if(buffer != null && !buffer.isEmpty()){
                        loadCardByGravacao(buffer);
                    }
                });
            }else{
                // A recording type other than 0 or 1 has no input path, so only the lock is
                // released.
                unlockLayout();
            }
        });
    }

    /**
     * Asks for a card recording (gravacao) by typed text, NFC read or, when readByCamera is set, a
     * camera scan. The listener can be called with "" on cancel or on error, so callers must
     * ignore empty text. Only one prompt dialog exists at a time. It is shown only once the
     * activity is resumed.
     */
    public void pedirGravacaoCartao(boolean readByCamera, MainActivity.TextPromptListener listener){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                .setTitle(getString(R.string.dialog_card_gravacao))
                .setCancelable(false);

        LayoutInflater li = LayoutInflater.from(this);
        View v = li.inflate(R.layout.edittext_with_button, null);

        final EditText textEdit = v.findViewById(R.id.editTextCard);
        textEdit.requestFocus();

        textEdit.setOnEditorActionListener((v1, id, event) -> {
            if(id == EditorInfo.IME_ACTION_DONE) {
                try {
                    String gravacao = textEdit.getText().toString();
                    listener.onSetText(gravacao);
                } catch (Exception e) {
                    listener.onSetText("");
                }
                return true;
            }
            return false;
        });

        // A fresh token per prompt, so stopReader in the dismiss listener releases only this
        // prompt's NFC registration.
        Object owner = new Object();
        nfcReader.startReader(this, owner, gravacao ->{
            try{
                // cardInputDialog may still be null or already gone when an NFC read arrives, so
                // the failure is swallowed. Dismissing also triggers the cleanup in the dismiss
                // listener.
                cardInputDialog.dismiss();
            }catch (Exception ignored){}
            try {
                listener.onSetText(gravacao);
            } catch (Exception e) {
                listener.onSetText("");
            }
            ExtensionsKt.playOKSound(this);
        });

        AppCompatImageButton btnRead = v.findViewById(R.id.buttonCard);
        btnRead.setVisibility(readByCamera ? View.VISIBLE : View.GONE);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
        if(readByCamera) {
            Intent intent = new Intent(this, BarcodeScannerActivity.class);
            btnRead.setOnClickListener(v1 -> {
                // Same single-receiver rule as in selectCard: remove the previous one before a new
                // scan.
                unregisterLocalBroadcast(lbm);
                // kept in lbr so that unregisterLocalBroadcast can remove it again
                lbr[0] = new ScanQRCodeLocalBroadcast(text -> {
                    unregisterLocalBroadcast(lbm);
                    if(text != null && !text.isEmpty()){
                        listener.onSetText(text);
                        try {
                            cardInputDialog.dismiss();
                        }catch (Exception ignored){}
                    }
                });
                lbm.registerReceiver(lbr[0], new IntentFilter("BROADCAST_SCAN_RESULT"));
                intent.putExtra("BROADCAST_SCAN_RESULT", true);
                startActivity(intent);
            });
        }

        alertDialogBuilder.setView(v);

        alertDialogBuilder
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    try {
                        String gravacao = textEdit.getText().toString();
                        listener.onSetText(gravacao);
                    } catch (Exception e) {
                        listener.onSetText("");
                    }
                }).setNegativeButton(R.string.cancel,
                (dialog, id) -> {
                    try {
                        dialog.dismiss();
                    }catch (Exception ignored){}
                    listener.onSetText("");
                });

        // Every way out of the prompt goes through here. It stops NFC, removes the scan receiver
        // and unlocks the layout, so none of these may be moved out of this listener.
        alertDialogBuilder.setOnDismissListener(dialog ->{
            nfcReader.stopReader(this, owner);
            unregisterLocalBroadcast(lbm);
            unlockLayout();
        });
        try {
            // Close a prompt that is still open before replacing the field. Its dismiss listener
            // still runs, so its NFC owner and receiver are released too.
            if (cardInputDialog != null && cardInputDialog.isShowing()) {
                Logger.w("cardInputDialog is showing");
                cardInputDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        cardInputDialog = alertDialogBuilder.create();
        // Makes the soft keyboard show with the dialog, so the card can be typed straight away.
        cardInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Deferred until the activity is resumed, because showing a dialog while the activity is
        // stopped can fail.
        ExtensionsKt.launchOnResumed(this, () ->{
           try {
               cardInputDialog.show();
           }catch (Exception ignored){}
            return Unit.INSTANCE;
        });
    }

    /**
     * Removes the current scan receiver, if any, and clears the slot. If unregistering throws, the
     * slot is left unchanged and the error is only logged.
     */
    private void unregisterLocalBroadcast(LocalBroadcastManager lbm) {
        ScanQRCodeLocalBroadcast ele = lbr[0];
        if (ele != null) {
            try {
                lbm.unregisterReceiver(ele);
                lbr[0] = null;
            } catch (Exception e) {
                Logger.w(e);
            }
        }
    }

    public interface TextPromptListener { void onSetText(String s); }

    /**
     * Needs permission 65. Cancels every displayed line of the current table and seat except those
     * with isNovo() == 2, then posts with mode 2. The list is reloaded at each stage so the
     * cancellations show before the server replies.
     */
    private void clearConsumo() {
        if(!Global.getInstance().empHasPermission(65)){
            Global.getInstance().messageDialog(this, R.string.no_permission, R.string.WarningTitle);
            return;
        }

        List<Consumo> actualConsumo = DbAdapter.getInstance(MainActivity.this)
                .getConsumoToDisplay(Global.getInstance().mesa, Global.getInstance().lugar, false, false);

        for (Consumo consumo : actualConsumo) {
            if(consumo.isNovo() != 2) {
                DbAdapter.getInstance(MainActivity.this).anularConsumo(consumo);
            }
        }

        postOrder(false, true, 2, 0, new RequestsHandler.OnPostOrderListener() {
            @Override
            public void onPostStart() {
                consumoListAdapter.reload();
            }
            @Override
            public void onPostSuccess() {
                // onPostSuccess may be called off the main thread, so the adapter reload runs on
                // the UI thread.
                runOnUiThread(() ->{
                    consumoListAdapter.reload();
                    Global.fetchCurrentConsumo(MainActivity.this, true, () -> {
                        consumoListAdapter.reload();
                    });
                });
            }

            @Override
            public void onPostError(int errorCode, String message) {
                consumoListAdapter.reload();
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
        consumoListAdapter.reload();
    }

    /**
     * Needs permission 46. It refuses when there is no consumption, or when new lines have not yet
     * been sent. Otherwise it refreshes from the server and opens SelectProdutos for request 5004.
     * Every early exit unlocks the layout through its dialog callback.
     */
    private void transferirConsumo() {

        lockLayout();
        if (!Global.getInstance().empHasPermission(46)) {
            Global.getInstance().messageDialog(this, R.string.no_permission, R.string.WarningTitle, done -> {
                unlockLayout();
            });
            return;
        }

        List<Consumo> leftConSel = DbAdapter.getInstance(this).getCurrentConsumoToDisplay(false,false);
        if (leftConSel.isEmpty()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                    .setMessage(R.string.SemConsumo)
                    .setTitle(R.string.error)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        try {
                            dialog.dismiss();
                        }catch (Exception ignored){}
                        unlockLayout();
                    });
            ExtensionsKt.launchOnResumed(this, () ->{
                try {
                    alertDialogBuilder.show();
                }catch (Exception ignored){}
                return Unit.INSTANCE;
            });
            return;
        } else if (DbAdapter.getInstance(this).hasNewConsumo(Global.getInstance().mesa, Global.getInstance().lugar)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                    .setMessage(R.string.NeedToSend)
                    .setTitle(R.string.error)
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.ok,
                            (dialog, which) -> {
                                try {
                                    dialog.dismiss();
                                }catch (Exception ignored){}
                                unlockLayout();
                            });
            ExtensionsKt.launchOnResumed(this, () ->{
                try {
                    alertDialogBuilder.show();
                }catch (Exception ignored){}
                return Unit.INSTANCE;
            });
            return;
        } else {
            Global.fetchCurrentConsumo(this, false, () ->{
                reloadUI();

                Intent i = new Intent(MainActivity.this, SelectProdutos.class);
                i.putExtra("mesa", Global.getInstance().mesa);
                i.putExtra("lugar", Global.getInstance().lugar);
                startActivityForResult(i, 5004);
            });
        }
    }

    /**
     * Needs permission 28. After a refresh it gathers lines with impstatus 2 or suspended
     * complements into selectOrig. SelectProdutos, request 5006, is opened only if that list is
     * non-empty. The layout is unlocked either way.
     */
    private void pedirConsumoSuspenso() {
        lockLayout();
        if (!Global.getInstance().empHasPermission(28)) {
            Global.getInstance().messageDialog(this, R.string.no_permission, R.string.WarningTitle, done -> {
                unlockLayout();
            });
            return;
        }

        List<Consumo> currConSel = DbAdapter.getInstance(this).getCurrentConsumoToDisplay(false, false);

        if (currConSel.isEmpty()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                    .setMessage(R.string.SemConsumo)
                    .setTitle(R.string.error)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        try {
                            dialog.dismiss();
                        }catch (Exception ignored){}
                        unlockLayout();
                    });
            ExtensionsKt.launchOnResumed(this, () -> {
                try {
                    alertDialogBuilder.show();
                }catch (Exception ignored){}
                return Unit.INSTANCE;
            });
            return;
        } else if (DbAdapter.getInstance(this).hasNewConsumo(Global.getInstance().mesa, Global.getInstance().lugar)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                    .setMessage(R.string.NeedToSend)
                    .setTitle(R.string.error)
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.ok,
                            (dialog, which) -> {
                                try {
                                    dialog.dismiss();
                                } catch (Exception ignored) {
                                }
                                unlockLayout();
                            });

            ExtensionsKt.launchOnResumed(this, () -> {
                try {
                    alertDialogBuilder.show();
                } catch (Exception ignored) {
                }
                return Unit.INSTANCE;
            });
            return;

        } else {
            Global.fetchCurrentConsumo(this, false, () -> {
                reloadUI();

                List<Consumo> fetchedConSel = DbAdapter.getInstance(this).getCurrentConsumoToDisplay(false, false);

                ArrayList<Consumo> leftConsumoSelected = new ArrayList<>();
                for (Consumo s : fetchedConSel) {
                    // A line is taken when it is itself suspended or has suspended complements.
                    // Its complements are then added separately by addComplementaresSuspensos.
                    if ((s.getImpstatus() == 2) || (Global.checkComplementaresSuspended(s.getComplementares()))) {
                        leftConsumoSelected.add(s);
                    }
                    if ((s.getComplementares() != null) && (!s.getComplementares().isEmpty())) {
                        Global.addComplementaresSuspensos(s, s.getComplementares(), leftConsumoSelected, 1);
                    }
                }

                Global.getInstance().selectOrig = leftConsumoSelected;
                Global.getInstance().selectDest = new ArrayList<>();

                if (!Global.getInstance().selectOrig.isEmpty()) {
                    Intent i = new Intent(MainActivity.this, SelectProdutos.class);
                    i.putExtra("loadFromOrig", true);
                    i.putExtra("showPrecos", false);
                    i.putExtra("allowQtdChange", false);
                    i.putExtra("mesa", Global.getInstance().mesa);
                    i.putExtra("lugar", Global.getInstance().lugar);
                    startActivityForResult(i, 5006);
                }
                unlockLayout();
            });
        }
    }

    /**
     * Requests the lines the user picked as suspended for the current table and seat, then
     * reloads. A null or empty list sends nothing.
     */
    public void doPedirConsumoSuspenso(ArrayList<Consumo> destConsumo){
        if((destConsumo == null) || destConsumo.isEmpty()){
            return;
        }
        Global.pedirSuspensos(this, destConsumo, Global.getInstance().mesa, Global.getInstance().lugar, message ->{
            Global.fetchCurrentConsumo(this, false, this::reloadUI);
        });
    }

    private void fetchCardConsumo(int cardId){
        // card consumption is kept under table number cardId + 2000
        int tblnum = 2000 + cardId;
        // Seat 0 is used for card consumption. The card record is read only after the fetch
        // completes.
        Global.fetchConsumo(tblnum, 0, this,false, () -> {

            Cartao cartao = DbAdapter.getInstance(this).getCartao(cardId);

            if (cartao == null) {
                return;
            }

            // The card becomes the current table only if prepago is 2 or less, and it is active
            // (estado 1) or inactive while activarcartoes is 1. Any other state only shows a
            // message, and the table stays as it was.
            if(cartao.getPrepago() <= 2 && ((cartao.getEstado() == 0 && Global.getInstance().activarcartoes == 1) || cartao.getEstado() == 1)){
                Global.getInstance().setMesa(tblnum);
                Global.getInstance().lugar = 0;
                Global.getInstance().pessoas = 0;
            }else if(cartao.getPrepago() > 2) {
                Global.getInstance().messageDialog(this, R.string.CardCannotUse, R.string.WarningTitle);
            }else if(cartao.getEstado() == 0) {
                Global.getInstance().messageDialog(this, R.string.CardNotActive, R.string.WarningTitle);
            }else if(cartao.getEstado() == 2) {
                Global.getInstance().messageDialog(this,
                        getString(R.string.CardBlocked) + " " + cartao.getData() + "\n" +
                                getString(R.string.CancelledReason) + " " + cartao.getMotivo()
                        , R.string.WarningTitle);
            }else if(cartao.getEstado() == 3) {
                Global.getInstance().messageDialog(this,
                        getString(R.string.CardCancelled) + " " + cartao.getData() + "\n" +
                                getString(R.string.CancelledReason) + " " + cartao.getMotivo(),
                        R.string.WarningTitle);
            }else if(cartao.getEstado() == 4){
                Global.getInstance().messageDialog(this, R.string.CardPago, R.string.WarningTitle);
            }else if(cartao.getEstado() == 5){
                Global.getInstance().messageDialog(this, R.string.CardNotPaid, R.string.WarningTitle);
            }

            //se houver consumo minimo neste cartão
            Global.updateCartaoConsumoMinimo(this, cartao, tblnum, 0);
            reloadUI();
        });
    }

    /**
     * Finds the table linked to the card's group. If there is none (0), the user picks a table,
     * which is accepted only if it belongs to no group yet (group 0).
     */
    private void setTableGroupCard(int cardId){
        pd = new ProgressDialog(this, R.style.AppCompatDialogTheme_NoTitle);
        pd.setMessage(getString(R.string.ProcessingMsg) + "...");
        pd.setCancelable(false);
        pd.setIndeterminate(true);
        pd.show();
        // The progress dialog is closed before the picker may appear, so the two never overlap.
        Global.getTableNumberFromGrupo(this, cardId, tableNumber ->{
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }catch (Exception ignored){}

            if(tableNumber == 0){
                NumberPickerDialogFragment.Companion.show(this,
                        getString(R.string.SelectTable),
                        0.0,
                        1,
                        "",
                        false,
                        true,
                        number -> {
                            int tblNumber = (int) number;
                            Global.getTableGroupFromTable(this, tblNumber, grupoNumber -> {
                                if(grupoNumber == 0){
                                    instantiateTableFromCodigo(tblNumber, false, cardId);
                                }else{
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                                            .setMessage(R.string.TableGroupAlreadySet)
                                            .setTitle(R.string.error)
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                                try {
                                                    dialog.dismiss();
                                                }catch (Exception ignored){}
                                            });
                                    ExtensionsKt.launchOnResumed(this, () ->{
                                        try {
                                            alertDialogBuilder.show();
                                        }catch (Exception ignored){}
                                        return Unit.INSTANCE;
                                    });
                                }
                            });
                        }
                );
            }else{
                instantiateTableFromCodigo(tableNumber, false, cardId);
            }
        });
    }

    private void setTableCartaoAssociado(int cartaoId){
        pd = new ProgressDialog(this, R.style.AppCompatDialogTheme_NoTitle);
        pd.setMessage(getString(R.string.ProcessingMsg) + "...");
        pd.setCancelable(false);
        pd.setIndeterminate(true);
        pd.show();
        // When the lookup returns 0, the progress dialog stays open while the table is picked, and
        // closes only after the association is saved.
        Global.getTableNumberFromCartoesAssociados(this, cartaoId, tableNumber ->{
            if(tableNumber == 0){
                NumberPickerDialogFragment.Companion.show(this,
                        getString(R.string.SelectTable),
                        0.0,
                        1,
                        "",
                        false,
                        true,
                        number -> {
                            int tblNumber = (int) number;
                            Global.setTableCartaoAssociado(this, tblNumber, cartaoId, () ->{
                                try {
                                    if (pd != null && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                }catch (Exception ignored){}

                                fetchCardConsumo(cartaoId);
                            } );
                        }
                );
            }else{
                try {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }catch (Exception ignored){}

                fetchCardConsumo(cartaoId);
            }
        });
    }

    /**
     * Removes the card's table association, then reloads the screen.
     */
    private void deleteTableCartaoAssociado(int cartaoId){
        pd = new ProgressDialog(this, R.style.AppCompatDialogTheme_NoTitle);
        pd.setMessage(getString(R.string.ProcessingMsg) + "...");
        pd.setCancelable(false);
        pd.setIndeterminate(true);
        pd.show();
        Global.deleteTableCartaoAssociado(this, cartaoId, () -> {
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }catch (Exception ignored){}

            reloadUI();
        });
    }
}
