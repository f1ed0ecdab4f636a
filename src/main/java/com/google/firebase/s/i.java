/*
 * Its single method, a, returns the assembled string.
 */
package com.google.firebase.s;

/**
 * The user agent: the registered library versions as "name/version" pairs joined with spaces.
 */
public interface i {
   String a();
}
