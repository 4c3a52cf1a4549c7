/*
 * Describes a reachable device (serial number, brand, name, alias, address, port, pairing flag and
 * transport) and lets it cross Android parcels. Static factories fill different field sets, and
 * the port-based one falls back to brand plus serial for empty names; the transport is set only
 * through its setter or a parcel. Equality and hashing cover all eight fields, and parcel writing
 * and reading must keep the same field order.
 */
package sibs.pedsdkandroidlib.framework.services.communication.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class Device implements Parcelable {

    public static final Creator<Device> CREATOR = new DeviceParcelCreator();
    private String serialNumber;
    private String brand;
    private String name;
    private String address;
    private String alias;
    private boolean paired;

    private int port;

    private ConnectionType connectionType;

    private Device() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change on one side must be
     * mirrored on the other, or every later field is read from the wrong position.
     */
    protected Device(Parcel in) {
        serialNumber = in.readString();
        brand = in.readString();
        name = in.readString();
        address = in.readString();
        alias = in.readString();
        paired = in.readByte() != 0;
        port = in.readInt();
        // The transport arrives as its ordinal, so indexing values() works only while the enum
        // order matches the writer's.
        int connectionTypeInt = in.readInt();
        // -1 is written for a missing connection type
        connectionType = connectionTypeInt < 0 ? null : ConnectionType.values()[connectionTypeInt];
    }

    /**
     * Factory with a pairing flag; brand and transport stay null and port stays 0.
     */
    public static Device create(String serialNumber, String name, String alias, String address, boolean paired) {
        Device device = new Device();
        device.serialNumber = serialNumber;
        device.name = name;
        device.address = address;
        device.paired = paired;
        device.alias = alias;
        return device;
    }

    /**
     * Factory for port-addressed devices; the pairing flag stays false.
     */
    public static Device create(String serialNumber, String brand, String name, String alias, String address, int port) {
        Device device = new Device();
        device.serialNumber = serialNumber;
        device.brand = brand;
        // A null or empty name falls back to brand, a space and serial, e.g. brand "b" and serial
        // "42" give "b 42"; the alias two lines down uses the same rule.
        device.name = name == null || name.isEmpty() ? brand + " " + serialNumber : name;
        device.address = address;
        device.port = port;
        device.alias = alias == null || alias.isEmpty() ? brand + " " + serialNumber : alias;
        return device;
    }

    /**
     * Older factory without a serial number, which stays null.
     */
    @Deprecated
    public static Device create(String name, String alias, String address, boolean paired) {
        Device device = new Device();
        device.name = name;
        device.address = address;
        device.paired = paired;
        device.alias = alias;
        return device;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain Device.
        if (o == null || getClass() != o.getClass()) return false;
        Device device = (Device) o;
        return paired == device.paired &&
                port == device.port &&
                Objects.equals(serialNumber, device.serialNumber) &&
                Objects.equals(brand, device.brand) &&
                Objects.equals(name, device.name) &&
                Objects.equals(address, device.address) &&
                Objects.equals(alias, device.alias) &&
                connectionType == device.connectionType;
    }

    public String getAddress() {
        return address;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Returns an empty string instead of null, so callers can concatenate or compare without a
     * null check.
     */
    public String getBrand() {
        return brand == null ? "" : brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public String getDeviceName() {
        return name;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal devices hash alike in maps and sets.
        return Objects.hash(serialNumber, brand, name, address, alias, paired, port, connectionType);
    }

    public boolean isPaired() {
        return paired;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serialNumber);
        dest.writeString(brand);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(alias);
        dest.writeByte((byte) (paired ? 1 : 0));
        dest.writeInt(port);
        // A missing transport is written as -1, which the parcel constructor maps back to null.
        dest.writeInt(connectionType == null ? -1 : connectionType.ordinal());
    }
}
