package com.solralio.payment_sdk;

import java.util.ArrayList;

/**
 * <p>
 * PsdkDeviceInformation - used to get device information from connect call
 * </p>
 */
public final class PsdkDeviceInformation {
    /**
     * Connection type
     */
    final String mConnectionType;
    /**
     * Device address
     */
    final String mAddress;
    /**
     * Device Mac address
     */
    final String mMacAddress;
    /**
     * Device address type
     */
    final String mAddressType;
    /**
     * Device Serial number
     */
    final String mSerialNumber;
    /**
     * Device model name
     */
    final String mModel;
    /**
     * Is device supporting Navigator Protocol
     */
    final Boolean mHasNavigator;
    /**
     * Payment protocol
     */
    final String mPaymentProtocol;
    /**
     * Payment app name
     */
    final String mPaymentAppName;
    /**
     * Payment app version
     */
    final String mPaymentAppVersion;
    /**
     * Logical Device ID
     */
    final String mLogicalDeviceId;
    /**
     * Current device state
     */
    final PaymentDeviceState mState;
    /**
     * Is device in listening mode
     */
    final boolean mIsListening;
    /**
     * Merchant configurations of this payment device
     */
    final ArrayList<Merchant> mMerchantConfig;
    /**
     * Pci reboot timestamp
     */
    final String mPciRebootTimestamp;
    /**
     * Allowed pending SAF amount
     */
    final ArrayList<AllowedPendingSAFAmount> mAllowedPendingSAFAmount;
    /**
     * allowed Pending SAF transaction count
     */
    final Integer mAllowedPendingSAFTransactionCount;
    /**
     * Active connections
     */
    final Integer mActiveConnections;
    /**
     * Allowed connections
     */
    final Integer mAllowedConnections;
    /**
     * Friendly name of the payment device
     */
    final String mFriendlyName;
    /**
     * Connection (TCP/Unsolicited) port
     */
    final String mPort;
    /**
     * Terminal payment config
     */
    final TerminalPaymentConfig mTerminalPaymentConfig;

    /**
     * Constructor for PsdkDeviceInformation class
     * @param connectionType Connection type
     * @param address Connection address
     * @param macAddress Device mac address
     * @param addressType Device address type
     * @param serialNumber Device serial number
     * @param model Device model name
     * @param hasNavigator Is Navigator supported by the device
     * @param paymentProtocol Payment protocol
     * @param paymentAppName Device payment application name
     * @param paymentAppVersion Device payment application version
     * @param logicalDeviceId Device end point ID
     * @param state Payment Device state
     * @param isListening Is device in listening mode?
     * @param merchantConfig Merchant configurations on payment device
     * @param pciRebootTimestamp PCI reboot timestamp
     * @param allowedPendingSAFAmount pending SAF amount allowed
     * @param allowedPendingSAFTransactionCount pending SAF transaction count allowed
     * @param activeConnections Number of active connections
     * @param allowedConnections Number of connections allowed
     * @param friendlyName Payment device friendly name
     * @param port Connection (TCP/Unsolicited) port
     * @param terminalPaymentConfig Terminal payment configuration
     */
    public PsdkDeviceInformation(
            String connectionType,
            String address,
            String macAddress,
            String addressType,
            String serialNumber,
            String model,
            Boolean hasNavigator,
            String paymentProtocol,
            String paymentAppName,
            String paymentAppVersion,
            String logicalDeviceId,
            PaymentDeviceState state,
            boolean isListening,
            ArrayList<Merchant> merchantConfig,
            String pciRebootTimestamp,
            ArrayList<AllowedPendingSAFAmount> allowedPendingSAFAmount,
            Integer allowedPendingSAFTransactionCount,
            Integer activeConnections,
            Integer allowedConnections,
            String friendlyName,
            String port,
            TerminalPaymentConfig terminalPaymentConfig) {
        // Every argument is stored by reference with no null check or copy, so any of the boxed or
        // object fields may be null and callers should test before unboxing.
        mConnectionType = connectionType;
        mAddress = address;
        mMacAddress = macAddress;
        mAddressType = addressType;
        mSerialNumber = serialNumber;
        mModel = model;
        // mHasNavigator is a Boolean, not a boolean, so null here means the value was not
        // reported; unboxing it directly would throw a NullPointerException.
        mHasNavigator = hasNavigator;
        mPaymentProtocol = paymentProtocol;
        mPaymentAppName = paymentAppName;
        mPaymentAppVersion = paymentAppVersion;
        mLogicalDeviceId = logicalDeviceId;
        mState = state;
        // Unlike the other flags this one is a primitive boolean, so it is never null and defaults
        // to whatever the caller passed, usually false.
        mIsListening = isListening;
        // The list is kept as passed, not copied; later changes the caller makes to it show
        // through getMerchantConfig and toString.
        mMerchantConfig = merchantConfig;
        mPciRebootTimestamp = pciRebootTimestamp;
        // The same list passed in is stored here without a copy, so the caller and this object
        // share it.
        mAllowedPendingSAFAmount = allowedPendingSAFAmount;
        // The three Integer fields may be null when the device does not report them; compare with
        // a null check rather than auto-unboxing.
        mAllowedPendingSAFTransactionCount = allowedPendingSAFTransactionCount;
        mActiveConnections = activeConnections;
        mAllowedConnections = allowedConnections;
        mFriendlyName = friendlyName;
        mPort = port;
        mTerminalPaymentConfig = terminalPaymentConfig;
    }
    /**
     * "*" stands for any device when used as a match value in place of a specific address or
     * serial number.
     */
    public static final String ACCEPT_ANY_DEVICE_VALUE = "*";
    /**
     * These keys are plain strings used as map keys elsewhere; renaming a value changes the key,
     * so lookups written against the old value stop matching.
     */
    public static final String DEVICE_HAS_NAVIGATOR_KEY = "DEVICE_HAS_NAVIGATOR_KEY";
    public static final String DEVICE_ADDRESS_KEY = "DEVICE_ADDRESS_KEY";
    public static final String DEVICE_MAC_ADDRESS_KEY = "DEVICE_MAC_ADDRESS_KEY";
    public static final String DEVICE_LOGICAL_ID_KEY = "DEVICE_LOGICAL_ID_KEY";
    public static final String DEVICE_SERIAL_NUMBER_KEY = "DEVICE_SERIAL_NUMBER_KEY";
    public static final String DEVICE_CONNECTION_TYPE_KEY = "DEVICE_CONNECTION_TYPE_KEY";
    public static final String DEVICE_ADDRESS_TYPE_KEY = "DEVICE_ADDRESS_TYPE_KEY";
    /**
     * Value compared against the address type, not a key, unlike its neighbours.
     */
    public static final String DEVICE_ADDRESS_TYPE_BTPAN = "BTPAN";
    public static final String UNSOLICITED_PORT_KEY = "UNSOLICITED_PORT_KEY";
    public static final String DEVICE_MODEL_KEY = "DEVICE_MODEL_KEY";
    public static final String DEVICE_STATE_KEY = "DEVICE_STATE_KEY";
    public static final String HOTSPOT_ADDRESS_KEY = "HOTSPOT_ADDRESS_KEY";
    /**
     * This key has no _KEY suffix, unlike the rest; keep the spelling exactly as written.
     */
    public static final String PCI_REBOOT_TIMESTAMP = "PCI_REBOOT_TIMESTAMP";

    /**
     * Getter for field connectionType
     * @return connectionType
     */
    public String getConnectionType() {
        return mConnectionType;
    }
    /**
     * Getter for field address
     * @return address
     */
    public String getAddress() {
        return mAddress;
    }
    /**
     * Getter for field macAddress
     * @return macAddress
     */
    public String getMacAddress() {
        return mMacAddress;
    }
    /**
     * Getter for field addressType
     * @return addressType
     */
    public String getAddressType() {
        return mAddressType;
    }
    /**
     * Getter for field serialNumber
     * @return serialNumber
     */
    public String getSerialNumber() {
        return mSerialNumber;
    }
    /**
     * Getter for field model
     * @return model
     */
    public String getModel() {
        return mModel;
    }
    /**
     * Getter for field hasNavigator
     * @return hasNavigator
     */
    public Boolean getHasNavigator() {
        return mHasNavigator;
    }
    /**
     * Getter for field paymentProtocol
     * @return paymentProtocol
     */
    public String getPaymentProtocol() {
        return mPaymentProtocol;
    }
    /**
     * Getter for field paymentAppName
     * @return paymentAppName
     */
    public String getPaymentAppName() {
        return mPaymentAppName;
    }
    /**
     * Getter for field paymentAppVersion
     * @return paymentAppVersion
     */
    public String getPaymentAppVersion() {
        return mPaymentAppVersion;
    }
    /**
     * Getter for field logicalDeviceId
     * @return logicalDeviceId
     */
    public String getLogicalDeviceId() {
        return mLogicalDeviceId;
    }
    /**
     * Getter for field state
     * @return state
     */
    public PaymentDeviceState getState() {
        return mState;
    }
    /**
     * Getter for field isListening
     * @return isListening
     */
    public boolean getIsListening() {
        return mIsListening;
    }
    /**
     * Getter for field merchantConfig
     * @return merchantConfig
     */
    public ArrayList<Merchant> getMerchantConfig() {
        // Returns the internal list itself, so changes made through it affect this object.
        return mMerchantConfig;
    }
    /**
     * Getter for field PciRebootTimestamp
     * @return pciRebootTimestamp
     */
    public String getPciRebootTimestamp() {
        return mPciRebootTimestamp;
    }
    /**
     * Getter for field AllowedPendingSAFAmount
     * @return allowedPendingSAFAmount
     */
    public ArrayList<AllowedPendingSAFAmount> getAllowedPendingSAFAmount() {
        // Returns the stored list directly, not a copy.
        return mAllowedPendingSAFAmount;
    }
    /**
     * Getter for field AllowedPendingSAFTransactionCount
     * @return allowedPendingSAFTransactionCount
     */
    public Integer getAllowedPendingSAFTransactionCount() {
        return mAllowedPendingSAFTransactionCount;
    }
    /**
     * Getter for field ActiveConnections
     * @return activeConnections
     */
    public Integer getActiveConnections() {
        return mActiveConnections;
    }
    /**
     * Getter for field AllowedConnections
     * @return allowedConnections
     */
    public Integer getAllowedConnections() {
        return mAllowedConnections;
    }
    /**
     * Getter for field FriendlyName
     * @return friendlyName
     */
    public String getFriendlyName() {
        return mFriendlyName;
    }
    /**
     * Getter for field Port
     * @return port
     */
    public String getPort() {
        return mPort;
    }
    /**
     * Getter for field TerminalPaymentConfig
     * @return terminalPaymentConfig
     */
    public TerminalPaymentConfig getTerminalPaymentConfig() {
        return mTerminalPaymentConfig;
    }

    /**
     * Generates string representation of object
     * @return String representation of the object.
     */
    @Override
    public String toString() {
        // String concatenation prints null fields as "null" and the lists through their own
        // toString.
        return "PsdkDeviceInformation{" +
                "mConnectionType=" + mConnectionType + "," +
                "mAddress=" + mAddress + "," +
                "mMacAddress=" + mMacAddress + "," +
                "mAddressType=" + mAddressType + "," +
                "mSerialNumber=" + mSerialNumber + "," +
                "mModel=" + mModel + "," +
                "mHasNavigator=" + mHasNavigator + "," +
                "mPaymentProtocol=" + mPaymentProtocol + "," +
                "mPaymentAppName=" + mPaymentAppName + "," +
                "mPaymentAppVersion=" + mPaymentAppVersion + "," +
                "mLogicalDeviceId=" + mLogicalDeviceId + "," +
                "mState=" + mState + "," +
                "mIsListening=" + mIsListening + "," +
                "mMerchantConfig=" + mMerchantConfig + "," +
                "mPciRebootTimestamp=" + mPciRebootTimestamp + "," +
                "mAllowedPendingSAFAmount=" + mAllowedPendingSAFAmount + "," +
                "mAllowedPendingSAFTransactionCount=" + mAllowedPendingSAFTransactionCount + "," +
                "mActiveConnections=" + mActiveConnections + "," +
                "mAllowedConnections=" + mAllowedConnections + "," +
                "mFriendlyName=" + mFriendlyName + "," +
                "mPort=" + mPort + "," +
                "mTerminalPaymentConfig=" + mTerminalPaymentConfig +
                "}";
    }
}
