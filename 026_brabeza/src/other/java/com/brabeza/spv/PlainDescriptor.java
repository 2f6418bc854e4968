package com.brabeza.spv;

/** SKELETON */
public class PlainDescriptor {
}
