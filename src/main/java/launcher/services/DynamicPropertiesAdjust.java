/*
 * Declares overriding one property by key, dropping all overrides, and refreshing.
 */
package launcher.services;

public interface DynamicPropertiesAdjust {

	void override(String key, String value);

	void clearOverride();

	void refresh();
}
