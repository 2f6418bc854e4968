package com.brabeza.ui;

import java.util.List;

import com.brabeza.Callback;
import com.brabeza.LogRecord;

public interface ResultCallback {
    public void start();
    
    public void stop();
    
    public void onItemsChanged(Callback item, List<Callback> remaining);
    
    public void onRecordsLoaded(List<LogRecord> records);
}
