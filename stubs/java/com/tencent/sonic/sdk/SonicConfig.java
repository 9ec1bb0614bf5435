/*
 * Builder-made settings holding just autoInitDBWhenCreate, unlike Sonic's fuller config.
 */
package com.tencent.sonic.sdk;

/**
 * Stand-in for Sonic's engine settings, written for this program.
 */
public class SonicConfig {

    final boolean autoInitDBWhenCreate;

    private SonicConfig(Builder builder) {
        autoInitDBWhenCreate = builder.autoInitDBWhenCreate;
    }

    public static class Builder {

        private boolean autoInitDBWhenCreate;

        public Builder setAutoInitDBWhenCreate(boolean autoInitDBWhenCreate) {
            this.autoInitDBWhenCreate = autoInitDBWhenCreate;
            return this;
        }

        public SonicConfig build() {
            return new SonicConfig(this);
        }
    }
}
