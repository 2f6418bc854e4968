package com.brabeza.view;

/** SKELETON */
interface Owner {
}
