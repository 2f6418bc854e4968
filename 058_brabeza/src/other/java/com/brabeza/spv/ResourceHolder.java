package com.brabeza.spv;

public interface ResourceHolder {
    public FilterToolBar getToolBar();

    public void refresh(boolean flag, FilterToolBar filtertoolbar);
}
