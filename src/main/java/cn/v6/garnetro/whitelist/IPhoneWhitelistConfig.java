/*
 * Contract for phone-model whitelist lookups and their loading.
 */
package cn.v6.garnetro.whitelist;

public interface IPhoneWhitelistConfig {
    boolean isDebugEnable();
    boolean isX5Enable(String model);
    void init();
}
