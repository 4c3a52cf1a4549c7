/*
 * Hosts the app's settings screen. The activity swaps in a PreferenceFragment built from the
 * definicoes XML and keeps the display on. The fragment attaches listeners to preferences in
 * onCreate. It then rebuilds the print category with refreshPrintOptions and fills the device
 * lists and summaries with refreshUi. Both methods read the default SharedPreferences, the same
 * store the listeners write to. While the fragment is resumed, every stored-preference change and
 * every USB attach or detach broadcast runs refreshUi again. Server discovery over UDP, manual
 * server entry, logout and JSON credential import each end either in finishing the activity or in
 * a dialog offering to restart.
 */
package pt.dorririx.zsrestmobile.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.ServerAnnounce;
import pt.dorririx.zsrestmobile.api.AuthComunicator;
import pt.dorririx.zsrestmobile.api.OperatorsComunicator;
import pt.dorririx.zsrestmobile.entidades.LicenseInfo;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;
import pt.dorririx.zsrestmobile.helpers.UdpEvents;
import pt.dorririx.zsrestmobile.integrations.printer.PrintTest;
import pt.dorririx.zsrestmobile.integrations.vivawallet.VivaWallet;

/**
 * The activity holds no state of its own: it commits the fragment, then applies the keep-screen-on
 * flag and the rotation rule from Global.
 */
public class DefinicoesActivity extends LanguagePackActivity {
    /**
     * These are the same action strings as the platform's UsbManager attach and detach actions.
     * usbReceiver compares each incoming intent action against these two constants.
     */
    public static final String ACTION_USB_ATTACHED = "android.hardware.usb.action.USB_DEVICE_ATTACHED";
    public static final String ACTION_USB_DETACHED = "android.hardware.usb.action.USB_DEVICE_DETACHED";
    /**
     * Request code passed to startActivityForResult by the credential import preference.
     * onActivityResult reads the returned file only when this code comes back with non-null data.
     */
    public static final int REQUEST_CODE_MPOS_JSON = 6666;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replacing android.R.id.content makes the fragment the whole content view. commit() is
        // asynchronous, so the fragment's onCreate runs after this method returns.
        Fragment mPrefs = new Fragment();
        getFragmentManager().beginTransaction().replace(android.R.id.content, mPrefs).commit();

        // Keeps the display awake while settings are open. Global.setRotationMode then applies the
        // app's orientation rule to this activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Global.setRotationMode(this);
    }

    /**
     * Implements OnSharedPreferenceChangeListener so that any write to the default preferences
     * refreshes the screen while it is resumed. This covers writes made directly through an editor
     * in this class, such as enableVivaWalletPrinter.
     */
    public static class Fragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {


        /**
         * onCreate assigns every one of these fields again after addPreferencesFromResource has
         * loaded the XML. Those later values are the ones that the listeners and the refresh
         * methods use.
         */
        ListPreference prefPrintDevices = (ListPreference) findPreference("prefPrintDevice");
        EditTextPreference preftcp = (EditTextPreference) findPreference("prefTCPPrintDevice");
        PreferenceScreen prefcatusb = (PreferenceScreen) findPreference("prefCatPrintUsb");
        PreferenceScreen prefcatserial = (PreferenceScreen) findPreference("prefCatPrintSerial");

        /**
         * onCreate detaches all copy-count lists from prefMenuCopias and puts back only two of
         * them, chosen by Global's isNacional flag.
         */
        PreferenceScreen prefmenucopias = (PreferenceScreen) findPreference("prefMenuCopias");
        ListPreference prefcopiasfs = (ListPreference) findPreference("ticketFScopias");
        ListPreference prefcopiasft = (ListPreference) findPreference("ticketFTcopias");

        ListPreference prefcopiasfa = (ListPreference) findPreference("ticketFAcopias");

        ListPreference prefcopiastk = (ListPreference) findPreference("ticketTKcopias");
        ListPreference prefcopiasvd = (ListPreference) findPreference("ticketVDcopias");

        ListPreference prefcopiasdiaa = (ListPreference) findPreference("ticketABTDIAcopias");
        ListPreference prefcopiasdiaf = (ListPreference) findPreference("ticketFECHODIAcopias");

        ListPreference prefcopiassesa = (ListPreference) findPreference("ticketABTSESSAOcopias");
        ListPreference prefcopiassesf = (ListPreference) findPreference("ticketFECHOSESSAOcopias");

        /**
         * The print-category preferences are kept as fields because refreshPrintOptions removes
         * every child of prefCatPrint and re-adds them. A preference removed from the hierarchy
         * can no longer be found with findPreference, so the held reference is the only way to add
         * it back.
         */
        ListPreference prefdevtype = (ListPreference) findPreference("prefPrintDeviceType");
        CheckBoxPreference preflinecut = (CheckBoxPreference) findPreference("prefPrintCut");
        EditTextPreference preflinebeforecut = (EditTextPreference) findPreference("prefPrintLinesBeforeCut");
        EditTextPreference prefmaxchar = (EditTextPreference) findPreference("prefPrintMaxCharsLine");
        ListPreference prefportspeed = (ListPreference) findPreference("prefPrintPortSpeed");
        /**
         * Looked up in onCreate by a string-resource key. Its enabled state follows both the
         * license flag and the prefSibsSmartPOS checkbox, and refreshPrintOptions shows it only
         * for printer type 12.
         */
        ListPreference sibsSmartPOSPrintTone;

        Preference prefPrintTestConfig = findPreference("prefPrintTestConfig");

        PreferenceScreen prefCatPrint = (PreferenceScreen) findPreference("prefCatPrint");
        Preference ImportExport = findPreference("pref_DBExport");
        Preference ImportMPOSCredentials = findPreference("prefMPOSImportJson");
        /**
         * These three QR preferences have no field initializer. onCreate assigns them before
         * refreshPrintOptions appends them at the end of the print category.
         */
        EditTextPreference prefQRPixelSize;
        ListPreference prefQrCreationMethod;
        CheckBoxPreference prefEnablePrintQRCode;


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Loading R.xml.definicoes must come before any findPreference call in this method,
            // because every lookup below searches the hierarchy that this call creates.
            addPreferencesFromResource(R.xml.definicoes);

            Preference prefPrintTestSerial = findPreference("prefPrintTestSerialDef");
            Preference prefPrintTestUsbDef = findPreference("prefPrintTestUsbDef");
            Preference prefPrintTestTaloes = findPreference("prefPrintTestTaloes");
            ListPreference prefPrintDeviceType = (ListPreference) findPreference("prefPrintDeviceType");
            CheckBoxPreference prefEnablePrint = (CheckBoxPreference) findPreference("prefPrintEnable");
            // Keys read through getString must match the keys used in the preference XML, or the
            // lookup finds nothing.
            sibsSmartPOSPrintTone = (ListPreference) findPreference(getString(R.string.pref_key_printer_tone));
            CheckBoxPreference prefMyPOS = (CheckBoxPreference) findPreference("prefmyPOS");
            CheckBoxPreference prefSibsSmartPOS = (CheckBoxPreference) findPreference(getString(R.string.pref_key_sibs_smart_pos));

            Preference prefAcerca = findPreference("prefAcerca");
            Preference prefLogout = findPreference("prefLogout");

            Preference prefKeyboard = findPreference("prefKeyboard");
            Preference prefApiURL = findPreference("prefApiURL");
            EditTextPreference prefTerminal = (EditTextPreference) findPreference("prefTerminal");
            CheckBoxPreference prefDirectDBCheck = (CheckBoxPreference) findPreference("prefDirectDB");

            prefEnablePrintQRCode = (CheckBoxPreference) findPreference(getString(R.string.pref_key_print_qr_code));



            // Re-assigns the fields now that the XML is loaded. These references are the ones used
            // by every listener and by refreshUi and refreshPrintOptions.
            prefmenucopias = (PreferenceScreen) findPreference("prefMenuCopias");

            prefcopiasfs = (ListPreference) findPreference("ticketFScopias");

            prefcopiasft = (ListPreference) findPreference("ticketFTcopias");

            prefcopiasfa = (ListPreference) findPreference("ticketFAcopias");

            prefcopiastk = (ListPreference) findPreference("ticketTKcopias");

            prefcopiasvd = (ListPreference) findPreference("ticketVDcopias");

            prefcopiasdiaa = (ListPreference) findPreference("ticketABTDIAcopias");

            prefcopiasdiaf = (ListPreference) findPreference("ticketFECHODIAcopias");

            prefcopiassesa = (ListPreference) findPreference("ticketABTSESSAOcopias");

            prefcopiassesf = (ListPreference) findPreference("ticketFECHOSESSAOcopias");
            
            prefPrintDevices = (ListPreference) findPreference("prefPrintDevice");
            preftcp = (EditTextPreference) findPreference("prefTCPPrintDevice");

            prefcatusb = (PreferenceScreen) findPreference("prefCatPrintUsb");
            prefcatserial = (PreferenceScreen) findPreference("prefCatPrintSerial");

            prefdevtype = (ListPreference) findPreference("prefPrintDeviceType");
            preflinecut = (CheckBoxPreference) findPreference("prefPrintCut");
            preflinebeforecut = (EditTextPreference) findPreference("prefPrintLinesBeforeCut");
            prefmaxchar  = (EditTextPreference) findPreference("prefPrintMaxCharsLine");
            prefportspeed = (ListPreference) findPreference("prefPrintPortSpeed");
            prefPrintTestConfig = findPreference("prefPrintTestConfig");

            prefCatPrint = (PreferenceScreen) findPreference("prefCatPrint");
            ImportExport = findPreference("pref_DBExport");
            ImportMPOSCredentials = findPreference("prefMPOSImportJson");

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            prefQRPixelSize = (EditTextPreference) findPreference(getString(R.string.pref_key_qr_pixel_size));
            // The initial summary comes from the stored pixel size. When nothing is saved, it
            // falls back to the prefDefaultQRPixelSize resource.
            String qrPixelSize = prefs.getString(getString(R.string.pref_key_qr_pixel_size), getString(R.string.prefDefaultQRPixelSize));
            prefQrCreationMethod = (ListPreference) findPreference(getString(R.string.prefKeyQrMethod));



            prefQRPixelSize.setSummary(getString(R.string.pref_print_prefQRPixelSize) + ": " + qrPixelSize);
            // Validates the new pixel size before it is stored, because returning false rejects
            // the change. Text that is not a number leaves value at 0. For example, "abc", "0" and
            // "-3" are all refused and the summary keeps the old number, while "4" is accepted,
            // stored and shown as ": 4".
            prefQRPixelSize.setOnPreferenceChangeListener((preference, o) -> {
                int value = 0;
                try {
                    value = Integer.parseInt(o.toString());
                } catch (NumberFormatException ignored) {
                }
                if (value > 0) {
                    prefQRPixelSize.setSummary(getString(R.string.pref_print_prefQRPixelSize) + ": " + o);
                }


                return value > 0;
            });

            //Ativar código QR
            boolean qrCode = prefs.getBoolean(getString(R.string.pref_key_print_qr_code), getResources().getBoolean(R.bool.default_pref_print_qr_code));
            // The status word appended to the summary comes from the stored flag, which defaults
            // to the R.bool default_pref_print_qr_code resource.
            String status = (qrCode) ? "ativada" : "desativada";

            prefEnablePrintQRCode.setSummary(getString(R.string.pref_print_qr_code_summary) + " " + status);

            // The listener receives the new value before it is persisted, so the summary is
            // rebuilt from o and not from prefs. Returning true lets the change through.
            prefEnablePrintQRCode.setOnPreferenceChangeListener((preference, o) -> {

                boolean qrDefaultCode = Boolean.parseBoolean(o.toString());
                String qrDefaultStatus = (qrDefaultCode) ? "ativada" : "desativada";

                prefEnablePrintQRCode.setSummary(getString(R.string.pref_print_qr_code_summary) + " " + qrDefaultStatus);

                return true;
            });


            //Métodos de criação do QRCode
            String defaultMethod = prefs.getString(getString(R.string.prefKeyQrMethod), "0");
            // The stored method defaults to "0" when the key is absent, and the summary shows the
            // entry label that matches it.
            setPrefCreationMethodSummary(defaultMethod);


            // Updates the summary to the newly chosen method before the value is saved, and always
            // accepts it.
            prefQrCreationMethod.setOnPreferenceChangeListener((preference, o) -> {
                String method = o.toString();
                setPrefCreationMethodSummary(method);
                return true;
            });

            CheckBoxPreference prefVivaWallet = (CheckBoxPreference) findPreference(getString(R.string.pref_key_viva_wallet));
            // Turning the option on checks whether the wallet app is installed. If it is missing,
            // a dialog offers to install it from the store. If it is present,
            // enableVivaWalletPrinter writes the printer settings. The change is accepted in every
            // case, and turning the option off changes nothing else.
            prefVivaWallet.setOnPreferenceChangeListener((preference, newValue) -> {
                if (newValue instanceof Boolean) {
                    boolean value = (boolean) newValue;
                    if (value) {
                        if (!VivaWallet.isVivaWalletAppInstalled(getActivity())) {
                            UIToolkit.showInformationDialog(getActivity(), R.string.error, R.string.viva_wallet_not_found, android.R.string.ok, () -> {
                                VivaWallet.installVivaWalletFromPlayStore(getActivity());
                            });
                        } else {
                            enableVivaWalletPrinter();
                        }
                    }
                }
                return true;
            });

            // Versão da app
            try {
                // Both values are read from this app's own package info. The integer versionCode
                // is shown as "(bN)" after the version name.
                String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                int versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
                prefAcerca.setSummary(getString(R.string.pref_AcercaSummary) + " " + getString(R.string.pref_AcercaVersion) + " " + versionName + " (b" + versionCode + ")");
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, the summary falls back to the plain text without a
                // version.
                prefAcerca.setSummary(getString(R.string.pref_AcercaSummary));
                e.printStackTrace();
            }              
            ImportMPOSCredentials.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("application/*");
                    Intent destIntent = Intent.createChooser(intent, "Credenciais");
                    startActivityForResult(destIntent,REQUEST_CODE_MPOS_JSON);
                    return true;
                }
            });   
            
            
            prefKeyboard.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Shows the system input-method picker. Returning false leaves the click
                    // unconsumed.
                    InputMethodManager mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mImm.showInputMethodPicker();
                    return false;
                }
            });

            // Sair do Utilizador
            prefLogout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // The terminal number comes from prefTerminal. Missing or non-numeric text
                    // leaves the default of 1, so logout always receives a number.
                    int terminal = 1;
                    try{
                        terminal = Integer.parseInt(prefs.getString("prefTerminal", "1"));
                    }catch(Exception e){} // EMPTY
                    logout(terminal);
                    return false;
                }
            });

            // Acerca da App
            prefAcerca.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Opens AboutActivity on top of the settings screen.
                    Intent intent = new Intent(getActivity(), AboutActivity.class);
                    startActivity(intent);
                    return true;
                }
            });
         	
         	// Rebuilds the device entries each time this list is clicked, so that devices plugged
         	// in or paired since the last refresh are included.
         	prefPrintDevices.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
					refreshUi(null,null);
					return true;
				}
			});
         	
         	
         	// The four test entries all call the same printTest. The test therefore always uses
         	// the printer settings currently stored, whichever screen it is started from.
         	prefPrintTestConfig.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
					printTest();
					return true;
				}
			});
         	
         	prefPrintTestUsbDef.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
					printTest();
					return true;
				}
			});
         	
         	prefPrintTestSerial.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
					printTest();
					return true;
				}
			});
         	
         	prefPrintTestTaloes.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
					printTest();
					return true;
				}
			});
         	
         	// The new value is not yet saved when this runs, so the summaries that refreshUi reads
         	// from prefs still show the old value. onSharedPreferenceChanged runs refreshUi again
         	// after the save.
         	preflinebeforecut.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					refreshUi(preference, newValue);
					refreshPrintOptions();
					return true;
				}
			});
         	
         	prefmaxchar.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					refreshUi(preference, newValue);
					refreshPrintOptions();
					return true;
				}
			});
         	
         	// Passing the preference and the value lets refreshUi tell which preference changed.
         	// Only a change to prefdevtype alters the device mode that refreshUi uses.
         	prefPrintDevices.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					refreshUi(preference, newValue);
					return true;
				}
			});

            // Enabling or disabling printing triggers a device-list refresh. refreshUi ignores the
            // value here because this preference is not prefdevtype.
            prefEnablePrint.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    refreshUi(preference, newValue);
                    return true;
                }
            });

            // Read once from the license when the screen is built. The printer-type and SmartPOS
            // listeners capture this value, so a license change is not seen until the fragment is
            // created again.
            final boolean sibsSmartPOSAvailable = Global.getInstance().getLicenciamento().isSIBSSmartPOSAvailable();
            /**
             * Reage à mudança do tipo de impressora
             */
            prefPrintDeviceType.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    refreshUi(preference, newValue);
                    if (newValue.toString().equals("14")) { // Viva Wallet
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                .putString("prefPrintMaxCharsLine", "32")
                                .putString("prefPrintPortSpeed", "0").apply();

                        prefmaxchar.setSummary(getString(R.string.pref_print_maxcharslines_summary) + " " + getString(R.string.Current) + " : 32");
                        prefmaxchar.setText("32");
                        prefportspeed.setValue("0");
                    }
                    // The label is found by locating the index of newValue in the entry values and
                    // reading the label at the same index. For example, with values {"0","1","12"}
                    // and newValue "12", last becomes 2 and entries[2] is compared with the
                    // sibs_smart_pos_printer string. With no match, sibsChosen stays false.
                    if (preference instanceof ListPreference && sibsSmartPOSAvailable) {
                        ListPreference list = (ListPreference) preference;
                        int last = -1;
                        boolean changed = false;
                        CharSequence[] entryValues = list.getEntryValues();
                        for (int i = 0; i < entryValues.length; i++) {
                            if (entryValues[i].equals(newValue)) {
                                changed = true;
                                last = i;
                                break;
                            }
                        }

                        CharSequence[] entries = list.getEntries();
                        boolean sibsChosen = changed && last >= 0 && last < entries.length &&
                                entries[last].equals(getString(R.string.sibs_smart_pos_printer));

                        if (sibsChosen) {
                            setupSibsSmartPosPrinter();
                        }

                        // The checkbox follows the selection in both directions, so picking any
                        // other type unchecks it.
                        prefSibsSmartPOS.setChecked(sibsChosen);

                        // myPOS and SmartPOS are kept exclusive. Whenever the license is present,
                        // this listener clears myPOS on any type change, whatever type is chosen.
                        if (prefMyPOS.isEnabled() && prefMyPOS.isChecked())
                            prefMyPOS.setChecked(false);
                    }
                    return true;
                }
            });

            prefApiURL.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {

                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // Starts server discovery with the current default preferences, which receive
                    // the chosen address.
                    configConnection(settings);
                    return true;
                }
            });

            prefTerminal.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // Verificar se o terminal é alterado, para forçar a sincronização da base de dados
                    if (!prefs.getString("prefTerminal", "").equals(newValue)) {
                        SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                        editor1.putBoolean("forceSync", true);
                        editor1.commit();
                    }

                    // logout receives the terminal that is still stored, because the new value is
                    // persisted only after this listener returns true.
                    int terminal = Integer.parseInt(prefs.getString("prefTerminal", "1"));
                    logout(terminal);

                    return true;
                }
            });

            EditTextPreference registrationKey = (EditTextPreference)findPreference("prefPOSKey");
            // The registration key can be edited only when the stored "meowallet" integer is
            // nonzero. Nothing on this screen enables it again.
            int meoWallet = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("meowallet", 0);
            if (meoWallet == 0) {
                registrationKey.setEnabled(false);
            }

            Preference prefLocale = findPreference("prefLocale");
            // Any locale choice is accepted at once. A non-cancelable dialog then offers to end
            // the process with System.exit(0), and cancel keeps the new locale stored without
            // ending it.
            prefLocale.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.pref_restartAppTitle)
                            .setMessage(R.string.pref_restartAppMsg).setCancelable(false)
                            .setPositiveButton(R.string.pref_restartAppBtn,

                                   new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            System.exit(0);
                                        }
                                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                    return true;
                }
            });

            // Local alias that the nested dialog listeners refer to.
            CheckBoxPreference prefDirectDB = prefDirectDBCheck;

            // Turning the direct-database option on is deferred. The listener returns false so the
            // checkbox stays unchecked, and only the confirm button checks it and commits true.
            // Turning the option off returns true and is stored normally.
            prefDirectDB.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {


                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());

                    if (((Boolean) newValue).booleanValue()) {

                        new AlertDialog.Builder(getActivity()).setTitle(R.string.pref_DirectDBTitle)
                                .setMessage(R.string.pref_DirectDBMsg).setCancelable(false)
                                .setPositiveButton(R.string.pref_DirectDBAccept,

                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // setChecked persists the value itself. The explicit
                                                // commit writes the same key synchronously before
                                                // the restart dialog can end the process.
                                                prefDirectDB.setChecked(true);

                                                SharedPreferences.Editor edit = settings.edit();
                                                edit.putBoolean("prefDirectDB", true);

                                                edit.commit();

                                                new AlertDialog.Builder(getActivity()).setTitle(R.string.pref_restartAppTitle)
                                                        .setMessage(R.string.pref_restartAppMsg).setCancelable(false)
                                                        .setPositiveButton(R.string.pref_restartAppBtn,

                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        System.exit(0);
                                                                    }
                                                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                            }
                                                        }).show();

                                            }
                                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // Cancel writes false explicitly, matching the
                                                // unchecked state left when the listener returned
                                                // false.
                                                SharedPreferences.Editor edit = settings.edit();
                                                edit.putBoolean("prefDirectDB", false);
                                                edit.commit();
                                            }
                                        }).show();

                        return false;
                    } // if

                    return true;

                } // onPreferenceChange
            });

            ImportExport.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {

					// Opens ExportImportDB for database export and import.
					Intent intent = new Intent(getActivity(), ExportImportDB.class);
					startActivity(intent);
					return true;
				}
			});

         // Limpar opções de cópias de tickets
            prefmenucopias.removeAll();

            // Adicionar opções de cópias de tickets
            if (Global.getInstance().isNacional) {
                // Only the two copy-count lists that match isNacional are shown. The remaining
                // lists exist only as fields and keep their stored values.
                prefmenucopias.addPreference(prefcopiasfs);
                prefmenucopias.addPreference(prefcopiasft);

            } else {
                prefmenucopias.addPreference(prefcopiasvd);
                prefmenucopias.addPreference(prefcopiastk);
            }

            // myPOS is enabled only when the license reports 1 and the build brand and model match
            // one of the two tested pairs. Otherwise its enabled state stays as the XML defines
            // it, and no listener is attached.
            if(Global.getInstance().getLicenciamento().isMyPOS() == 1){
                String brand = Build.BRAND;
                String model = Build.MODEL;
                if ("PAX".equals(brand) && "A920".equals(model)
                        || "qcom".equals(brand) && "N5".equals(model)) {
                    prefMyPOS.setEnabled(true);
                    // Checking myPOS clears the SmartPOS checkbox if that box is enabled and
                    // checked, mirroring the rule in the printer-type listener.
                    prefMyPOS.setOnPreferenceChangeListener((preference, newValue) -> {
                        if((boolean) newValue && prefSibsSmartPOS.isEnabled() && prefSibsSmartPOS.isChecked()){
                            prefSibsSmartPOS.setChecked(false);
                        }
                        return true;

                    } );
                }
            }

            // Without the license, the SmartPOS checkbox is disabled and forced off. The
            // print-tone list is enabled only when both the license and the checkbox allow it.
            prefSibsSmartPOS.setEnabled(sibsSmartPOSAvailable);

            if (!sibsSmartPOSAvailable)
                prefSibsSmartPOS.setChecked(false);

            if (sibsSmartPOSPrintTone != null) {
                sibsSmartPOSPrintTone.setEnabled(sibsSmartPOSAvailable && prefSibsSmartPOS.isChecked());
            }

            // Checking SmartPOS clears myPOS, selects the printer type whose label is
            // sibs_smart_pos_printer, and applies the 32-column setup. Unchecking resets the
            // printer type to the first entry value. setValue persists, so
            // onSharedPreferenceChanged then rebuilds the print options.
            prefSibsSmartPOS.setOnPreferenceChangeListener((preference, o) -> {
                CharSequence[] entryValues = prefPrintDeviceType.getEntryValues();
                if (sibsSmartPOSPrintTone != null) {
                    sibsSmartPOSPrintTone.setEnabled((boolean) o);
                }

                if ((boolean) o) {
                    if (prefMyPOS.isEnabled() && prefMyPOS.isChecked())
                        prefMyPOS.setChecked(false);


                    int last = -1;
                    boolean changed = false;

                    CharSequence[] entries = prefPrintDeviceType.getEntries();
                    // The search goes by label because the SmartPOS type is identified here by its
                    // display string. If no label matches, the type stays unchanged, but
                    // setupSibsSmartPosPrinter still runs.
                    for (int i = 0; i < entries.length; i++) {
                        if (entries[i].equals(getString(R.string.sibs_smart_pos_printer))) {
                            last = i;
                            changed = true;
                            break;
                        }
                    }

                    if (changed && last >= 0 && last < entryValues.length)
                        prefPrintDeviceType.setValue(String.valueOf(entryValues[last]));
                    setupSibsSmartPosPrinter();
                } else {
                    prefPrintDeviceType.setValue((String) entryValues[0]);
                }                    
                
                return true;
            });

			// The order matters. refreshPrintOptions first rebuilds the category for the stored
			// type, then refreshUi fills the device list and summaries for it.
			refreshPrintOptions();
			refreshUi(null,null);
        }

        /**
         * Finds the index of method among the entry values and shows the label at that index. If
         * no value matches, the summary is left as it was.
         */
        private void setPrefCreationMethodSummary(String method) {
            CharSequence entries[] = prefQrCreationMethod.getEntryValues();
            for (int i = 0; i < entries.length; i++) {
                if (entries[i].toString().equals(method)) {
                    CharSequence selectedMethod = prefQrCreationMethod.getEntries()[i];
                    prefQrCreationMethod.setSummary(getString(R.string.pref_summary_escpos_qr_method) + ": " + selectedMethod);
                }
            }
        }

        /**
         * Writes type "14", 32 columns and port speed "0" with apply(). Because the type key
         * changes, onSharedPreferenceChanged rebuilds the print options while the screen is
         * resumed.
         */
        private void enableVivaWalletPrinter() {
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                    .putString("prefPrintDeviceType", "14")
                    .putString("prefPrintMaxCharsLine", "32")
                    .putString("prefPrintPortSpeed", "0")
                    .apply();
        }

        /**
         * Configurar a ligação ao WebService
         */
        public void configConnection(final SharedPreferences settings) {
            // One adapter is shared by the dialog list and the UDP callback. Rows are appended on
            // the UI thread as announcements arrive.
            final ArrayAdapter<String> itemsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);
            itemsAdapter.setNotifyOnChange(true);

            final Class<ServerAnnounce> procType = ServerAnnounce.class;
            // servers keeps the announce objects in the same order as the adapter rows, so a
            // clicked row index maps straight to servers.get(which).
            final List servers = Collections.synchronizedList(new CopyOnWriteArrayList());
            // The handler receives "ServerAnnounce" frames decoded into ServerAnnounce objects.
            // Each frame's source address overwrites the object's address before the duplicate
            // check.
            UdpEvents.UDPMessageHandler handler = new UdpEvents.UDPMessageHandler("ServerAnnounce",procType, new UdpEvents.UDPMessageHandler.OnUDPMessageHandleListener() {
                @Override
                public void OnHandleUDPMessage(Object dataObj, UdpEvents.UDPMessage frame) {
                    ServerAnnounce proc = ((ServerAnnounce)dataObj);
                    proc.ServerAddress = frame.ServerAddress;

                    Global.log("ServerAnnounce", "Received announce frame from server '" + proc.ServerAddress + "'");

                    // An announcement counts as a duplicate when both its address and its HTTP
                    // port match an earlier one. Duplicates are dropped, so a server that
                    // announces repeatedly is listed once.
                    boolean exists = false;
                    for(ServerAnnounce server : ((List<ServerAnnounce>)servers)){
                        if(server.ServerAddress.equals(proc.ServerAddress) && server.HttpPort == proc.HttpPort){
                            exists = true;
                        }
                    }
                    if(!exists) {
                        servers.add(proc);
                        // Adapter changes must happen on the UI thread. setNotifyOnChange(true)
                        // makes each add refresh the visible list.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override public void run() {
                                final ServerAnnounce serveritem = proc;
                                itemsAdapter.add(serveritem.ServerAddress + ":" + serveritem.HttpPort + " (Posto:" + serveritem.Posto + " - Caixa:" + serveritem.Caixa + ")");
                            }
                        });
                    }
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(R.drawable.ic_server);
            builder.setTitle(R.string.detect_servers);
            // Every way out of this dialog unregisters the handler first, so later announcements
            // no longer reach a dismissed dialog.
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UdpEvents.unregisterHandler(handler);
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.reconfigure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UdpEvents.unregisterHandler(handler);
                    // Reconfigure switches to manual entry of the address and port.
                    configConnectionManual(settings);
                    dialog.dismiss();
                }
            });
            // Picking a server stores "address:port" as prefApiURL and sets forceSync. Both are
            // committed synchronously, because the next dialog's button locks the app and ends the
            // process.
            builder.setAdapter(itemsAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UdpEvents.unregisterHandler(handler);

                    ServerAnnounce address = ((ServerAnnounce)servers.get(which));
                    String url = address.ServerAddress + ":" + address.HttpPort;

                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("prefApiURL", url);
                    editor.putBoolean("forceSync",true);
                    editor.commit();

                    new AlertDialog.Builder(getActivity()).setTitle(R.string.pref_restartAppTitle).setMessage(R.string.pref_restartAppMsg).setCancelable(false)
                            .setPositiveButton(R.string.pref_restartAppBtn, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Global.lockApp(getActivity(), 1);
                                    System.exit(0);
                                }
                            })
                            .show();
                }
            });
            // The dialog is non-cancelable, so a button or a list item must be chosen. The handler
            // is registered after show, and replies fill the list that is already visible.
            builder.setCancelable(false);
            builder.show();

            UdpEvents.registerHandler(handler);
        }

        private void configConnectionManual(final SharedPreferences settings){
            // Builds a single-line text field prefilled with the current prefApiURL. It sits
            // inside a frame with 10dp padding on each side.
            FrameLayout frameLayout = new FrameLayout(getActivity());
            TextInputLayout til = new TextInputLayout(getActivity());
            final TextInputEditText input = new TextInputEditText(getActivity());
            input.setText(settings.getString("prefApiURL", ""));
            input.setHint(R.string.address_port);
            input.setSingleLine();
            til.addView(input, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            til.setPadding(Global.dpToPx(getActivity(), 10), 0, Global.dpToPx(getActivity(), 10), 0);
            frameLayout.addView(til, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            new AlertDialog.Builder(getActivity())
                    .setView(frameLayout)
                    .setCancelable(false)
                    .setTitle(R.string.server_address)
                    .setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
                        @Override public void onClick(final DialogInterface dialog, final int which) {
                            String url = Objects.requireNonNull(input.getText()).toString();
                            // Spaces and line breaks are removed. For example, " host :80\n"
                            // becomes "host:80". An empty result shows an error dialog whose OK
                            // button reopens discovery through configConnection.
                            url = url.replace(" ", "").replace("\n", "").replace("\r", "");
                            if (!"".equals(url)) {
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putString("prefApiURL", url);
                                editor.putBoolean("forceSync", true);
                                editor.commit();

                                new AlertDialog.Builder(getActivity()).setTitle(R.string.pref_restartAppTitle).setMessage(R.string.pref_restartAppMsg).setCancelable(false)
                                        .setPositiveButton(R.string.pref_restartAppBtn, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Global.lockApp(getActivity(), 1);
                                                System.exit(0);
                                            } }).show();
                            } else {
                                dialog.dismiss();
                                new AlertDialog.Builder(getActivity()).setMessage(R.string.AddressInvalid)
                                        .setTitle(R.string.error).setIcon(android.R.drawable.ic_dialog_alert) // Dialog icon
                                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                configConnection(settings);
                                                dialog.dismiss();
                                            } }).show();
                            }
                        } })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }

        /**
         * Terminar sessão do utilizador
         */

        @SuppressWarnings ({ "deprecation" })
        @SuppressLint("NewApi") public void logout(final int terminal) {
            // Logout needs the network. When offline, only a toast is shown and nothing changes.
            if (Global.getInstance().isOnline()) {
                final ProgressDialog pd;
				// On API 21 and later the progress dialog uses the app's no-title dialog theme.
				if (Build.VERSION.SDK_INT >= 21) {
					pd = new ProgressDialog(getActivity(), R.style.AppCompatDialogTheme_NoTitle);
				} else {
					pd = new ProgressDialog(getActivity());
				}
                pd.setCancelable(false);
                pd.setIndeterminate(true);
                pd.setMessage(getString(R.string.logoff));
                pd.show();

                // The work runs on TaskExecutor.EXECUTOR, off the UI thread, in this order: stop
                // the employee, replace the session user, then call the auth logout for the
                // terminal.
                new AsyncTask<Void, Void, Void>() {
                    protected Void doInBackground(Void... arg0) {
                        // Terminar o empregado na sessão
                        OperatorsComunicator.getInstance().stopEmp(getActivity(), Global.getInstance().getEmpID());
                        
                        // An operator with code 0 replaces the session user. The license is read
                        // before the change and passed back in, so setUserInSession receives the
                        // same license.
                        Operator o = new Operator();
                        o.setCodigo(0);

                        LicenseInfo lic = DbAdapter.getInstance(getActivity()).getLicenseInSession(); // Obter a licença antes de limpar a sessão
                        DbAdapter.getInstance(getActivity()).setUserInSession(o, lic);

                        AuthComunicator.getInstance().Logout(getActivity(), terminal);

                        return null;
                    }

                    @SuppressWarnings("deprecation")
                    protected void onPostExecute(Void params) {
                        if (null != pd && pd.isShowing()) {
                            pd.dismiss();
                        }
                        // The activity finishes with DialogInterface.BUTTON_POSITIVE as its result
                        // code, which is -1, the same value as Activity.RESULT_OK.
                        getActivity().setResult(DialogInterface.BUTTON_POSITIVE);
                        getActivity().finish();
                    };
                }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
            } else {
                Toast.makeText(getActivity(), R.string.netRequired, Toast.LENGTH_LONG).show();
            }
        }

        /***
        *  Testar configuração da impressora
        */
        public void printTest(){
            // Runs a print with the stored printer settings. The arguments are passed as they
            // stand to PrintTest.doPrint.
            PrintTest p = new PrintTest(getActivity());
            p.doPrint(true, true, 1, null);
        }

        /**
         * Atualiza lista de dispositivos para Bluetooth/MPOS
         */
        public void setMPOSDeviceList(){
        	
        	// Shows either the manual address field or the paired-device list, depending on
        	// prefMPOSConnection. Mode 0 enables only the address, mode 1 rebuilds and enables
        	// only the device list, and any other value disables both.
        	EditTextPreference prefMPOSAddress = (EditTextPreference) findPreference("prefMPOSAddress");
        	ListPreference prefMPOSDevice = (ListPreference) findPreference("prefMPOSDevice");

        	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        	
			int deviceMode = Integer.parseInt(prefs.getString("prefMPOSConnection", "0"));
			if(deviceMode == 1){
	            List<String> listItems = new ArrayList<String>();
	            List<String> listValue = new ArrayList<String>();
	            Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();

	            // Only bonded devices whose name starts with the tested prefix are offered. The
	            // label is the name plus the address, and the value is the address alone.
	            for (BluetoothDevice device : pairedDevices) {
	            	if(device.getName().startsWith("Spire")){
	            		String item = device.getName() + " (" + device.getAddress() + ")";
	                    listItems.add(item);
	                    listValue.add(device.getAddress());
	            	}
	            }
	            
	            CharSequence[] items = new CharSequence[listItems.size()];
				listItems.toArray(items);
				
	            CharSequence[] itemsvalue = new CharSequence[listValue.size()];
				listValue.toArray(itemsvalue);
				
				prefMPOSDevice.setEntries(items);
				prefMPOSDevice.setEntryValues(itemsvalue);
			}

			prefMPOSAddress.setEnabled((deviceMode == 0));
			prefMPOSDevice.setEnabled((deviceMode == 1));
        	
        }
        
		/**
		 * Usually called with (null,null) to refresh from stored values. When the type listener
		 * passes prefdevtype, the new value, not yet saved, overrides the stored type.
		 */
		public void refreshUi(Preference preference, Object newValue) {
			setMPOSDeviceList();

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

			// The stored type defaults to "0", the USB case.
			int deviceMode = Integer.parseInt(prefs.getString("prefPrintDeviceType", "0"));

			if(preference != null && newValue != null){
	        	if(preference == prefdevtype) {
                    deviceMode = Integer.parseInt((String)newValue);
                }
	        }
			
			List<String> listItems = new ArrayList<String>();
            List<String> listValue = new ArrayList<String>();

			// USB mode lists the attached devices. Each value is "vendorId:productId" in decimal,
			// while the label shows both in upper-case hex. For example, vendor 1208 and product
			// 514 give the value "1208:514" and the label "(VID:4B8 - PID:202)".
			if (deviceMode == 0) {
				UsbManager manager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
				if(manager != null){
					HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
					Iterator<UsbDevice> iterator = deviceList.values().iterator();

					while (iterator.hasNext()) {
						UsbDevice device = iterator.next();

						String item = device.getDeviceName() + "\n(VID:" + Integer.toHexString(device.getVendorId()).toUpperCase()
								+ " - PID:" + Integer.toHexString(device.getProductId()).toUpperCase() + ")";
						String value = device.getVendorId() + ":" + device.getProductId();

						listItems.add(item);
						listValue.add(value);
					}

					// The list icon changes with the mode so that the connection type is visible
					// on the device list.
					prefPrintDevices.setIcon(R.drawable.ic_usb_black_36dp);
				}
			}
			
			// Bluetooth mode lists every bonded device with no name filter, unlike the MPOS list.
			if(deviceMode == 1){
				Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();

	            for (BluetoothDevice device : pairedDevices) {
					String item = device.getName() + " (" + device.getAddress() + ")";
	                listItems.add(item);
	                listValue.add(device.getAddress());
	            }
	            
	            prefPrintDevices.setIcon(R.drawable.ic_bluetooth_black_36dp);
			}

            // Any other type produces empty arrays, which clears the device list entries.
            CharSequence[] items = new CharSequence[listItems.size()];
			listItems.toArray(items);

            CharSequence[] itemsvalue = new CharSequence[listValue.size()];
			listValue.toArray(itemsvalue);

			prefPrintDevices.setEntries(items);
			prefPrintDevices.setEntryValues(itemsvalue);
			
			if (deviceMode == 0) {
				// The USB sub-screen is enabled only when at least one USB device is attached. In
				// other modes its state is left unchanged.
				prefcatusb.setEnabled((listItems.size() > 0));
			}

			// The summaries read the stored values, with defaults of "5" lines and "42"
			// characters.
			preflinebeforecut.setSummary(getResources().getString(R.string.pref_print_linesbeforecut_summary) +
					" " + getString(R.string.Current) + " : " + prefs.getString("prefPrintLinesBeforeCut", "5"));
			
			prefmaxchar.setSummary(getResources().getString(R.string.pref_print_maxcharslines_summary) +
					" " + getString(R.string.Current) + " : " + prefs.getString("prefPrintMaxCharsLine", "42"));

		}


        /**
         * Atualizar opções de impressão em função do tipo de dispostivo escolhido 
         */
        public void refreshPrintOptions(){
        	
        	// Rebuilds prefCatPrint from the held field references. The type list comes first,
        	// then the type-specific entries, then the common print settings and the QR options in
        	// a fixed order.
        	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        	
        	int deviceMode = Integer.parseInt(prefs.getString("prefPrintDeviceType", "0"));
	        
	        prefCatPrint.removeAll();
			
		    prefCatPrint.addPreference(prefdevtype);

            // add printer options
		    switch (deviceMode) {
			case 0: // USB
				prefCatPrint.addPreference(prefPrintDevices);
				prefCatPrint.addPreference(prefcatusb);
				break;
			case 1: // Bluetooth
				prefCatPrint.addPreference(prefPrintDevices);
				break;
			case 2: // TCP / IP
				prefCatPrint.addPreference(preftcp);

				break;
			case 6: // Serial
                prefCatPrint.addPreference(prefcatserial);

				break;
                case 12: // print tone SIBS SmartPOS
                    prefCatPrint.addPreference(sibsSmartPOSPrintTone);
                    break;
		    }

			prefCatPrint.addPreference(preflinecut);
			prefCatPrint.addPreference(preflinebeforecut);
			prefCatPrint.addPreference(prefmaxchar);
			prefCatPrint.addPreference(prefportspeed);

			prefCatPrint.addPreference(prefPrintTestConfig);

            prefCatPrint.addPreference(prefEnablePrintQRCode);
            prefCatPrint.addPreference(prefQRPixelSize);
            prefCatPrint.addPreference(prefQrCreationMethod);
		    
        	
        }

        /**
         * Atualizar opções de impressão automáticas para o SIBS SmartPOS
         */
        private void setupSibsSmartPosPrinter() {
            // Commits 32 columns synchronously, then updates the visible text preference, which
            // persists the same value again.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
					.putString("prefPrintMaxCharsLine", "32")
					.commit();
			
			prefmaxchar.setText("32");
        }

        /**
         * Active only between onResume and onPause. Each attach or detach shows a toast and
         * rebuilds the device list.
         */
        private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent!=null && intent.getAction()!=null){

                    if (intent.getAction().equals(ACTION_USB_ATTACHED)) {

                        Toast.makeText(getActivity(), getString(R.string.usb_device_attached), Toast.LENGTH_SHORT).show();
                        refreshUi(null,null);

                    }else if (intent.getAction().equals(ACTION_USB_DETACHED)) {
                        Toast.makeText(getActivity(), getString(R.string.usb_device_detached), Toast.LENGTH_SHORT).show();
                        refreshUi(null,null);
                    }
                }
            }
        };

        /**
         * Registers for both USB actions. Failures are only logged, so resuming the screen does
         * not fail.
         */
        private void setFilter(){
            try {

                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_USB_DETACHED);
                filter.addAction(ACTION_USB_ATTACHED);

                getActivity().registerReceiver( usbReceiver, filter );

            }catch (Exception e){
                e.printStackTrace();
            }
        }
		
		@Override
		public void onResume() {
			super.onResume();
			// The listener and the receiver are registered here and removed in onPause, so changes
			// made while paused do not refresh the screen.
			getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
			setFilter();
		}
		
		@Override
		public void onPause() {
			getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
			super.onPause();
            // The call is wrapped because unregisterReceiver throws IllegalArgumentException when
            // the receiver is not registered, which happens for instance if setFilter failed.
            try {
                getActivity().unregisterReceiver(usbReceiver);
            }catch (Exception e){
                e.printStackTrace();
            }
		}

		/**
		 * Runs after a value is saved. A type change rebuilds the category before refreshUi reads
		 * the new type. Every other key only refreshes the lists and summaries.
		 */
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        	if(key.equals("prefPrintDeviceType")){
        		refreshPrintOptions();
        	}
            refreshUi(null,null);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            try {

                // Only the credentials request with data is read, so a cancelled picker is
                // ignored. The whole file is read line by line into one string and parsed as a
                // single JSON object.
                if (requestCode == REQUEST_CODE_MPOS_JSON && data != null) {
                    String result;

                    Uri selectedfile = Uri.parse(data.getDataString());
                    InputStream myInput = getActivity().getContentResolver().openInputStream(selectedfile);

                    BufferedReader r = new BufferedReader(new InputStreamReader(myInput));
                    StringBuilder total = new StringBuilder();
                    String line;
                    while ((line = r.readLine()) != null) {
                        total.append(line).append('\n');
                    }
                    result = total.toString();

                    JSONObject jsonAuth = new JSONObject(result);

                    // The file is accepted when it has at least one of the four keys. A missing
                    // key keeps the value already stored, so a file with only terminalId changes
                    // only that preference.
                    if (jsonAuth.has("merchantId") || jsonAuth.has("terminalId") || jsonAuth.has("merchantAuthId")
                            || jsonAuth.has("merchantAuthKey")) {

                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        String merchantId = jsonAuth.optString("merchantId", prefs.getString("prefMPOSMerchantId", ""));
                        String terminalId = jsonAuth.optString("terminalId", prefs.getString("prefMPOSTerminalId", ""));
                        String merchantAuthId = jsonAuth.optString("merchantAuthId", prefs.getString("prefMPOSAuthId", ""));
                        String merchantAuthKey = jsonAuth.optString("merchantAuthKey", prefs.getString("prefMPOSAuthKey", ""));

                        // All four values are written in one edit. A success toast and the restart
                        // dialog follow.
                        prefs.edit().putString("prefMPOSMerchantId", merchantId)
                                .putString("prefMPOSTerminalId", terminalId)
                                .putString("prefMPOSAuthId", merchantAuthId)
                                .putString("prefMPOSAuthKey", merchantAuthKey)
                                .apply();


                        Toast.makeText(getActivity(), getString(R.string.mpos_import_success), Toast.LENGTH_SHORT).show();

                        new AlertDialog.Builder(getActivity()).setTitle(R.string.pref_restartAppTitle)
                                .setMessage(R.string.pref_restartAppMsg).setCancelable(false)
                                .setPositiveButton(R.string.pref_restartAppBtn,

                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                System.exit(0);
                                            }
                                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();


                    } else {
                        // Valid JSON without any of the keys only shows the failure toast. An
                        // unreadable file or invalid JSON throws and is logged by the catch below.
                        Toast.makeText(getActivity(), getString(R.string.mpos_import_failed), Toast.LENGTH_SHORT).show();

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
