package com.heytap.msp.mobad.api;

/** Stand-in for the phone maker's ad SDK, which no registry serves: a plain replacement, no ad service. */
public class InitParams {

    public final boolean debug;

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
