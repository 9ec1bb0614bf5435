package com.tencent.sonic.sdk;

/**
 * Stand-in for Sonic's session settings, written for this program.
 */
public class SonicSessionConfig {

    final boolean supportLocalServer;
    final int sessionMode;

    private SonicSessionConfig(Builder builder) {
        supportLocalServer = builder.supportLocalServer;
        sessionMode = builder.sessionMode;
    }

    public static class Builder {

        private boolean supportLocalServer;
        private int sessionMode;

        public Builder setSupportLocalServer(boolean supportLocalServer) {
            this.supportLocalServer = supportLocalServer;
            return this;
        }

        public Builder setSessionMode(int sessionMode) {
            this.sessionMode = sessionMode;
            return this;
        }

        public SonicSessionConfig build() {
            return new SonicSessionConfig(this);
        }
    }
}
