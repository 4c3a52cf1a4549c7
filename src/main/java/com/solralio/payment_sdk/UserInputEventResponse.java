package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class UserInputEventResponse {

  /**
   * Gets input type of response input event.
   */
  public abstract InputType getResponseInputType();

  /**
   *  Gets input subcommand of response input event.
   */
  public abstract InputSubcommand getResponseInputSubcommand();

  /**
   * Gets user input values.
   * This field is filled by application with user input.
   * Depending on request there will be data fields:
   * amount, manual card data, customer account data, merchant data.
   * If this field not filled, any user input errors like expired card,
   * min/max amount will be not displayed.
   */
  public abstract Values getResponseValues();

  /**
   * Sets user input values.
   * This field is filled by application with user input.
   * Depending on request there will be data fields:
   * amount, manual card data, customer account data, merchant data.
   * If this field not filled, any user input errors like expired card,
   * min/max amount will be not displayed.
   */
  public abstract void setValues(Values values);

  public abstract int getStatus();

  public abstract StatusInformation getStatusInformation();

  /**
   * The status is a plain int with no range check here. Whatever value is passed goes to the
   * native side as it is.
   */
  public abstract void setStatus(int status);

  public abstract String getMessage();

  public abstract void setMessage(String message);

  /**
   * Gets internal data.
   */
  public abstract String getInternalData();

  /**
   * Sets internal data.
   * Could be used by the core to store the state.
   */
  public abstract void setInternalData(String internalData);

  public abstract String getInvoiceId();

  public abstract Transaction getTransaction();

  /**
   * Update transaction data by core.
   * For example, to update input values required by the application.
   */
  public abstract void updateTransaction(Transaction updatedTransaction);

  /**
   * Core call to indicate calling user input request timeout.
   */
  public abstract void setTimedOut();

  /**
   * Core call to indicate calling user input request cancelled from HMI.
   */
  public abstract void setCancelled();

  /**
   * Cast UserInputEventResponse to TransactionEventResponse.
   */
  public static TransactionEventResponse asTransactionEventResponse(UserInputEventResponse ev)
  {
    // The conversion is done by the native side, which reads the handle inside ev. The result is a
    // different Java object that refers to the same native response.
    return CppProxy.asTransactionEventResponse(ev);
  }

  /**
   * Cast UserInputEventResponse to CommerceResponse.
   */
  public static CommerceResponse asCommerceResponse(UserInputEventResponse ev)
  {
    // Same native-side conversion as asTransactionEventResponse, giving the CommerceResponse view
    // of the same response.
    return CppProxy.asCommerceResponse(ev);
  }

  /**
   * Java view of a native response object. Every setter writes straight through to the native
   * object, so changes are seen by the native side at once and no Java copy of the value is kept.
   */
  private static final class CppProxy extends UserInputEventResponse

  {
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private CppProxy(long nativeRef)
    {
      // A zero handle cannot refer to any native object, so it is rejected here rather than
      // failing on the first native call.
      if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
      this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    public void _djinni_private_destroy()
    {
      // The flag is swapped in one atomic step, so nativeDestroy runs at most once whether release
      // comes from an explicit call, the finalizer, or both.
      if (!destroyed.getAndSet(true))
        nativeDestroy(this.nativeRef);
    }
    /**
     * Fallback release for when no explicit destroy was made. The flag keeps it from releasing
     * twice.
     */
    protected void finalize() throws Throwable
    {
      _djinni_private_destroy();
      super.finalize();
    }

    @Override
    public InputType getResponseInputType()
    {
      return native_getResponseInputType(this.nativeRef);
    }
    private native InputType native_getResponseInputType(long _nativeRef);

    @Override
    public InputSubcommand getResponseInputSubcommand()
    {
      return native_getResponseInputSubcommand(this.nativeRef);
    }
    private native InputSubcommand native_getResponseInputSubcommand(long _nativeRef);

    @Override
    public Values getResponseValues()
    {
      return native_getResponseValues(this.nativeRef);
    }
    private native Values native_getResponseValues(long _nativeRef);

    @Override
    public void setValues(Values values)
    {
      native_setValues(this.nativeRef, values);
    }
    private native void native_setValues(long _nativeRef, Values values);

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
    public void setStatus(int status)
    {
      native_setStatus(this.nativeRef, status);
    }
    private native void native_setStatus(long _nativeRef, int status);

    @Override
    public String getMessage()
    {
      return native_getMessage(this.nativeRef);
    }
    private native String native_getMessage(long _nativeRef);

    @Override
    public void setMessage(String message)
    {
      native_setMessage(this.nativeRef, message);
    }
    private native void native_setMessage(long _nativeRef, String message);

    @Override
    public String getInternalData()
    {
      return native_getInternalData(this.nativeRef);
    }
    private native String native_getInternalData(long _nativeRef);

    @Override
    public void setInternalData(String internalData)
    {
      native_setInternalData(this.nativeRef, internalData);
    }
    private native void native_setInternalData(long _nativeRef, String internalData);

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
    public void updateTransaction(Transaction updatedTransaction)
    {
      native_updateTransaction(this.nativeRef, updatedTransaction);
    }
    private native void native_updateTransaction(long _nativeRef, Transaction updatedTransaction);

    @Override
    public void setTimedOut()
    {
      native_setTimedOut(this.nativeRef);
    }
    private native void native_setTimedOut(long _nativeRef);

    @Override
    public void setCancelled()
    {
      native_setCancelled(this.nativeRef);
    }
    private native void native_setCancelled(long _nativeRef);

    /**
     * Static native entry point that performs the conversion for the public static wrappers.
     */
    public static native TransactionEventResponse asTransactionEventResponse(UserInputEventResponse ev);

    public static native CommerceResponse asCommerceResponse(UserInputEventResponse ev);
  }
}
