/*
 * Declares a switch's id, alias and config bundle, plus registration, update and reset.
 */
package com.melvezo.config;

import org.osgi.framework.Bundle;

public interface SwitchConfig {

	void updateConfig();

	String getSwitchId();

	void reset();

	Bundle getConfigBundle();

	void registerSwitch(String installationId);

	String getSwitchAlias();
}
