/*
 * Shows a modal numeric keypad that builds a number key by key and passes the result, with the
 * caller's mode, to an OnMyNumberSetListener. The constructors store the settings and normalize
 * the initial value. onCreate binds the keys, shows that value and, if asked, starts two card
 * readers; a read looks up a card and confirms its number. The digit, dot, clear and backspace
 * keys all edit one shared string, currentNumber, guided by the cursor fields inUnitPosition and
 * inDecimalPosition. The sign key flips a separate negative flag, and onKey routes hardware keys
 * to the same buttons. When a product is given, setupFab offers its nonzero extra prices as
 * one-tap choices.
 */
package pt.dorririx.zsrestmobile.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.gordonwong.materialsheetfab.MaterialSheetFab;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.views.Fab;
import pt.dorririx.zsrestmobile.entidades.Cartao;
import pt.dorririx.zsrestmobile.entidades.Produto;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;

/**
 * The dialog is its own click and key listener, so every on-screen button and hardware key ends up
 * in onClick.
 */
public class NumberPickerDialog extends AppCompatDialog implements View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * Receives the confirmed value, both from the OK key and from a price picked in the sheet.
     */
    private OnMyNumberSetListener mListener;

    /**
     * Working value as a dot-separated string, for example "012.500". Digit insertion keeps
     * leading zeros in it, and only the display is reformatted.
     */
    private String currentNumber;

    private TextView txt_input;
    private Button btn_0;
    private Button btn_1;
    private Button btn_2;
    private Button btn_3;
    private Button btn_4;
    private Button btn_5;
    private Button btn_6;
    private Button btn_7;
    private Button btn_8;
    private Button btn_9;
    private Button btn_clear;
    private Button btn_del;
    private Button btn_dot;
    private Button btn_ok;
    private Button btn_cancel;

    /**
     * True until the first key press, which clears the initial value before acting, so typing
     * replaces the value instead of extending it.
     */
    private boolean isFirstEdit;
    /**
     * The sign is applied only when displaying. It starts true only for a negative initial value
     * when negatives are allowed.
     */
    private boolean negative = false;
    private boolean allowNegative = false;
    private boolean allowClose = true;

    /**
     * Any value above 0 selects integer entry: the dot key is hidden and only the integer part is
     * shown and returned.
     */
    private int mode;
    /**
     * -1 while integer digits are typed. Otherwise it is the next decimal slot to fill, from 0 to
     * casas_decimais, where casas_decimais means every slot is filled.
     */
    private int inDecimalPosition = -1;
    /**
     * Any value above -1 lets digits go in before the dot. -1 stops integer entry once every
     * decimal is filled.
     */
    private int inUnitPosition = 0;
    /**
     * Number of decimal places kept in currentNumber and shown by format.
     */
    private int casas_decimais = 3;
    private boolean allowZero = true;

    private String initNumber;
    private String symbol;
    /**
     * Turns on card reading, and also makes OK return the displayed text without stripping the
     * symbol.
     */
    private boolean readMsr = false;

    Context context;

    public interface OnMyNumberSetListener {
        void onNumberSet(String number, int mode);
    }

    public NumberPickerDialog(Context context, OnMyNumberSetListener mListener, String initValue, int mode, String symbol, boolean allowNegative, boolean allowClose, boolean allowZero, boolean readMsr) {
        this(context, mListener, initValue, mode, symbol, allowNegative, allowClose, allowZero, readMsr, 3);
    }

    /**
     * produto is set after the delegated constructor returns, which is still before onCreate runs,
     * so setupFab sees it.
     */
    public NumberPickerDialog(Context context, OnMyNumberSetListener mListener, String initValue, int mode, String symbol, boolean allowNegative, boolean allowClose, boolean allowZero, boolean readMsr, Produto produto) {
        this(context, mListener, initValue, mode, symbol, allowNegative, allowClose, allowZero, readMsr);
        this.produto = produto;
    }

    /**
     * Shorthand with zero allowed and no card reading; through the chain the decimals default to
     * 3.
     */
    public NumberPickerDialog(Context context, OnMyNumberSetListener mListener, String initValue, int mode, String symbol, boolean allowNegative, boolean allowClose) {
        this(context, mListener, initValue, mode, symbol, allowNegative, allowClose, true, false);
    }

    public NumberPickerDialog(Context context, OnMyNumberSetListener mListener, String initValue, int mode, String symbol, boolean allowNegative, boolean allowClose, boolean allowZero) {
        this(context, mListener, initValue, mode, symbol, allowNegative, allowClose, allowZero, false);
    }

    public NumberPickerDialog(Context context, OnMyNumberSetListener mListener, String initValue, int mode, String symbol, boolean allowNegative, boolean allowClose, boolean allowZero, boolean readMsr, int casas_decimais) {
        super(context, R.style.AppCompatDialogTheme);
        this.context = context;
        this.mListener = mListener;
        this.initNumber = initValue;
        this.mode = mode;
        this.symbol = symbol;
        this.allowNegative = allowNegative;
        this.allowClose = allowClose;
        // initValue must parse as a double, or Double.valueOf throws NumberFormatException here.
        this.negative = allowNegative && Double.valueOf(initNumber) < 0;
        this.casas_decimais = casas_decimais;
        // For example, initValue "2.5" with 3 decimals gives currentNumber "2.500".
        this.currentNumber = format(Double.parseDouble(this.initNumber));
        this.allowZero = allowZero;
        this.readMsr = readMsr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.number_picker_layout);
        this.setOnKeyListener(this);
        txt_input = findViewById(R.id.txt_inputNumber);
        Button btnsignal = findViewById(R.id.btnsignal);
        btn_1 = findViewById(R.id.btn_1);
        btn_2 = findViewById(R.id.btn_2);
        btn_3 = findViewById(R.id.btn_3);
        btn_4 = findViewById(R.id.btn_4);
        btn_5 = findViewById(R.id.btn_5);
        btn_6 = findViewById(R.id.btn_6);
        btn_7 = findViewById(R.id.btn_7);
        btn_8 = findViewById(R.id.btn_8);
        btn_9 = findViewById(R.id.btn_9);
        btn_0 = findViewById(R.id.btn_0);
        btn_clear = findViewById(R.id.btn_clear);
        btn_dot = findViewById(R.id.btn_dot);
        btn_ok = findViewById(R.id.ok);
        btn_cancel = findViewById(R.id.cancel);
        btn_del = findViewById(R.id.btnback);

        btnsignal.setOnClickListener(this);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
        btn_4.setOnClickListener(this);
        btn_5.setOnClickListener(this);
        btn_6.setOnClickListener(this);
        btn_7.setOnClickListener(this);
        btn_8.setOnClickListener(this);
        btn_9.setOnClickListener(this);
        btn_0.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        btn_dot.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_del.setOnClickListener(this);

        if (!allowClose) btn_cancel.setVisibility(View.GONE);
        else btn_cancel.setVisibility(View.VISIBLE);
        // Back-key and outside-touch dismissal follow the same flag that hides the cancel key.
        setCancelable(allowClose);

        // In integer modes the initial value is cut at its first dot and shown as a whole number,
        // signed only when negatives are allowed. A value that starts with '.' is not cut, because
        // indexOf must be greater than 0.
        if (mode > 0) {
            String value = this.initNumber;
            if (this.initNumber.indexOf(".") > 0)
                value = this.initNumber.substring(0, this.initNumber.indexOf("."));
            // For example, "-3.7" with negatives allowed is cut to "-3" and shown as "-3" plus the
            // symbol. With negatives not allowed, negative is false and "3" is shown.
            txt_input.setText((negative ? -1 : 1) * Math.abs((int) Double.parseDouble(value)) + " " + symbol);
        } else txt_input.setText(format((negative ? -1 : 1) * (Math.abs(Double.valueOf(initNumber)))) + " " + symbol);
        // The first key press will clear this shown value.
        isFirstEdit = true;
        if (allowNegative) btnsignal.setVisibility(android.view.View.VISIBLE);
        else btnsignal.setVisibility(android.view.View.INVISIBLE);
        if (mode > 0)
            btn_dot.setVisibility(android.view.View.INVISIBLE);
        else
            btn_dot.setVisibility(android.view.View.VISIBLE);

        // Both reader paths handle a read the same way. The value is looked up as a card
        // recording, and the card number replaces the display before OK is clicked to confirm it.
        // An unknown value only shows a toast.
        if (readMsr) {
            Global.enableSunmiMSR(
                    context,
                    new Global.SunmiMSRListener() {
                        @Override
                        public void onRead(String value) {
                            Cartao cartao = DbAdapter.getInstance(context).getCartaoByGravacao(value);
                            if (cartao != null) {
                                txt_input.setText(String.valueOf(cartao.getNumero()));
                                findViewById(R.id.ok).performClick();
                            } else
                                Toast.makeText(context, context.getString(R.string.cardNotFoundGravacao), Toast.LENGTH_SHORT).show();
                        }
                    });

            // Only track 1 data is handled. The lookup is posted to the UI thread because it
            // changes views, and the cast requires context to be an Activity.
            Global.openMsr(context, new Global.onMsrReadTrackListener() {
                @Override
                public void onReadTrack(boolean track1, final String value) {
                    if (track1) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Global.log("log", "track1=" + value);
                                Cartao cartao = DbAdapter.getInstance(context).getCartaoByGravacao(value);
                                if (cartao != null) {
                                    txt_input.setText(String.valueOf(cartao.getNumero()));
                                    findViewById(R.id.ok).performClick();
                                } else
                                    Toast.makeText(context, context.getString(R.string.cardNotFoundGravacao), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }

        // Runs last, after the layout is set, because it looks up the sheet views by id.
        setupFab();
    }

    /**
     * Formats with the device locale, at least casas_decimais decimals and no grouping, then turns
     * commas into dots so Double.valueOf can read the result back. For example, 1234.5 with 3
     * decimals gives "1234,500" in a comma-decimal locale, which becomes "1234.500".
     */
    private String format(double number) {
        NumberFormat formatter = DecimalFormat.getInstance(Locale.getDefault());
        formatter.setMinimumFractionDigits(casas_decimais);
        formatter.setGroupingUsed(false);
        return formatter.format(number).replace(",", ".");
    }

    /**
     * Applies one key to currentNumber and redisplays it: "." switches to decimal entry, a digit
     * fills the next decimal slot or goes in before the dot, and "" only redisplays. Trace with 3
     * decimals from "0.000": 1 gives "01.000", 2 gives "012.000", "." moves to slot 0, and 5 gives
     * "012.500", shown as 12.500.
     */
    private void setText(String num) {
        if (isFirstEdit) deleteText();
        String tempNumber = currentNumber;
        StringBuilder sb = new StringBuilder(tempNumber);
        // Caps integer typing. With 3 decimals the reset string "0.000" has 5 characters, so at
        // most 10 integer digits fit before the length reaches 15. The dot and decimal digits are
        // still accepted after that.
        if (tempNumber.length() >= 15 && !num.equals(".") && this.inDecimalPosition == -1) {
            return;
        }
        // Position of the decimal point, used to place both integer and decimal digits.
        int la = tempNumber.indexOf(".");
        if (!num.equals("")) {
            if (num.equals(".")) {
                this.inDecimalPosition = 0;
            } else if (inDecimalPosition <= casas_decimais && inDecimalPosition > -1) {
                if (inDecimalPosition <= (casas_decimais - 1))
                    sb.setCharAt(1 + la + inDecimalPosition, num.charAt(0));
                //todas as casas decimais preenchidas: deixa de aceitar unidades
                if (inDecimalPosition == casas_decimais) {
                    inUnitPosition = -1;
                } else
                    inDecimalPosition++;
            } else if (inUnitPosition > -1) {
                inDecimalPosition = -1;
                sb.insert(la, num.charAt(0));
                inUnitPosition++;
            }
            currentNumber = sb.toString();
        }
        // Because the first key press resets the value, pressing the sign key first also discards
        // the initial value before this redisplay.
        if (!currentNumber.equals("")) {
            if (mode > 0) {
                //mostra apenas a parte inteira
                String value = currentNumber.substring(0, currentNumber.indexOf("."));
                if (negative)
                    txt_input.setText(-Math.abs((int) Double.parseDouble(value)) + " " + symbol);
                else
                    txt_input.setText(Math.abs((int) Double.parseDouble(value)) + " " + symbol);
            } else {
                if (negative)
                    txt_input.setText(format(-(Math.abs(Double.valueOf(currentNumber)))) + " " + symbol);
                else
                    txt_input.setText(format(Math.abs(Double.valueOf(currentNumber))) + " " + symbol);
            }
        }
    }

    /**
     * Resets to zero with every decimal slot empty, for example "0.000" for 3 decimals or "0." for
     * none, and returns to integer entry.
     */
    private void deleteText() {
        currentNumber = "0.";
        for (int i = 1; i <= casas_decimais; i++)
            currentNumber += "0";
        if (mode > 0)
            txt_input.setText("0 " + symbol);
        else txt_input.setText(format(Double.valueOf(currentNumber)) + " " + symbol);
        inUnitPosition = 1;
        inDecimalPosition = -1;
        // Clearing also ends first-edit mode, so the next digit extends the zero instead of
        // starting another reset.
        isFirstEdit = false;
    }

    @Override
    public void onClick(View v) {
        String decimalString;
        switch (v.getId()) {
            case R.id.btnsignal:
                // Only the flag flips; setText("") redisplays without changing the digits.
                negative = !negative;
                setText("");
                break;
            case R.id.btn_0:
                setText("0");
                break;
            case R.id.btn_1:
                setText("1");
                break;
            case R.id.btn_2:
                setText("2");
                break;
            case R.id.btn_3:
                setText("3");
                break;
            case R.id.btn_4:
                setText("4");
                break;
            case R.id.btn_5:
                setText("5");
                break;
            case R.id.btn_6:
                setText("6");
                break;
            case R.id.btn_7:
                setText("7");
                break;
            case R.id.btn_8:
                setText("8");
                break;
            case R.id.btn_9:
                setText("9");
                break;
            case R.id.btn_clear:
                deleteText();
                break;
            case R.id.btn_dot:
                setText(".");
                break;
            case R.id.ok:
                // The value is read from the display, so integer mode returns only the whole part,
                // for example "12" rather than "12.500", and a negative value keeps its minus
                // sign.
                String value = txt_input.getText().toString();
                // With card reading on, the text is taken as displayed, which after a card read is
                // the bare card number.
                if (!readMsr)
                    value = txt_input.getText().toString().replace(symbol, "").replace(" ", "").trim();
                // Drops a trailing dot, so "5." becomes "5".
                if(value.endsWith("."))
                    value = value.substring(0, value.length() - 1);
                // When zero is not allowed, a zero value such as "0" or "0.000" is refused and the
                // dialog stays open. The readers are released before the listener runs and the
                // dialog closes.
                if (allowZero || !value.matches("-?0(\\.0*)?")) {
                    if (readMsr){
                        Global.closeMsr(context);
                        Global.disableSunmiMSR();
                    }
                    mListener.onNumberSet(value, mode);
                    dismiss();
                }
                break;
            case R.id.cancel:
                // Releases the card readers opened in onCreate before closing.
                if (readMsr){
                    Global.closeMsr(context);
                    Global.disableSunmiMSR();
                }
                dismiss();
                break;
            // Backspace undoes the last entry. Inside the decimals it zeroes the last filled slot
            // and steps back; otherwise it deletes the integer digit just before the dot.
            case R.id.btnback:
                if (isFirstEdit)
                    deleteText();
                if (currentNumber.length() > 1) {
                    int la = currentNumber.indexOf(".");
                    StringBuilder sb = new StringBuilder(currentNumber);
                    // The last filled slot, pos-1, sits at la+pos. Trace from "012.500" at slot 1:
                    // index 4 becomes '0', giving "012.000" and slot 0; one more backspace deletes
                    // the '2', giving "1.000".
                    if (inDecimalPosition <= casas_decimais && inDecimalPosition > 0) {
                        sb.setCharAt(la + inDecimalPosition, '0');
                        inDecimalPosition--;
                    } else {
                        inDecimalPosition = -1;
                        inUnitPosition = la;
                        // Removing the last integer digit leaves ".000", which Double.valueOf
                        // reads as 0, so the value settles at "0.000".
                        sb.deleteCharAt(la - 1);
                    }
                    // Reformatting drops leading zeros, for example "012.000" becomes "12.000",
                    // and currentNumber keeps that normalized form.
                    decimalString = currentNumber = format(Double.valueOf(sb.toString()));
                    try {
                        if (!decimalString.equals("")) {
                            if (mode > 0) {
                                value = currentNumber.substring(0, currentNumber.indexOf("."));
                                if (negative)
                                    txt_input.setText(-Math.abs((int) Double.parseDouble(value)) + " " + symbol);
                                else
                                    txt_input.setText(Math.abs((int) Double.parseDouble(value)) + " " + symbol);
                            } else {
                                if (negative)
                                    txt_input.setText(format(-(Math.abs(Double.valueOf(currentNumber)))) + " " + symbol);
                                else
                                    txt_input.setText(format(Math.abs(Double.valueOf(currentNumber))) + " " + symbol);
                            }
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A value of one character or less is emptied and zero is shown.
                    currentNumber = "";
                    try {
                        if (mode > 0)
                            txt_input.setText("0" + " " + symbol);
                        else
                            txt_input.setText(format(Double.valueOf(0)) + " " + symbol);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int variable, KeyEvent event) {
        boolean respondeu = true;
        Global.log("keypress", String.valueOf(variable));
        switch (variable) {
            case KeyEvent.KEYCODE_0: if (event.getAction()== event.ACTION_UP) btn_0.performClick(); break;
            case KeyEvent.KEYCODE_1: if (event.getAction()== event.ACTION_UP) btn_1.performClick(); break;
            case KeyEvent.KEYCODE_2: if (event.getAction()== event.ACTION_UP) btn_2.performClick(); break;
            case KeyEvent.KEYCODE_3: if (event.getAction()== event.ACTION_UP) btn_3.performClick(); break;
            case KeyEvent.KEYCODE_4: if (event.getAction()== event.ACTION_UP) btn_4.performClick(); break;
            case KeyEvent.KEYCODE_5: if (event.getAction()== event.ACTION_UP) btn_5.performClick(); break;
            case KeyEvent.KEYCODE_6: if (event.getAction()== event.ACTION_UP) btn_6.performClick(); break;
            case KeyEvent.KEYCODE_7: if (event.getAction()== event.ACTION_UP) btn_7.performClick(); break;
            case KeyEvent.KEYCODE_8: if (event.getAction()== event.ACTION_UP) btn_8.performClick(); break;
            case KeyEvent.KEYCODE_9: if (event.getAction()== event.ACTION_UP) btn_9.performClick(); break;
            case KeyEvent.KEYCODE_STAR: if (event.getAction()== event.ACTION_UP) btn_dot.performClick(); break;
            case KeyEvent.KEYCODE_DEL: if (event.getAction()== event.ACTION_UP) btn_del.performClick(); break;
            case KeyEvent.KEYCODE_ENTER: if (event.getAction()== event.ACTION_UP) btn_ok.performClick(); break;
            // Back is consumed even when closing is not allowed, so in that case it cannot dismiss
            // the dialog.
            case KeyEvent.KEYCODE_BACK: if (event.getAction()== event.ACTION_UP && allowClose) btn_cancel.performClick(); break;
            case KeyEvent.KEYCODE_POUND: if (event.getAction()== event.ACTION_UP) btn_clear.performClick(); break;
            default:
                respondeu = false;
                break;
        }
        return respondeu;
    }

    /**
     * Optional product whose extra prices are offered in the sheet; when it is null the sheet is
     * hidden.
     */
    private Produto produto;

    /**
     * Builds the price sheet. Each nonzero price from pvp2 to pvp10 is added to pvps and, in the
     * same step, its label to the adapter, so list position i matches pvps.get(i).
     */
    private void setupFab() {
        final Fab fab = (Fab) findViewById(R.id.fab);
        View sheetView = findViewById(R.id.fab_sheet);
        View overlay = findViewById(R.id.overlay);

        if (produto == null) {
            fab.hide();
            sheetView.setVisibility(View.GONE);
            overlay.setVisibility(View.GONE);
        } else {
            final List<Double> pvps = new ArrayList<>();
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.preco_item);
            String MOEDA = (Global.getInstance().MOEDA);
            // The labels use the app-wide decimal count, which hides the dialog's own field inside
            // this method. This formatter also keeps the locale separator and grouping, unlike
            // format.
            int casas_decimais = Global.getInstance().CASAS_DECIMAIS;
            NumberFormat formatter = DecimalFormat.getInstance(Locale.getDefault());
            formatter.setMinimumFractionDigits(casas_decimais);
            if (produto.getPvp2() != 0.0) {
                pvps.add(produto.getPvp2());
                adapter.add("PVP2 - " + formatter.format(Global.round(produto.getPvp2(), casas_decimais)) + " " + MOEDA);
            }
            if (produto.getPvp3() != 0.0) {
                pvps.add(produto.getPvp3());
                adapter.add("PVP3 - " + formatter.format(Global.round(produto.getPvp3(), casas_decimais)) + " " + MOEDA);
            }
            if (produto.getPvp4() != 0.0) {
                pvps.add(produto.getPvp4());
                adapter.add("PVP4 - " + formatter.format(Global.round(produto.getPvp4(), casas_decimais)) + " " + MOEDA);
            }
            if (produto.getPvp5() != 0.0) {
                pvps.add(produto.getPvp5());
                adapter.add("PVP5 - " + formatter.format(Global.round(produto.getPvp5(), casas_decimais)) + " " + MOEDA);
            }
            if (produto.getPvp6() != 0.0) {
                pvps.add(produto.getPvp6());
                adapter.add("PVP6 - " + formatter.format(Global.round(produto.getPvp6(), casas_decimais)) + " " + MOEDA);
            }
            if (produto.getPvp7() != 0.0) {
                pvps.add(produto.getPvp7());
                adapter.add("PVP7 - " + formatter.format(Global.round(produto.getPvp7(), casas_decimais)) + " " + MOEDA);
            }
            if (produto.getPvp8() != 0.0) {
                pvps.add(produto.getPvp8());
                adapter.add("PVP8 - " + formatter.format(Global.round(produto.getPvp8(), casas_decimais)) + " " + MOEDA);
            }
            if (produto.getPvp9() != 0.0) {
                pvps.add(produto.getPvp9());
                adapter.add("PVP9 - " + formatter.format(Global.round(produto.getPvp9(), casas_decimais)) + " " + MOEDA);
            }
            if (produto.getPvp10() != 0.0) {
                pvps.add(produto.getPvp10());
                adapter.add("PVP10 - " + formatter.format(Global.round(produto.getPvp10(), casas_decimais)) + " " + MOEDA);
            }

            // Without any nonzero price the sheet is hidden, the same as when there is no product.
            if (pvps.size() > 0) {
                int fabColor = ContextCompat.getColor(context, android.R.color.holo_green_light);
                fab.setBackgroundTintList(ColorStateList.valueOf(fabColor));
                int fabRippleColor = ContextCompat.getColor(context, android.R.color.holo_green_dark);
                fab.setRippleColor(fabRippleColor);

                int sheetColor = ContextCompat.getColor(context, R.color.background_card);
                int overlayColor = ContextCompat.getColor(context, android.R.color.holo_green_dark);

                ListView list_precos = (ListView) findViewById(R.id.list_precos);
                list_precos.setAdapter(adapter);
                list_precos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Sends the raw price through String.valueOf, so 2.5 gives "2.5" rather
                        // than the formatted label, together with the dialog's mode.
                        if (mListener != null) {
                            mListener.onNumberSet(String.valueOf(pvps.get(i)), mode);
                        }
                        dismiss();
                    }
                });
                // Links the button, sheet and overlay so that tapping the button opens the price
                // list.
                new MaterialSheetFab<>(fab, sheetView, overlay, sheetColor, overlayColor);
            } else {
                fab.hide();
                sheetView.setVisibility(View.GONE);
                overlay.setVisibility(View.GONE);
            }
        }
    }

}
