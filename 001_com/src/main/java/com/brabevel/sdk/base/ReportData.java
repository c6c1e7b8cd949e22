package com.brabevel.sdk.base;

/**
 * What the game hands each plugin's init to report through; no member is called yet.
 */
public interface ReportData {
}
