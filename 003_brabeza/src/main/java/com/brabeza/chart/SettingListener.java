package com.brabeza.chart;

/**
 * Told when an observed setting changes ({@link ObservableSetting}).
 */
public interface SettingListener {

    void onUpdate(ObservableSetting sender, String key, String value);
}
