/*
 * Serializable base whose subclasses return a layout resource for the given multi-type adapter.
 */
package com.selvirel.tenyear.entity;

import com.selvirel.tenyear.adapter.CommonMultipleTypeAdapter;

import java.io.Serializable;

public abstract class BaseHasTypeBean implements Serializable {
    public abstract int getLayoutRes(CommonMultipleTypeAdapter multipleTypeAdapter);
}
