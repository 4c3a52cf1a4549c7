/*
 * Result codes for a payment attempt, with a helper that turns most of them into short text keys.
 */
package sibs.pedsdkandroidlib.framework.status;

public enum PaymentStatus {
    /**
     *  application configuration error
     */
    ConfigurationError,

    /**
     *  interface errror
     */
    InterfaceError,

    /**
     *  unknown Device
     */
    UnknownDevice,

    /**
     *  device error
     */
    DeviceError,

    /**
     *  success
     */
    Success,

    /**
     *  declined
     */
    Declined,

    /**
     *  communication error
     */
    CommError,

    /**
     *  user cancelled
     */
    UserCancelled,

    /**
     *  user timeout
     */
    UserTimeout,

    /**
     *  missing Credentials
     */
    MissingCredentials,

    /**
     *  peripheral updating
     */
    PEDUPDATING,

    /**
     *  LOST PIN-PED
     */
    LostPinPed,

    /**
     * Screen PED OFF
     */
    ScreenPedOff,

    /**
     * Casting Error
     */
    CastingError,

    /**
     * Spire PED updating
     */
    UpdatingSpirePed;

    /**
     * Maps twelve of the fifteen statuses to a fixed key, e.g. Success gives "APPR" and Declined
     * gives "DECL"; LostPinPed, ScreenPedOff and UpdatingSpirePed match no case and return the
     * initial empty string.
     */
    public static String getSmallKey(PaymentStatus status) {

        // Kept as the result for statuses with no case below, so a non-null status never yields
        // null.
        String result = "";

        // A null status throws NullPointerException here, before any case is compared.
        switch (status) {
            case PEDUPDATING:
                result="PEDUP";
                break;

            case DeviceError:
                result = "DEVER";
                break;

            case MissingCredentials:
                result = "MSCRD";
                break;

            case CastingError:
                result = "CASTERR";
                break;


            case ConfigurationError:
                result = "CNFER";
                break;

            case InterfaceError:
                result = "INTER";
                break;

            case CommError:
                result = "COMER";
                break;

            case UnknownDevice:
                result = "UNKDV";
                break;

            case Success:
                result = "APPR";
                break;
            case Declined:
                result = "DECL";
                break;

            case UserCancelled:
                result = "USRCN";
                break;

            case UserTimeout:
                result = "USRTO";
                break;
        }

        return result;

    }
}
