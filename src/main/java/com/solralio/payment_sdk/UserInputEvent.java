/*
 * Exposes a user input event whose data lives in native memory to Java callers. Callers see only
 * the abstract getters. The private CppProxy subclass implements each getter by passing its stored
 * native handle to a matching native method, so every value comes from the native object. That
 * handle is released at most once, either through an explicit _djinni_private_destroy call or from
 * finalize when the garbage collector reclaims the proxy.
 */
package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Generic user input event initiated with user command.
 */
public abstract class UserInputEvent {

  public abstract String getMessage();

  public abstract String getSessionId();

  public abstract String getType();

  /**
   * Status comes back as a raw int with no mapping to named values in Java; getStatusInformation
   * returns a separate StatusInformation object.
   */
  public abstract int getStatus();

  public abstract StatusInformation getStatusInformation();

  /**
   * Gets event id.
   */
  public abstract String getEventId();

  public abstract String getInvoiceId();

  public abstract Transaction getTransaction();

  public abstract InputType getInputType();

  public abstract InputSubcommand getInputSubcommand();

  /**
   * Gets signature image to be displayed.
   * For signature capture scenario.
   */
  public abstract Image getSignature();

  /**
   * Gets default value.
   * For some POS operations value can be provided as default.
   * It is optional.
   */
  public abstract String getDefaultValue();

  public abstract RequestParameters getRequestParameters();

  /**
   * Gets user input values.
   * This field is filled by application with user input.
   * Depending on request there will be data fields:
   * amount, manual card data, customer account data, merchant data.
   * If this field not filled, any user input errors like expired card,
   * min/max amount will be not displayed.
   */
  public abstract Values getValues();

  /**
   * The answer to the event goes back through the returned UserInputEventResponse and its setters
   * such as setValues, setStatus and setMessage, since this event type declares no setters of its
   * own.
   */
  public abstract UserInputEventResponse generateUserInputEventResponse();

  /**
   * Gets internal data.
   */
  public abstract String getInternalData();

  /**
   * Public type-name strings; as static final String constants they are inlined into any class
   * that reads them at compile time.
   */
  public static final String TYPE = "USER_INPUT_EVENT";
  public static final String REQUEST_TYPE = "USER_INPUT_REQUESTED_EVENT";
  public static final String RECEIVED_TYPE = "USER_INPUT_RECEIVED_EVENT";
  public static final String INPUT_MASK_CAPABILITY = "INPUT_MASK_CAPABILITY";

  /**
   * Nothing in this class calls the private constructor, so instances are created from native code
   * through JNI with the address of the underlying object.
   */
  private static final class CppProxy extends UserInputEvent

  {
    /**
     * Opaque handle, fixed at construction and passed as the first argument to every native call.
     */
    private final long nativeRef;
    /**
     * Flips to true on the first release so that nativeDestroy runs no more than once.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private CppProxy(long nativeRef)
    {
      // A zero handle would refer to no native object, so construction fails here rather than on
      // the first native call.
      if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
      this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    public void _djinni_private_destroy()
    {
      // getAndSet swaps the flag and returns its old value in one atomic step: if an explicit call
      // races the finalizer, or destroy is called and then finalize runs, only the first caller
      // sees false and frees the handle.
      if (!destroyed.getAndSet(true))
        nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
      // Frees the native object if the owner never released it; after an earlier explicit release
      // the flag makes this a no-op.
      _djinni_private_destroy();
      super.finalize();
    }

    /**
     * Every override below hands nativeRef to a same-named private native method and keeps no Java
     * copy of the result. No method checks destroyed, so callers must not use a proxy after
     * _djinni_private_destroy.
     */
    @Override
    public String getMessage()
    {
      return native_getMessage(this.nativeRef);
    }
    private native String native_getMessage(long _nativeRef);

    @Override
    public String getSessionId()
    {
      return native_getSessionId(this.nativeRef);
    }
    private native String native_getSessionId(long _nativeRef);

    @Override
    public String getType()
    {
      return native_getType(this.nativeRef);
    }
    private native String native_getType(long _nativeRef);

    @Override
    public int getStatus()
    {
      return native_getStatus(this.nativeRef);
    }
    private native int native_getStatus(long _nativeRef);

    @Override
    public StatusInformation getStatusInformation()
    {
      return native_getStatusInformation(this.nativeRef);
    }
    private native StatusInformation native_getStatusInformation(long _nativeRef);

    @Override
    public String getEventId()
    {
      return native_getEventId(this.nativeRef);
    }
    private native String native_getEventId(long _nativeRef);

    @Override
    public String getInvoiceId()
    {
      return native_getInvoiceId(this.nativeRef);
    }
    private native String native_getInvoiceId(long _nativeRef);

    @Override
    public Transaction getTransaction()
    {
      return native_getTransaction(this.nativeRef);
    }
    private native Transaction native_getTransaction(long _nativeRef);

    @Override
    public InputType getInputType()
    {
      return native_getInputType(this.nativeRef);
    }
    private native InputType native_getInputType(long _nativeRef);

    @Override
    public InputSubcommand getInputSubcommand()
    {
      return native_getInputSubcommand(this.nativeRef);
    }
    private native InputSubcommand native_getInputSubcommand(long _nativeRef);

    @Override
    public Image getSignature()
    {
      return native_getSignature(this.nativeRef);
    }
    private native Image native_getSignature(long _nativeRef);

    @Override
    public String getDefaultValue()
    {
      return native_getDefaultValue(this.nativeRef);
    }
    private native String native_getDefaultValue(long _nativeRef);

    @Override
    public RequestParameters getRequestParameters()
    {
      return native_getRequestParameters(this.nativeRef);
    }
    private native RequestParameters native_getRequestParameters(long _nativeRef);

    @Override
    public Values getValues()
    {
      return native_getValues(this.nativeRef);
    }
    private native Values native_getValues(long _nativeRef);

    @Override
    public UserInputEventResponse generateUserInputEventResponse()
    {
      return native_generateUserInputEventResponse(this.nativeRef);
    }
    private native UserInputEventResponse native_generateUserInputEventResponse(long _nativeRef);

    @Override
    public String getInternalData()
    {
      // The internal data arrives as an opaque String that Java does not parse.
      return native_getInternalData(this.nativeRef);
    }
    private native String native_getInternalData(long _nativeRef);
  }
}
