package com.veldavio.android.models;

/**
 * EventBus category model.
 */
public class EventBusCategory {

}
