/*
 * Stand-in for the OPPO ad SDK, written for this project: the real SDK can't be had here.
 */
package com.heytap.msp.mobad.api;

/** The stand-in has no debug mode, so the flag is taken and not kept. */
public class InitParams {
    public static class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public InitParams build() {
            return new InitParams();
        }
    }
}
