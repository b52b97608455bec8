package com.veldavio.android.services;

/**
 * Runs the RoboSpice requests of the feed, categories, post and notification screens. They are
 * executed without cache keys, so it works as its uncached twin.
 */
public class OfflineSupportService extends OnlineSupportService {
}
