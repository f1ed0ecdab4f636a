package com.google.firebase.p;

/**
 * A consumer of heartbeats; d_2's component asks for the set of them that the runtime holds.
 */
public interface e_2 {
}
