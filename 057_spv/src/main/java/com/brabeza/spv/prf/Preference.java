/*
 * Base type for a named setting whose current value is kept as text and backed by a
 * PreferencesModel, with optional change listeners. Subclasses use the protected string accessors;
 * each write updates the field, then the model, then notifies listeners with the new and old text.
 */
package com.brabeza.spv.prf;

public abstract class Preference {
    private PreferencesModel model_;
    private String name_;
    private String defaultValue_;
    private String value_;
    private PreferenceChangeBroadcaster broadcaster_;
    
    protected Preference(PreferencesModel model, String name, String defaultValue) {
        model_ = model;
        name_ = name;
        defaultValue_ = defaultValue;
        // The initial value comes from the model under this name, with the default passed in for
        // the model to fall back on.
        value_ = model_.getValue(name_, defaultValue_);
    }
    
    protected String getStringDefaultValue() {
        return defaultValue_;
    }
    
    protected String getStringValue() {
        return value_;
    }
    
    protected void setStringValue(String newValue) {
        String oldValue = value_;
        value_ = newValue;
        
        model_.setValue(name_, value_, oldValue);
        
        // Did someone add a listener to this preference?
        if (broadcaster_ != null)
        {
            broadcaster_.broadcast(this, value_, oldValue);
        }
    }
    
    public String getName() {
        return name_;
    }
    
    public boolean isDefaultValue() {
        return value_.equals(defaultValue_);
    }
    
    public boolean isEmpty() {
        return value_.equals("");
    }
    
    public abstract void resetToDefaultValue();
    
    public void addChangeListener(PreferenceChangeListener listener) {
        // The broadcaster exists only while at least one listener is registered: it is created on
        // the first add and dropped in removeChangeListener when the count reaches zero.
        if (broadcaster_ == null)
        {
            broadcaster_ = new PreferenceChangeBroadcaster();
        }
        broadcaster_.add(listener);
    }
    
    public void removeChangeListener(PreferenceChangeListener listener) {
        broadcaster_.remove(listener);
        
        if (broadcaster_.getListenerCount() == 0)
        {
            broadcaster_ = null;
        }
    }
}
