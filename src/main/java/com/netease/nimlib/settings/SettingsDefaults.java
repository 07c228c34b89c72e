/*
 * Holds the default environment setting, EnvConfig.Env.DEFAULT, as one constant.
 */
package com.netease.nimlib.settings;

public final class SettingsDefaults {

    public final static EnvConfig.Env defaultSetting = EnvConfig.Env.DEFAULT;

}
