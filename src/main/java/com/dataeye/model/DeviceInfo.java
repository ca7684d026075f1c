package com.dataeye.model;

/**
 * Each public field is serialised by its name into the record's "device" object, so renaming a
 * field renames the payload key.
 */
public class DeviceInfo {
    public String deviceId;
    public String macAddress;
    public String sdkVersion;
    public String osVersion;
    public String model;
    public String brand;
    public String language;
    public String timezone;
    public String networkType;
    public String operator;
    public String country;
}
