package com.landebex.util;

/**
 * Base of the device utilities (MilitaryBox); they are all static and kept there.
 */
public class MobileInfoUtil {
}
