package com.brabeza.view;

/** SKELETON */
public interface GalleryItem {
}
