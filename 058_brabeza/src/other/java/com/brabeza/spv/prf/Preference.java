/*
 * Base for typed preferences: each holds a name, a default and a current value as strings. It
 * reads its starting value from the shared model and writes every change back to it. Listeners are
 * notified through a broadcaster that exists only while at least one is registered.
 */
package com.brabeza.spv.prf;

public abstract class Preference {
    private PreferencesModel model_;
    private String name_ ;
    private String defaultValue_;
    private String value_;
    private PreferenceChangeBroadcaster broadcaster_;

    protected Preference(
        final PreferencesModel aModel,
        final String aName,
        final String aDefaultValue)
    {
        model_ = aModel;
        name_ = aName;
        defaultValue_ = aDefaultValue;
        value_ = model_.getValue(name_, defaultValue_);
    }

    protected String getStringDefaultValue() {
        return defaultValue_;
    }

    protected String getStringValue() {
        return value_;
    }

    protected void setStringValue(
        final String aValue)
    {
        String oldValue = value_;
        value_ = aValue;
        // The model also receives the old value, and listeners are told only after the model is
        // updated.
        model_.setValue(name_, value_, oldValue);

        if (broadcaster_ != null) {
            broadcaster_.broadcast(this, value_, oldValue);
        }
    }

    public String getName() {
        return name_;
    }

    public boolean isDefaultValue() {
        // Compares text, so a typed subclass counts as default only when its string form matches
        // exactly.
        return value_.equals(defaultValue_);
    }

    public boolean isEmpty() {
        return value_.equals("");
    }

    public abstract void resetToDefaultValue();

    public void addChangeListener(final PreferenceChangeListener aListener) {
        if (broadcaster_ == null) {
            broadcaster_ = new PreferenceChangeBroadcaster();
        }

        broadcaster_.add(aListener);
    }

    public void removeChangeListener(final PreferenceChangeListener aListener) {
        if (broadcaster_ == null) {
            return;
        }

        broadcaster_.remove(aListener);

        // Dropping the empty broadcaster lets setStringValue skip notification until a listener is
        // added again.
        if (broadcaster_.getListenerCount() == 0) {
            broadcaster_ = null;
        }
    }
}
