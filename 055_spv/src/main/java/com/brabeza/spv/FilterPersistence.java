package com.brabeza.spv;

/**
 * The view the 055 version's filter bar takes its outline levels from ({@link FilterSource}
 * under the name the bar uses).
 */
public interface FilterPersistence extends FilterSource {
}
