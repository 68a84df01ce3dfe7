// A stand-in for the 1.12 game server, not the server: only what the plugin calls.
package org.bukkit.event;

public interface Listener {
}
