package com.brabeza.spv;

/** SKELETON */
public interface DialogHolder {
}
