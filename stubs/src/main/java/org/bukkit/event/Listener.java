// A stand-in for the 1.12 game server, not the server.
package org.bukkit.event;

public interface Listener {
}
