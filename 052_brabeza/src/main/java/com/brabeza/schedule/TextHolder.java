/*
 * Holds title, subtitle and caption strings for the SettingsLoader given at construction, all
 * starting empty. The setters are private and reached only through the static helpers that take
 * the holder as first argument; title has no getter.
 */
package com.brabeza.schedule;

public class TextHolder
{
    private String title;
    private String subtitle;
    private String caption;
    final SettingsLoader owner;

    public TextHolder(SettingsLoader settings)
    {
        owner = settings;
        title = "";
        subtitle = "";
        caption = "";
    }

    private void setTitle(String title)
    {
        this.title = title;
    }

    String getSubtitle()
    {
        return subtitle;
    }

    private void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    String getCaption()
    {
        return caption;
    }

    private void setCaption(String caption)
    {
        this.caption = caption;
    }

    /**
     * Static entry points let code outside the class write the private fields; a null holder
     * throws NullPointerException.
     */
    static void setTitle(TextHolder holder, String text)
    {
        holder.setTitle(text);
    }

    static void setSubtitle(TextHolder holder, String text)
    {
        holder.setSubtitle(text);
    }

    static void setCaption(TextHolder holder, String text)
    {
        holder.setCaption(text);
    }
}
