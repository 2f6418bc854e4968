package com.brabeza.datefmt;

import com.brabeza.spv.ViewRegistryHolder;

/**
 * Where the datefmt version's filter bars register to be told of filter and project changes (the
 * spv {@link ViewRegistryHolder}).
 */
public class EventBus extends ViewRegistryHolder {
}
