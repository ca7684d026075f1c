package com.dataeye;

/**
 * Receives whether an online-config update changed the stored parameters.
 */
public interface ConfigParamsUpdateListener {
    void onUpdate(boolean changed);
}
