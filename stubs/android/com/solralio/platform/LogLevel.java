// Stand-in for com.solralio.platform.LogLevel of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves; the terminal it drives is a device). Used by platform/connection
// (BTConnection, OTGConnection, USBConnection, ble) with platform.logger.Logger.
package com.solralio.platform;

/** Level of a platform log line. */
public enum LogLevel {
    LOG_TRACE,
    LOG_DEBUG,
    LOG_INFO,
    LOG_WARN,
    LOG_ERROR
}
