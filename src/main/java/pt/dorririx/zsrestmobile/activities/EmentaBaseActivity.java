/*
 * Base screen for a digital menu, giving each subclass shared chrome: translated button labels, a
 * cached banner, a throttled waiter call, an offline overlay, an idle timeout, a slide-in
 * notification and single-instance dialogs. onCreate reads preferences and decodes the cached
 * images, onResume registers for connection changes and starts the idle timer, and onPause undoes
 * both. Every touch restarts a 90 second timer that ends in the subclass's idleTime, while open
 * dialogs pause it. acceptBill runs on a TaskExecutor worker, may block on a UI confirmation for
 * Swiss cash rounding, and reports through the onAcceptedBill hook on the main thread.
 */
package pt.dorririx.zsrestmobile.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceManager;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.api.ConsumoComunicator;
import pt.dorririx.zsrestmobile.api.ResponseMessage;
import pt.dorririx.zsrestmobile.api.SessionComunicator;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.ServerConnectionChecker;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;

/**
 * Subclasses supply idleTime and may override the empty onConsumoFetched and onAcceptedBill hooks
 * that fetchConsumo and acceptBill call.
 */
public abstract class EmentaBaseActivity extends LanguagePackActivity implements ServerConnectionChecker.ConnectionListener {

	/**
	 * Callback for the listener overload of showMessage; it runs from the dialog's dismiss
	 * listener, so any way of closing the dialog triggers it.
	 */
	public interface OnFinishListener {
		void onFinish();
	}
	/**
	 * Minimum gap, in milliseconds (30 s), between two waiter calls; setWaiterButton compares it
	 * with Global.lastMessage.
	 */
	public static final long SEND_MESSAGE_DELAY = 30000L;
	/**
	 * Static, so one progress dialog is shared by every activity of this type; showProgress and
	 * hideProgress replace and clear it.
	 */
	public static AppCompatDialog pd;
	public String id_country;
	/**
	 * Posted 90 s after the last restartIdleTimer call; any exception from the subclass's idleTime
	 * is swallowed so the main looper keeps running.
	 */
	Runnable idleRunnable = () -> {
		try {
			Logger.log("IdleTimer", "Idle time limit reached");

			idleTime();
		} catch (Exception ignored) {
		}
	};
	public SharedPreferences prefs;
	public Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Translated offline text, resolved once in onCreate because getTraducaoGeral reads the
	 * database.
	 */
	private String noNetworkMessage;
	/**
	 * Loaded from the prefEmentaReadOnly preference; when true, connection changes are not
	 * listened for and fetchConsumo skips the server fetch.
	 */
	protected boolean readOnlyMode;
	/**
	 * Set by slideDown and cleared by slideUp, so dismissNotification slides the notification out
	 * only once per showing.
	 */
	private boolean notificationDismissing = false;
	/**
	 * The one dialog this screen tracks; each new dialog first dismisses the previous one through
	 * dismissCurrentDialog.
	 */
	public AlertDialog currentDialog;

	/**
	 * Kept as a field so showNotification can remove the exact pending instance before posting a
	 * new one.
	 */
	Runnable dismissNotificationRunnable = this::dismissNotification;

	public static void showProgress(Context context) {

		// Clearing first leaves pd null, so the block below creates a new dialog on every call
		// instead of reusing one tied to another context.
		hideProgress();
		try {
			if (pd == null) {
				pd = new AppCompatDialog(context);
				pd.setCancelable(false);
				pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
				RelativeLayout progbar = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.loading_layout, null);
				pd.setContentView(progbar);
				// A transparent background leaves only the loading layout visible.
				Objects.requireNonNull(pd.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
				pd.show();
			}
		} catch (Exception ignored) {
		}
	}

	public static void hideProgress() {

		try {
			// When no dialog exists pd is null, the call throws, and the exception is swallowed;
			// pd ends up null in every case.
			pd.dismiss();
		} catch (Exception ignored) {
		}
		pd = null;
	}

	protected abstract void idleTime();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Forward transition; onPause sets the mirrored pair for the way back.
		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        id_country = getIntent().getStringExtra("id_country");
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

		readOnlyMode = prefs.getBoolean("prefEmentaReadOnly", false);

		noNetworkMessage = getTraducaoGeral("ementaoffline", getString(R.string.ementa_no_internet_title));

		// Images are decoded once and cached in Global; later screens skip decoding while the
		// cache is filled, and an empty preference leaves the cache null.
		if (Global.getInstance().logotipo == null) {
			String t = prefs.getString("logotipo", "");
			if (!t.isEmpty()) {
				byte[] decodedString = Base64.decode(t, Base64.DEFAULT);
				Global.getInstance().logotipo = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			}
		}
		if (Global.getInstance().banner == null) {
			String t = prefs.getString("banner", "");
			if (!t.isEmpty()) {
				byte[] decodedString = Base64.decode(t, Base64.DEFAULT);
				Global.getInstance().banner = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			}
		}

		
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {

			@Override
			public void handleOnBackPressed() {
				// Back only finishes the screen while the server is reachable; when offline the
				// press is consumed and nothing happens.
				if (ServerConnectionChecker.isConnected())
					finishAfterTransition();   // Voltar atrás
					}
				});
	}

	/**
	 * Every helper looks views up by id and skips any that are absent, so this fills labels,
	 * banner and waiter button only once a layout holding those ids is set.
	 */
	public void initializeBaseViews() {
        setBottomPanel();
        setBanner();
	    setWaiterButton();
    }

	public void restartIdleTimer() {
	    stopIdleTimer();
		// 90000 ms means the idle callback fires after 90 s without a touch, dialog close or other
		// restart; stopping first keeps at most one pending.
		mainHandler.postDelayed(idleRunnable, 90000L);

		Logger.log("IdleTimer", "Timer started");
	}

    public void stopIdleTimer() {
	    Logger.log("IdleTimer", "Timer stopped");

        mainHandler.removeCallbacks(idleRunnable);
    }

	protected void applyInsetsToBanner() {
		final View root = findViewById(R.id.root);

		ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) -> {
			// System bars and display cutout are combined so content avoids both, for example a
			// notch on the top edge.
			Insets insets = windowInsets.getInsets(
					WindowInsetsCompat.Type.systemBars() |
							WindowInsetsCompat.Type.displayCutout()
			);

			// Apply side and bottom insets to the root layout
			v.setPadding(insets.left, v.getPaddingTop(), insets.right, insets.bottom);

			// Apply top inset to the banner (e.g. View with ID "digitalMenuBanner")
			final View banner = findViewById(R.id.digitalMenuBanner);
			banner.setPadding(
					banner.getPaddingLeft(),
					insets.top,
					banner.getPaddingRight(),
					banner.getPaddingBottom()
			);

			// Consuming the insets stops child views from applying the same padding again.
			return WindowInsetsCompat.CONSUMED;
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

        // Resets the overlay to hidden on each resume; the checker then reports the real state
        // through the listener.
        onConnectionStatusChanged(true);
		
		if (!readOnlyMode) {
			// Registration here is paired with removal in onPause, so only the visible screen
			// reacts to connection changes.
			ServerConnectionChecker.addConnectionListener(this);
		}
        restartIdleTimer();
    }

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();

        hideKeyboard();

		// Sets the reverse slide, from the left, for the screen that comes next.
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);	
		
		if (!readOnlyMode) {
			ServerConnectionChecker.removeConnectionListener(this);
		}

        stopIdleTimer();
		
		// Hidden without animation so a half-shown notification is not left on screen when
		// returning.
		View insert = findViewById(R.id.insertNotification);

		if (insert != null) {
			insert.clearAnimation();
			insert.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onConnectionStatusChanged(boolean isConnected) {
		View view = findViewById(R.id.noNetworkLayout);

		if (view != null) {
			if (isConnected) {
				view.setVisibility(View.GONE);
			} else {
				// Without a country id the translated text is skipped and the layout's default
				// title stays.
				if (id_country != null && !id_country.isEmpty()) {
					TextView txt = view.findViewById(R.id.fragment_no_internet_title);

					if (txt != null)
						txt.setText(noNetworkMessage);
				}
				view.setVisibility(View.VISIBLE);
                // The idle timer stops while offline so idleTime cannot fire behind the overlay;
                // the next touch restarts it.
                stopIdleTimer();
			}
		}
	}

    public String getTraducaoGeral(String token, String def) {
        // Looks the token up for the current country; def is returned by the adapter when no
        // translation is found, for example "Sair" for the exit button.
        return DbAdapter.getInstance(this).getTraducaoGeral(id_country, token, def);
    }

	public void setBanner() {
		final ImageView imageView = findViewById(R.id.bannerImage);

		if (imageView != null && Global.getInstance().banner != null )
			imageView.setImageBitmap(Global.getInstance().banner);
	}

	/**
	 * Each label is set only when this layout contains that id, so one method serves screens with
	 * different bottom panels.
	 */
	public void setBottomPanel() {
        Button btn = findViewById(R.id.buttonExit);
        if (btn != null)
            btn.setText(getTraducaoGeral("sair", "Sair"));
        btn = findViewById(R.id.buttonBack);
        if (btn != null)
            btn.setText(getTraducaoGeral("voltar", "Voltar"));
        btn = findViewById(R.id.buttonPartialBill);
        if (btn != null)
            btn.setText(getTraducaoGeral("divisaoconta", "Divisão de Conta"));
        btn = findViewById(R.id.buttonNext);
        if (btn != null)
            btn.setText(getTraducaoGeral("seguinte", "Seguinte"));
        btn = findViewById(R.id.buttonFinish);
        if (btn != null)
            btn.setText(getTraducaoGeral("finalizar", "Finalizar"));
        btn = findViewById(R.id.buttonCancel);
        if (btn != null)
            btn.setText(getTraducaoGeral("cancel", "Cancelar"));
        btn = findViewById(R.id.buttonAddProd);
        if (btn != null)
            btn.setText(getTraducaoGeral("addproduto", "Adicionar produto"));

        TextView txt = findViewById(R.id.backText);
        if (txt != null)
            txt.setText(getTraducaoGeral("voltar", "Voltar"));
        txt = findViewById(R.id.pedidosText);
        if (txt != null)
            txt.setText(getTraducaoGeral("pedidos", "Pedidos"));
        txt = findViewById(R.id.contaText);
        if (txt != null)
            txt.setText(getTraducaoGeral("fecharconta", "Fechar Conta"));

    }

	public void hideWaiterButton() {
        View view = findViewById(R.id.requestEmp);
        if (view != null)
            view.setVisibility(View.GONE);
    }

	public void setWaiterButton() {
		View view = findViewById(R.id.requestEmp);

		if (view != null) {
			// Shows the button only when more than 30 s have passed since the last call; for
			// example 12 s after a call it stays hidden until this method runs again after the
			// gap.
			if (System.currentTimeMillis() - Global.lastMessage > SEND_MESSAGE_DELAY) {
				TextView textView = view.findViewById(R.id.callWaiterText);
				textView.setText(
						DbAdapter.getInstance(this).getTraducaoGeral(id_country, "pedirajuda", getString(R.string.requestEmp))
				);
				view.setVisibility(View.VISIBLE);
				view.setOnClickListener((View v) -> {
					// Without an employee in Global the click does nothing.
					if (Global.getInstance().getEmp() != null) {
						showWaiterDialog();
						stopIdleTimer();
					}
				});
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	public void sendMessage(Context context, String msg) {
		// Stamped before the request starts, so the button hides at once and the throttle holds
		// even if the send fails.
		Global.lastMessage = System.currentTimeMillis();
		setWaiterButton();

        new AsyncTask<Void, Void, Void>() {

			ResponseMessage resultado;

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Void doInBackground(Void... params) {
				// Runs on TaskExecutor.EXECUTOR, off the main thread; the response is held only in
				// this task.
				resultado = SessionComunicator.getInstance().sendMessage(context, 0, msg);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
			}
        }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);	
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch, consumed or not, pushes the idle deadline back by 90 s.
		restartIdleTimer();
		return super.dispatchTouchEvent(ev);
	}

	public void slideUp(View view) {
		notificationDismissing = false;
		view.clearAnimation();
		view.setVisibility(View.VISIBLE);
		// Starts one view height below its place and moves up to it over 400 ms; fill-after keeps
		// it at the end position.
		TranslateAnimation animation = new TranslateAnimation(
				0.0f, 0.0f,
				view.getHeight(), 0.0f);
		animation.setDuration(400);
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}

	public void slideDown(View view){
		notificationDismissing = true;
		view.clearAnimation();
		// The view is marked invisible first, and the 400 ms animation still draws it sliding down
		// by its own height; without fill-after it stays hidden at the end.
		view.setVisibility(View.INVISIBLE);
		TranslateAnimation animation = new TranslateAnimation(
				0.0f, 0.0f,
				0.0f, view.getHeight());
		animation.setDuration(400);
		animation.setFillAfter(false);
		view.startAnimation(animation);
	}

	public void showNotification(String notification) {
	    TextView va = findViewById(R.id.insertNotification);

		if (va != null) {
            va.setText(notification);
            slideUp(va);
            // Replacing the pending dismissal gives each new message a full 1250 ms on screen.
            mainHandler.removeCallbacks(dismissNotificationRunnable);
            mainHandler.postDelayed(dismissNotificationRunnable, 1250L);
        }
	}

	public void dismissNotification() {
		// Skips a second slide-out while one is already running or done.
		if (!notificationDismissing) {
            mainHandler.removeCallbacks(dismissNotificationRunnable);

			View view = findViewById(R.id.insertNotification);

            if (view != null) {
                slideDown(view);
            }
        }
    }

    public void dismissCurrentDialog(View view) {
		if (currentDialog != null && currentDialog.isShowing()) {
			try {
				currentDialog.dismiss();
			} catch (Exception ignored) {}
		}
		// Runs even when no dialog was open, because the dialog methods stop the timer and rely on
		// this to start it again.
		restartIdleTimer();
    }

	public void showWaiterDialog() {
	    // The timer stays stopped while the confirmation is open; either button goes through
	    // dismissCurrentDialog, which restarts it.
	    stopIdleTimer();
	    dismissCurrentDialog(null);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflater.inflate(R.layout.digital_menu_waiter_confirm, null);

		TextView title = v.findViewById(R.id.waiter_confirm_title);
		TextView descriptionField = v.findViewById(R.id.waiter_confirm_description);
		// The dialog layout reuses the buttonNext and buttonCancel ids, looked up inside the
		// inflated view rather than the activity.
		TextView btnConfirm = v.findViewById(R.id.buttonNext);
        TextView btnCancel = v.findViewById(R.id.buttonCancel);

        btnConfirm.setOnClickListener(this::confirmCallWaiter);
        btnCancel.setOnClickListener(this::dismissCurrentDialog);

        btnConfirm.setText(getTraducaoGeral("ok", getString(R.string.ok)));
        btnCancel.setText(getTraducaoGeral("cancel", getString(R.string.cancel)));
        title.setText(getTraducaoGeral("confirm", getString(R.string.confirmacao)));
        descriptionField.setText(getTraducaoGeral("ajudamsg", getString(R.string.requestEmpMsg)));

		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme);

		builder.setView(v);
		builder.setCancelable(true);
		
		// The show call is handed to ExtensionsKt.launchOnResumed, and the result is stored in
		// currentDialog so later calls can close it.
		ExtensionsKt.launchOnResumed(this, () -> {
			try {
				currentDialog = builder.show();
			} catch (Exception ignored) {}
			return Unit.INSTANCE;
		});
    }

    public void confirmCallWaiter(View view) {
        dismissCurrentDialog(view);

        // The request goes out only when an employee is set in Global; the text includes the table
        // from Global.mesa and the employee name.
        if (Global.getInstance().getEmp() != null) {
            sendMessage(this, "Ementa Digital\r\n\r\nFoi solicitada assistência do empregado.\r\n\r\nMesa: " + Global.getInstance().mesa + "\r\nEmpregado: " + Global.getInstance().getEmp().getNome_empregado());
            showNotification(getTraducaoGeral("confirmajuda", getString(R.string.confirmRequestHelp)));
            restartIdleTimer();
        }

        // Called after sendMessage has stamped lastMessage, so the button hides for the next 30 s.
        setWaiterButton();
    }

	public void showMessage(String title, String description) {
        // Same pattern as the waiter dialog: timer stopped, previous dialog closed, result stored
        // in currentDialog.
        stopIdleTimer();
        dismissCurrentDialog(null);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflater.inflate(R.layout.digital_menu_message_dialog, null);

		TextView titleField = v.findViewById(R.id.dialog_confirm_title);
		TextView descriptionField = v.findViewById(R.id.dialog_confirm_description);
		TextView btnOK = v.findViewById(R.id.buttonOK);

        btnOK.setOnClickListener(this::dismissCurrentDialog);

        btnOK.setText(getTraducaoGeral("ok", getString(R.string.ok)));

		titleField.setText(title);
		descriptionField.setText(description);

		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme);

		builder.setView(v);
		builder.setCancelable(true);

		ExtensionsKt.launchOnResumed(this, () -> {
			try {
				currentDialog = builder.show();
			} catch (Exception ignored) {}
			return Unit.INSTANCE;
		});
	}
	
	public void showMessage(String title, String description, OnFinishListener listener) {
		// Uses the translated "ok" token, or the app's ok string as fallback, as the button label.
		showMessage(title, description, getTraducaoGeral("ok", getString(R.string.ok)), listener);
	}
	
	public void showMessage(String title, String description, String buttonLabel, OnFinishListener listener) {
		stopIdleTimer();
        dismissCurrentDialog(null);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflater.inflate(R.layout.digital_menu_message_dialog, null);

		TextView titleField = v.findViewById(R.id.dialog_confirm_title);
		TextView descriptionField = v.findViewById(R.id.dialog_confirm_description);
		TextView btnOK = v.findViewById(R.id.buttonOK);
	
        btnOK.setText(buttonLabel);
		// The button dismisses the dialog; the listener then runs once, from the dismiss
		// listener.
		btnOK.setOnClickListener(this::dismissCurrentDialog);

		titleField.setText(title);
		descriptionField.setText(description);

		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme);

		builder.setView(v);
		builder.setCancelable(true);
	
		// Because the dialog is cancelable, back or an outside touch also dismisses it, and each
		// path ends in listener.onFinish.
		builder.setOnDismissListener(dialog -> listener.onFinish());

		// A finishing activity does not show the dialog, so the listener does not run.
		if (!isFinishing()) {
			ExtensionsKt.launchOnResumed(this, () -> {
				try{
					currentDialog = builder.show();
				} catch (Exception ignored) {}
				return Unit.INSTANCE;
			});
		}
	}

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View v = getCurrentFocus();
            // With no focused view a fresh View is used; its window token is null.
            if (v == null) {
                v = new View(this);
            }
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

	public boolean hasConsumo(boolean pending) {
        // Pending mode counts only items with id_preconfirmacao 0; for example ids [5, 0] give
        // true and [5, 7] give false, while non-pending mode is true for any non-empty list.
        List<Consumo> lc = DbAdapter.getInstance(this).getCurrentConsumoToDisplay(false, false);
        if (pending) {
            for (Consumo c : lc) {
                if (c.getId_preconfirmacao() == 0) {
                    return true;
                }
            }
            return false;
        } else {
            return !lc.isEmpty();
        }
    }

	public void fetchConsumo() {
		// The server fetch runs only when menu approval is on (value 1) and writing is allowed;
		// otherwise the hook is called at once.
		if (Global.getInstance().AprovacaoEmenta == 1 && !readOnlyMode) {
			// The fetch runs as a TaskExecutor task and onConsumoFetched is passed as its
			// completion callback.
			TaskExecutor.submitTask(() -> Global.doFetchConsumo(this, Global.getInstance().mesa, Global.getInstance().lugar), this::onConsumoFetched);
		} else {
			onConsumoFetched();
		}
	}

	public void onConsumoFetched() {
	}

	public void onAcceptedBill(boolean success, boolean payment) {
	}

	public void acceptBill(String cliVat, String cliNifVat, int tipoDoc, int pagContado, double valor, double valorPago, String numMobile, String noTroco, ArrayList<Consumo> alc, String codCartao, String notas, int pessoas) {

		// The progress dialog stays up until hideProgress runs as the completion callback of the
		// task below.
		showProgress(this);

		TaskExecutor.submitTask(() -> {
			double finalValue = valor;
			ConsumoComunicator.ProcessarContaResponse swissRoundingError = null;

			// Rounding applies only to cash payments when Global.countryCode is CH, ignoring case.
			if (usesSwissCashRounding(tipoDoc)) {
				ConsumoComunicator.ApplySwissRoundingResponse roundingResponse = ConsumoComunicator.getInstance().applySwissRounding(this, Global.getInstance().mesa, Global.getInstance().lugar);

				if (!isSuccessResponse(roundingResponse)) {
					swissRoundingError = new ConsumoComunicator.ProcessarContaResponse();
					swissRoundingError.setError(
							roundingResponse != null && roundingResponse.getError() != null && !roundingResponse.getError().isEmpty()
									? roundingResponse.getError()
									: getString(R.string.ProcessaContaMsgError));
					// A failed rounding call becomes a bill error: the server's message or the
					// default text, and its error code, or 500 when there was no response.
					swissRoundingError.setErrorcode(roundingResponse != null ? roundingResponse.getErrorcode() : 500);
				} else {
					// Prompts only when rounding changed the total by more than 0.001, for example
					// 12.33 rounded to 12.35.
					if (swissRoundingError == null && Math.abs(roundingResponse.getRoundedTotal() - roundingResponse.getOriginalTotal()) > 0.001) {
						// Wait for the user to confirm the rounded total on the UI thread
						CountDownLatch dialogLatch = new CountDownLatch(1);
						// Starts true, so a dialog that fails to show counts the latch down and
						// the bill goes on as if the user had continued.
						boolean[] continueSelected = new boolean[] {true};
						runOnUiThread(() -> {
							try {
								new android.app.AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
										.setTitle(R.string.SwissRoundingTitle)
										.setMessage(getString(R.string.SwissRoundingConfirmation, Global.getValorStr(roundingResponse.getRoundedTotal())))
										.setCancelable(false)
										.setPositiveButton(R.string.continuar, (dialog, which) -> {
											continueSelected[0] = true;
											dialogLatch.countDown();
										})
										.setNegativeButton(R.string.no, (dialog, which) -> {
											continueSelected[0] = false;
											dialogLatch.countDown();
										})
										.show();
							} catch (Exception e) {
								Logger.w(e);
								dialogLatch.countDown();
							}
						});

						try {
							// The worker blocks until a button or a show failure counts down;
							// after an interrupt it goes on with the current choice.
							dialogLatch.await();
						} catch (InterruptedException e) {
							Logger.w(e);
						}

						if (!continueSelected[0]) {
							// Declining reverts the rounding on the server and refreshes the local
							// items; error code -2 then skips submission and onAcceptedBill gets
							// false.
							ConsumoComunicator.getInstance().revertSwissRounding(this, Global.getInstance().mesa, Global.getInstance().lugar);
							Global.doFetchConsumo(this, Global.getInstance().mesa, Global.getInstance().lugar);

							swissRoundingError = new ConsumoComunicator.ProcessarContaResponse();
							swissRoundingError.setErrorcode(-2);
						} else {
							finalValue = roundingResponse.getRoundedTotal();
						}
					}

					if (swissRoundingError == null) {
						// Items returned by the rounding call are saved locally; without them the
						// items are fetched again.
						ArrayList<Consumo> updatedConsumo = roundingResponse.getConsumo();
						if (updatedConsumo != null) {
							Global.saveConsumo(this, Global.getInstance().mesa, Global.getInstance().lugar, updatedConsumo);
						} else {
							Global.doFetchConsumo(this, Global.getInstance().mesa, Global.getInstance().lugar);
						}
					}
				}
			}

			String cliente = "";
			// The VAT number wins; otherwise the other number is sent with an "@" prefix.
			if (cliVat != null && !cliVat.isEmpty()) {
				cliente = cliVat;
			} else if (cliNifVat != null && !cliNifVat.isEmpty()) {
				cliente = "@" + cliNifVat;
			}
			// True only when a client is set and cliNifVat is filled, for example cliVat "123"
			// plus cliNifVat "X" sends cliente "123" with flag 1.
			boolean contaComDescontoSemIva = !cliente.isEmpty() && cliNifVat != null && !cliNifVat.isEmpty();

			ConsumoComunicator.ProcessarContaResponse processarContaResponse = swissRoundingError;

			// Nothing is submitted after a rounding error or when alc is null or empty.
			if (processarContaResponse == null && alc != null && !alc.isEmpty()) {
					processarContaResponse = ConsumoComunicator.getInstance().aceitarContaParcial(this, cliente, cliNifVat, contaComDescontoSemIva ? 1 : 0, tipoDoc, Global.getInstance().mesa, Global.getInstance().lugar, pagContado, 1, finalValue, valorPago, numMobile, noTroco, alc, codCartao, notas, pessoas);
			}

			// With no response (empty alc and no error) onAcceptedBill is not called; only the
			// progress dialog is hidden.
			if (processarContaResponse != null) {
				ConsumoComunicator.ProcessarContaResponse finalProcessarContaResponse = processarContaResponse;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// Posted to the main looper so the subclass hook can touch views; success
						// means error code 0 and payment means pagContado is 1.
						onAcceptedBill(finalProcessarContaResponse.getErrorcode() == 0, pagContado == 1);
					}
				});
			}
		}, EmentaBaseActivity::hideProgress);
	}

	private boolean usesSwissCashRounding(int tipoDoc) {
		return tipoDoc == PaymentType.DINHEIRO.code && Global.getInstance().countryCode.equalsIgnoreCase("CH");
	}

	private boolean isSuccessResponse(ResponseMessage response) {
		// Success needs a response, error code 0 and an empty or null error text; any one failing
		// counts as failure.
		return response != null && response.getErrorcode() == 0 && (response.getError() == null || response.getError().isEmpty());
	}

}
