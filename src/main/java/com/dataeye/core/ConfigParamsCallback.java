package com.dataeye.core;

import java.util.Map;

/**
 * Receives the online parameter map from SdkUtils.applyConfigParams.
 */
public interface ConfigParamsCallback {
    void onConfigParams(Map params);
}
