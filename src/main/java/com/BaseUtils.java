package com;

/** Base of {@link AppUtils}, whose helpers are all static. */
public class BaseUtils {
}
