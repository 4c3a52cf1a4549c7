/*
 * Implements the device engine as a set of lazily built, process-wide singletons. Each getter
 * resolves a concrete class by name, builds it reflectively through createInstance, and passes the
 * application context, plus a port or card slot where needed. It caches the result in a static
 * field or map and returns the cached object on later calls. The static block starts the native
 * Ddi layer and the thread pool once per class load, before any instance exists. The constructor
 * stores the context in a static field, so every getter relies on some instance having supplied
 * one first. Clock, app install and uninstall, and device-info calls build nothing and use no
 * cache.
 */
package com.dorvovan.oaf.apiv3;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.apiv3.thread.ThreadPoolManager;
import com.dorvovan.oaf.apiv3.card.cpu.CPUCardHandler;
import com.dorvovan.oaf.apiv3.card.memory.MemoryCardHandler;
import com.dorvovan.oaf.apiv3.card.mifare.DesfireHandler;
import com.dorvovan.oaf.apiv3.card.mifare.M1CardHandler;
import com.dorvovan.oaf.apiv3.card.rf15693.Rf15693CardHandler;
import com.dorvovan.oaf.apiv3.card.ultralight.UltralightCCardHandler;
import com.dorvovan.oaf.apiv3.device.beeper.Beeper;
import com.dorvovan.oaf.apiv3.device.led.LEDDriver;
import com.dorvovan.oaf.apiv3.device.numberkeyborad.NumberKeyborad;
import com.dorvovan.oaf.apiv3.device.printer.Printer;
import com.dorvovan.oaf.apiv3.device.reader.CardReader;
import com.dorvovan.oaf.apiv3.device.reader.CardSlotTypeEnum;
import com.dorvovan.oaf.apiv3.device.scanner.Scanner;
import com.dorvovan.oaf.apiv3.device.scanner.Scanner2;
import com.dorvovan.oaf.apiv3.device.serialport.SerialPortDriver;
import com.dorvovan.oaf.apiv3.facedetect.FaceDevice;
import com.obmelio.ddiinterface.Ddi;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class DeviceEngineImpl implements DeviceEngine
{
    private static Beeper beeper;

    private static LEDDriver ledDriver;

    private static Printer printer;

    private static CardReader cardReader;

    private static M1CardHandler m1CardHandler;

    private static DesfireHandler desfireHandler;

    private static UltralightCCardHandler ultralightCCardHandler;

    private static Rf15693CardHandler rf15693CardHandler;

    private static NumberKeyborad numberKeyborad;

    private static Scanner scanner;

    private static Scanner2 scanner2;

    private static FaceDevice faceDevice;

    /**
     * Keyed by port number. An entry may hold null when construction failed; the getter treats
     * that as absent and tries again.
     */
    private static Map<Integer, SerialPortDriver> serialPortDrivers;

    /**
     * One handler per card slot, built the first time that slot is requested.
     */
    private static Map<CardSlotTypeEnum, CPUCardHandler> cpuCardHandlers;

    private static Map<CardSlotTypeEnum, MemoryCardHandler> memoryCardHandlers;

    /**
     * Shared by all instances: the most recent non-null context given to any constructor is the
     * one every getter uses.
     */
    private static Context appContext = null;

    /**
     * Runs once when the class loads, so native init and the timeout of 30000 are applied before
     * any getter runs. The maps are created here so the getters can read them without null checks.
     */
    static
    {
        Ddi.ddi_ddi_sys_init();
        Ddi.ddi_sys_set_timeout(30 * 1000);
        // The returned pool is discarded; the call only forces the singleton to exist before any
        // install or uninstall job is queued.
        ThreadPoolManager.getInstance();
        serialPortDrivers = new HashMap<Integer, SerialPortDriver>();
        cpuCardHandlers = new HashMap<CardSlotTypeEnum, CPUCardHandler>();
        memoryCardHandlers = new HashMap<CardSlotTypeEnum, MemoryCardHandler>();
    }

    /**
     * A null context leaves the previously stored context in place rather than clearing it. The
     * application context is kept instead of the passed one because the static cache lives as long
     * as the process.
     */
    public DeviceEngineImpl(Context context)
    {
        if (null != context) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Finds the declared constructor that matches parameterTypes and makes it accessible so
     * non-public constructors can be used. It then invokes the constructor with initParams and
     * casts the result. Any reflection failure is printed and null is returned, and every getter
     * reads null as not yet built. initParams must match parameterTypes in count and order; for
     * example, {Context.class, int.class} is paired with {appContext, port}, and the boxed Integer
     * is accepted for the int parameter.
     */
    private <T> T createInstance(Class<T> destClass, Class<?>[] parameterTypes, Object[] initParams)
    {
        Constructor<T> cons = null;
        T temp = null;
        try {
            cons = destClass.getDeclaredConstructor(parameterTypes);
            cons.setAccessible(true);
            temp = destClass.cast(cons.newInstance(initParams));
            cons.setAccessible(false);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return temp;
    }

    @Override
    public Beeper getBeeper()
    {
        // The check and the assignment happen under the engine's monitor, so two threads calling
        // the same engine build at most one beeper.
        synchronized (DeviceEngineImpl.this) {
            if (null == beeper) {
                try {
                    // The class is resolved at run time. If the class is absent or construction
                    // fails, beeper stays null and the next call tries again.
                    Class<Beeper> clazz = (Class<Beeper>) Class.forName("com.dorvovan.oaf.apiv3.device.a.a");
                    beeper = clazz.cast(createInstance(clazz, new Class<?>[] {Context.class},
                                                       new Context[] {appContext}));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Read outside the lock; null means the beeper could not be created.
        return beeper;
    }

    @Override
    public LEDDriver getLEDDriver()
    {
        synchronized (DeviceEngineImpl.this) {
            if (null == ledDriver) {
                try {
                    Class<LEDDriver> clazz = (Class<LEDDriver>) Class.forName("com.dorvovan.oaf.apiv3.device.b.a");
                    // Unlike getBeeper, a lookup failure is swallowed without printing anything,
                    // so a null result leaves no trace in the log.
                    ledDriver = clazz.cast(createInstance(clazz, new Class<?>[] {Context.class},
                                                          new Context[] {appContext}));
                } catch (ClassNotFoundException e) {
                }
            }
        }
        return ledDriver;
    }

    @Override
    public Printer getPrinter()
    {
        synchronized (DeviceEngineImpl.this) {
            if (null == printer) {
                try {
                    Class<Printer> clazz =
                        (Class<Printer>) Class.forName("com.dorvovan.oaf.apiv3.device.printer.PrinterImpl");
                    // The context may be null here, because this getter does not check for a
                    // stored context before constructing.
                    printer = clazz.cast(createInstance(clazz, new Class<?>[] {Context.class},
                                                        new Context[] {appContext}));
                } catch (ClassNotFoundException e) {
                }
            }
        }
        return printer;
    }

    @Override
    public SerialPortDriver getSerialPortDriver(int port)
    {
        synchronized (DeviceEngineImpl.this) {
            // A port is built whenever its entry is null, both when it was never requested and
            // when an earlier attempt stored null.
            if (null == serialPortDrivers.get(port)) {
                try {
                    Class<SerialPortDriver> clazz =
                        (Class<SerialPortDriver>) Class.forName("com.dorvovan.oaf.apiv3.device.e.a");
                    // The port goes both to the constructor and into the map key, so ports 1 and 2
                    // get separate driver objects.
                    SerialPortDriver serialPortDriver = clazz.cast(createInstance(clazz,
                                                                                  new Class<?>[] {Context.class,
                                                                                                  int.class},
                                                                                  new Object[] {appContext, port}));
                    serialPortDrivers.put(port, serialPortDriver);
                } catch (ClassNotFoundException e) {
                }
            }
        }
        // Returns whatever the map holds after the attempt, which is null if construction failed.
        return serialPortDrivers.get(port);
    }

    @Override
    public CardReader getCardReader()
    {
        synchronized (DeviceEngineImpl.this) {
            if (null == cardReader) {
                try {
                    Class<CardReader> clazz = (Class<CardReader>) Class.forName("com.dorvovan.oaf.apiv3.device.reader.a");
                    // Built once and shared by every caller, whatever card slot they later use.
                    cardReader = clazz.cast(createInstance(clazz, new Class<?>[] {Context.class},
                                                           new Context[] {appContext}));
                } catch (ClassNotFoundException e) {
                }
            }
        }
        return cardReader;
    }

    @Override
    public CPUCardHandler getCPUCardHandler(CardSlotTypeEnum cardSlot)
    {
        synchronized (DeviceEngineImpl.this) {
            // A null slot returns null straight away, before any lookup or construction, so no
            // handler is ever cached under a null key.
            if (null == cardSlot) {
                return null;
            }
            if (null == cpuCardHandlers.get(cardSlot)) {
                try {
                    Class<CPUCardHandler> clazz = (Class<CPUCardHandler>) Class.forName("com.dorvovan.oaf.apiv3.card.a.a");
                    // The same class is used for every slot; only the slot passed to the
                    // constructor tells the instances apart.
                    CPUCardHandler handler = clazz.cast(createInstance(clazz, new Class<?>[] {Context.class,
                                                                       CardSlotTypeEnum.class},
                                                                       new Object[] {appContext, cardSlot}));
                    cpuCardHandlers.put(cardSlot, handler);
                } catch (ClassNotFoundException e) {
                }
            }
        }
        return cpuCardHandlers.get(cardSlot);
    }

    @Override
    public M1CardHandler getM1CardHandler()
    {
        synchronized (DeviceEngineImpl.this) {
            if (null == m1CardHandler) {
                try {
                    Class<M1CardHandler> clazz =
                        (Class<M1CardHandler>) Class.forName("com.dorvovan.oaf.apiv3.card.mifare.a");
                    // A single handler serves all callers because this getter takes no slot.
                    m1CardHandler = clazz.cast(createInstance(clazz, new Class<?>[] {Context.class},
                                                              new Context[] {appContext}));
                } catch (ClassNotFoundException e) {
                }
            }
        }
        return m1CardHandler;
    }

    @Override
    public MemoryCardHandler getMemoryCardHandler(CardSlotTypeEnum cardSlot)
    {
        synchronized (DeviceEngineImpl.this) {
            // Same null-slot guard as getCPUCardHandler, so the result is null and nothing is
            // cached.
            if (null == cardSlot) {
                return null;
            }
            if (null == memoryCardHandlers.get(cardSlot)) {
                try {
                    Class<MemoryCardHandler> clazz =
                        (Class<MemoryCardHandler>) Class.forName("com.dorvovan.oaf.apiv3.card.memory.MemoryCardHandlerImpl");
                    MemoryCardHandler handler = clazz.cast(createInstance(clazz, new Class<?>[] {Context.class,
                                                                          CardSlotTypeEnum.class},
                                                                          new Object[] {appContext, cardSlot}));
                    // Stored per slot even when construction returned null, which lets the next
                    // call for that slot try again.
                    memoryCardHandlers.put(cardSlot, handler);
                } catch (ClassNotFoundException e) {
                }
            }
        }
        return memoryCardHandlers.get(cardSlot);
    }

    @Override
    public DesfireHandler getDesfireHandler()
    {
        synchronized (DeviceEngineImpl.this) {
            if (null == desfireHandler) {
                try {
                    Class<DesfireHandler> clazz =
                        (Class<DesfireHandler>) Class.forName("com.dorvovan.oaf.apiv3.card.mifare.DesfireHandlerImpl");
                    // Follows the same lazy pattern: null is returned while the class cannot be
                    // built.
                    desfireHandler = clazz.cast(createInstance(clazz, new Class<?>[] {Context.class},
                                                               new Context[] {appContext}));
                } catch (ClassNotFoundException e) {
                }
            }
        }
        return desfireHandler;
    }

    @Override
    public NumberKeyborad getNumberKeyborad()
    {
        // Logs at error level on every call, not only when the object is first built.
        LogUtils.error("getNumberKeyborad");
        synchronized (DeviceEngineImpl.this) {
            if (null == numberKeyborad) {
                try {
                    Class<NumberKeyborad> clazz =
                        (Class<NumberKeyborad>) Class.forName("com.dorvovan.oaf.apiv3.device.c.a");
                    numberKeyborad = clazz.cast(createInstance(clazz, new Class<?>[] {Context.class},
                                                               new Context[] {appContext}));
                } catch (ClassNotFoundException e) {
                    // The lookup failure itself is printed, then the log line is written.
                    e.printStackTrace();
                    LogUtils.error("ClassNotFoundException");
                }
            }
        }
        return numberKeyborad;
    }

    @Override
    public Scanner getScanner()
    {
        synchronized (DeviceEngineImpl.this) {
            // Unlike most getters, this one refuses to run without a stored context and throws
            // instead of constructing with null.
            if (null == appContext) {
                throw new IllegalStateException("you have not supplied the global app context info from "
                                                + "APIProxy.getDeviceEngine(Context) function.");
            }
            if (null == scanner) {
                try {
                    Class<Scanner> clazz = (Class<Scanner>) Class.forName("com.dorvovan.oaf.apiv3.device.d.f");
                    scanner = clazz.cast(createInstance(clazz, new Class<?>[] {Context.class},
                                                        new Context[] {appContext}));
                } catch (ClassNotFoundException e) {
                }
            }
        }
        return scanner;
    }

    @Override
    public Scanner2 getScanner2()
    {
        synchronized (DeviceEngineImpl.this) {
            if (null == appContext) {
                throw new IllegalStateException("you have not supplied the global app context info from "
                                                + "APIProxy.getDeviceEngine(Context) function.");
            }
            if (null == scanner2) {
                try {
                    // A different class from getScanner. The two objects are cached separately and
                    // can exist at the same time.
                    Class<Scanner2> clazz = (Class<Scanner2>) Class.forName("com.dorvovan.oaf.apiv3.device.d.e");
                    scanner2 = clazz.cast(createInstance(clazz, new Class<?>[] {Context.class},
                                                         new Context[] {appContext}));
                } catch (ClassNotFoundException e) {
                }
            }
        }
        return scanner2;
    }

    @Override
    public FaceDevice getFaceDevice()
    {
        synchronized (DeviceEngineImpl.this) {
            // Same context requirement as the scanners; the exception is thrown even if a face
            // device is already cached.
            if (null == appContext) {
                throw new IllegalStateException("you have not supplied the global app context info from "
                        + "APIProxy.getDeviceEngine(Context) function.");
            }
            if (null == faceDevice) {
                try {
                    Class<FaceDevice> clazz = (Class<FaceDevice>) Class.forName("com.dorvovan.oaf.apiv3.b.a");
                    faceDevice = clazz.cast(createInstance(clazz, new Class<?>[] {Context.class},
                            new Context[] {appContext}));
                } catch (ClassNotFoundException e) {
                }
            }
        }
        return faceDevice;
    }

    @Override
    public UltralightCCardHandler getUltralightCCardHandler()
    {
        synchronized (DeviceEngineImpl.this) {
            if (null == ultralightCCardHandler) {
                try {
                    Class<UltralightCCardHandler> clazz =
                        (Class<UltralightCCardHandler>) Class.forName("com.dorvovan.oaf.apiv3.card.c.a");
                    // No context check, so a missing context is passed to the constructor as null.
                    ultralightCCardHandler = clazz.cast(createInstance(clazz, new Class<?>[] {Context.class},
                                                                       new Context[] {appContext}));
                } catch (ClassNotFoundException e) {
                }
            }
        }
        return ultralightCCardHandler;
    }

    @Override
    public Rf15693CardHandler getRf15693CardHandler()
    {
        synchronized (DeviceEngineImpl.this) {
            if (null == rf15693CardHandler) {
                try {
                    Class<Rf15693CardHandler> clazz =
                        (Class<Rf15693CardHandler>) Class.forName("com.dorvovan.oaf.apiv3.card.b.a");
                    // Cached in its own static field, independent of the other card handlers.
                    rf15693CardHandler = clazz.cast(createInstance(clazz, new Class<?>[] {Context.class},
                                                                   new Context[] {appContext}));
                } catch (ClassNotFoundException e) {
                }
            }
        }
        return rf15693CardHandler;
    }

    @Override
    public void setSystemClock(String newTime)
    {
        // Checked before the argument, so a missing context throws even for a null or short time
        // string.
        if (null == appContext) {
            throw new IllegalStateException("you have not supplied the global app context info from "
                                            + "APIProxy.getDeviceEngine(Context) function.");
        }
        // Anything shorter than 14 characters cannot hold every yyyyMMddHHmmss field, so it is
        // ignored without any feedback.
        if (newTime == null || newTime.length() < 14) {
            return;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            // Strict parsing rejects out-of-range fields such as month 13 or hour 25. The
            // ParseException lands in the catch below, so nothing is broadcast. parse stops after
            // the pattern and ignores trailing text, which is then broadcast along with the rest
            // of the string.
            sdf.setLenient(false);
            sdf.parse(newTime);
            // Only the two month characters at indices 4 and 5 are rewritten: a month of 01
            // becomes 00 and 12 becomes 11. Every other character passes through unchanged.
            StringBuilder dateSb = new StringBuilder(newTime);
            // the broadcast receiver expects the month one lower than given
            dateSb.replace(4, 6, String.format(Locale.ENGLISH, "%02d",
                                               Integer.valueOf(newTime.substring(4, 6)) - 1));
            Intent timeChangeIntent = new Intent();
            timeChangeIntent.setAction("com.android.action.SYSTEMTIME");
            timeChangeIntent.putExtra("systemtime", dateSb.toString());
            // The broadcast is fire-and-forget: the method returns without knowing whether any
            // receiver changed the clock.
            appContext.sendBroadcast(timeChangeIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int installApp(final String filePath, final OnAppOperatListener listener)
    {
        // Returns -2 for an empty path or a missing listener and queues nothing; a return of 0
        // only means the job was queued.
        if (TextUtils.isEmpty(filePath) || null == listener) {
            return -2;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, so the listener is called off the caller's thread, with 0
                // on success or -1 on failure.
                boolean result = AppManager.installApp(appContext, filePath);
                listener.onOperatResult(result ? 0 : -1);
            }
        });
        return 0;
    }

    @Override
    public int uninstallApp(final String packageName, final OnAppOperatListener listener)
    {
        // Same contract as installApp: -2 if the package name is empty or the listener is missing,
        // 0 once queued, and the result comes later through the listener.
        if (TextUtils.isEmpty(packageName) || null == listener) {
            return -2;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean result = AppManager.uninstallApp(appContext, packageName);
                listener.onOperatResult(result ? 0 : -1);
            }
        });
        return 0;
    }

    @Override
    public DeviceInfo getDeviceInfo()
    {
        DeviceInfo deviceInfo = new DeviceInfo();
        String osVersion = Build.VERSION.RELEASE;
        String deviceModel = Build.MODEL;
        // The serial number is read into a 64-byte buffer and converted only when the native call
        // returns 0; otherwise sn stays empty.
        byte[] baSn = new byte[64];
        String devSn = "";
        if (0 == Ddi.ddi_sys_read_dsn(baSn)) {
            devSn = ByteUtils.asciiByteArray2String(baSn);
        }
        // Each field is gathered independently, so a failure in one source does not stop the
        // others from being filled.
        String devKsn = KsnReader.readKsn();
        String firmWareVer = SystemProperties2.get("ro.product.firmware");
        String kernelVersion = readKernelVersion();
        deviceInfo.sn = devSn;
        deviceInfo.ksn = devKsn;
        deviceInfo.osVer = osVersion;
        deviceInfo.model = deviceModel;
        deviceInfo.firmWareVer = firmWareVer;
        deviceInfo.kernelVer = kernelVersion;
        deviceInfo.sdkVer = "2.3.3";
        deviceInfo.vendor = "dorvovan";
        // True only when the version read returns 0. A thrown exception or a native method missing
        // at run time leaves the field as DeviceInfo initialises it.
        try {
            deviceInfo.isSupportGM = 0 == Ddi.ddi_thk88_read_version(new byte[64], 64);
        } catch (Exception e) {
        } catch (NoSuchMethodError err) {
        }
        return deviceInfo;
    }

    /**
     * Joins every line of /proc/version and returns the token after the first "version ". For
     * "Linux version 4.9.118 (build@host) ...", the text after that marker starts at "4.9.118
     * (build@host)", and cutting at the next space gives 4.9.118. A missing file returns an empty
     * string; a read error keeps whatever was read so far.
     */
    private String readKernelVersion()
    {
        String kernelVersion = "";
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream("/proc/version");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return kernelVersion;
        }
        // Lines are joined with no separator, so a line break is not treated as a space when
        // finding the end of the version.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream), 8 * 1024);
        String string = "";
        String tmp;
        try {
            while ((tmp = bufferedReader.readLine()) != null) {
                string += tmp;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The reader is closed before the stream; both closes share one try, so if the
                // first one throws, the second is skipped.
                bufferedReader.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (!TextUtils.isEmpty(string)) {
                string = string.substring(string.indexOf("version ") + 8);
                // If no space follows the version, indexOf returns -1 and substring throws; the
                // catch then leaves the empty default.
                kernelVersion = string.substring(0, string.indexOf(" "));
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return kernelVersion;
    }
}
