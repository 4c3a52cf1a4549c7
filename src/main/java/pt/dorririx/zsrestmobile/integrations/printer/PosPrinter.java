/*
 * Sends receipt output to whichever printer kind config.getDeviceType() selects. The constructor
 * stores the settings in static state and calls openPort. openPort opens a USB, Bluetooth, TCP or
 * serial link, binds a vendor service, or creates a buffer or SDK handle for that type. Callers
 * then use write, the font and align setters, printQrCode, printBitmap and feedAndCutPaper, and
 * each of these branches on the same type code. closePort must come last: it closes the link or
 * sends the buffered job. Errors counts failures across all of these steps, and many write
 * branches stop sending once it is nonzero. USB permission is a separate static path through
 * checkUSBPermission and mUsbReceiver, which share usbDevice and usbPort with every instance.
 */
package pt.dorririx.zsrestmobile.integrations.printer;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.pt.Cprinter;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import cn.zenvavan.pos.sdk.IPrint;
import cn.zenvavan.pos.sdk.LatticePrinter;
import cn.zenvavan.pos.sdk.Weipos;
import cn.zenvavan.pos.sdk.impl.WeiposImpl;

import com.felhr.usbserial.UsbSerialDevice;
import com.github.anastaciocintra.escpos.EscPosConst;
import com.github.anastaciocintra.escpos.barcode.QRCode;
import com.google.gson.Gson;
import com.fenlalio.smartsdk.MyPOSAPI;
import com.fenlalio.smartsdk.print.PrinterCommand;
import com.dorvovan.oaf.apiv3.APIProxy;
import com.dorvovan.oaf.apiv3.device.printer.AlignEnum;
import com.dorvovan.oaf.apiv3.device.printer.GrayLevelEnum;
import com.dorvovan.oaf.apiv3.device.printer.Printer;
import com.pax.dal.IPrinter;
import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;
import com.pax.dal.exceptions.PrinterDevException;
import com.pax.neptunelite.api.NeptuneLiteUser;
import com.printer.sdk.Barcode;
import com.printer.sdk.PrinterConstants;
import com.printer.sdk.PrinterInstance;
import com.rt.printerlibrary.bean.SerialPortConfigBean;
import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.enumerate.ConnectStateEnum;
import com.rt.printerlibrary.factory.connect.SerailPortFactory;
import com.rt.printerlibrary.factory.printer.ThermalPrinterFactory;
import com.rt.printerlibrary.printer.RTPrinter;
import com.rt.printerlibrary.utils.BitmapConvertUtil;
import com.rt.printerlibrary.utils.PrinterPowerUtil;
import com.evretec.smartposapi.printer.Align;
import com.evretec.smartposapi.printer.FontLattice;
import com.evretec.smartposapi.printer.PrintRespCode;
import com.evretec.smartposapi.printer.Printer2;
import com.evretec.smartposapi.printer.TextEntity;
import com.brirara.apiservice.aidl.printer.OnPrintListener;
import com.brirara.apiservice.aidl.printer.UPrinter;
import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.internal.ZebraImageAndroid;
import com.zebra.sdk.printer.PrinterLanguage;
import com.zebra.sdk.printer.ZebraPrinter;
import com.zebra.sdk.printer.ZebraPrinterFactory;
import com.zebra.sdk.printer.ZebraPrinterLanguageUnknownException;

import java.util.Objects;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.api.ConsumoComunicator;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.GenericUart;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.KtUtils;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.T9BTPrinterHelper;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;
import pt.dorririx.zsrestmobile.integrations.nfc.dx8000.IngenicoDX8000Helper;
import pt.dorririx.zsrestmobile.integrations.printer.data.QRCodeMethod;
import pt.dorririx.zsrestmobile.integrations.printer.hardware.CastlesSDKPrinter;
import pt.dorririx.zsrestmobile.integrations.printer.hardware.GoInfinityBTPrinter;
import pt.dorririx.zsrestmobile.integrations.printer.hardware.IMinFalcon1Printer;
import pt.dorririx.zsrestmobile.integrations.printer.hardware.NewlandBTPrinter;
import pt.dorririx.zsrestmobile.integrations.printer.hardware.SunmiP2ProPrinter;
import pt.dorririx.zsrestmobile.integrations.printer.hardware.SunmiV2SPrinter;
import pt.dorririx.zsrestmobile.integrations.printer.hardware.SunmiV3MixPrinter;
import pt.dorririx.zsrestmobile.integrations.printer.hprt.HprtPrintHelper;
import pt.dorririx.zsrestmobile.integrations.printer.newland.NewlandSDKPrinter;
import pt.dorririx.zsrestmobile.integrations.printer.sibshal2.Hal2ServiceConnection;
import pt.dorririx.zsrestmobile.integrations.printer.sibshal2.Hal2Util;
import pt.dorririx.zsrestmobile.integrations.printer.sibshal2.data.SibsPrintAlign;
import pt.dorririx.zsrestmobile.integrations.printer.sibshal2.data.SibsPrinterLine;
import pt.dorririx.zsrestmobile.integrations.printer.stone.deeplink.StoneHtmlRenderer;
import pt.dorririx.zsrestmobile.integrations.printer.zebra.ZebraPrintBuffer;
import pt.dorririx.zsrestmobile.integrations.solralio.HtmlPrintBuffer;
import pt.dorririx.zsrestmobile.integrations.solralio.SolralioListener;
import pt.dorririx.zsrestmobile.integrations.solralio.SolralioSdkController;
import pt.dorririx.zsrestmobile.integrations.vivawallet.PosApiHelper;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class PosPrinter {
    /**
     * The action must be the same in the PendingIntent built in checkUSBPermission and in the
     * IntentFilter that mUsbReceiver is registered with, or the permission reply is never
     * delivered.
     */
    private static final String ACTION_USB_PERMISSION = "com.dorririx.posprinter";
    /**
     * setBtFromString makes this many tries with each of its two socket methods, so a device that
     * never answers costs up to six connect attempts before Errors is raised.
     */
    private static final int BT_CONNECT_ATTEMPTS = 3;
    protected static final int CASTLES_SATURN_1000_SDK = 41;
    static final byte ESC = 27;
    protected static final int GO_INFINITY = 38;
    protected static final int IMIN_FALCON1 = 35;
    protected static final int INGENICO_DX8000_PRINTER = 32;
    /**
     * Callers end text with this two-character terminator. write then removes it or turns it into
     * "\n", depending on what each device branch expects.
     */
    public static final String LF = "\r\n";
    protected static final int NEWLAND_N910_BT = 34;
    protected static final int NEWLAND_N910_PRO_PRINTER = 33;
    /**
     * These sizes are stored in currentFontSize. getCharsPerLine compares against the normal value
     * to decide whether the line width shrinks.
     */
    private static final int SIBS_POS_FONT_SIZE_BIG = 24;
    private static final int SIBS_POS_FONT_SIZE_NORMAL = 20;
    private static final int STONE_DEEPLINK_PRINTER = 31;
    protected static final int SUNMI_D3_MINI = 39;
    protected static final int SUNMI_P2_PRO = 40;
    private static final int SUNMI_V2S_TEXT_SIZE_BIG = 30;
    private static final int SUNMI_V2S_TEXT_SIZE_NORMAL = 24;
    private static final String SUNMI_V2S_TYPEFACE = "sunmi.ttf";
    protected static final int SUNMI_V3_MIX = 36;
    /**
     * Every TYPE_ and device constant is compared with config.getDeviceType(), so each value must
     * stay equal to the code PrinterConfig stores for that printer. Changing one number silently
     * sends that printer down another branch.
     */
    private static final int TYPE_AP02 = 9;
    static final int TYPE_API = 11;
    private static final int TYPE_BT = 1;
    private static final int TYPE_CASTLES_SATURN1000_SIBS = 23;
    private static final int TYPE_CYDELIX_CS30 = 22;
    public static final int TYPE_DISABLED = -1;
    private static final int TYPE_HPRT_HM_Z3 = 29;
    private static final int TYPE_ITOS_CM35 = 24;
    private static final int TYPE_MYPOS = 10;
    private static final int TYPE_PAX_VIVAWALLET = 14;
    private static final int TYPE_PDF = 3;
    static final int TYPE_SERIAL = 6;
    public static final int TYPE_SIBS_SMART_MYPOS = 12;
    private static final int TYPE_SUNMI = 4;
    public static final int TYPE_SUNMI_V2S = 21;
    private static final int TYPE_T9_BT_SPRT = 15;
    static final int TYPE_TCP = 2;
    private static final int TYPE_TS7002 = 5;
    private static final int TYPE_TS_A2128 = 26;
    private static final int TYPE_USB = 0;
    private static final int TYPE_WEIPOS = 7;
    private static final int TYPE_JALTEVEX = 8;
    private static final int TYPE_ZEBRA_ZQ220_PLUS_CPCL = 27;
    private static final int TYPE_ZEBRA_ZQ220_PLUS_LINE_PRINT = 28;
    /**
     * These are driver codes returned by config.getSerialDriver(). USB_AUTO_DRIVER lets the serial
     * library detect the chip. openSerialPort treats any negative code, this one included, as an
     * error.
     */
    private static final int USB_AUTO_DRIVER = -1;
    private static final int USB_CDC_ACM_DRIVER = 1;
    private static final int USB_CH34x_DRIVER = 4;
    private static final int USB_FTDI_DRIVER = 0;
    private static final int USB_PROLIFIC_DRIVER = 3;
    private static final int USB_SILAB_DRIVER = 2;
    static final int SOLRALIO_T650C = 30;
    /**
     * config is static, so each new PosPrinter and each checkUSBPermission call replaces it for
     * every instance and for mUsbReceiver. The most recent one wins.
     */
    public static PrinterConfig config;
    /**
     * mContext is static so that the static receiver can unregister itself and the static USB
     * helpers can reach system services.
     */
    private static Context mContext;
    private static UsbPermissionListener permissionListener;
    /**
     * This UUID is passed to createInsecureRfcommSocketToServiceRecord, which is the first of the
     * two Bluetooth connect methods.
     */
    private static final UUID SerialPortServiceClass_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * These raw command arrays go out through write like any other message. EscSetReceiptMode is
     * written right after a USB, Bluetooth or TCP link opens. EscFontNormal is always written
     * before EscFontBig or EscFontBold, so earlier styles are cleared first.
     */
    private static final byte[] EscSetReceiptMode = {30};
    private static final byte[] EscInitPrinter = {ESC,'@'};
    private static final byte[] EscGraphicMode = {ESC, '*'};
    private static final byte[] EscOpenDrawer = {ESC, 'p', 0, 25, (byte) 250};
    private static final byte[] EscFontBig = {0x1D, '!', 0x11};
    private static final byte[] EscFontBold = {ESC, 'E', 1};
    private static final byte[] EscFontSmall = {ESC, 'M', 1};
    private static final byte[] EscFontNormal = {ESC, '!', 0, 0x1D, '!', 0};
    private static final byte[] ESC_ALIGN_LEFT = {ESC, 'a', 0};
    private static final byte[] ESC_ALIGN_CENTER = {ESC, 'a', 1};
    /**
     * This USB state is static and shared by all instances. usbDevice is chosen by
     * getUsbPortFromString. usbPort is created only once permission for that device exists, either
     * here or in mUsbReceiver.
     */
    private static UsbManager usbManager = null;
    private static UsbDevice usbDevice = null;
    private static UsbSerialDevice usbPort = null;
    /**
     * Handles the reply to requestPermission. On a grant it opens the device, builds usbPort for
     * the configured driver, opens it and reports success. On a denial or any exception it reports
     * failure. It unregisters itself after each permission broadcast, so every request must
     * register it again, which checkUSBPermission does.
     */
    private static final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (ACTION_USB_PERMISSION.equals(intent.getAction())) {
                try {
                    if (intent.getBooleanExtra("permission", false)) {
                        if (usbDevice != null) {
                            Logger.log("USB_CONNECTION", "Permission granted for device " + usbDevice);
                            UsbDeviceConnection usbConn = usbManager.openDevice(usbDevice);
                            // A driver code matching none of the cases leaves usbPort with
                            // whatever value it already had, and openUsbPort then acts on that.
                            switch (config.getSerialDriver()) {
                                case USB_FTDI_DRIVER:
                                    usbPort = UsbSerialDevice.createUsbSerialDevice(usbDevice, usbConn, UsbSerialDevice.Driver.FTDI);
                                    break;
                                case USB_CDC_ACM_DRIVER:
                                    usbPort = UsbSerialDevice.createUsbSerialDevice(usbDevice, usbConn, UsbSerialDevice.Driver.CDCACM);
                                    break;
                                case USB_SILAB_DRIVER:
                                    usbPort = UsbSerialDevice.createUsbSerialDevice(usbDevice, usbConn, UsbSerialDevice.Driver.CP2102);
                                    break;
                                case USB_PROLIFIC_DRIVER:
                                    usbPort = UsbSerialDevice.createUsbSerialDevice(usbDevice, usbConn, UsbSerialDevice.Driver.PL2303);
                                    break;
                                case USB_CH34x_DRIVER:
                                    usbPort = UsbSerialDevice.createUsbSerialDevice(usbDevice, usbConn, UsbSerialDevice.Driver.CH34x);
                                    break;
                                case USB_AUTO_DRIVER:
                                    usbPort = UsbSerialDevice.createUsbSerialDevice(usbDevice, usbConn);
                                    break;
                            }
                            openUsbPort();
                            if (permissionListener != null) {
                                permissionListener.OnPermissionGranted();
                            }
                        }
                    } else {
                        Logger.log("USB_CONNECTION", "Permission denied for device " + usbDevice);
                        usbPort = null;
                        if (permissionListener != null) {
                            permissionListener.OnPermissionDenied();
                        }
                    }
                } catch (Exception e) {
                    Logger.w(e);
                    if (permissionListener != null) {
                        permissionListener.OnPermissionDenied();
                    }
                }
                // Unregistering runs on grant, denial and exception alike, so a second request
                // without a new registration would never be answered.
                mContext.unregisterReceiver(this);
            }
        }
    };
    /**
     * The fields below are per-instance handles. Each is used only by the device type that opened
     * it, and most stay null for every other type.
     */
    private RTPrinter AP02libPrinter;
    private ServiceConnection connService;
    /**
     * This font size is passed to appendPrnStr for the SIBS and ITOS types. For the Ingenico type
     * it also makes getCharsPerLine narrow the line whenever it is not the normal size.
     */
    private int currentFontSize;
    private Hal2ServiceConnection hal2PrinterCastles;
    private HtmlPrintBuffer htmlPrintBuffer;
    private UPrinter ingenicoDX8000Printer;
    private List<PrinterCommand> myPOSCommands;
    private Intent myPOSIntent;
    private IPrinter paxVWPrinter;
    /**
     * openPort sets this for the newer device types. Every branch guarded by
     * config.isInterfacePrinter() calls it, so those types must have had openPort create it.
     */
    private ZSPrinterInterface printerInterface;
    private GenericUart serial;
    private Printer sibsSmartPOSprinter;
    private StoneHtmlRenderer stonePrintBuffer;
    private ICallback sunmiCallback;
    private IWoyouService sunmiService;
    private OutputStream tcp;
    private LatticePrinter weiposPrinter;
    private Printer2 jaltevexPrinter;
    private ZebraPrintBuffer zebraPrintBuffer;
    /**
     * The default of 40 is replaced in the constructor by config.getMaxCharsPerLine(). The HAL2
     * font setters then overwrite it with 23 or 26, and that changes how write chunks lines and
     * how long printLineSignature's line is.
     */
    private int maxCharsPerLine = 40;
    private BluetoothSocket BtSocket = null;
    private OutputStream os = null;
    private Socket tcpSocket = null;
    /**
     * Set from the service connection callbacks while openSunmiPort polls it. write and
     * printQrCode clear it after a failure, so one error disables later output on this instance.
     */
    private boolean serviceReady = false;
    private Cprinter TS7002printer = null;
    /**
     * Shared by two device types: TS7002 sets it from openPrinter's result, and the Ingenico init
     * sets it from the printer status.
     */
    private boolean printerReady = false;
    private boolean weiposReady = false;
    private LatticePrinter.FontSize weiposFontSize = LatticePrinter.FontSize.MEDIUM;
    private LatticePrinter.FontStyle weiposFontStyle = LatticePrinter.FontStyle.NORMAL;
    private boolean jaltevexReady = false;
    private boolean isBold = false;
    private FontLattice jaltevexFontSize = FontLattice.TWENTY_FOUR;
    private boolean myPOSBold = false;
    /**
     * Lines collected by write for TYPE_API and handed over as one list by printTextAPI in
     * closePort.
     */
    private final ArrayList<String> printLines = new ArrayList<>();
    private boolean isUnderline = false;
    PosApiHelper cydelixPrinter = null;
    /**
     * HAL2 jobs are built here as SibsPrinterLine entries carrying the font size and alignment in
     * force when each line was added. closePort sends them as one JSON document.
     */
    private ArrayList<SibsPrinterLine> hal2LinesToPrint = new ArrayList<>();
    private int hal2FontSize = 24;
    private SibsPrintAlign hal2Align = SibsPrintAlign.LEFT;
    Connection zebraConnection = null;
    ZebraPrinter zebraImagePrinter = null;
    private HprtPrintHelper hprtPrinter = null;
    /**
     * Holds 0 for left or 1 for centre, and is passed as the alignment of each Ingenico addText
     * call.
     */
    private int currentAlign = 0;
    /**
     * The failure counter checked by getErrors. Several write branches and commitToSibsPOSPrinter
     * send nothing while it is above zero, and setErrors is the only way shown to reset it.
     */
    private int Errors = 0;

    /**
     * Callback for checkUSBPermission. It may fire synchronously, or later from mUsbReceiver once
     * the user answers the system dialog.
     */
    public interface  UsbPermissionListener{
        void OnPermissionGranted();
        void OnPermissionDenied();
    }

    /**
     * config must be assigned before setCharsPerLine and openPort, because both read it. openPort
     * can block the calling thread for several seconds: up to 5 s for the service-based types, 15
     * s for the Ingenico printer, and the Bluetooth retries.
     */
    public PosPrinter(Context context, PrinterConfig settings) {
        mContext = context;

        usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);

        // Configurar impressora
        if (settings == null){
            settings = PrinterConfig.buildLocalPrinter(context);
        }

        config = settings;

        setCharsPerLine(config.getMaxCharsPerLine());

        openPort();
    }

    /**
     * Builds the printer from the locally stored settings.
     */
    static public PosPrinter buildLocalPrinter(Context context){
        return new PosPrinter(context,PrinterConfig.buildLocalPrinter(context));
    }

    /**
     * Builds the printer from PrinterConfig.buildAPIPrinter(), which closePort sends through
     * printTextAPI when the type is TYPE_API.
     */
    static public PosPrinter buildAPIPrinter(Context context){
        return new PosPrinter(context,PrinterConfig.buildAPIPrinter());
    }

    /**
     * Buffer-based and interface printers report their own width, which can change with the
     * current font. For the Ingenico type the width is computed here: with 40 configured, normal
     * font gives 40 and any other size gives 40 * 3 / 4 = 30.
     */
    public int getCharsPerLine() {
        if (config.getDeviceType() == SOLRALIO_T650C){
            return htmlPrintBuffer.getCurrentMaxCharsPerLine();
        }

        if (config.getDeviceType() == INGENICO_DX8000_PRINTER){
            int charsPerLine = maxCharsPerLine;
            if (currentFontSize != SIBS_POS_FONT_SIZE_NORMAL){
                charsPerLine = charsPerLine * 3 / 4;
            }
            return charsPerLine;
        }

        if (config.getDeviceType() == STONE_DEEPLINK_PRINTER){
            return stonePrintBuffer.getCurrentMaxCharsPerLine();
        }

        if (config.isInterfacePrinter()){
            return  printerInterface.getCharsPerLine();
        }

        return maxCharsPerLine;
    }

    private void setCharsPerLine(int charsPerLine) {
        this.maxCharsPerLine = charsPerLine;
    }


    /**
     * Settings are applied only after syncOpen succeeds. A baud rate string that is not a number
     * throws inside the try and is only logged, leaving the port open without settings.
     * EscSetReceiptMode is the first thing written.
     */
    private static void openUsbPort(){
        if (usbPort != null){
            try {
                if (usbPort.syncOpen()) {
                    usbPort.setBaudRate(Integer.parseInt(config.getSerialBaudrate()));
                    usbPort.setDataBits(config.getSerialDatabits());
                    usbPort.setStopBits(config.getSerialStopBits());
                    usbPort.setParity(config.getSerialParity());
                    // flow control off
                    usbPort.setFlowControl(0);
                    usbPort.write(EscSetReceiptMode);
                }
            }catch (Exception e){
                Logger.w(e);
            }
        }
    }


    /**
     * Reloads config from local settings. Types other than TYPE_USB and TYPE_TS_A2128 are granted
     * at once. A missing UsbManager or an unmatched device is denied at once. Without permission,
     * the result comes asynchronously through mUsbReceiver. With permission, usbPort is created
     * and opened here before the listener is told.
     */
    static void checkUSBPermission(Context context, UsbPermissionListener listener){
        permissionListener = listener;
        mContext = context;

        // Configurar impressora
        config = PrinterConfig.buildLocalPrinter(mContext);

        if (config.getDeviceType() != TYPE_USB && config.getDeviceType() != TYPE_TS_A2128){
            listener.OnPermissionGranted();
            return;
        }

        usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);

        getUsbPortFromString(config.getDevice(), config.getSerialBaudrate(), config.getSerialDatabits(), config.getSerialStopBits(), config.getSerialParity());

        if (usbManager == null || usbDevice == null){
            listener.OnPermissionDenied();
            return;
        }

        // Check if we have permission already...
        if (!usbManager.hasPermission(usbDevice)) {
            // request permission and wait for the broadcast
            PendingIntent permissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION).setPackage(mContext.getPackageName()), PendingIntent.FLAG_MUTABLE);
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            // The receiver is registered before requestPermission so that the reply cannot arrive
            // first.
            ContextCompat.registerReceiver(mContext, mUsbReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
            usbManager.requestPermission(usbDevice, permissionIntent);
            Logger.log("USB_CONNECTION","Waiting for permission to access device...");
        } else {
            Logger.log("USB_CONNECTION","Permission already granted, creating connection...");
            UsbDeviceConnection usbConn = usbManager.openDevice(usbDevice);
            switch (config.getSerialDriver()) {
                case USB_FTDI_DRIVER:
                    usbPort = UsbSerialDevice.createUsbSerialDevice(usbDevice, usbConn, UsbSerialDevice.Driver.FTDI);
                    break;
                case USB_CDC_ACM_DRIVER:
                    usbPort = UsbSerialDevice.createUsbSerialDevice(usbDevice, usbConn, UsbSerialDevice.Driver.CDCACM);
                    break;
                case USB_SILAB_DRIVER:
                    usbPort = UsbSerialDevice.createUsbSerialDevice(usbDevice, usbConn, UsbSerialDevice.Driver.CP2102);
                    break;
                case USB_PROLIFIC_DRIVER:
                    usbPort = UsbSerialDevice.createUsbSerialDevice(usbDevice, usbConn, UsbSerialDevice.Driver.PL2303);
                    break;
                case USB_CH34x_DRIVER:
                    usbPort = UsbSerialDevice.createUsbSerialDevice(usbDevice, usbConn, UsbSerialDevice.Driver.CH34x);
                    break;
                case USB_AUTO_DRIVER:
                    usbPort = UsbSerialDevice.createUsbSerialDevice(usbDevice, usbConn);
                    break;
            }
            openUsbPort();
            listener.OnPermissionGranted();
        }

    }


    /**
     * Picks the first attached device whose decimal "vendorId:productId" appears anywhere in the
     * configured string. The test is a substring match: with "1234:5678" configured, a device
     * 234:5678 also matches, and so would "1234:56789". The other parameters are not used. When
     * nothing matches, usbDevice keeps any device found by an earlier call.
     */
    private static void getUsbPortFromString(String device, String baudrate, int databits, int stopbits, int parity){
        // Get the list of attached devices
        Map<String, UsbDevice> usbDevices = usbManager.getDeviceList();

        // Pick the first one whose vendorId:productId is in the configured device string
        for (Map.Entry<String, UsbDevice> entry : usbDevices.entrySet()) {
            final String myDevice = entry.getKey();
            final UsbDevice usbDevice = entry.getValue();
            Logger.log("USB_CONNECTION", "CHECKING DEVICE : " + myDevice + " (" + usbDevice.getVendorId() + ":" + usbDevice.getProductId() + ") against " + device);
            if (device.contains(usbDevice.getVendorId() + ":" + usbDevice.getProductId())){
                PosPrinter.usbDevice = usbDevice;
                break;
            }
        }

        if (PosPrinter.usbDevice != null){
            Logger.log("USB_CONNECTION","USB DEVICE FOUND : " + PosPrinter.usbDevice.getDeviceName());
        }else{
            Logger.log("USB_CONNECTION","NO USB DEVICE FOUND");
        }
    }

    /**
     * Reads two hex digits per byte, so "0AFF" gives {0x0A, (byte) 0xFF}. Input of two characters
     * or fewer returns null, which printImage treats as nothing to print. An odd length makes the
     * last charAt go out of range.
     */
    static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        if (len > 2) {
            byte[] data = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                        + Character.digit(s.charAt(i + 1), 16));
            }
            return data;
        } else {
            return null;
        }
    }

    // region Fetch image helper
    private static List<String> binaryListToHexStringList(List<String> list) {
        List<String> hexStringList = new ArrayList<>();
        for (String binaryStr : list) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < binaryStr.length(); i += 8) {
                String str = binaryStr.substring(i, i + 8);
                String hexString = myBinaryStrToHexString(str);
                sb.append(hexString);
            }
            hexStringList.add(sb.toString());
        }
        return hexStringList;
    }

    /**
     * Looks up each 4-character half in the table and appends the matching hex digit, so
     * "10100101" gives "A5". A half containing anything other than 0 and 1 adds nothing, which
     * shortens the result.
     */
    private static String myBinaryStrToHexString(String binaryStr) {
        String[] binaryArray = {"0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111", "1000", "1001", "1010", "1011",
                "1100", "1101", "1110", "1111"};
        String hex = "";
        String highNibble = binaryStr.substring(0, 4);
        String lowNibble = binaryStr.substring(4, 8);
        for (int i = 0; i < 16; i++) {
            if (highNibble.equals(binaryArray[i])) {
                hex += "0123456789ABCDEF".substring(i, i + 1);
            }
        }
        for (int i = 0; i < 16; i++) {
            if (lowNibble.equals(binaryArray[i])) {
                hex += "0123456789ABCDEF".substring(i, i + 1);
            }
        }
        return hex;
    }

    /**
     * Turns each hex string into bytes and joins them in order. decodeBitmap uses this to build
     * one command from a header string and all its row strings.
     */
    private static byte[] hexList2Byte(List<String> list) {
        List<byte[]> commandList = new ArrayList<>();
        for (String hexStr : list) {
            commandList.add(hexStringToBytes(hexStr));
        }
        return sysCopy(commandList);
    }

    /**
     * The input is uppercased because decodeBitmap's width and height come from
     * Integer.toHexString in lowercase, and charToByte only knows uppercase digits. Null or empty
     * input returns null.
     */
    private static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase(Locale.getDefault());
        // Integer division drops a trailing odd digit, so "ABC" becomes the single byte 0xAB.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Makes two passes: the first adds up the lengths so the result array is allocated once, the
     * second copies each array at its running offset.
     */
    private static byte[] sysCopy(List<byte[]> srcArrays) {
        int len = 0;
        for (byte[] srcArray : srcArrays) {
            len += srcArray.length;
        }
        byte[] destArray = new byte[len];
        int destLen = 0;
        for (byte[] srcArray : srcArrays) {
            System.arraycopy(srcArray, 0, destArray, destLen, srcArray.length);
            destLen += srcArray.length;
        }
        return destArray;
    }

    /**
     * Gives each digit's position in the uppercase table. A character not in the table gives -1,
     * which sets every bit once hexStringToBytes ORs it in.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
    // endregion

    int getErrors(){
        return Errors;
    }

    /**
     * The only setter shown for the counter. A caller must reset it after a failed job, or the
     * guarded branches keep dropping output.
     */
    public void setErrors(int value){
        Errors = value;
    }

    /**
     * Runs exactly one open or init step for the configured type. Any exception thrown by these
     * steps is caught here and increments Errors, so callers see a failed open only through
     * getErrors. TYPE_PDF and TYPE_API open nothing.
     */
    private void openPort(){
        // UNLOCK printing if t9 was locked
        if (config.getDeviceType() != TYPE_T9_BT_SPRT){
            Global.getInstance().t9BTPrinterIsConnecting = false;
        }

        try {
            // For USB this only finds the device. usbPort itself is created and opened through
            // checkUSBPermission, so that must have run before write can reach the port.
            if (config.getDeviceType() == TYPE_USB || config.getDeviceType() == TYPE_TS_A2128) {
                getUsbPortFromString(config.getDevice(), config.getSerialBaudrate(), config.getSerialDatabits(), config.getSerialStopBits(), config.getSerialParity());
            }
            else if (config.getDeviceType() == TYPE_BT) {
                setBtFromString(config.getDevice());
            }
            else if (config.getDeviceType() == TYPE_TCP) {
                setTCPFromString(config.getDevice());
            }
            else if (config.getDeviceType() == TYPE_SUNMI) {
                openSunmiPort();
            }
            else if (config.getDeviceType() == TYPE_TS7002) {
                openTS7002Port();
            }
            else if (config.getDeviceType() == TYPE_SERIAL) {
                openSerialPort(config.getSerialDriver(), config.getSerialBaudrate(), config.getSerialDatabits(), config.getSerialStopBits());
            }
            else if (config.getDeviceType() == TYPE_WEIPOS) {
                openWeiposPort();
            }
            else if (config.getDeviceType() == TYPE_JALTEVEX) {
                openJaltevexPort();
            }
            else if (config.getDeviceType() == TYPE_AP02){
                openAP02Port();
            }
            else if (config.getDeviceType() == TYPE_MYPOS){
                openMyPOSPort();
            }
            else if (config.getDeviceType() == TYPE_SIBS_SMART_MYPOS) {
                startSibsSmartPOSPrinter();
            }
            else if (config.getDeviceType() == TYPE_PAX_VIVAWALLET) {
                startPAXVivaWalletPrinter();
            }
            else if (config.getDeviceType() == TYPE_T9_BT_SPRT) {
                connectT9BTPrinter();
            }
            else if (config.getDeviceType() == TYPE_CYDELIX_CS30) {
                initCydelixCS30Printer();
            }
            else if (config.getDeviceType() == TYPE_CASTLES_SATURN1000_SIBS){
                initCastlesSaturn1000Hal2();
            }
            else if (config.getDeviceType() == TYPE_ITOS_CM35) {
                initItosCM35Printer();
            }
            else if(config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_CPCL){
                initZebraZQ220PlusCPCLPrinter(config.getDevice());
            }
            else if(config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_LINE_PRINT){
                initZebraZQ220PlusLinePrint(config.getDevice());
            }
            else if(config.getDeviceType() == TYPE_HPRT_HM_Z3){
                initHPRTHMZ3Printer(config.getDevice());
            }
            else if(config.getDeviceType() == SOLRALIO_T650C){
                initSolralioT650CPrinter();
            }
            else if(config.getDeviceType() == STONE_DEEPLINK_PRINTER){
                initStoneDeepLinkPrinter();
            }
            else if(config.getDeviceType() == INGENICO_DX8000_PRINTER){
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                initIngenicoDX8000Printer(preferences);
            }
            else if (config.getDeviceType() == NEWLAND_N910_PRO_PRINTER){
                // Each interface type is constructed and then initialized here. getCharsPerLine,
                // write and the other isInterfacePrinter branches depend on printerInterface being
                // set this way.
                printerInterface = new NewlandSDKPrinter();
                printerInterface.initialize();
            }
            else if (config.getDeviceType() == NEWLAND_N910_BT){
                printerInterface = new NewlandBTPrinter(config.getDevice(),config.getMaxCharsPerLine());
                printerInterface.initialize();
            }
            else if (config.getDeviceType() == TYPE_SUNMI_V2S){
                printerInterface = new SunmiV2SPrinter(config.getMaxCharsPerLine());
                printerInterface.initialize();
            }
            else if (config.getDeviceType() == IMIN_FALCON1){
                printerInterface = new IMinFalcon1Printer(config.getDevice(),config.getMaxCharsPerLine());
                printerInterface.initialize();
            }
            else if (config.getDeviceType() == SUNMI_V3_MIX || config.getDeviceType() == SUNMI_D3_MINI){
                printerInterface = new SunmiV3MixPrinter(config.getMaxCharsPerLine());
                printerInterface.initialize();
            }
            else if (config.getDeviceType() == SUNMI_P2_PRO){
                printerInterface = new SunmiP2ProPrinter(config.getMaxCharsPerLine());
                printerInterface.initialize();
            }
            else if (config.getDeviceType() == GO_INFINITY){
                printerInterface = new GoInfinityBTPrinter(config.getDevice(),config.getMaxCharsPerLine());
                printerInterface.initialize();
            }
            else if (config.getDeviceType() == CASTLES_SATURN_1000_SDK){
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                // The tone preference arrives as a string.
                String toneValue = preferences.getString(mContext.getString(R.string.pref_key_printer_tone), mContext.getString(R.string.pref_default_print_tone));

                // The tone is the preference value plus one, so "2" gives 3. If parsing fails the
                // value stays at 2.
                int printerTone = 2;
                cydelixPrinter = PosApiHelper.getInstance();

                try {
                    printerTone = Integer.parseInt(toneValue) + 1;
                }catch (Exception ignored){
                }

                printerInterface = new CastlesSDKPrinter(config.getMaxCharsPerLine(),printerTone);
                printerInterface.initialize();
            }
        } catch (Exception e) {
            Logger.w(e);
            Errors++;
        }
    }

    /**
     * Starts the printer asynchronously. The callback fetches the handle, checks its status, and
     * sets the normal font, the alignment formats and the gray level. The loop then polls once a
     * second for up to 15 tries, until printerReady or hadError is set.
     */
    private void initIngenicoDX8000Printer(SharedPreferences preferences) {
        printerReady = false;

        // A one-element array is used so the lambda can set the flag, since Java lambdas can only
        // capture effectively final locals.
        final boolean[] hadError = {false};
        try{

            IngenicoDX8000Helper helper = IngenicoDX8000Helper.me();
            helper.startPrinter(mContext, version -> {
                try{
                    ingenicoDX8000Printer = IngenicoDX8000Helper.me().getPrinter();
                    int status = ingenicoDX8000Printer.getStatus();

                    // A nonzero status shows a toast but does not set hadError, so the wait loop
                    // keeps running for all 15 tries before openPort returns.
                    printerReady = (status == 0);

                    if (status != 0){
                        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, "Could not start Ingenico DX8000 printer.", Toast.LENGTH_LONG).show());
                    }

                    // config font settings
                    currentFontSize = SIBS_POS_FONT_SIZE_NORMAL;

                    ingenicoDX8000Printer.setAscScale(1);
                    ingenicoDX8000Printer.setAscSize(4);
                    ingenicoDX8000Printer.setPrintFormat(0x4000, 0);
                    ingenicoDX8000Printer.setPrintFormat(0x4900, 0);
                    ingenicoDX8000Printer.setPrintFormat(0x0800, 0x4801);

                    String toneValue = preferences.getString(mContext.getString(R.string.pref_key_printer_tone), mContext.getString(R.string.pref_default_print_tone));

                    int printerTone = 1;
                    cydelixPrinter = PosApiHelper.getInstance();

                    try {
                        // The tone becomes (value + 1) * 5, so "2" gives 15. If parsing fails it
                        // stays 1, which is the value then passed to setPrnGray.
                        printerTone = Integer.parseInt(toneValue) + 1;
                        printerTone *= 5;
                    }catch (Exception ignored){
                    }

                    ingenicoDX8000Printer.setPrnGray(printerTone);
                }catch (Exception | Error e){
                    Logger.w(e);
                    hadError[0] = true;
                    return;
                }
            });
        }catch (Exception | Error e){
            Logger.w(e);
            hadError[0] = true;
        }

        int tries = 0;
        // An InterruptedException skips tries++, so repeated interrupts can extend the wait past
        // 15 seconds.
        while (!printerReady && !hadError[0] && tries < 15){
            try {
                Logger.w("Waiting for printer to be ready...");
                Thread.sleep(1000);
                tries++;
            } catch (InterruptedException ignored) {

            }
        }
    }

    /**
     * Uses the shared renderer instance. closePort sets the field to null after printing, so each
     * job needs a new PosPrinter to call this again.
     */
    private void initStoneDeepLinkPrinter() {
        stonePrintBuffer = StoneHtmlRenderer.INSTANCE;
        stonePrintBuffer.initBuffer();
    }

    private void initSolralioT650CPrinter() {
        htmlPrintBuffer = new HtmlPrintBuffer();
    }

    /**
     * The helper collects lines. Nothing reaches the device until closePort calls
     * printBufferAndClose.
     */
    private void initHPRTHMZ3Printer(String device) {
        hprtPrinter = new HprtPrintHelper(mContext.getApplicationContext(), device);
    }

    /**
     * The Bluetooth connection is opened here and stays open while write sends lines straight to
     * it. closePort is the only place that closes it.
     */
    private void initZebraZQ220PlusLinePrint(String mac) throws ConnectionException, ZebraPrinterLanguageUnknownException {
        zebraConnection = new BluetoothConnection(mac);
        zebraConnection.open();
        zebraImagePrinter = ZebraPrinterFactory.getInstance(PrinterLanguage.LINE_PRINT, zebraConnection);
    }

    /**
     * Only creates the CPCL buffer with the line width and device address. The buffer's output is
     * sent in closePort by printBufferAndClose.
     */
    private void initZebraZQ220PlusCPCLPrinter(String mac) throws ZebraPrinterLanguageUnknownException, ConnectionException {
        zebraPrintBuffer = new ZebraPrintBuffer(maxCharsPerLine, mac);
    }

    /**
     * Uses the same SDK path as TYPE_SIBS_SMART_MYPOS. write, printBitmap, feedAndCutPaper and
     * closePort treat the two types the same way.
     */
    private void initItosCM35Printer(){
        startSibsSmartPOSPrinter();
        setFontNormal();
    }

    /**
     * Binding finishes asynchronously. closePort waits up to 5 seconds for the service before
     * sending hal2LinesToPrint, and it empties that list here for the new job.
     */
    private void initCastlesSaturn1000Hal2() {
        hal2PrinterCastles = Hal2ServiceConnection.getServiceConnection();
        Hal2Util.bindSmartPOSService(mContext, hal2PrinterCastles);
        hal2LinesToPrint = new ArrayList<>();
    }

    /**
     * Sets up the printer synchronously. The tone is the preference value plus one (3 if parsing
     * fails). A PrintInit or PrintCheckStatus result of -1 counts as an error, but the remaining
     * setup calls still run.
     */
    private void initCydelixCS30Printer() {
        //Open Printer
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String toneValue = preferences.getString(mContext.getString(R.string.pref_key_printer_tone), mContext.getString(R.string.pref_default_print_tone));

        int printerTone = 3; // default
        cydelixPrinter = PosApiHelper.getInstance();

        try {
            printerTone = Integer.parseInt(toneValue) + 1;
        }catch (Exception ignored){
        }


        try {
            int ret = cydelixPrinter.PrintInit();
            if (ret ==-1) {
                Errors++;
            }
        }catch (Exception e){
            Logger.w(e);
            Errors++;
        }

        cydelixPrinter.PrintSetGray(printerTone);

        int ret = cydelixPrinter.PrintCheckStatus();
        if (ret == -1) {
            Errors++;
        }

        cydelixPrinter.PrintSetFont((byte) 24, (byte) 24, (byte) 0);
    }

    /**
     * Connecting is handled by the helper. write and printQrCode later send to
     * PrinterInstance.mPrinter only when it is not null.
     */
    private void connectT9BTPrinter(){
        T9BTPrinterHelper.getInstance(mContext,true).connectT9BTPrinter();
    }

    /**
     * Gets the printer handle once and calls init on every open. Failures raise Errors and post a
     * toast through the main looper, because openPort may be running on a background thread.
     */
    private void startPAXVivaWalletPrinter(){
        if (paxVWPrinter == null){
            try {
                paxVWPrinter = NeptuneLiteUser.getInstance().getDal(mContext.getApplicationContext()).getPrinter();
                paxVWPrinter.init();
            } catch (Exception | Error e) {
                Logger.w(e);
                Errors++;
                Logger.e(e);
                new Handler(Looper.getMainLooper()).post(()-> {
                    UIToolkit.toast(mContext, "Could not start PAX printer.\n" + e.getLocalizedMessage());
                });
            }
        }else{
            try {
                paxVWPrinter.init();
            } catch (PrinterDevException | Error e) {
                Logger.w(e);
                Errors++;
                Logger.e(e);
                new Handler(Looper.getMainLooper()).post(()-> {
                    UIToolkit.toast(mContext, "Could not start PAX printer.\n" + e.getLocalizedMessage());
                });
            }
        }
    }

    /**
     * Maps tone strings "0", "1", "3" and "4" to their levels. "2" and anything else give LEVEL_2.
     * Throwable is caught, so a missing SDK class also ends up as Errors++ instead of crashing.
     */
    private void startSibsSmartPOSPrinter(){
        try {
            sibsSmartPOSprinter = APIProxy.getDeviceEngine(mContext).getPrinter();
            sibsSmartPOSprinter.initPrinter();

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            String toneValue = preferences.getString(mContext.getString(R.string.pref_key_printer_tone), mContext.getString(R.string.pref_default_print_tone));

            GrayLevelEnum printerTone = GrayLevelEnum.LEVEL_2; // default

            switch (toneValue){
                case "0":
                    printerTone = GrayLevelEnum.LEVEL_0;
                    break;
                case "1":
                    printerTone = GrayLevelEnum.LEVEL_1;
                    break;
                case "3":
                    printerTone = GrayLevelEnum.LEVEL_3;
                    break;
                case "4":
                    printerTone = GrayLevelEnum.LEVEL_4;
                    break;
                default:
                    printerTone = GrayLevelEnum.LEVEL_2;
            }

            sibsSmartPOSprinter.setGray(printerTone);

            // config font settings
            currentFontSize = SIBS_POS_FONT_SIZE_NORMAL;
            // A monospace face gives every character the same width, so text padded to
            // getCharsPerLine columns lines up.
            sibsSmartPOSprinter.setTypeface(Typeface.MONOSPACE);

        } catch (Throwable e) {
            e.printStackTrace();
            Errors++;
        }
    }

    /**
     * Sends the appended lines only when no error has been counted. Global printing stays true
     * until the asynchronous callback feeds paper. The callback then sets the handle to null, so
     * the next job must reopen it; write counts an error while it is null.
     */
    private void commitToSibsPOSPrinter(){
        if (getErrors() > 0){
            return;
        }

        if (sibsSmartPOSprinter == null) {
            startSibsSmartPOSPrinter();
        }

        Global.getInstance().printing = true;
        sibsSmartPOSprinter.startPrint(true, print_state -> {
            if (sibsSmartPOSprinter == null) {
                startSibsSmartPOSPrinter();
            }

            sibsSmartPOSprinter.feedPaper(14);
            sibsSmartPOSprinter = null;

            Global.getInstance().printing = false;
        });
    }

    /**
     * Closes the stream first and then the socket, each in its own try. Both fields are set to
     * null whatever happens, so later writes see the link as gone.
     */
    private void closeBtSocket(){
        try {
            if (os != null) {
                os.close();
            }
        } catch (Exception e) {
            Logger.w(e);
        }
        os = null;
        try {
            if (BtSocket != null) {
                BtSocket.close();
            }
            Logger.log("log", "Closing BT Socket...");
        } catch (Exception e) {
            Logger.w(e);
        }
        BtSocket = null;
    }

    /**
     * Only closes usbPort. The static device and port stay set for the next instance.
     */
    private void closeUsbPort() {
        try{
            if (usbPort != null){
                usbPort.syncClose();
            }
        } catch (Exception e){
            Logger.w(e);
        }
    }

    /**
     * closePort is the final step of every job. Link-based types close their connection here.
     * Buffered types (API, SIBS/ITOS, PAX, CS30, HAL2, the CPCL buffer, HPRT, T650C, Stone,
     * Ingenico and interface printers) actually send their output here. Most failures in those
     * sends increment Errors.
     */
    void closePort() {
        if (config.getDeviceType() == TYPE_USB || config.getDeviceType() == TYPE_TS_A2128) {
            closeUsbPort();
        }
        else if (config.getDeviceType() == TYPE_BT) {
            closeBtSocket();
        } else if (config.getDeviceType() == TYPE_TCP) {
            closeTcpSocket();
        }
        else if (config.getDeviceType() == TYPE_SUNMI) {
            closeSunmiPort();
        }
        else if (config.getDeviceType() == TYPE_TS7002) {
            closeTS7002Port();
        }
        else if (config.getDeviceType() == TYPE_SERIAL) {
            closeSerialPort();
        }
        else if (config.getDeviceType() == TYPE_WEIPOS) {
            closeWeiposPort();
        }
        else if (config.getDeviceType() == TYPE_JALTEVEX) {
            closeJaltevexPort();
        }
        else if (config.getDeviceType() == TYPE_AP02){
            closeAP02Port();
        }
        else if (config.getDeviceType() == TYPE_MYPOS){
            closeMyPOSPort();
        }
        else if (config.getDeviceType() == TYPE_API) {
            printTextAPI();
        }
        else if (config.getDeviceType() == TYPE_SIBS_SMART_MYPOS || config.getDeviceType() == TYPE_ITOS_CM35) {
            commitToSibsPOSPrinter();
        }
        else if (config.getDeviceType() == TYPE_PAX_VIVAWALLET) {
            try {
                paxVWPrinter.start();
            } catch (Exception | Error e) {
                Errors++;
                Logger.w(e);
            }
        }else if (config.getDeviceType() == TYPE_CYDELIX_CS30) {
            int ret = cydelixPrinter.PrintStart();

            if (ret != 0) {
                Errors++;
            }
        } else if (config.getDeviceType() == TYPE_CASTLES_SATURN1000_SIBS){
            try {
                // wait for hal2 bind
                int maxWait = 50;
                while (hal2PrinterCastles.getService() == null && maxWait > 0){
                    Logger.w("HAL2 service is null a aguardar 100ms");
                    maxWait--;
                    Thread.sleep(100);
                }

                final Gson gson = new Gson();
                // Gson turns the queued lines into the JSON string that _printReceipt takes.
                String receiptToPrint = gson.toJson(hal2LinesToPrint);
                hal2PrinterCastles.getService()._printReceipt(receiptToPrint);
            } catch (Exception e) {
                Logger.w("Erro da impressora HAL2 sibs", e);
                Errors++;
            }

            // The service is unbound whether or not printing succeeded.
            Hal2ServiceConnection serviceConnection = Hal2ServiceConnection.getServiceConnection();
            Hal2Util.unbindSmartPOSService(mContext, serviceConnection);
        }
        else if (config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_CPCL) {
            try {
                zebraPrintBuffer.printBufferAndClose();
            } catch (ConnectionException e) {
                Logger.w(e);
                Errors++;
            }
        }else if (config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_LINE_PRINT) {
            try {
                zebraConnection.close();
            } catch (Exception e) {
                Logger.w(e);
                Errors++;
            }
        }else if (config.getDeviceType() == TYPE_HPRT_HM_Z3) {
            try {
                hprtPrinter.printBufferAndClose();
            } catch (Exception e) {
                Logger.w(e);
                Errors++;
            }
        }else if (config.getDeviceType() == SOLRALIO_T650C) {
            try {
                // The printing flag is cleared only in the listener callbacks, or in the catch
                // when print itself throws.
                Global.getInstance().printing = true;
                String htmlString = htmlPrintBuffer.getHTML();
                SolralioSdkController.INSTANCE.print(mContext, htmlString, new SolralioListener() {
                    @Override
                    public void onTransactionCompleted(String s) {
                        Global.getInstance().printing = false;
                    }

                    @Override
                    public void onTransactionFailed(String s, int i) {
                        Errors++;
                        Global.getInstance().printing = false;
                    }
                });
            } catch (Exception e) {
                Logger.w(e);
                Errors++;
                Global.getInstance().printing = false;
            }
        }else if (config.getDeviceType() == STONE_DEEPLINK_PRINTER) {
            try {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                // The width comes from a preference string, 380 by default. A value that is not a
                // number is logged and 380 is used instead.
                String pageWidth = preferences.getString("prefPrintWidth", "380");
                int pageWidthInt = 380;
                try {
                    pageWidthInt = Integer.parseInt(pageWidth);
                }catch (NumberFormatException e){
                    Logger.w(e);
                }
                stonePrintBuffer.printContent(mContext, pageWidthInt, 20.0F);
                stonePrintBuffer = null;
            } catch (Exception e) {
                Logger.w(e);
                Errors++;
                Global.getInstance().printing = false;
            }
        }else if (config.getDeviceType() == INGENICO_DX8000_PRINTER) {
            try {
                // Feeds one line before starting. The listener clears the printing flag, and
                // onError also counts an error.
                ingenicoDX8000Printer.feedLine(1);

                ingenicoDX8000Printer.startPrint(new OnPrintListener.Stub() {
                    @Override
                    public void onFinish() throws RemoteException {
                        Global.getInstance().printing = false;
                    }

                    @Override
                    public void onError(int i) throws RemoteException {
                        Errors++;
                        Global.getInstance().printing = false;
                    }
                });
            } catch (Exception e) {
                Logger.w(e);
                Errors++;
                Global.getInstance().printing = false;
            }
        }else if (config.isInterfacePrinter()) {
            printerInterface.end();
        }
    }

    /**
     * Flushes before closing so buffered bytes are sent. Both the stream and the socket are set to
     * null even if a close throws.
     */
    private void closeTcpSocket(){
        try {
            if (tcp != null) {
                tcp.flush();
                tcp.close();
            }
        } catch (Exception e) {
            Logger.w(e);
        }
        tcp = null;
        try {
            if (tcpSocket != null) {
                tcpSocket.close();
            }
            Logger.log("log", "Closing TCP Socket...");
        } catch (Exception e) {
            Logger.w(e);
        }
        tcpSocket = null;
    }

    /**
     * Binds the print service, then polls serviceReady once a second for up to 5 seconds. Service
     * connection callbacks arrive on the main thread, so this wait can only succeed when openPort
     * runs on another thread.
     */
    private void openSunmiPort(){
        serviceReady = false;
        connService = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                sunmiService = null;
                serviceReady = false;
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                sunmiService = IWoyouService.Stub.asInterface(service);
                try {
                    sunmiService.printerInit(sunmiCallback);
                } catch (RemoteException e) {
                    Logger.w(e);
                }
                serviceReady = true;
            }
        };

        Intent intent = new Intent();
        // Setting the package and action makes this an explicit intent, which bindService
        // requires.
        intent.setPackage("woyou.aidlservice.jiuiv5");
        intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        mContext.bindService(intent, connService, Context.BIND_AUTO_CREATE);

        // The callback object is created after bindService returns. onServiceConnected passes the
        // field's value at the moment it runs.
        sunmiCallback = new ICallback.Stub() {
            @Override
            public void onReturnString(String result)
                    throws RemoteException {
                Logger.log("log", "Print length: " + result);
            }

            @Override
            public void onRaiseException(int code, String msg)
                    throws RemoteException {
                Logger.log("onRaiseException: " + msg);
            }

            @Override
            public void onPrintResult(int code, String msg)
                    throws RemoteException {
                Logger.log("onPrintResult code:" + code + " msg:" + msg);
            }

            @Override
            public void onRunResult(boolean isSuccess) throws RemoteException {

            }
        };

        //Wait for Service
        long t0 = System.currentTimeMillis();
        long timeout = 5000;
        // The check runs after each one-second sleep. A ready service is noticed within about a
        // second, and a missing one ends the wait after roughly 5 to 6 seconds.
        while(!serviceReady && System.currentTimeMillis() < t0 + timeout){
            Logger.log("log", "Waiting on Sunmi service ready...");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.w(e);
            }
        }
    }

    /**
     * unbindService throws if the connection was never bound. The catch covers that, for example
     * when no service answered.
     */
    private void closeSunmiPort(){
        // Encerrar porta

        try {
            serviceReady = false;
            mContext.unbindService(connService);
        }catch (Exception e){
            Logger.w(e);
        }
    }

    /**
     * init reports back through the listener. onInitOk opens the printer and marks it ready, and
     * onError counts a failure. The loop waits up to 5 seconds for readiness.
     */
    private void openWeiposPort(){
        WeiposImpl.as().init(mContext, new Weipos.OnInitListener() {
            @Override
            public void onInitOk() {
                weiposPrinter = WeiposImpl.as().openLatticePrinter();
                weiposReady = true;
            }

            @Override
            public void onError(String s) {
                Errors++;
            }

            @Override
            public void onDestroy() {
                weiposReady = false;
            }
        });

        //Wait for Service
        long t0 = System.currentTimeMillis();
        long timeout = 5000;
        while(!weiposReady && System.currentTimeMillis() < t0 + timeout){
            Logger.log("log", "Waiting on Weipos ready...");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.w(e);
            }
        }
    }

    /**
     * Text and images queued by write and printBitmap are sent by submitPrint only while the
     * printer is ready. destroy always runs afterwards.
     */
    private void closeWeiposPort(){
        // Encerrar porta
        if (weiposPrinter != null && weiposReady){
            weiposPrinter.submitPrint();
        }
        weiposReady = false;

        WeiposImpl.as().destroy();
    }

    /**
     * Ready only when initPrinter returns Print_Success. Any Throwable, including a missing native
     * library, leaves it not ready and counts one error.
     */
    private void openJaltevexPort(){
        try {
            jaltevexReady = false;
            jaltevexPrinter = new Printer2();
            jaltevexReady = jaltevexPrinter.initPrinter() == PrintRespCode.Print_Success;
        } catch (Throwable t) {
            Logger.w(t);
        }

        if (!jaltevexReady){
            Errors++;
        }

    }

    /**
     * startPrint sends the entities appended by write, printQrCode and printBitmap. The ready flag
     * is cleared afterwards either way.
     */
    private void closeJaltevexPort(){
        if (jaltevexPrinter != null && jaltevexReady){
            jaltevexPrinter.startPrint();
        }
        jaltevexReady = false;
    }

    /**
     * Starts a new job: an intent for the print broadcast and an empty command list that write and
     * printBitmap append to.
     */
    private void openMyPOSPort(){
        try{
            myPOSIntent = new Intent("com.fenlalio.action.PRINT");
            myPOSCommands = new ArrayList<>();
        }catch (Exception e){
            Logger.w(e);
            Errors++;
        }
    }

    /**
     * Serializes the command list to JSON with Gson and sends it in one explicit broadcast. The
     * list is set to null first, so any later write on this instance counts an error until the
     * port is reopened.
     */
    private void closeMyPOSPort(){
        if (myPOSCommands != null){
            Gson gson = new Gson();
            String commandsJSON = gson.toJson(myPOSCommands);

            myPOSCommands = null;

            System.out.println("Sending print broadcast: " + commandsJSON);
            myPOSIntent.putExtra("commands", commandsJSON);
            MyPOSAPI.sendExplicitBroadcast(mContext, myPOSIntent);
        }
    }

    // region API Printing
    private void printTextAPI(){
        ConsumoComunicator.getInstance().printText(mContext,printLines);
    }
    // endregion

    private void openAP02Port() {
        try {
            SerialPortConfigBean serialPortConfigBean = new SerialPortConfigBean().getDefaultConfig();
            PrinterInterface printerInterface = new SerailPortFactory().create();
            printerInterface.setConfigObject(serialPortConfigBean);
            ThermalPrinterFactory factory = new ThermalPrinterFactory();
            AP02libPrinter = factory.create();
            AP02libPrinter.setPrinterInterface(printerInterface);
            try {
                AP02libPrinter.connect(serialPortConfigBean);
                while (AP02libPrinter.getConnectState().equals(ConnectStateEnum.Connecting)){
                    Thread.sleep(1000);
                }

                PrinterPowerUtil printerPowerUtil = new PrinterPowerUtil(mContext);
                printerPowerUtil.setPrinterPower(true);

                Thread.sleep(1000);

            } catch (Exception | Error e) {
                Logger.w(e);
            }
        }catch (Exception | Error e){
            Logger.w(e);
            Errors++;
        }
    }

    /**
     * Disconnects and drops the handle, so write counts an error for this type until openAP02Port
     * runs again.
     */
    private void closeAP02Port() {
        if (AP02libPrinter != null){
            AP02libPrinter.disConnect();
            AP02libPrinter = null;
        }
    }

    /**
     * An earlier open printer is closed before a new handle is made. openPrinter returning 0 means
     * ready. UnsatisfiedLinkError is caught separately because it is an Error, not an Exception.
     */
    private void openTS7002Port(){
        try {
            if (printerReady) {
                TS7002printer.closePrinter();
            }

            TS7002printer = new Cprinter();
            printerReady = TS7002printer.openPrinter() == 0;
        } catch (UnsatisfiedLinkError | Exception e){
            Logger.w(e);
            printerReady = false;
        }
    }

    /**
     * Always clears printerReady, so a failed close still disables later writes for this type.
     */
    private void closeTS7002Port(){
        try {
            TS7002printer.closePrinter();
        } catch (UnsatisfiedLinkError | Exception e){
            Logger.w(e);
        }
        printerReady = false;
    }

    /**
     * A negative driver code counts as an error, so USB_AUTO_DRIVER cannot be used for
     * TYPE_SERIAL. A baud rate that is not a number throws up to openPort, which counts it. After
     * configuring, an init command and left alignment are written.
     */
    private void openSerialPort(int driver, String baudrate, int databits, int stopbits){
        if (driver >= 0){
            serial = new GenericUart();
            serial.config(driver, Integer.parseInt(baudrate), databits, stopbits);

            serial.write(EscInitPrinter);
            serial.write(ESC_ALIGN_LEFT);
        }
        else {
            Errors++;
        }
    }

    private void closeSerialPort(){
        if (serial != null){
            serial.close();
        }
        serial = null;
    }

    /**
     * Closes any earlier socket, then tries up to three service-record connects, then up to three
     * reflective channel-1 connects. An invalid MAC makes getRemoteDevice throw into the outer
     * catch. If all six attempts fail, Errors is incremented.
     */
    private void setBtFromString(String deviceMAC) {
        closeBtSocket();
        try {
            Logger.log("log", "Setting BT device...");
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (bluetoothAdapter == null) {
                Logger.log("log", "Bluetooth not supported");
                Errors++;
                return;
            }

            BluetoothDevice mmDevice = bluetoothAdapter.getRemoteDevice(deviceMAC);

            boolean connected = false;
            int attempt = 1;

            // An ongoing discovery is cancelled before any connect attempt.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }

            // Method 1 - service record UUID
            while (attempt <= BT_CONNECT_ATTEMPTS) {
                Logger.log("log", "BTConnect Method 1 - UUID " + SerialPortServiceClass_UUID.toString() + " - Attempt " + attempt);
                try {
                    BtSocket = mmDevice.createInsecureRfcommSocketToServiceRecord(SerialPortServiceClass_UUID);
                    BtSocket.connect();
                    connected = true;
                    break;
                } catch (Exception e) {
                    Logger.w(e);
                    closeBtSocket();
                    attempt++;
                }
            }

            // Reset attempt
            if (!connected) {
                attempt = 1;

                // Method 2 - Insecure fallback
                while (attempt <= BT_CONNECT_ATTEMPTS) {
                    Logger.log("log", "BTConnect Method 2 - Attempt " + attempt);
                    try {
                        // createInsecureRfcommSocket is not in the public API, so it is looked up
                        // by reflection. Any lookup or invoke failure lands in the catch and moves
                        // on to the next attempt.
                        Method insecureMethod = mmDevice.getClass().getMethod("createInsecureRfcommSocket", int.class);
                        BtSocket = (BluetoothSocket) insecureMethod.invoke(mmDevice, 1);
                        if (BtSocket != null) {
                            BtSocket.connect();
                            connected = true;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        closeBtSocket();
                    }
                    // The counter advances after each try, including when invoke returned null, so
                    // this loop always stops after three passes.
                    attempt++;
                }
            }

            // The output stream is taken only after a successful connect. The first bytes sent are
            // EscSetReceiptMode.
            if (connected && BtSocket != null){
                Logger.log("log", "Connected to BT!");
                os = BtSocket.getOutputStream();
                if (os != null) {
                    // WRITE INIT
                    os.write(EscSetReceiptMode);
                } else {
                    Logger.log("log", "BT OutputStream is null!");
                    closeBtSocket();
                    Errors++;
                }
            }else{
                Logger.log("log", "Unable to connect to BT!");
                Errors++;
            }
        } catch (Exception e) {
            Logger.w(e);
            Logger.log("log", "Unable to connect to BT!");
            Errors++;
            closeBtSocket();
        }
    }

    /**
     * The device string is either a bare host or "host:port", and the port defaults to 9100, so
     * "printer.local:9200" connects to port 9200. A string with more than one colon is treated
     * entirely as a host. A port that is not a number throws NumberFormatException, which is not
     * an IOException, so openPort's catch handles it instead of this one.
     */
    private void setTCPFromString(String IP_Address) {

        closeTcpSocket();
        try {
            int tcpPort = 9100; // default port
            InetSocketAddress socketAddress;

            if (IP_Address != null && !IP_Address.isEmpty()) {
                String[] parts = IP_Address.split(":");
                if (parts.length == 2) {
                    String host = parts[0];
                    tcpPort = Integer.parseInt(parts[1]);
                    socketAddress = new InetSocketAddress(host, tcpPort);
                } else {
                    // Apenas IP/hostname informado sem porta
                    socketAddress = new InetSocketAddress(IP_Address, tcpPort);
                }
            } else {
                // For a null device, InetSocketAddress throws IllegalArgumentException, and
                // openPort's catch handles it.
                socketAddress = new InetSocketAddress(IP_Address, tcpPort);
            }

            tcpSocket = new Socket();
            // The connect waits at most 5 seconds. A timeout is an IOException, so it is counted
            // and the socket is closed below.
            tcpSocket.connect(socketAddress, 5000); // 5s timeout

            if (tcpSocket != null && tcpSocket.isConnected()) {
                tcp = tcpSocket.getOutputStream();
                if (tcp != null) {
                    // WRITE INIT
                    tcp.write(EscSetReceiptMode);
                }
            }

        } catch (IOException e) {
            Errors++;
            Logger.w(e);
            closeTcpSocket();
        }
    }

    /**
     * For String messages, accents are split off with NFD and every non-ASCII character is
     * removed, so "Café" is sent as "Cafe". bytes keeps the LF terminators, while resultString
     * also drops them and serves as the "has visible text" test. A byte[] message leaves
     * resultString empty. Every branch below that checks resultString therefore ignores raw
     * command bytes. Any other object type leaves bytes null.
     */
    public void write(Object message) {
        String resultString = "";
        byte[] bytes = null;

        if (message instanceof String) {
            Logger.log("printer", (String) message);
            resultString = Normalizer.normalize((String) message, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").replace(LF, "");
            bytes = Normalizer.normalize((String) message, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").getBytes();
        }

        if (message instanceof byte[]) {
            bytes = (byte[]) message;
        }

        if (config.getDeviceType() == TYPE_USB || config.getDeviceType() == TYPE_TS_A2128) {
            if (usbPort != null){
                try {
                    // With Errors above zero, USB writes are skipped and only logged. Each write
                    // has a 5-second timeout.
                    if (Errors == 0){
                        usbPort.syncWrite(bytes, 5000);
                    }else{
                        Logger.log("USB_CONNECTION", "Write Errors:" + Errors);
                    }
                } catch (Exception e) {
                    Errors++;
                    Logger.w(e);
                }
            }
        }
        else if (config.getDeviceType() == TYPE_BT) {
            if (Errors == 0) {
                try {
                    // The fields are copied into locals so that one consistent pair is checked and
                    // used, even though closeBtSocket can clear the fields.
                    OutputStream btOs = os;
                    BluetoothSocket btSocket = BtSocket;

                    if (btSocket != null && btOs != null && btSocket.isConnected()) {
                        btOs.flush();

                        delay(config.getDelayPerLine());

                        // Verificar se bytes não está vazio
                        if (message instanceof byte[] && ((byte[]) message).length == 0) {
                            Logger.log("log", "BT Write: Empty byte array");
                            // Não escrever se não houver dados
                        }
                        else if (message instanceof String && ((String) message).isEmpty()) {
                            Logger.log("log", "BT Write: Empty string");
                            // Não escrever se string estiver vazia
                        }
                        else {
                            // A message that is neither a String nor a byte[] leaves bytes null.
                            // requireNonNull then throws, and the catch counts it and closes the
                            // socket.
                            btOs.write(Objects.requireNonNull(bytes));
                        }

                        btOs.flush();
                    } else {
                        Logger.log("log", "BT Write failed (Socket null, OutputStream null, or not connected)...");
                        Errors++;
                    }
                } catch (Exception e) {
                    Errors++;
                    Logger.w(e);
                    // Closing on failure sets the socket to null, so every later write on this
                    // instance fails the null check and adds to Errors.
                    closeBtSocket();
                }
            }
        }
        else if (config.getDeviceType() == TYPE_TCP) {
            // A missing or disconnected socket counts an error on every write. A failed write
            // counts too but leaves the socket open.
            if (tcpSocket != null && tcpSocket.isConnected() && tcp != null){
                try {
                    if (Errors == 0){
                        tcp.flush();

                        delay(config.getDelayPerLine());

                        tcp.write(Objects.requireNonNull(bytes));
                        tcp.flush();
                    }
                } catch (IOException e) {
                    Errors++;
                    Logger.w(e);
                }
            }
            else {
                Errors++;
            }
        }
        else if (config.getDeviceType() == TYPE_SERIAL) {
            try {
                if (serial != null && config.getSerialDriver() >= 0){
                    delay(config.getDelayPerLine());

                    // For strings, the two-character terminator is turned into a single "\n"
                    // before sending. Raw byte commands go out unchanged.
                    if (message instanceof String){
                        String string = new String(bytes);
                        string = string.replace(LF, "\n");
                        serial.write(string.getBytes());
                    }else{
                        serial.write(bytes);
                    }
                }
                else{
                    Errors++;
                }
            } catch (Exception e) {
                Errors++;
                Logger.w(e);
            }
        }
        else if (config.getDeviceType() == TYPE_SUNMI) {
            try {
                if (serviceReady) {
                    delay(config.getDelayPerLine());
                    // Both raw commands and text are sent as raw data, with terminators changed to
                    // "\n". Any failure clears serviceReady, so later writes only count errors.
                    String replace = new String(Objects.requireNonNull(bytes)).replace(LF, "\n");
                    sunmiService.sendRAWData(replace.getBytes(), sunmiCallback);
                } else {
                    Errors++;
                    serviceReady = false;
                }
            }catch (Exception e){
                serviceReady = false;
                Errors++;
                Logger.w(e);
            }
        }
        else if (config.getDeviceType() == TYPE_TS7002) {
            try {
                if (printerReady) {
                    delay(config.getDelayPerLine());
                    // resultString, with all terminators already removed, is what gets sent here.
                    TS7002printer.printString(resultString);
                } else {
                    Errors++;
                }
            }catch (Exception e){
                Errors++;
                Logger.w(e);
            }
        }
        else if (config.getDeviceType() == TYPE_WEIPOS) {
            try {
                if (weiposReady && weiposPrinter != null){
                    delay(config.getDelayPerLine());
                    // Byte commands and strings that are only terminators are skipped, because
                    // resultString is empty for both. Text uses the font size and style chosen by
                    // the last setFont call.
                    if (!resultString.isEmpty() && bytes != null){
                        String toPrint = new String(bytes);
                        toPrint = toPrint.replace(LF, "\n");
                        weiposPrinter.printText(toPrint, LatticePrinter.FontFamily.SONG, weiposFontSize, weiposFontStyle);
                    }
                }else{
                    Errors++;
                }
            }catch (Exception e){
                Errors++;
                Logger.w(e);
            }
        }
        else if (config.getDeviceType() == TYPE_JALTEVEX) {
            try {
                if (jaltevexReady && jaltevexPrinter != null){
                    delay(config.getDelayPerLine());
                    if (!resultString.isEmpty() && bytes != null){
                        String toPrint = new String(bytes);
                        toPrint = toPrint.replace(LF, "\n");

                        // Each write becomes one left-aligned entity using the current
                        // jaltevexFontSize and isBold, which the setFont methods change only while
                        // the printer is ready.
                        TextEntity textEntity = new TextEntity(
                                toPrint,
                                jaltevexFontSize,
                                isBold,
                                Align.LEFT);
                        jaltevexPrinter.appendTextEntity(textEntity);
                    }
                }else{
                    Errors++;
                }
            }catch (Exception e){
                Errors++;
                Logger.w(e);
            }
        }
        else if (config.getDeviceType() == TYPE_AP02){
            try {
                if (AP02libPrinter != null){
                    delay(config.getDelayPerLine());
                    // Every message, raw bytes included, is passed to writeMsg after "\r\n" is
                    // turned into "\n".
                    String toPrint = new String(Objects.requireNonNull(bytes));
                    toPrint = toPrint.replace(LF, "\n");
                    byte[] bytesReplaced = toPrint.getBytes();
                    AP02libPrinter.writeMsg(bytesReplaced);
                }else{
                    Errors++;
                }
            }catch (Exception e) {
                Errors++;
                Logger.w(e);
            }
        }
        else if (config.getDeviceType() == TYPE_MYPOS) {
            try {
                if (myPOSCommands == null){
                    Errors++;
                }else{
                    // Each non-empty write becomes one TEXT command with its terminators removed.
                    // Line breaks are therefore decided by the receiving app, one command per
                    // write.
                    if (!resultString.isEmpty() && bytes != null) {
                        String toPrint = new String(bytes);
                        toPrint = toPrint.replace(LF, "");
                        PrinterCommand command = new PrinterCommand(PrinterCommand.CommandType.TEXT, toPrint);
                        myPOSCommands.add(command);
                    }
                }
            }catch (Exception e) {
                Errors++;
                Logger.w(e);
            }
        }
        else if (config.getDeviceType() == TYPE_API) {
            try {
                if (printLines == null){
                    Errors++;
                }else{
                    // Only text reaches the list, with terminators removed. Byte commands such as
                    // font or cut sequences are dropped because resultString is empty.
                    if (!resultString.isEmpty() && bytes != null) {
                        String toPrint = new String(bytes);
                        toPrint = toPrint.replace(LF, "");
                        printLines.add(toPrint);
                    }
                }
            }catch (Exception e) {
                Errors++;
                Logger.w(e);
            }
        }
        else if (config.getDeviceType() == TYPE_SIBS_SMART_MYPOS || config.getDeviceType() == TYPE_ITOS_CM35) {

            try {
                if(getErrors() > 0){
                    return;
                }

                if (sibsSmartPOSprinter == null) {
                    Errors++;
                    return;
                }

                if (!resultString.isEmpty()) {
                    // Splits on the terminator and appends each part with "\n" at the current size
                    // and boldness. "A\r\nB\r\n" gives two lines, because String.split drops
                    // trailing empty strings.
                    String[] textArray = new String(bytes).split("\r\n");
                    for (String line: textArray){
                        sibsSmartPOSprinter.appendPrnStr(line +"\n", currentFontSize, AlignEnum.LEFT, isBold);
                    }
                }
            } catch (Exception e) {
                Errors++;
                Logger.w(e);
            }

        }
        else if (config.getDeviceType() == TYPE_PAX_VIVAWALLET) {
            try {
                if(getErrors() > 0){
                    return;
                }

                if (!resultString.isEmpty()) {
                    // Each line is printed and followed by step(0).
                    String[] textArray = new String(bytes).split(LF);
                    for (String line: textArray){
                        paxVWPrinter.printStr(line, null);
                        paxVWPrinter.step(0);
                    }
                }
            } catch (Exception | Error e) {
                Errors++;
                Logger.w(e);
            }
        }
        else if (config.getDeviceType() == TYPE_T9_BT_SPRT) {
            try {
                if(getErrors() > 0){
                    return;
                }

                if (!resultString.isEmpty()) {
                    // Text bytes go to the connected printer instance only when it exists.
                    // Otherwise the write is dropped without counting an error.
                    if (PrinterInstance.mPrinter != null){
                        PrinterInstance.mPrinter.sendBytesData(bytes);
                    }
                }
            } catch (Exception e) {
                Errors++;
                Logger.w(e);
            }
        }
        else if (config.getDeviceType() == TYPE_CYDELIX_CS30) {
            // There is no resultString check here. Every message, byte commands included, is
            // turned into a String and printed. A null bytes value would throw out of write, since
            // this branch has no catch.
            cydelixPrinter.PrintStr(new String(bytes));
        }
        else if (config.getDeviceType() == TYPE_CASTLES_SATURN1000_SIBS){
            String string = new String(bytes);
            string = string.replace(LF, "\n");
            // Each line is cut into pieces by KtUtils.chunkIt using the current maxCharsPerLine.
            // Each piece is queued with the current font size and alignment, so setFontBig or
            // alignCenter affect only lines written after them.
            String[] strings = string.split("\n");
            for (String line: strings){
                for (String lineChunk: KtUtils.chunkIt(line,maxCharsPerLine)){
                    SibsPrinterLine printerLine = new SibsPrinterLine(lineChunk, hal2FontSize, hal2Align);
                    hal2LinesToPrint.add(printerLine);
                }
            }
        }
        else if (config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_CPCL){
            try {
                if (!resultString.isEmpty()) {
                    // Each text line is added to the CPCL buffer. Nothing is sent until closePort.
                    String[] textArray = new String(bytes).replace(LF,"\n").split("\n");

                    for (String line : textArray){
                        zebraPrintBuffer.addTextLine(line);
                    }
                }
            } catch (Exception e) {
                Logger.w(e);
                Errors++;
            }
        }
        else if (config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_LINE_PRINT){
            try {

                if (!resultString.isEmpty()) {
                    String[] textArray = new String(bytes).replace(LF,"\n").split("\n");

                    for (String line : textArray){
                        // Lines are written straight to the open connection, each with the
                        // terminator added back.
                        zebraConnection.write((line+LF).getBytes());
                    }
                }
            } catch (Exception e) {
                Logger.w(e);
                Errors++;
            }
        }
        else if (config.getDeviceType() == TYPE_HPRT_HM_Z3){
            if (!resultString.isEmpty()) {
                String[] textArray = new String(bytes).replace(LF, "\n").split("\n");

                for (String line : textArray){
                    // This branch has no try, so an exception from the helper propagates to the
                    // caller of write.
                    hprtPrinter.addTextLine(line);
                }
            }
        }
        else if (config.getDeviceType() == SOLRALIO_T650C) {
            if (!resultString.isEmpty()) {
                String[] textArray = new String(bytes).replace(LF, "\n").split("\n");

                for (String line : textArray){
                    htmlPrintBuffer.addTextLine(line);
                }
            }
        }else if (config.getDeviceType() == STONE_DEEPLINK_PRINTER) {
            if (!resultString.isEmpty()) {
                String[] textArray = new String(bytes).replace(LF, "\n").split("\n");

                for (String line : textArray){
                    stonePrintBuffer.addText(line);
                }
            }
        }
        else if (config.getDeviceType() == INGENICO_DX8000_PRINTER) {
            if (!resultString.isEmpty()) {
                // Every "%" is doubled before the text reaches addText. Each line is added with
                // currentAlign, which alignLeft and alignCenter set.
                String[] textArray = new String(bytes).replace("%", "%%").replace(LF, "\n").split("\n");

                for (String line : textArray){
                    try {
                        ingenicoDX8000Printer.addText(currentAlign, line);
                    } catch (RemoteException e) {
                        Logger.w(e);
                    }
                }
            }
        }
        else if (config.getDeviceType() == NEWLAND_N910_PRO_PRINTER){
            // This check comes before the generic isInterfacePrinter branch, so this type sends
            // text one line at a time and ignores byte commands completely.
            if (message instanceof String){
                String stringToPrint = (String) message;
                stringToPrint = stringToPrint.replace(LF, "\n");
                String[] textArray = stringToPrint.split("\n");

                for (String line: textArray){
                    printerInterface.writeText(line);
                }
            }
        }
        else if (config.isInterfacePrinter()) {
            if (message instanceof String){
                // Interface printers get the original message. Strings are not stripped of
                // non-ASCII characters here, and byte arrays are passed through.
                printerInterface.writeText((String) message);
            }
            else if (message instanceof byte[]){
                printerInterface.writeBytes((byte[]) message);
            }
        }
    }

    /**
     * The number of dashes comes from config.getMaxCharsPerLine(), not from the current font
     * width, so a setting of 32 always gives 32 dashes. Buffered and interface printers draw their
     * own separator. Every other type writes the dashes as text.
     */
    public void printLineSeparator(){
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<config.getMaxCharsPerLine(); i++) {
            sb.append("-");
        }

        String line = sb.toString();


        if (config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_CPCL) {
            zebraPrintBuffer.addTextLine(line);
        }
        else if (config.getDeviceType() == SOLRALIO_T650C){
            htmlPrintBuffer.addLineSeparator();
        }
        else if (config.getDeviceType() == STONE_DEEPLINK_PRINTER){
            stonePrintBuffer.addLineSeparator();
        }
        else if (config.isInterfacePrinter()){
            printerInterface.printLineSeparator();
        }
        else {
            // On the TS7002 the separator is printed in bold, and bold is switched off again
            // straight after.
            if (config.getDeviceType() == TYPE_TS7002 && printerReady) {
                TS7002printer.setBold(1);
            }

            write(line + LF);

            if (config.getDeviceType() == TYPE_TS7002 && printerReady) {
                TS7002printer.setBold(0);
            }
        }
    }

    /**
     * The underscore count uses the maxCharsPerLine field, which the HAL2 font setters change to
     * 23 or 26. Types other than CPCL and T650C, interface printers included, get the line through
     * write.
     */
    public void printLineSignature(){
        if (config.getDeviceType() == TYPE_PDF){
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (int i=0; i<maxCharsPerLine; i++) {
            sb.append("_");
        }

        String line = sb.toString();


        if (config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_CPCL){
            zebraPrintBuffer.addTextLine(line);
        }
        else if (config.getDeviceType() == SOLRALIO_T650C){
            htmlPrintBuffer.addLineSignature();
        }
        else {
            if (config.getDeviceType() == TYPE_TS7002 && printerReady) {
                TS7002printer.setBold(1);
            }

            // underscore line
            write(line + LF);

            if (config.getDeviceType() == TYPE_TS7002 && printerReady) {
                TS7002printer.setBold(0);
            }
        }
    }


    /**
     * First feeds config.getLinesBeforeCut() blank lines, then cuts if config.getCutPaper() is
     * set. The generic feed writes " " plus LF for each line, so with 3 lines it writes " \r\n
     * \r\n \r\n". The space keeps resultString non-empty, so buffered branches of write do not
     * drop the feed.
     */
    public void feedAndCutPaper(){
        if (config.isInterfacePrinter()){
            try {
                printerInterface.feedLines(config.getLinesBeforeCut());
            } catch (Exception | Error e) {
                Logger.w(e);
            }
        } else {
            if (config.getDeviceType() == TYPE_TS7002) {
                int cnt = config.getLinesBeforeCut();
                for (int i = 0; i < cnt; i++) {
                    TS7002printer.printLF();
                }
            } else if (config.getDeviceType() != TYPE_PDF) {
                StringBuilder line = new StringBuilder();
                for (int i = 0; i < config.getLinesBeforeCut(); i++) {
                    line.append(" ").append(LF);
                }

                try {
                    write(line.toString());
                } catch (Exception e) {
                    Logger.w(e);
                }
            }
        }

        // Types with a cut call of their own use it. The rest write config.getEscCutPaper() as raw
        // bytes, which the text-only branches of write ignore.
        if (config.getCutPaper()) {
            if (config.getDeviceType() == TYPE_SIBS_SMART_MYPOS || config.getDeviceType() == TYPE_ITOS_CM35) {
                if (sibsSmartPOSprinter == null) {
                    startSibsSmartPOSPrinter();
                }

                try {
                    sibsSmartPOSprinter.cutPaper();
                } catch (Exception e) {
                    Logger.w(e);
                }
            }else if (config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_CPCL) {
                zebraPrintBuffer.cutPaper();
            }else if (config.isInterfacePrinter()) {
                printerInterface.cutPaper();
            }else if (config.getDeviceType() == INGENICO_DX8000_PRINTER) {
                try {
                    ingenicoDX8000Printer.cutPaper();
                } catch (RemoteException e) {
                    Logger.w(e);
                }
            }else if (config.getDeviceType() != TYPE_PDF && config.getDeviceType() != TYPE_TS7002) {
                try {
                    write(config.getEscCutPaper());
                } catch (Exception e) {
                    Logger.w(e);
                }
            }
        }
    }

    /**
     * Every type except PDF, TS7002, SUNMI and API gets the raw drawer command after a 15 ms
     * pause. TS_A2128 also gets the cashbox broadcast. Interface printers receive both the raw
     * write and their own openDrawer call.
     */
    void openDrawer(){
        try {
            if (config.getDeviceType() != TYPE_PDF && config.getDeviceType() != TYPE_TS7002 && config.getDeviceType() != TYPE_SUNMI && config.getDeviceType() != TYPE_API) {
                delay(15);
                write(EscOpenDrawer);
            }

            if (config.getDeviceType() == TYPE_TS_A2128) {
                Intent intent = new Intent("android.intent.action.CASHBOX");
                intent.putExtra("cashbox_open", true);
                mContext.sendBroadcast(intent);
            }else if (config.isInterfacePrinter()){
                printerInterface.openDrawer();
            }
        }catch (Exception e){
            Logger.e(e);
        }
    }

    /**
     * For each type, this either sets state that later writes read or sends a command straight
     * away. On the HAL2 type it also sets maxCharsPerLine to 23, so later lines are chunked
     * narrower. On the Ingenico type it sets currentFontSize, which cuts getCharsPerLine to three
     * quarters. The generic path resets the font before switching to the big one.
     */
    public void setFontBig(){
        if (config.getDeviceType() == TYPE_TS7002 && printerReady) {
            TS7002printer.setBold(1);
        }
        else if (config.getDeviceType() == TYPE_WEIPOS && weiposReady) {
            // On this type, big text is bold at the medium size, the same as setFontBold.
            weiposFontStyle = LatticePrinter.FontStyle.BOLD;
            weiposFontSize = LatticePrinter.FontSize.MEDIUM;
        }
        else if (config.getDeviceType() == TYPE_JALTEVEX && jaltevexReady) {
            isBold = true;
            jaltevexFontSize = FontLattice.TWENTY_FOUR;
        }
        else if (config.getDeviceType() == TYPE_MYPOS) {
            myPOSBold = true;
        }
        else if (config.getDeviceType() == TYPE_SIBS_SMART_MYPOS || config.getDeviceType() == TYPE_ITOS_CM35) {
            isBold = true;
        }
        else if (config.getDeviceType() == TYPE_PAX_VIVAWALLET) {
            try {
                paxVWPrinter.fontSet(EFontTypeAscii.FONT_12_24, EFontTypeExtCode.FONT_16_16);
                paxVWPrinter.doubleHeight(true, true);
            } catch (Exception | Error e) {
                Logger.w(e);
            }

        }
        else if (config.getDeviceType() == TYPE_CYDELIX_CS30) {
            cydelixPrinter.PrintSetBold(1);
        }
        else if (config.getDeviceType() == TYPE_CASTLES_SATURN1000_SIBS){
            hal2FontSize = 28;
            maxCharsPerLine = 23;
        }
        else if (config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_CPCL){
            zebraPrintBuffer.setFontBig();
        }
        else if (config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_LINE_PRINT) {
            // The line-print mode takes this text command. It is passed as bytes, which that write
            // branch ignores because resultString stays empty.
            write(("! U1 SETBOLD 2" + LF).getBytes());
        }else if (config.getDeviceType() == TYPE_HPRT_HM_Z3) {
            hprtPrinter.setFontBig();
            hprtPrinter.setFontBold();
        }else if (config.getDeviceType() == SOLRALIO_T650C){
            htmlPrintBuffer.setFontBig();
            htmlPrintBuffer.setFontBold();
        }else if (config.getDeviceType() == STONE_DEEPLINK_PRINTER){
            stonePrintBuffer.setFontBig();
        }else if (config.getDeviceType() == INGENICO_DX8000_PRINTER){
            try {
                currentFontSize = SIBS_POS_FONT_SIZE_BIG;

                ingenicoDX8000Printer.setAscScale(5);
                ingenicoDX8000Printer.setAscSize(5);
            } catch (RemoteException e) {
                Logger.w(e);
            }
        }else if (config.isInterfacePrinter()){
            printerInterface.setBigFont();
        } else {
            write(EscFontNormal);
            write(EscFontBig);
        }
    }

    /**
     * Mostly the same as setFontBig, except for PAX, which also turns off invert, and the CPCL,
     * HPRT, T650C, Stone, Ingenico and interface types, which set only boldness and leave the size
     * alone.
     */
    void setFontBold(){
        if (config.getDeviceType() == TYPE_TS7002 && printerReady) {
            TS7002printer.setBold(1);
        }
        else if (config.getDeviceType() == TYPE_WEIPOS && weiposReady) {
            weiposFontStyle = LatticePrinter.FontStyle.BOLD;
            weiposFontSize = LatticePrinter.FontSize.MEDIUM;
        }
        else if (config.getDeviceType() == TYPE_JALTEVEX && jaltevexReady) {
            isBold = true;
            jaltevexFontSize = FontLattice.TWENTY_FOUR;
        }
        else if (config.getDeviceType() == TYPE_MYPOS) {
            myPOSBold = true;
        }
        else if (config.getDeviceType() == TYPE_SIBS_SMART_MYPOS || config.getDeviceType() == TYPE_ITOS_CM35) {
            isBold = true;
        }
        else if (config.getDeviceType() == TYPE_PAX_VIVAWALLET) {
            try {
                paxVWPrinter.fontSet(EFontTypeAscii.FONT_12_24, EFontTypeExtCode.FONT_16_16);
                paxVWPrinter.doubleHeight(true,true);
                paxVWPrinter.invert(false);
            } catch (Exception | Error e) {
                Logger.w(e);
            }

        }
        else if (config.getDeviceType() == TYPE_CYDELIX_CS30) {
            cydelixPrinter.PrintSetBold (1);
        }else if (config.getDeviceType() == TYPE_CASTLES_SATURN1000_SIBS){
            // On the HAL2 type bold uses the big size and line width too, so chunking narrows to
            // 23 just as with setFontBig.
            hal2FontSize = 28;
            maxCharsPerLine = 23;
        }
        else if (config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_CPCL){
            zebraPrintBuffer.setFontBold();
        }
        else if (config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_LINE_PRINT) {
            write(("! U1 SETBOLD 2" + LF).getBytes());
        }
        else if (config.getDeviceType() == TYPE_HPRT_HM_Z3) {
            hprtPrinter.setFontBold();
        }
        else if (config.getDeviceType() == SOLRALIO_T650C){
            htmlPrintBuffer.setFontBold();
        }
        else if (config.getDeviceType() == STONE_DEEPLINK_PRINTER){
            stonePrintBuffer.setFontBold();
        }
        else if (config.getDeviceType() == INGENICO_DX8000_PRINTER){
            try {
                ingenicoDX8000Printer.setPrintFormat(0x4900, 0x0057);
            } catch (RemoteException e) {
                Logger.w(e);
            }
        }else if (config.isInterfacePrinter()){
            printerInterface.setBoldText();
        }
        else {
            write(EscFontNormal);
            write(EscFontBold);
        }
    }

    /**
     * Restores the normal font. On the HAL2 type it sets the width to 26. On the Ingenico type it
     * resets size, scale and the bold format, so getCharsPerLine returns the full width again.
     */
    public void setFontNormal(){
        if (config.getDeviceType() == TYPE_TS7002 && printerReady) {
            TS7002printer.setBold(0);
        }
        else if (config.getDeviceType() == TYPE_WEIPOS && weiposReady) {
            weiposFontStyle = LatticePrinter.FontStyle.NORMAL;
            weiposFontSize = LatticePrinter.FontSize.MEDIUM;
        }
        else if (config.getDeviceType() == TYPE_JALTEVEX && jaltevexReady) {
            isBold = false;
            jaltevexFontSize = FontLattice.TWENTY_FOUR;
        }
        else if (config.getDeviceType() == TYPE_MYPOS) {
            myPOSBold = false;
        }
        else if (config.getDeviceType() == TYPE_PAX_VIVAWALLET) {
            try {
                paxVWPrinter.fontSet(EFontTypeAscii.FONT_12_24, EFontTypeExtCode.FONT_16_16);
                paxVWPrinter.doubleHeight(false, false);
                paxVWPrinter.invert(false);
            } catch (Exception | Error e) {
                Logger.w(e);
            }

        }
        else if (config.getDeviceType() == TYPE_CYDELIX_CS30) {
            cydelixPrinter.PrintSetBold(0);
        }
        else if (config.getDeviceType() == TYPE_CASTLES_SATURN1000_SIBS){
            hal2FontSize = 24;
            maxCharsPerLine = 26;
        }
        else if (config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_CPCL){
            zebraPrintBuffer.setFontNormal();
        }
        else if (config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_LINE_PRINT) {
            write(("! U1 SETBOLD 0" + LF).getBytes());
        }
        else if (config.getDeviceType() == TYPE_HPRT_HM_Z3) {
            hprtPrinter.setFontNormal();
        }
        else if (config.getDeviceType() == SOLRALIO_T650C){
            htmlPrintBuffer.setFontNormal();
        }
        else if (config.getDeviceType() == STONE_DEEPLINK_PRINTER){
            stonePrintBuffer.setFontNormal();
        }
        else if (config.getDeviceType() == INGENICO_DX8000_PRINTER){
            try {
                currentFontSize = SIBS_POS_FONT_SIZE_NORMAL;
                ingenicoDX8000Printer.setAscScale(1);
                ingenicoDX8000Printer.setAscSize(4);
                ingenicoDX8000Printer.setPrintFormat(0x4900, 0x0000);
            } catch (RemoteException e) {
                Logger.w(e);
            }
        }
        else if (config.isInterfacePrinter()){
            printerInterface.setNormalFont();
        }
        else {
            write(EscFontNormal);
        }
    }

    /**
     * Only four types have a branch. Every other type falls through to the raw EscFontSmall
     * command, which write drops for its text-only branches.
     */
    public void setFontSmall(){
        if (config.getDeviceType() == TYPE_TS7002 && printerReady) {
            TS7002printer.setBold(0);
        }
        else if (config.getDeviceType() == TYPE_WEIPOS && weiposReady) {
            weiposFontStyle = LatticePrinter.FontStyle.NORMAL;
            weiposFontSize = LatticePrinter.FontSize.SMALL;
        }
        else if (config.getDeviceType() == TYPE_JALTEVEX && jaltevexReady) {
            isBold = false;
            jaltevexFontSize = FontLattice.SIXTEEN;
        }
        else if (config.getDeviceType() == TYPE_MYPOS) {
            myPOSBold = false;
        }
        else{
            write(EscFontSmall);
        }
    }

    /**
     * The QR text is reduced to ASCII; the raw copy is used only by the CS30. The module size
     * comes from a preference, where "0" means 6, and a value that is not a number throws out of
     * this method. The method preference selects "0"/"1" model commands, "2" native
     * store-and-print commands, "3" a bitmap, or "4" Barcode bytes. Bitmap paths use size * 42
     * pixels, so 6 gives 252.
     */
    public void printQrCode(String qrCodeString){
        String rawQrCodeString = qrCodeString;
        qrCodeString = Normalizer.normalize(qrCodeString, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String qrSize = preferences.getString(mContext.getString(R.string.pref_key_qr_pixel_size), mContext.getString(R.string.prefDefaultQRPixelSize));

        int size = Integer.parseInt(qrSize != null ? qrSize : "6");
        String qrMethod = preferences.getString(mContext.getString(R.string.prefKeyQrMethod),"0");

        if (size == 0){
            size = 6;
        }

        if (qrMethod == null){
            qrMethod = "0";
        }

        if (config.getDeviceType() == TYPE_SIBS_SMART_MYPOS || config.getDeviceType() == TYPE_ITOS_CM35) {
            // size is multiplied in place here, so appendQRcode receives the pixel size and not
            // the module count.
            size *= 42;

            if (qrMethod.equals("3")){
                Bitmap bitmap = stringToQRCodeBitmap(qrCodeString, size, size);
                printBitmap(bitmap);
            }else if (sibsSmartPOSprinter != null){
                sibsSmartPOSprinter.appendQRcode(qrCodeString, size, 9, 1, AlignEnum.CENTER);
            }
        }
        else if (config.getDeviceType() == TYPE_USB || config.getDeviceType() == TYPE_TCP || config.getDeviceType() == TYPE_BT || config.getDeviceType() == TYPE_TS_A2128) {
            // QR CODE
            writeRawESC(ESC_ALIGN_CENTER);
            if (qrMethod.equals("0")){
                writeRawESC(getEscPosCoffeeQrCode(size, QRCode.QRModel._1_Default).getBytes(qrCodeString));
            }else if (qrMethod.equals("1")){
                writeRawESC(getEscPosCoffeeQrCode(size, QRCode.QRModel._2).getBytes(qrCodeString));
            }else if (qrMethod.equals("2")){
                printQrSAM4SMethod(qrCodeString, (byte) size);
            }else if (qrMethod.equals("3")){
                // Method "3" draws the code as an image of size * 42 pixels and prints it through
                // printBitmap's raster path for these types.
                int tempSize = size * 42;
                Bitmap bitmap = stringToQRCodeBitmap(qrCodeString, tempSize, tempSize);
                printBitmap(bitmap);
            }else if (qrMethod.equals("4")){
                writeRawESC(getQrT9Method(qrCodeString, 9, size));
            }
            writeRawESC(ESC_ALIGN_LEFT);
        }
        else if (config.getDeviceType() == TYPE_SUNMI) {
            if (serviceReady) {
                delay(config.getDelayPerLine());
                try {
                    if (!qrMethod.equals("3")){
                        sunmiService.printQRCode(qrCodeString, size, 1, sunmiCallback);
                    }else{
                        // Any method other than "3" uses the service's own QR call with the module
                        // size. "3" prints a bitmap instead.
                        int tempSize = size;
                        tempSize *= 42;
                        Bitmap bitmap = stringToQRCodeBitmap(qrCodeString, tempSize, tempSize);
                        printBitmap(bitmap);
                    }
                } catch (Exception e) {
                    Logger.w(e);
                    Errors++;
                    serviceReady = false;
                }
            } else {
                Errors++;
                serviceReady = false;
            }
        }
        else if (config.getDeviceType() == TYPE_WEIPOS) {
            try{
                delay(config.getDelayPerLine());
                if (!qrMethod.equals("3")){
                    if (weiposReady && weiposPrinter != null){
                        weiposPrinter.printQrCode(qrCodeString, size, IPrint.Gravity.CENTER);
                    }else{
                        Errors++;
                    }
                }else{
                    // The bitmap method sends a PNG straight to printImage, centred. Unlike the
                    // text path, it does not check weiposReady first.
                    int tempSize = size;
                    tempSize *= 42;
                    Bitmap bitmap = stringToQRCodeBitmap(qrCodeString, tempSize, tempSize);
                    if (bitmap != null){
                        byte[] byteArray = bitmap2Bytes(bitmap);
                        weiposPrinter.printImage(byteArray, IPrint.Gravity.CENTER);
                    }
                }
            }catch (Exception e){
                Errors++;
                Logger.w(e);
            }
        }
        else if (config.getDeviceType() == TYPE_AP02) {
            // Alignment is set only for the bitmap method. The other methods rely on what the QR
            // command itself does or on the current alignment.
            if (qrMethod.equals("0")){
                writeRawESC(getEscPosCoffeeQrCode(size, QRCode.QRModel._1_Default).getBytes(qrCodeString));
            }else if (qrMethod.equals("1")){
                writeRawESC(getEscPosCoffeeQrCode(size, QRCode.QRModel._2).getBytes(qrCodeString));
            }else if (qrMethod.equals("2")){
                printQrSAM4SMethod(qrCodeString, (byte) size);
            }else if (qrMethod.equals("3")){
                writeRawESC(ESC_ALIGN_CENTER);
                int tempSize = size * 42;
                printBitmapToAP02(stringToQRCodeBitmap(qrCodeString, tempSize, tempSize), 1);
            }else if (qrMethod.equals("4")){
                writeRawESC(getQrT9Method(qrCodeString, 9, size));
            }
        }
        else if (config.getDeviceType() == TYPE_PAX_VIVAWALLET) {
            // Always prints the QR as a bitmap, whatever method is set. printBitmap centres it
            // with a left indent.
            size *= 42;

            Bitmap mBitmap = stringToQRCodeBitmap(qrCodeString, size, size);
            printBitmap(mBitmap);
        }
        else if (config.getDeviceType() == TYPE_T9_BT_SPRT) {
            if (PrinterInstance.mPrinter != null){
                // Methods "0" and "1" send bytes straight to the printer instance, bypassing
                // write. Methods "2" and "3" go through write and printBitmap with alignment set
                // around them.
                byte[] qrByte = {};

                if (qrMethod.equals("0")){
                    QRCode qrCode = getEscPosCoffeeQrCode(size, QRCode.QRModel._1_Default);
                    qrByte = qrCode.getBytes(qrCodeString);
                    PrinterInstance.mPrinter.sendBytesData(qrByte);
                }else if (qrMethod.equals("1")){
                    QRCode qrCode = getEscPosCoffeeQrCode(size, QRCode.QRModel._2);
                    qrByte = qrCode.getBytes(qrCodeString);
                    PrinterInstance.mPrinter.sendBytesData(qrByte);
                }else if (qrMethod.equals("2")){
                    writeRawESC(ESC_ALIGN_CENTER);
                    printQrSAM4SMethod(qrCodeString, (byte) size);
                    alignLeft();
                }else if (qrMethod.equals("3")){
                    writeRawESC(ESC_ALIGN_CENTER);
                    Bitmap mBitmap = stringToQRCodeBitmap(qrCodeString,255,255);
                    printBitmap(mBitmap);
                    alignLeft();
                }else if (qrMethod.equals("4")){
                    // align center
                    PrinterInstance.mPrinter.setPrinter(13, 1);
                    // PAPER TYPE, HRI_TYPE, HRI_FONT_SIZE, MODULE_SIZE, DATA
                    Barcode barCode = new Barcode((byte) 102, 9, 76, size, qrCodeString);
                    PrinterInstance.mPrinter.printBarCode(barCode);
                    // align left
                    PrinterInstance.mPrinter.setPrinter(13, 0);
                }
            }
        }
        else if (config.getDeviceType() == TYPE_JALTEVEX) {
            // Any method except "3" uses the SDK's QR entity with fixed sizes, so the size
            // preference has no effect on this type.
            if (jaltevexReady && jaltevexPrinter != null){
                if (qrMethod.equals("3")){
                    Bitmap mBitmap = stringToQRCodeBitmap(qrCodeString,255,255);
                    printBitmap(mBitmap);
                    alignLeft();
                }else{
                    jaltevexPrinter.appendQrCode(255, 255, 7, qrCodeString, 2);
                }
            }
        }
        else if (config.getDeviceType() == TYPE_CYDELIX_CS30) {
            // This type receives the original, unstripped QR text with its native call. The bitmap
            // method uses the stripped text.
            alignCenter();
            int tempSize = size * 42;
            if (qrMethod.equals("3")){
                printBitmap(stringToQRCodeBitmap(qrCodeString, tempSize, tempSize));
            }else{
                cydelixPrinter.PrintQrCode_Cut(rawQrCodeString, tempSize, tempSize, "QR_CODE");
            }
            alignLeft();
        }
        else if (config.getDeviceType() == TYPE_CASTLES_SATURN1000_SIBS) {
            // printBitmap queues the image with hal2Align, so alignment is switched to centre for
            // this one entry and the caller's alignment restored afterwards.
            SibsPrintAlign previousAlign = hal2Align;
            hal2Align = SibsPrintAlign.CENTER;
            int tempSize = size * 42;
            printBitmap(stringToQRCodeBitmap(qrCodeString, tempSize, tempSize));
            hal2Align = previousAlign;
        }
        else if (config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_CPCL || config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_LINE_PRINT
                || config.getDeviceType() == TYPE_HPRT_HM_Z3 || config.getDeviceType() == SOLRALIO_T650C
                || config.getDeviceType() == STONE_DEEPLINK_PRINTER) {
            // These buffered types always print the QR as a bitmap of size * 42 pixels.
            int tempSize = size * 42;
            printBitmap(stringToQRCodeBitmap(qrCodeString, tempSize, tempSize));
        }
        else if (config.getDeviceType() == INGENICO_DX8000_PRINTER) {
            // Only methods "1" (native QR) and "4" (bitmap) print anything on this type. Any other
            // method leaves no QR on the receipt.
            int tempSize = size * 42;
            if (qrMethod.equals("1")){
                try {
                    ingenicoDX8000Printer.addQrCode(1, tempSize, 3, qrCodeString);
                } catch (RemoteException e) {
                    Logger.w(e);
                }
            }else if (qrMethod.equals("4")){
                try {
                    printBitmap(stringToQRCodeBitmap(qrCodeString, tempSize, tempSize));
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        }
        else if (config.isInterfacePrinter()) {
            // Interface printers get the pixel size and the parsed method and choose how to render
            // it themselves.
            printerInterface.printQRCode(qrCodeString, size * 42, QRCodeMethod.Companion.fromCode(qrMethod));
        }
        else {
            // Types with no branch above print a bitmap of 255 pixels, or size * 42 for myPOS.
            int bitmapSize = 255;
            if (config.getDeviceType() == TYPE_MYPOS) {
                bitmapSize = size * 42;
            }

            Bitmap mBitmap = stringToQRCodeBitmap(qrCodeString, bitmapSize, bitmapSize);
            printBitmap(mBitmap);
        }
    }

    // region Print QR Code Helpers
    private byte[] getQrT9Method(String qrCodeString, int maxSize, int cellWidth) {
        Barcode barCode = new Barcode((byte) 102, maxSize, 76, cellWidth, qrCodeString);
        return barCode.getBarcodeData();
    }

    /**
     * The store command's length is the data length plus 3, split into low and high bytes. 100
     * characters give 103, so pl=103 and ph=0. 300 characters give 303, so pl=47 and ph=1. The
     * commands go out in this order: model, module size, error correction, store header, data,
     * print.
     */
    private void printQrSAM4SMethod(String qrCodeString, byte modules) {
        int length = qrCodeString.length() + 3;
        byte pl = (byte) (length % 256);
        byte ph = (byte) (length / 256);
        byte gs[] = new byte [] { 0x1D, '(', 'k', pl, ph, '1', 'P', '0' }; // store QR Code data
        byte header[] = new byte[]{ 0x1D, '(', 'k', 3, 0, '1', 'C', modules }; // module size
        byte gs_close[] = new byte [] { 0x1D, '(', 'k', 3, 0, '1', 'Q', '0' }; // print the stored QR Code
        byte footer[] = new byte[]{ 0x1D, '(', 'k', 4, 0, '1', 'A', '2', 0 }; // model 2

        writeRawESC(ESC_ALIGN_CENTER);
        writeRawESC(footer);
        writeRawESC(header);
        writeRawESC(new byte[]{ 0x1D, '(', 'k', 3, 0, '1', 'E', '0' }); // error correction L
        writeRawESC(gs);
        writeRawESC(qrCodeString.getBytes());
        writeRawESC(gs_close);
    }

    /**
     * Scales the bitmap to at most 384 dots wide for paperType 0, otherwise 576, then sends it in
     * bands. Each band is a header with the byte width (w + 7) / 8, split low and high, and the
     * band height, followed by that band's raster bytes and a line feed.
     */
    public void printBitmapToAP02(Bitmap bitmap, int paperType) {
        int maxWidth;

        if (paperType == 0) {
            maxWidth = 384;
        } else {
            maxWidth = 576;
        }
        Bitmap bmp = BitmapConvertUtil.decodeSampledBitmapFromBitmap(bitmap, maxWidth, 4000);
        int nPaperWidth = bmp.getWidth();
        int nHeight = 30;
        // Bands are 30 rows tall, or 31 when the height divides evenly by 30, so the last band's
        // height (height % nHeight) is never zero. Height 90 gives bands of 31, 31 and 28. Height
        // 100 gives 30, 30, 30 and 10.
        if (bmp.getHeight() % 30 == 0)
            nHeight = 31;
        int nPaperHeight = bmp.getHeight();
        byte[] data = {29, 118, 48, 0, (byte) ((nPaperWidth + 7) / 8 % 256), (byte) ((nPaperWidth + 7) / 8 / 256), (byte) nHeight, 0};
        byte[] codecontent = BitmapConvertUtil.convert(bmp);
        for (int i = 0; i < (nPaperHeight + nHeight - 1) / nHeight; i++) {
            if (i != (nPaperHeight + nHeight - 1) / nHeight - 1) {
                byte[] slice = Arrays.copyOfRange(codecontent, i * ((nPaperWidth + 7) / 8) * nHeight, (nPaperWidth + 7) / 8 * nHeight * (i + 1) - 1);
                write(data);
                write(slice);
                write(new byte[]{10});
            } else {
                byte[] lastSlice = Arrays.copyOfRange(codecontent, i * ((nPaperWidth + 7) / 8) * nHeight, codecontent.length);
                byte[] lastSliceCommand = {29, 118, 48, 0, (byte) ((nPaperWidth + 7) / 8 % 256), (byte) ((nPaperWidth + 7) / 8 / 256), (byte) (bmp.getHeight() % nHeight), 0};
                write(lastSliceCommand);
                write(lastSlice);
                write(new byte[]{10});
            }
        }
    }

    /**
     * Uses error correction M and centre justification, and clamps the module size to 1..16, so 0
     * becomes 1 and 20 becomes 16.
     */
    private QRCode getEscPosCoffeeQrCode(int size, QRCode.QRModel model){
        QRCode qrCode = new QRCode();
        qrCode.setModel(model);
        qrCode.setErrorCorrectionLevel(QRCode.QRErrorCorrectionLevel.QR_ECLEVEL_M_Default);

        qrCode.setJustification(EscPosConst.Justification.Center);
        if (size < 1) {
            size = 1;
        }
        qrCode.setSize(size > 16 ? 16 : size);
        return qrCode;
    }

    /**
     * Every bitmap QR in this file goes through this helper, which passes a fixed last argument of
     * 9.
     */
    private Bitmap stringToQRCodeBitmap(String value, int widthPix, int heightPix) {
        return ExtensionsKt.toQRCodeBitmap(value, widthPix, heightPix, 9);
    }

    // endregion Print QR Code Helpers

    public void alignLeft(){
        if (config.getDeviceType() == TYPE_T9_BT_SPRT) {
            if (PrinterInstance.mPrinter != null){
                // align left
                PrinterInstance.mPrinter.setPrinter(13, 0);
            }
        }else if (config.getDeviceType() == TYPE_CYDELIX_CS30) {
            cydelixPrinter.PrintSetAlign(0);
        }else if (config.getDeviceType() == TYPE_CASTLES_SATURN1000_SIBS){
            hal2Align = SibsPrintAlign.LEFT;
        }else if (config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_CPCL){
            zebraPrintBuffer.leftAlign();
        }
        else if (config.getDeviceType() == TYPE_HPRT_HM_Z3) {
            hprtPrinter.alignLeft();
        }
        else if (config.getDeviceType() == SOLRALIO_T650C) {
            htmlPrintBuffer.alignLeft();
        }
        else if (config.getDeviceType() == STONE_DEEPLINK_PRINTER) {
            stonePrintBuffer.alignLeft();
        }
        else if (config.getDeviceType() == INGENICO_DX8000_PRINTER) {
            currentAlign = 0;
        } else if (config.isInterfacePrinter()){
            printerInterface.alignLeft();
        }
        else {
            writeRawESC(ESC_ALIGN_LEFT);
        }
    }

    /**
     * The same dispatch as alignLeft, but for centre alignment.
     */
    public void alignCenter(){
        if (config.getDeviceType() == TYPE_T9_BT_SPRT) {
            if (PrinterInstance.mPrinter != null){
                // align center
                PrinterInstance.mPrinter.setPrinter(13, 1);
            }
        }else if (config.getDeviceType() == TYPE_CYDELIX_CS30) {
            cydelixPrinter.PrintSetAlign(1);
        }else if (config.getDeviceType() == TYPE_CASTLES_SATURN1000_SIBS){
            hal2Align = SibsPrintAlign.CENTER;
        }else if (config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_CPCL){
            zebraPrintBuffer.centerAlign();
        }
        else if (config.getDeviceType() == TYPE_HPRT_HM_Z3) {
            hprtPrinter.alignCenter();
        }
        else if (config.getDeviceType() == SOLRALIO_T650C) {
            htmlPrintBuffer.alignCenter();
        }
        else if (config.getDeviceType() == STONE_DEEPLINK_PRINTER) {
            stonePrintBuffer.alignCenter();
        }
        else if (config.getDeviceType() == INGENICO_DX8000_PRINTER) {
            currentAlign = 1;
        }
        else if (config.isInterfacePrinter()){
            printerInterface.alignCenter();
        }
        else {
            writeRawESC(ESC_ALIGN_CENTER);
        }
    }

    /**
     * Only the HPRT type reacts. Every other type ignores it, so callers can use it around
     * headings without checking the type.
     */
    public void enableAlternativeCenter(){
        if (config.getDeviceType() == TYPE_HPRT_HM_Z3){
            hprtPrinter.alignCenter();
        }
    }

    public void disableAlternativeCenter(){
        if (config.getDeviceType() == TYPE_HPRT_HM_Z3){
            hprtPrinter.alignLeft();
        }
    }

    /**
     * A thin wrapper over write, so the bytes go through the same per-type branch and error
     * checks.
     */
    private void writeRawESC(byte[] text){
        write(text);
    }

    /**
     * Takes a hex dump of printer-ready bytes. Input of two characters or fewer is ignored,
     * because hexStringToByteArray returns null for it.
     */
    public void printImage(String hexString){
        byte[] data = hexStringToByteArray(hexString);
        if (data != null){
            writeRawByte(data);
        }
    }

    private void writeRawByte(byte[] text){
        write(text);
    }

    /**
     * A zero delay skips the sleep. write calls this with config.getDelayPerLine() before each
     * send on most link types.
     */
    private void delay(int millis){
        if (millis != 0){
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Logger.w(e);
            }
        }
    }

    /**
     * The filename is joined directly to the external storage path, so it must start with a
     * separator, as in "/logo.png". A missing file is only logged.
     */
    public void print_image(String filename){
        if (config.getDeviceType() == TYPE_PDF){
            return;
        }

        filename = Environment.getExternalStorageDirectory().toString() + filename;
        File file = new File(filename);

        if (file.exists()) {
            try
            {
                Bitmap bm = BitmapFactory.decodeFile(filename);
                printBitmap(bm);
            } catch (Exception e){
                Logger.w(e);
            }
        } else{
            Logger.log("log","the file does not exist - " + filename);
        }
    }

    /**
     * Encodes as PNG. The quality argument has no effect for lossless PNG.
     */
    private byte[] bitmap2Bytes(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * A null bitmap does nothing, and TS7002 bitmaps are ignored here; TS7002PrintBitmap is that
     * printer's separate route. Types without their own call go through decodeBitmap and write
     * each raster chunk. Any exception is logged, not counted in Errors.
     */
    void printBitmap(Bitmap bitmap) {
        try {
            if (bitmap == null){
                return;
            }

            if (config.getDeviceType() == TYPE_TS7002) {
                return;
            } else if (config.getDeviceType() == TYPE_SUNMI) {
                // The bitmap is reduced to two tones before it is handed to the service.
                Bitmap newBitmap = convertToBlackWhite(bitmap);
                sunmiService.printBitmap(newBitmap, sunmiCallback);
            } else if (config.getDeviceType() == TYPE_WEIPOS && weiposReady) {
                byte[] byteArray = bitmap2Bytes(bitmap);
                weiposPrinter.printImage(byteArray, IPrint.Gravity.LEFT);
            }else if (config.getDeviceType() == TYPE_AP02){
                printBitmapToAP02(bitmap, 1);
            } else if (config.getDeviceType() == TYPE_MYPOS) {
                myPOSCommands.add(new PrinterCommand(PrinterCommand.CommandType.IMAGE, bitmap));
            } else if (config.getDeviceType() == TYPE_SIBS_SMART_MYPOS || config.getDeviceType() == TYPE_ITOS_CM35) {
                sibsSmartPOSprinter.appendImage(bitmap, AlignEnum.CENTER);
            } else if (config.getDeviceType() == TYPE_PAX_VIVAWALLET) {
                try {
                    // Centres the image on a 384-dot line by indenting, so a 252-pixel QR gets
                    // (384 - 252) / 2 = 66. The indent is reset afterwards for the text that
                    // follows.
                    paxVWPrinter.leftIndent((384 - bitmap.getWidth()) / 2);
                    paxVWPrinter.printBitmap(bitmap);
                    paxVWPrinter.leftIndent(0);
                } catch (PrinterDevException | Error e) {
                    Logger.w(e);
                }

            } else if (config.getDeviceType() == TYPE_T9_BT_SPRT) {
                // PRINT IMAGE
                if (PrinterInstance.mPrinter != null){
                    PrinterInstance.mPrinter.printImage(bitmap, PrinterConstants.PAlign.NONE, 0, 128);
                }
            } else if (config.getDeviceType() == TYPE_JALTEVEX) {
                if (jaltevexReady && jaltevexPrinter != null){
                    jaltevexPrinter.appendImage(bitmap, Align.CENTER);
                }
            }
            else if (config.getDeviceType() == TYPE_CYDELIX_CS30) {
                cydelixPrinter.PrintBmp(bitmap);
            }
            else if (config.getDeviceType() == TYPE_CASTLES_SATURN1000_SIBS){
                SibsPrinterLine printerLine = new SibsPrinterLine(bitmap,hal2Align);
                hal2LinesToPrint.add(printerLine);
            }
            else if (config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_LINE_PRINT) {
                // Centres on a 575-dot line, so a 252-pixel image starts at x = 161.
                int x = (575 - bitmap.getWidth()) / 2;
                zebraImagePrinter.printImage(new ZebraImageAndroid(bitmap), x, 0, bitmap.getWidth(), bitmap.getHeight(), false);
            }
            else if (config.getDeviceType() == TYPE_ZEBRA_ZQ220_PLUS_CPCL) {
                zebraPrintBuffer.addImageLine(bitmap);
            }
            else if (config.getDeviceType() == TYPE_HPRT_HM_Z3) {
                // The image is centred only for its own line, and left alignment comes back
                // straight after.
                hprtPrinter.alignCenter();
                hprtPrinter.addImageLine(bitmap);
                hprtPrinter.alignLeft();
            }
            else if (config.getDeviceType() == SOLRALIO_T650C) {
                htmlPrintBuffer.addImageLine(bitmap);
            }
            else if (config.getDeviceType() == STONE_DEEPLINK_PRINTER) {
                stonePrintBuffer.addImage(bitmap);
            }
            else if (config.getDeviceType() == INGENICO_DX8000_PRINTER) {
                try {
                    // 1 = centered
                    ingenicoDX8000Printer.addImage(1, bitmapToByteArray(bitmap));
                } catch (RemoteException e) {
                    Logger.w(e);
                }
            }
            else if (config.isInterfacePrinter()) {
                printerInterface.printBitmap(bitmap);
            }
            else {
                List<byte[]> list = decodeBitmap(bitmap);
                if (list != null) {
                    for (byte[] data : list) {
                        write(data);
                    }
                }
            }
        }catch (Exception e){
            Logger.w(e);
        }
    }

    /**
     * Sets left alignment, then writes the bytes unchanged.
     */
    private void printPhoto(byte[] imageBytes){
        writeRawESC(ESC_ALIGN_LEFT);
        write(imageBytes);
    }

    /**
     * Same encoding as bitmap2Bytes. Its PNG bytes are what the Ingenico addImage call receives.
     */
    byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Cuts the image into slices of at most 255 rows. Each row becomes a bit string with 1 for
     * dark pixels, padded with zeros to a whole byte. Each slice becomes one command: a fixed
     * header with byte width and row count (low byte then high byte), followed by the rows as
     * bytes. If any slice is too large, the whole image returns null and nothing is printed.
     */
    private List<byte[]> decodeBitmap(Bitmap bmp) {
        List<byte[]> commandList = new ArrayList<>();
        for (Bitmap slice : getBitmapSlices(bmp)) {
            List<String> printerImgCommandList = new ArrayList<>();
            int width = slice.getWidth();
            int height = slice.getHeight();
            List<String> binaryImgList = new ArrayList<>();
            int lessBit = width % 8;
            StringBuilder lessBitBuilder = new StringBuilder();
            if (lessBit > 0) {
                for (int i = 0; i < 8 - lessBit; i++) {
                    lessBitBuilder.append("0");
                }
            }
            for (int i = 0; i < height; i++) {
                StringBuffer eachLineBinaryStr = new StringBuffer();
                for (int j = 0; j < width; j++) {
                    int pixel = slice.getPixel(j, i);
                    int red = (pixel & 0x00FF0000) >> 16;
                    int green = (pixel & 0x0000FF00) >> 8;
                    int blue = pixel & 0x000000FF;
                    int alpha = (pixel >>> 24) & 0xFF;
                    // The colour is mixed with white according to alpha, then compared to 80 % of
                    // full brightness. An opaque grey (128, 128, 128) gives 128 / 255 ≈ 0.50 and
                    // is printed. A fully transparent pixel gives 255 and stays blank.
                    float luma = (red * 0.2126F + green * 0.7152F + blue * 0.0722F) * alpha / 255.0F + (255 - alpha);
                    // light pixels stay blank, dark pixels are printed; transparent pixels count as white
                    if (luma / 255.0F >= 0.8F) {
                        eachLineBinaryStr.append("0");
                    } else {
                        eachLineBinaryStr.append("1");
                    }
                }
                if (lessBit > 0) {
                    eachLineBinaryStr.append(lessBitBuilder);
                }
                binaryImgList.add(eachLineBinaryStr.toString());
            }
            List<String> data16StrList = binaryListToHexStringList(binaryImgList);

            // width in bytes, low byte then high byte
            String widthHex = Integer.toHexString(lessBit == 0 ? width / 8 : width / 8 + 1);
            // The byte width must fit in two hex digits, so an image up to 2040 pixels wide
            // passes; 384 pixels gives 48 bytes, "30". The toast is posted to the main looper
            // because this can run on a print thread.
            if (widthHex.length() > 2) {
                try {
                    new Handler(Looper.getMainLooper()).post(() -> UIToolkit.toast(mContext, "Error. Image size too large. Width <=2040. Actual: " + width));
                }catch (Exception ignored){

                }
                Logger.log("decodeBitmap error", "width is too large " + width + "" + height);
                return null;
            }
            if (widthHex.length() == 1) {
                widthHex = "0" + widthHex;
            }
            String widthBytes = widthHex + "00";

            // height in dots, low byte then high byte
            String heightHex = Integer.toHexString(height);
            // getBitmapSlices limits slices to 255 rows, so this check passes for every slice it
            // produces. 255 rows become "ff00".
            if (heightHex.length() > 2) {
                try {
                    new Handler(Looper.getMainLooper()).post(() -> UIToolkit.toast(mContext, "Error. Image size too large. Height <=255. Actual: " + height));
                }catch (Exception ignored){

                }
                Logger.log("decodeBitmap error", "height is too large " + width + "" + height);
                return null;
            }
            if (heightHex.length() == 1) {
                heightHex = "0" + heightHex;
            }
            String heightBytes = heightHex + "00";

            printerImgCommandList.add("1D763000" + widthBytes + heightBytes);
            printerImgCommandList.addAll(data16StrList);
            commandList.add(hexList2Byte(printerImgCommandList));
        }
        return commandList;
    }

    /**
     * Starts a new slice every 255 rows and gives the last slice whatever rows remain. Height 600
     * gives 255, 255 and 90. Height 510 gives exactly two slices of 255.
     */
    public ArrayList<Bitmap> getBitmapSlices(Bitmap input) {
        final int MAX_HEIGHT_PER_SLICE = 255;
        int width = input.getWidth();
        int height = input.getHeight();
        ArrayList<Bitmap> result = new ArrayList<>();

        int offset;
        for(offset = 0; offset < height; offset += MAX_HEIGHT_PER_SLICE) {
            int currentSliceHeight = MAX_HEIGHT_PER_SLICE;
            if (offset + MAX_HEIGHT_PER_SLICE >= height) {
                currentSliceHeight = height - offset;
            }

            result.add(Bitmap.createBitmap(input, 0, offset, width, currentSliceHeight));
        }
        Logger.log("PosPrinter","Sliced bitmap into " + result.size() + " chunks.");
        return result;
    }

    /**
     * Pads the height up to a multiple of 24 and the width up to a multiple of 8, so 380 x 50
     * becomes 384 x 72. Pixels with all three channels below 100 are packed into bits, most
     * significant bit first. Rows collect in buf after a 5-byte prefix, and each time 24 rows
     * (width * 3 bytes) are full, the band is sent to printImage.
     */
    public void TS7002PrintBitmap(Bitmap tempBitmap) {
        if (tempBitmap != null) {
            int[] pix = new int[tempBitmap.getByteCount()];
            // pixbyte holds one row of up to 48 bytes, so rows can be at most 384 pixels wide.
            byte[] pixbyte = new byte[48];
            Arrays.fill(pix, 0xFFFFFFFF); // rows added to fill the last band print white
            tempBitmap.getPixels(pix, 0, tempBitmap.getWidth(), 0, 0,
                    tempBitmap.getWidth(), tempBitmap.getHeight());
            int height = tempBitmap.getHeight();
            int width = tempBitmap.getWidth();
            Logger.log("simon", "weight1 =" + width);
            Logger.log("simon", "height1 =" + height);

            byte[] Tmp = {};
            int heightRemainder;
            heightRemainder = 1 * (height % 24);
            if (heightRemainder != 0) {
                height = height + 24;
                height = height - heightRemainder;
            }
            int widthRemainder = 1 * (width % 8);
            if (widthRemainder != 0) {
                width = width + 8;
                width = width - widthRemainder;
            }

            int sum = 0;
            int j = 0;
            byte[] buf = new byte[5 + (width * 3)];
            System.arraycopy(Tmp, 0, buf, 0, 5);
            for (int i = 0; i < height; i++) {
                int cnt = 0;
                int k = 0;
                int m = 0;
                int grey = 0;
                int r = 0, a = 0, b = 0;
                for (j = 0; j < width; j++) {
                    grey = pix[width * i + j];
                    r = (grey & 0x00FF0000) >> 16;
                    a = (grey & 0x0000FF00) >> 8;
                    b = grey & 0x000000FF;
                    if (r < 100 && a < 100 && b < 100) {
                        k = (0x01 << 7);
                        k = k >> m;
                        m++;
                        pixbyte[cnt] = (byte) (pixbyte[cnt] | k);
                        if ((m % 8) == 0) {
                            m = 0;
                            cnt++;
                        }
                    } else {
                        m++;
                        if ((m % 8) == 0) {
                            m = 0;
                            cnt++;
                        }
                    }
                }
                // A row width that is not a multiple of 8 still uses its last partial byte.
                if ((j % 8) != 0) {
                    cnt++;
                }
                Logger.log("simon", "height1==" + i);
                Logger.log("simon", "cnt==" + cnt);
                for (k = 0; k < cnt; k++) {
                    buf[5 + sum + k] = pixbyte[k];
                }
                sum = sum + k;
                if (sum == (width * 3)) {
                    Logger.log("simon", "sum ==" + sum);
                    TS7002printer.printImage(buf);
                    sum = 0;
                }

                Arrays.fill(pixbyte, (byte) 0);
            }
        }

    }

    /**
     * Pixels whose red, green and blue are all above 180 become opaque near-white. Every other
     * pixel becomes 0. The result is stored as RGB_565, which has no alpha, so those pixels print
     * as black.
     */
    private Bitmap convertToBlackWhite(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);

        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {

                int grey = pixels[width * i + j];

                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);
                int color = 0;
                if (red > 180 && green > 180 && blue > 180)
                    color = alpha | (0xfefefe);
                else
                    color = 0;
                pixels[width * i + j] = color;
            }
        }
        Bitmap newBmp = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        newBmp.setPixels(pixels, 0, width, 0, 0, width, height);
        Logger.log("simon", "width=" + width + "\r\n");
        Logger.log("simon", "height=" + height + "\r\n");
        return newBmp;
    }
}
