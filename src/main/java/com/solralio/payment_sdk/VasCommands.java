/*
 * Holds VAS parameters as a mutable object whose fields live in native memory. create() is the
 * entry point: it calls the proxy's static native create, which returns a CppProxy wrapping a
 * nonzero handle. Each getter and setter then forwards to a native method with that handle, so
 * values written by a setter are kept by the native object, not in Java fields. The handle is
 * released once, by _djinni_private_destroy or by finalize.
 */
package com.solralio.payment_sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Container for VAS parameters sent by POS to application.
 */
public abstract class VasCommands {

  public abstract String getConfigurationType();

  public abstract String getConfigurationVersion();

  /**
   * Unlike the other configuration values, capabilities are typed as NfcVasMode instead of a
   * String.
   */
  public abstract NfcVasMode getTerminalCapabilities();

  /**
   * The list comes back from a native call; to change the stored sources, pass a list through
   * setTerminalSources, which is the write path the class declares.
   */
  public abstract ArrayList<String> getTerminalSources();

  public abstract String getPollTech();

  /**
   * Boxed Integer, so the result may be null; unboxing a null result into an int would throw
   * NullPointerException.
   */
  public abstract Integer getPollTime();

  public abstract String getCmdType();

  public abstract String getAuthParam();

  public abstract String getEncrParam();

  public abstract ArrayList<String> getServiceTypes();

  /**
   * Customer data is a list of TypeValue pairs, read and written as a whole list by this getter
   * and setCustomerData.
   */
  public abstract ArrayList<TypeValue> getCustomerData();

  public abstract void setConfigurationType(String configurationType);

  public abstract void setConfigurationVersion(String configurationVersion);

  public abstract void setTerminalCapabilities(NfcVasMode terminalCapabilities);

  /**
   * Sets VAS source(s) of terminal.
   */
  public abstract void setTerminalSources(ArrayList<String> terminalSources);

  public abstract void setPollTech(String pollTech);

  /**
   * The boxed parameter lets the Java signature accept null, which an int parameter could not
   * carry.
   */
  public abstract void setPollTime(Integer pollTime);

  /**
   * Specifies which VAS function is requested to be performed.
   */
  public abstract void setCmdType(String cmdType);

  public abstract void setAuthParam(String authParam);

  public abstract void setEncrParam(String encrParam);

  public abstract void setServiceTypes(ArrayList<String> serviceTypes);

  public abstract void setCustomerData(ArrayList<TypeValue> customerData);

  /**
   * This is the only way to get an instance, because the proxy constructor is private; the static
   * native CppProxy.create builds the native object together with its Java wrapper.
   */
  public static VasCommands create()
  {
    return CppProxy.create();
  }

  /**
   * Sole implementation. It wraps one native object by its handle and forwards every abstract
   * method to it.
   */
  private static final class CppProxy extends VasCommands

  {
    /**
     * Handle passed to every native method; it never changes after construction.
     */
    private final long nativeRef;
    /**
     * Lets the release path run nativeDestroy once even when called repeatedly or concurrently.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private CppProxy(long nativeRef)
    {
      // Rejects a zero handle, which would refer to no native object, before any native call can
      // use it.
      if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
      this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    public void _djinni_private_destroy()
    {
      // The atomic getAndSet returns false to exactly one caller. For example, an explicit destroy
      // followed by finalize frees the handle once.
      if (!destroyed.getAndSet(true))
        nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
      // Acts as a fallback release when the owner never called _djinni_private_destroy; after an
      // explicit call this does nothing.
      _djinni_private_destroy();
      super.finalize();
    }

    /**
     * Each getter passes nativeRef to its private native counterpart and returns that result
     * directly, with no Java-side caching.
     */
    @Override
    public String getConfigurationType()
    {
      return native_getConfigurationType(this.nativeRef);
    }
    private native String native_getConfigurationType(long _nativeRef);

    @Override
    public String getConfigurationVersion()
    {
      return native_getConfigurationVersion(this.nativeRef);
    }
    private native String native_getConfigurationVersion(long _nativeRef);

    @Override
    public NfcVasMode getTerminalCapabilities()
    {
      return native_getTerminalCapabilities(this.nativeRef);
    }
    private native NfcVasMode native_getTerminalCapabilities(long _nativeRef);

    @Override
    public ArrayList<String> getTerminalSources()
    {
      return native_getTerminalSources(this.nativeRef);
    }
    private native ArrayList<String> native_getTerminalSources(long _nativeRef);

    @Override
    public String getPollTech()
    {
      return native_getPollTech(this.nativeRef);
    }
    private native String native_getPollTech(long _nativeRef);

    @Override
    public Integer getPollTime()
    {
      return native_getPollTime(this.nativeRef);
    }
    private native Integer native_getPollTime(long _nativeRef);

    @Override
    public String getCmdType()
    {
      return native_getCmdType(this.nativeRef);
    }
    private native String native_getCmdType(long _nativeRef);

    @Override
    public String getAuthParam()
    {
      return native_getAuthParam(this.nativeRef);
    }
    private native String native_getAuthParam(long _nativeRef);

    @Override
    public String getEncrParam()
    {
      return native_getEncrParam(this.nativeRef);
    }
    private native String native_getEncrParam(long _nativeRef);

    @Override
    public ArrayList<String> getServiceTypes()
    {
      return native_getServiceTypes(this.nativeRef);
    }
    private native ArrayList<String> native_getServiceTypes(long _nativeRef);

    @Override
    public ArrayList<TypeValue> getCustomerData()
    {
      return native_getCustomerData(this.nativeRef);
    }
    private native ArrayList<TypeValue> native_getCustomerData(long _nativeRef);

    /**
     * Setters forward the argument unchanged. Java performs no validation or null check before the
     * native call.
     */
    @Override
    public void setConfigurationType(String configurationType)
    {
      native_setConfigurationType(this.nativeRef, configurationType);
    }
    private native void native_setConfigurationType(long _nativeRef, String configurationType);

    @Override
    public void setConfigurationVersion(String configurationVersion)
    {
      native_setConfigurationVersion(this.nativeRef, configurationVersion);
    }
    private native void native_setConfigurationVersion(long _nativeRef, String configurationVersion);

    @Override
    public void setTerminalCapabilities(NfcVasMode terminalCapabilities)
    {
      native_setTerminalCapabilities(this.nativeRef, terminalCapabilities);
    }
    private native void native_setTerminalCapabilities(long _nativeRef, NfcVasMode terminalCapabilities);

    @Override
    public void setTerminalSources(ArrayList<String> terminalSources)
    {
      native_setTerminalSources(this.nativeRef, terminalSources);
    }
    private native void native_setTerminalSources(long _nativeRef, ArrayList<String> terminalSources);

    @Override
    public void setPollTech(String pollTech)
    {
      native_setPollTech(this.nativeRef, pollTech);
    }
    private native void native_setPollTech(long _nativeRef, String pollTech);

    @Override
    public void setPollTime(Integer pollTime)
    {
      native_setPollTime(this.nativeRef, pollTime);
    }
    private native void native_setPollTime(long _nativeRef, Integer pollTime);

    @Override
    public void setCmdType(String cmdType)
    {
      native_setCmdType(this.nativeRef, cmdType);
    }
    private native void native_setCmdType(long _nativeRef, String cmdType);

    @Override
    public void setAuthParam(String authParam)
    {
      native_setAuthParam(this.nativeRef, authParam);
    }
    private native void native_setAuthParam(long _nativeRef, String authParam);

    @Override
    public void setEncrParam(String encrParam)
    {
      native_setEncrParam(this.nativeRef, encrParam);
    }
    private native void native_setEncrParam(long _nativeRef, String encrParam);

    @Override
    public void setServiceTypes(ArrayList<String> serviceTypes)
    {
      native_setServiceTypes(this.nativeRef, serviceTypes);
    }
    private native void native_setServiceTypes(long _nativeRef, ArrayList<String> serviceTypes);

    @Override
    public void setCustomerData(ArrayList<TypeValue> customerData)
    {
      native_setCustomerData(this.nativeRef, customerData);
    }
    private native void native_setCustomerData(long _nativeRef, ArrayList<TypeValue> customerData);

    /**
     * Declared on the proxy so that the native side can return a CppProxy wrapping a new handle;
     * VasCommands.create only delegates here.
     */
    public static native VasCommands create();
  }
}
