package com.brabeza.spv;

/** SKELETON */
public class EditPanel {
}
