/*
 * Stand-in for the OPPO ad SDK, written for this project: the real SDK can't be had here.
 */
package com.heytap.msp.mobad.api;

public class InitParams {
    private final boolean debug;

    private InitParams(boolean debug) {
        this.debug = debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitParams build() {
            return new InitParams(debug);
        }
    }
}
