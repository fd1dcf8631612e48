/*
 * Stand-in for androidx's saved-state registry: e(key, provider) registers a provider under a key,
 * once per key.
 */
package e1;

import e.h_2;

import java.util.HashMap;

public final class d_2 {
    public final HashMap<String, h_2> providers = new HashMap<>();

    public final void e(String key, h_2 provider) {
        if (providers.containsKey(key)) {
            throw new IllegalArgumentException("A provider is already registered under " + key);
        }
        providers.put(key, provider);
    }
}
